/*
 * F4 action that asks the current process tracker to run to the cursor, enabled only while a debug
 * session is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class RunToCursorAction extends UpdateAction {

  RunToCursorAction(String name, char mnemonic, String longDescription) {
    super(name, mnemonic, longDescription);
    putValue("Accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
  }

  public void actionPerformed(ActionEvent e) {
    // Rechecked at fire time, because the session state can change after update last enabled the
    // action.
    if (DebugInfoManager.isDebuggingAndSuspended()) {
      DebugJavaProcessTracker.getCurrent().runToCursor();
    }
  }

  public void update(Object context) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }

}
