package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DynamicMetaDataAction
  extends UpdateAction
{
  DynamicMetaDataAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  
  public void update(Object paramObject)
  {
    // Enabled by canMakeDynamicMetaData; update's argument and the event source must both be a
    // DmDataSetView.
    setEnabled(((DmDataSetView)paramObject).canMakeDynamicMetaData());
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ((DmDataSetView)paramActionEvent.getSource()).makeDynamicMetaData();
  }
}
