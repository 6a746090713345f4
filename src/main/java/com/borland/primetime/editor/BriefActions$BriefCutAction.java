package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

/**Cuts the selection. Without a selection, or right after a Find or Find Again operation,
 * cuts the current line together with its line break instead.
 * The copy mode used is recorded in the keymap for a later paste.
 */
public class BriefActions$BriefCutAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       if (!textComponent.isEditable() || !textComponent.isEnabled()) {
          return;
       }       
       String key=e.getActionCommand();
       // As in Copy, an empty command string would throw at charAt(0).
       if ((key != null) && (key.charAt(0)=='-'))
       	// a '-' command makes the following key be ignored
       	getStateInfo(textComponent).setIgnoringKey(true);
       // was Find or Find Again the last action?
       boolean usingSearch=false;
       javax.swing.Action lastAction=textComponent.getLastAction();
       if (lastAction != null) {
     	   Object actionName = lastAction.getValue(javax.swing.Action.NAME);
     	   if (actionName != null) {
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
     		// if there is a selection and no search was just done, do a normal cut
         if ((dot != mark ) && ! usingSearch) {
           // cut() does nothing in a read-only editor, which the editable check above already
           // excludes.
           textComponent.cut();
           int copyMode = getStateInfo(textComponent).getMode();
           keymap.setCopyMode(copyMode);
           // In mode 1 the character after the cut selection is also deleted.
           if (copyMode == 1) {
             // in mode 1 also delete the next character
             EditorActions.ACTION_DeleteNextChar.actionPerformed(e);
           }
         }
         else {
           // cut the current line
           int caretPos=textComponent.getCaretPosition();
           int startPos = javax.swing.text.Utilities.getRowStart(textComponent,caretPos);
           int endPos = javax.swing.text.Utilities.getRowEnd(textComponent, caretPos);
           textComponent.setCaretPosition(startPos);
           textComponent.moveCaretPosition(endPos);
           // cut
           textComponent.cut();
           // delete the EOL
           EditorActions.ACTION_DeleteNextChar.actionPerformed(e);
           // set copy mode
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
	 public BriefActions$BriefCutAction(String name){
    super(name);		
    putValue(Action.LONG_DESCRIPTION, EditorStrings.get(173));
    putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
