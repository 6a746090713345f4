package com.borland.primetime.editor;

import javax.swing.Action;

/*Marks the key that triggered this action to be ignored and then performs a normal undo.
 */
public class BriefActions$BriefUndoAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       // ignore the key that triggered the undo
       getStateInfo(textComponent).setIgnoringKey(true);
       EditorActions.ACTION_Undo.actionPerformed(e);				
     }    
   }
	 public BriefActions$BriefUndoAction(String name){
     super(name);		
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(187));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
