/*
 * Forwards each action event it receives, unchanged, to the LinkageGridPanel passed to its
 * constructor, which does the actual column clearing; the listener keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Delegates the Clear Column action to the grid panel
 */
class ClearColumnActionListener implements ActionListener
{
  private final LinkageGridPanel gridPanel;

  ClearColumnActionListener(final LinkageGridPanel gridPanel)
  {
    this.gridPanel = gridPanel;
  }

  public void actionPerformed(ActionEvent e)
  {
    gridPanel.clearColumnItem_actionPerformed(e);
  }
}
