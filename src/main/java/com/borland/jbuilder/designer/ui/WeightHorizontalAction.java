/*
 * Gives horizontal weight to each selected component of a GridBagLayout container, then refreshes
 * the live layout and commits to the designer. The parent of the first selected node supplies the
 * container and its layout, which every weightHorizontal call on a selected ModelNode shares;
 * other selected tree nodes are skipped.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.UpdateAction;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class WeightHorizontalAction extends UpdateAction {

    public void actionPerformed(ActionEvent e) {
        ContextActionAdapter adaptor = (ContextActionAdapter)e.getSource();
        GridBagLayoutAssistant assistant = (GridBagLayoutAssistant)adaptor.assistant;
        boolean changed = false;
        TreePath treePath = (TreePath)adaptor.subSelection.get(0);
        ModelNode parent = (ModelNode)((CmtModelNode)treePath.getLastPathComponent()).getParent();
        LayoutManager layout = parent.getLiveLayout();
        LayoutManager lastLayout = layout;
        for (int i = 0; i < adaptor.subSelection.size(); i++) {
            TreePath path = (TreePath)adaptor.subSelection.get(i);
            CmtModelNode cmtModelNode = (CmtModelNode)path.getLastPathComponent();
            if (cmtModelNode instanceof ModelNode) {
                // OR-ing keeps changed true once any node reports a change, while still applying
                // the weight to every remaining node.
                changed |= assistant.weightHorizontal((ModelNode)cmtModelNode, layout);
            }
        }
        // The refresh and commit happen only if some call reported a change. A failure in
        // refreshLayout is caught and ignored, so the commit still runs.
        if (changed) {
            try {
                assistant.refreshLayout((GridBagLayout)layout, parent);
            } catch (Exception ex) {}
            adaptor.view.designer.commit();
        }
    }

    WeightHorizontalAction(String act, char mnem, String desc, Icon image) {
        super(act, mnem, desc, image);
    }
}
