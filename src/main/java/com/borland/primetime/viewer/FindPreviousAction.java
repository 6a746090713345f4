/*
 * Always-enabled action that calls TextView.findAgain with false as its direction flag;
 * FindNextAction passes true.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class FindPreviousAction
  extends UpdateAction
{
  FindPreviousAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }
  public void actionPerformed(ActionEvent e){
    TextView.findAgain(e, false);
  }
  public void update(Object o){
    setEnabled(true);
  }
}
