/*
 * Panel holding one or more text views of the same file node, arranged in a binary tree of
 * ViewSplitNode splits rooted at viewSplit. Split, close and collapse requests look up the view's
 * tree node, reshape the tree, then revalidate and refocus. The split layout and each view's
 * editor state round-trip through a semicolon-separated string. getEditorState writes that string,
 * and setEditorState rebuilds the splits from it, deferring per-view state to the event queue.
 * Views are created here and attached through the node viewer, which also receives them back on
 * release.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.HistoryPropertyGroup;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;

import java.awt.BorderLayout;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TextViewerComponent extends JPanel {

  /**
   * Root of the split tree; collapseView replaces it with the kept view's node.
   */
  ViewSplitNode viewSplit;
  TextView focusedView;
  TextView mainView;
  Context context;
  AbstractTextNodeViewer nodeViewer;

  /**
   * Climbing from the view's node, the first ancestor reached from its first child supplies the
   * first view of that ancestor's second child.
   */
  void focusNeighbor(TextView view) {
    ViewSplitNode node = viewSplit.findNode(view);
    if (node == null) return;
    ViewSplitNode parent = node.getParent();
    while (parent != null) {
      if (parent.firstChild == node) {
        TextView newView = parent.secondChild.findView();
        newView.getEditor().requestFocus();
        setFocusedView(newView);
        return;
      } else
      if (parent.secondChild == node) {
        node = parent;
        parent = parent.getParent();
      }
    }
    // When every step up came from a second child, the view was the last one, so focus wraps to
    // the tree's first view.
    TextView newView = viewSplit.findView();
    newView.getEditor().requestFocus();
    setFocusedView(newView);
  }

  /**
   * Keeps only the given view: the other views are released, the old root component is removed,
   * and the view's own node becomes the new root.
   */
  void collapseView(TextView view) {
    ViewSplitNode child = viewSplit.findNode(view);
    if (child == null) return;
    viewSplit.removeView(view);
    if (viewSplit.isLeaf())
      remove(viewSplit.getView());
    else
      remove(viewSplit.splitter);
    // Clearing the parent makes the kept node a root, so getDepth and canClose see depth 0.
    child.parent = null;
    viewSplit = child;
    add(view, BorderLayout.CENTER);
    validate();
    requestFocus();
    view.getEditor().requestFocus();
  }

  void closeView(TextView view) {
    ViewSplitNode node = viewSplit.findNode(view);
    if (node != null) {
      // Focus moves to a neighbour before detaching, while the view is still in the tree for the
      // search to start from.
      focusNeighbor(view);
      node.detach();
    }
    validate();
    requestFocus();
    // Refocuses whichever view focusNeighbor chose.
    getFocusedView().getEditor().requestFocus();
  }

  void splitVertical(TextView view) {
    ViewSplitNode node = viewSplit.findNode(view);
    // True is passed as the splitter orientation; the original view stays first and a new view of
    // the same file goes second.
    if (node != null)
      node.split(true);
    validate();
    requestFocus();
    view.getEditor().requestFocus();
  }

  void splitHorizontal(TextView view) {
    ViewSplitNode node = viewSplit.findNode(view);
    if (node != null)
      node.split(false);
    validate();
    requestFocus();
    view.getEditor().requestFocus();
  }

  boolean canSplit(TextView view) {
    ViewSplitNode node = viewSplit.findNode(view);
    if (node == null) return false;
    // Nodes at depth 0, 1 or 2 may split, so leaves sit no deeper than 3.
    return node.getDepth() < 3;
  }

  boolean canClose(TextView view) {
    ViewSplitNode node = viewSplit.findNode(view);
    if (node == null) return false;
    // An unsplit root cannot be closed; any view under a split can.
    return node.getDepth() > 0;
  }

  /**
   * Each V or H token is followed by both children's states in order, and each E or F token by one
   * view state token. For example, V;E;s1;F;s2 splits the root with true, gives s1 to the first
   * view, and gives s2 plus focus to the second.
   */
  public void setEditorState(String newState) {
    // "E;<view>"
    // "F;<view>"
    // "V;<child>;<child>"
    // "H;<child>;<child>"
    try {
      // View state strings must not contain a semicolon, since that is the token separator.
      StringTokenizer st = new StringTokenizer(newState, ";");
      parseState(st, viewSplit);
    } catch (Exception e) {
    }
  }

  private void parseState(StringTokenizer st, ViewSplitNode node) {
    // Running out of tokens stops quietly, leaving the node as it is.
    if (!st.hasMoreTokens()) return;

    char type = st.nextToken().charAt(0);
    switch (type) {
      case 'V':
      case 'H':
        // Children are filled depth-first, the first before the second, each consuming its own
        // tokens from the shared tokenizer.
        node.split(type == 'V');
        parseState(st, node.getFirstChild());
        parseState(st, node.getSecondChild());
        break;

      case 'F':
      case 'E':
        String state = st.nextToken();
        TextView view = node.getView();
        // State is applied later on the Swing event thread, not during parsing; the type character
        // goes along, so 'F' also sets focus.
        SwingUtilities.invokeLater(new EditorStateTask(this, view, state, type));
        break;
    }
  }

  public String getEditorState() {
    return serializeNode(viewSplit);
  }

  /**
   * Inverse of parseState: a leaf writes F or E plus its view's state, and a split writes V or H
   * and then both children, all joined by semicolons, as in H;E;a;F;b.
   */
  private String serializeNode(ViewSplitNode node) {
    if (node.isLeaf())
      return new String(((node.getView() == focusedView) ? "F;" : "E;") +
                        node.getView().getEditorState());
    else {
      StringBuffer sb = new StringBuffer();
      // A true splitter orientation maps to V, matching split(true) in parseState.
      sb.append(node.getSplitter().getOrientation() ? "V;" : "H;");
      sb.append(serializeNode(node.getFirstChild()) + ";");
      sb.append(serializeNode(node.getSecondChild()));
      return new String(sb);
    }
  }

  public TextEditorKit getEditorKit() {
    // Returns null unless the context's node is a text file node.
    if (context.getNode() instanceof TextFileNode)
      return EditorManager.getEditorKit(((TextFileNode)context.getNode()).getEditorKitClass());
    return null;
  }

  public void setFocusedView(TextView view) {
    focusedView = view;
  }

  public TextView getFocusedView() {
    return focusedView;
  }

  public TextView getMainView() {
    return focusedView;
  }

  public void releaseTextView(TextView view) {
    // The context node is cast to FileNode, so any other node type throws ClassCastException.
    nodeViewer.releaseView(view, (FileNode)context.getNode());
  }

  public TextView createTextView(TextView view) {
    // Builds a view from an existing one, as split does, and attaches it to the same file node.
    TextView v = new TextView(this, view);
    nodeViewer.attachView(v, context, (FileNode)context.getNode());
    return v;
  }

  public TextView createTextView() {
    TextView v = new TextView(this);
    nodeViewer.attachView(v, context, (FileNode)context.getNode());
    return v;
  }

  public AbstractTextNodeViewer getNodeViewer() {
    return nodeViewer;
  }

  public TextViewerComponent(Context context, AbstractTextNodeViewer viewer) {
    // control init
    this.context = context;
    nodeViewer = viewer;

    // value init
    mainView = createTextView();
    focusedView = mainView;
    viewSplit = new ViewSplitNode(this, mainView, null);

    // component init
    setLayout(new BorderLayout());
    add(mainView, BorderLayout.CENTER);

    // Any saved layout for this file is replayed through setEditorState once the main view is in
    // place.
    String state = HistoryPropertyGroup.getEditorState((FileNode)context.getNode());
    if (state != null)
      setEditorState(state);
  }

}
