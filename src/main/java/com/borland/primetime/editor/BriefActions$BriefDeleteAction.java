package com.borland.primetime.editor;

import javax.swing.Action;

/*Deletes the next character, and one more when in mode 1; then resets the selection mode*/
public class BriefActions$BriefDeleteAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       // perform usual delete
       EditorActions.ACTION_DeleteNextChar.actionPerformed(e);
       // Mode 1 deletes two characters in total; every other mode deletes one.
       if (getStateInfo(textComponent).getMode() == 1){
          EditorActions.ACTION_DeleteNextChar.actionPerformed(e);
       }
       getStateInfo(textComponent).setMode(0);
     }
    }
		 public BriefActions$BriefDeleteAction(String name){
     super(name);		
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(174));
     putValue("ActionGroup", EditorStrings.get(186));
		 }
		}
