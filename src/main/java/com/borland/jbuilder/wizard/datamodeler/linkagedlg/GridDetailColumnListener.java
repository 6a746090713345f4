package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * Delegates to the gridPanel when the detail column dropdown value changes
 */
class GridDetailColumnListener implements ItemListener
{
  /**
   * Final, so one listener serves one panel for its whole life.
   */
  private final LinkageGridPanel gridPanel;

  /**
   * With a null panel, every later item change throws NullPointerException.
   */
  GridDetailColumnListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Called for every item state change, including deselection, so the panel handler sees both.
   */
  public void itemStateChanged(ItemEvent e)
  {
    gridPanel.onDetailColumnSelected(e);

  }

}
