package com.borland.jbuilder.wizard.dbtools;

import com.borland.dbtools.dsserver.Server;
import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.properties.GlobalIntegerProperty;

import javax.swing.Action;

/**
 * Database tools integration for JBuilder.
 */
public class DatabaseTools {
  private static BrowserAction jdbcExplorerAction;
  private static BrowserAction dataStoreServerAction;
  private static BrowserAction dataStoreExplorerAction;
  private static BrowserAction jdbcMonitorAction;
  private static ActionGroup toolGroup;

  private static Server server = null;

  final static GlobalIntegerProperty logSizeProperty;

  static {
    jdbcMonitorAction = new DatabaseTools$JdbcMonitorAction();
    dataStoreExplorerAction = new DatabaseTools$DataStoreExplorerAction();
    dataStoreServerAction = new DatabaseTools$DataStoreServerAction();
    jdbcExplorerAction = new DatabaseTools$JdbcExplorerAction();

    // The default log size is 8192 when no value has been stored.
    logSizeProperty = new GlobalIntegerProperty("jdbcMonitor", "logSize", 8192);
    toolGroup = new ActionGroup();
  }

  static Server getServer() {
    return server;
  }

  static Server setServer(Server server) {
    // Returns the value just assigned.
    return DatabaseTools.server = server;
  }

  static boolean isDataStoreAvailable() {
    return checkDataStoreAvailable();
  }

  static boolean isJdbcExplorerAvailable() {
    return checkJdbcExplorerAvailable();
  }

  // Are the Database Tools actions available?
  private static boolean dataStoreChecked = false;
  private static boolean dataStoreAvailable;
  private static boolean jdbcExplorerChecked = false;
  private static boolean jdbcExplorerAvailable;

  private static boolean checkJdbcExplorerAvailable() {
    if (!jdbcExplorerChecked) {
      // The result is computed once and then cached for the rest of the session.
      jdbcExplorerChecked = true;
      try {
        // The class is only probed for presence; any load failure marks the tool as unavailable.
        Class.forName("com.borland.dbtools.jdbcx.JdbcExplorer");
        jdbcExplorerAvailable = true;
      } catch (Exception e) {
        jdbcExplorerAvailable = false;
      }
    }
    return jdbcExplorerAvailable;
  }

  private static boolean checkDataStoreAvailable() {
    if (!dataStoreChecked) {
      dataStoreChecked = true;
      try {
        // Set before the probe so that a failure inside the try resets it to false.
        dataStoreAvailable = true;
        Class.forName("com.borland.datastore.DataStore");
      } catch (Exception e) {
        dataStoreAvailable = false;
      }
    }
    return dataStoreAvailable;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    toolGroup.add(jdbcMonitorAction);
    toolGroup.add(jdbcExplorerAction);
    toolGroup.add(dataStoreExplorerAction);
    toolGroup.add(dataStoreServerAction);

    // If the custom tools group is not found, Integer.MAX_VALUE is passed on as the insert
    // position.
    int toolsIndex = Integer.MAX_VALUE;
    Action[] actions = JBuilderMenu.GROUP_Tools.getActions();
    for (int i = 0; i < actions.length; ++i) {
      // The database tools group is placed at the position of the custom tools group. If it
      // appears more than once, the last match wins.
      if (actions[i] == JBuilderMenu.GROUP_ToolsCustom) {
        toolsIndex = i;
      }
    }
    JBuilderMenu.GROUP_Tools.add(toolsIndex, toolGroup);
  }
}
