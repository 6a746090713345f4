/*
 * Browser-level resume action that works on the current tracker and is enabled only while
 * debugging with the process suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;
import javax.swing.KeyStroke;

class ResumeAction2 extends BrowserAction {
  ResumeAction2(String longdesc, char mnemonic, String shortdesc, Icon icon) {
    super(longdesc, mnemonic, shortdesc, icon);
  }

  public void actionPerformed(Browser browser) {
    if (DebugInfoManager.isDebuggingAndSuspended()) {
      DebugJavaProcessTracker.getCurrent().resume();
    }
  }

  public void update(Browser browser) {
    KeyStroke ks = DebugInfoManager.getRunOrResumeAcceleratorKey();
    // The run-or-resume accelerator is attached only during debugging, which leaves the key free
    // otherwise.
    if (!DebugInfoManager.isDebugging())
      putValue("Accelerator", null);
    else
      putValue("Accelerator", ks);
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }

}
