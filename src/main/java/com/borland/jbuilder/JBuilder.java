/*
 * Holds the entry point and the about-box action: class loading may fetch the local graphics
 * environment early, then builds that action from resource strings, and main passes its arguments
 * to PrimeTime.start as "Core".
 */
package com.borland.jbuilder;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.BrowserAction;

import java.awt.GraphicsEnvironment;
import java.io.File;

/**
 * The main class for JBuilder.
 */
public class JBuilder {
  
  public static BrowserAction ACTION_AboutJBuilder;
  
  static {
    String osName = System.getProperty("os.name", "unknown");
    // A missing os.name reads as "unknown", so it takes this branch too.
    if (osName.indexOf("Windows") == -1) {
      if (System.getProperty("disableDPSpatch", "false").equals("false")) {
        GraphicsEnvironment.getLocalGraphicsEnvironment();
      }
    }
    ACTION_AboutJBuilder = new AboutJBuilderAction(ResourceStrings.get(0), ResourceStrings.get(3).charAt(0), ResourceStrings.get(1));
  }

  public static String getRootDir() {
    // For a user.home of "/home/u" this returns "/home/u/.jbuilder4".
    return System.getProperties().getProperty("user.home") + File.separator + ".jbuilder4";
  }
  

  /**
   *  Main entry point.
   */
  public static void main(String args[])  {
    PrimeTime.start("Core", args);
  }
}
