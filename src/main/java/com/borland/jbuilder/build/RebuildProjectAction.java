/*
 * Rebuilds the project view's active user project through BuildActionPool.buildNode, and on each
 * update enables itself only for a JBProject and refreshes both its short and alternate labels.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

class RebuildProjectAction extends BrowserAction {

    RebuildProjectAction(String shortText, char mnemonic, String longText, Icon smallIcon) {

        super(shortText, mnemonic, longText, smallIcon);
    }
    public void actionPerformed(Browser browser) {

        // Passes false as the third flag, where BuildProjectAction passes true for the same
        // target.
        BuildActionPool.buildNode(browser, browser.getProjectView().getActiveUserProject(), false, true);
    }
    public void update(Browser browser) {

        Project project = browser.getProjectView().getActiveUserProject();
        // A null project or a non-JBProject disables the action and shows the generic labels.
        setEnabled(project != null && project instanceof JBProject);

        if (isEnabled()) {
            // Both labels carry the active project's display name and are recomputed on each
            // update.
            setShortText(Strings.format(ResourceStrings.getString(111), project.getDisplayName()));
            setAltShortText(Strings.format(ResourceStrings.getString(112), project.getDisplayName()));
        } else {
            setShortText(ResourceStrings.getString(113));
            setAltShortText(ResourceStrings.getString(116));
        }
    }
}
