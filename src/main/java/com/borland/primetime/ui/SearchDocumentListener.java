/*
 * Document listener on the search field that runs the popup's selection search again after every
 * insertion or removal. Attribute changes are ignored because they leave the text as it is.
 */
package com.borland.primetime.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchDocumentListener implements DocumentListener {
  private final SearchPopup popup;

  SearchDocumentListener(SearchPopup popup) {
    this.popup = popup;
  }

  public void changedUpdate(DocumentEvent e) {
  }

  public void removeUpdate(DocumentEvent e) {
    SearchPopup.refresh(popup);
  }

  public void insertUpdate(DocumentEvent e) {
    SearchPopup.refresh(popup);
  }
}
