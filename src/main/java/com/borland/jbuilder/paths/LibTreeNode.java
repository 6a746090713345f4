package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node for one library or JDK of a collection. A duplicate is a node whose name an earlier
 * collection already holds, so it is hidden by that one.
 */
public class LibTreeNode extends DefaultMutableTreeNode {
  private PathSet pathSet;
  private boolean duplicate;

  public LibTreeNode(PathSet pathSet) {
    // false: a library node never takes children.
    super(pathSet, false);
    this.pathSet = pathSet;
  }

  public PathSet getPathSet() {
    return pathSet;
  }

  public void setPathSet(PathSet pathSet) {
    this.pathSet = pathSet;
    // Keeps the user object in step with pathSet, so what the tree holds and getPathSet agree.
    setUserObject(pathSet);
  }

  public boolean isDuplicate() {
    return duplicate;
  }

  public void setDuplicate(boolean duplicate) {
    this.duplicate = duplicate;
  }

  public Icon getIcon() {
    // Any set that is not a JDKPathSet gets the library icon.
    return pathSet instanceof JDKPathSet ? BrowserIcons.ICON_LIB_JDK : BrowserIcons.ICON_LIB_NONJDK;
  }

  public String toString() {
    // pathSet must not be null, or this throws NullPointerException.
    return pathSet.getName();
  }
}
