/*
 * Supplies the editor's context menu with the debugger's editor breakpoint action group for any
 * pane, at priority 20.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;

class DebuggerContextActionProvider2
    implements EditorContextActionProvider {
  public int getPriority() {
    return 20;
  }

  public Action getContextAction(EditorPane target) {
    return DebuggerActions.getEditorBreakpointGroup();
  }
}
