package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.util.Strings;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

/**
 * The synchronization monitors view: one node per object monitor held by a thread of the
 * suspended program, with its owner and the number of threads waiting for it.
 */
public class MonitorTree extends DebugTree {

  /**
   * Builds the monitor nodes of the virtual machine; a machine that cannot tell monitors, or is
   * running, gives none.
   */
  static TreeNode[] buildNodesFor(MonitorTree tree, VirtualMachine vm) {
    // ownedMonitors needs suspended threads, so a running process gives no nodes. So does a
    // machine without owned-monitor support.
    if (vm == null || !vm.canGetOwnedMonitorInfo() || !tree.tracker.debugJavaProcessIsSuspended())
      return LazyTreeNode.EMPTY_NODES;
    ArrayList nodes = new ArrayList();
    try {
      List threads = vm.allThreads();
      for (int i = 0; i < threads.size(); i++) {
        ThreadReference thread = (ThreadReference)threads.get(i);
        List owned = thread.ownedMonitors();
        for (int j = 0; j < owned.size(); j++) {
          ObjectReference monitor = (ObjectReference)owned.get(j);
          // Without monitor info support the waiting count is 0, and the text without a count is
          // used.
          int waiting = vm.canGetMonitorInfo() ? monitor.waitingThreads().size() : 0;
          String text = waiting > 0 ?
              Strings.format(ResourceStrings.getString(264), monitor.toString(), thread.name(), Integer.toString(waiting)) :
              Strings.format(ResourceStrings.getString(263), monitor.toString(), thread.name());
          nodes.add(new ErrorTreeNode(text, BrowserIcons.ICON_MONITORLOCK));
        }
      }
    }
    catch (Exception ex) {
      nodes.add(new ErrorTreeNode(ex.toString()));
    }
    return (TreeNode[])nodes.toArray(new TreeNode[nodes.size()]);
  }

  public Icon getIcon() {
    return BrowserIcons.ICON_MONITORLOCK;
  }

  public String getTitle() {
    return ResourceStrings.getString(265);
  }

  public MonitorTree(DebugJavaProcessTracker tracker, int id) {
    super(id);
    this.tracker = tracker;
    setRoot(new MonitorLazyNode(this, tracker));
    // The root must be set before rebuild, which fills it.
    rebuild();
  }
}
