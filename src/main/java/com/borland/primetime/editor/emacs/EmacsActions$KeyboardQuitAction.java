package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

/**
 * Cancels a pending prefix mode by resetting mode to 0, and beeps.
 */
public class EmacsActions$KeyboardQuitAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      getStateInfo(target).mode = 0;
      target.getToolkit().beep();
    }
  }

  public EmacsActions$KeyboardQuitAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(41));
    putValue("ActionGroup", PageTabs.getString(56));
  }

}
