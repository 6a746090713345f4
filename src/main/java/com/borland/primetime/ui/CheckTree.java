package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A tree of CheckTreeNodes; checkable nodes show a check box that a click on the box or the
 * space bar toggles.
 */
public class CheckTree extends JTree {
  /**
   * One component paints every row and is reconfigured on each call. Every property must be set
   * each time, or a value from the row painted before shows through.
   */
  private CheckBoxCellRenderer checkRenderer = new CheckBoxCellRenderer();

  public CheckTree() {
    setRootVisible(false);
    setShowsRootHandles(true);
    setCellRenderer(new TreeCellRenderer() {
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                    boolean expanded, boolean leaf, int row,
                                                    boolean hasFocus) {
        checkRenderer.setText(String.valueOf(value));
        // Values that are not checkable CheckTreeNodes are painted as plain text without a box.
        boolean checkable = value instanceof CheckTreeNode && ((CheckTreeNode)value).isCheckable();
        checkRenderer.setCheckVisible(checkable);
        checkRenderer.selected = checkable && ((CheckTreeNode)value).isChecked();
        // The component is opaque only when the row is selected. Otherwise the tree's own
        // background shows.
        checkRenderer.setOpaque(selected);
        checkRenderer.setBackground(selected ? javax.swing.UIManager.getColor("Tree.selectionBackground")
                                    : tree.getBackground());
        checkRenderer.setForeground(selected ? javax.swing.UIManager.getColor("Tree.selectionForeground")
                                    : tree.getForeground());
        checkRenderer.setEnabled(tree.isEnabled());
        return checkRenderer;
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // The first 16 pixels of the row's bounds count as the check box.
        TreePath path = getPathForLocation(e.getX(), e.getY());
        // Only a click on the check box itself toggles.
        if (path != null && e.getX() < getPathBounds(path).x + 16)
          toggle(path);
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE && getSelectionPath() != null) {
          toggle(getSelectionPath());
          // The key event is consumed so the space bar does nothing further.
          e.consume();
        }
      }
    });
  }

  /**
   * Flips the check of the node at the path, when it is checkable and the tree is enabled.
   */
  public void toggle(TreePath path) {
    Object node = path.getLastPathComponent();
    // A disabled tree ignores toggles from both the mouse and the keyboard.
    if (!isEnabled() || !(node instanceof CheckTreeNode) || !((CheckTreeNode)node).isCheckable())
      return;
    CheckTreeNode check = (CheckTreeNode)node;
    check.setChecked(!check.isChecked());
    // nodeChanged lets the tree re-render and re-measure the row. Other models get only a repaint.
    if (getModel() instanceof DefaultTreeModel)
      ((DefaultTreeModel)getModel()).nodeChanged(check);
    else
      repaint();
  }
}
