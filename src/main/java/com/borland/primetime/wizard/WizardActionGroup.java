/*
 * Runs WizardManager.initialize ahead of each read of the group's actions and ahead of update,
 * then leaves the result to ActionGroup.
 */
package com.borland.primetime.wizard;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Action;
import javax.swing.Icon;

// Action group that makes sure the wizard manager is initialized before its actions are read.
class WizardActionGroup
  extends ActionGroup
{
  public int getDefaultAction()
  {
    // initialize runs on every call, not just the first, so it has to be safe to call repeatedly.
    WizardManager.initialize();
    return super.getDefaultAction();
  }

  public Action[] getActions()
  {
    WizardManager.initialize();
    return super.getActions();
  }

  public int getActionCount()
  {
    WizardManager.initialize();
    return super.getActionCount();
  }

  public Action getAction(int index)
  {
    WizardManager.initialize();
    return super.getAction(index);
  }

  public void update(Object object)
  {
    WizardManager.initialize();
    super.update(object);
  }

  /**
   * Both constructors pass their arguments straight to ActionGroup; the shorter one leaves out
   * description and icon.
   */
  public WizardActionGroup(String text, char mnemonic, String description, Icon icon, boolean popup)
  {
    super(text, mnemonic, description, icon, popup);
  }

  public WizardActionGroup(String text, char mnemonic, boolean popup)
  {
    super(text, mnemonic, popup);
  }
}
