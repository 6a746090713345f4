/*
 * Action that reverts the active URL node to its saved state when it has unsaved changes, then
 * reports the revert on the status bar.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;

/**
 * The RevertFileAction reverts the current modified UrlNode to its saved state.
 */
class RevertFileAction extends BrowserAction {

  RevertFileAction(String actionId, char mnemonic, String shortText) {
    super(actionId, mnemonic, shortText);
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getActiveNode();
    if ( (node instanceof UrlNode) && node.isModified()) {
      try {
        browser.doRevert( (UrlNode) node);
        // The status message appears only if doRevert returned without throwing.
        browser.getStatusView().setText(Strings.format(ResourceStrings.getString(134), node.getDisplayName()));
      } catch (Exception ex) {
      }
    }
  }

  public void update(Browser browser) {
    Node node = browser.getActiveNode();
    setEnabled( (node instanceof UrlNode) && node.isModified());

    // The label names any active node, even one that is unmodified or not a URL node. Enablement
    // needs both conditions, so a disabled item can still show a name.
    setShortText( (node != null) ? Strings.format(ResourceStrings.getString(309), node.getDisplayName()) : ResourceStrings.getString(306));
  }
}
