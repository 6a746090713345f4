package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.BadLocationException;

/**
 * Brief end sequence:
 * (1) if the last action was not an end action, or we are not at the end of the line, go to end line
 * (2) otherwise go to bottom of screen
 * (3) if that did not move the caret, go to the end of the document
 */
public class BriefActions$BriefEndAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    try {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       javax.swing.Action lastAction=textComponent.getLastAction();
       boolean s=false;
       if (lastAction != null && lastAction.getValue(javax.swing.Action.NAME) != null) {
         // Repeating any end action, Brief or built-in, counts as a repeated End.
         s=lastAction.getValue(javax.swing.Action.NAME).equals(BriefActions.ACTION_BriefEnd.getValue(javax.swing.Action.NAME));
         s = s || lastAction.getValue(javax.swing.Action.NAME).equals(BriefActions.ACTION_BriefSelectionEnd.getValue(javax.swing.Action.NAME));
         s = s || lastAction.getValue(javax.swing.Action.NAME).equals(EditorActions.ACTION_EndLine.getValue(javax.swing.Action.NAME));
         s = s || lastAction.getValue(javax.swing.Action.NAME).equals(EditorActions.ACTION_SelectionEndLine.getValue(javax.swing.Action.NAME));
       }
        
       int caretPos = textComponent.getCaretPosition();
       // Escalation happens only when the previous action was an end action and the caret already
       // sits at the row end.
       if (s && (caretPos == javax.swing.text.Utilities.getRowEnd(textComponent,caretPos))){
       	if (extendSelection) {
       	  EditorActions.ACTION_SelectionBottomOfScreen.actionPerformed(e);
       	}
       	else {
           EditorActions.ACTION_BottomOfScreen.actionPerformed(e);
       	}
       	// if the caret did not move, go to the end of the document
       	int newCaretPos = textComponent.getCaretPosition();
       	// An unchanged caret means the bottom of the screen was already reached, so the next step
       	// is the document end.
       	if (caretPos == newCaretPos) {
       		if (extendSelection) {
    		    EditorActions.ACTION_SelectionEnd.actionPerformed(e);	
       		}
       		else {
       	    EditorActions.ACTION_End.actionPerformed(e);       			
       		}
       	}
       }
       else {
       	if (extendSelection) {
       		EditorActions.ACTION_SelectionEndLine.actionPerformed(e);
       	}
       	else {
           EditorActions.ACTION_EndLine.actionPerformed(e);
       	}
       }
     }
    }
    catch (BadLocationException ex) {
    }
   }
	boolean extendSelection;
	 public BriefActions$BriefEndAction(String name, boolean extendSelection){
     super(name);		
     this.extendSelection=extendSelection;
     if (this.extendSelection)
        putValue(Action.LONG_DESCRIPTION, EditorStrings.get(184));
     else
        putValue(Action.LONG_DESCRIPTION, EditorStrings.get(175));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
	}
