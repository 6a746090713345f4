package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorActions$KeymapSwitchAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

/**
 * Switches to the Escape keymap and shows the prefix in the status bar.
 */
public class EmacsActions$SetEscKeyAction extends EmacsAction
    implements EditorActions$KeymapSwitchAction {
  public void actionPerformed(ActionEvent evt) {
    EditorPane target = getEditorTarget(evt);
    if (target != null) {
      target.setKeymap(EditorManager.getKeymap("Escape"));
      EditorManager.showStatusMessage(target, "Escape ", false, false);
    }
  }

  public EmacsActions$SetEscKeyAction(String name) {
    super(name);
    putValue("LongDescription", PageTabs.getString(54));
    putValue("ActionGroup", PageTabs.getString(56));
  }
}
