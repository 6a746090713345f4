/*
 * Menu action that starts a CVSRunner when invoked; update recomputes its enabled state from the
 * active project each time it is called.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CVSAddAction extends UpdateAction {
    CVSAddAction(String name, char mnemonic, String description, Icon icon) {
        super(name, mnemonic, description, icon);
    }

    public void actionPerformed(ActionEvent event) {
        CVSActions.refreshConsoleSetting();
        (new CVSRunner(2, 6)).start();
    }

    /**
     * Enabled only when a project is active, no CVS entries file exists, and the project is not
     * childless with a URL ending in ".jpr"; for example, an empty Demo.jpr stays disabled.
     */
    public void update(Object source) {
        Project project = Browser.getActiveBrowser().getProjectView().getActiveProject();
        if (project == null) {
            this.setEnabled(false);
        } else if (CVSUtils.doesCvsEntriesFileExist()) {
            this.setEnabled(false);
        } else {
            if (project.getChildren().length == 0 && project.getUrl().toString().endsWith(".jpr")) {
                this.setEnabled(false);
            } else {
                this.setEnabled(true);
            }

        }
    }
}
