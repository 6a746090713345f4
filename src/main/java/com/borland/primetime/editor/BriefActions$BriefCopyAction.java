package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

/**Copies the selection. Without a selection, or right after a Find or Find Again operation,
 * copies the current line instead.
 * The copy mode used is recorded in the keymap for a later paste.
 */
public class BriefActions$BriefCopyAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       String key=e.getActionCommand();
       // charAt(0) throws on an empty command string; only null is guarded.
       if ((key != null) && (key.charAt(0)=='+'))
       	// a '+' command makes the following key be ignored
       	getStateInfo(textComponent).setIgnoringKey(true);
       // was Find or Find Again the last action?
       boolean usingSearch=false;
       javax.swing.Action lastAction=textComponent.getLastAction();
       if (lastAction != null) {
     	   Object actionName = lastAction.getValue(javax.swing.Action.NAME);
     	   if (actionName != null) {
     	 	   // Search is detected by comparing action names, so a renamed search action would
     	 	   // silently stop forcing a line copy.
     	 	   usingSearch=actionName.equals(EditorActions.ACTION_SearchDialog.getValue(javax.swing.Action.NAME)) ||
     	 	   actionName.equals(EditorActions.ACTION_SearchAgain.getValue(javax.swing.Action.NAME));
     	   }
       }
       try {
       	// group as one undoable action
     	  textComponent.startUndoGroup();
     	  Caret caret=textComponent.getCaret();
     	  int dot = caret.getDot();
     	  int mark = caret.getMark();
     		BriefKeymap keymap=(BriefKeymap)EditorManager.getKeymap();
     		// if there is a selection and no search was just done, do a normal copy
         if ((dot != mark ) && ! usingSearch) {
           textComponent.copy();
           // Setting the caret to its own position collapses the selection after the copy.
           textComponent.setCaretPosition( textComponent.getCaretPosition());
           keymap.setCopyMode(getStateInfo(textComponent).getMode());
         }
         else {
           // copy the current line
           int caretPos=textComponent.getCaretPosition();
           int startPos = javax.swing.text.Utilities.getRowStart(textComponent,caretPos);
           int endPos = javax.swing.text.Utilities.getRowEnd(textComponent, caretPos);
           // Selecting from row start to row end puts the line text, without its line break, on
           // the clipboard.
           textComponent.setCaretPosition(startPos);
           textComponent.moveCaretPosition(endPos);
           // copy
           textComponent.copy();
           // Restoring the original caret also drops the temporary line selection.
           textComponent.setCaretPosition(caretPos);
           // Copy mode 1 tells Paste to insert the clipboard as a whole line above the current
           // line.
           keymap.setCopyMode(1);
         }
         // reset the selection mode
         getStateInfo(textComponent).setMode(0);
         // end undo group so that previous operations undo separately
         textComponent.endUndoGroup();
       }
       catch (BadLocationException ex) {
       }
     }
    }
	 public BriefActions$BriefCopyAction(String name){
	 	super(name);
    putValue(Action.LONG_DESCRIPTION, EditorStrings.get(172));
    putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
