package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.Caret;

/**
 * PrevWord moves to the previous word, extending the selection while a selection mode is active
 */
public class BriefActions$BriefPreviousWordAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       int mode = getStateInfo(textComponent).getMode();
       // mode 1 is cancelled by a word move
       if (mode == 1) {
       	getStateInfo(textComponent).setMode(0);
       }       
       Caret caret=textComponent.getCaret();
     	  int mark = caret.getMark();
     	  int dot = caret.getDot();
       if (getStateInfo(textComponent).getMode() == 0){
          EditorActions.ACTION_PreviousWord.actionPerformed(e);
       }
       else {
       	 EditorActions.ACTION_SelectionPreviousWord.actionPerformed(e);	
       }
       if (mode == 2 || mode == 8){
       	// when the caret crosses the anchor, keep the anchor character selected
     	  int newDot = textComponent.getCaret().getDot();
     	  // Mirror of NextWord: here the anchor was behind the caret, and the move carried the
     	  // caret back past it.
     	  if (mark < dot) {
     	  	if (newDot <= mark) {
     	  		// move the anchor
     	  		textComponent.setCaretPosition(mark + 1);
  				    // and select
  				    textComponent.moveCaretPosition(newDot);
     	  	}
     	  }
     	}     	
     }
    }
	 public BriefActions$BriefPreviousWordAction(String name){
     super(name);		
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(182));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
