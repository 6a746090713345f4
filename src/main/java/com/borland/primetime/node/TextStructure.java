/*
 * Base class for a file's structure pane. It owns a JTree model with a hidden root and listens to
 * the tree for mouse, key and selection events. Clicks and Enter are turned into the nodeSelected
 * and nodeActivated hooks, and a popup trigger opens getPopup's menu. It can save and restore
 * expanded paths as label arrays, and move the caret in the file node's text editor. setTree and
 * setFileNode must be called first, because most methods read tree or fileNode. The icon,
 * activation, popup and structure-update methods are empty hooks for subclasses.
 */
package com.borland.primetime.node;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.Component;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
public class TextStructure implements KeyListener, MouseListener, TreeCellRenderer {

  static {
    // Replaces the shared renderer whenever a UIManager property changes, so cells pick up
    // look-and-feel changes.
    UIManager.addPropertyChangeListener(new TreeRendererResetListener());
  }

  /**
   * One renderer is shared by all instances. Each call reconfigures it, then its icon is
   * overwritten.
   */
  protected static DefaultTreeCellRenderer defaultTreeCellRenderer = new DefaultTreeCellRenderer();
  /**
   * Starts with an empty root that subclasses fill in. The root is hidden by setTree.
   */
  protected DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
  protected JTree tree;
  protected FileNode fileNode;

  public void setTree(JTree tree) {
    this.tree = tree;
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.setCellRenderer(this);
    tree.addKeyListener(this);
    tree.addMouseListener(this);
    // The root is hidden, so it is expanded here to make its children visible as the top rows.
    tree.setModel(treeModel);
    TreePath root = new TreePath((TreeNode) treeModel.getRoot());
    tree.expandPath(root);

    // Forwards selection changes from keyboard navigation as well as clicks to nodeSelected.
    tree.addTreeSelectionListener(new TextStructure.StructureSelectionListener(this, tree));

  }

  public void setFileNode(FileNode fileNode) {
    this.fileNode = fileNode;
  }

  /**
   * Each entry is a String array of labels below the hidden root, as returned by getExpandState.
   * Entries whose labels no longer match are skipped. This needs setTree to have been called.
   */
  public void setExpandState(List state) {
    Object root = treeModel.getRoot();
    TreePath rootPath = new TreePath(root);
    Iterator iterator = state.iterator();
    Object[] result;
    while (iterator.hasNext()) {
      result = findPath(rootPath.getLastPathComponent(), (String[]) iterator.next(), 0);
      if (result != null) {
        tree.expandPath(new TreePath(result));
      }
    }
  }

  /**
   * Matches path[pos] against the toString of node's children and recurses until the last label.
   * The array is sized on the deepest match and filled back toward the root. For example,
   * {"A","B"} under root R gives length 3, [2]=B, then [1]=A, then [0]=R: {R,A,B}. If an
   * equal-labelled sibling fails deeper, the next sibling is tried. null means no match.
   */
  protected Object[] findPath(Object node, String[] path, int pos) {
    int n, i;
    Object child;
    Object[] subTree;
    n = treeModel.getChildCount(node);
    for (i = 0; i < n; ++i) {
      child = treeModel.getChild(node, i);
      if (path[pos].equals(child.toString())) {
        if (path.length > pos + 1) {
          subTree = findPath(child, path, pos + 1);
        } else {
          subTree = new Object[pos + 2];
          subTree[pos + 1] = child;
        }
        if (subTree != null) {
          subTree[pos] = node;
          return subTree;
        }
      }
    }
    return null;
  }

  /**
   * Returns one label array per expanded path, with the root dropped. It returns an empty list
   * when tree is not set or nothing is expanded.
   */
  public List getExpandState() {
    Object root = treeModel.getRoot();
    TreePath rootPath = new TreePath(root);
    ArrayList result = new ArrayList();
    if ((rootPath != null) && (tree != null)) {
      try {
        Enumeration expanded = tree.getExpandedDescendants(rootPath);
        if (expanded != null) {
          while (expanded.hasMoreElements()) {
            TreePath path = (TreePath) expanded.nextElement();
            int pathLength = path.getPathCount();
            // The root path itself has a single component and is skipped.
            if (pathLength > 1) {
              String[] pathArray = new String[pathLength - 1];
              for (int i = 1; i < pathLength; i++) {
                pathArray[i - 1] = path.getPathComponent(i).toString();
              }
              result.add(pathArray);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return result;
    } else {
      return result;
    }

  }

  public void mouseExited(MouseEvent e) {

  }

  public void mouseEntered(MouseEvent e) {

  }

  public void mouseReleased(MouseEvent e) {
    showPopupIfTriggered(e);
  }

  public void mousePressed(MouseEvent e) {
    showPopupIfTriggered(e);
  }

  /**
   * The popup check runs first and consumes the event when triggered. After that, a single click
   * selects the node under the pointer and a double click activates it. Clicks outside any row are
   * ignored.
   */
  public void mouseClicked(MouseEvent e) {
    showPopupIfTriggered(e);
    if (!e.isConsumed()) {
      JTree tree = (JTree) e.getSource();
      int row = tree.getRowForLocation(e.getX(), e.getY());
      if (row != -1) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        if (e.getClickCount() == 1) {
          nodeSelected(node);
          e.consume();
        }
        if (e.getClickCount() == 2) {
          nodeActivated(node);
          e.consume();
        }
      }
    }
  }

  /**
   * Consumes the trigger event even when getPopup returns null, so mouseClicked does no selection
   * for it.
   */
  private void showPopupIfTriggered(MouseEvent e) {
    if (e.isPopupTrigger()) {
      JPopupMenu menu = getPopup();
      if (menu != null) {
        menu.show((Component) e.getSource(), e.getX(), e.getY());
      }
      e.consume();
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
    // Only a plain Enter, with no Shift, Ctrl or Alt, activates the lead selected node.
    if ( ! e.isConsumed() && e.getKeyCode() == KeyEvent.VK_ENTER && (e.getModifiers() & (Event.SHIFT_MASK | Event.CTRL_MASK | Event.ALT_MASK)) == 0) {
      JTree tree = (JTree)e.getSource();
      int row = tree.getLeadSelectionRow();
      if (row != -1) {
        TreePath path = tree.getLeadSelectionPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        nodeActivated(node);
        e.consume();
      }
    }
  }

  /**
   * Fills the shared renderer with the standard text and selection state. It then sets the
   * subclass icon, which may be null, and returns the same instance each time.
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    defaultTreeCellRenderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    defaultTreeCellRenderer.setIcon(getStructureIcon(value));
    return defaultTreeCellRenderer;
  }

  /**
   * Moves only within an editor that is already active; see getActiveEditorPane. The pane takes
   * focus before the move. When setFocus is false, focus is then handed back to whatever owned it
   * before.
   */
  public void setCaretPosition(int offset, boolean setFocus) {
    Browser browser = Browser.getActiveBrowser();
    Component focusComponent = browser.getFocusOwner();
    EditorPane pane = getActiveEditorPane(setFocus);
    if (pane != null) {
      pane.requestFocus();
      pane.gotoOffset(offset, !setFocus, EditorPane.ONETHIRD_IF_NEAR_EDGE);
      if (!setFocus && focusComponent != null) {
        focusComponent.requestFocus();
      }
    }
  }

  /**
   * Same flow as the offset version, but addresses the caret by line and column.
   */
  public void setCaretPosition(int line, int column, boolean setFocus) {
    Browser browser = Browser.getActiveBrowser();
    Component focusComponent = browser.getFocusOwner();
    EditorPane pane = getActiveEditorPane(setFocus);
    if (pane != null) {
      pane.requestFocus();
      pane.gotoPosition(line, column, !setFocus, EditorPane.ONETHIRD_IF_NEAR_EDGE);
      if (!setFocus && focusComponent != null) {
        focusComponent.requestFocus();
      }
    }
  }

  /**
   * Returns the editor of the text viewer, but only if the file node and that viewer are already active.
   */
  private EditorPane getActiveEditorPane(boolean setFocus) {
    Browser browser = Browser.getActiveBrowser();
    if ((browser != null) && (fileNode != null)) {
      try {
        // Returns null instead of switching nodes, so structure navigation never changes the
        // active file.
        if (fileNode != browser.getActiveNode()) {
          return null;
        }
        AbstractTextNodeViewer viewer = (AbstractTextNodeViewer) browser.getViewerOfType(fileNode, AbstractTextNodeViewer.class);
        if (browser.getActiveViewer(fileNode) != viewer) {
          return null;
        }
        // The viewer is already active, so this call only applies the requested focus behaviour.
        browser.setActiveViewer(fileNode, viewer, setFocus);
        return viewer.getEditor();
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Unlike setCaretPosition, this activates the file node and its text viewer first. It works even
   * when another file is showing, and restores the previous focus owner when setFocus is false.
   */
  public void setCaretOffset(int offset, boolean setFocus) {
    Browser browser = Browser.getActiveBrowser();
    if ((browser != null) && (fileNode != null)) {
      try {
        Component focusComponent = browser.getFocusOwner();
        browser.setActiveNode(fileNode, setFocus);
        AbstractTextNodeViewer viewer = (AbstractTextNodeViewer) browser.getViewerOfType(fileNode, AbstractTextNodeViewer.class);
        browser.setActiveViewer(fileNode, viewer, setFocus);
        com.borland.primetime.editor.EditorPane pane = viewer.getEditor();
        pane.requestFocus();
        pane.gotoOffset(offset, !setFocus, EditorPane.ONETHIRD_IF_NEAR_EDGE);
        if (!setFocus && focusComponent != null) {
          focusComponent.requestFocus();
        }
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }

  /**
   * Looks up the text viewer for fileNode in the active browser without activating it.
   */
  public EditorPane getEditorPane() {
    Browser browser = Browser.getActiveBrowser();
    if (browser != null) {
      AbstractTextNodeViewer viewer = (AbstractTextNodeViewer) browser.getViewerOfType(fileNode, AbstractTextNodeViewer.class);
      return viewer.getEditor();
    }
    return null;
  }

  /**
   * Hook with a null default, which leaves cells without an icon.
   */
  public Icon getStructureIcon(Object object) {
    return null;
  }

  public void nodeActivated(DefaultMutableTreeNode object) {
  }

  public void nodeSelected(DefaultMutableTreeNode object) {
  }

  public JPopupMenu getPopup() {
    return null;
  }

  /**
   * Hook with no default behaviour, for subclasses that rebuild the tree from the document.
   */
  public void updateStructure(Document document) {
  }

  public JTree getTree() {
    return tree;
  }

  /**
   * Bridges tree selection to TextStructure.nodeSelected.
   */
  public static class StructureSelectionListener
    implements TreeSelectionListener
  {
    private final TextStructure structure;
    private JTree tree;

    public void valueChanged(TreeSelectionEvent e)
    {
      Object selected = this.tree.getLastSelectedPathComponent();
      // Selection changes made while the tree is not showing are ignored.
      if (this.tree.isShowing()) {
        if ((selected instanceof DefaultMutableTreeNode))
        {
          DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)selected;
          this.structure.nodeSelected(treeNode);
        }
      }
    }

    public StructureSelectionListener(TextStructure structure, JTree tree)
    {
      this.structure = structure;
      this.tree = tree;
    }
  }
}
