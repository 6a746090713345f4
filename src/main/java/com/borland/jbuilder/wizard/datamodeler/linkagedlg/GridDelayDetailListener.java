package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Delegates to the gridPanel via a click to the delayDetail checkbox
 */
class GridDelayDetailListener implements ActionListener
{
  /**
   * Final, so one listener serves one panel for its whole life.
   */
  private final LinkageGridPanel gridPanel;

  /**
   * With a null panel, every later action throws NullPointerException.
   */
  GridDelayDetailListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Forwards the event unchanged to the panel's delay-detail handler.
   */
  public void actionPerformed(ActionEvent e)
  {
    gridPanel.delayDetailChanged(e);
  }
}
