package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * Delegates to the gridPanel when the detail table dropdown value changes
 */
class GridDetailTableListener implements ItemListener
{
  /**
   * Final, so one listener serves one panel for its whole life.
   */
  private final LinkageGridPanel gridPanel;

  /**
   * With a null panel, every later item change throws NullPointerException.
   */
  GridDetailTableListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Called on both selection and deselection of a detail table entry.
   */
  public void itemStateChanged(ItemEvent e)
  {
    gridPanel.onDetailTableSelected(e);
  }
}
