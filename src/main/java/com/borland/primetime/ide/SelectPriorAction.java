package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

/**
 * Selects the prior message of the active message tab. Used in the message pane's context menu.
 */
class SelectPriorAction extends UpdateAction {

  private final MessageView view;

  SelectPriorAction(MessageView view, String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
    this.view = view;
  }

  public void actionPerformed(ActionEvent e) {
    view.selectPriorMessage();
  }

  public void update(Object source) {
    MessageCategory category = view.getActiveTab();
    setEnabled(category != null && view.hasMessages(category));
  }
}
