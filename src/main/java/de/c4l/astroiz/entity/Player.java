package de.c4l.astroiz.entity;

/**
 * Game entity that holds player specific information.
 * 
 */
public final class Player
{
  private String scoreText = "0";
  private int    score      = 0;
  private int    maxLives   = 3;
  /**
   * With 3 lives the game ends on the fourth loss, as shown in loseLife.
   */
  private int    lives      = maxLives;
  /**
   * Written directly by World when a new level starts.
   */
  protected int  level      = 0;

  /**
   * Describes whether the current users' game was over until now.
   */
  private boolean gameOver = false;
  private long    startTime = 0L;

  /**
   * The name is not stored.
   */
  public Player(String name)
  {
    this.score = 0;
    this.updateText();
    this.lives = maxLives;
    this.gameOver = false;
    this.startTime = 0L;
  }

  public final int getMaxLives()
  {
    return maxLives;
  }

  public final String getScoreText()
  {
    return scoreText;
  }

  public final int getScore()
  {
    return score;
  }

  public final int getLives()
  {
    return lives;
  }

  public final int getLevel()
  {
    return level;
  }

  public final void addScore(int points)
  {
    this.score += points;
    this.updateText();
  }

  public final void loseLife()
  {
    this.lives--;
    // Game over only when lives would drop below 0; lives is then held at 0.
    if (this.lives < 0)
    {
      this.lives = 0;
      this.gameOver = true;
    }
  }

  public final boolean isGameOver()
  {
    return this.gameOver;
  }

  private void updateText()
  {
    // Cached so the score string is not rebuilt on every draw.
    this.scoreText = "" + score;
  }

  /**
   * @param i
   *          Start time in millis since epoche.
   */
  public final void setStartTime(long i)
  {
    this.startTime = i;
  }

  /**
   * @return the startTime
   */
  public final long getStartTime()
  {
    return startTime;
  }
}
