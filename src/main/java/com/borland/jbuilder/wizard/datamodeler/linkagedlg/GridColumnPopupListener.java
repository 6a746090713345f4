package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*
 * Forwards mouse clicks to the gridPanel's column popup handler
 */
class GridColumnPopupListener extends MouseAdapter
{
  /**
   * Final, so one listener serves one panel for its whole life.
   */
  private final LinkageGridPanel gridPanel;

  /**
   * With a null panel, every later click throws NullPointerException.
   */
  GridColumnPopupListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  /**
   * Handles every click; the panel decides whether a popup is shown.
   */
  public void mouseClicked(MouseEvent e)
  {
    gridPanel.showColumnPopup(e);
  }
}
