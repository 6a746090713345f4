/*
 * Action that opens the pane layout constraints editor for the sub-selected components and then
 * lays out their container again. The container is the parent of the first selected path, and its
 * live layout is both handed to the editor and used for the relayout.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class PaneLayoutAction extends UpdateAction {
  PaneLayoutAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public void actionPerformed(ActionEvent ae) {
    ContextActionAdapter caa = (ContextActionAdapter) ae.getSource();
    PaneLayoutAssistant pla = (PaneLayoutAssistant) caa.assistant;
    ModelNode container = (ModelNode) ((CmtModelNode)((TreePath) caa.subSelection.get(0)).getLastPathComponent()).getParent();
    LayoutManager lm = container.getLiveLayout();
    pla.editConstraints(caa.subSelection, lm);
    // Relayout runs right away so edited constraints show on the live container.
    lm.layoutContainer((Container) container.getLiveComponent());
  }
}
