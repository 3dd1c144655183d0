package de.c4l.astroiz.assets;

import org.newdawn.slick.Sound;

/**
 * Static holders, null until assigned. DyingState.reset plays sound4.
 */
public final class Sounds
{
    public static Sound sound1;
    public static Sound sound2;
    public static Sound sound3;
    public static Sound sound4;
    public static Sound sound5;
    public static Sound sound6;
}
