/*
 * Opens the Welcome sample that ships under the install root. The action makes that project active
 * and then opens its Welcome.html node. If the project cannot be loaded, a message is shown in the
 * status bar. Any exception is printed and the browser is left as it was at that point.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;

class WelcomeProjectAction
extends BrowserAction {
    WelcomeProjectAction(String name, char mnemonic, String description) {
        super(name, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        try {
            Project project = Project.getProject(PropertyManager.getInstallRootUrl().getRelativeUrl("samples/Welcome/Welcome.jpr"));
            if (project != null) {
                browser.setActiveProject(project);
                FileNode fileNode = project.getNode(PropertyManager.getInstallRootUrl().getRelativeUrl("samples/Welcome/Welcome.html"));
                // A project lacking Welcome.html stays active without a node being opened.
                if (fileNode != null) {
                    browser.setActiveNode(fileNode, true);
                }
            } else {
                browser.getStatusView().setText(StringTable.get(234));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
