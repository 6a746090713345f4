/*
 * Tree view of a BreakpointTreeModel's breakpoints that allows multiple selection. It handles
 * deleting nodes, going to a line breakpoint's source on double-click, and building the popup
 * menus. Breakpoint changes are carried out by the model or by the action objects this class
 * creates.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class BreakpointTree extends DebugTree {

    public BreakpointTree(BreakpointTreeModel model, int debugTreeType) {
        super(debugTreeType);
        setDebugTreeModel(model);
        // Discontiguous selection lets the user pick scattered nodes for the multi-select popup
        // actions.
        getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        // Rebuilds only after the model is installed.
        rebuild();

    }

    public Icon getIcon()
    {
        return BrowserIcons.ICON_ATBREAKPOINT;
    }

    public String getTitle()
    {
        return ResourceStrings.getString(84);
    }

    public BreakpointTreeModel getBreakpointTreeModel()
    {
        // The cast holds because the constructor installs a BreakpointTreeModel.
        return (BreakpointTreeModel) getModel();
    }

    public void deleteItem(DebugTreeNode node){
        // Null nodes and nodes that are not breakpoints are ignored, and non-removable breakpoints
        // are skipped without notice.
        if(node != null && node instanceof BreakpointTreeNode) {
            BreakpointTreeNode bnode = (BreakpointTreeNode)node;
            if (bnode.isRemovable())
                getBreakpointTreeModel().deleteBreakpoint(bnode);
        }
    }

    public void initializeDeleteAction(){
        getDeleteAction().putValue("ShortDescription", ResourceStrings.getString(320));
        getDeleteAction().putValue("LongDescription", ResourceStrings.getString(319));
    }

    public void mouseDoubleClicked(MouseEvent event){
        // A click outside any row gives a null path and does nothing. Only line breakpoint nodes
        // lead to the source.
        TreePath path = getPathForLocation(event.getX(), event.getY());
        Object lastObj = path != null ? path.getLastPathComponent() : null;

        if(lastObj != null)
        if(lastObj instanceof LineBreakpointTreeNode)
            ((LineBreakpointTreeNode)lastObj).goToBreakpointInFile();
    }


    /**
     * The enable actions get the tracker and the model's project. The two configuration groups
     * differ only by their boolean flag.
     */
    public ActionGroup getMultiSelectPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {

        ActionGroup result = new ActionGroup();
        result.add( new EnableAllBreakpointsAction(tracker, this, getBreakpointTreeModel().getProject(), ResourceStrings.getString(186), ResourceStrings.getString(185)));
        result.add( new EnableBreakpointNodesAction(tracker, this, getBreakpointTreeModel().getProject(), ResourceStrings.getString(155), ResourceStrings.getString(154)));
        result.add( new ConfigurationBreakpointActionGroup(this, false));
        result.add( new ConfigurationBreakpointActionGroup(this, true));
        result.add( new DeleteBreakpointAction(this, ResourceStrings.getString(325), '\0', ResourceStrings.getString(324)));

        return result;
    }

    public ActionGroup getPopupActionGroup() {
        // The inherited actions come first, then a group of five actions for adding breakpoints,
        // then a group for disabling, enabling or deleting all breakpoints.
        ActionGroup result = new ActionGroup();
        ActionGroup inherited = super.getPopupActionGroup();
        if(inherited != null)
            result.add(inherited);
        ActionGroup addGroup = new ActionGroup();
        addGroup.add(new LineBreakpointAction(this, ResourceStrings.getString(21), '\0', ResourceStrings.getString(19), BrowserIcons.ICON_ADDBREAKPOINT));
        addGroup.add(new ExceptionBreakpointAction(this, ResourceStrings.getString(17), '\0', ResourceStrings.getString(15), BrowserIcons.ICON_ADDBREAKPOINT));
        addGroup.add(new ClassBreakpointAction(this, ResourceStrings.getString(8), '\0', ResourceStrings.getString(5), BrowserIcons.ICON_ADDBREAKPOINT));

        addGroup.add(new CreateMethodBreakpointAction(this, ResourceStrings.getString(25), '\0', ResourceStrings.getString(23), BrowserIcons.ICON_ADDBREAKPOINT));
        addGroup.add(new CrossProcessBreakpointAction(this, ResourceStrings.getString(12), '\0', ResourceStrings.getString(10), BrowserIcons.ICON_ADDBREAKPOINT));

        result.add(addGroup);

        ActionGroup allGroup = new ActionGroup();
        allGroup.add(new DisableAllBreakpointsAction(this, ResourceStrings.getString(148), '\0', ResourceStrings.getString(147), BrowserIcons.ICON_DISABLE_ALL_BREAKPOINTS));
        allGroup.add(new EnableAllBreakpointsAction2(this, ResourceStrings.getString(183), '\0', ResourceStrings.getString(182), BrowserIcons.ICON_ENABLE_ALL_BREAKPOINTS));
        allGroup.add(new DeleteAllBreakpointsAction(this, ResourceStrings.getString(314), '\0', ResourceStrings.getString(313), BrowserIcons.ICON_REMOVE_ALL_BREAKPOINTS));

        result.add(allGroup);

        return result;
    }
}
