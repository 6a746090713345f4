// Stands in for the maker's com.borland.dbtools.jdbcx.common.ExplorerBean (library not available):
// a tree of the known databases; expanding a database opens it (if the OpenDatabaseFilter
// agrees) and lists its tables, expanding a table lists its columns.
package com.borland.dbtools.jdbcx.common;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.dialogs.EditDatabasePanel;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.OpenDatabaseFilter;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import java.awt.BorderLayout;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class ExplorerBean extends JPanel {
  protected DefaultMutableTreeNode root = new DefaultMutableTreeNode("Databases");
  protected DefaultTreeModel treeModel = new DefaultTreeModel(root);
  protected JTree tree = new JTree(treeModel);
  protected OpenDatabaseFilter openDatabaseFilter;

  public ExplorerBean() {
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    setLayout(new BorderLayout());
    add(new JScrollPane(tree), BorderLayout.CENTER);
    DatabaseInfo[] known = DatabaseRegistry.getDatabases();
    for (int i = 0; i < known.length; i++) {
      addDatabaseNode(known[i]);
    }
    tree.expandPath(new TreePath(root));
    tree.addTreeWillExpandListener(new TreeWillExpandListener() {
      public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
        if (!fill((DefaultMutableTreeNode) e.getPath().getLastPathComponent())) {
          throw new ExpandVetoException(e);
        }
      }
      public void treeWillCollapse(TreeExpansionEvent e) {
      }
    });
  }

  DefaultMutableTreeNode addDatabaseNode(DatabaseInfo info) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(info);
    node.add(new DefaultMutableTreeNode("..."));
    treeModel.insertNodeInto(node, root, root.getChildCount());
    return node;
  }

  /** Lists the children of a database or table node; false when the database stays closed. */
  boolean fill(DefaultMutableTreeNode node) {
    Object o = node.getUserObject();
    if (!(o instanceof DatabaseInfo || o instanceof TableInfo)) {
      return true;
    }
    if (node.getChildCount() != 1 || !"...".equals(((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject())) {
      return true;
    }
    try {
      Object[] children;
      if (o instanceof DatabaseInfo) {
        DatabaseInfo db = (DatabaseInfo) o;
        if (!open(db)) {
          return false;
        }
        children = db.getTables();
      }
      else {
        children = ((TableInfo) o).getFields();
      }
      node.removeAllChildren();
      for (int i = 0; i < children.length; i++) {
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(children[i], !(children[i] instanceof ColumnInfo));
        if (children[i] instanceof TableInfo) {
          child.add(new DefaultMutableTreeNode("..."));
        }
        node.add(child);
      }
      treeModel.nodeStructureChanged(node);
      return true;
    }
    catch (RuntimeException ex) {
      showError(ex);
      return false;
    }
  }

  boolean open(DatabaseInfo db) {
    if (db.isOpen()) {
      return true;
    }
    if (openDatabaseFilter != null && !openDatabaseFilter.okToOpen(db)) {
      return false;
    }
    return db.openDatabase(this, null, null, null, this);
  }

  void showError(Exception ex) {
    if (!java.awt.GraphicsEnvironment.isHeadless()) {
      JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  public JTree getTree() { return tree; }
  public OpenDatabaseFilter getOpenDatabaseFilter() { return openDatabaseFilter; }
  public void setOpenDatabaseFilter(OpenDatabaseFilter filter) { this.openDatabaseFilter = filter; }

  public DatabaseInfo[] getDatabases() {
    DatabaseInfo[] d = new DatabaseInfo[root.getChildCount()];
    for (int i = 0; i < d.length; i++) {
      d[i] = (DatabaseInfo) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject();
    }
    return d;
  }

  /** The objects (DatabaseInfo, TableInfo, ColumnInfo) of the selected nodes, or null. */
  public Object[] getSelectedObjects() {
    TreePath[] paths = tree.getSelectionPaths();
    if (paths == null) {
      return null;
    }
    Object[] o = new Object[paths.length];
    for (int i = 0; i < paths.length; i++) {
      o[i] = ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
    }
    return o;
  }

  DefaultMutableTreeNode findNode(DefaultMutableTreeNode from, Object userObject) {
    if (from.getUserObject() == userObject) {
      return from;
    }
    for (int i = 0; i < from.getChildCount(); i++) {
      DefaultMutableTreeNode n = findNode((DefaultMutableTreeNode) from.getChildAt(i), userObject);
      if (n != null) {
        return n;
      }
    }
    return null;
  }

  /** Selects the nodes of these objects. */
  public void markNodesSelected(Object[] objects) {
    Vector paths = new Vector();
    for (int i = 0; objects != null && i < objects.length; i++) {
      DefaultMutableTreeNode n = findNode(root, objects[i]);
      if (n != null) {
        paths.addElement(new TreePath(n.getPath()));
      }
    }
    TreePath[] p = new TreePath[paths.size()];
    paths.copyInto(p);
    tree.setSelectionPaths(p);
    if (p.length > 0) {
      tree.scrollPathToVisible(p[0]);
    }
  }

  /** Selects the node of that database (added first when it is not in the tree). */
  public void selectDatabaseInfo(DatabaseInfo info) {
    if (findNode(root, info) == null) {
      addDatabaseNode(info);
    }
    markNodesSelected(new Object[] {info});
  }

  /** Selects the n-th database of the tree. */
  public void selectNthUrl(int n) {
    if (n >= 0 && n < root.getChildCount()) {
      markNodesSelected(new Object[] {((DefaultMutableTreeNode) root.getChildAt(n)).getUserObject()});
    }
  }

  /** The known database with that connection; with add, a new one is added when none is known. */
  public DatabaseInfo getDatabaseInfo(ConnectionDescriptor cd, boolean add) {
    DatabaseInfo[] d = getDatabases();
    for (int i = 0; i < d.length; i++) {
      if (d[i].getURL() != null && d[i].getURL().equals(cd.getConnectionURL())
          && (cd.getUserName() == null || cd.getUserName().equals(d[i].getUserName()))) {
        return d[i];
      }
    }
    if (!add) {
      return null;
    }
    DatabaseInfo info = new DatabaseInfo(cd.getConnectionURL(), cd.getDriver(), cd.getUserName(), cd.getProperties());
    info.setPassword(cd.getPassword());
    DatabaseRegistry.addDatabase(info);
    addDatabaseNode(info);
    return info;
  }

  public DatabaseInfo getDatabaseInfo(Database database) {
    return database == null || database.getConnection() == null ? null : getDatabaseInfo(database.getConnection(), true);
  }

  DatabaseInfo selectedDatabase() {
    Object[] o = getSelectedObjects();
    if (o == null || o.length == 0) {
      return null;
    }
    return o[0] instanceof DatabaseInfo ? (DatabaseInfo) o[0]
        : o[0] instanceof com.borland.dbtools.jdbcx.metadata.GetDatabase
        ? ((com.borland.dbtools.jdbcx.metadata.GetDatabase) o[0]).getDatabaseInfo() : null;
  }

  /** Opens the selected database and lists its tables. */
  public void openConnection() {
    DatabaseInfo db = selectedDatabase();
    if (db != null) {
      DefaultMutableTreeNode n = findNode(root, db);
      if (fill(n)) {
        tree.expandPath(new TreePath(n.getPath()));
      }
    }
  }

  /** Closes the selected database and forgets its tables. */
  public void closeConnection() {
    DatabaseInfo db = selectedDatabase();
    if (db != null) {
      db.closeDatabase();
      DefaultMutableTreeNode n = findNode(root, db);
      tree.collapsePath(new TreePath(n.getPath()));
      n.removeAllChildren();
      n.add(new DefaultMutableTreeNode("..."));
      treeModel.nodeStructureChanged(n);
      markNodesSelected(new Object[] {db});
    }
  }

  /** Asks for a new database's connection and adds it. */
  public DatabaseInfo newURL() {
    EditDatabasePanel panel = new EditDatabasePanel(new DatabaseInfo(), false);
    if (JOptionPane.showConfirmDialog(this, panel, "New database", JOptionPane.OK_CANCEL_OPTION)
        != JOptionPane.OK_OPTION) {
      return null;
    }
    DatabaseInfo info = panel.saveChanges();
    DatabaseRegistry.addDatabase(info);
    addDatabaseNode(info);
    markNodesSelected(new Object[] {info});
    return info;
  }

  /** Closes every open database. */
  public void shutDown() {
    DatabaseInfo[] d = getDatabases();
    for (int i = 0; i < d.length; i++) {
      d[i].closeDatabase();
    }
  }
}
