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
    // Goes through HelpManager, so a null getURL gives the "page not found" message, not an
    // exception.
    HelpManager.showHelp(this, invoker);
  }

  /**
   * Opens the topic for the given component; the name says what it is about (a class name, a
   * keyword) and titles the viewer.
   */
  public void show(Component invoker, String name)
  {
    HelpManager.showHelp(this, invoker, name);
  }

  public void show()
  {
    // No invoker, so dialogs and a new viewer are not placed relative to any component.
    show(null);
  }
}
