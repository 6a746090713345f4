/*
 * Tree renderer that keeps the default selection and focus painting, but for project tree nodes
 * shows the wrapped node's display name and icon.
 */
package com.borland.primetime.ide;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class ProjectTreeCellRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean isSelected,
                                                boolean isExpanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {

    // The superclass call comes first, so its text and icon can then be overwritten. Other values
    // keep the default text.
    super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded,
                                       leaf, row, hasFocus);

    if (value instanceof ProjectTreeNode) {

      ProjectTreeNode node = (ProjectTreeNode) value;

      this.setText(ProjectTreeNode.getNode(node).getDisplayName());

      this.setIcon(ProjectTreeNode.getNode(node).getDisplayIcon());

    }

    // Returns itself, as the default renderer does, so one label paints every row.
    return this;

  }

  // **************************************************************************

  ProjectTreeCellRenderer(ProjectTree projectTree) {
  }

}
