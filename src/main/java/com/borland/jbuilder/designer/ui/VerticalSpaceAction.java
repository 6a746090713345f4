/*
 * Context action that spaces the sub-selected components evenly along the vertical axis. It is
 * enabled only when more than two items are sub-selected, matching the minimum distributeSpace
 * acts on, then commits the view's designer.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class VerticalSpaceAction extends UpdateAction {
  VerticalSpaceAction(String title, char mnemonic, String description, Icon icon) {
    super(title, mnemonic, description, icon);
  }

  public void update(Object item) {
    ContextActionAdapter adapter = (ContextActionAdapter) item;
    setEnabled(adapter.subSelection.size() > 2);
  }

  public void actionPerformed(ActionEvent e) {
    ContextActionAdapter adapter = (ContextActionAdapter) e.getSource();
    XYLayoutAssistant.distributeSpace(false,adapter.subSelection,adapter.toNode);
    adapter.view.designer.commit();
  }

}
