/*
 * Runs in order: it queues a start task on the event thread, blocks in print on this thread, then
 * restores the default cursor and closes the dialog.
 */
package com.borland.primetime.printer;

import java.awt.Cursor;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.SwingUtilities;

/**
 * Runs a printer job in the background and closes the print dialog when done.
 *
 */
class PrintJobThread
    extends Thread {
  final static String STATUS_TEXT = ResourceStrings.getString(114);
  final static String LABEL_TEXT = ResourceStrings.getString(115);
  PrinterJob printerJob;
  EditorPrintDialog printDialog;

  public PrintJobThread(PrinterJob printerJob,
                        EditorPrintDialog printDialog) {
    this.printerJob = printerJob;
    this.printDialog = printDialog;
  }

  public void run() {
    // The start task is only queued, so it may run after printing has begun.
    SwingUtilities.invokeLater(new PrintStartedTask(this));

    try {
      printerJob.print();
    }
    catch (PrinterException pe) {
      // Print failures are only written to standard error; the cursor reset and dialog close below
      // still run.
      System.err.println("error printing");
    }

    printDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    printDialog.closeDialog();
  }
}
