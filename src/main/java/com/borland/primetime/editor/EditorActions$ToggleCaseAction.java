package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Swaps the case of each letter in the selection.
 */
public class EditorActions$ToggleCaseAction extends EditorAction {
  private EditorActions$UpperCaseAction upperCaseAction = new EditorActions$UpperCaseAction("upper");
  private EditorActions$LowerCaseAction lowerCaseAction = new EditorActions$LowerCaseAction("lower");

  public void actionPerformed(ActionEvent actionEvent) {
    EditorPane editorPane = getEditorTarget(actionEvent);

    if (editorPane != null) {
      // Do nothing if this editor pane is immutable or disabled
      if (!editorPane.isEditable() || !editorPane.isEnabled()) {
        return;
      }

      int p0 = editorPane.getSelectionStart();
      int p1 = editorPane.getSelectionEnd();

      // Without a selection nothing changes.
      if (p0 < p1) {
        try {
          Document doc = editorPane.getDocument();
          String thisSelection = doc.getText(p0, p1 - p0);
          char[] chars = thisSelection.toCharArray();

          // For all the characters in the string, if any character is
          // uppercase, make it lowercase, or vice versa
          for (int i = 0; i < chars.length; i++) {
            // Non-letters are kept. The char-based case mapping keeps the length, so p1 still
            // marks the end of the changed text.
            if (Character.isLetter(chars[i])) {
              if (Character.isUpperCase(chars[i])) {
                chars[i] = Character.toLowerCase(chars[i]);
              } else {
                chars[i] = Character.toUpperCase(chars[i]);
              }
            }
          }

          // Replacing the text and restoring the same selection form one undo step.
          editorPane.startUndoGroup();
          doc.remove(p0, p1 - p0);
          doc.insertString(p0, new String(chars), null);
          editorPane.select(p0, p1);
          editorPane.endUndoGroup();
        } catch (BadLocationException e) {
          // Leave the text unchanged
        }
      }
    }
  }

  // Constructor
  public EditorActions$ToggleCaseAction(String s) {
    super(s);

    putValue(LONG_DESCRIPTION, EditorResources.getResourceString(436));
    putValue("ActionGroup", EditorResources.getResourceString(195));
  }
}
