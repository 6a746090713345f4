/*
 * Action that opens the grid bag constraints editor. The container is the parent of the first
 * sub-selected node, but the paths handed to the editor come from the designer's whole current
 * selection.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class EditConstraintsAction extends UpdateAction {
  EditConstraintsAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public void actionPerformed(ActionEvent ae) {
    // The source must be a ContextActionAdapter whose assistant is a GridBagLayoutAssistant, or
    // the casts throw.
    ContextActionAdapter caa = (ContextActionAdapter) ae.getSource();
    ModelNode container = (ModelNode) ((CmtModelNode)((TreePath) caa.subSelection.get(0)).getLastPathComponent()).getParent();
    GridBagLayoutAssistant gbla = (GridBagLayoutAssistant) caa.assistant;
    TreePath[] subSelection = gbla.view.designer.getSelection().getSelectionPaths();
    gbla.editConstraints(subSelection, container);
  }
}
