package com.borland.primetime.editor;

import javax.swing.Action;

/*
 * Without an active selection mode, starts the mode chosen by the first character of the
 * action command: 'a' -> 4, 'c' -> 2, 'm' -> 8, anything else -> 0.
 * With an active selection mode, cancels it and clears the selection.
 */
public class BriefActions$BriefSelectCharAction extends BriefAction
{
    public void actionPerformed(java.awt.event.ActionEvent e) {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       int currentMode = getStateInfo(textComponent).getMode();
       // Mode 1 is reset here, but currentMode is still 1, so the press falls into the else branch
       // and only clears the selection.
       if (currentMode == 1) {
       	getStateInfo(textComponent).setMode(0);
       }       	
       if (currentMode == 0){
	       String key=e.getActionCommand();
	       if (key != null){
	 	    // As in Copy, an empty command string would throw at charAt(0).
	 	    int key0=(int)key.charAt(0);
	 	    // 'm' and 'c' start by selecting the character at the caret
	 	    if ((key0 == 'm') || (key0 == 'c'))
		       	ACTION_SelectionForward.actionPerformed(e);
	      	// set the mode for the key
	 	    switch (key0){
 		    	case 'm' : getStateInfo(textComponent).setMode(8);break;
 		    	case 'c' : getStateInfo(textComponent).setMode(2);break;
 		    	case 'a' : getStateInfo(textComponent).setMode(4);break;
 		    	// An unknown key leaves mode 0, so the press has no effect beyond the forward
 		    	// selection done for 'm' or 'c'.
 		    	default : getStateInfo(textComponent).setMode(0);
 		    	}
	       }
       }
       else {
         //now reset the MODE
         getStateInfo(textComponent).setMode(0);
         // clear the selection
         textComponent.setCaretPosition( textComponent.getCaretPosition());
       }    
     }  
   }	
	 public BriefActions$BriefSelectCharAction(String name){	
     super(name);
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(183));
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
