package com.borland.jbuilder.wizard.dbtools;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.JFrame;

public final class DatabaseTools$JdbcMonitorAction
    extends BrowserAction {
  public DatabaseTools$JdbcMonitorAction() {
    super(DbToolsResources.getString(16),
          DbToolsResources.getString(17).charAt(0),
          DbToolsResources.getString(18));
  }

  public int getVersion() {
    return 1;
  }

  public void actionPerformed(Browser browser) {
    // Each invocation opens a new, separate monitor window.
    JFrame d = new JFrame(DbToolsResources.getString(16));
    d.getContentPane().add(new DatabaseMonitorPanel(d));
    d.pack();
    d.show();
  }
}
