/*
 * Maps elapsed time t, between 0 and the duration d, onto a value that starts at s0 and ends at s0
 * + ch, following the curve of the chosen constant. In variants speed up from the start and Out
 * variants slow down into the end. InOut variants run the In curve for the first half and the Out
 * curve for the second.
 */
package de.c4l.tween;

/**
 * Easing functions.
 * 
 * Parameters of {@link #interpolate(float, float, float, float)}:</br>
 *        t :=: current time, 0 <= t <= d.
 *       s0 :=: start value.
 *       ch :=: the change between the start value and the end value.
 *        d :=: duration.
 */
public enum Easing
{
    Linear, QuadraticIn, QuadraticOut, QuadraticInOut, CubicIn, CubicOut, CubicInOut, QuarticIn, QuarticOut, QuarticInOut, SineIn, SineOut, SineInOut, ExpoIn, ExpoOut, ExpoInOut, CircleIn, CircleOut, CircleInOut;

    public final float interpolate(float t, float s0, float ch, float d)
    {
        switch ( this )
        {
            case Linear:
                return ( ch * t / d ) + s0;

            case QuadraticIn:
                // Java evaluates left to right, so the compound assignment runs before the
                // right-hand t is read and both factors see the normalized time: t=5, d=10, ch=100
                // and s0=0 give 100*0.5*0.5 = 25.
                return ( ( ch * ( t /= d ) * t ) + s0 );

            case QuadraticOut:
                return ( ( -ch * ( t /= d ) * ( t - 2 ) ) + s0 );

            case QuadraticInOut:
                if ( ( t /= ( d / 2 ) ) < 1 )
                    return ( ( ( ch / 2 ) * t * t ) + s0 );
                // In the second half, --t moves t from the 1..2 range into 0..1. With t=15, d=20
                // and ch=100, t becomes 0.5 and the result is -50*(0.5*-1.5-1) = 87.5.
                return ( ( -ch / 2 * ( ( --t * ( t - 2 ) ) - 1 ) ) + s0 );

            case CubicIn:
                return ( ( ch * ( t /= d ) * t * t ) + s0 );

            case CubicOut:
                return ( ( ch * ( ( t = ( t / d ) - 1 ) * t * t + 1 ) ) + s0 );

            case CubicInOut:
                if ( ( t /= ( d / 2 ) ) < 1 )
                    return ( ( ( ch / 2 ) * t * t * t ) + s0 );
                return ( ( ( ch / 2 ) * ( ( t -= 2 ) * t * t + 2 ) ) + s0 );

            case QuarticIn:
                return ( ( ch * ( t /= d ) * t * t * t ) + s0 );

            case QuarticOut:
                return ( ( -ch * ( ( ( t = ( t / d ) - 1 ) * t * t * t ) - 1 ) ) + s0 );

            case QuarticInOut:
                if ( ( t /= ( d / 2 ) ) < 1 )
                    return ( ( ( ch / 2 ) * t * t * t * t ) + s0 );
                return ( ( ( -ch / 2 ) * ( ( ( t -= 2 ) * t * t * t ) - 2 ) ) + s0 );

            case SineIn:
                return ( ( ( -ch ) * (float) Math.cos( t / d * ( Math.PI / 2 ) ) ) + ch + s0 );

            case SineOut:
                return ( ( ch * (float) Math.sin( t / d * ( Math.PI / 2 ) ) ) + s0 );

            case SineInOut:
                return ( ( ( -ch / 2 ) * ( (float) Math.cos( Math.PI * t / d ) - 1 ) ) + s0 );

            case ExpoIn:
                // The term 2^(10*(t/d-1)) is about 0.001 at t=0 rather than 0, so t=0 returns
                // exactly s0; ExpoOut below does the same for t=d.
                return ( ( 0 == t ) ? s0 : ( ch * (float) Math.pow( 2, 10 * ( ( t / d ) - 1 ) ) + s0 ) );

            case ExpoOut:
                return ( ( t == d ) ? ( s0 + ch ) : ( ( ch * ( -(float) Math.pow( 2, -10 * t / d ) + 1 ) ) + s0 ) );

            case ExpoInOut:
                if ( 0 == t ) return s0;
                if ( t == d ) return s0 + ch;
                if ( ( t /= ( d / 2 ) ) < 1 )
                    return ( ( ch / 2 ) * (float) Math.pow( 2, 10 * ( t - 1 ) ) + s0 );
                return ( ( ch / 2 ) * ( -(float) Math.pow( 2, -10 * ( t - 1 ) ) + 2 ) + s0 );

            case CircleIn:
                return ( -ch * ( (float) Math.sqrt( 1 - ( t = t / d ) * t ) - 1 ) + s0 );

            case CircleOut:
                return ( ch * (float) Math.sqrt( 1 - ( t = t / d - 1 ) * t ) + s0 );

            case CircleInOut:
                if ( ( t /= ( d / 2 ) ) < 1 )
                    return ( -ch / 2 * ( (float) Math.sqrt( 1 - t * t ) - 1 ) + s0 );
                return ( ch / 2 * ( (float) Math.sqrt( 1 - ( t -= 2 ) * t ) + 1 ) + s0 );

            // Every constant has its own case; this branch only meets the compiler's need for a
            // return on every path.
            default:
                return s0;
        }
    }
}
