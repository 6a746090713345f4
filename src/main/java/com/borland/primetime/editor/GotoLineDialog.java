package com.borland.primetime.editor;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Dialog presented to the user to enter a line number.
 */

public class GotoLineDialog extends DefaultDialog implements ActionListener {
  protected EditorPane editor;
  protected JTextField itemEdit;
  protected JLabel itemLabel;
  protected JButton cancelButton;
  protected JButton okButton;
  protected ButtonStrip buttons = new ButtonStrip(2, 0);

  /**
   * Determine what type of action event was thrown
   *
   * @param e the event indicating the user has clicked on the OK or Cancel button
   */
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == okButton) {
      // OK closes the dialog only when the entry was accepted. After a number format error it
      // stays open so the user can correct the text.
      if (gotoEnteredLine()) {
        closeDialog();
      }
    } else if (o == cancelButton) {
      closeDialog();
    }
  }

  /**
   * Determine the preferred size of this dialog. This is overridden here so that
   * all parts of the label will fit on the screen by default.
   *
   * @return the preferred width and height of this dialog
   */
  public Dimension getPreferredSize() {
    Dimension def = super.getPreferredSize();
    // The width has a floor of 360 pixels so that the full label text fits; the packed height is
    // kept.
    if (def.width < 360)
      def.width = 360;
    return def;
  }

  private void closeDialog() {
    // Both buttons drop their reference to this dialog before it is disposed.
    okButton.removeActionListener(this);
    cancelButton.removeActionListener(this);
    setVisible(false);
    dispose();
  }

  private static void showLineError(Component parent, int lineCount) {
    JOptionPane.showMessageDialog(parent,
                                  ResourceStrings.getString(301) + String.valueOf(
                                      lineCount),
                                  ResourceStrings.getString(252),
                                  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Goes to the entered line, clamped to the document's lines; returns false
   * if the entered text is not a number
   */
  private boolean gotoEnteredLine() {
    try {
      int i = Integer.parseInt(itemEdit.getText());
      // Out of range numbers are clamped, not rejected: 0 or -5 goes to line 1, and 9999 in a
      // 120-line document goes to line 120. Only non-numeric text reaches the error message.
      if (i < 1)
        i = 1;
      else if (i > editor.getLineCount())
        i = editor.getLineCount();
      setVisible(false);
      editor.requestFocus();
      editor.gotoLine(i, false);
      return true;
    } catch (NumberFormatException e) {
      // The message ends with the document's line count, the highest line that is accepted.
      showLineError(this, editor.getLineCount());
    }
    return false;
  }

  /**
   * Adds notification in addition to the usual capabilities so that the
   * line number field receives the focus
   */
  public void addNotify() {
    super.addNotify();
    // This runs after super.addNotify so the peer exists and the focus request can take effect.
    itemEdit.requestFocus();
  }

  void layoutComponents() throws Exception {
    itemLabel.setText(ResourceStrings.getString(250));
    // Only the first character of the resource string is used as the mnemonic.
    itemLabel.setDisplayedMnemonic(ResourceStrings.getString(251).charAt(0));
    itemLabel.setLabelFor(itemEdit);

    buttons.add(okButton);
    buttons.add(cancelButton);

    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(itemLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 8, 1, 8), 0, 0));
    getContentPane().add(itemEdit, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 8, 4, 8), 0, 0));
    // Only the button row has vertical weight, and it is anchored SOUTH. Extra height goes above
    // the buttons, keeping them at the bottom.
    getContentPane().add(buttons, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
        new Insets(4, 8, 8, 8), 0, 0));

    setDefaultButton(okButton);
    setCancelButton(cancelButton);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    itemEdit.addKeyListener(new GotoLineKeyListener(this));
  }

  /**
   *  Create a <code>GotoLineDialog</code>
   *
   *@param  editor Editor the line is goto-ed in
   */
  public GotoLineDialog(EditorPane editor) {
    // The editor is both the dialog's parent and the target of the jump.
    this(editor, ResourceStrings.getString(275), editor);
  }

  /**
   *  Create a <code>GotoLineDialog</code>
   *
   *@param  component Parent component of the dialog
   *@param  title Title of the dialog
   *@param  editor Editor the line is goto-ed in
   */
  public GotoLineDialog(Component component, String title, EditorPane editor) {
    super(component, title, true);
    okButton = new JButton(ResourceStrings.getString(319));
    cancelButton = new JButton(ResourceStrings.getString(188));
    itemLabel = new JLabel();
    itemEdit = new JTextField();
    this.editor = editor;
    // A layout failure is printed, and the dialog is still constructed.
    try {
      layoutComponents();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
