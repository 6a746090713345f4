package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

/**
 * Expands the selected message of the active message tab. Used in the message pane's context menu.
 */
class ExpandSelectedAction extends UpdateAction {

  private final MessageView view;

  ExpandSelectedAction(MessageView view, String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
    this.view = view;
  }

  public void actionPerformed(ActionEvent e) {
    view.expandSelectedMessage();
  }

  public void update(Object source) {
    MessageCategory category = view.getActiveTab();
    setEnabled(category != null && view.hasMessages(category));
  }
}
