/*
 * Refreshes the tool dialog's description area when the macro selection changes. The selected
 * macro's name, wrapped in parentheses, is expanded by MacroExpander. Results longer than 50
 * characters get newlines inserted so rows stay near 100 characters.
 */
package com.borland.jbuilder.ide;

import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MacroSelectionListener implements ListSelectionListener {
  private final CommandLineToolDialog dialog;

  MacroSelectionListener(CommandLineToolDialog owner) {
    dialog = owner;
  }

  public void valueChanged(ListSelectionEvent event) {
    dialog.insertMacroButton.setEnabled(true);
    MacroEntry macro = null;
    int selectedIndex = dialog.macroList.getSelectedIndex();
    // An index of -1 means nothing is selected, so the description area is cleared.
    if (selectedIndex > -1) {
      macro = (MacroEntry)((DefaultListModel)dialog.macroList.getModel()).get(selectedIndex);
    }
    String description = null;
    if (macro != null) {
      MacroExpander me = new MacroExpander("(" + macro.getName() + ")");
      description = me.toString();
    }

    if (description != null && description.length() > 50) {
      int charsLeft = description.length();
      int currentRowChars = 0;
      StringBuffer descBuff = new StringBuffer(description);
      final int rowLength = 100;
      final int backupDistance = 25;

      // Each pass advances up to 100 characters. A path separator ends the row there; otherwise it
      // backs up at most 25 characters to a space, slash or comma, and the newline goes just after
      // that point. Example: with a space at index 90, the newline lands at index 91; with no
      // match it lands at 76.
      while (((descBuff.length() - currentRowChars) > rowLength)) {
        // skip to next row to have atleast rowLength characters
        boolean endReached = false;
        for (int i = 0; i < rowLength; i++) {
          currentRowChars++;
          char c = descBuff.charAt(currentRowChars);
          if (c == File.pathSeparatorChar) {
            endReached = true;
            break;
          }
        }
        if (!endReached) {
          // backstep from current pos to find a match of comma, slash or space
          for (int i = 0; i < backupDistance; i++) {
            currentRowChars--;
            char c = descBuff.charAt(currentRowChars);
            if (c == ' ' || c == '/' || c == ',') {
              // Insert return after the character at currentRowChars
              break;
            }
          }
        }
        currentRowChars++;
        descBuff.insert(currentRowChars, "\n");
      }
      description = new String(descBuff);
    }

    // A null expansion becomes an empty string.
    if (description == null) {
      description = "";
    }
    dialog.descriptionArea.setText(description);
    dialog.descriptionArea.setCaretPosition(0);
  }
}
