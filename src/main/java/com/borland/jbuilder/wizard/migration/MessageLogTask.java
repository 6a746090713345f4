package com.borland.jbuilder.wizard.migration;

/**
 * This class implements the <code>Runnable</code> interface to display messages
 * in the <code>StatusDlg</code>.
 */
class MessageLogTask implements Runnable {
  /**
   * Runnable for posting one log line, presumably onto the event thread.
   */
  private final MigrationPackage pkg;
  private final String message;

  MessageLogTask(MigrationPackage pkg, String message) {
    this.pkg = pkg;
    this.message = message;
  }

  public void run() {
    // Verbose mode writes to the package log stream, otherwise to standard output; both paths also
    // reach the dialog.
    if (MigrationPackage.isVerbose(pkg))
      MigrationPackage.getLogStream(pkg).println(message);
    else
      System.out.println(message);

    pkg.getStatusDlg().addMessage(message);
  }
}
