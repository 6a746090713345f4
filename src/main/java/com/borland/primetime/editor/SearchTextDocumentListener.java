/*
 * Repacks the incremental search window after every insert into or removal from the search field's
 * document, so the window resizes with the text; attribute changes are ignored.
 */
package com.borland.primetime.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchTextDocumentListener implements DocumentListener {

   private final IncrementalSearchWindow window;

   SearchTextDocumentListener(IncrementalSearchWindow window) {
      this.window = window;
   }

   public void changedUpdate(DocumentEvent e) {}

   public void removeUpdate(DocumentEvent e) {
      IncrementalSearchWindow.repackWindow(window);
   }

   public void insertUpdate(DocumentEvent e) {
      IncrementalSearchWindow.repackWindow(window);
   }
}
