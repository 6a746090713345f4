/*
 * Wraps a LibraryTree of PathSetCollections in a scroll pane and exposes its selection, its
 * collections and the adding of path sets to the dialogs and wizards that hold it. The collections
 * come either from the caller or, with the no-argument constructor, from the active project's
 * paths or from PathSetManager when no project is open. buildTree sets the tree's selection mode
 * from treeMode and multiSelect, and preselects the first library when only single selection is
 * allowed.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreeSelectionModel;

public class LibChooserPanel
    extends JPanel
    implements IPathSetAdder {

  private boolean multiSelect = false;

  private int treeMode = ConfigureLibsDialog.MODE_SHOW_LIBRARIES;
  LibraryTree tree;
  PathSetCollection[] collections;

  /**
   * Reads the collections through the active browser before the tree is built, so an active
   * browser must exist.
   */
  public LibChooserPanel() {
    loadCollections();
    try {
      buildTree(); //  initialization code
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void clearSelection() {
    tree.clearSelection();
  }

  /**
   * Falls back to the first collection when nothing is selected; an empty collections array makes
   * this throw.
   */
  public PathSetCollection getSelectedCollection() {
    if (tree.getSelectedPathSetCollection() == null) {
      return collections[0];
    }

    return tree.getSelectedPathSetCollection();
  }

  /**
   * Returns the tree's collections, which carry the user's edits, rather than the array the panel
   * was built with.
   */
  public PathSetCollection[] getPathSetCollections() {
    return tree.getPathSetCollections();
  }

  public ArrayList getPathSetCollectionArrayList() {
    return tree.getPathSetCollectionArrayList();
  }

  /**
   * Only sets the full library path; unlike LibChooserDialog's OK handler, it does not call save
   * on each collection.
   */
  public void save() {

      JBProject prj = (JBProject) Browser.getActiveBrowser().getActiveProject();
      if (prj == null) {
        PathSetManager.setFullLibPath(getPathSetCollections());
      }
      else {
        prj.getPaths().setFullLibPath(this.getPathSetCollections());
      }

  }


  /**
   * IPathSetAdder entry point, used by the wizards; passes the set and the collection name through
   * to the tree.
   */
  public void addPathSet(PathSet pathSet, String pathSetSetName) {
    tree.addPathSet(pathSet, pathSetSetName);
  }

  public LibChooserPanel(PathSetCollection[] coll, int treeMode) {
    this(coll, treeMode, false);
  }

  public LibChooserPanel(PathSetCollection[] coll, int treeMode, boolean multiSelect) {
    this.collections = coll;
    this.treeMode = treeMode;
    this.multiSelect = multiSelect;
    try {
      buildTree(); //  initialization code
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public JDKPathSet getSelectedJDK() {
    return tree.getSelectedJDK();
  }

  public ArrayList getSelectedLibraries() {
    return tree.getSelectedLibraries();
  }

  private void loadCollections() {

    JBProject prj = (JBProject) Browser.getActiveBrowser().getActiveProject();
    if (prj == null) {
      collections = PathSetManager.getFullLibPath();
    }
    else {
      collections = prj.getPaths().getFullLibPath();
    }

  }

  private void buildTree() throws Exception {

    tree = new LibraryTree(collections, treeMode);

    JScrollPane treeScroll = new JScrollPane();
    treeScroll.getViewport().add(tree);
    treeScroll.setPreferredSize(new Dimension(250, 250));

    setLayout(new GridBagLayout());
    add(treeScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // JDK mode forces single selection whatever multiSelect is, so JDK mode with multiSelect true
    // still gets SINGLE_TREE_SELECTION.
    if (treeMode == ConfigureLibsDialog.MODE_SHOW_JDKS) {
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
    else if (multiSelect) {
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }
    else {
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    // Only single-selection panels start with a selection; a multi-select panel opens with nothing
    // selected.
    if (!multiSelect) {
      tree.selectFirstLibrary();
    }
  }
}
