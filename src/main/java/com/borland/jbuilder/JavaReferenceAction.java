/*
 * Browser action that shows the JBuilderHelp Java reference topic, whatever the browser's current
 * state.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class JavaReferenceAction
extends BrowserAction {
    JavaReferenceAction(String name, char mnemonic, String description) {
        super(name, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        JBuilderHelp.TOPIC_JavaReference.show();
    }
}
