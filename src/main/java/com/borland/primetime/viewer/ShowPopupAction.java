/*
 * Opens the popup of the text view found from the action event, and does nothing when none is
 * found.
 */
package com.borland.primetime.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowPopupAction
  extends AbstractAction
{
  public void actionPerformed(ActionEvent e)
  {
    TextView view = TextView.getTextView(e);
    if (view != null)
      view.showPopup();
  }
}
