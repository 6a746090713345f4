/*
 * Browser command that opens a save-as dialog for the active node, titled with its display name.
 * The command is enabled only when that node is a URL node.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;

class SaveAsAction2 extends BrowserAction {

  public void actionPerformed(Browser browser) {

    Node node = browser.getActiveNode();

    if (node instanceof UrlNode) {

      // Any exception while building or showing the dialog is caught and dropped, so the user sees
      // nothing.
      try {

        String text = Strings.format(ResourceStrings.getString(323),
                                     node.getDisplayName());

        new SaveAsDialog(browser, text, (UrlNode) node).show();

      }

      catch (Exception ex) {
      }

    }

  }

  public void update(Browser browser) {
    Node node = browser.getActiveNode();
    setEnabled(node instanceof UrlNode);
  }

  // **************************************************************************

  SaveAsAction2(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }
}
