package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Turns mode 4 on and off. In mode 1 the local mode stays 1 after the reset to 0, so the action
 * still goes on to mode 4.
 */
public class VisualStudioActions$VisualStudioSelectCharAction extends VisualStudioAction {

  public VisualStudioActions$VisualStudioSelectCharAction(String name) {
    super(name);
   	putValue(LONG_DESCRIPTION, EditorResources.getResourceString(456));
	putValue("ActionGroup", EditorResources.getResourceString(458));
  }

  public void actionPerformed(ActionEvent e) {
    EditorPane editor = getEditorTarget(e);
    if (editor == null)
      return;
    int mode = getStateInfo(editor).getMode();
    if (mode == 1) {
      getStateInfo(editor).setMode(0);
    }
    if (mode != 4) {
      getStateInfo(editor).setMode(4);
    } else {
      getStateInfo(editor).setMode(0);
      // Re-setting the caret in place moves the mark to the dot, so the selection collapses when
      // the mode ends.
      editor.setCaretPosition(editor.getCaretPosition());
    }
  }

}
