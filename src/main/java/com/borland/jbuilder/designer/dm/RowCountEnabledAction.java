package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class RowCountEnabledAction
  extends UpdateAction
{
  RowCountEnabledAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  
  public void update(Object paramObject)
  {
    // Enabled only while the view's table has at least one row; the view is both the update
    // argument and the event source.
    setEnabled(((DmDataSetView)paramObject).tableModel.getRowCount() > 0);
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ((DmDataSetView)paramActionEvent.getSource()).showRowCount();
  }
}
