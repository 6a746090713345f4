package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

/**
 * Leaves any special selection mode and drops the current selection.
 */
public class VisualStudioActions$VisualStudioEscapeAction extends VisualStudioAction {
	public VisualStudioActions$VisualStudioEscapeAction(String name) {
    super(name);
   	putValue(LONG_DESCRIPTION, EditorResources.getResourceString(455));
	putValue("ActionGroup", EditorResources.getResourceString(458));
  }

  public void actionPerformed(ActionEvent e) {
    EditorPane editor = getEditorTarget(e);
    if (editor == null)
      return;
    // Mode 0 also clears the status message set by VisualStudioStateInfo.
    getStateInfo(editor).setMode(0);
    int caretPos = editor.getCaretPosition();
    // Setting the caret to its own position moves the mark onto the dot, which collapses the
    // selection.
    if (caretPos >= 0)
      editor.setCaretPosition(caretPos);
  }

}
