/*
 * Loads the game's images from one texture atlas and publishes each as a static field. Every field
 * stays null until load runs, so load must be called before anything reads them. Each getSprite
 * call picks a named region of the atlas, using the XML description that accompanies the texture.
 */
package de.c4l.astroiz.assets;

import de.c4l.astroiz.SpriteSheet;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * A class allowing easy image management without having to manually fiddle with
 * spritesheets et cetera.
 */
public final class Images
{
    private static SpriteSheet atlas;

    public static Image powerup;

    /**
     * Holds three asteroid looks at indexes 0 to 2, so callers must keep their index in that
     * range.
     */
    public static Image asteroids[];

    public static Image bullet;

    public static Image lives;

    public static Image ship;
    
    public static Image logo;
    
    public static Image instructMovement;
    
    public static Image instructFire;
    
    public static Image instructPause;

    public static final void load() throws SlickException
    {
        atlas = new SpriteSheet("res/texture.png", "res/texture.png.xml");

        powerup = atlas.getSprite("powerup.png");

        // A new array is made on each load, so code still holding the old array keeps the old
        // images.
        asteroids = new Image[3];
        asteroids[0] = atlas.getSprite("asteroid0.png");
        asteroids[1] = atlas.getSprite("asteroid1.png");
        asteroids[2] = atlas.getSprite("asteroid2.png");

        bullet = atlas.getSprite("bullet.png");
        lives = atlas.getSprite("lives.png");
        ship = atlas.getSprite("ship.png");
        logo = atlas.getSprite("logo.png");
        
        instructMovement = atlas.getSprite("instruct_movement.png");
        instructFire = atlas.getSprite("instruct_fire.png");
        instructPause = atlas.getSprite("instruct_pause.png");
    }
}
