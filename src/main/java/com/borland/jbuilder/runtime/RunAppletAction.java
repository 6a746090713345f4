package com.borland.jbuilder.runtime;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

// Run a selected node (if it's an HTML file node, of course)
//
class RunAppletAction extends BrowserAction {

    // Our HTMLFileNode
    //
    private final HTMLFileNode node;                                                          // READ

// ----------------------------------------------------------------------------------------------------

    // Simple constructor passes on arguments
    //
    RunAppletAction(HTMLFileNode node, String name, char mnemonic, String shortDescription, Icon icon) {
        super(name, mnemonic, shortDescription, icon);
        // The node is fixed at construction; only the browser comes from the action event.
        this.node = node;
    }

// ----------------------------------------------------------------------------------------------------

    // Just call AppletRunner's run method
    //
    public void actionPerformed(Browser browser) {
        // False requests a normal run rather than a debug session.
        AppletRunner.runApplet(browser, node, false);
    }
}
