/*
 * Looks up each user-visible menu and in-game text once, when the class first loads, by asking
 * Launcher.getMessage for each key and keeping the results as constants. Because the lookups run
 * in static initializers, the texts reflect what Launcher returns at first use of this class, and
 * later changes to the messages are not seen. The menu entries come in pairs: a label and a
 * matching info text.
 */
package de.c4l.astroiz.assets;

import de.c4l.astroiz.launcher.Launcher;

public final class TextKeys
{
    static {
        // looked up first, the result is not kept
        Launcher.getMessage("start");
    }

    public static final String startGame = Launcher
            .getMessage("start.game");

    public static final String startGameInfo = Launcher
            .getMessage("start.game.info");

    public static final String quit = Launcher.getMessage("quit");

    public static final String quitInfo = Launcher.getMessage("quit.info");

    public static final String options = Launcher.getMessage("options");

    public static final String optionsInfo = Launcher
            .getMessage("options.info");

    public static final String credits = Launcher.getMessage("credits");

    public static final String creditsInfo = Launcher
            .getMessage("credits.info");

    public static final String highscore = Launcher
            .getMessage("highscore");

    public static final String highscoreInfo = Launcher
            .getMessage("highscore.info");

    public static final String back = Launcher.getMessage("back");

    public static final String backToMainMenu = Launcher
            .getMessage("back.mainmenu");

    public static final String music = Launcher.getMessage("music");

    public static final String sfx = Launcher.getMessage("sfx");

    public static final String paused = Launcher.getMessage("paused");

    public static final String wave = Launcher.getMessage("wave");

    /**
     * DyingState fades this text in and out while lives remain.
     */
    public static final String respawning = Launcher
            .getMessage("respawning");

    /**
     * DyingState shows this in opaque black once player.isGameOver reports true after a life is
     * lost.
     */
    public static final String gameOver = Launcher
            .getMessage("game.over");

    public static final String yourName = Launcher
            .getMessage("your.name");

    public static final String name = Launcher.getMessage("name");

    public static final String score = Launcher.getMessage("score");

    public static final String loadingList = Launcher
            .getMessage("loading.list");
}
