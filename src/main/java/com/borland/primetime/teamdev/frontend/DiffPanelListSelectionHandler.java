package com.borland.primetime.teamdev.frontend;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Same forwarding as the other selection handler: each list selection event goes straight to the
 * diff panel.
 */
class DiffPanelListSelectionHandler
  implements ListSelectionListener
{
  private final DiffPanel diffPanel;

  DiffPanelListSelectionHandler(DiffPanel diffPanel)
  {
    this.diffPanel = diffPanel;
  }

  public void valueChanged(ListSelectionEvent event)
  {
    this.diffPanel.handleSelectionChange(event);
  }
}
