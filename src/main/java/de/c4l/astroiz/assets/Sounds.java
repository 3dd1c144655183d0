package de.c4l.astroiz.assets;

import org.newdawn.slick.Sound;

/**
 * Static holders, null until assigned. DyingState.reset plays shipExplosionSound.
 */
public final class Sounds
{
    public static Sound selectSound;
    public static Sound shotSound;
    public static Sound explosionSound;
    public static Sound shipExplosionSound;
    public static Sound pickupSound;
    public static Sound levelClearSound;
}
