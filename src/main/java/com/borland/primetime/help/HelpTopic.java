package com.borland.primetime.help;

import java.awt.Component;
import java.net.URL;

/**
 * A page of online help.  show opens it in the help viewer.
 */
public abstract class HelpTopic
{
  /**
   * The location of the page, or null when it cannot be found.
   */
  public abstract URL getURL();

  /**
   * Opens the topic in the help viewer, for the given component.
   */
  public void show(Component invoker)
  {
    HelpManager.showHelp(this, invoker);
  }

  public void show()
  {
    show(null);
  }
}
