/*
 * Menu action that starts a CVSRunner, enabled by the active project's children rather than by any
 * CVS entries file.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CVSUpdateAction extends UpdateAction {
    CVSUpdateAction(String name, char mnemonic, String description, Icon icon) {
        super(name, mnemonic, description, icon);
    }

    public void actionPerformed(ActionEvent event) {
        CVSActions.refreshConsoleSetting();
        (new CVSRunner(2, 7)).start();
    }

    /**
     * No active project disables it. It is enabled with no children or with a single child whose
     * display name ends in ".html"; one non-html child such as Main.java, or two or more children,
     * disable it.
     */
    public void update(Object source) {
        Node node = Browser.getActiveBrowser().getProjectView().getActiveProject();
        if (node == null) {
            this.setEnabled(false);
        } else {
            int i = node.getChildren().length;
            if (i == 0) {
                this.setEnabled(true);
            } else if (i == 1) {
                this.setEnabled(node.getChildren()[0].getDisplayName().endsWith(".html"));
            } else {
                this.setEnabled(false);
            }

        }
    }
}
