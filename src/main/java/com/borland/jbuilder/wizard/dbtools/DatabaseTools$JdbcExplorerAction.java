package com.borland.jbuilder.wizard.dbtools;

import com.borland.dbtools.jdbcx.JdbcExplorer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;

public final class DatabaseTools$JdbcExplorerAction
    extends BrowserAction {
  public DatabaseTools$JdbcExplorerAction() {
    super(DbToolsResources.getString(13),
          DbToolsResources.getString(14).charAt(0),
          DbToolsResources.getString(15),
          BrowserIcons.ICON_JDBC_EXPLORER);
  }

  public void update(Browser browser) {
    super.update(browser);
    if (isEnabled()) {
      // Enabled only when the JDBC Explorer class can be loaded.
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
    // Closing the explorer does not shut down the host process.
    explorer.setShutDownOnExit(false);
    explorer.show();
  }
}
