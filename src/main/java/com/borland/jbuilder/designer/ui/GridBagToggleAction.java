/*
 * Flips a flag held statically on GridBagLayoutAssistant, so every assistant shares one state, and
 * redraws the GridBag container that holds the first selected node.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.StateAction;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.tree.TreePath;

class GridBagToggleAction extends StateAction {

    public boolean getState(Object unused) {
        return GridBagLayoutAssistant.toggleState;
    }

    /**
     * The requested state argument is ignored and each call inverts the shared flag. This happens
     * only when the selected node is a ModelNode whose parent has a live layout, and that layout
     * is then cast to GridBagLayout for the refresh.
     */
    public void setState(Object object, boolean state) {
        ContextActionAdapter adaptor = (ContextActionAdapter)object;
        TreePath treePath = (TreePath)adaptor.subSelection.get(0);
        CmtModelNode cmtModelNode = (CmtModelNode)treePath.getLastPathComponent();
        // The container is the parent of the first selected node, not the node itself.
        ModelNode node = (ModelNode)cmtModelNode.getParent();
        LayoutManager layout = null;
        if (cmtModelNode instanceof ModelNode) {
            layout = node.getLiveLayout();
        }
        if (layout != null) {
            GridBagLayoutAssistant.toggleState = !GridBagLayoutAssistant.toggleState;
            GridBagLayoutAssistant assistant = (GridBagLayoutAssistant)adaptor.assistant;
            assistant.refreshLayout((GridBagLayout)layout, node);
        }
    }

    GridBagToggleAction(String name, char mnemonic) {
        super(name, mnemonic);
    }
}
