/*
 * Asks the current tracker to run to the cursor; it is enabled, and acts, only while debugging
 * with the process suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class RunToCursorAction2 extends BrowserAction {
  RunToCursorAction2(String longdesc, char mnemonic, String shortdesc) {
    super(longdesc, mnemonic, shortdesc);
  }

  public void actionPerformed(Browser browser) {
    // The state is checked again here because it may have changed since the last update.
    if (DebugInfoManager.isDebuggingAndSuspended()) {
      DebugJavaProcessTracker.getCurrent().runToCursor();
    }
  }

  public void update(Browser browser) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
