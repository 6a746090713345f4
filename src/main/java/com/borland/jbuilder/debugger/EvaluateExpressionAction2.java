/*
 * Starts expression evaluation with an empty expression through the active project's debug info
 * manager. It is available only while debugging is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class EvaluateExpressionAction2 extends BrowserAction {
  EvaluateExpressionAction2(String name, char mnemonic, String description) {
    super(name, mnemonic, description);
  }

  public void actionPerformed(Browser browser) {
    // Repeats update's check, because the action can fire after the debugger has resumed.
    if (!DebugInfoManager.isDebuggingAndSuspended())
      return;
    JBProject project = (JBProject)browser.getProjectView().getActiveUserProject();
    // With no active user project the call does nothing.
    if (project != null) {
      DebugInfoManager manager = project.getDebugInfoManager();
      manager.evaluateExpression(browser, "");
    }
  }

  public void update(Browser browser) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
