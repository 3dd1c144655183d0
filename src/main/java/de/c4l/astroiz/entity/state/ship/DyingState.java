/*
 * Runs the ship's death phase. On activation it takes a life, resets the gun cooldown and plays
 * the explosion sound; after that, every update holds the ship still. If lives remain, a 2500 ms
 * fade of the respawning text plays, then the machine switches to Spawning. On game over the
 * timeline is replaced by a 2000 ms delay, after which a Release carrying score, level and elapsed
 * time is given to the highscore screen and the game fades over to it.
 */
package de.c4l.astroiz.entity.state.ship;

import de.c4l.astroiz.Release;
import de.c4l.astroiz.assets.Fonts;
import de.c4l.astroiz.assets.Sounds;
import de.c4l.astroiz.assets.TextKeys;
import de.c4l.astroiz.entity.Context;
import de.c4l.astroiz.entity.Player;
import de.c4l.astroiz.entity.Ship;
import de.c4l.astroiz.entity.Sprite;
import de.c4l.astroiz.entity.World;
import de.c4l.astroiz.entity.state.ShipState;
import de.c4l.astroiz.entity.state.StateMachine;
import de.c4l.astroiz.screens.HighscoreState;
import de.c4l.tween.Easing;
import de.c4l.tween.TweenSequence;
import de.c4l.tween.action.Delay;
import de.c4l.tween.action.ValueTween;

import java.util.Date;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

public final class DyingState implements ShipState
{
    private TweenSequence timeline;

    /**
     * Marks the first update after reset, which shakes the world once.
     */
    private boolean started = true;
    private boolean finished = false;
    /**
     * Package-visible so the fade listeners can set its alpha; it starts as fully transparent
     * black.
     */
    Color fadeColor;
    private Ship ship;
    /**
     * Ensures the timeline is swapped for the game-over delay only once.
     */
    private boolean transitioned = false;
    private StateMachine owner;

    public DyingState(StateMachine owner, Ship ship)
    {
        this.ship = ship;
        this.owner = owner;

        this.fadeColor = new Color(0f, 0f, 0f, 0f);

        this.timeline = new TweenSequence();
        // Two linear tweens of 1250 ms each, alpha 0 to 1 and then 1 back to 0, so the fade lasts
        // 2500 ms.
        this.timeline.add(new ValueTween(1250, 0f, 1f, Easing.Linear,
                new DyingFadeInListener(this)));
        this.timeline.add(new ValueTween(1250, 1f, 0f, Easing.Linear,
                new DyingFadeOutListener(this)));

        this.started = true;
    }

    public final void reset()
    {
        Player player = this.ship.getPlayer();
        this.started = true;
        this.timeline.reset();
        // The life is taken before the game-over check, so losing the last life sets finished
        // right here.
        player.loseLife();
        this.ship.getGun().resetCooldown();
        this.finished = player.isGameOver();

        Sounds.shipExplosionSound.play();
    }

    public final void update(Context context, int delta)
    {
        if (this.started) {
            this.started = false;
            context.world.shake();
        }

        // Velocity, angle and heading are forced every frame, so the ship stays still and faces
        // one fixed direction while dying.
        this.ship.getVelocity().set(0, 0);
        this.ship.setAngle(0);
        this.ship.getHeading().set(0, 1);

        if (!this.finished) {
            if (this.timeline.isFinished()) {
                this.owner.activate(ShipPhase.Spawning);
            }
        } else {
            // game over: wait two seconds, then switch to the highscore screen
            if (!this.transitioned) {
                // Drops the fade tweens and puts in one 2000 ms delay; the update at the end of
                // this call starts counting it down in this same frame.
                this.timeline.clear();
                this.timeline.add(new Delay(2000));
                this.transitioned = true;
            }

            if (this.timeline.isFinished()) {
                Player player = this.ship.getPlayer();
                Release release = new Release();
                release.setDate(new Date());
                // Elapsed play time in milliseconds, narrowed to int: a start time of 10000 with a
                // current time of 70000 gives 60000. Patch holds this time, major holds the score
                // and minor holds the level.
                release.setPatch((int) (System.currentTimeMillis() - player
                        .getStartTime()));
                release.setMajor(player.getScore());
                release.setMinor(player.getLevel());

                HighscoreState state = (HighscoreState) context.game
                        .getState(HighscoreState.STATE_ID);
                state.setScore(release);
                state.activateInput(true);
                context.game.enterState(HighscoreState.STATE_ID,
                        new FadeOutTransition(Color.black, 1000),
                        new FadeInTransition(Color.black, 1000));
            }
        }

        // Advanced after the checks, so isFinished above sees the timeline as it stood after the
        // previous frame.
        this.timeline.update(delta);
    }

    public final void handleEvent(World world, Sprite other)
    {}

    public final void render(Context context, Graphics g)
    {
        if (!this.finished) {
            // Centres horizontally by subtracting half the text width from half the container
            // width: a width of 800 with text 200 wide gives x = 300. The text's alpha follows the
            // fade.
            Fonts.titleFont.drawString(context.container.getWidth() / 2
                    - Fonts.titleFont.getWidth(TextKeys.respawning) / 2,
                    context.container.getHeight() / 2, TextKeys.respawning,
                    this.fadeColor);
        } else {
            // Game-over text ignores fadeColor and is always opaque black.
            Fonts.titleFont.drawString(context.container.getWidth() / 2
                    - Fonts.titleFont.getWidth(TextKeys.gameOver) / 2,
                    context.container.getHeight() / 2, TextKeys.gameOver,
                    Color.black);
        }
    }

    public final boolean equals(Object id)
    {
        // Identity comparison works because ShipPhase constants are singletons.
        if (ShipPhase.Dying == id) { return true; }
        return false;
    }
}
