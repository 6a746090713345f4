package com.borland.jbuilder.wizard.deployment;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A tree whose checkable nodes show a check box, toggled by a click or the space bar.
 */
class DependencyTree extends JTree {
  DependencyTree(Object owner) {
    setCellRenderer(new CheckRenderer());
    setShowsRootHandles(true);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // A press on a row's label toggles it at once, without selecting it first.
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path != null)
          toggle(path);
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE && getSelectionPath() != null)
          toggle(getSelectionPath());
      }
    });
  }

  void toggle(TreePath path) {
    Object node = path.getLastPathComponent();
    // Only checkable nodes toggle; the children keep their own checks.
    if (node instanceof CheckableTreeNode && ((CheckableTreeNode) node).isCheckable()) {
      CheckableTreeNode c = (CheckableTreeNode) node;
      c.setChecked(!c.isChecked());
      // Only repaints; the tree model is not told.
      repaint();
    }
  }

  /**
   * One check box draws every cell, so each call sets its text, font and state again.
   */
  static class CheckRenderer extends JCheckBox implements TreeCellRenderer {
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
        boolean expanded, boolean leaf, int row, boolean hasFocus) {
      setText(String.valueOf(value));
      setOpaque(false);
      setFont(tree.getFont());
      if (value instanceof CheckableTreeNode) {
        CheckableTreeNode c = (CheckableTreeNode) value;
        setSelected(c.isChecked());
        // Leaves that can't be checked show as disabled, while parents that can't be checked stay
        // enabled.
        setEnabled(c.isCheckable() || !c.isLeaf());
      }
      setBorderPaintedFlat(true);
      return this;
    }
  }
}
