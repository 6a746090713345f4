/*
 * Opens a DataModelerDialog on the file behind the one node selected in the project view.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.datamodeler.DataModelerDialog;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

class OpenDataModelerAction extends BrowserAction {
    OpenDataModelerAction(String shortText, char mnemonic, String longText) {

        super(shortText, mnemonic, longText);
    }

    public void actionPerformed(Browser browser) {

        Node nodes[] = browser.getProjectView().getSelectedNodes();

        // Nothing happens when there is no selection or when more than one node is selected.
        if (nodes != null && nodes.length == 1) {
            // The cast assumes the selected node is a JavaFileNode.
            Url url = ((JavaFileNode)nodes[0]).getUrl();

            try {
                new DataModelerDialog(browser, url.getFileObject().toString(), false, false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
