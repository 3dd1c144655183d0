/*
 * Starts the game window and builds its screens. main reads the display preferences, wraps this
 * StateBasedGame in an AppGameContainer and runs it. The container then calls initStatesList,
 * which loads the sounds and images, applies the stored audio settings and registers the five
 * screen states. Static helpers give the screens sequential ids and fresh black fade transitions.
 */
package de.c4l.astroiz;

import de.c4l.astroiz.assets.Images;
import de.c4l.astroiz.assets.Sounds;
import de.c4l.astroiz.launcher.Launcher;
import de.c4l.astroiz.screens.CreditsState;
import de.c4l.astroiz.screens.HighscoreState;
import de.c4l.astroiz.screens.MainMenuState;
import de.c4l.astroiz.screens.OptionsState;
import de.c4l.astroiz.screens.PlayState;

import java.util.prefs.Preferences;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;
import org.newdawn.slick.state.transition.Transition;
import org.newdawn.slick.util.Log;

public class Application extends StateBasedGame
    {
      public Application()
      {
          super( "Astroiz - 0.5" );
      }

      /**
       * The container calls this once before the loop runs. The sounds and images are assigned
       * before any state is created, and MainMenuState is added first so Slick enters it at start.
       */
      public void initStatesList(GameContainer gc) throws SlickException
      {
          Sounds.selectSound = new Sound( "res/sfx/016_Blip_select.wav" );
          Sounds.shotSound = new Sound( "res/sfx/038_Laser_shoot.wav" );
          Sounds.explosionSound = new Sound( "res/sfx/081_Explosion.wav" );
          Sounds.shipExplosionSound = new Sound( "res/sfx/086_Explosion.wav" );
          Sounds.pickupSound = new Sound( "res/sfx/062_Powerup.wav" );
          Sounds.levelClearSound = new Sound( "res/sfx/143_Random.wav" );

          Images.load();

          final Preferences prefs = Launcher.getPreferences();

          /*
           * Set the sound stuff up.
           */
          final SoundStore ss = SoundStore.get();
          // Each setting falls back to its default when the key is absent: full effect volume,
          // music at 0.3, and both switched on.
          ss.setSoundVolume( prefs.getFloat( "sfx_vol", 1.0f ) );
          ss.setMusicVolume( prefs.getFloat( "music_vol", 0.3f ) );
          ss.setSoundsOn( prefs.getBoolean( "sfx_on", true ) );
          ss.setMusicOn( prefs.getBoolean( "music_on", true ) );

          gc.setShowFPS( false );

          gc.getGraphics().setBackground( Color.white );

          this.addState( new MainMenuState() );
          this.addState( new PlayState() );
          this.addState( new OptionsState() );
          this.addState( new HighscoreState() );
          this.addState( new CreditsState() );          
      }

      /*
       * Id's for the States.
       */
      private static int counter = 0;
      /**
       * Hands out ids in call order from one shared counter: the first call returns 0, the next
       * returns 1, and so on.
       */
      public static final int nextId()
      {
          return counter++;
      }

      public static void main(String[] args)
      {
          try
          {
              final boolean fullscreen = Launcher.getPreferences().getBoolean( "fullscreen", false );
              final AppGameContainer agc = new AppGameContainer( new Application() );
              /*
               * Fall back to the window mode if the fullscreen mode can't be set.
               */
              if ( fullscreen )
              {
                  try
                  {
                      // The fullscreen flag is always true in this branch, and the size defaults
                      // to 1024 by 768 when no preference is stored.
                      agc.setDisplayMode( Launcher.getPreferences().getInt( "fullscreen_width", 1024 ),
                              Launcher.getPreferences().getInt( "fullscreen_height", 768 ), fullscreen );
                  }
                  catch ( final SlickException ex )
                  {
                      // A failed fullscreen switch falls back to an 800 by 450 window; if this
                      // call also throws, the outer catch logs it and the game does not start.
                      agc.setDisplayMode( 800, 450, false );
                  }
              }
              else
                  agc.setDisplayMode( 800, 450, false );

              /*
               * Limit the frame rate and enable the smooth deltas.
               */
              agc.setTargetFrameRate( 57 );
              agc.setSmoothDeltas( true );
              // start runs the game loop, so main stays here until the game ends.
              agc.start();
          }
          catch ( final SlickException ex )
          {
              Log.error( "Couldn't start game.", ex );
          }
      }

      /**
       * Each call builds a new one-second fade from black, so every state change gets its own
       * transition object.
       */
      public static final Transition fadeOut()
      {
          return new FadeOutTransition( Color.black, 1000 );
      }

      public static final Transition fadeIn()
      {
          return new FadeInTransition( Color.black, 1000 );
      }

      public static boolean initialized = false;
    }
