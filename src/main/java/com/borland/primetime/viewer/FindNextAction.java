package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class FindNextAction
  extends UpdateAction
{
  FindNextAction(String paramString1, char paramChar, String paramString2)
  {
    super(paramString1, paramChar, paramString2);
  }
  public void actionPerformed(ActionEvent e){
    // Repeats the last search forwards.
    TextView.findAgain(e, true);
  }
  public void update(Object o){
    setEnabled(true);
  }
}
