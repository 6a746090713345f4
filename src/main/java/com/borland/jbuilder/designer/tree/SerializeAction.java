/*
 * Provides the action that serializes the selected subcomponent through the panel. It is enabled
 * when a component name is set and the selection yields a serializable subcomponent; unlike
 * customize and rename, it does not check whether the source is read-only.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class SerializeAction
  extends UpdateAction {
  SerializeAction(String name, char mn, String shortDesc,
                  Icon shortIcon) {
    super(name, mn, shortDesc, shortIcon);
  }
  public void update(Object actionEvtObject) {
    TreePath[] tpaths = ( (ComponentViewPanel) actionEvtObject).
      tree.getSelectionPaths();
    setEnabled( ( (ComponentViewPanel) actionEvtObject).
               componentName != null &&
               ( (ComponentViewPanel) actionEvtObject).
               getSerializableSubcomponent
               (tpaths) !=
               null);
  }
  public void actionPerformed(ActionEvent evt) {
    ComponentViewPanel cvp = (ComponentViewPanel) evt.getSource();
    // The subcomponent is found again from the current selection at click time, and nothing
    // happens if none qualifies.
    CmtSubcomponent subcomp = cvp.getSerializableSubcomponent(
      cvp.tree.getSelectionPaths());
    if (subcomp != null)
      cvp.serialize(subcomp);
  }
}
