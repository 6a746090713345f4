package com.borland.jbuilder.runtime.jsp;

/**
 * A very simple timer class.
 *
 * Specify a timeout in milliseconds; the timer starts on construction and
 * on reset().  Then you can check if the time has run out by when done()
 * returns true...
 */
public class JspWait
{
  private int timeout;
  private long startTime;
  private long oneDayMillis = 1000 * 60 * 60 * 24;

  /**
   * Has the timeout expired?
   *
   * @return true if the timeout has expired
   */
  public boolean done()
  {
    long now = System.currentTimeMillis();

    // When the clock moves backwards the start is pushed back one day, which makes the timeout
    // expire on this or the next check.
    if (now < startTime) // clock went backwards
    {
      startTime -= oneDayMillis;
    }
    // Strictly greater, so done() is false at exactly timeout milliseconds after the start.
    return (now > startTime + timeout);
  }

  public void reset()
  {
    startTime = System.currentTimeMillis();
  }

  public JspWait(int timeout)
  {
    this.timeout = timeout;
    reset();
  }
}
