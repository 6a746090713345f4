package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Turns mode 2 on and off, the same way the select char action handles mode 4. Leaving the mode
 * collapses the selection.
 */
public class VisualStudioActions$VisualStudioSelectColumnAction extends VisualStudioAction {
  public VisualStudioActions$VisualStudioSelectColumnAction(String name) {
    super(name);
   	putValue(LONG_DESCRIPTION, EditorResources.getResourceString(457));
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
    if (mode != 2) {
      // extend the selection by one character before entering column mode
      EditorActions.ACTION_SelectionForward.actionPerformed(e);
      getStateInfo(editor).setMode(2);
    } else {
      getStateInfo(editor).setMode(0);
      editor.setCaretPosition(editor.getCaretPosition());
    }
  }

}
