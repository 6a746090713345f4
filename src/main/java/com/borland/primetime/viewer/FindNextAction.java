/*
 * Always-enabled action that calls TextView.findAgain with true as its direction flag;
 * FindPreviousAction passes false.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class FindNextAction
  extends UpdateAction
{
  FindNextAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }
  public void actionPerformed(ActionEvent e){
    TextView.findAgain(e, true);
  }
  public void update(Object o){
    setEnabled(true);
  }
}
