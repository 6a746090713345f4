/*
 * Message-view command that removes the selected tab. Its label names that tab.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

import java.awt.event.ActionEvent;

class CloseTabAction extends UpdateAction {

  @Override
public void actionPerformed(ActionEvent actionEvent) {

    int tabIndex = view.tabbedPane.getSelectedIndex();

    try {
      // The cast treats the tab's icon as the MessageCategory that identifies the tab. A
      // VetoException leaves the tab in place and is ignored.
      view.
      removeTab( (MessageCategory) view.tabbedPane.getIconAt(tabIndex));
    }

    catch (VetoException ex) {
    }

  }

  @Override
public void update(Object object) {

    int tabIndex = view.tabbedPane.getSelectedIndex();
    String title = view.tabbedPane.getTitleAt(tabIndex);

    // On each update the action is relabelled with the selected tab's title formatted into a
    // resource string.
    setShortText(Strings.format(ResourceStrings.getString(279), title));
  }

  // **********************************************************************

  private final MessageView view;

  CloseTabAction(MessageView view, String shortText, char mnemonic,
                 String longText) {
    super(shortText, mnemonic, longText);
    this.view = view;
  }

}
