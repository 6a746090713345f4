/*
 * Keeps the project's watches in one flat list of pairs: the descriptor sits at even index 2i and
 * its cached Variable, or null, at 2i+1. The i-th root child corresponds to pair i. Watches are
 * loaded from save strings, saved back through each descriptor, and edited through the root node's
 * index. markDirty drops cached values once per cycle, and adding a watch resets the flag.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ui.LazyTreeNode;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

public class WatchTreeModel extends DebugSaveTreeModel {

  /**
   * Every add and remove touches two entries, which keeps the even/odd pairing intact.
   */
  private ArrayList watchList = new ArrayList();
  private JBProject project;
  private boolean dirty = false;
  private DebugJavaProcessTracker tracker = null;

  static ArrayList watchListOf(WatchTreeModel model) {
    return model.watchList;
  }

  static DebugJavaProcessTracker trackerOf(WatchTreeModel model) {
    return model.tracker;
  }

  /**
   * Each saved string is split into fields and empty results are skipped; createFromString adds
   * the watch only if its fields are valid.
   */
  public void addFromArray(String[] saveFile) {
    if (saveFile != null) {
      for (int i = 0; i < saveFile.length; i++) {
        ArrayList parsedString = DebugSaveTreeNode.parseSaveString(saveFile[i]);
        if (parsedString.size() > 0) {
          WatchDescriptor.createFromString((String[])parsedString.toArray(new String[parsedString.size()]), this);
        }
      }
    }
  }

  /**
   * Reads descriptors at the even positions of a paired list, and the result has one slot per
   * pair. Watches with an empty expression are skipped, so the last slots stay null. For example,
   * two pairs where the first watch is empty give one string followed by null.
   */
  public String[] toArray(List list) {
    int listSize = list.size();
    String[] saveStrings = new String[listSize/2];
    int index = 0;
    for (int lc = 0; lc < listSize; lc += 2) {
      WatchDescriptor desc = (WatchDescriptor)list.get(lc);
      String saveString = desc.createSaveString();
      if (saveString != null) {
        saveStrings[index] = saveString;
        index += 1;
      }
    }

    return saveStrings;
  }

  public void setProject(JBProject project) {
    this.project = project;
  }

  public JBProject getProject() {
    return project;
  }

  public DebugJavaProcessTracker getTracker() {
    return tracker;
  }

  public void setTracker(DebugJavaProcessTracker tracker) {
    this.tracker = tracker;
  }

  public List getWatchList() {
    return watchList;
  }

  /**
   * The flag makes repeated calls cheap, since values are cleared only on the first call after an
   * add. For example, pairs (w0, v0) and (w1, ref) become (w0, null) and (w1, ref), because
   * reference watches keep their object.
   */
  public void markDirty() {
    if (!dirty) {
      dirty = true;

      // drop cached values of non reference watches
      for (int i = 0, cnt = watchList.size() / 2; i < cnt; i++) {
        Variable var = (Variable)watchList.get(i * 2 + 1);
        if (var != null && !(var instanceof WatchReferenceVariable)) {
          watchList.set(i * 2 + 1, null);
        }
      }
    }
  }

  public void clearWatches() {
    watchList.clear();
    rebuildModel();
  }

  public void addWatchUsingTool(Component parent) {
    AddWatchDialog.showAddWatchDialog(parent, "", DebugJavaProcessTracker.getCurrent());
  }

  public void renameWatch(WatchTreeNode node, String newDescription) {
    // The node's position under the root is used as the pair number, so the root's children must
    // follow list order.
    int index = root.getIndex(node);
    if (index != -1) {
      WatchDescriptor wd = (WatchDescriptor)watchList.get(index * 2);
      wd.setDescription(newDescription);
      watchList.set(index * 2, wd);
      TreeNode watchNode = root.getChildAt(index);
      if (watchNode instanceof WatchTreeNode)
        ((WatchTreeNode)watchNode).setDescriptor(wd);
    }
  }

  public void editWatch(WatchTreeNode node, String newExpr) {
    int index = root.getIndex(node);
    if (index != -1) {
      WatchDescriptor wd = (WatchDescriptor)watchList.get(index * 2);
      // Changes the shared descriptor, then re-evaluates the node, which needs the tracker to be
      // set.
      wd.setExpression(newExpr);
      watchList.set(index * 2, wd);
      TreeNode watchNode = root.getChildAt(index);
      if (watchNode instanceof WatchTreeNode) {
        ((WatchTreeNode)watchNode).setDescriptor(wd);
        ((WatchTreeNode)watchNode).reEvaluate(tracker.getDebugJavaProcess());
      }
    }
  }

  public void removeWatch(WatchDescriptor wd) {
    int index = watchList.indexOf(wd);
    if (index != -1) {
      // The second remove at the same index drops the variable that shifted into the descriptor's
      // old place.
      watchList.remove(index);
      watchList.remove(index);
      rebuildModel();
    }
  }

  public void addWatch(WatchDescriptor wd, Variable variable) {
    watchList.add(wd);
    watchList.add(variable);
    dirty = false;
  }

  public WatchTreeModel(JBProject project) {
    super(new LazyTreeNode());
    setRoot(new WatchNodeChildren(this));
    this.project = project;
  }
}
