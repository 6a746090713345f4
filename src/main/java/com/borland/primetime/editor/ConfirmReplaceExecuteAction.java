/*
 * Carries out replace-all from the confirm-replace dialog. It copies the affected part of the text
 * into a buffer, rewrites every remaining match in that buffer, then swaps the buffer into the
 * editor as one selection replacement. The dialog holds the shared state: options, current match,
 * original text, search bounds, replacement text and count. Each pass moves the search bounds past
 * the match just handled before asking SearchManager for the next match. Forward and backward
 * searches keep different coordinates, so most steps branch on the search direction.
 */
package com.borland.primetime.editor;

import com.borland.primetime.util.RegularExpression;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ConfirmReplaceExecuteAction
extends AbstractAction {

   private final ConfirmReplaceDialog dialog;

   public void actionPerformed(ActionEvent e) {

      dialog.setVisible(false);

      int cursorOffset = 0;
      if (ConfirmReplaceDialog.getOptions(dialog).isForwardSearch()) {
         // Forward searches anchor the caret at the current match start shifted by the dialog's
         // replace delta. Backward searches anchor it at the end of the current match, the far end
         // of the region.
         cursorOffset = ConfirmReplaceDialog.getMatch(dialog).getStartIndex() + ConfirmReplaceDialog.getReplaceDelta(dialog);
      }
      else {
         cursorOffset = ConfirmReplaceDialog.getMatch(dialog).getStartIndex() + ConfirmReplaceDialog.getMatch(dialog).getLength() + 0;
      }

      int offsetAdjustment = 0;

      int startIndex = 0;
      int endIndex = 0;

      StringBuffer substitutedText = new StringBuffer();

      if (ConfirmReplaceDialog.getOptions(dialog).isForwardSearch()) {
         startIndex = ConfirmReplaceDialog.getMatch(dialog).getStartIndex();
         endIndex = ConfirmReplaceDialog.getText(dialog).length - startIndex + 0;
      }
      else {
         startIndex = 0;
         endIndex = ConfirmReplaceDialog.getMatch(dialog).getStartIndex() + ConfirmReplaceDialog.getMatch(dialog).getLength() + 0;
      }

      // The third argument is a length, not an end index. Forward copies from the current match to
      // the end of the text, and backward copies from the start through the end of the current
      // match, so every remaining match lies in the buffer.
      substitutedText.append(ConfirmReplaceDialog.getText(dialog), startIndex, endIndex);
      int newCursorOffset = 0;
      if (ConfirmReplaceDialog.getOptions(dialog).isForwardSearch()) {
      }
      else {
         newCursorOffset = cursorOffset;
      }

      int foundOffset = 0;
      while (ConfirmReplaceDialog.getMatch(dialog) != RegularExpression.NO_MATCH) {
         if (ConfirmReplaceDialog.getOptions(dialog).isForwardSearch()) {
            // Forward matches lie after earlier rewrites, so the original offset is shifted by the
            // buffer start and by the growth so far. Example: buffer start 10, a match at 10 of
            // length 3 replaced by 5 characters gives offset 0 and growth 2. A next match at 20
            // then lands at 20-10+2=12.
            foundOffset = ConfirmReplaceDialog.getMatch(dialog).getStartIndex() - startIndex + offsetAdjustment;
         }
         else {
            // Backward matches come before every earlier rewrite and the buffer starts at 0, so
            // original offsets still hold.
            foundOffset = ConfirmReplaceDialog.getMatch(dialog).getStartIndex();
         }
         substitutedText.replace(foundOffset, foundOffset + ConfirmReplaceDialog.getMatch(dialog).getLength(), ConfirmReplaceDialog.getReplaceText(dialog));
         ConfirmReplaceDialog.countReplacement(dialog);
         if (ConfirmReplaceDialog.getOptions(dialog).isForwardSearch()) {
            newCursorOffset = foundOffset + ConfirmReplaceDialog.getReplaceText(dialog).length() + 0;
            // The next forward search starts after this match in the original text, which the
            // dialog keeps unchanged.
            ConfirmReplaceDialog.setStartOffset(dialog, ConfirmReplaceDialog.getMatch(dialog).getStartIndex() + ConfirmReplaceDialog.getMatch(dialog).getLength() + 0);
         }
         else {
            newCursorOffset = foundOffset;
            // The next backward search ends where this match began.
            ConfirmReplaceDialog.setEndOffset(dialog, ConfirmReplaceDialog.getMatch(dialog).getStartIndex() + 0);
         }

         // Running total of growth: replacement length minus match length, for each match.
         offsetAdjustment = offsetAdjustment - ConfirmReplaceDialog.getMatch(dialog).getLength() + ConfirmReplaceDialog.getReplaceText(dialog).length();
         ConfirmReplaceDialog.setMatch(dialog, SearchManager.search(ConfirmReplaceDialog.getText(dialog), ConfirmReplaceDialog.getOptions(dialog),
                                                  ConfirmReplaceDialog.getStartOffset(dialog), ConfirmReplaceDialog.getEndOffset(dialog)));
      }

      /**
       * Restore the cursor here
       */
      if (ConfirmReplaceDialog.getOptions(dialog).isForwardSearch()) {
         ConfirmReplaceDialog.getEditor(dialog).setCaretPosition(cursorOffset);
         // Subtracting the growth turns the buffer offset of the last replacement's end back into
         // an original offset. In the example above, with a replace delta of 0, this gives
         // 10+17-4=23, the end of the match at 20.
         ConfirmReplaceDialog.getEditor(dialog).moveCaretPosition(cursorOffset + newCursorOffset - offsetAdjustment);
         // insert the replacement text
         ConfirmReplaceDialog.getEditor(dialog).replaceSelection(substitutedText.substring(0, newCursorOffset));
      }
      else {
         ConfirmReplaceDialog.getEditor(dialog).setCaretPosition(newCursorOffset);
         // The backward selection runs from the earliest replaced match to the end of the first
         // match and is swapped for the buffer from that point on.
         ConfirmReplaceDialog.getEditor(dialog).moveCaretPosition(cursorOffset + 0);
         // insert the replacement text
         ConfirmReplaceDialog.getEditor(dialog).replaceSelection(substitutedText.substring(newCursorOffset));
         // Adding the growth puts the caret at the end of the rewritten region.
         cursorOffset += offsetAdjustment + 0;
      }

      substitutedText = null;

      ConfirmReplaceDialog.getEditor(dialog).gotoOffset(cursorOffset);
      ConfirmReplaceDialog.getEditor(dialog).setCaretPosition(cursorOffset);

      ConfirmReplaceDialog.finish(dialog);
   }

   ConfirmReplaceExecuteAction(ConfirmReplaceDialog dialog) {
      this.dialog = dialog;
   }
}
