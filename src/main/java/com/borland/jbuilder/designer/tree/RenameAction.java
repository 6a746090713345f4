/*
 * Provides the rename action, which starts in-place editing on the selected tree path and focuses
 * the name field so typing goes straight into it. It is enabled only for exactly one selected
 * path, a writable source, and a component name that is set and is not "this".
 */
package com.borland.jbuilder.designer.tree;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class RenameAction
  extends UpdateAction {
  RenameAction(String name, char mn, String shortDesc,
                 Icon shortIcon) {
    super(name, mn, shortDesc, shortIcon);
  }
  public void update(Object actionEvtObject) {
    TreePath[] tpaths = ((ComponentViewPanel) actionEvtObject).tree.getSelectionPaths();
    setEnabled(tpaths != null &&
               tpaths.length == 1 &&
               !ComponentViewPanel.getComponentSource((ComponentViewPanel) actionEvtObject).isReadOnly() &&
               ((ComponentViewPanel) actionEvtObject).componentName != null &&
               !((ComponentViewPanel) actionEvtObject).componentName.equals("this"));
  }
  public void actionPerformed(ActionEvent evt) {
    ComponentViewPanel cvp = (ComponentViewPanel) evt.getSource();
    TreePath[] tpaths = cvp.tree.getSelectionPaths();
    // tpaths[0] relies on update having required exactly one selected path.
    cvp.tree.startEditingAtPath(tpaths[0]);
    cvp.nameField.requestFocus();
  }
}
