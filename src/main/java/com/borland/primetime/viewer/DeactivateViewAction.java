/*
 * Action that finds the text view behind the event source and calls focusNeighbor on that view's
 * splitter; update leaves it enabled for any node.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class DeactivateViewAction extends UpdateAction {

  DeactivateViewAction(String name, char mnemonic,
                       String shortText) {
    super(name, mnemonic, shortText);
  }

  public void actionPerformed(ActionEvent e) {

    TextView view = TextView.getTextView(e.getSource());
    if (view != null) {
      view.splitter.focusNeighbor(view);
    }
  }

  public void update(Object node) {

    setEnabled(true);
  }
}
