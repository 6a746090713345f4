package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * Delegates to the gridPanel when the master table dropdown changes values
 */
class GridMasterTableListener implements ItemListener
{
  /**
   * Final, so one listener serves one panel for its whole life.
   */
  private final LinkageGridPanel gridPanel;

  /**
   * With a null panel, every later item change throws NullPointerException.
   */
  GridMasterTableListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Called on both selection and deselection of a master table entry.
   */
  public void itemStateChanged(ItemEvent e)
  {
    gridPanel.onMasterTableSelected(e);
  }
}
