/*
 * Browser action that installs the keymap registered under the name "Control-X" into the browser
 * it runs in.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.KeymapManager;

class InstallKeymapAction extends BrowserAction {
   public void actionPerformed(Browser browser) {
      KeymapManager.installRegisteredKeymap(browser, "Control-X");
   }
}
