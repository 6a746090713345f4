/*
 * Action that has the DmDataSetView source restructure, passing true. Whether it is enabled
 * depends on that view's needsRestructure check.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class RestructureAction
  extends UpdateAction
{
  RestructureAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  
  public void update(Object source)
  {
    // The source must be a DmDataSetView, or the cast throws.
    setEnabled(((DmDataSetView)source).needsRestructure());
  }
  
  public void actionPerformed(ActionEvent e)
  {
    ((DmDataSetView)e.getSource()).restructure(true);
  }
}
