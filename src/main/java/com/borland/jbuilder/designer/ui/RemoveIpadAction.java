/*
 * Action that removes internal padding from each sub-selected component in a grid bag layout,
 * reapplying the layout and committing only when at least one removal reports a change. The
 * container is the parent of the first selected path, and its live layout is passed to every
 * removeIpad call and then to applyLayout.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.UpdateAction;

import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class RemoveIpadAction extends UpdateAction {
  RemoveIpadAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public void actionPerformed(ActionEvent ae) {
    ContextActionAdapter caa = (ContextActionAdapter) ae.getSource();
    GridBagLayoutAssistant gbla = (GridBagLayoutAssistant) caa.assistant;
    boolean redesign = false;
    ModelNode container = (ModelNode) ((CmtModelNode)((TreePath) caa.subSelection.get(0)).getLastPathComponent()).getParent();
    LayoutManager lm = container.getLiveLayout();

    for (int i=0; i < caa.subSelection.size(); ++i) {
      TreePath tp = (TreePath) caa.subSelection.get(i);
      CmtModelNode mn = (CmtModelNode) tp.getLastPathComponent();
      if (mn instanceof ModelNode) {
	// Path ends that are not ModelNode are skipped; one true result is enough to redesign.
	redesign |= gbla.removeIpad((ModelNode) mn, lm);
      }
    }
    if (redesign) {
      try {
	// Assumes a GridBagLayout; exceptions from applying are dropped and commit still follows.
	gbla.applyLayout((GridBagLayout) lm, container);
      } catch (Exception ex) {
      }

      // Commit the changes.
      caa.view.designer.commit();
    }
  }
}
