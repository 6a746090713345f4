package com.borland.jbuilder.viewer;

import javax.swing.JTabbedPane;

class GuardedTabbedPane extends JTabbedPane
{
  private final EJBGRPViewerComponent component;

  GuardedTabbedPane(EJBGRPViewerComponent paramEJBGRPViewerComponent)
  {
    this.component = paramEJBGRPViewerComponent; } 
  /**
   * While tabs are being updated the change always goes through; otherwise it is ignored when the
   * component vetoes closing.
   */
  public void setSelectedIndex(int paramInt) { if ((EJBGRPViewerComponent.isUpdatingTabs(this.component)) || (!this.component.shouldVetoClose()))
      super.setSelectedIndex(paramInt);
  }
}
