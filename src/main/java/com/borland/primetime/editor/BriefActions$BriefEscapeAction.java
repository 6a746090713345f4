package com.borland.primetime.editor;

import javax.swing.Action;

/**Brief Escape resets the selection mode and clears the selection*/
public class BriefActions$BriefEscapeAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       // reset the selection state
       getStateInfo(textComponent).setMode(0);
       int caretPos = textComponent.getCaretPosition();
       // A negative position is skipped; otherwise, setting the caret to itself collapses any
       // selection.
       if (caretPos >= 0) {
        textComponent.setCaretPosition( caretPos);
       }
     }
   }
	 public BriefActions$BriefEscapeAction(String name){
     super(name);		
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(176));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
