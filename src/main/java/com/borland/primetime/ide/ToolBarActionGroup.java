/*
 * Action group holding BrowserView's ACTION_ToolBarShowAll and ACTION_ToolBarHideAll, in that
 * order.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

class ToolBarActionGroup extends ActionGroup {

  ToolBarActionGroup(ActionFactory actionFactory) {

    add(BrowserView.ACTION_ToolBarShowAll);
    add(BrowserView.ACTION_ToolBarHideAll);

  }
}
