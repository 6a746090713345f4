/*
 * Context action that gives every other sub-selected component the height of the first one. It is
 * enabled once two or more items are sub-selected, calls XYLayoutAssistant.matchSizes with horiz
 * false, then commits the view's designer.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class VerticalSizeAction extends UpdateAction {
  VerticalSizeAction(String title, char mnemonic, String description, Icon icon) {
    super(title, mnemonic, description, icon);
  }

  public void update(Object item) {
    ContextActionAdapter adapter = (ContextActionAdapter) item;
    setEnabled(adapter.subSelection.size() > 1);
  }

  public void actionPerformed(ActionEvent e) {
    ContextActionAdapter adapter = (ContextActionAdapter) e.getSource();
    XYLayoutAssistant.matchSizes(false, adapter.subSelection);
    adapter.view.designer.commit();
  }

}
