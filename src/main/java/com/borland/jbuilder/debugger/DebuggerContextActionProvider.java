/*
 * Offers the debugger's editor action group as the editor context action, at priority 19, while
 * DebugInfoManager reports debugging; otherwise it offers no action and returns null.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;

class DebuggerContextActionProvider implements EditorContextActionProvider {
  public int getPriority() { 
      return 19;
  }
  
  public Action getContextAction(EditorPane pane) {
      if (DebugInfoManager.isDebugging()) {
          return DebuggerActions.getEditorActionGroup();
      }
      else
          return null;

  }
  
}
