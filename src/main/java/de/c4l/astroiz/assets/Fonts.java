/*
 * Builds two shared Slick TrueType fonts once, at class load: a bold 18-point anti-aliased title
 * font and a plain 12-point small font without anti-aliasing.
 */
package de.c4l.astroiz.assets;

import org.newdawn.slick.Font;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.geom.Vector2f;

/**
 * Constants
 */
public final class Fonts
{
    static {
        // created at class load, but not kept
        new Vector2f(10, 10);
        new TrueTypeFont(new java.awt.Font(
                "Arial", java.awt.Font.BOLD, 36), true);
    }

    /**
     * DyingState centres its respawning and game-over text with this font.
     */
    public static final Font titleFont = new TrueTypeFont(new java.awt.Font(
            "Arial", java.awt.Font.BOLD, 18), true);

    public static final Font smallFont = new TrueTypeFont(new java.awt.Font(
            "Arial", java.awt.Font.PLAIN, 12), false);
}
