package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Shows the OpenTools resources page in the help viewer.
 */
class HelpOpenToolsLinksAction extends BrowserAction {
  HelpOpenToolsLinksAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // The page is named by string 183 of the resource table; changing that entry changes the page.
    JBuilderHelp.createTopic(null, StringTable.get(183)).show();
  }
}
