package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Buffer;

import javax.swing.Icon;

/**
 * File|Save All: saves every modified file and project of the open projects without asking.
 */
class SaveAllNodesAction extends BrowserAction {

  SaveAllNodesAction(String shortText, char mnemonic, String longText, Icon icon, String altShortText) {
    super(shortText, mnemonic, longText, icon, altShortText);
  }

  /**
   * A veto ends nothing further here: the exception is dropped and the action returns normally.
   */
  public void actionPerformed(Browser browser) {
    try {
      browser.doSaveAll(false);
    }
    catch (VetoException ex) {
      // the status bar already tells how many failed
    }
  }

  /**
   * Enabled while a file buffer or an open project is modified.
   */
  public void update(Browser browser) {
    // Either count being above zero is enough to enable the action.
    setEnabled(Buffer.getModifiedBuffers().length > 0 || ProjectView.getModifiedProjectCount() > 0);
  }
}
