/*
 * Supplies four database tool actions (JDBC Monitor, JDBC Explorer, JDataStore Explorer and
 * JDataStore Server) and places them as one group in the IDE's Tools menu. A static initializer
 * creates the actions and the group once. initOpenTool fills the group and inserts it at the
 * position of the custom tools group. The explorer and server actions enable themselves only if a
 * needed class can be loaded, a check that runs once and is cached. The server action shares a
 * single lazily created Server, and the class also holds the global JDBC monitor log size setting.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.dbtools.dsserver.Server;
import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.properties.GlobalIntegerProperty;

import javax.swing.Action;

import com.borland.dbtools.dsx.DataStoreExplorer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.dbtools.jdbcx.JdbcExplorer;
import javax.swing.JFrame;
/**
 * Database tools integration for JBuilder.
 */
public class DatabaseTools {
  private static BrowserAction jdbcExplorerAction;
  private static BrowserAction dataStoreServerAction;
  private static BrowserAction dataStoreExplorerAction;
  private static BrowserAction jdbcMonitorAction;
  private static ActionGroup toolGroup;

  /**
   * Shared by all runs of the server action; null until that action first runs.
   */
  private static Server server = null;

  final static GlobalIntegerProperty logSizeProperty;

  static {
    jdbcMonitorAction = new DatabaseTools.JdbcMonitorAction();
    dataStoreExplorerAction = new DatabaseTools.DataStoreExplorerAction();
    dataStoreServerAction = new DatabaseTools.DataStoreServerAction();
    jdbcExplorerAction = new DatabaseTools.JdbcExplorerAction();

    // Global setting read and written by LogSizeDialog; 8192 applies until a value is stored.
    logSizeProperty = new GlobalIntegerProperty("jdbcMonitor", "logSize", 8192);
    toolGroup = new ActionGroup();
  }

  static Server getServer() {
    return server;
  }

  /**
   * Returns the value just assigned, so a caller can store and use it in one expression.
   */
  static Server setServer(Server server) {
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
  /**
   * Each *Checked flag guards its *Available result, so each class lookup runs at most once and
   * later calls return the cached answer.
   */
  private static boolean dataStoreAvailable;
  private static boolean jdbcExplorerChecked = false;
  private static boolean jdbcExplorerAvailable;

  private static boolean checkJdbcExplorerAvailable() {
    if (!jdbcExplorerChecked) {
      jdbcExplorerChecked = true;
      try {
        // If the lookup throws an exception, the explorer is marked unavailable; the checked flag
        // is already set, so that answer is kept too.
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
        // Set to true before the lookup, so only an exception from Class.forName turns it false.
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

    // The index stays Integer.MAX_VALUE unless the custom tools group is found. The loop keeps the
    // last match, and the tool group is then added at that index of the Tools group.
    int toolsIndex = Integer.MAX_VALUE;
    Action[] actions = JBuilderMenu.GROUP_Tools.getActions();
    for (int i = 0; i < actions.length; ++i) {
      if (actions[i] == JBuilderMenu.GROUP_ToolsCustom) {
        toolsIndex = i;
      }
    }
    JBuilderMenu.GROUP_Tools.add(toolsIndex, toolGroup);
  }

  public final static class DataStoreExplorerAction
      extends BrowserAction {
    public DataStoreExplorerAction() {
      super(DbToolsResources.getString(2),
            DbToolsResources.getString(3).charAt(0),
            DbToolsResources.getString(4),
            BrowserIcons.ICON_JDATASTORE_EXPLORER);
    }

    public void update(Browser browser) {
      super.update(browser);
      // Can only narrow the base decision: if super.update already disabled the action, nothing is
      // checked. Otherwise enabled and configured both follow whether the JDataStore class could
      // be loaded.
      if (isEnabled()) {
        boolean available = DatabaseTools.isDataStoreAvailable();
        setEnabled(available);
        setConfigured(available);
      }
    }

    public int getVersion() {
      return 1;
    }

    public void actionPerformed(Browser browser) {
      // Each run creates and shows a new explorer.
      DataStoreExplorer explorer = new DataStoreExplorer();
      explorer.setShutDownOnExit(false);
      explorer.show();
    }
  }

  public final static class DataStoreServerAction
      extends BrowserAction {
    public DataStoreServerAction() {
      super(DbToolsResources.getString(5),
            DbToolsResources.getString(6).charAt(0),
            DbToolsResources.getString(7),
            BrowserIcons.ICON_JDATASTORE_SERVER);
    }

    public void update(Browser browser) {
      super.update(browser);
      if (isEnabled()) {
        // Uses the same cached JDataStore check as the explorer action, so both become available
        // or unavailable together.
        boolean available = DatabaseTools.isDataStoreAvailable();
        setEnabled(available);
        setConfigured(available);
      }
    }

    public int getVersion() {
      return 1;
    }

    public void actionPerformed(Browser browser) {
      // Creates the shared server on first use; every later run calls invoke on that same
      // instance.
      if (DatabaseTools.getServer() == null) {
        DatabaseTools.setServer(new Server());
      }
      DatabaseTools.getServer().invoke();
    }
  }

  public final static class JdbcExplorerAction
      extends BrowserAction {
    public JdbcExplorerAction() {
      super(DbToolsResources.getString(13),
            DbToolsResources.getString(14).charAt(0),
            DbToolsResources.getString(15),
            BrowserIcons.ICON_JDBC_EXPLORER);
    }

    public void update(Browser browser) {
      super.update(browser);
      if (isEnabled()) {
        // Availability follows the cached JdbcExplorer class check, not the JDataStore one.
        boolean available = DatabaseTools.isJdbcExplorerAvailable();
        setEnabled(available);
        setConfigured(available);
      }
    }

    public int getVersion() {
      return 1;
    }

    public void actionPerformed(Browser browser) {
      JdbcExplorer explorer = new JdbcExplorer();
      explorer.setShutDownOnExit(false);
      explorer.show();
    }
  }

  public final static class JdbcMonitorAction
      extends BrowserAction {
    public JdbcMonitorAction() {
      // Built without an icon, and without an update override, so its state comes only from the
      // base class.
      super(DbToolsResources.getString(16),
            DbToolsResources.getString(17).charAt(0),
            DbToolsResources.getString(18));
    }

    public int getVersion() {
      return 1;
    }

    public void actionPerformed(Browser browser) {
      // Each run opens a new frame with a fresh monitor panel, and the panel is given that frame
      // at construction.
      JFrame d = new JFrame(DbToolsResources.getString(16));
      d.getContentPane().add(new DatabaseMonitorPanel(d));
      d.pack();
      d.show();
    }
  }
}
