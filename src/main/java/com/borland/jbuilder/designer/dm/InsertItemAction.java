package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class InsertItemAction
  extends UpdateAction
{
  InsertItemAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  
  public void update(Object paramObject)
  {
    // Needs only a designer node, so inserting works when the table has no rows.
    setEnabled(((DmDataSetView)paramObject).designerNode != null);
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ((DmDataSetView)paramActionEvent.getSource()).insertItem();
  }
}
