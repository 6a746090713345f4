/*
 * Action that has the DmDataSetView source show its row count. It is enabled only while the view's
 * table model reports at least one row.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class RowCountEnabledAction
  extends UpdateAction
{
  RowCountEnabledAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  
  public void update(Object source)
  {
    // The source must be a DmDataSetView, or the cast throws.
    setEnabled(((DmDataSetView)source).tableModel.getRowCount() > 0);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    ((DmDataSetView)e.getSource()).showRowCount();
  }
}
