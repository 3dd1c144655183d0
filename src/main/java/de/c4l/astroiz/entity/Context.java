/*
 * Shared references passed to sprite updates, plus a static frame time in seconds used to scale
 * movement.
 */
package de.c4l.astroiz.entity;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Context.
 */
public final class Context
{
  public World           world;
  public GameContainer   container;
  public StateBasedGame  game;

  /**
   * Note: delta is in seconds.
   */
  public static float delta = 0.0f;
}
