/*
 * Builds the browser's active node through BuildActionPool.buildNode, and keeps its own enabled
 * state and menu label in step with that node each time update runs.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

class BuildNodeAction extends BrowserAction {

    BuildNodeAction(String shortText, char mnemonic, String longText) {

        super(shortText, mnemonic, longText);
    }
    public void actionPerformed(Browser browser) {

        // The third argument is true here and false in RebuildNodeAction, which is the only
        // difference between the two actions' builds.
        BuildActionPool.buildNode(browser, browser.getActiveNode(), true, true);
    }
    public void update(Browser browser) {

        Node node = browser.getActiveNode();
        // The null check must come first, because node.getProject() is only reached for a non-null
        // node that is not itself a Project.
        setEnabled(node != null
                   && !(node instanceof Project)
                   && !node.getProject().equals(Browser.getDefaultProject()));

        if (isEnabled())
            setShortText(Strings.format(ResourceStrings.getString(162), node.getDisplayName()));
        else
            setShortText(ResourceStrings.getString(159));
    }
}
