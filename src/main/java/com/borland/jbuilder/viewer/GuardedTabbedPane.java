/*
 * A tabbed pane whose tab changes go through only while tabs are being updated or when the owning
 * component does not veto.
 */
package com.borland.jbuilder.viewer;

import javax.swing.JTabbedPane;

class GuardedTabbedPane extends JTabbedPane
{
  private final EJBGRPViewerComponent component;

  GuardedTabbedPane(EJBGRPViewerComponent component)
  {
    this.component = component; } 
  /**
   * A vetoed call returns without changing the selection.
   */
  public void setSelectedIndex(int index) { if ((EJBGRPViewerComponent.isUpdatingTabs(this.component)) || (!this.component.shouldVetoClose()))
      super.setSelectedIndex(index);
  }
}
