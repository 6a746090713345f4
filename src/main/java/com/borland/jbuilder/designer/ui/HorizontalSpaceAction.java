/*
 * Context action that spaces the sub-selected components evenly along the horizontal axis. It is
 * enabled only when more than two items are sub-selected, which is the minimum
 * XYLayoutAssistant.distributeSpace acts on, and it calls commit on the view's designer
 * afterwards.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class HorizontalSpaceAction extends UpdateAction {
  HorizontalSpaceAction(String title, char mnemonic, String description, Icon icon) {
    super(title, mnemonic, description, icon);
  }

  public void update(Object item) {
    ContextActionAdapter adapter = (ContextActionAdapter) item;
    setEnabled(adapter.subSelection.size() > 2);
  }

  public void actionPerformed(ActionEvent e) {
    ContextActionAdapter adapter = (ContextActionAdapter) e.getSource();
    // The argument true selects the horizontal axis; toNode is the parent whose left inset is
    // subtracted from the new x positions.
    XYLayoutAssistant.distributeSpace(true,adapter.subSelection,adapter.toNode);
    adapter.view.designer.commit();
  }

}
