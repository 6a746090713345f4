package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the print dialog's onPrintPressed.
 */
class PrintButtonListener
    implements ActionListener {
  /**
   * Fixed for the listener's life, so one listener serves one print dialog.
   */
  private final EditorPrintDialog printDialog;

  PrintButtonListener(EditorPrintDialog printDialog) {
    this.printDialog = printDialog;
  }


  public void actionPerformed(ActionEvent event) {
    printDialog.onPrintPressed(event);
  }
}
