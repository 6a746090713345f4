/*
 * Shows one debuggee thread as a lazy tree node whose children are its stack frames, which are
 * built on demand from JDI. The thread status is read once at construction. The icon combines that
 * snapshot with the process's current suspension state. In split view, selecting the node shows a
 * content tree for the thread. When this thread's "group:name" path equals the splitter's
 * published root string, the splitter's own tree is reused. Otherwise a private ThreadTree is
 * built and cached in the node until it becomes invalid.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;

import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class ThreadTreeNode extends DebugTreeNode {

  /**
   * Captured once in the constructor, so later status changes in the thread show only on a newly
   * created node.
   */
  private int threadStatus;

  private ThreadReference thread;

  private ThreadTree contentTree = null;

  static ThreadReference threadOf(ThreadTreeNode node) {
    return node.thread;
  }

  public String toString() {
    return thread.name();
  }

  public TreeNode[] createNodes() {
    try {
      // frames() succeeds only while the thread is suspended; otherwise
      // IncompatibleThreadStateException leaves the node with no children.
      List list = thread.frames();
      TreeNode[] nodes = new TreeNode[list.size()];

      DebugJavaProcessTracker tracker = DebugJavaProcessTracker.findTracker(thread.virtualMachine());
      String stringForPublishedThreadGroupPath = tracker.getThreadSplitter().getContentTreeRootNodeString();

      // Every frame node gets the splitter's root path string and this flag, which is true when
      // this node makes content nodes or is one.
      boolean postNodeNames = (isMakeContentNodes() || isContentNode());

      for (int lc = 0; lc < nodes.length; lc++) {
        // The index lc is passed on, with index 0 being the first frame in the list JDI returns.
        nodes[lc] = new StackFrameTreeNode((StackFrame) list.get(lc), lc, stringForPublishedThreadGroupPath, postNodeNames, tracker);
      }

      return nodes;
    }
    catch (IncompatibleThreadStateException ex) {
      return LazyTreeNode.EMPTY_NODES;
    }
    catch (ObjectCollectedException ex) {
      // A collected thread gets a single error child instead of frames, so the tree still shows
      // why it has no frames.
      return new TreeNode[] { new ErrorTreeNode(ResourceStrings.getString(241)) };
    }
  }

  /**
   * Builds "group:name": group "main" and thread "worker" give "main:worker", a thread with no
   * group gives "worker", and a null thread gives "". showContentTree compares this string with
   * the splitter's root string.
   */
  public static String getStringForPath(ThreadReference thread) {
    StringBuffer buff = new StringBuffer();
    if (thread != null) {
      ThreadGroupReference threadGroup = thread.threadGroup();
      if (threadGroup != null) {
        buff.append(threadGroup.name());
        buff.append(':');
      }
      buff.append(thread.name());
    }
    return buff.toString();
  }

  public String getStringForPath() {
    return getStringForPath(thread);
  }

  public void nodeSelected(DebugJavaProcessTracker tracker) {
    // Content nodes never open a content tree of their own, so a content view does not nest
    // another one.
    if (tracker.getThreadSplitter().isSplitView() && !this.isContentNode()) {
      showContentTree(tracker);
    }
  }

  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {

    // creates the context popupmenu entries.
    // Only enabled if process is suspended...
    DebugJavaProcess process = tracker.getDebugJavaProcess();
    ActionGroup group = new ActionGroup();
    ThreadReference suspendedThread = process.getSuspendedThread();
    // Actions are offered only while the process is suspended. Select-thread is skipped for the
    // thread that is already current. The suspend toggle appears only for user threads, and it is
    // checked when the thread is in the user-suspended list.
    if (process.isSuspended()) {
      if (!thread.equals(suspendedThread)) {
        group.add(new SelectThreadAction(this, process));
      }
      if (process.isUserThread(thread)) {
        group.add(new ToggleSuspendThreadAction(this, process, tracker, tree,
            ResourceStrings.getString(244),
            '\0', ResourceStrings.getString(243),
            process.inUserSuspendedThreadList(thread) ? BrowserIcons.ICON_CHECKED : null));
      }
    }

    return group;
  }

  public Icon getIcon() {
    DebugJavaProcessTracker tracker = DebugJavaProcessTracker.findTracker(thread.virtualMachine());
    DebugJavaProcess process = tracker == null ? null : tracker.getDebugJavaProcess();
    // the view of an ended session keeps its last rows: their threads are gone
    if (process == null)
      return BrowserIcons.ICON_THREADDEAD;
    ThreadReference suspendedThread = process.getSuspendedThread();
    // Order of the choice: user-suspended wins, then running, then monitor or wait as blocked,
    // then any other current thread as break, zombie as dead, and anything else as suspended. For
    // example, a thread in WAIT that is the suspended thread and not user-suspended shows
    // ICON_THREADBREAKBLOCKED.
    boolean isThreadCurrent = thread.equals(suspendedThread);
    return (process.inUserSuspendedThreadList(thread) ? (isThreadCurrent  ? BrowserIcons.ICON_THREADBREAKUSERSUSPENDED : BrowserIcons.ICON_THREADUSERSUSPENDED) :
            (threadStatus == ThreadReference.THREAD_STATUS_RUNNING ? (isThreadCurrent ? BrowserIcons.ICON_THREADBREAK : BrowserIcons.ICON_THREAD) :
             (threadStatus == ThreadReference.THREAD_STATUS_MONITOR || threadStatus == ThreadReference.THREAD_STATUS_WAIT ?
              (isThreadCurrent ? BrowserIcons.ICON_THREADBREAKBLOCKED : BrowserIcons.ICON_THREADBLOCKED) :
              (isThreadCurrent ? BrowserIcons.ICON_THREADBREAK : (threadStatus == ThreadReference.THREAD_STATUS_ZOMBIE ?
                                                                  BrowserIcons.ICON_THREADDEAD :
                                                                  BrowserIcons.ICON_THREADSUSPENDED)))));
  }

  // Split Mode... Content Tree Methods.
  public void showContentTree(DebugJavaProcessTracker tracker) {

    if (contentTree == null) {
      // creates the content tree for the thread
      ThreadTree splitterContentTree = tracker.getThreadSplitter().getContentTree();
      String stringForPublishedThreadGroupPath = tracker.getThreadSplitter().getContentTreeRootNodeString();

      if (getStringForPath().equals(stringForPublishedThreadGroupPath)) {
        contentTree = splitterContentTree;
        contentTree.updateTree();
      }
      else {
        contentTree = new ThreadTree(tracker, this);
        contentTree.initializeCurrentExpandState();
        contentTree.updateTree();
      }
    }

    // This check also runs right after creation. A stale cached tree is dropped so that the next
    // call builds a fresh one, and in that case the splitter receives null.
    if (!contentTree.isValidTree()) {

      // this thread tree is disconnected from its contentTree,
      // default back to current state and make a new thread tree if requested.
      contentTree = null;
    }

    tracker.getThreadSplitter().setContentTree(contentTree);
  }

  public ThreadReference getThreadReference() {
    return thread;
  }

  /**
   * The status is read here, so the thread reference must be non-null.
   */
  public ThreadTreeNode(ThreadReference thread) {
    this.thread = thread;
    threadStatus = thread.status();
  }

}
