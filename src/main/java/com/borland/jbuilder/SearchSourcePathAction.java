package com.borland.jbuilder;

import com.borland.jbuilder.editor.SearchPathDialog;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Opens the Find in Path dialog, which searches the files of a path for a text.
 */
class SearchSourcePathAction extends BrowserAction {
  SearchSourcePathAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // A new dialog is made on every invocation; this action keeps none between searches.
    SearchPathDialog dialog = new SearchPathDialog(browser);
    dialog.show();
  }
}
