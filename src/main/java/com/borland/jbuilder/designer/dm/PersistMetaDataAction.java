package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class PersistMetaDataAction
  extends UpdateAction
{
  PersistMetaDataAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  
  public void update(Object paramObject)
  {
    setEnabled(((DmDataSetView)paramObject).canPersistMetaData());
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ((DmDataSetView)paramActionEvent.getSource()).persistMetaData();
  }
}
