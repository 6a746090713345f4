/*
 * Action that closes the text view the triggering event came from. It is always enabled, and does
 * nothing when no text view can be found for the event source.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class CloseViewAction extends UpdateAction {

  CloseViewAction(String text, char mnemonic, String shortDesc) {
    super(text, mnemonic, shortDesc);
  }

  public void actionPerformed(ActionEvent e) {
    TextView view = TextView.getTextView(e.getSource());
    if (view != null)
      view.close();
  }

  public void update(Object target) {
    setEnabled(true);
  }

}
