package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the print dialog's onHtmlRadioChanged.
 */
class HtmlRadioListener
    implements ActionListener {
  /**
   * Fixed for the listener's life, so one listener serves exactly one print dialog.
   */
  private final EditorPrintDialog printDialog;

  HtmlRadioListener(EditorPrintDialog printDialog) {
    this.printDialog = printDialog;
  }


  public void actionPerformed(ActionEvent event) {
    printDialog.onHtmlRadioChanged(event);
  }
}
