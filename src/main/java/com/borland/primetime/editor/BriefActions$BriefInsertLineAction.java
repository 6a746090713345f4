package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.BadLocationException;

/*Moves the caret to the end of the line and inserts an indented new line,
 * recorded as one step in the Undo queue.
 * Unlike Copy and Cut, this action does not depend on the mode.
 */
public class BriefActions$BriefInsertLineAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    try {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       if (!textComponent.isEditable() || !textComponent.isEnabled()) {
          return;
       }
       // group add break and then move as one undoable action
       textComponent.startUndoGroup();
       // Going to the row end first makes SmartIndent open the new line below the current one, not
       // split it.
       int lineEnd = javax.swing.text.Utilities.getRowEnd(textComponent, textComponent.getCaretPosition());
       textComponent.setCaretPosition(lineEnd);
       // SmartIndent inserts the line break together with the indentation of the new line.
       EditorActions.ACTION_SmartIndent.actionPerformed(e);
       // Undo then removes the move and the new line in one step.
       textComponent.endUndoGroup();
     }
    }
    catch (BadLocationException ex) {
    }
   }
	 public BriefActions$BriefInsertLineAction(String name){
     super(name);		
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(179));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
