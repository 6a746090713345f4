/*
 * Defines the keymap's added actions: deleting or cutting whole lines, leaving a mode with Escape,
 * and toggling character or column selection mode. Each action gets its target EditorPane from the
 * event and returns when there is none. The mode actions read and change the per-editor
 * ModeStateInfo through getStateInfo. The static instances are collected in customActions, and
 * getActions merges them into the base EditorActions list that keymaps are built from.
 */
package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.TextAction;

import java.awt.event.ActionEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Utilities;
public class VisualStudioActions extends EditorActions implements VisualStudioActionNames {

  /**
   * One class serves both line commands. The boolean chooses cut to the clipboard (true) or plain
   * removal (false).
   */
  public static EditorAction ACTION_VisualStudioDeleteLine = new VisualStudioActions.VisualStudioDeleteLineAction(visualStudioDeleteLineAction, false);
  public static EditorAction ACTION_VisualStudioCutLine = new VisualStudioActions.VisualStudioDeleteLineAction(visualStudioCutLineAction, true);
  public static EditorAction ACTION_VisualStudioEscape = new VisualStudioActions.VisualStudioEscapeAction(visualStudioEscapeAction);
  public static EditorAction ACTION_VisualStudioSelectChar = new VisualStudioActions.VisualStudioSelectCharAction(visualStudioSelectCharAction);
  public static EditorAction ACTION_VisualStudioSelectColumn = new VisualStudioActions.VisualStudioSelectColumnAction(visualStudioSelectColumnAction);

  /**
   * Static fields are initialized in declaration order, so the action fields above are already set
   * when this array is filled.
   */
  public static final Action[] customActions = {
    ACTION_VisualStudioDeleteLine,
    ACTION_VisualStudioCutLine,
    ACTION_VisualStudioEscape,
    ACTION_VisualStudioSelectChar,
    ACTION_VisualStudioSelectColumn,
  };

  public static Action[] getActions() {
    Action superList[] = EditorActions.getActions();
    // augmentList lets an entry of customActions replace a base action that has the same
    // Action.NAME.
    return TextAction.augmentList(superList, customActions);
  }

  public static class VisualStudioDeleteLineAction extends VisualStudioAction {

    boolean cut;
    public void actionPerformed(ActionEvent e) {
      try {
        EditorPane editor = getEditorTarget(e);
        if (editor == null)
          return;
        if (!editor.isEditable() || !editor.isEnabled())
          return;
        // The group makes the removal, or the select-and-cut, undo as a single step.
        editor.startUndoGroup();
        Caret caret = editor.getCaret();
        // markPos takes the dot and matchPos the mark. The swap below makes markPos the smaller
        // offset, whichever way the selection was made.
        int markPos = caret.getDot();
        int matchPos = caret.getMark();
        Document doc = editor.getDocument();
        int start, end;
        if (markPos != matchPos) {
          if (markPos > matchPos) {
            int temp = matchPos;
            matchPos = markPos;
            markPos = temp;
          }
          // The range widens to whole rows. For example, a selection from 40 back to 12, with the
          // first row starting at 10 and the last row ending at 50, gives start 10 and end 50.
          start = Utilities.getRowStart(editor, markPos);
          end = Utilities.getRowEnd(editor, matchPos);
        } else {
          // With no selection only the caret's row is used. end is measured from that row's start,
          // which lies on the same row.
          start = editor.getCaretPosition();
          start = Utilities.getRowStart(editor, start);
          end = Utilities.getRowEnd(editor, start);
        }
        // include the line separator when there is one
        if (end < doc.getLength())
          end += 1;
        // Example: for a row spanning 10..20 in a 50-character document, end becomes 21 and 11
        // characters go. On the last row end already equals the length, so nothing past it is
        // taken.
        if (cut) {
          // Selecting the range and then calling cut puts the text on the clipboard as well as
          // removing it.
          editor.setCaretPosition(start);
          editor.moveCaretPosition(end);
          editor.cut();
        } else {
          doc.remove(start, end - start);
        }
        editor.endUndoGroup();
      } catch (BadLocationException ble) {
        return;
      }
    }

    public VisualStudioDeleteLineAction(String name, boolean _cut) {
      super(name);
      cut = _cut;
  	if(cut)
  			 putValue(LONG_DESCRIPTION, EditorResources.getResourceString(453));
  	else         putValue(LONG_DESCRIPTION, EditorResources.getResourceString(454));
  	putValue("ActionGroup", EditorResources.getResourceString(458));
    }
  }

  public static class VisualStudioEscapeAction extends VisualStudioAction {
  	public VisualStudioEscapeAction(String name) {
      super(name);
     	putValue(LONG_DESCRIPTION, EditorResources.getResourceString(455));
  	putValue("ActionGroup", EditorResources.getResourceString(458));
    }

    public void actionPerformed(ActionEvent e) {
      EditorPane editor = getEditorTarget(e);
      if (editor == null)
        return;
      // Resets the mode, then sets the caret to its own offset, which moves the mark to the dot
      // and so drops any selection.
      getStateInfo(editor).setMode(ModalKeymap.ModeStateInfo.DEFAULT);
      int caretPos = editor.getCaretPosition();
      if (caretPos >= 0)
        editor.setCaretPosition(caretPos);
    }

  }

  public static class VisualStudioSelectCharAction extends VisualStudioAction {

    public VisualStudioSelectCharAction(String name) {
      super(name);
     	putValue(LONG_DESCRIPTION, EditorResources.getResourceString(456));
  	putValue("ActionGroup", EditorResources.getResourceString(458));
    }

    public void actionPerformed(ActionEvent e) {
      EditorPane editor = getEditorTarget(e);
      if (editor == null)
        return;
      // The mode is read once on entry, so both checks below compare against the mode before this
      // action changed anything.
      int mode = getStateInfo(editor).getMode();
      // From line selection the mode first goes to default, and the next check then switches to
      // character selection. From character selection it returns to default and the selection
      // collapses; from any other mode it enters character selection.
      if (mode == ModalKeymap.ModeStateInfo.LINE_SELECTION) {
        getStateInfo(editor).setMode(ModalKeymap.ModeStateInfo.DEFAULT);
      }
      if (mode != ModalKeymap.ModeStateInfo.CHAR_SELECTION) {
        getStateInfo(editor).setMode(ModalKeymap.ModeStateInfo.CHAR_SELECTION);
      } else {
        getStateInfo(editor).setMode(ModalKeymap.ModeStateInfo.DEFAULT);
        editor.setCaretPosition(editor.getCaretPosition());
      }
    }

  }

  public static class VisualStudioSelectColumnAction extends VisualStudioAction {
    public VisualStudioSelectColumnAction(String name) {
      super(name);
     	putValue(LONG_DESCRIPTION, EditorResources.getResourceString(457));
  	putValue("ActionGroup", EditorResources.getResourceString(458));
    }

    public void actionPerformed(ActionEvent e) {
      EditorPane editor = getEditorTarget(e);
      if (editor == null)
        return;
      int mode = getStateInfo(editor).getMode();
      if (mode == ModalKeymap.ModeStateInfo.LINE_SELECTION) {
        getStateInfo(editor).setMode(ModalKeymap.ModeStateInfo.DEFAULT);
      }
      // Same toggle as the character action: from column selection it goes back to default and
      // collapses the selection, and from any other mode it extends the selection and enters
      // column selection.
      if (mode != ModalKeymap.ModeStateInfo.COLUMN_SELECTION) {
        // extend the selection by one character before entering column mode
        EditorActions.ACTION_SelectionForward.actionPerformed(e);
        getStateInfo(editor).setMode(ModalKeymap.ModeStateInfo.COLUMN_SELECTION);
      } else {
        getStateInfo(editor).setMode(ModalKeymap.ModeStateInfo.DEFAULT);
        editor.setCaretPosition(editor.getCaretPosition());
      }
    }

  }
}
