/*
 * Browser action that closes the active node and then records that node's project in the project
 * history. It also sets its own enabled state and menu label from whether a node is active.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

/**
 * The CloseNodeAction closes the current activeNode of the current project.
 */
class CloseNodeAction extends BrowserAction {

  CloseNodeAction(String actionId, char mnemonic, String shortText, Icon smallIcon) {
    super(actionId, mnemonic, shortText, smallIcon);
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getActiveNode();

    if (node != null) {
      try {
        // The history is recorded only if closeNode returns normally. Any exception from either
        // call ends the action without a message.
        browser.closeNode(node);
        BrowserFile.recordProjectHistory(node.getProject());
      } catch (Exception ex) {
      }
    }
  }

  public void update(Browser browser) {
    Node node = browser.getActiveNode();

    setEnabled(node != null);

    // With an active node, both labels are format strings filled with its display name; with none,
    // fixed texts are used.
    setShortText( (node != null) ? Strings.format(ResourceStrings.getString(51), node.getDisplayName()) : ResourceStrings.getString(47));
    setAltShortText( (node != null) ? Strings.format(ResourceStrings.getString(52), node.getDisplayName()) : ResourceStrings.getString(48));
  }
}
