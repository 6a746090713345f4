/*
 * Rebuilds the browser's active node through BuildActionPool.buildNode, and keeps its enabled
 * state and label in step with that node each time update runs.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

class RebuildNodeAction extends BrowserAction {

    RebuildNodeAction(String shortText, char mnemonic, String longText) {

        super(shortText, mnemonic, longText);
    }

    public void actionPerformed(Browser browser) {

        // The third argument is false here, unlike BuildNodeAction, and that flag is the only
        // difference between the two actions' builds.
        BuildActionPool.buildNode(browser, browser.getActiveNode(), false, true);
    }
    public void update(Browser browser) {

        Node node = browser.getActiveNode();
        // The null check guards node.getProject(), and the action stays off for Project nodes and
        // for nodes in the default project.
        setEnabled(node != null
                   && !(node instanceof Project)
                   && !node.getProject().equals(Browser.getDefaultProject()));

        if (isEnabled())
            setShortText(Strings.format(ResourceStrings.getString(110), node.getDisplayName()));
        else
            setShortText(ResourceStrings.getString(107));
    }
}
