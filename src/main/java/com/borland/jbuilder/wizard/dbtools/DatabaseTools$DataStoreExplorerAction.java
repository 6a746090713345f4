package com.borland.jbuilder.wizard.dbtools;

import com.borland.dbtools.dsx.DataStoreExplorer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;

public final class DatabaseTools$DataStoreExplorerAction
    extends BrowserAction {
  public DatabaseTools$DataStoreExplorerAction() {
    super(DbToolsResources.getString(2),
          DbToolsResources.getString(3).charAt(0),
          DbToolsResources.getString(4),
          BrowserIcons.ICON_JDATASTORE_EXPLORER);
  }

  public void update(Browser browser) {
    super.update(browser);
    // The action is only ever narrowed here: it stays disabled if the base update disabled it, and
    // is otherwise enabled only when the JDataStore classes can be loaded.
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
    DataStoreExplorer explorer = new DataStoreExplorer();
    // Closing the explorer does not shut down the host process.
    explorer.setShutDownOnExit(false);
    explorer.show();
  }
}
