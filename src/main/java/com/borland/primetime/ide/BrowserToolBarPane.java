package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBarPane;

/**
 * The toolbar pane of a Browser: one toolbar for each registered toolbar group, in registration
 * order. Groups registered later are added by Browser.addToolBarGroup.
 */
public class BrowserToolBarPane extends ActionToolBarPane {

  public BrowserToolBarPane(Browser browser) {
    super(browser);
    // Only groups registered before this pane is built are added here, one toolbar each, in array
    // order.
    ActionGroup[] groups = Browser.getToolBarGroups();
    for (int i = 0; i < groups.length; i++) {
      addGroup(groups[i]);
    }
  }
}
