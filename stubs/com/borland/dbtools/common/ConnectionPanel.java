// Stands in for the maker's com.borland.dbtools.common.ConnectionPanel (library not available):
// the connection fields (driver, URL, user, password) of a DatabaseInfo, inside a dialog.
package com.borland.dbtools.common;

import com.borland.dbtools.jdbcx.dialogs.EditDatabasePanel;
import java.awt.Dialog;

public class ConnectionPanel extends EditDatabasePanel {
  Dialog dialog;

  public ConnectionPanel() {
    super(null, true);
  }

  public Dialog getDialog() { return dialog; }
  public void setDialog(Dialog dialog) { this.dialog = dialog; }
}
