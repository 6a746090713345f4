/*
 * Forwards every list selection event to DiffPanel.handleSelectionChange, so the panel reacts to
 * selection changes without implementing the listener itself.
 */
package com.borland.primetime.teamdev.frontend;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DiffPanelSelectionHandler
  implements ListSelectionListener
{
  private final DiffPanel diffPanel;

  DiffPanelSelectionHandler(DiffPanel diffPanel)
  {
    this.diffPanel = diffPanel;
  }

  public void valueChanged(ListSelectionEvent event)
  {
    this.diffPanel.handleSelectionChange(event);
  }
}
