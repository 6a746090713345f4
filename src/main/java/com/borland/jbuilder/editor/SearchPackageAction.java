package com.borland.jbuilder.editor;

import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;

import javax.swing.Icon;

/**
 * Opens the Find in Path dialog on the folder of the package selected in the project view.
 */
class SearchPackageAction extends BrowserAction {
  SearchPackageAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();
    // Any other selection, including none, opens the dialog without a package, since instanceof is
    // false on null.
    SearchPathDialog dialog = (node instanceof PackageNode)
      ? new SearchPathDialog(browser, (PackageNode) node)
      : new SearchPathDialog(browser);
    dialog.show();
  }
}
