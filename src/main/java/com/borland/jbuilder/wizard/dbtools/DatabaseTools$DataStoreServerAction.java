package com.borland.jbuilder.wizard.dbtools;

import com.borland.dbtools.dsserver.Server;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;

public final class DatabaseTools$DataStoreServerAction
    extends BrowserAction {
  public DatabaseTools$DataStoreServerAction() {
    super(DbToolsResources.getString(5),
          DbToolsResources.getString(6).charAt(0),
          DbToolsResources.getString(7),
          BrowserIcons.ICON_JDATASTORE_SERVER);
  }

  public void update(Browser browser) {
    super.update(browser);
    // Enabled only when JDataStore classes can be loaded.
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
    // A single Server is created on first use and reused on later invocations.
    if (DatabaseTools.getServer() == null) {
      DatabaseTools.setServer(new Server());
    }
    DatabaseTools.getServer().invoke();
  }
}
