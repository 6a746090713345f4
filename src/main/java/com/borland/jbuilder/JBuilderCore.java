/*
 * Startup support. initOpenTool checks the license, roots the settings store in a .jbuilder4
 * directory, makes sure a default project file exists and registers command handlers. The class
 * also keeps a splash handle, an enabled flag and a synchronized map of option strings, and prints
 * all system properties sorted and aligned.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

public class JBuilderCore {

  private static String padding;
  private static HashMap options;
  private static boolean enabled = true;
  private static SplashWindow splashWindow;



  static SplashWindow getHandler() {
    return splashWindow;
  }

  static SplashWindow setHandler(SplashWindow arg) {
    splashWindow = arg;
    return arg;
  }

  static boolean isEnabled() {
    return enabled;
  }

  /**
   * The setters return their argument so that a call can sit inside an expression.
   */
  static boolean setEnabled(boolean arg) {
    enabled = arg;
    return arg;
  }

  static void storeOption(String key, String value) {
    putOption(key, value);
  }
  static {
    options = new HashMap();
    padding = "                              ";
  }

  private static void printProperty(String key) {
    String name = key;
    System.out.print(name);

    // Key plus pad fill the 30-space width: "os.name" (7 chars) gets 23 spaces. A key longer than
    // 30 chars gets its own line, and its value starts after a full pad.
    int padCount = padding.length()-name.length();
    if (padCount >= 0)
      System.out.print(padding.substring(padding.length()-padCount));
    else {
      System.out.println();
      System.out.print(padding);
    }

    System.out.print(" : ");
    String value = System.getProperty(key, "<null>");

    // Printed raw, this value would only emit line breaks, so it goes through Strings.encode
    // first.
    if (key.equals("line.separator")) System.out.println(Strings.encode(value));
    else System.out.println(value);
  }


  public static void printSystemProperties() {

    Enumeration keys = System.getProperties().keys();
    ArrayList list = new ArrayList();

    while (keys.hasMoreElements()) {
      list.add(keys.nextElement());
    }
    Collections.sort(list);

    Iterator iterator = list.iterator();
    while (iterator.hasNext()) printProperty((String)iterator.next());
  }



  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Without a license the process exits with status 1 before any command or setting is
    // registered.
    if (!JBuilderInfo.isLicensed()) {
      System.exit(1);
      return;
    }

    PrimeTime.registerCommand("option", new SetPropertyCommand());
    PrimeTime.registerCommand("license", new ShowInfoCommand());

    // establish .jbuilder4 as the root settings dir
    String homeDir = System.getProperties().getProperty("jbuilder.home");
    // For example, with no jbuilder.home and a user.home of "/home/u", settings live under
    // /home/u/.jbuilder4.
    if (homeDir == null) homeDir = System.getProperties().getProperty("user.home");
    Url settingsRoot = new Url(new File(homeDir + File.separator + ".jbuilder4"));
    PropertyManager.initializeProperties(settingsRoot);

    // If we don't have a Default.jpr then create one

    Url defaultProjectUrl = PropertyManager.getSettingsUrl("Default.jpr");
    // An empty Default.jpr is created by opening and closing an output stream. If that fails,
    // message 229 and the URL go to stderr, and the URL is still registered as the default
    // project.
    if (!VFS.exists(defaultProjectUrl)) {
      try {
        VFS.getOutputStream(defaultProjectUrl).close();
      }
      catch (Exception ex) {
        System.err.println(ResourceStrings.get(229)+defaultProjectUrl);
      }
    }
    ProjectStorage.setDefaultProjectUrl(defaultProjectUrl);

    PrimeTime.registerCommand("flicker", new DisableDoubleBufferingCommand());
    PrimeTime.registerCommand("info", new SystemPropertiesCommand());
    PrimeTime.registerCommand("nosplash", new DisableSplashCommand());
    PrimeTime.registerCommand(null, new StartupCommand());
  }
  
  /**
   * Put and get lock on the class, so an option stored through storeOption on one thread is
   * visible to getOption on another.
   */
  private static synchronized void putOption(String key, String value) {
    options.put(key, value);
  }
  public static synchronized String getOption(String key) {
    return (String)options.get(key);
  }
}
