package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorActions$KeymapSwitchAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

/**
 * Switches to the Ctrl-X keymap, so the next key is read as a Ctrl-X command, and shows the prefix
 * in the status bar.
 */
public class EmacsActions$SetControlXAction extends EmacsAction
    implements EditorActions$KeymapSwitchAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      target.setKeymap(EditorManager.getKeymap("Control-X"));
      EditorManager.showStatusMessage(target, "Ctrl-X ", false, false);
    }
  }

  public EmacsActions$SetControlXAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(53));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
