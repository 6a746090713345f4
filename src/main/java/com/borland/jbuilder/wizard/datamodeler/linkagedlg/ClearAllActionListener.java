package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Delegates the Clear All action to the grid panel
 */
class ClearAllActionListener implements ActionListener
{
  private final LinkageGridPanel gridPanel;

  ClearAllActionListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Passes the event straight through to the panel's Clear All handler.
   */
  public void actionPerformed(ActionEvent ae)
  {
    gridPanel.clearAllItem_actionPerformed(ae);
  }
}
