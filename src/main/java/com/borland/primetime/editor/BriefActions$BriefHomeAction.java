package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.BadLocationException;

/**
 * Brief home sequence:
 * (1) if the last action was not a home action, or we are not at the start of the line, go to begin line
 * (2) otherwise, if we are not at the top of the screen, go to top of screen
 * (3) otherwise go to the start of the document
 */
public class BriefActions$BriefHomeAction extends BriefAction {
	 public void actionPerformed(java.awt.event.ActionEvent e) {
    try {
    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       javax.swing.Action lastAction=textComponent.getLastAction();
       boolean h=false;
       if (lastAction != null && lastAction.getValue(javax.swing.Action.NAME) != null) {
         h=lastAction.getValue(javax.swing.Action.NAME).equals(BriefActions.ACTION_BriefHome.getValue(javax.swing.Action.NAME));
         h = h || lastAction.getValue(javax.swing.Action.NAME).equals(BriefActions.ACTION_BriefSelectionHome.getValue(javax.swing.Action.NAME));
         h = h || lastAction.getValue(javax.swing.Action.NAME).equals(EditorActions.ACTION_BeginLine.getValue(javax.swing.Action.NAME));
         h = h || lastAction.getValue(javax.swing.Action.NAME).equals(EditorActions.ACTION_SelectionBeginLine.getValue(javax.swing.Action.NAME));         
       }
        
       int caretPos = textComponent.getCaretPosition();
       // The first press, or any press away from the row start, only goes to the line start.
       if (h && (caretPos == javax.swing.text.Utilities.getRowStart(textComponent,caretPos))){
	        java.awt.Rectangle r=new java.awt.Rectangle();
	        textComponent.computeVisibleRect(r);
	        // viewToModel of the visible top-left corner gives the first visible offset; if the
	        // caret is already there, the next step is the document start.
	        if (textComponent.viewToModel(new java.awt.Point(r.x,r.y)) == caretPos ) {
	        	if (extendSelection) {
	        		EditorActions.ACTION_SelectionBegin.actionPerformed(e);
	        	}
	        	else {
	        		EditorActions.ACTION_Begin.actionPerformed(e);
	        	}
	        }
	        else {
	        	if (extendSelection) {
	        		EditorActions.ACTION_SelectionTopOfScreen.actionPerformed(e);
	        	}
	        	else {
	              EditorActions.ACTION_TopOfScreen.actionPerformed(e);
	              }	        	
	        }
       }
       else {
       	if (extendSelection) {
       		EditorActions.ACTION_SelectionBeginLine.actionPerformed(e);
       	}
       	else {
    	    EditorActions.ACTION_BeginLine.actionPerformed(e);        		
       	}
       }
     }
    }
    catch (BadLocationException ex) {
    }
   }
	boolean extendSelection;
	 public BriefActions$BriefHomeAction(String name, boolean extendSelection){
     super(name);		
     this.extendSelection=extendSelection;
     if (this.extendSelection)
        putValue(Action.LONG_DESCRIPTION, EditorStrings.get(185));
     else
        putValue(Action.LONG_DESCRIPTION, EditorStrings.get(178));        	
     putValue("ActionGroup", EditorStrings.get(186));
	 }
 }
