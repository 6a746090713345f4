/*
 * Provides the action that opens the single selected node for editing in the panel's viewer and
 * then moves focus to the active design view. It is enabled only when the viewer selection holds
 * exactly one item and the panel is designable.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class EditNodeAction
  extends UpdateAction {
  EditNodeAction(String name, char mn, String shortDesc,
                 Icon shortIcon) {
    super(name, mn, shortDesc, shortIcon);
  }
  public void update(Object actionEvtObject) {
    setEnabled( ( (ComponentViewPanel) actionEvtObject).
               viewer.
               getSelection().
               getSelectionCount() == 1 &&
               ( (ComponentViewPanel) actionEvtObject).isDesignable);
  }
  public void actionPerformed(ActionEvent evt) {
    Object src = evt.getSource();
    ComponentViewPanel panel;
    // The event may come from the tree itself or from the panel, so the panel is found either way.
    if (src instanceof ComponentTree) {
      panel = ( (ComponentTree) src).viewPanel;
    }
    else {
      panel = (ComponentViewPanel) evt.getSource();
    }
    TreePath[] tpaths = panel.tree.getSelectionPaths();
    // Uses only the first selected path and expects a non-empty selection, which update's
    // count-of-one check guards.
    panel.viewer.edit( (CmtModelNode) tpaths[0].getLastPathComponent());
    Component c = panel.viewer.getActiveDesignView();
    if (c != null)
      c.requestFocus();
  }
}
