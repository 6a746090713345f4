/*
 * Moves the browser forward in its navigation history and labels the command with the node it will
 * go to.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

import java.awt.Color;

import javax.swing.Icon;

class NavigateForwardAction extends BrowserAction {

  NavigateForwardAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText,mnemonic,longText,icon);
  }

  public void actionPerformed(Browser browser) {
    try {
      browser.navigateForward();
    } catch (Exception exc) {
      // A failed navigation is shown in red in the status bar instead of propagating out of the
      // action.
      browser.getStatusView().setText(exc.getMessage(),Color.red);
    }
  }

  public void update(Browser browser) {
    boolean canNavigate = browser.canNavigateForward();
    setEnabled(canNavigate);
    if (canNavigate) {
      Node node = browser.getActiveNode();
      Node nextNode = browser.getNavigationHistory(browser.getNavigationIndex());
      // When the entry at the current index is already the active node, the target is the next
      // entry. For example, if index 2 holds the active node, entry 3 names the label.
      if (node == nextNode)
        nextNode = browser.getNavigationHistory(browser.getNavigationIndex() + 1);
      this.setShortText(Strings.format(ResourceStrings.getString(142),nextNode.getDisplayName()));
      this.setAltShortText(Strings.format(ResourceStrings.getString(143),nextNode.getDisplayName()));
    }
    else
      setShortText(ResourceStrings.getString(139));
  }

}
