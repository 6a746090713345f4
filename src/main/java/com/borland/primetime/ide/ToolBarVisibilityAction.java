/*
 * Menu toggle for one tool bar's visibility. Its state is read from and written to the browser's
 * tool bar pane, keyed by the action group. The group's short text, long text and mnemonic are
 * copied onto the action at construction.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

class ToolBarVisibilityAction extends BrowserStateAction
{
  ActionGroup actionGroup;
  public void setState(Browser browser, boolean state)
  {
    browser.getToolBarPane().setToolBarVisible(actionGroup, state);
  }

  public boolean getState(Browser browser)
  {
    return browser.getToolBarPane().isToolBarVisible(actionGroup);
  }

  public ToolBarVisibilityAction(ActionFactory factory, ActionGroup actionGroup,
                                 int mnemonicIndex)
  {
    this.actionGroup = actionGroup;
    setShortText(this.actionGroup.getShortText());
    setLongText(this.actionGroup.getLongText());
    setMnemonic(this.actionGroup.getMnemonic());
  }
}
