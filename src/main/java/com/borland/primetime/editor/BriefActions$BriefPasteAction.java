package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/* A line copy (copy mode 1) is pasted as a new line above the current one, and the caret
 * moves down with the text it was on. Other copies are pasted at the caret; in copy mode 2
 * the caret then returns to where it was and moves one line down.
 */
public class BriefActions$BriefPasteAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    try {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       if (!textComponent.isEditable() || !textComponent.isEnabled()) {
          return;
       }
 	     // The original caret is recorded before any move, because both paste branches return to
 	     // it.
 	     int caretPos = textComponent.getCaretPosition();
       // group the paste and the moves as one undoable action
 	     textComponent.startUndoGroup();
       BriefKeymap keymap=(BriefKeymap)EditorManager.getKeymap();
    		// perform appropriate paste
       if ( keymap.getCopyMode() == 1){
         Element root = textComponent.getDocument().getDefaultRootElement();
         // get line count
        	int initialLines = root.getElementCount(); 
         // move to start of line and insert break
         textComponent.setCaretPosition( javax.swing.text.Utilities.getRowStart(textComponent,caretPos));
         // OpenLine inserts a break at the row start, so the pasted text goes into an empty line
         // above the current one.
         EditorActions.ACTION_OpenLine.actionPerformed(e);
         EditorActions.ACTION_Paste.actionPerformed(e);
         textComponent.setCaretPosition( caretPos);
         //move down for each line added
      		for (int i=root.getElementCount()-initialLines;i>0;i--) {
        	  EditorActions.ACTION_Down.actionPerformed(e);
        	}
       }       
       else {
         EditorActions.ACTION_Paste.actionPerformed(e);
         // Copy mode 2 returns to the original position and moves one line down, instead of
         // staying after the pasted text.
         if ( keymap.getCopyMode() == 2){
         	// move from this line to the next...
           textComponent.setCaretPosition( caretPos);
         	EditorActions.ACTION_Down.actionPerformed(e);
         }
       }
       // end undo group so that previous operations undo separately
       textComponent.endUndoGroup();     
     }    
    }
    catch (BadLocationException ex) {
    }
   }
	 public BriefActions$BriefPasteAction(String name){	
	 	super(name);
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(181));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
