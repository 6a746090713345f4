/*
 * Action that arranges the sub-selected components through NullLayoutAssistant.arrange with false,
 * then commits the designer so the moves are kept.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class NullLayoutAction extends UpdateAction {
  NullLayoutAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public void update(Object object) {
    ContextActionAdapter caa = (ContextActionAdapter) object;
    // Enabled only when more than one component is sub-selected.
    setEnabled(caa.subSelection.size() > 1);
  }

  public void actionPerformed(ActionEvent ae) {
    ContextActionAdapter caa = (ContextActionAdapter) ae.getSource();
    NullLayoutAssistant.arrange(false, caa.subSelection);
    caa.view.designer.commit();
  }
}
