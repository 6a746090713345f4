/*
 * Context action enabled once at least two items are sub-selected. It passes the sub-selection to
 * NullLayoutAssistant.matchSizes with true as the first argument, then calls commit on the view's
 * designer. Both methods cast their argument or event source to ContextActionAdapter.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class NullLayoutHorizontalSizeAction extends UpdateAction {
  NullLayoutHorizontalSizeAction(String title, char mnemonic,
                                 String description, Icon icon) {
    super(title, mnemonic, description, icon);
  }

  public void update(Object item) {
    ContextActionAdapter adapter = (ContextActionAdapter) item;
    setEnabled(adapter.subSelection.size() > 1);
  }

  public void actionPerformed(ActionEvent e) {
    ContextActionAdapter adapter = (ContextActionAdapter) e.getSource();
    NullLayoutAssistant.matchSizes(true, adapter.subSelection);
    adapter.view.designer.commit();
  }

}
