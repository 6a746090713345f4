/*
 * Exposes the browser's navigation history as a submenu, with one action per history node. Each
 * action is built fresh on request and carries its position in the history. The browser is only
 * found by update, so before update runs the group reports an empty history.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.Node;

import javax.swing.Action;
import javax.swing.Icon;

class NavigationHistoryActionGroup extends ActionGroup {

  /**
   * Set only by update. While it is null, getActions returns an empty array, getAction returns
   * null and getActionCount returns 0.
   */
  Browser browser;

  NavigationHistoryActionGroup(String shortText, char mnemonic, String longText, Icon icon, boolean containsHtml, String commandName) {
    super(shortText,mnemonic,longText,icon,containsHtml,commandName);
  }

  public Action[] getActions() {
    Node[] nodes;
    if (browser != null)
      nodes = browser.getNavigationHistory();
    else
      nodes = Node.EMPTY_ARRAY;
    if (nodes.length < 1)
      return UpdateAction.EMPTY_ARRAY;
    Action[] actions = new Action[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      actions[i] = new NodeNavigationAction(this,nodes[i],i);
    }
    return actions;
  }

  public Action getAction(int i) {
    Node node;
    if (browser != null)
      node = browser.getNavigationHistory(i);
    else
      node = null;
    if (node != null) {
      return new NodeNavigationAction(this,node,i);
    }
    else {
      return null;
    }
  }

  public int getActionCount() {
    if (browser != null)
      return browser.getNavigationHistoryCount();
    else
      return 0;
  }

  public void update(Object context) {
    browser = Browser.findBrowser(context);
    // Enabled only when the history holds more than one node, and the first entry becomes the
    // default action.
    setEnabled(browser.getNavigationHistoryCount() > 1);
    setDefaultAction(0);
  }

}
