/*
 * Editor action that shows, read-only, the properties of a line breakpoint at a text view's caret;
 * update enables it only when such breakpoints exist.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

class BreakpointPropertiesAction extends UpdateAction {

  BreakpointPropertiesAction(String text, char mnemonic, String longDescription) {
    super(text, mnemonic, longDescription);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() instanceof TextView) {
      LineBreakpointTreeNode[] nodes = DebuggerActions.getLineBreakpointNodesAtCaret((TextView)e.getSource());
      if (nodes != null) {
        EditorPane editor = ((TextView)e.getSource()).getEditor();
        // When several breakpoints share the caret position, only the first in the returned array
        // is shown.
        nodes[0].showBreakpointPropertiesReadOnly(editor,ResourceStrings.getString(77));
      }
    }
  }

  public void update(Object context) {
    LineBreakpointTreeNode[] nodes = null;
    if (context instanceof TextView) {
      nodes = DebuggerActions.getLineBreakpointNodesAtCaret((TextView)context);
    }
    // A non-text-view context or a null result leaves the action disabled.
    setEnabled(nodes != null);
  }

}
