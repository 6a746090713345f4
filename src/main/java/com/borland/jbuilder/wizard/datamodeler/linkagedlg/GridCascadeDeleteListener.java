package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Delegates to the gridPanel via a click on the cascadeDelete checkbox
 */
class GridCascadeDeleteListener implements ActionListener
{
  /**
   * Final, so one listener serves one panel for its whole life.
   */
  private final LinkageGridPanel gridPanel;

  /**
   * Routes cascade-delete checkbox actions to the panel that owns the checkbox.
   */
  GridCascadeDeleteListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Both checking and unchecking are forwarded with the original event.
   */
  public void actionPerformed(ActionEvent e)
  {
    gridPanel.cascadeDeleteChanged(e);
  }
}
