/*
 * Browser action that reverts the current selection of the toolbar's revert target. It is enabled
 * only while the toolbar allows revert and its mode is anything other than 2.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class RevertAction extends BrowserAction {

    RevertAction(Toolbar toolbar,
                   String label,
                   char mnemonic,
                   String tooltip,
                   Icon icon,
                   Icon disabledIcon) {
      super(label, mnemonic, tooltip, icon, disabledIcon);
      this.toolbar = toolbar;
    }

    public void actionPerformed(Browser browser) {
      // The revert target is looked up from the toolbar each time, not stored in this action.
      Toolbar.getRevertTarget(toolbar).revertCurrentSelection();
    }

    public void update(Browser browser) {
      super.update(browser);
      setEnabled(Toolbar.isRevertAllowed(toolbar) && toolbar.getCurrentMode() != 2);
    }

    private final Toolbar toolbar;
}
