/*
 * Toggle action for message pane visibility that accepts any owner object. It locates that owner's
 * Browser through findBrowser on every read and every write.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;

import javax.swing.Icon;

class MessagePaneVisibleAction extends StateAction {

  MessagePaneVisibleAction(String actionId, char mnemonic, String description, Icon smallIcon) {
    super(actionId, mnemonic, description, smallIcon);
  }

  public boolean getState(Object owner) {
    return Browser.findBrowser(owner).isMessagePaneVisible();
  }

  public void setState(Object owner, boolean newState) {
    Browser.findBrowser(owner).setMessagePaneVisible(newState);
  }
}
