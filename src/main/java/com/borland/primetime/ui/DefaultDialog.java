package com.borland.primetime.ui;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.HelpTopic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The base of the IDE's dialogs: a JDialog owned by the frame (or dialog) of any component, that
 * can center itself, and that wires its default, cancel (Escape) and help (F1) buttons.
 * showModalDialog shows a panel with OK, Cancel and Help buttons; OK closes it only when the
 * panel's DialogValidator agrees.
 */
public class DefaultDialog
  extends JDialog
{
  protected JButton defaultButton;
  protected JButton cancelButton;
  protected JButton helpButton;
  private boolean autoCenter = true;
  /**
   * Read by showModalDialog after show returns. It stays false unless OK closes the dialog.
   */
  boolean result;

  public DefaultDialog(Component owner, String title, boolean modal, boolean resizable)
  {
    // The owner may be a dialog as well as a frame. A modal dialog uses the default modality type,
    // and a non-modal one is modeless.
    super(findWindow(owner), title, modal ? Dialog.DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
    setResizable(resizable);
    // Closing with the window button disposes without setting result, so it reads as not OK.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  public DefaultDialog(Component owner, String title, boolean modal)
  {
    this(owner, title, modal, true);
  }

  public DefaultDialog(Component owner, String title)
  {
    this(owner, title, true);
  }

  /**
   * The frame the component belongs to (itself if it is a Frame), or null.
   */
  public static Frame findFrame(Component component)
  {
    for (Component c = component; c != null; c = c.getParent())
    {
      if (c instanceof Frame)
        return (Frame)c;
    }
    return null;
  }

  /**
   * The window (frame or dialog) that owns a dialog opened from the component.
   */
  static Window findWindow(Component component)
  {
    // A null owner gives a dialog without an owner, which centerOnScreen places on the screen.
    if (component == null)
      return null;
    if (component instanceof Window)
      return (Window)component;
    return SwingUtilities.getWindowAncestor(component);
  }

  public boolean isAutoCenter()
  {
    return autoCenter;
  }

  public void setAutoCenter(boolean autoCenter)
  {
    this.autoCenter = autoCenter;
  }

  /**
   * Centers the dialog over its owner, or on the screen when it has none.
   */
  public void centerOnScreen()
  {
    Dimension size = getSize();
    Rectangle bounds;
    Window owner = getOwner();
    // An owner that is not showing cannot be centered over, so the screen is used instead.
    if (owner != null && owner.isShowing())
      bounds = owner.getBounds();
    else
      bounds = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
    int x = bounds.x + (bounds.width - size.width) / 2;
    int y = bounds.y + (bounds.height - size.height) / 2;
    // Negative positions are clamped to 0. For example, an owner at x 0 that is 400 wide with a
    // 600-wide dialog gives x = -100, which becomes 0.
    setLocation(Math.max(x, 0), Math.max(y, 0));
  }

  /**
   * The dialog's bounds as "x,y,width,height", for storing in a property.
   */
  public String getBoundsAsString()
  {
    Rectangle r = getBounds();
    // For example "100,50,400,300".
    return r.x + "," + r.y + "," + r.width + "," + r.height;
  }

  /**
   * Restores bounds stored by getBoundsAsString; the dialog then keeps that place instead of
   * being centered.  Null or malformed text changes nothing.
   */
  public void setBoundsAsString(String bounds)
  {
    if (bounds == null)
      return;
    java.util.StringTokenizer tokens = new java.util.StringTokenizer(bounds, ",");
    // StringTokenizer skips empty fields, so "1,,2,3" has only 3 tokens and is ignored.
    if (tokens.countTokens() != 4)
      return;
    try
    {
      int x = Integer.parseInt(tokens.nextToken().trim());
      int y = Integer.parseInt(tokens.nextToken().trim());
      int width = Integer.parseInt(tokens.nextToken().trim());
      int height = Integer.parseInt(tokens.nextToken().trim());
      // A zero or negative size is ignored, leaving the current bounds.
      if (width <= 0 || height <= 0)
        return;
      setBounds(x, y, width, height);
      // Centering is turned off only after valid bounds are applied, so rejected text keeps the
      // dialog centered.
      autoCenter = false;
    }
    catch (NumberFormatException ex)
    {
    }
  }

  public void show()
  {
    // Packs only when no size was set, so sizes from setBoundsAsString or setSize survive.
    // Centering comes after packing because it needs the final size.
    if (getWidth() == 0 || getHeight() == 0)
      pack();
    if (autoCenter)
      centerOnScreen();
    // For a modal dialog this returns only once the dialog is closed.
    super.show();
  }

  public JButton getDefaultButton()
  {
    return defaultButton;
  }

  /**
   * The button Enter presses.
   */
  public void setDefaultButton(JButton button)
  {
    defaultButton = button;
    // A null button clears the Enter binding of the root pane.
    getRootPane().setDefaultButton(button);
  }

  public JButton getCancelButton()
  {
    return cancelButton;
  }

  /**
   * The button Escape presses.
   */
  public void setCancelButton(JButton button)
  {
    cancelButton = button;
    bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelButton", button);
  }

  public JButton getHelpButton()
  {
    return helpButton;
  }

  /**
   * The button F1 presses.
   */
  public void setHelpButton(JButton button)
  {
    helpButton = button;
    bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "helpButton", button);
  }

  private void bindKey(KeyStroke key, String name, final JButton button)
  {
    JComponent root = getRootPane();
    // A null button unbinds the key, so it no longer presses anything.
    if (button == null)
    {
      root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(key);
      return;
    }
    root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
    // A disabled button ignores its key; doClick runs the button's own listeners as a click would.
    root.getActionMap().put(name, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (button.isEnabled())
          button.doClick();
      }
    });
  }

  /**
   * The results of setDialogResult.
   */
  public interface DialogWrapper
  {
    int OK = 1;
    int CANCEL = 2;
  }

  /**
   * Closes the dialog with a DialogWrapper result.
   */
  protected void setDialogResult(int dialogResult)
  {
    // Any value other than OK, not only CANCEL, gives a false result.
    result = dialogResult == DialogWrapper.OK;
    dispose();
  }

  /**
   * Closes the dialog with the given result; OK first asks the validator, and stays open when it
   * says no.  Returns whether the dialog closed.
   */
  boolean closeWithResult(boolean ok, DialogValidator validator)
  {
    // Only OK is validated. A rejection returns false without disposing, so the user can correct
    // the panel.
    if (ok && validator != null && !validator.validateDialog())
      return false;
    result = ok;
    dispose();
    return true;
  }

  /**
   * Shows the panel in a modal dialog with OK, Cancel and (when there is a topic) Help buttons.
   * Returns true when the dialog was closed with OK.  A panel that is a DialogValidator checks
   * itself.
   */
  public static boolean showModalDialog(Component owner, String title, JComponent panel, HelpTopic topic)
  {
    // Lets a panel act as its own validator.
    return showModalDialog(owner, title, panel, topic,
                           panel instanceof DialogValidator ? (DialogValidator)panel : null);
  }

  public static boolean showModalDialog(Component owner, String title, JComponent panel,
                                        HelpTopic topic, DialogValidator validator)
  {
    DefaultDialog dialog = createDialog(owner, title, panel, topic, validator, false);
    dialog.show();
    // Valid here because a modal show blocks until the dialog is closed.
    return dialog.result;
  }

  /**
   * Shows the panel in a modal dialog with an OK button only (and Help when there is a topic).
   */
  public static boolean showSimpleModalDialog(Component owner, String title, JComponent panel, HelpTopic topic)
  {
    DefaultDialog dialog = createDialog(owner, title, panel, topic, null, true);
    dialog.show();
    return dialog.result;
  }

  /**
   * Builds the dialog of showModalDialog without showing it.
   */
  static DefaultDialog createDialog(Component owner, String title, JComponent panel,
                                    final HelpTopic topic, final DialogValidator validator,
                                    boolean simple)
  {
    final DefaultDialog dialog = new DefaultDialog(owner, title, true);
    JButton okButton = new JButton(UiStrings.getString(34));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // An OK that the validator rejects leaves the dialog open.
        dialog.closeWithResult(true, validator);
      }
    });
    ButtonStrip buttons = new ButtonStrip();
    buttons.add(okButton);
    dialog.setDefaultButton(okButton);
    if (!simple)
    {
      JButton cancel = new JButton(UiStrings.getString(2));
      cancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          dialog.closeWithResult(false, null);
        }
      });
      buttons.add(cancel);
      dialog.setCancelButton(cancel);
    }
    else
    {
      // With no Cancel button, Escape presses OK, so the simple dialog always returns true.
      dialog.setCancelButton(okButton);
    }
    if (topic != null)
    {
      JButton help = new JButton(UiStrings.getString(13));
      help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          HelpManager.showHelp(topic, dialog);
        }
      });
      buttons.add(help);
      dialog.setHelpButton(help);
    }
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    content.add(panel, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    // Packed here, so show keeps this size, since it only packs a zero-size dialog.
    dialog.pack();
    return dialog;
  }
}
