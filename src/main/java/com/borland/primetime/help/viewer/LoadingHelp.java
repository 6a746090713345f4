package com.borland.primetime.help.viewer;

import java.awt.Frame;

/**
 * Tells the user that help is being loaded, while the help viewer starts.
 */
public interface LoadingHelp
{
  /**
   * Shows the "loading help" message.
   */
  public void displayLoadingHelp();

  /**
   * Takes the message away again.
   */
  public void clearLoadingHelp();

  /**
   * The frame the message shows in (the help viewer's owner); may be null.
   */
  public Frame getFrame();
}
