package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.ui.SearchTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Base for debugger views shown as trees. The tree is its own cell renderer, and the nodes it
 * expects are DebugTreeNodes addressed by their getStringForPath values. Saved expansion and
 * selection state is kept as string paths, so it survives a rebuild that replaces the node
 * objects.
 */
public abstract class DebugTree extends SearchTree implements DebugView,
  DelegateHandler, TreeCellRenderer {

  /**
   * Mouse listener registered on this tree.
   */
  protected DebugTreeMouseListener mouseListener;
  protected TreeSelectionListener treeSelectionListener;
  protected AbstractAction deleteAction;
  /**
   * Null means no snapshot is pending. updateTree rebuilds only while a snapshot is held and then
   * clears it, so a non-null value here arms the next rebuild.
   */
  protected List currentExpandState = null;
  protected DefaultTreeModel treeModel;
  protected DebugJavaProcessTracker tracker;
  protected LazyTreeNode root;

  private boolean floating = false;
  private DebugFrame parentFrame = null;
  private int id = -1;

  /**
   * One DefaultTreeCellRenderer should work for all tree representations.  We
   * do, however, have to be sure to set the proper parameters for each call.
   */
  protected static DefaultTreeCellRenderer defaultTreeCellRenderer = new DefaultTreeCellRenderer();

  public Icon getIcon() {
    return BrowserIcons.ICON_BLANK;
  }

  public String getTitle() {
    return "";
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setParentFrame(DebugFrame df) {
    parentFrame = df;
  }

  public DebugFrame getParentFrame() {
    return parentFrame;
  }

  public boolean isScrollable() {
    return true;
  }

  public boolean isFloating() {
    return floating;
  }

  public void setFloating(boolean b) {
    floating = b;
  }

  public void cleanUp() {
    removeTreeSelectionListener(treeSelectionListener);
    removeMouseListener(mouseListener);
    // Replaces the shared static renderer, so other live DebugTrees start using the new instance
    // on their next paint.
    defaultTreeCellRenderer = new DefaultTreeCellRenderer();
    // A null model removes the tree's reference to its nodes. The tree must not be used after
    // cleanUp, because treeModel is null and updateTree, rebuild and findPath would throw.
    setModel(null);
    treeSelectionListener = null;
    mouseListener = null;
    tracker = null;
    treeModel = null;
  }

  public void updateSettings(boolean cleartree) {
  }

  /**
   * Returns true only when this call took the snapshot. An existing snapshot is never overwritten,
   * so the first capture before a rebuild wins.
   */
  public boolean updateCurrentExpandState() {
    boolean captured = false;
    
    if (currentExpandState == null) {
      currentExpandState = getExpandState();
      captured = true;
    }      
    return captured;
  }
  
  /**
   * An empty list makes the next updateTree rebuild while leaving every node collapsed.
   */
  public void initializeCurrentExpandState() {
    currentExpandState = new ArrayList(); 
  }
  
  /**
   * The expansion is captured before nodeStructureChanged, which collapses the node's subtree. It
   * is then restored by name onto the new children.
   */
  public void updateTreeNode(DebugTreeNode node) {
    List expandState = getExpandState();
    treeModel.nodeStructureChanged(node);
    setExpandState(expandState);
  }
  
  public void updateView() {
    updateTree();
  }

  /* Delegation related methods */
  public Action getAction(DelegateAction id) {
    if (getSelectionCount() == 1) {
      Object selected = getLastSelectedPathComponent();
      if (selected instanceof DelegateHandler) {
        Action action = ((DelegateHandler) selected).getAction(id);
        // Only actions from a node are wrapped in a DelegatingAction. The wrapper copies the
        // enabled state once, so a later change to the inner action is not reflected in it.
        if (action != null && selected instanceof TreeNode) {
          AbstractAction wrapper = new DelegatingAction(action);
          wrapper.setEnabled(action.isEnabled());
          return wrapper;
        }
        return action;
      }
    }
    return null;
  }

  public void mouseDoubleClicked(MouseEvent e) {
  }

  public String getToolTipText(MouseEvent e) {
    String text = null;
    TreePath path = this.getPathForLocation(e.getX(), e.getY());
    if (path != null) {
      Object pathObject = path.getLastPathComponent();
      if (pathObject instanceof DebugTreeNode) {
        this.getPathBounds(path);
        int row = this.getRowForPath(path);
        // The renderer is run first so that any state it sets on the node is current before
        // getDisplayText is read.
        getCellRenderer().getTreeCellRendererComponent(this, pathObject, isRowSelected(row), isExpanded(row), getModel().isLeaf(pathObject), row, true);
        text = ((DebugTreeNode) pathObject).getDisplayText();
      }
    }
    return text;
  }

  public Component getTreeCellRendererComponent(JTree tree,
    Object value,
    boolean sel,
    boolean expanded,
    boolean leaf,
    int row,
    boolean hasFocus) {

    if (value instanceof DebugTreeNode) {
      DebugTreeNode node = (DebugTreeNode) value;
      defaultTreeCellRenderer.getTreeCellRendererComponent(tree,
        node.getDisplayText(),
        sel,
        expanded,
        leaf,
        row,
        hasFocus);
      defaultTreeCellRenderer.setIcon(node.getIcon());
      // The renderer keeps its last foreground, so the gray set here stays on the shared instance.
      // It is assumed that the next getTreeCellRendererComponent call resets it from the selection
      // colours.
      if ((node.getStyle() & DebugTreeNode.FADED) != 0) {
        defaultTreeCellRenderer.setForeground(Color.gray);
      }
    } else {
      defaultTreeCellRenderer.getTreeCellRendererComponent(tree,
        value,
        sel,
        expanded,
        leaf,
        row,
        hasFocus);
    }
    return defaultTreeCellRenderer;
  }

  public void setCurrentSelectionPath(String path[]) {
    if (path != null) {
      // The search starts at root, which is not part of the stored path. findPath puts root at
      // index 0 of the array it returns.
      Object[] objArray = findPath(root, path, 0);
      if (objArray != null) {
        TreePath treePath = new TreePath(objArray);
        setSelectionPath(treePath);
      }
    }
  }

  public String[] getCurrentSelectionPath() {
    String[] result = null;
    TreePath treePath = getSelectionPath();
    if (treePath != null) {
      int pathCount = treePath.getPathCount();
      // -1 as we don't need the root node.
      if (pathCount > 1) {
        // For example, a selected path of root, a, b gives the two-element array of a's and b's
        // path strings.
        result = new String[pathCount - 1];
        for (int i = 1; i < pathCount; i++) {
          result[i - 1] = ((DebugTreeNode) treePath.getPathComponent(i)).
            getStringForPath();
        }
      }
    }
    return result;
  }

  public void updateTree() {
    // We are doing this only if currentExpandState is not null.
     if (currentExpandState != null) {
      rebuild();
      setExpandState(currentExpandState);
      currentExpandState = null;
    }
  }

  /**
   * Matches path[index..] against the children of parent by getStringForPath, and takes the first
   * child whose subtree matches. It returns an array of length path.length + 1 with parent at
   * [index], or null if any segment is missing. The recursive call fills the deeper slots and this
   * frame fills slot [index] on the way back. For example, path {"a","b"} gives {root, a, b}.
   * Every child must be a DebugTreeNode, or the cast throws.
   */
  protected Object[] findPath(Object parent, String[] path, int index) {
    int count = treeModel.getChildCount(parent);
    for (int i = 0; i < count; i++) {
      DebugTreeNode node = (DebugTreeNode) treeModel.getChild(parent,
        i);
      if (path[index].equals(node.getStringForPath())) {
        Object[] objArray;
        if (path.length > index + 1) {
          objArray = findPath(node, path, index + 1);
        } else {
          objArray = new Object[index + 2];
          objArray[index + 1] = node;
        }
        if (objArray != null) {
          objArray[index] = parent;
          return objArray;
        }
      }
    }
    return null;
  }

  public void setExpandState(List expandedListOfStringList) {
    if (expandedListOfStringList == null) {
      return;
    }
    // The expand state is resolved against the root of the current model, not against the root
    // field.
    TreePath startPath = new TreePath(getModel().getRoot());
    Iterator iter = expandedListOfStringList.iterator();
    while (iter.hasNext()) {
      // Paths that no longer resolve, for example after a node was removed, are skipped without
      // error.
      String[] expandedStrings = (String[]) iter.next();
      Object[] objArray = findPath(startPath.getLastPathComponent(),
        expandedStrings,
        0);
      if (objArray != null) {
        TreePath treePath = new TreePath(objArray);
        this.expandPath(treePath);
      }
    }
    iter = null;
  }

  public List getExpandState() {
    TreePath startPath = new TreePath(getModel().getRoot());
    ArrayList result = new ArrayList();

    // Exceptions are ignored, including ClassCastException from a non-DebugTreeNode. The result
    // may then be partial or empty.
    try {
      Enumeration en = getExpandedDescendants(startPath);
      if (en != null) {
        while (en.hasMoreElements()) {
          TreePath treePath = (TreePath) en.nextElement();
          int pathCount = treePath.getPathCount();
          // A path with a count of 1 is the hidden root alone, which has no string form, so it is
          // not stored.
          if (pathCount > 1) {
            String[] expandedStrings = new String[pathCount - 1];
            for (int i = 1; i < pathCount; i++) {
              expandedStrings[i - 1] = ((DebugTreeNode) treePath.getPathComponent(i)).
                getStringForPath();
            }
            result.add(expandedStrings);
          }
        }
      }
    } catch (Exception e) {
      // Failures while collecting the expanded paths are ignored.
    }
    
    return result;
  }

  public ActionGroup getMultiSelectPopupActionGroup(
      DebugJavaProcessTracker tracker, DebugTree debugTree) {
    return null;
  }
  
  public boolean needToUpdateNodesThroughTree() {
    return false;
  }
  
  private boolean hasMultipleSelection() {
    return ((getSelectionModel().getSelectionMode() !=
      TreeSelectionModel.SINGLE_TREE_SELECTION) &&
      (getSelectionModel().getSelectionCount() > 1));    
  }

  /**
   * Displays the popup menu for a mouse event.
   * @param e java.awt.event.MouseEvent
   */
  private void showPopupMenu(MouseEvent e) {
    if (e.isPopupTrigger()) {
      TreePath path = getPathForLocation(e.getX(), e.getY());
      Object uiObj = (path == null ? null : path.getLastPathComponent());
      ActionGroup group = null;
      boolean hasMultipleSelection = hasMultipleSelection();
      if (uiObj == null) {
        // try general popup with no context
        group = getPopupActionGroup();
      } // if
      else if (hasMultipleSelection) {
        group = getMultiSelectPopupActionGroup(tracker, this);
      } // else if
      else if (uiObj instanceof DebugTreeNode) {
        group = ((DebugTreeNode) uiObj).getPopupActionGroup(tracker, this);
      } // else if
      if (group != null && group.getActionCount() > 0) {
        // On a multi-selection the right-click leaves the selection unchanged, so the menu still
        // acts on all selected nodes.
        if (uiObj instanceof DebugTreeNode && !hasMultipleSelection) {
          // need to set the current selection to the point of the right click
          this.setSelectionPath(path);
        } // if
        ActionPopupMenu menu = new ActionPopupMenu(Browser.getActiveBrowser(),
          group);
        // The menu is shown before it is measured, because its size is only known once it is
        // displayed. It is shown a second time only if it would overflow the component. For
        // example, with a component 300 wide and a menu 120 wide, a click at x=250 moves the menu
        // to x=180.
        menu.show((Component) e.getSource(),
          e.getX(),
          e.getY());
        boolean needToReposition = false;

        int x = e.getX();
        int y = e.getY();

        if (e.getX() + menu.getWidth() > e.getComponent().
          getWidth()) {
          // Too far to the right
          x = e.getComponent().getWidth() -
            menu.getWidth();
          needToReposition = true;
        }

        if (e.getY() + menu.getHeight() > e.getComponent().
          getHeight()) {
          // Too far down to fit, so move it up.
          y = e.getComponent().getHeight() -
            menu.getHeight();
          needToReposition = true;
        }

        if (needToReposition) {
          menu.show((Component) e.getSource(), x, y);
        }
      }
      e.consume();
    }
  }

  /**
   * Returns a new ActionGroup containing the common actions for
   * all popups of DebugTree class, or null if this view has no id.
   * Implementors of pop ups that wish to use these actions
   * should override this method to add the actions to their pop up.
   * @return the common debugger popup actions
   */
  public com.borland.primetime.actions.ActionGroup getPopupActionGroup() {
    ActionGroup ag = null;
    // An id of -1 is the default and means the view is not registered, so there is no menu and
    // null is returned.
    if (getId() > -1) {
      ag = new ActionGroup();
      ag.add(new ViewFloatingAction(this, ResourceStrings.getString(220), (char) 0,
          ResourceStrings.getString(219), BrowserIcons.ICON_CHECKED));
      ag.add(new PopupActionItem(this,
        ResourceStrings.getString(338),
        (char) 0,
        ResourceStrings.getString(336)));
    }
    return ag;
  }

  /**
   * Debugger Views must be able to remove themselves from the viewer.
   * In display classes many items can be removed.  Implementors that wish to
   * be able to delete their items should overide this method.
   * @param tn node to be removed from the debugger.
   */
  public void deleteItem(DebugTreeNode tn) {
  }

  public void initializeDeleteAction() {
  }

  /**
   * Action for delete operation of tree items. Provided here mainly to
   * allow for key mappings, but actions can delegate to here too.
   */
  public AbstractAction getDeleteAction() {
    return deleteAction;
  }

  /**
   * Better to go after the cast in one place.
   * @return the selected node of the tree if it casts to a DebugTreeNode
   */
  public DebugTreeNode getSelectedNode() {
    Object selected = getLastSelectedPathComponent();
    if (selected instanceof DebugTreeNode) {
      return (DebugTreeNode) selected;
    } else {
      return null;
    }
  }

  /**
   * Tell the tree that everything has changed so it can redraw itself.
   */
  public void rebuild() {
    // setModel comes first because cleanUp or another path may have detached the model. Resetting
    // the nodes and then nodeStructureChanged makes the lazy children reload.
    setModel(treeModel);
    root.resetNodes();
    treeModel.nodeStructureChanged(root);
  }

  private void deleteNode(DebugTreeNode tn) {
    if ((tn != null) && tn.isRemovable()) {
      TreePath tpath;
      // The neighbour row is chosen before deleting, while the rows are still intact. The row
      // below is preferred, otherwise the row above. With no selection, getRowForPath gives -1 and
      // the row after it, 0, is chosen.
      int currentRow = getRowForPath(getSelectionPath());
      if (currentRow < (getRowCount() - 1)) {
        currentRow++;
      } else {
        currentRow--;
      }
      tpath = getPathForRow(currentRow);
      deleteItem(tn);
      if (tpath != null) {
        setSelectionPath(tpath);
      }
    }
  }

  private void deleteNodes(TreePath[] paths) {
    TreePath tpath;
    DebugTreeNode node = null;
    int numObj = paths.length;
    // This assumes the paths are ordered by row. If the last row is at the bottom, the row above
    // the first path is chosen instead. A null or empty array throws.
    int lastRow = getRowForPath(paths[numObj - 1]);
    if (lastRow < (getRowCount() - 1)) {
      lastRow++;
    } else {
      lastRow = getRowForPath(paths[0]) - 1;
    }
    tpath = getPathForRow(lastRow);

    for (int i = 0; i < numObj; i++) {
      // Every path must end in a DebugTreeNode, or the cast throws.
      node = (DebugTreeNode) paths[i].getLastPathComponent();
      if ((node != null) && node.isRemovable()) {
        deleteItem(node);
      }
    }

    if (tpath != null) {
      setSelectionPath(tpath);
    }
  }

  // Entry points for the tree's listener and action classes.
  static void deleteNodes(DebugTree tree, TreePath[] paths) {
    tree.deleteNodes(paths);
  }

  static void deleteNode(DebugTree tree, DebugTreeNode tn) {
    tree.deleteNode(tn);
  }

  static void showPopupMenu(DebugTree tree, MouseEvent e) {
    tree.showPopupMenu(e);
  }

  public void assignDeleteAction() {
    deleteAction = new DeleteTreeItemAction(this);
    // The key works anywhere in the focused window, not only when the tree has focus.
    registerKeyboardAction(deleteAction,
      KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
      0),
      JComponent.WHEN_IN_FOCUSED_WINDOW);
    initializeDeleteAction();
  }

  /**
   * Utility method to allow initialization from either a TreeModel or a
   * LazyTreeNode. Assumes that the model's root is a LazyTreeNode.
   * @param tModel TreeModel which will, hopefully, contain a LazyTreeNode.
   */
  public void setDebugTreeModel(TreeModel tModel) {
    // The model must be a DefaultTreeModel whose root is a LazyTreeNode, or a ClassCastException
    // is thrown. The model is not installed on the JTree until rebuild.
    root = (LazyTreeNode) tModel.getRoot();
    treeModel = (DefaultTreeModel) tModel;
  }
  
  public void setRoot(LazyTreeNode newRoot) {
    this.root = newRoot;
    // Replaces the model that rebuild will install, but does not install it now.
    this.treeModel = new DefaultTreeModel(newRoot);
  }
  
  public void setTracker(DebugJavaProcessTracker tracker) {
      this.tracker = tracker;
  }

  /**
   * Creates a tree with the given view id.
   */
  public DebugTree(int id) {
    setRoot(new LazyTreeNode());
    setRootVisible(false);
    setShowsRootHandles(true);
    setCellRenderer(this);
    // A non-null tool tip is needed for getToolTipText(MouseEvent) to be queried at all.
    setToolTipText(" "); // non-null text registers the tree with the tool tip manager
    this.id = id;

    // Single selection is the default, so hasMultipleSelection stays false unless a subclass
    // changes the mode.
    getSelectionModel().setSelectionMode(TreeSelectionModel.
      SINGLE_TREE_SELECTION);
    mouseListener = new DebugTreeMouseListener(this, null);
    addMouseListener(mouseListener);
    treeSelectionListener = new TreeSelectionHandler(this);
    addTreeSelectionListener(treeSelectionListener);
    // This runs last, so an overridden initializeDeleteAction sees the listeners already in place.
    assignDeleteAction();
  }

  /**
   * Default constructor.
   */
  public DebugTree() {
    this(-1);
  }


  static {
    // Register for UI change events
    UIManager.addPropertyChangeListener(new UIPropertyListener());
  }
}
