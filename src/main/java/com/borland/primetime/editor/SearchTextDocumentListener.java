package com.borland.primetime.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Repacks the window on each insert or remove so it fits the search text.
 */
class SearchTextDocumentListener implements DocumentListener {

   private final IncrementalSearchWindow window;

   SearchTextDocumentListener(IncrementalSearchWindow window) {
      this.window = window;
   }

   /**
    * Attribute changes do not change the text width.
    */
   public void changedUpdate(DocumentEvent documentevent) {}

   public void removeUpdate(DocumentEvent documentevent) {
      IncrementalSearchWindow.repackWindow(window);
   }

   public void insertUpdate(DocumentEvent documentevent) {
      IncrementalSearchWindow.repackWindow(window);
   }
}
