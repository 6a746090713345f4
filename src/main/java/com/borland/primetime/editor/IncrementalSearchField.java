/*
 * Text field inside the incremental search window that turns keystrokes into search steps instead
 * of plain editing. A typed character is appended to the current text and checked by
 * IncrementalSearchHandler, which decides whether the field accepts it. Backspace searches for the
 * shortened text. Other key presses are looked up in the editor's keymap: the editor's search,
 * search-again and, outside an emacs keymap, up and down bindings repeat the search forward or
 * backward, and any other bound action ends the search. searchForward and searchBackward move the
 * handler's start and anchor to the caret, and restore them when the search fails.
 */
package com.borland.primetime.editor;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

class IncrementalSearchField extends JTextField {
   private final IncrementalSearchWindow window;

   protected void processKeyEvent(KeyEvent event) {
      if (event.getID() == KeyEvent.KEY_TYPED) {
         char c = event.getKeyChar();
         // Escape ends the search through the handler, and the key never reaches the field.
         if (c == KeyEvent.VK_ESCAPE) {
            IncrementalSearchHandler.endSearch(IncrementalSearchWindow.getHandler(window));
            return;
         }
         // Typed backspace goes to the field unchanged; the search for the shortened text runs in
         // the KEY_PRESSED branch.
         if (c == KeyEvent.VK_BACK_SPACE) {
            super.processKeyEvent(event);
            return;
         }
         // Ignorable control and format characters are dropped without searching.
         if (Character.isIdentifierIgnorable(c))
            return;
         String text = IncrementalSearchWindow.getSearchField(window).getText();
         // When the handler returns false the event is swallowed and the character is not
         // inserted. When it returns true the event falls through to the field, which inserts it.
         if (!IncrementalSearchHandler.incrementalSearch(IncrementalSearchWindow.getHandler(window), text + c, true))
            return;
      }
      if (event.getID() == KeyEvent.KEY_PRESSED) {
         String text = IncrementalSearchWindow.getSearchField(window).getText();
         switch (event.getKeyCode()) {
         case KeyEvent.VK_BACK_SPACE:
            // Searches for the current text minus its last character; an empty field does no
            // search.
            if (text.length() > 0)
               IncrementalSearchHandler.incrementalSearch(IncrementalSearchWindow.getHandler(window), text.substring(0, text.length() - 1), false);
            break;

         default:
            boolean emacsKeymap = false;
            // With a keymap named emacs, in any case, up and down do not repeat the search, so
            // they reach the end-search step instead.
            Keymap keymap = IncrementalSearchHandler.getEditor(IncrementalSearchWindow.getHandler(window)).getKeymap();
            if ( (keymap != null) && (keymap.getName().equalsIgnoreCase("emacs"))) {
               emacsKeymap = true;
            }


            // The keystroke is resolved through the editor's keymap, so the editor's own bindings
            // decide which keys repeat the search.
            Action action = keymap.getAction(KeyStroke.
                                             getKeyStrokeForEvent(event));
            if (action != null) {
               if (EditorActionNames.incrSearchAction.
                   equals(action.getValue(Action.NAME))) {
                  // With an empty field, the first press reuses the saved search text and shows it
                  // in the field.
                  if (text.length() == 0) {
                     text = SearchManager.getSavedOptions().getSearchText();
                     IncrementalSearchWindow.getSearchField(window).setText(text);
                  }
                  searchForward(text);
                  return;
               }
               if (EditorActionNames.reverseIncrSearchAction.
                   equals(action.getValue(Action.NAME))) {
                  if (text.length() == 0) {
                     text = SearchManager.getSavedOptions().getSearchText();
                     IncrementalSearchWindow.getSearchField(window).setText(text);
                  }
                  searchBackward(text);
                  return;
               }

               // Search-again, and down outside an emacs keymap, repeat the search forward from
               // the caret.
               if (EditorActionNames.searchAgainAction.
                   equals(action.getValue(Action.NAME))
                   || (!emacsKeymap && EditorActionNames.downAction.equals(action
                   .getValue(Action.NAME)))) {
                  searchForward(text);
                  return;
               }

               // In practice only up, outside an emacs keymap, reaches this branch, because
               // reverse search already returned above; it repeats the search backward.
               if (EditorActionNames.reverseIncrSearchAction.
                   equals(action.getValue(Action.NAME))
                   || (!emacsKeymap && EditorActionNames.upAction.equals(action.
                   getValue(Action.NAME)))) {
                  searchBackward(text);
                  return;
               }

               // Any other bound key ends the search, and the event still reaches the field below;
               // unbound keys only reach the field.
               IncrementalSearchHandler.endSearch(IncrementalSearchWindow.getHandler(window));
            }
         }

      }

      super.processKeyEvent(event);
   }

   public Dimension getPreferredSize() {
      Dimension dimension = super.getPreferredSize();
      // Width is the text width plus 10 pixels, so each repack of the window after an edit fits it
      // to the text.
      dimension.width = getFontMetrics(getFont()).stringWidth(getText()) + 10;
      return dimension;
   }

   /**
    * Backward search restarts from the caret's mark, the far end of any selection. On failure the
    * old start and anchor are restored, so a failed repeat leaves the search state as it was.
    */
   public void searchBackward(String text) {
      int oldStart = IncrementalSearchHandler.getStartOffset(IncrementalSearchWindow.getHandler(window));
      int oldAnchor = IncrementalSearchHandler.getAnchorOffset(IncrementalSearchWindow.getHandler(window));
      IncrementalSearchHandler.setStartOffset(IncrementalSearchWindow.getHandler(window), IncrementalSearchHandler.getEditor(IncrementalSearchWindow.getHandler(window)).getCaret().getMark());
      IncrementalSearchHandler.setAnchorOffset(IncrementalSearchWindow.getHandler(window), IncrementalSearchHandler.getStartOffset(IncrementalSearchWindow.getHandler(window)));
      if (!IncrementalSearchHandler.search(IncrementalSearchWindow.getHandler(window), text, true, false)) {
         IncrementalSearchHandler.setStartOffset(IncrementalSearchWindow.getHandler(window), oldStart);
         IncrementalSearchHandler.setAnchorOffset(IncrementalSearchWindow.getHandler(window), oldAnchor);
      }
   }

   public void searchForward(String text) {
      int oldStart = IncrementalSearchHandler.getStartOffset(IncrementalSearchWindow.getHandler(window));
      int oldAnchor = IncrementalSearchHandler.getAnchorOffset(IncrementalSearchWindow.getHandler(window));

      // Forward search restarts from the caret's dot, the moving end of the selection.
      IncrementalSearchHandler.setStartOffset(IncrementalSearchWindow.getHandler(window), IncrementalSearchHandler.getEditor(IncrementalSearchWindow.getHandler(window)).getCaretPosition());

      IncrementalSearchHandler.setAnchorOffset(IncrementalSearchWindow.getHandler(window), IncrementalSearchHandler.getStartOffset(IncrementalSearchWindow.getHandler(window)));
      if (!IncrementalSearchHandler.search(IncrementalSearchWindow.getHandler(window), text, true, true)) {
         IncrementalSearchHandler.setStartOffset(IncrementalSearchWindow.getHandler(window), oldStart);
         IncrementalSearchHandler.setAnchorOffset(IncrementalSearchWindow.getHandler(window), oldAnchor);
      }
   }

   public IncrementalSearchField(IncrementalSearchWindow window, String text) {
      super(text);
      this.window = window;
   }

}
