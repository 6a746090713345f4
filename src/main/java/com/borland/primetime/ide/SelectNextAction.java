package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

/**
 * Selects the next message of the active message tab. Used in the message pane's context menu.
 */
class SelectNextAction extends UpdateAction {

  private final MessageView view;

  SelectNextAction(MessageView view, String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
    this.view = view;
  }

  public void actionPerformed(ActionEvent e) {
    view.selectNextMessage();
  }

  public void update(Object source) {
    MessageCategory category = view.getActiveTab();
    setEnabled(category != null && view.hasMessages(category));
  }
}
