package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;

import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

/**
 * The threads, call stacks and data view. Without a root node it lists the threads of the
 * tracker's virtual machine (only the stopped one when "show current thread only" is set); with a
 * thread or stack frame node as root it is the data pane of the split view, showing that node's
 * contents.
 */
public class ThreadTree extends DebugTree {
  private DebugTreeNode rootThreadNode;
  private boolean showCurrentThreadOnly;

  static DebugTreeNode getRootThreadNode(ThreadTree tree) {
    return tree.rootThreadNode;
  }

  static boolean isShowCurrentThreadOnly(ThreadTree tree) {
    return tree.showCurrentThreadOnly;
  }

  /**
   * On only when the project's property is exactly "1". With no tracker or project it is off.
   */
  static boolean isSplitView(ThreadTree tree) {
    return tree.tracker != null && tree.tracker.getProject() != null
        && "1".equals(DebugPropertyGroup.SPLIT_THREADS_AND_DATA_VIEW.getValue(tree.tracker.getProject())); //$NON-NLS-1$
  }

  /**
   * The value is cached in the field. It must be read again whenever the tracker changes, since it
   * comes from the tracker's project.
   */
  static void reloadSettings(ThreadTree tree) {
    tree.showCurrentThreadOnly = tree.tracker != null && tree.tracker.getProject() != null
        && "1".equals(DebugPropertyGroup.SHOW_CURRENT_THREAD_ONLY.getValue(tree.tracker.getProject())); //$NON-NLS-1$
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_THREAD;
  }

  public String getTitle() {
    return ResourceStrings.getString(408);
  }

  /**
   * The threads view floats and docks as a whole (with its data pane); its own entries show only
   * the stopped thread and split off the data.
   */
  public ActionGroup getPopupActionGroup() {
    // A negative id, or a content tree (rootThreadNode set), keeps the inherited menu.
    if (getId() < 0 || rootThreadNode != null)
      return super.getPopupActionGroup();
    ActionGroup group = new ActionGroup();
    group.add(new FloatThreadViewAction(this, ResourceStrings.getString(220), (char)0,
        ResourceStrings.getString(219), BrowserIcons.ICON_CHECKED));
    group.add(new RestoreViewOrderAction(this, ResourceStrings.getString(338), (char)0,
        ResourceStrings.getString(336)));
    ActionGroup options = new ActionGroup();
    options.add(new ShowCurrentThreadOnlyAction(this, ResourceStrings.getString(356), (char)0,
        ResourceStrings.getString(355)));
    options.add(new SplitThreadsAction(this, ResourceStrings.getString(382), (char)0,
        ResourceStrings.getString(381), BrowserIcons.ICON_CHECKED));
    group.add(options);
    return group;
  }

  /**
   * A thread or frame node becomes the root of a content tree; any other node is the root itself.
   */
  public void setRootNode(LazyTreeNode node) {
    // A thread or frame node is kept, and a ThreadContentNode over this tree becomes the visible
    // root. Any other node clears rootThreadNode, which makes this a thread list again.
    if (node instanceof DebugTreeNode) {
      rootThreadNode = (DebugTreeNode)node;
      setRoot(new ThreadContentNode(this));
    }
    else {
      rootThreadNode = null;
      setRoot(node);
    }
  }

  /**
   * A content tree whose frame is gone (the thread ran on) is no longer valid.
   */
  public boolean isValidTree() {
    // The JDI calls are made only for the exception they throw once the frame or thread can no
    // longer be used. A tree with no root thread node is always valid.
    try {
      if (rootThreadNode instanceof StackFrameTreeNode)
        ((StackFrameTreeNode)rootThreadNode).getStackFrame().location();
      else if (rootThreadNode instanceof ThreadTreeNode)
        ((ThreadTreeNode)rootThreadNode).getThreadReference().frameCount();
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  /**
   * The thread nodes of the main view.
   */
  TreeNode[] createThreadNodes() {
    VirtualMachine vm = tracker == null ? null : tracker.virtualMachine();
    DebugJavaProcess process = tracker == null ? null : tracker.getDebugJavaProcess();
    // The list stays empty unless there is a machine and a process and the process is suspended.
    if (vm == null || process == null || !process.isSuspended())
      return LazyTreeNode.EMPTY_NODES;
    try {
      ThreadReference stopped = process.getSuspendedThread();
      // With no known stopped thread the option has no effect, and all threads are listed.
      if (showCurrentThreadOnly && stopped != null)
        return new TreeNode[] { new ThreadTreeNode(stopped) };
      List threads = vm.allThreads();
      TreeNode[] nodes = new TreeNode[threads.size()];
      for (int i = 0; i < nodes.length; i++) {
        nodes[i] = new ThreadTreeNode((ThreadReference)threads.get(i));
      }
      return nodes;
    }
    catch (Exception ex) {
      // Any failure becomes a single error node instead of an empty list.
      return new TreeNode[] { new ErrorTreeNode(ex.toString()) };
    }
  }

  public void setTracker(DebugJavaProcessTracker tracker) {
    super.setTracker(tracker);
    // The show-current-thread setting depends on the new tracker's project.
    reloadSettings(this);
  }

  public ThreadTree(DebugJavaProcessTracker tracker, LazyTreeNode rootNode) {
    super();
    // The field is assigned directly, not through setTracker, so reloadSettings is called right
    // after it.
    this.tracker = tracker;
    reloadSettings(this);
    if (rootNode != null) {
      setRootNode(rootNode);
    }
    else {
      // The root's children come from createThreadNodes whenever the root creates them.
      setRoot(new LazyTreeNode() {
        public TreeNode[] createNodes() {
          return createThreadNodes();
        }
      });
    }
    rebuild();
  }
}
