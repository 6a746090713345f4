/*
 * Passes each selection change of the tab model to InspectorView.onTabChanged, which activates the
 * selected tab. InspectorView removes this listener in clearModels.
 */
package com.borland.jbuilder.designer.inspector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
   private final InspectorView owner;

   TabChangeListener(InspectorView owner) {
      this.owner = owner;
   }

   public void stateChanged(ChangeEvent event) {
      owner.onTabChanged();
   }
}
