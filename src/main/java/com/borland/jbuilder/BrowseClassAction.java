/*
 * Lets the user pick a class in a JBuilder project and opens it for browsing. The project is the
 * active node's project, else the project view's active user project, else the browser's default
 * project; the first of these that is a JBProject wins. PackageBrowserTree then supplies a class
 * name, and a non-null result goes to JBuilderActions.browseClass.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;

import javax.swing.Icon;

class BrowseClassAction
extends BrowserAction {
    BrowseClassAction(String name, char mnemonic, String shortDescription, Icon icon, String longDescription) {
        super(name, mnemonic, shortDescription, icon, longDescription);
    }

    public void actionPerformed(Browser browser) {
        JBProject jBProject = null;
        Node node = browser.getActiveNode();
        if (node != null && node.getProject() instanceof JBProject) {
            jBProject = (JBProject)node.getProject();
        } else if (browser.getProjectView().getActiveUserProject() instanceof JBProject) {
            jBProject = (JBProject)browser.getProjectView().getActiveUserProject();
        } else if (Browser.getDefaultProject() instanceof JBProject) {
            jBProject = (JBProject)Browser.getDefaultProject();
        }
        // When none of the three sources is a JBProject, the action does nothing.
        if (jBProject != null) {
            String className = PackageBrowserTree.browseClass(jBProject, browser, StringTable.get(90), "");
            // A null name means no class was picked, so nothing is opened.
            if (className != null) {
                JBuilderActions.browseClass(browser, jBProject, className, false);
            }
        }
    }
}
