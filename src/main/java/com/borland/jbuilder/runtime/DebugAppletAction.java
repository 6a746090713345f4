package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

// Debug a selected node (if it's an HTML file node, of course)
//
class DebugAppletAction extends BrowserAction {

    // Our HTMLFileNode
    //
    private final HTMLFileNode node;                                                          // READ

// ----------------------------------------------------------------------------------------------------

    // Simple constructor passes on arguments
    //
    DebugAppletAction(HTMLFileNode node, String name, char mnemonic, String shortDescription, Icon icon) {
        super(name, mnemonic, shortDescription, icon);
        // The node is fixed at construction; the browser passed to actionPerformed is used only to
        // launch.
        this.node = node;
    }

// ----------------------------------------------------------------------------------------------------

    // Just call AppletRunner's run method in debug mode
    //
    public void actionPerformed(Browser browser) {
        // True requests debug mode; RunAppletAction passes false for a plain run.
        AppletRunner.runApplet(browser, node, true);
    }
}
