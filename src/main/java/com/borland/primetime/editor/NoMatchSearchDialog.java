/*
 * Shows a dialog owned by the active browser, with a message line, a question line and Yes/No
 * buttons, and keeps the answer in result for getResult. Button clicks go through actionPerformed.
 * Typed mnemonic letters fire separate Action objects that can reach back through the static
 * setResult and finish. Clicks end in close, and finish calls close, which detaches the listeners
 * and disposes the dialog. No starts as the focused, default and cancel button.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public class NoMatchSearchDialog extends DefaultDialog implements ActionListener {

  protected ButtonStrip buttons = new ButtonStrip(2, 0);
  protected JButton YesButton = new JButton(EditorResources.getResourceString(465));
  protected JButton NoButton = new JButton(EditorResources.getResourceString(314));
  protected JLabel messageLabel = new JLabel();
  protected JLabel questionLabel = new JLabel();
  private String message;
  private String question;
  private Action yesAction;
  private Action noAction;

  // 1 = yes, 0 = no, -1 = closed without an answer
  private int result = -1;
  boolean firstFocus = true;

  /**
   * Runs once the native peer exists, so the focus request on No can take effect.
   */
  public void addNotify() {
    super.addNotify();
    NoButton.requestFocus();
  }

  public void actionPerformed(ActionEvent ae) {
    Object o = ae.getSource();

    // A source that is neither button leaves result at its previous value but still closes the
    // dialog.
    if (o == YesButton)
      result = 1;
    else if (o == NoButton)
      result = 0;

    close();
  }

  private void close() {
    // Detaching this listener first means a click queued after closing no longer reaches
    // actionPerformed.
    YesButton.removeActionListener(this);
    NoButton.removeActionListener(this);
    setVisible(false);
    dispose();
  }

  public int getResult() { return result; }

  /**
   * These static accessors let the Yes and No actions answer the dialog and close it.
   */
  static int setResult(NoMatchSearchDialog dialog, int result) {
    // Returns the stored value so a caller can assign and test in one expression.
    return dialog.result = result;
  }

  static void finish(NoMatchSearchDialog dialog) {
    dialog.close();
  }

  public NoMatchSearchDialog(String _message, String _question) {
    super(Browser.getActiveBrowser(), EditorResources.getResourceString(370), true);
    message = _message;
    question = _question;

    // Both actions must exist before layoutComponents, which registers them as key bindings.
    yesAction = new NoMatchYesAction(this);
    noAction = new NoMatchNoAction(this);

    // If layout throws, the trace is printed and pack is skipped, so the dialog is built but left
    // unsized.
    try {
      layoutComponents();
      pack();
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  void layoutComponents() throws Exception {
    messageLabel.setForeground(Color.black);
    // Three leading spaces indent both text lines a little past the 8-pixel left inset.
    messageLabel.setText("   " + message);
    questionLabel.setForeground(Color.black);
    questionLabel.setText("   " + question);

    buttons.add(YesButton);
    buttons.add(NoButton);

    getContentPane().setLayout(new GridBagLayout());
    // One column of three rows, each with weightx 1.0 and horizontal fill, so labels and buttons
    // stretch to the dialog width.
    getContentPane().add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 2, 8), 0, 0));
    getContentPane().add(questionLabel, new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 8, 4, 8), 0, 0));
    getContentPane().add(buttons, new GridBagConstraints(0, 2, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
    setDefaultButton(NoButton);
    setCancelButton(NoButton);
    YesButton.addActionListener(this);
    NoButton.addActionListener(this);

    String yesMnemonic = EditorResources.getResourceString(466);
    YesButton.setMnemonic(yesMnemonic.charAt(0));
    String noMnemonic = EditorResources.getResourceString(316);
    NoButton.setMnemonic(noMnemonic.charAt(0));

    // getKeyStroke(char) gives a typed-key stroke, so the bare letter fires the action while any
    // child has focus, and 'y' and 'Y' count as different keys.
    KeyStroke ks = KeyStroke.getKeyStroke(yesMnemonic.charAt(0));
    JComponent rootPane = (JComponent) getContentPane();
    rootPane.registerKeyboardAction(yesAction, ks, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ks = KeyStroke.getKeyStroke(noMnemonic.charAt(0));
    rootPane.registerKeyboardAction(noAction, ks, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    YesButton.addFocusListener(new NoMatchFocusListener(this));
    // Tab from No, the first focused button, moves focus to Yes.
    NoButton.setNextFocusableComponent(YesButton);
  }
}
