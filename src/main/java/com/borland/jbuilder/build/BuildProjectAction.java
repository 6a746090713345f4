/*
 * Builds the project view's active user project through BuildActionPool.buildNode, and on each
 * update enables itself only for a JBProject and refreshes both its short and alternate labels.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

class BuildProjectAction extends BrowserAction {

    BuildProjectAction(String shortText, char mnemonic, String longText, Icon smallIcon) {

        super(shortText, mnemonic, longText, smallIcon);
    }


    public void actionPerformed(Browser browser) {

        // Passes true as the third flag, as BuildNodeAction does, whereas RebuildProjectAction
        // passes false.
        BuildActionPool.buildNode(browser, browser.getProjectView().getActiveUserProject(), true, true);
    }

    public void update(Browser browser) {

        Project project = browser.getProjectView().getActiveUserProject();
        // A null project or a project of any other type disables the action, and the generic
        // labels are shown instead.
        setEnabled(project != null && project instanceof JBProject);

        if (isEnabled()) {
            // Both labels are formatted with the current project's display name, so they follow
            // whichever project is active.
            setShortText(Strings.format(ResourceStrings.getString(163), project.getDisplayName()));
            setAltShortText(Strings.format(ResourceStrings.getString(164), project.getDisplayName()));
        } else {
            setShortText(ResourceStrings.getString(166));
            setAltShortText(ResourceStrings.getString(169));
        }
    }
}
