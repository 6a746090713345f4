/*
 * Action that moves the view's selected row down. It is disabled when the table is empty or the
 * last row is selected.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class MoveDownAction
  extends UpdateAction
{
  MoveDownAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  
  public void update(Object source)
  {
    int rowCount = ((DmDataSetView)source).tableModel.getRowCount();
    int selectedRow = ((DmDataSetView)source).table.getSelectedRow();
    // Example: with 3 rows, selecting row 2 disables it. No selection (-1) leaves it enabled as
    // long as rows exist.
    setEnabled((rowCount > 0) && (selectedRow != rowCount - 1));
  }
  
  public void actionPerformed(ActionEvent e)
  {
    ((DmDataSetView)e.getSource()).moveDown();
  }
}
