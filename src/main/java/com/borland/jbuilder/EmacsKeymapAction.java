/*
 * Switches the browser's key bindings to the keymap registered under the name "Emacs" in
 * KeymapManager.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.KeymapManager;

class EmacsKeymapAction
extends BrowserAction {
    public void actionPerformed(Browser browser) {
        KeymapManager.installRegisteredKeymap(browser, "Emacs");
    }
}
