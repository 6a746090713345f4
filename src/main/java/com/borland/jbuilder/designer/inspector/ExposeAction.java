/*
 * Asks the shared inspector grid to expose the current property state. The action is enabled only
 * when the base update allows exposing.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.ActionEvent;

class ExposeAction extends PropertyAction {
  ExposeAction(String caption) {
    super(caption);
  }

  public void actionPerformed(ActionEvent ev) {
    InspectorContextHolder context = (InspectorContextHolder)ev.getSource();
    InspectorContextHolder.grid.exposeProperty(InspectorContextHolder.state);
  }

  public void update(Object selection) {
    super.update(selection);
    setEnabled(enableExpose);
  }
}
