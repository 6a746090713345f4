package com.borland.jbuilder.viewer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener
  implements ChangeListener
{
  private final EJBGRPViewerComponent component;

  TabChangeListener(EJBGRPViewerComponent paramEJBGRPViewerComponent)
  {
    this.component = paramEJBGRPViewerComponent;
  }

  /**
   * Focuses the selected tab's editor and refreshes the structure; index -1, meaning no selection,
   * is skipped.
   */
  public void stateChanged(ChangeEvent paramChangeEvent) {
    int i = EJBGRPViewerComponent.getTabbedPane(this.component).getSelectedIndex();
    if (i > -1) {
      EJBGRPViewerComponent.editorOf(this.component, i).requestFocus();
      this.component.showSelectedStructure();
    }
  }
}
