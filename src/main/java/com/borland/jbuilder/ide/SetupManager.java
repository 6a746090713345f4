package com.borland.jbuilder.ide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the setups of the setup dialog: the top-level ones, and those nested under a parent setup
 * by its name (the application servers under the application server setup, for example).
 */
public class SetupManager {
  /**
   * Shared static state, guarded by the class lock that every public method takes.
   */
  private static ArrayList setups = new ArrayList();
  private static HashMap nestedSetups = new HashMap();
  /**
   * One flag for all setups; it keeps its value until a page sets it again.
   */
  private static boolean showRestartWarning;

  private SetupManager() {
  }

  /**
   * Adds a top-level setup.
   */
  public static synchronized void registerSetup(Setup setup) {
    setups.add(setup);
  }

  /**
   * Adds a setup shown in the page of the setup named parentName.
   */
  public static synchronized void registerSetup(Setup setup, String parentName) {
    // A parent's list is made on its first nested registration, so names with no nested setups
    // have no entry.
    ArrayList list = (ArrayList) nestedSetups.get(parentName);
    if (list == null) {
      list = new ArrayList();
      nestedSetups.put(parentName, list);
    }
    list.add(setup);
  }

  /**
   * The top-level setups, in the order registered.
   */
  public static synchronized Setup[] getSetups() {
    // Returns a new array each time; changing it leaves the registry as it is.
    return (Setup[]) setups.toArray(new Setup[setups.size()]);
  }

  /**
   * The setups nested under the setup named parentName, in the order registered.
   */
  public static synchronized Setup[] getSetups(String parentName) {
    ArrayList list = (ArrayList) nestedSetups.get(parentName);
    // An unknown parent name gives an empty array, never null.
    return list == null ? new Setup[0] : (Setup[]) list.toArray(new Setup[list.size()]);
  }

  /**
   * Set by a setup page whose changes take effect only after the IDE restarts; the setup tool then
   * tells the user so.
   */
  public static synchronized void setShowRestartWarning(boolean show) {
    showRestartWarning = show;
  }

  public static synchronized boolean isShowRestartWarning() {
    return showRestartWarning;
  }
}
