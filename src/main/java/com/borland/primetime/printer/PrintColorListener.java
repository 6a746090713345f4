package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the print dialog's onColorToggled.
 */
class PrintColorListener
    implements ActionListener {
  /**
   * Fixed for the listener's life, so one listener serves one print dialog.
   */
  private final EditorPrintDialog printDialog;

  PrintColorListener(EditorPrintDialog printDialog) {
    this.printDialog = printDialog;
  }


  public void actionPerformed(ActionEvent event) {
    printDialog.onColorToggled(event);
  }
}
