package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Delegates the Clear Row action to the grid panel
 */
class ClearRowActionListener implements ActionListener
{
  private final LinkageGridPanel gridPanel;

  ClearRowActionListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Passes the event straight through to the panel's Clear Row handler.
   */
  public void actionPerformed(ActionEvent e)
  {
    gridPanel.clearRowItem_actionPerformed(e);
  }
}
