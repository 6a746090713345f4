/*
 * Calls the panel's synchronizeList on every change event it receives, ignoring the event's
 * contents; the panel is fixed at construction.
 */
package com.borland.jbuilder.enterprise.ejb;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SynchronizeListListener
  implements ChangeListener
{
  private final AppServerPropertiesPanel panel;

  public void stateChanged(ChangeEvent event)
  {
    panel.synchronizeList();
  }

  SynchronizeListListener(AppServerPropertiesPanel panel)
  {
    this.panel = panel;
  }
}
