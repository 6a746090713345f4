package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

/**
 * Returns to the base Emacs keymap and clears the status prefix that the Escape or Ctrl-X keymaps
 * showed.
 */
public class EmacsActions$DefaultEscAction extends EmacsAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      target.setKeymap(EditorManager.getKeymap("Emacs"));
      EditorManager.showStatusMessage(target, " ", false, false);
    }
  }

  public EmacsActions$DefaultEscAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(35));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
