/*
 * Tree of debugger values for one watch expression, drawn in tooltip colours. Each constructor
 * installs an InspectExpressionNode root, stores the descriptor and variable, then rebuilds the
 * tree and opens the root's first child. When useDebugRenderer is set, rows go through one static
 * renderer shared by every instance.
 */
package com.borland.jbuilder.debugger;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class ExpressionTree extends ThreadTree {
  /**
   * Shared by all instances; the listener added in the static block reacts to UIManager property
   * changes.
   */
  protected static DefaultTreeCellRenderer inspectorDefaultTreeCellRenderer = new DefaultTreeCellRenderer();
  Variable variable = null;
  boolean useDebugRenderer;
  WatchDescriptor descriptor;
  static {
    UIManager.addPropertyChangeListener(new InspectorRendererResetListener());
  }

  public boolean needToUpdateNodesThroughTree() {
    return true;
  }

  /**
   * Error rows are gray; a selected row takes the tooltip background as foreground, and the
   * selection background is the tooltip foreground, so the colours invert on selection.
   */
  private void applyRendererColors(boolean selected, boolean error) {
    if (error) {
      // getTreeCellRendererComponent sets the foreground color to the fgSelectionColor
      // which we don't want for an error so override it here
      inspectorDefaultTreeCellRenderer.setForeground(java.awt.Color.gray);
    } else if (selected) {
      inspectorDefaultTreeCellRenderer.setForeground(UIManager.getColor("ToolTip.background"));
    } else {
      inspectorDefaultTreeCellRenderer.setForeground(UIManager.getColor("ToolTip.foreground"));
    }
    inspectorDefaultTreeCellRenderer.setBackground(UIManager.getColor("ToolTip.background"));

  }


 /**
   * Renders nodes in tool tip colours when the debug renderer is in use
   */  
  public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {


    // Without the debug renderer, rows are drawn by ThreadTree's renderer.
    if (!this.useDebugRenderer) {
      return super.getTreeCellRendererComponent(
        tree,
        value,
        sel,
        expanded,
        leaf,
        row,
        hasFocus);
    } else if (value instanceof DebugTreeNode) {
      DebugTreeNode dtn = (DebugTreeNode) value;
      inspectorDefaultTreeCellRenderer.getTreeCellRendererComponent(
        tree,
        dtn.getDisplayText(),
        sel,
        expanded,
        leaf,
        row,
        hasFocus);
      inspectorDefaultTreeCellRenderer.setIcon(dtn.getIcon());
      // Bit 1 of the node's style marks an error value.
      applyRendererColors(sel, (dtn.getStyle() & 1) != 0);
    } else {
      inspectorDefaultTreeCellRenderer.getTreeCellRendererComponent(
        tree,
        value,
        sel,
        expanded,
        leaf,
        row,
        hasFocus);
      applyRendererColors(sel, false);
    }
    inspectorDefaultTreeCellRenderer.setBackgroundNonSelectionColor (UIManager.getColor("ToolTip.background"));
    inspectorDefaultTreeCellRenderer.setBackgroundSelectionColor(UIManager.getColor("ToolTip.foreground"));
    return inspectorDefaultTreeCellRenderer;
  }

/**
  * Load up all the info
  */
  private void rebuildTree() {
    rebuild();

    // open up the first child of the root
    Object root = this.getModel().getRoot();
    // Assumes the root has at least one child after rebuild, since child 0 is requested directly.
    expandPath(new TreePath(root).pathByAddingChild(getModel().getChild(root, 0)));

  }

  private void initRootNode() {
    setRootNode(new InspectExpressionNode(this));
  }

  public ExpressionTree(DebugJavaProcessTracker processTracker,
                      WatchDescriptor descriptor,
                      Variable variable,
                      boolean useWatchRenderer) {
    super(processTracker, null);
    initRootNode();
    this.descriptor = descriptor;
    this.variable = variable;
    this.useDebugRenderer = useWatchRenderer;
    // rebuildTree runs only after descriptor, variable and renderer flag are assigned.
    rebuildTree();
  }

  public ExpressionTree(DebugJavaProcessTracker processTracker,
                      String exp,
                      Variable variable,
                      boolean useWatchRenderer) {
    super(processTracker, null);
    initRootNode();
    // Builds a descriptor from the bare expression, with no class, method or thread context.
    descriptor = new WatchDescriptor(exp, null);
    this.variable = variable;
    this.useDebugRenderer = useWatchRenderer;
    rebuildTree();
  }




}
