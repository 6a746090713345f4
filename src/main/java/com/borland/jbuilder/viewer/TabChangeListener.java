/*
 * Responds to tab selection changes on an EJBGRPViewerComponent. It gives keyboard focus to the
 * selected tab's editor and refreshes the shown structure.
 */
package com.borland.jbuilder.viewer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener
  implements ChangeListener
{
  private final EJBGRPViewerComponent component;

  TabChangeListener(EJBGRPViewerComponent component)
  {
    this.component = component;
  }

  public void stateChanged(ChangeEvent e) {
    int selected = EJBGRPViewerComponent.getTabbedPane(this.component).getSelectedIndex();
    // When no tab is selected the index is -1, and then nothing is done.
    if (selected > -1) {
      EJBGRPViewerComponent.editorOf(this.component, selected).requestFocus();
      this.component.showSelectedStructure();
    }
  }
}
