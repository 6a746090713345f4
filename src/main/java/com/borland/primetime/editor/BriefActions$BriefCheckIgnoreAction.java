package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**Passes the event on to the keymap's default action, unless the key is to be ignored;
 in that case the key is swallowed once and the ignore flag is cleared.
 */
public class BriefActions$BriefCheckIgnoreAction extends BriefAction {
	 public void actionPerformed(ActionEvent e) {
	    EditorPane textComponent=getEditorTarget(e);
     if (textComponent != null) {
       // The flag is set by Undo or by a '+' or '-' command; clearing it here means exactly one
       // following key is swallowed.
       if (getStateInfo(textComponent).ignoringKey()){
          getStateInfo(textComponent).setIgnoringKey(false);
       }
       else {
         // Every non-ignored key falls through to the keymap default action, usually plain
         // character insertion.
         EditorManager.getKeymap().getDefaultAction().actionPerformed(e);
       }
     }
   }
   public BriefActions$BriefCheckIgnoreAction(String name){
     super(name);
     putValue(Action.LONG_DESCRIPTION, EditorStrings.get(171));
     putValue("ActionGroup", EditorStrings.get(186));
   }
 }
