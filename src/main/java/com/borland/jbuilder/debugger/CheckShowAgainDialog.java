/*
 * Shows a message with a "show again" checkbox and either a single button or an OK/Cancel pair,
 * plus Help. Button clicks store the checkbox state and whether the user confirmed into static
 * fields, then close the dialog. The static showDialog methods build a dialog, make it visible and
 * read those fields after setVisible(true) returns. Because the results are static, every instance
 * shares them and they keep their values between dialogs.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.MessageLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * <p>Dialog for showing a message and the ubiquitous "don't show again" checkbox</p>
 */

public class CheckShowAgainDialog extends DefaultDialog implements ActionListener {

  private String message;
  private HelpTopic helpTopic;
  private boolean extendedButtons;
  /**
   * Shared by all instances and starting at true; a dialog closed through the window frame instead
   * of a button leaves both at the values the previous dialog set.
   */
  private static boolean confirmed = true;
  private static boolean showAgain = true;

  private JPanel contentPanel = new JPanel();
  /**
   * Starts checked, so leaving it alone reports showAgain as true.
   */
  private JCheckBox showAgainCheckBox = new JCheckBox(ResourceStrings.getString(366), true);
  private JButton primaryButton = new JButton(ResourceStrings.getString(274)), okButton = new JButton(ResourceStrings.getString(433)),
      cancelButton = new JButton(ResourceStrings.getString(266)), helpButton = new JButton(ResourceStrings.getString(228));
  private ButtonStrip buttonStrip = new ButtonStrip();
  private JTextArea messageLabel;

  public void showHelp() {
    if (helpTopic != null)
      HelpManager.showHelp(helpTopic, this);
  }

  public void closeDialog() {
    setVisible(false);
    dispose();
  }

  /**
   * Confirming and cancelling both record the checkbox state and differ only in confirmed; Help
   * keeps the dialog open.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == primaryButton || source == okButton) {
      showAgain = showAgainCheckBox.isSelected();
      confirmed = true;
      closeDialog();
    }
    else if (source == cancelButton) {
      showAgain = showAgainCheckBox.isSelected();
      confirmed = false;
      closeDialog();
    }
    else if (source == helpButton)
      showHelp();
  }

  /**
   * With extended buttons OK is the default and Cancel the cancel button; otherwise the single
   * primary button fills both roles and a click on it always counts as confirmed. Help is added in
   * both layouts.
   */
  private JPanel createButtonPanel() {
    if (extendedButtons) {
      setDefaultButton(okButton);
      setCancelButton(cancelButton);
      okButton.setMnemonic(ResourceStrings.getString(434).charAt(0));
      cancelButton.setMnemonic(ResourceStrings.getString(267).charAt(0));
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
      buttonStrip.add(okButton);
      buttonStrip.add(cancelButton);

    }
    else {
      setDefaultButton(primaryButton);
      setCancelButton(primaryButton);
      primaryButton.addActionListener(this);
      buttonStrip.add(primaryButton);
    }

    setHelpButton(helpButton);
    helpButton.addActionListener(this);
    buttonStrip.add(helpButton);

    return buttonStrip;
  }

  /**
   * The message row takes the vertical weight and stretches horizontally; the checkbox sits below
   * it.
   */
  private JPanel createContentPanel() {
    contentPanel.setLayout(new GridBagLayout());

    messageLabel = new MessageLabel(false);
    messageLabel.setText(message);
    showAgainCheckBox.setMnemonic(ResourceStrings.getString(353).charAt(0));

    contentPanel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
    contentPanel.add(showAgainCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));

    return contentPanel;
  }

  /**
   * Content goes in row 0 with all the extra weight, buttons in row 1 anchored to the bottom right
   * without stretching.
   */
  void initLayout() throws Exception {
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(createContentPanel(), new GridBagConstraints(0, 0, 1, 1, 2.0, 2.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    getContentPane().add(createButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 8, 4, 4), 0, 0));
  }

  public CheckShowAgainDialog() {
    this(null, "", "", null, false);
  }

  /**
   * A failure while building the layout is printed and the dialog is still constructed, but pack
   * is skipped in that case.
   */
  public CheckShowAgainDialog(Component parent, String title, String message, HelpTopic helpTopic, boolean extendedButtons) {
    super(parent, title, true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.message = message;
    this.helpTopic = helpTopic;
    this.extendedButtons = extendedButtons;
    try {
      initLayout();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns {confirmed, showAgain} as read from the static fields once setVisible(true) returns.
   */
  public static boolean[] showDialog(Component parent, String title, String message, HelpTopic helpTopic, boolean extendedButtons) {
    CheckShowAgainDialog dialog = new CheckShowAgainDialog(parent, title, message, helpTopic, extendedButtons);
    dialog.setVisible(true);
    return new boolean[]{confirmed, showAgain};
  }

  /**
   * Uses the single-button layout, where any button answer is a confirmation, and returns only
   * showAgain.
   */
  public static boolean showDialog(Component parent, String title, String message, HelpTopic helpTopic) {
    CheckShowAgainDialog dialog = new CheckShowAgainDialog(parent, title, message, helpTopic, false);
    dialog.setVisible(true);
    return showAgain;
  }
}
