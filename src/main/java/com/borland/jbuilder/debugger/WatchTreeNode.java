/*
 * A watch entry in the tree that wraps the value node built from evaluating its descriptor and
 * passes children, icon and most actions through to it. Evaluation happens in the constructor when
 * no usable Variable is given, and again on reEvaluate. Each time, the descriptor's display
 * options are reapplied to the new wrapped node.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class WatchTreeNode extends DebugTreeNode {

  private DebugTreeNode wrappedNode;
  private Variable      variable;
  private WatchDescriptor descriptor;

  public String toString() {
    String nodeString = wrappedNode.toString();

    String expression = descriptor.getExprEx();
    // If the expression is qualified and the node text begins with its last segment and a colon,
    // the qualifier is prepended: "a.B.this.x" with node text "x: 5" gives "a.B.this.x: 5". Error
    // nodes keep their own text.
    int idx = expression.lastIndexOf('.');
    if (idx != -1 &&
        !(wrappedNode instanceof ErrorTreeNode) &&
        nodeString.startsWith(expression.substring(idx + 1) + ':'))
      nodeString = expression.substring(0, idx + 1) + nodeString;

    String description = descriptor.getDescription();

    // With the label n, the result is n in double quotes, then a space, then the node string.
    if (description.equals("")) {
      // no description, just use node's string
      return nodeString;
    }
    else {
      // use description if available, along with node treenode string
      return '"' + description + "\" " + nodeString;
    }
  }

  public TreeNode[] createNodes() {
    return wrappedNode.createNodes();
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    ActionGroup actionGroup = wrappedNode.getPopupActionGroup(tracker, tree);
    if (actionGroup == null) {
      actionGroup = new ActionGroup();
    }

    // Edit is offered only for symbol watches, while rename and delete are added for every watch.
    if (descriptor.isSymbolWatch()) {
      actionGroup.add(new EditWatchAction(this, tracker));
    }

    actionGroup.add(new RenameWatchAction(this, tracker));
    actionGroup.add(tree.getDeleteAction());
    return actionGroup;
  }

  public Icon getIcon() {
    return wrappedNode.getIcon();
  }

  protected DebugTreeNode getWrappedTreeNode() {
    return wrappedNode;
  }

  public Variable getVariable() {
    return variable;
  }

  public void reEvaluate(DebugJavaProcess process) {
    variable = process.getJavaEvaluator().evaluate(
        descriptor, process.getSuspendedThread());
    wrappedNode = DebugTreeNode.createValueNode(variable, variable.getValue(), descriptor, this);
    applyDisplayOptions();
  }

  public WatchDescriptor getDescriptor() {
    return descriptor;
  }

  public void setDescriptor(WatchDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  private void applyDisplayOptions() {
    int[] displayRange = descriptor.getArrayDisplayRange();
    if (displayRange[0] != -1)
      wrappedNode.setArrayDisplayRange(displayRange[0], displayRange[1]);
    wrappedNode.setDisplayInHex(descriptor.getDisplayInHex());
    wrappedNode.setExcludeNullValue(descriptor.getExcludeNullValue());
  }

  public WatchTreeNode(WatchDescriptor descriptor, Variable variable, DebugJavaProcess process) {
    // A missing variable, or one from another virtual machine, is evaluated again in the process's
    // suspended thread.
    if (variable == null || variable.virtualMachine() != process.virtualMachine()) {
      variable = process.getJavaEvaluator().evaluate(descriptor, process.getSuspendedThread());
    }

    this.descriptor = descriptor;
    this.variable = variable;

    wrappedNode = DebugTreeNode.createValueNode(variable, variable.getValue(), descriptor, this);
    applyDisplayOptions();
  }

}
