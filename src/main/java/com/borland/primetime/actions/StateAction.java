package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * An action with an on/off state held by the object it acts on; it shows as a check box menu item
 * or a toggle button. Running it flips the state.
 */
public abstract class StateAction
  extends UpdateAction
{
  /**
   * This flag only changes how widgets show the action; it does not change what actionPerformed
   * does.
   */
  private boolean grouped;

  public StateAction()
  {
  }

  public StateAction(String shortText)
  {
    super(shortText);
  }

  public StateAction(String shortText, char mnemonic)
  {
    super(shortText, mnemonic);
  }

  public StateAction(String shortText, char mnemonic, String longText)
  {
    super(shortText, mnemonic, longText);
  }

  public StateAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }

  public StateAction(String shortText, char mnemonic, String longText, Icon smallIcon, String altShortText)
  {
    super(shortText, mnemonic, longText, smallIcon, altShortText);
  }

  /**
   * A grouped state action is one of a set of choices: it shows as a radio button item instead
   * of a check box.
   */
  public boolean isGrouped()
  {
    return grouped;
  }

  public void setGrouped(boolean grouped)
  {
    this.grouped = grouped;
  }

  /**
   * The state of this action for the given source.
   */
  public abstract boolean getState(Object source);

  /**
   * Sets the state of this action for the given source.
   */
  public abstract void setState(Object source, boolean state);

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    // The state is read and then written back for the event's source. The source must be the
    // object that getState and setState understand.
    setState(source, !getState(source));
  }
}
