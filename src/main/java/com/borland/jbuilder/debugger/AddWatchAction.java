/*
 * Editor and menu action that opens the add-watch dialog for the current process tracker, but only
 * while a debug session is suspended. From a text view, the dialog is seeded with the expression
 * DebuggerActions takes from that view's editor. From the Run menu the dialog starts empty. update
 * keeps the action enabled only while debugging is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class AddWatchAction extends BrowserAction {

  AddWatchAction(String text, char mnemonic, String longDescription, Icon icon) {
    super(text, mnemonic, longDescription, icon);
  }

  public void actionPerformed(ActionEvent e) {
    if (DebugInfoManager.isDebuggingAndSuspended() && e.getSource() instanceof TextView) {
      EditorPane editor = ((TextView)e.getSource()).getEditor();
      DebugJavaProcessTracker tracker = DebugJavaProcessTracker.getCurrent();
      AddWatchDialog.showAddWatchDialog(editor, DebuggerActions.getEditorExpression(editor), tracker);
    }
    else {
      // Any other event source, or no suspended session, falls back to the base action's handling.
      super.actionPerformed(e);
    }
  }

  /**
   * From the Run menu: the dialog starts empty.
   */
  public void actionPerformed(Browser browser) {
    if (DebugInfoManager.isDebuggingAndSuspended()) {
      AddWatchDialog.showAddWatchDialog(browser, "", DebugJavaProcessTracker.getCurrent());
    }
  }

  public void update(Object context) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }

}
