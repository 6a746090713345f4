package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.Caret;

/**
 * NextWord moves to the next word, extending the selection while a selection mode is active
 */
public class BriefActions$BriefNextWordAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       // The mode is saved before mode 1 is reset, so the anchor check below still uses the
       // original mode.
       int mode = getStateInfo(textComponent).getMode();
       // mode 1 is cancelled by a word move
       if (mode == 1) {
       	getStateInfo(textComponent).setMode(0);
       }  
       Caret caret=textComponent.getCaret();
     	  int mark = caret.getMark();
     	  int dot = caret.getDot();
       if (getStateInfo(textComponent).getMode() == 0) {
       	 EditorActions.ACTION_NextWord.actionPerformed(e);
       }
       else {
       	 EditorActions.ACTION_SelectionNextWord.actionPerformed(e);	
       }
       if (mode == 2 || mode == 8){
       	// when the caret crosses the anchor, keep the anchor character selected
     	  int newDot = textComponent.getCaret().getDot();
     	  // This is the case where the anchor was ahead of the caret and the word move carried the
     	  // caret past it.
     	  if (mark > dot) {
     	  	if (newDot >= mark) {
     	  		// move the anchor
     	  		textComponent.setCaretPosition(mark - 1);
  				    // and select
  				    textComponent.moveCaretPosition(newDot);
     	  	}
     	  }
     	}
     }
    }
   
	 public BriefActions$BriefNextWordAction(String name){
     super(name);
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(180));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
