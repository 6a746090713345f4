package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Delegates to the gridPanel via a click to the cascadeUpdates checkbox
 */
class GridCascadeUpdateListener implements ActionListener
{
  /**
   * Final, so one listener serves one panel for its whole life.
   */
  private final LinkageGridPanel gridPanel;

  /**
   * With a null panel, every later action throws NullPointerException.
   */
  GridCascadeUpdateListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Forwards the event unchanged to the panel's cascade-update handler.
   */
  public void actionPerformed(ActionEvent e)
  {
    gridPanel.cascadeUpdateChanged(e);
  }
}
