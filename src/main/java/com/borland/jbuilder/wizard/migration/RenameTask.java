/*
 * Runs the status dialog's package rename with its migration data, then marks the dialog not
 * running.
 */
package com.borland.jbuilder.wizard.migration;

class RenameTask implements Runnable {
  private final StatusDlg statusDlg;

  RenameTask(StatusDlg dlg) {
    statusDlg = dlg;
  }

  public void run() {
    StatusDlg.getMigrationPackage(statusDlg).doRename(statusDlg.migrationData);
    StatusDlg.setRunning(statusDlg, false);
  }
}
