package de.c4l.astroiz;

import static org.junit.Assert.assertTrue;

import de.c4l.astroiz.launcher.Launcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.MouseListener;

/**
 * Runs the real Application in Slick's AppGameContainer, set up as Application.main sets it up,
 * with one hook: before each update the game thread runs the tasks that the tests hand in.
 */
public final class GameHarness {
  private static final LinkedBlockingQueue<FutureTask<?>> TASKS = new LinkedBlockingQueue<>();
  private static Application game;
  private static AppGameContainer container;
  private static Thread loop;
  /** Id of the last state that Slick updated with no transition running. */
  private static volatile int settledState = -1;

  private static final class HookedApplication extends Application {
    @Override
    protected void preUpdateState(GameContainer gc, int delta) {
      FutureTask<?> task;
      while ((task = TASKS.poll()) != null) {
        task.run();
      }
    }

    @Override
    protected void postUpdateState(GameContainer gc, int delta) {
      settledState = getCurrentStateID();
    }
  }

  public static synchronized Application start() throws Exception {
    if (game != null) {
      return game;
    }
    // The settings of a new installation.
    Launcher.getPreferences().clear();
    game = new HookedApplication();
    container = new AppGameContainer(game);
    container.setDisplayMode(800, 450, false);
    container.setTargetFrameRate(57);
    container.setSmoothDeltas(true);
    container.setForceExit(false);
    loop = new Thread(() -> {
      try {
        container.start();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }, "game");
    loop.start();
    call(() -> null);
    // Slick draws only while its window has focus.
    new ProcessBuilder("xdotool", "search", "--name", "^Astroiz - 0.5$", "windowfocus").inheritIO().start()
        .waitFor(10, TimeUnit.SECONDS);
    return game;
  }

  public static AppGameContainer container() {
    return container;
  }

  /** Runs the task on the game thread before the next update and returns its result. */
  public static <T> T call(Callable<T> task) throws Exception {
    final FutureTask<T> future = new FutureTask<>(task);
    TASKS.add(future);
    try {
      return future.get(60, TimeUnit.SECONDS);
    } catch (ExecutionException ex) {
      if (ex.getCause() instanceof Error) {
        throw (Error) ex.getCause();
      }
      throw (Exception) ex.getCause();
    }
  }

  /** Waits until the condition, checked on the game thread, holds. */
  public static void waitFor(Callable<Boolean> condition) throws Exception {
    final long end = System.currentTimeMillis() + 30000;
    while (!call(condition)) {
      assertTrue("condition not reached in time", System.currentTimeMillis() < end);
      Thread.sleep(50);
    }
  }

  /** Waits until the state is shown with its transitions done. */
  public static void waitForState(int id) throws Exception {
    waitFor(() -> settledState == id);
  }

  /** Whether the game loop has ended. */
  public static boolean ended() throws InterruptedException {
    loop.join(10000);
    return !loop.isAlive();
  }

  /** Draws one frame of the current state. Game thread only. */
  public static void draw() throws Exception {
    game.render(container, container.getGraphics());
  }

  /** Moves the mouse to x, y and, with release, lets the left button go there, as Slick's Input reports them. Game thread only. */
  public static void mouse(int x, int y, boolean release) throws Exception {
    for (Object listener : listeners("mouseListeners")) {
      if (((MouseListener) listener).isAcceptingInput()) {
        ((MouseListener) listener).mouseMoved(x, y, x, y);
      }
    }
    if (release) {
      for (Object listener : listeners("mouseListeners")) {
        if (((MouseListener) listener).isAcceptingInput()) {
          ((MouseListener) listener).mouseReleased(0, x, y);
        }
      }
    }
  }

  /** A key press, as Slick's Input reports it. Game thread only. */
  public static void key(int key, char c) throws Exception {
    for (Object listener : listeners("keyListeners")) {
      if (((KeyListener) listener).isAcceptingInput()) {
        ((KeyListener) listener).keyPressed(key, c);
      }
    }
  }

  private static List<?> listeners(String name) throws Exception {
    return new ArrayList<>((List<?>) field(container.getInput(), name));
  }

  /** Reads a field the code keeps to itself. */
  public static Object field(Object owner, String name) throws Exception {
    for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
      try {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
      } catch (NoSuchFieldException ex) {
        // look further up
      }
    }
    throw new NoSuchFieldException(name);
  }
}
