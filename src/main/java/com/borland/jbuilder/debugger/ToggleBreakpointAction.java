/*
 * Editor action that toggles all line breakpoints at a text view's caret as a group, showing a
 * check icon while any of them is enabled.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class ToggleBreakpointAction extends UpdateAction {

  ToggleBreakpointAction(String text, char mnemonic, String longDescription) {
    super(text, mnemonic, longDescription);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() instanceof TextView) {
      LineBreakpointTreeNode[] nodes = DebuggerActions.getLineBreakpointNodesAtCaret((TextView)e.getSource());
      if (nodes != null) {
        boolean hasEnabled = false;
        // If any breakpoint at the caret is enabled, all are disabled; all are enabled only when
        // none was. For example, one enabled and one disabled both end up disabled.
        for (int i = 0; i < nodes.length && !hasEnabled; i++) {
          if (nodes[i].isBreakpointEnabled()) hasEnabled = true;
        }
        for (int i = 0; i < nodes.length; i++) {
          nodes[i].enableBreakpointAllProcesses(!hasEnabled);
        }
      }
    }
  }

  public void update(Object context) {
    LineBreakpointTreeNode[] nodes = null;
    if (context instanceof TextView) {
      boolean hasEnabled = false;
      nodes = DebuggerActions.getLineBreakpointNodesAtCaret((TextView)context);
      if (nodes != null) {
        // Same any-enabled scan as actionPerformed, here driving the check icon.
        for (int i = 0; i < nodes.length && !hasEnabled; i++) {
          if (nodes[i].isBreakpointEnabled()) hasEnabled = true;
        }
      }
      putValue(Action.SMALL_ICON, hasEnabled ? BrowserIcons.ICON_CHECKED : null);
    }
    // Enabled only for a text view with breakpoints at the caret; other contexts leave the icon as
    // it was.
    setEnabled(nodes != null);
  }

}
