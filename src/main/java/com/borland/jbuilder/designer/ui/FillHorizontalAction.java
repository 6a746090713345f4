/*
 * Action that asks the grid bag assistant to fill each sub-selected node horizontally, then
 * reapplies the layout and commits only when at least one node changed. The container is the
 * parent of the first selected path, and its live layout is shared by every fillHorizontal call
 * and by applyLayout.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.UpdateAction;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class FillHorizontalAction extends UpdateAction {
  FillHorizontalAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public void actionPerformed(ActionEvent ae) {
    ContextActionAdapter caa = (ContextActionAdapter) ae.getSource();
    GridBagLayoutAssistant gbla = (GridBagLayoutAssistant) caa.assistant;
    boolean redesign = false;
    ModelNode container = (ModelNode) ((CmtModelNode)((TreePath) caa.subSelection.get(0)).getLastPathComponent()).getParent();
    LayoutManager gbl = null;
    LayoutManager lm = gbl = container.getLiveLayout();

    for (int i=0; i < caa.subSelection.size(); ++i) {
      TreePath tp = (TreePath) caa.subSelection.get(i);
      CmtModelNode mn = (CmtModelNode) tp.getLastPathComponent();
      // Path ends that are not ModelNode are skipped.
      if (mn instanceof ModelNode) {
	// OR-accumulates, so a single true result is enough to trigger the redesign.
	redesign |= gbla.fillHorizontal((ModelNode) mn, gbl);
      }
    }
    if (redesign) {
      try {
	// The cast assumes the container's live layout is a GridBagLayout; any exception here is
	// dropped and commit still runs.
	gbla.applyLayout((GridBagLayout) gbl, container);
      } catch (Exception ex) {
      }

      // Commit the changes.
      caa.view.designer.commit();
    }
  }
}
