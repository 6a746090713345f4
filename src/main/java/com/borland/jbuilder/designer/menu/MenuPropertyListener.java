/*
 * Turns any property change into a call to MenuDesignerUI.handlePropertyChange for the designer
 * given at construction, ignoring the event's contents.
 */
package com.borland.jbuilder.designer.menu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class MenuPropertyListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent event) {
    MenuDesignerUI.handlePropertyChange(designer);
  }

  MenuPropertyListener(MenuDesignerUI menuDesigner) {
    designer = menuDesigner;
  }

  private final MenuDesignerUI designer;
}
