/*
 * Clears the current property or event setting through the shared inspector grid. The action is
 * enabled only when the base update has found a setting that can be cleared.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtEventState;

import java.awt.event.ActionEvent;

class ClearSettingAction extends PropertyAction {
  public void actionPerformed(ActionEvent e) {
    InspectorContextHolder.grid.clearPropertySetting(InspectorContextHolder.state);
  }

  public void update(Object selection) {
    super.update(selection);
    // Events and properties get different short captions from the text resources.
    if (InspectorContextHolder.state instanceof CmtEventState) {
      setShortText(ActionTextResources.getString(0));
    } else {
      setShortText(ActionTextResources.getString(1));
    }
    setEnabled(enableClearSetting);
  }
}
