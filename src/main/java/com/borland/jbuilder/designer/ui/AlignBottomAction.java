package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Lines up the bottom of the selected components with the first one (or, for one component, with
 * its container), under an XYLayout.
 */
class AlignBottomAction extends UpdateAction {
  AlignBottomAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void update(Object item) {
    ContextActionAdapter adapter = (ContextActionAdapter) item;
    setEnabled(adapter.subSelection.size() > 0);
  }

  public void actionPerformed(ActionEvent e) {
    ContextActionAdapter adapter = (ContextActionAdapter) e.getSource();
    if (XYLayoutAssistant.alignSelection(XYLayoutAssistant.ALIGN_BOTTOM, adapter.subSelection,
                                         adapter.toNode))
      adapter.view.designer.commit();
  }
}
