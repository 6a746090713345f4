/*
 * Menu action that starts a CVSRunner when invoked and is enabled only for an active project that
 * already has a CVS entries file and suitable children.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CVSCheckinAction extends UpdateAction {
    CVSCheckinAction(String name, char mnemonic, String description, Icon icon) {
        super(name, mnemonic, description, icon);
    }

    public void actionPerformed(ActionEvent event) {
        CVSActions.refreshConsoleSetting();
        (new CVSRunner(2, 5)).start();
    }

    /**
     * Zero children disable it and two or more enable it; with exactly one child, a display name
     * ending in ".html", such as index.html, disables it.
     */
    public void update(Object source) {
        Node node = Browser.getActiveBrowser().getProjectView().getActiveProject();
        if (node == null) {
            this.setEnabled(false);
        } else if (!CVSUtils.doesCvsEntriesFileExist()) {
            this.setEnabled(false);
        } else {
            int i = node.getChildren().length;
            if (i == 0) {
                this.setEnabled(false);
            } else if (i == 1) {
                this.setEnabled(!node.getChildren()[0].getDisplayName().endsWith(".html"));
            } else {
                this.setEnabled(true);
            }

        }
    }
}
