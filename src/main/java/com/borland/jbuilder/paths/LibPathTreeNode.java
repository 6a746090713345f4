/*
 * Tree node for one PathSetCollection whose children are LibTreeNodes for its libraries, its JDKs
 * or both, depending on kind. The constructor adds the children at once and keeps the list of the
 * type it did not show. getPathSetCollection later rebuilds the collection's lists from the
 * current children and puts the kept list back for the type not shown, so edits in the tree reach
 * the collection without losing the hidden entries.
 */
package com.borland.jbuilder.paths;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public class LibPathTreeNode
    extends DefaultMutableTreeNode {

  /**
   * Changes and returns the wrapped collection itself. JDKPathSet is tested first because a JDK
   * set is also a PathSet.
   */
  public PathSetCollection getPathSetCollection() {
    PathSetCollection coll = collection;
    collectedLibraries = new ArrayList();
    collectedJdks = new ArrayList();
    for (int i = 0; i < getChildCount(); i++) {
      LibTreeNode node = (LibTreeNode)getChildAt(i);
      if (node.getPathSet() instanceof JDKPathSet) {
        collectedJdks.add(node.getPathSet());
      }
      else if (node.getPathSet() instanceof PathSet) {
        collectedLibraries.add(node.getPathSet());
      }
    }
    // In JDK mode the children supply the JDKs, and libraryList, kept at construction, restores
    // the libraries unchanged.
    if (kind == ConfigureLibsDialog.MODE_SHOW_JDKS) {
      coll.setJDKs(collectedJdks);
      coll.setLibraries(libraryList);
    }
    if (kind == ConfigureLibsDialog.MODE_SHOW_LIBRARIES) {
      coll.setLibraries(collectedLibraries);
      coll.setJDKs(jdkList);
    }

    if (kind == ConfigureLibsDialog.MODE_SHOW_JDKS_AND_LIBRARIES) {
      coll.setLibraries(collectedLibraries);
      coll.setJDKs(collectedJdks);

    }
    return coll;
  }

  /**
   * Lists of the type not turned into children, kept by populateChildren so getPathSetCollection
   * can write them back.
   */
  ArrayList jdkList, libraryList;


  ArrayList collectedJdks = new ArrayList();

  ArrayList collectedLibraries = new ArrayList();

  private void populateChildren() {
    // For kind 0 both branches run, so libraries and JDKs are both added as
    // children.
    if (kind == ConfigureLibsDialog.MODE_SHOW_LIBRARIES || kind == ConfigureLibsDialog.MODE_SHOW_JDKS_AND_LIBRARIES) {
      ArrayList list = collection.getLibraries();
      for (int i = 0; i < list.size(); i++) {
        PathSet set = (PathSet)list.get(i);
        add(new LibTreeNode(set));
      }
      jdkList = collection.getJDKs();
    }
    if (kind == ConfigureLibsDialog.MODE_SHOW_JDKS || kind == ConfigureLibsDialog.MODE_SHOW_JDKS_AND_LIBRARIES) {
      ArrayList jdks = collection.getJDKs();
      for (int i = 0; i < jdks.size(); i++) {
        JDKPathSet set = (JDKPathSet)jdks.get(i);
        add(new LibTreeNode(set));
      }
      libraryList = collection.getLibraries();
    }
  }

  private int kind;
  private PathSetCollection collection;

  /**
   * @return boolean as specified by TreeModel
   */
  public boolean isLeaf() {
    // Returning false means even a collection with no children is treated as a folder rather than
    // a leaf.
    return false;
  }

  public String toString() {
    return collection.getName();
  }

  public LibPathTreeNode(PathSetCollection coll, int kind) {
    // The collection is the user object and children are allowed; the fields are set before
    // populateChildren, which reads them.
    super(coll, true);
    this.kind = kind;
    collection = coll;
    populateChildren();
  }
}
