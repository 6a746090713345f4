/*
 * Adds type-ahead search to a tree. Typing a letter, digit or regular-expression special character
 * opens a SearchPopup with that character as its first text; while that popup has a search field,
 * every key event goes to the field instead. The tree holds at most one popup at a time, and
 * closes it when focus is lost for good or the tree is removed. Selections can be saved and
 * restored as arrays of node labels, matched by each node's toString. The package-level static
 * helpers give other classes in the package access to private state.
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.RegularExpression;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * A JTree subclass that allows the user to quickly locate a node in the tree by typing the first letters of the node
 * name. When a character is typed, a search popup displays.
 */
public class SearchTree extends JTree {
  /**
   * Filled in by loadClass the first time a search character is typed, then reused.
   */
  static Class frameType;

  private int preserveMode = 0; // PRESERVE_MODE_NONE
  private SearchPopup activePopup;
  // suppresses selection events while the UI is being replaced
  private boolean suppressValueEvents;

  /**
   * No state is preserved. (Default)
   */
  public static final int PRESERVE_MODE_NONE = 0;

  /**
   * State is preserved by object identity only
   */
  public static final int PRESERVE_MODE_IDENTITY = 1;

  /**
   * State is preserved by object identity and value
   */
  public static final int PRESERVE_MODE_VALUE = 2;

  static int getPreserveModeOf(SearchTree tree) {
    return tree.preserveMode;
  }

  static TreePath findTreePathFor(SearchTree tree, Object root, String[] labels) {
    return tree.findTreePath(root, labels);
  }

  static String[] pathToNames(SearchTree tree, TreePath parent) {
    return tree.pathToNames(parent);
  }

  static void setActivePopup(SearchTree tree, SearchPopup activePopup) {
    tree.replaceActivePopup(activePopup);
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      // Turns the checked exception into an error, so callers need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public SearchTree() {
    // Enabling these masks makes AWT call processFocusEvent and processKeyEvent even when no
    // listeners are registered.
    enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    enableEvents(AWTEvent.KEY_EVENT_MASK);
  }

  public void removeNotify() {
    // Disposes any open popup before the tree leaves its window.
    replaceActivePopup(null);
    super.removeNotify();
  }

  protected TreeModelListener createTreeModelListener() {
    return new SearchTreeModelListener(this, super.createTreeModelListener());
  }

  protected void processKeyEvent(KeyEvent event) {
    // While a popup is open, every key event (press, release and typed) is sent to its field and
    // consumed, so the tree itself does not move.
    if (activePopup != null && SearchPopup.getSearchField(activePopup) != null) {
      SearchPopup.getSearchField(activePopup).processKeyEvent(event);
      event.consume();
    }
    else if (event.getID() == KeyEvent.KEY_TYPED) {
      char c = event.getKeyChar();
      if (Character.isLetterOrDigit(c) || RegularExpression.isSpecialChar(c)) {
        // If the tree is not inside a Frame, f is null and the popup is created without an owner
        // frame.
        Frame f = (Frame)SwingUtilities.getAncestorOfClass (
          frameType == null ? (frameType = loadClass("java.awt.Frame")) : frameType,
          this);
        replaceActivePopup (new SearchPopup(this, f, String.valueOf(c)));
        event.consume();
      }
    }
    else {
      // Key press and release events with no popup open get normal JTree handling; typed
      // characters that do not start a search are not passed on.
      super.processKeyEvent(event);
    }
  }

  protected void processFocusEvent(FocusEvent event) {
    // A temporary focus loss leaves the popup open.
    if (event.getID() == FocusEvent.FOCUS_LOST && ! event.isTemporary()) {
      replaceActivePopup(null);
    }
    super.processFocusEvent(event);
  }

  private void replaceActivePopup(SearchPopup window) {
    // The field is cleared before dispose, so code reached during dispose sees no active popup.
    if (activePopup != null) {
      Window w = activePopup;
      activePopup = null;
      w.dispose();
    }
    activePopup = window;
  }

  /**
   * Takes String[] label paths like those from getSelectionState. Paths that no longer match the
   * model are skipped, so an empty result clears the selection.
   */
  public void setSelectionState(ArrayList selection) {
    ArrayList selectedPathsList = new ArrayList();
    String[][] nodePaths = (String[][]) selection.toArray(new String[selection.size()][]);
    for (int i = 0; i < nodePaths.length; i++) {
      TreePath treePath =
          findTreePath(getModel().getRoot(), nodePaths[i]);
      if (treePath != null) {
        selectedPathsList.add(treePath);
      }
    }
    // make sure the ArrayList is converted to a TreePath array correctly
    setSelectionPaths((TreePath[])selectedPathsList.toArray(new TreePath[selectedPathsList.size()]));
  }

  /**
   * Root-only paths give null from pathToNames and are left out, so a selected root is not saved.
   */
  public ArrayList getSelectionState() {
      ArrayList result = new ArrayList();
      TreePath[] paths = getSelectionPaths();
      if (paths != null) {
          for (int i = 0; i < paths.length; i++) {
              String[] pathNames = pathToNames(paths[i]);
              if (pathNames != null) {
                  result.add(pathNames);
              }
          }
      }
      return result;
  }

  /**
   * Depth-first search: if a matching child's subtree does not match, the next sibling with the
   * same label is tried. The result array is created at the last name and filled in on the way
   * back up. For root R and {"a","b"}: p=new Object[3], p[2]=b, then p[1]=a, then p[0]=R.
   */
  private Object[] findPath(Object current, String[] pathNames, int pathNamesIndex) {
    int count = treeModel.getChildCount(current);

    for (int i = 0; i < count; i++) {
      Object child = treeModel.getChild(current, i);
      if (pathNames[pathNamesIndex].equals(child.toString ())) {
        Object[] p;
        if (pathNames.length > 1 + pathNamesIndex) {
          p = findPath(child, pathNames, 1 + pathNamesIndex);
        }
        else {
          p = new Object[2 + pathNamesIndex];
          p[1 + pathNamesIndex] = child;
        }
        if (p != null) {
          p[pathNamesIndex] = current;
          return p;
        }
      }
    }
    return null;
  }

  /**
   * Skips the root at index 0. A path of depth 1 gives null.
   */
  private String[] pathToNames(TreePath parent) {
      String[] result = null;
      int depth = parent.getPathCount();
      if (depth > 1) {
          result = new String[depth - 1];
          for (int i = 1; i < depth; i++) {
              result[i - 1] = parent.getPathComponent(i).toString();
          }
      }
      return result;
  }

  private TreePath findTreePath(Object root, String[] pathNames) {
    Object[] result = findPath(root, pathNames, 0);
    return result == null ? null : new TreePath(result);
  }

  public int getPreserveMode() {
    return preserveMode;
  }

  public void setPreserveMode(int preserveMode) {
    this.preserveMode = preserveMode;
  }

  /**
   * Selection events are dropped while updateUI swaps the UI delegate.
   */
  protected void fireValueChanged(TreeSelectionEvent e) {
    if (!suppressValueEvents) {
      super.fireValueChanged(e);
    }
  }

  /**
   * Installing a new UI delegate can change the selection, so the selection is saved and put back
   * with events suppressed; listeners see no change.
   */
  public void updateUI() {
    suppressValueEvents = true;
    TreePath[] selection = getSelectionPaths();
    super.updateUI();
    setSelectionPaths(selection);
    suppressValueEvents = false;
  }
}
