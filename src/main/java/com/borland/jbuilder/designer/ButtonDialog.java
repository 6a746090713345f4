package com.borland.jbuilder.designer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog with a center panel over a row of buttons. The buttons come as descriptors, or as a
 * set of button bits (OK 1, Yes 2, No 4, Cancel 8, Close 16, Help 32); the descriptor of the
 * button that closed the dialog is its result. Enter presses OK and Escape cancels unless turned
 * off.
 */
public class ButtonDialog extends JDialog implements ActionListener {
  public static final int OK = 1;
  public static final int YES = 2;
  public static final int NO = 4;
  public static final int CANCEL = 8;
  public static final int CLOSE = 16;
  public static final int HELP = 32;

  static final String[][] BUTTONS = {
    {"ok", "OK"}, {"yes", "Yes"}, {"no", "No"}, {"cancel", "Cancel"}, {"close", "Close"}, {"help", "Help"}
  };

  protected ButtonDescriptor result;
  ButtonDescriptor[] descriptors;
  JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  Component centerPanel;
  ArrayList listeners = new ArrayList();
  boolean enterOK = true;
  boolean escapeCancel = true;
  boolean centered = true;
  KeyAdapter keys = new KeyAdapter() {
    public void keyPressed(KeyEvent e) {
      // Enter is ignored only when an OK button exists and is disabled; with no OK descriptor
      // Enter still sends "ok" and closes the dialog.
      if (e.getKeyCode() == KeyEvent.VK_ENTER && enterOK && okEnabled())
        processActionEvent(new ActionEvent(ButtonDialog.this, ActionEvent.ACTION_PERFORMED, "ok"));
      else if (e.getKeyCode() == KeyEvent.VK_ESCAPE && escapeCancel)
        processActionEvent(new ActionEvent(ButtonDialog.this, ActionEvent.ACTION_PERFORMED, "cancel"));
    }
  };

  private boolean okEnabled() {
    for (int i = 0; i < descriptors.length; i++)
      if ("ok".equals(descriptors[i].actionCommand) && descriptors[i].button != null
          && !descriptors[i].button.isEnabled())
        return false;
    return true;
  }

  /** The descriptors of the buttons in the set, in the order OK, Yes, No, Cancel, Close, Help. */
  public static ButtonDescriptor[] buttonSetToButtonDescriptors(int buttonSet) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < BUTTONS.length; i++) {
      // Bit i matches row i of BUTTONS, so the rows must stay in constant order: row 3 is cancel,
      // id 8.
      int id = 1 << i;
      if ((buttonSet & id) != 0)
        list.add(new ButtonDescriptor(BUTTONS[i][0].intern(), BUTTONS[i][1], id, true));
    }
    return (ButtonDescriptor[])list.toArray(new ButtonDescriptor[list.size()]);
  }

  public ButtonDialog(Frame owner, String title, Component center, int buttonSet) {
    this(owner, title, true, center, null, buttonSetToButtonDescriptors(buttonSet));
  }

  public ButtonDialog(Frame owner, String title, boolean modal, Component center, String helpTopic,
                      ButtonDescriptor[] buttons) {
    super(owner, title, modal);
    // A null array gives a dialog with no buttons.
    descriptors = buttons == null ? new ButtonDescriptor[0] : buttons;
    for (int i = 0; i < descriptors.length; i++) {
      JButton b = new JButton(descriptors[i].label);
      b.setActionCommand(descriptors[i].actionCommand);
      b.setEnabled(descriptors[i].enabled);
      b.addActionListener(this);
      descriptors[i].button = b;
      buttonPanel.add(b);
    }
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    if (center != null)
      setCenterPanel(center);
    // The close box does nothing by itself; closing goes through CancelActionForwarder with a
    // "cancel" command.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        new CancelActionForwarder(ButtonDialog.this).actionPerformed(
            new ActionEvent(ButtonDialog.this, ActionEvent.ACTION_PERFORMED, "cancel"));
      }
    });
  }

  public void setCenterPanel(Component panel) {
    if (centerPanel != null) {
      // The old panel's tree loses the key listener before removal, so its keys no longer drive
      // this dialog.
      dropKeyListeners(centerPanel);
      getContentPane().remove(centerPanel);
    }
    centerPanel = panel;
    if (panel != null) {
      getContentPane().add(panel, BorderLayout.CENTER);
      // Only components already inside the panel now get the key listener; children added later do
      // not.
      listenForKeys(panel);
    }
  }

  public Component getCenterPanel() {
    return centerPanel;
  }

  protected void listenForKeys(Component comp) {
    // Recurses through every nested component, since key events go to the focused child rather
    // than the panel.
    comp.addKeyListener(keys);
    if (comp instanceof java.awt.Container) {
      Component[] cs = ((java.awt.Container)comp).getComponents();
      for (int i = 0; i < cs.length; i++)
        listenForKeys(cs[i]);
    }
  }

  protected void dropKeyListeners(Component comp) {
    comp.removeKeyListener(keys);
    if (comp instanceof java.awt.Container) {
      Component[] cs = ((java.awt.Container)comp).getComponents();
      for (int i = 0; i < cs.length; i++)
        dropKeyListeners(cs[i]);
    }
  }

  /** 0 left, 1 center, 2 right. */
  public void setButtonAlignment(int alignment) {
    ((FlowLayout)buttonPanel.getLayout()).setAlignment(
        alignment == 0 ? FlowLayout.LEFT : alignment == 1 ? FlowLayout.CENTER : FlowLayout.RIGHT);
  }

  public void setEnterOK(boolean b) {
    enterOK = b;
  }

  public void setEscapeCancel(boolean b) {
    escapeCancel = b;
  }

  public void setCentered(boolean b) {
    centered = b;
  }

  public void setVisible(boolean b) {
    // Recentered on the owner each time it is shown while centered is set.
    if (b && centered)
      setLocationRelativeTo(getOwner());
    super.setVisible(b);
  }

  public JButton getButton(int id) {
    for (int i = 0; i < descriptors.length; i++)
      if (descriptors[i].buttonId == id)
        return descriptors[i].button;
    return null;
  }

  /** The id of the button that closed the dialog; Cancel when none did. */
  public int getResult() {
    // A null result covers closing without a button and commands matching no descriptor, such as
    // "ok" from Enter when there is no OK button.
    return result == null ? CANCEL : result.getID();
  }

  public void addActionListener(ActionListener l) {
    listeners.add(l);
  }

  public void removeActionListener(ActionListener l) {
    listeners.remove(l);
  }

  public void actionPerformed(ActionEvent e) {
    processActionEvent(e);
  }

  /**
   * Records the button of the command as the result, tells the listeners, and closes the dialog
   * for every button but Help.
   */
  protected void processActionEvent(ActionEvent e) {
    String cmd = e.getActionCommand();
    ButtonDescriptor hit = null;
    // The last descriptor with a matching command wins.
    for (int i = 0; i < descriptors.length; i++)
      if (descriptors[i].actionCommand.equals(cmd))
        hit = descriptors[i];
    // Copied first, so a listener may add or remove listeners while being notified.
    ActionListener[] ls = (ActionListener[])listeners.toArray(new ActionListener[listeners.size()]);
    for (int i = 0; i < ls.length; i++)
      ls[i].actionPerformed(e);
    // Help keeps the dialog open and leaves the previous result in place.
    if ("help".equals(cmd))
      return;
    // Set before hiding, so code after a modal setVisible(true) already sees the result.
    result = hit;
    setVisible(false);
  }

  public Point getSavedLocation() {
    return getLocation();
  }
}
