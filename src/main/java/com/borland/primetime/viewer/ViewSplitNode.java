/*
 * Node of the binary tree that lays out split text views. A leaf holds one view; an inner node
 * holds a Splitter whose two sides show its children's components. Splitting turns a leaf into an
 * inner node with the old view first and a new view second. Removing a child collapses the node by
 * copying the remaining child's contents into it. Component changes go through the parent's
 * splitter, or through the owner panel when the node is the root.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ui.Splitter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class ViewSplitNode {
  private final TextViewerComponent owner;
  ViewSplitNode firstChild;
  ViewSplitNode secondChild;
  TextView view;
  ViewSplitNode parent;
  Splitter splitter;
  /**
   * When true, view is set and the child links and splitter are unused.
   */
  boolean isLeaf;

  ViewSplitNode getSecondChild() {
    return secondChild;
  }

  ViewSplitNode getFirstChild() {
    return firstChild;
  }

  TextView getView() {
    return view;
  }

  Splitter getSplitter() {
    return isLeaf() ? null : splitter;
  }

  boolean isLeaf() {
    return isLeaf;
  }

  ViewSplitNode getParent() {
    return parent;
  }

  void detach() {
    // A root detaches nothing; otherwise the parent absorbs the sibling and this node's view is
    // released.
    if (parent != null) {
      parent.removeChild(this);
      owner.releaseTextView(view);
    }
  }

  // move both children to the caret position of the first child
  private void syncCaretPosition(ViewSplitNode node) {
    // The first child's leftmost view supplies the caret offset for both sides.
    EditorPane editor = node.getFirstChild().findView().getEditor();
    int caretPosition = editor.getCaretPosition();
    // Orientation true scrolls to the exact offset and false to its line, both with one-third
    // placement.
    if (splitter.getOrientation()) {
      editor.gotoOffset(caretPosition, false, EditorPane.ONETHIRD_ALWAYS);
    } else {
      editor.gotoLine(editor.getLineNumber(caretPosition),
                      false, EditorPane.ONETHIRD_ALWAYS);
    }
    editor = node.getSecondChild().findView().getEditor();
    if (splitter.getOrientation()) {
      editor.gotoOffset(caretPosition, false, EditorPane.ONETHIRD_ALWAYS);
    } else {
      editor.gotoLine(editor.getLineNumber(caretPosition),
                      false, EditorPane.ONETHIRD_ALWAYS);
    }
  }

  /**
   * Static entry used by CaretSyncTask: the first node's splitter picks the mode, and the second
   * node's children are moved.
   */
  static void syncCarets(ViewSplitNode parent, ViewSplitNode node) {
    parent.syncCaretPosition(node);
  }

  void split(boolean vertical) {
    // Meant for a leaf: the current view moves into a new first child, and a new view built from
    // it goes into the second.
    TextView newView = owner.createTextView(view);
    firstChild = new ViewSplitNode(owner, view, this);
    secondChild = new ViewSplitNode(owner, newView, this);
    splitter = new Splitter(vertical, 3);
    // The splitter takes the view's place in the parent's splitter, or directly in the owner panel
    // at the root.
    if (parent != null) {
      parent.replaceComponent(view, splitter);
    } else {
      owner.remove(view);
      owner.add(splitter);
    }
    // The views are placed in the splitter only after the old view has been swapped out of its
    // former container.
    splitter.setFirstComponent(view);
    splitter.setSecondComponent(newView);
    // Caret sync is queued on the event thread, so it runs after this split has finished.
    SwingUtilities.invokeLater(new CaretSyncTask(this));
    isLeaf = false;
    // Clearing view makes findView and findNode descend into the children from now on.
    view = null;
  }

  void replaceComponent(JComponent target, JComponent replacement) {
    // Matches by identity; a target that is neither side is ignored.
    if (target == splitter.getFirstComponent())
      splitter.setFirstComponent(replacement);
    else if (target == splitter.getSecondComponent())
      splitter.setSecondComponent(replacement);
  }

  /**
   * The node takes over its remaining child's view or splitter and its children, so both the
   * removed child and the sibling node drop out of the tree. Removing the second leaf of a split
   * root leaves the root a leaf holding the first view.
   */
  void removeChild(ViewSplitNode child) {
    ViewSplitNode remainingChild = null;
    if (child == firstChild)
      remainingChild = secondChild;
    else if (child == secondChild)
      remainingChild = firstChild;

    if (parent != null) {
      // The parent's splitter slot switches from this node's splitter to the sibling's component.
      if (remainingChild.isLeaf()) {
        parent.replaceComponent(splitter, remainingChild.getView());
      } else {
        parent.replaceComponent(splitter, remainingChild.splitter);
      }
    } else
      owner.remove(splitter);

    isLeaf = remainingChild.isLeaf();
    view = remainingChild.getView();
    splitter = remainingChild.splitter;
    firstChild = remainingChild.firstChild;
    secondChild = remainingChild.secondChild;

    // Grandchildren are re-pointed at this node, because their old parent node has been discarded.
    if (firstChild != null)
      firstChild.parent = this;
    if (secondChild != null)
      secondChild.parent = this;

    // At the root, the owner panel gets the new component back.
    if (parent == null) {
      if (isLeaf)
        owner.add(view);
      else
        owner.add(splitter);
    }
  }

  int getDepth() {
    // Counts parent links up to the root: the root is 0 and its children are 1.
    int depth = 0;
    ViewSplitNode node = getParent();
    while (node != null) {
      node = node.getParent();
      depth++;
    }
    return depth;
  }

  void removeView(TextView viewItem) {
    // Releases the view of every leaf except the one holding viewItem; the nodes themselves stay.
    if (isLeaf) {
      if (view == viewItem) return;
      // Release every view except the given one.
      owner.releaseTextView(view);
    } else {
      firstChild.removeView(viewItem);
      secondChild.removeView(viewItem);
    }
  }

  ViewSplitNode findNode(TextView node) {
    // Searches depth-first, the first child before the second, and returns null when no leaf holds
    // the view.
    if (isLeaf) {
      return view == node ? this : null;
    } else {
      ViewSplitNode found = firstChild.findNode(node);
      if (found != null)
        return found;

      found = secondChild.findNode(node);
      if (found != null)
        return found;
    }
    return null;
  }

  TextView findView() {
    // Leftmost view, reached by following first children down to a leaf.
    return isLeaf ? view : firstChild.findView();
  }

  ViewSplitNode(TextViewerComponent owner, TextView view, ViewSplitNode parent) {
    this.owner = owner;
    this.view = view;
    this.parent = parent;
    // Every node starts as a leaf.
    this.isLeaf = true;
  }

}
