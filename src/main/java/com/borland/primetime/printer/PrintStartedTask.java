package com.borland.primetime.printer;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Runs on the event thread when the print job starts: the print dialog shows that it is spooling
 * and takes the wait cursor until PrintJobThread closes it.
 */
class PrintStartedTask implements Runnable {

  private final PrintJobThread thread;

  PrintStartedTask(PrintJobThread thread) {
    this.thread = thread;
  }

  public void run() {
    EditorPrintDialog dialog = thread.printDialog;
    dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    dialog.setTitle(PrintJobThread.STATUS_TEXT);
    // Replaces the whole content pane with one centred label, so the dialog's controls are gone
    // from here on.
    dialog.getContentPane().removeAll();
    dialog.getContentPane().add(new JLabel(PrintJobThread.LABEL_TEXT, EditorPrintDialog.waitIcon,
                                           SwingConstants.CENTER), BorderLayout.CENTER);
    // Validate and repaint make the swapped content show at once.
    dialog.getContentPane().validate();
    dialog.repaint();
  }
}
