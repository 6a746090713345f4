package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class MoveDownAction
  extends UpdateAction
{
  MoveDownAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  
  public void update(Object paramObject)
  {
    int i = ((DmDataSetView)paramObject).tableModel.getRowCount();
    int j = ((DmDataSetView)paramObject).table.getSelectedRow();
    // Disabled when the table is empty or the last row is selected; with no selection (-1) it
    // stays enabled while rows exist.
    setEnabled((i > 0) && (j != i - 1));
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ((DmDataSetView)paramActionEvent.getSource()).moveDown();
  }
}
