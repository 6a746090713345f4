/*
 * Message-view command that tries to remove every tab.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.VetoException;

import java.awt.event.ActionEvent;

class RemoveAllTabsAction extends UpdateAction {

  @Override
public void actionPerformed(ActionEvent actionEvent) {

    // Works on the tab array taken up front. A vetoed removal leaves that tab in place, and the
    // loop goes on to the next.
    MessageCategory[] tab = view.getTabs();

    for (int i = 0; i < tab.length; i++) {

      try {
        view.removeTab(tab[i]);
      }

      catch (VetoException ex) {
      }

    }

  }

  // ***********************************************************************

  private final MessageView view;

  RemoveAllTabsAction(MessageView view, String shortText, char mnemonic,
                      String longText) {
    super(shortText, mnemonic, longText);
    this.view = view;
  }

}
