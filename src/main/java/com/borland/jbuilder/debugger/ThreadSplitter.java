package com.borland.jbuilder.debugger;

import com.sun.jdi.ThreadReference;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The threads view: the thread tree, and in split view the data of the selected thread or stack
 * frame in a second tree at its right.
 */
public class ThreadSplitter extends JSplitPane implements DebugView {
  /**
   * skip
   */
  private DebugJavaProcessTracker tracker;
  private ThreadTree threadTree;
  private ThreadTree contentTree;
  /**
   * Holds an empty label whenever there is no content tree, so the right side never keeps showing
   * an old tree.
   */
  private JScrollPane contentPane = new JScrollPane(new JLabel());
  private int id = -1;
  private boolean floating;
  private DebugFrame parentFrame;

  public ThreadTree getThreadTree() {
    return threadTree;
  }

  public ThreadTree getContentTree() {
    return contentTree;
  }

  public void setContentTree(ThreadTree tree) {
    contentTree = tree;
    // Null puts a fresh empty label in place of the tree.
    contentPane.setViewportView(tree == null ? (java.awt.Component)new JLabel() : tree);
  }

  /**
   * The path string of the node the data pane shows, or null.
   */
  public String getContentTreeRootNodeString() {
    if (contentTree == null)
      return null;
    // The root thread node is a thread or stack frame node; a tree that lists threads has none,
    // which gives null.
    DebugTreeNode root = ThreadTree.getRootThreadNode(contentTree);
    return root == null ? null : root.getStringForPath();
  }

  public boolean isSplitView() {
    return ThreadTree.isSplitView(threadTree);
  }

  /**
   * Selects the top stack frame of the thread in the thread tree.
   */
  public void showTopFrameInThread(ThreadReference thread) {
    if (thread == null)
      return;
    // Two path steps: the thread node, then the node of its top frame below it.
    String[] path = new String[] { ThreadTreeNode.getStringForPath(thread), null };
    try {
      // frame(0) throws when the thread is not suspended or has no frames; the selection then
      // stays as it was.
      path[1] = StackFrameTreeNode.getStringForPath(thread.frame(0).location());
      threadTree.setCurrentSelectionPath(path);
    }
    catch (Exception ex) {
    }
  }

  public Icon getIcon() {
    return threadTree.getIcon();
  }

  public String getTitle() {
    return threadTree.getTitle();
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
    threadTree.setId(id);
  }

  public void setParentFrame(DebugFrame df) {
    parentFrame = df;
  }

  public DebugFrame getParentFrame() {
    return parentFrame;
  }

  public boolean isScrollable() {
    return false;
  }

  public boolean isFloating() {
    return floating;
  }

  public void setFloating(boolean b) {
    floating = b;
    threadTree.setFloating(b);
  }

  public void cleanUp() {
    threadTree.cleanUp();
    if (contentTree != null)
      contentTree.cleanUp();
  }

  /**
   * Shows or hides the data pane after the split setting.
   */
  public void updateSettings(boolean clearTree) {
    // In split view the data pane goes at the right with the divider in the middle. Otherwise the
    // pane is removed and its tree dropped, so switching back starts empty.
    if (isSplitView()) {
      setRightComponent(contentPane);
      setDividerLocation(0.5);
    }
    else {
      setRightComponent(null);
      setContentTree(null);
    }
    threadTree.updateSettings(clearTree);
  }

  public boolean updateCurrentExpandState() {
    if (contentTree != null)
      contentTree.updateCurrentExpandState();
    // Only the thread tree's answer is returned; the content tree is updated just for its own
    // state.
    return threadTree.updateCurrentExpandState();
  }

  public void initializeCurrentExpandState() {
    threadTree.initializeCurrentExpandState();
  }

  public void updateTreeNode(DebugTreeNode node) {
    threadTree.updateTreeNode(node);
  }

  public void updateView() {
    threadTree.updateView();
    if (contentTree != null) {
      // A content tree whose frame or thread is gone is replaced by the empty label rather than
      // refreshed.
      if (contentTree.isValidTree())
        contentTree.updateView();
      else
        setContentTree(null);
    }
  }

  public ThreadSplitter(DebugJavaProcessTracker tracker, ThreadTree threadTree) {
    super(JSplitPane.HORIZONTAL_SPLIT);
    this.tracker = tracker;
    this.threadTree = threadTree;
    setLeftComponent(new JScrollPane(threadTree));
    // On resize, extra width goes half to each side.
    setResizeWeight(0.5);
    // Must come after threadTree is set, since it reads the split setting through it and calls it.
    updateSettings(false);
  }
}
