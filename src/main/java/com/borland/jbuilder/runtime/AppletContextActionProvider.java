package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

// Class to provide a context popup for HTML files that run and debug an Applet
//
class AppletContextActionProvider implements ContextActionProvider {

    // Return the applet run and debug command actions if we have a single selected
    // HTML (not JSP) file node of a JBProject that describes an applet.
    //
    public Action getContextAction(Browser browser, Node[] selection) {
        // Null means no context actions for this selection.
        ActionGroup button = null;
        // Only a single selection qualifies; JSP nodes are excluded because they are also
        // HTMLFileNode instances.
        if (   (selection != null)
            && (selection.length == 1)
            && (selection[0] instanceof HTMLFileNode) && !(selection[0] instanceof JspFileNode)
            && (selection[0].getProject() instanceof JBProject))
        {
            HTMLFileNode node = (HTMLFileNode)selection[0];
            // Actions are offered only when the HTML file contains an applet; otherwise null is
            // returned.
            if (node.searchForApplet()) {
                button = new ActionGroup();
                // The mnemonic is the first character of its string; an empty string would throw
                // here.
                button.add(new RunAppletAction(node,
                                               RuntimeStrings.getString(50),
                                               RuntimeStrings.getString(51).charAt(0),
                                               RuntimeStrings.getString(49),
                                               BrowserIcons.ICON_RUN));
                button.add(new DebugAppletAction(node,
                                               RuntimeStrings.getString(13),
                                               RuntimeStrings.getString(14).charAt(0),
                                               RuntimeStrings.getString(12),
                                               BrowserIcons.ICON_DEBUG));
            }
        }
        return button;
    }
}
