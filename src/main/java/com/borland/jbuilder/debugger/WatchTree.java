/*
 * A tree view of the watch list, backed by a WatchTreeModel. Its popup offers the common tree
 * actions plus add-watch and clear-watches, and multi-selection offers only delete. Deletes go
 * through the model, so the list and the tree stay in step.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.tree.TreeSelectionModel;

public class WatchTree extends DebugTree {

  public javax.swing.Icon getIcon() {
    return BrowserIcons.ICON_WATCH;
  }

  public String getTitle() {
    return ResourceStrings.getString(432);
  }

  /**
   * Only a model change marks cached values dirty, and views are refreshed only when the expand
   * state actually changed.
   */
  public void updateSettings(boolean modelChanged) {
    if (modelChanged) {
      getWatchTreeModel().markDirty();
      if (updateCurrentExpandState()) {
        getWatchTreeModel().getTracker().updateViews();
      }
    }
  }

  public void deleteItem(DebugTreeNode node) {
    // Nodes below a watch, such as fields of a watched object, are not WatchTreeNodes and are
    // ignored.
    if (node != null && node instanceof WatchTreeNode) {
      getWatchTreeModel().removeWatch(((WatchTreeNode)node).getDescriptor());
    }
  }

  public WatchTreeModel getWatchTreeModel() {
    return (WatchTreeModel)getModel();
  }

  public void initializeDeleteAction() {
    getDeleteAction().putValue(Action.SHORT_DESCRIPTION, ResourceStrings.getString(331));
    getDeleteAction().putValue(Action.LONG_DESCRIPTION, ResourceStrings.getString(330));
  }

  /**
   * Used when several nodes are selected, so deletion is the only action offered.
   */
  public ActionGroup getMultiSelectPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    ActionGroup group = new ActionGroup();
    group.add(new DeleteWatchAction(this, ResourceStrings.getString(329),
        '\0', ResourceStrings.getString(328)));
    return group;
  }

  public ActionGroup getPopupActionGroup() {
    ActionGroup commonGroup = super.getPopupActionGroup();
    ActionGroup retGroup = new ActionGroup();
    if (commonGroup != null) {
      retGroup.add(commonGroup);
    }

    ActionGroup group = new ActionGroup();
    group.add(new AddWatchAction2(this,
        ResourceStrings.getString(33),
        '\0', ResourceStrings.getString(31),
        BrowserIcons.ICON_ADDWATCH));
    retGroup.add(group);

    group = new ActionGroup();
    group.add(new ClearWatchesAction(this, ResourceStrings.getString(318),
        '\0', ResourceStrings.getString(317), null));
    retGroup.add(group);

    return retGroup;
  }

  public WatchTree(WatchTreeModel model, int classTreeWidth) {
    super(classTreeWidth);
    setDebugTreeModel(model);
    // Discontiguous selection lets several watches be chosen for one delete; the model must be set
    // before rebuild runs.
    getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    rebuild();
  }
}
