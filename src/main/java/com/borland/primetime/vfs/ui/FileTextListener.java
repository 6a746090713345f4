/*
 * Every change to the file field's document, whether insert, remove or attribute change, calls
 * fileTextEdited. The page clears its list selection only when the field has focus.
 */
package com.borland.primetime.vfs.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FileTextListener implements DocumentListener {
  private final UrlFileExplorerPage page;

  FileTextListener(UrlFileExplorerPage page) {
    this.page = page;
  }

  public void changedUpdate(DocumentEvent e) {
    page.fileTextEdited();
  }

  public void removeUpdate(DocumentEvent e) {
    page.fileTextEdited();
  }

  public void insertUpdate(DocumentEvent e) {
    page.fileTextEdited();
  }
}
