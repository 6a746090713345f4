package com.borland.primetime.actions;

import com.borland.primetime.help.HelpTopic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * An action that is asked to update its state (enabled, text...) against the object it will act
 * on just before it is shown in a menu, toolbar or popup. The short text (SHORT_TEXT) is the label;
 * the NAME it starts with is the name a keymap binds the action by, and may be renamed for that. The
 * long text its LONG_DESCRIPTION (the status bar hint).
 */
public class UpdateAction
  extends AbstractAction
  implements UpdateableAction
{
  /**
   * A shared empty array, so no actions can be returned without allocating a new array.
   */
  public static final Action[] EMPTY_ARRAY = new Action[0];

  /**
   * The key of the short text used where the NAME is too long (popup menus, toolbar text).
   */
  public static final String ALT_SHORT_TEXT = "AltShortText";
  /**
   * This is the same key as Swing's SHORT_DESCRIPTION, so setShortText and setShortDescription
   * write the same value, and Swing buttons use it as their tooltip.
   */
  public static final String SHORT_TEXT = SHORT_DESCRIPTION;
  public static final String LARGE_ICON = "LargeIcon";
  public static final String DISABLED_ICON = "DisabledIcon";
  public static final String MNEMONIC = "Mnemonic";
  public static final String HELP_TOPIC = "HelpTopic";
  public static final String DISABLED_REASON = "DisabledReason";
  public static final String CONFIGURED = "Configured";

  private int version;

  public UpdateAction()
  {
  }

  public UpdateAction(String shortText)
  {
    super(shortText);
    // super sets NAME. Storing the label as well lets a keymap rename NAME without changing the
    // label.
    putValue(SHORT_TEXT, shortText);
  }

  public UpdateAction(String shortText, char mnemonic)
  {
    // Each constructor adds one value on top of the previous one. The longest sets the short text,
    // mnemonic, long text, small icon and alt short text.
    this(shortText);
    setMnemonic(mnemonic);
  }

  public UpdateAction(String shortText, char mnemonic, String longText)
  {
    this(shortText, mnemonic);
    setLongText(longText);
  }

  public UpdateAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    this(shortText, mnemonic, longText);
    setSmallIcon(smallIcon);
  }

  public UpdateAction(String shortText, char mnemonic, String longText, Icon smallIcon, String altShortText)
  {
    this(shortText, mnemonic, longText, smallIcon);
    setAltShortText(altShortText);
  }

  /**
   * Called just before the action is shown or run; the source is the object (usually a Browser)
   * the widget showing this action belongs to. The default does nothing.
   */
  public void update(Object source)
  {
  }

  /**
   * The default does nothing; subclasses do the action's work.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  public String getShortText()
  {
    String text = (String)getValue(SHORT_TEXT);
    // The fallback to NAME applies only when no short text was stored, for example after the
    // no-argument constructor.
    return text != null ? text : (String)getValue(NAME);
  }

  public void setShortText(String text)
  {
    putValue(SHORT_TEXT, text);
  }

  public String getLongText()
  {
    return (String)getValue(LONG_DESCRIPTION);
  }

  public void setLongText(String text)
  {
    putValue(LONG_DESCRIPTION, text);
  }

  public String getShortDescription()
  {
    return (String)getValue(SHORT_DESCRIPTION);
  }

  public void setShortDescription(String text)
  {
    putValue(SHORT_DESCRIPTION, text);
  }

  public String getLongDescription()
  {
    return getLongText();
  }

  public void setLongDescription(String text)
  {
    setLongText(text);
  }

  /**
   * The short text for popup menus and toolbar text; the short text when none was given.
   */
  public String getAltShortText()
  {
    String alt = (String)getValue(ALT_SHORT_TEXT);
    return alt != null ? alt : getShortText();
  }

  public void setAltShortText(String text)
  {
    putValue(ALT_SHORT_TEXT, text);
  }

  public char getMnemonic()
  {
    Character c = (Character)getValue(MNEMONIC);
    return c != null ? c.charValue() : '\0';
  }

  public void setMnemonic(char mnemonic)
  {
    // A '\0' mnemonic is stored as null, so getMnemonic returns '\0' both for "no mnemonic" and
    // for "never set".
    putValue(MNEMONIC, mnemonic != '\0' ? new Character(mnemonic) : null);
  }

  public Icon getSmallIcon()
  {
    return (Icon)getValue(SMALL_ICON);
  }

  public void setSmallIcon(Icon icon)
  {
    putValue(SMALL_ICON, icon);
  }

  /**
   * The icon of large toolbar buttons; the small icon when none was given.
   */
  public Icon getLargeIcon()
  {
    Icon icon = (Icon)getValue(LARGE_ICON);
    return icon != null ? icon : getSmallIcon();
  }

  public void setLargeIcon(Icon icon)
  {
    putValue(LARGE_ICON, icon);
  }

  public Icon getDisabledIcon()
  {
    return (Icon)getValue(DISABLED_ICON);
  }

  public void setDisabledIcon(Icon icon)
  {
    putValue(DISABLED_ICON, icon);
  }

  /**
   * The help topic of this action, or null.
   */
  public HelpTopic getHelpTopic()
  {
    return (HelpTopic)getValue(HELP_TOPIC);
  }

  public void setHelpTopic(HelpTopic topic)
  {
    putValue(HELP_TOPIC, topic);
  }

  /**
   * Why the action is disabled, kept among its values for those that show it.
   */
  public void setDisabledReason(String reason)
  {
    putValue(DISABLED_REASON, reason);
  }

  /**
   * Whether what the action needs is installed, kept among its values.
   */
  public void setConfigured(boolean configured)
  {
    // Action values are objects, so the flag is boxed as a Boolean.
    putValue(CONFIGURED, Boolean.valueOf(configured));
  }

  public KeyStroke getAccelerator()
  {
    return (KeyStroke)getValue(ACCELERATOR_KEY);
  }

  public void setAccelerator(KeyStroke key)
  {
    putValue(ACCELERATOR_KEY, key);
  }

  /**
   * A number that changes each time a property of the action changes, so a widget can tell
   * whether it must refresh itself.
   */
  public int getVersion()
  {
    return version;
  }

  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    // The count rises on every call, before the listeners run, so a listener already sees the new
    // number.
    version++;
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public String toString()
  {
    String text = getShortText();
    // When neither the short text nor NAME is set, Object's default text is used.
    return text != null ? text : super.toString();
  }
}
