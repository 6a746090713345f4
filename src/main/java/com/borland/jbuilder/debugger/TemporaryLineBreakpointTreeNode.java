package com.borland.jbuilder.debugger;

import com.borland.primetime.node.FileNode;

/**
 * The one-shot breakpoint of Run to Cursor. It is not listed, marked or saved; the process removes
 * it at the next stop.
 */
class TemporaryLineBreakpointTreeNode extends LineBreakpointTreeNode implements OptionlessBreakpoint {

  public String createSaveString() {
    // Null keeps this breakpoint out of the saved project.
    return null;
  }

  public boolean isRemovable() {
    // It cannot be deleted from the tree's popup.
    return false;
  }

  public void markLine(boolean enabled, com.borland.primetime.editor.Gutter gutter, boolean verified) {
  }

  public void updateVisualBreakpoint() {
  }

  public boolean isBreakpointDisabledForCurrentConfiguration() {
    // Per-configuration disabling is ignored, so Run to Cursor always stops.
    return false;
  }

  public TemporaryLineBreakpointTreeNode(String className, int line, FileNode node, BreakpointTreeModel model) {
    super(className, line, node, model);
  }
}
