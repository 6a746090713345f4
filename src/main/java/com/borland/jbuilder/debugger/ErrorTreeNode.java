package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.Icon;

/**
 * A leaf that shows a message in place of a value or of children that could not be read.
 */
public class ErrorTreeNode extends DebugTreeNode {
  private Variable variable;
  private String message;
  private Icon icon = BrowserIcons.ICON_ERROR;

  public ErrorTreeNode(String message) {
    this.message = message;
    // An empty node list makes this a leaf with no children to build.
    setNodes(LazyTreeNode.EMPTY_NODES);
  }

  ErrorTreeNode(String message, Icon icon) {
    this(message);
    this.icon = icon;
  }

  public ErrorTreeNode(Variable variable, String message) {
    this(message);
    this.variable = variable;
  }

  public Variable getVariable() {
    return variable;
  }

  public boolean isRemovable() {
    return false;
  }

  public Icon getIcon() {
    return icon;
  }

  public String toString() {
    // With a variable the text reads "description = message"; without one it is just the message.
    return variable == null ? message : variable.getDescription() + " = " + message; //$NON-NLS-1$
  }
}
