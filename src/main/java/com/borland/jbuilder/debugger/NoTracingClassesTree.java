package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of the classes and packages the debugger does not step into.
 */
public class NoTracingClassesTree extends DebugTree {

  public Icon getIcon() {
    return BrowserIcons.ICON_NOTRACING;
  }

  public String getTitle() {
    return ResourceStrings.getString(272);
  }

  public NoTracingClassesTreeModel getNoTracingClassesTreeModel() {
    return (NoTracingClassesTreeModel)getModel();
  }

  /**
   * Nodes of other types are ignored.
   */
  public void deleteItem(DebugTreeNode node) {
    if (node instanceof NoTracingClassTreeNode) {
      getNoTracingClassesTreeModel().removeClass((NoTracingClassTreeNode)node);
    }
  }

  public void initializeDeleteAction() {
    getDeleteAction().putValue(Action.SHORT_DESCRIPTION, ResourceStrings.getString(323));
    getDeleteAction().putValue(Action.LONG_DESCRIPTION, ResourceStrings.getString(322));
  }

  public ActionGroup getMultiSelectPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    ActionGroup group = new ActionGroup();
    // The enable and disable actions get the project from the model, which may be null if none was
    // set.
    group.add(new EnableNoTracingClassAction(this, getNoTracingClassesTreeModel().getProject(),
        ResourceStrings.getString(391), ResourceStrings.getString(390)));
    group.add(new DisableNoTracingClassAction(this, getNoTracingClassesTreeModel().getProject(),
        ResourceStrings.getString(163), ResourceStrings.getString(162)));
    group.add(new DeleteNoTracingClassAction(this, ResourceStrings.getString(326), '\0',
        ResourceStrings.getString(327)));
    return group;
  }

  /**
   * Shared actions come first, then Add and Remove All, each in its own group.
   */
  public ActionGroup getPopupActionGroup() {
    // The base class may give no shared actions; then only Add and Remove All appear.
    ActionGroup commonGroup = super.getPopupActionGroup();
    ActionGroup retGroup = new ActionGroup();
    if (commonGroup != null) {
      retGroup.add(commonGroup);
    }
    ActionGroup group = new ActionGroup();
    group.add(new AddNoTracingClassAction(this, ResourceStrings.getString(28), '\0',
        ResourceStrings.getString(27), null));
    retGroup.add(group);
    group = new ActionGroup();
    group.add(new ClearNoTracingClassesAction(this, ResourceStrings.getString(316), '\0',
        ResourceStrings.getString(315), null));
    retGroup.add(group);
    return retGroup;
  }

  public NoTracingClassesTree(NoTracingClassesTreeModel model, int id) {
    super(id);
    setDebugTreeModel(model);
    // Several patterns can be selected at once for the multi-select enable, disable and delete
    // actions.
    getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    // The model must be set first, since rebuild fills the tree from it.
    rebuild();
  }
}
