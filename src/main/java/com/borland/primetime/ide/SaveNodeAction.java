/*
 * Browser command that saves the active node through the browser. It is enabled only for a URL
 * node that is modified or new.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

class SaveNodeAction extends BrowserAction {
  public void actionPerformed(Browser browser) {

    Node node = browser.getActiveNode();

    if (node instanceof UrlNode) {

      try {
        // Exceptions from the save are caught and dropped here.
        browser.doSave( (UrlNode)node);
      }

      catch (Exception ex) {
      }

    }

  }

  public void update(Browser browser) {

    Node node = browser.getActiveNode();
    setEnabled(node instanceof UrlNode &&
               (node.isModified() || ((UrlNode)node).isNew()));
    // Both labels name the active node when one exists and fall back to fixed texts otherwise. A
    // node that is not a URL node still renames the action while it stays disabled.
    setShortText(node != null ?
        Strings.format(ResourceStrings.getString(327),
                       node.getDisplayName()) :
        ResourceStrings.getString(320));
    setAltShortText(node != null ?
        Strings.format(ResourceStrings.getString(328),
                       node.getDisplayName()) :
        ResourceStrings.getString(321));

  }

  SaveNodeAction(String shortText, char c, String longText, Icon icon) {
    super(shortText, c, longText, icon);
  }
}
