package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Chooses the insight keymap and edits its keystrokes: a radio button for each keymap the
 * <code>JavaInsightKeymapManager</code> knows, and the information panel of the chosen one.
 * OK and Apply take the keystrokes (refused while two operations share one) and enable the
 * keymap; Default loads its factory keystrokes; Cancel closes.
 */
public class JavaInsightKeyStrokeDialog extends DefaultDialog {
  CardLayout cardLayout = new CardLayout();
  JPanel cardPanel = new JPanel(cardLayout);
  JPanel choicePanel = new JPanel();
  ButtonGroup choiceGroup = new ButtonGroup();
  JRadioButton[] choices;
  JavaInsightKeymap[] keymaps;
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton defaultButton = new JButton();

  public JavaInsightKeyStrokeDialog(Frame owner, boolean modal) {
    super(owner, ResourceStrings.getString(51), modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The keymaps are read once; a keymap registered after this has no button. getKeymaps always
    // includes the default keymap.
    keymaps = JavaInsightKeymapManager.getInstance().getKeymaps();
    choices = new JRadioButton[keymaps.length];
    // One column, with one row per keymap.
    choicePanel.setLayout(new GridLayout(0, 1));
    KeyStrokeRadioButtonListener choiceListener = new KeyStrokeRadioButtonListener(this);
    for (int i = 0; i < keymaps.length; i++) {
      choices[i] = new JRadioButton(keymaps[i].getDisplayName());
      choices[i].setToolTipText(keymaps[i].getShortDescription());
      choices[i].addActionListener(choiceListener);
      choiceGroup.add(choices[i]);
      choicePanel.add(choices[i]);
      // Display names are the card keys, so they must differ for show to find the right panel.
      cardPanel.add(keymaps[i].getInformationPanel(), keymaps[i].getDisplayName());
    }

    okButton.setText(ResourceStrings.getString(70));
    cancelButton.setText(ResourceStrings.getString(13));
    defaultButton.setText(ResourceStrings.getString(20));
    okButton.addActionListener(new KeyStrokeDialogCommandListener(this));
    cancelButton.addActionListener(new KeyStrokeDialogActionListener(this));
    defaultButton.addActionListener(new KeyStrokeDialogHandlerListener(this));

    ButtonStrip buttons = new ButtonStrip();
    buttons.add(defaultButton);
    buttons.add(okButton);
    buttons.add(cancelButton);

    JPanel main = new JPanel(new BorderLayout(6, 6));
    main.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    main.add(choicePanel, BorderLayout.NORTH);
    main.add(cardPanel, BorderLayout.CENTER);
    main.add(buttons, BorderLayout.SOUTH);
    getContentPane().add(main);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
  }

  /**
   * Shows the keymap of that index.
   */
  static void setPage(JavaInsightKeyStrokeDialog dialog, int index) {
    // An index out of range, such as -1 from getSelectedIndex, changes nothing.
    if (index >= 0 && index < dialog.choices.length) {
      dialog.choices[index].setSelected(true);
      dialog.cardLayout.show(dialog.cardPanel, dialog.keymaps[index].getDisplayName());
    }
  }

  /**
   * The index of the chosen keymap, -1 when none is chosen.
   */
  int getSelectedIndex() {
    for (int i = 0; i < choices.length; i++) {
      if (choices[i].isSelected()) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Shows the keymap the settings name.
   */
  public void readProperties(boolean read) {
    // With read false, the settings in memory are shown without being loaded again.
    if (read) {
      JavaInsightSettings.getInstance().readProperties();
    }
    JavaInsightKeymap current = JavaInsightKeymapManager.getInstance().getKeymap();
    for (int i = 0; i < keymaps.length; i++) {
      // Compared by identity; a current keymap without a button leaves the choice unchanged.
      if (keymaps[i] == current) {
        setPage(this, i);
      }
    }
  }

  /**
   * Loads the saved keystrokes into the panels.
   */
  public void startEditing() {
    // Every keymap is loaded, not just the chosen one, so switching buttons shows saved values.
    for (int i = 0; i < keymaps.length; i++) {
      keymaps[i].startEditing();
    }
  }

  /**
   * Takes the keystrokes of the chosen keymap and makes it the enabled one. False, with the
   * dialog left open, while they are not valid.
   */
  boolean apply() {
    int index = getSelectedIndex();
    // With nothing chosen there is nothing to refuse, so OK still closes.
    if (index < 0) {
      return true;
    }
    JavaInsightKeymap keymap = keymaps[index];
    JavaInsightKeymapManager manager = JavaInsightKeymapManager.getInstance();
    // enableKeymap skips a keymap that is already enabled. Disabling first makes it bind the
    // edited keystrokes even when the keymap is unchanged.
    manager.disableKeymap();
    boolean valid = keymap.stopEditing(true);
    if (valid) {
      JavaInsightSettings settings = JavaInsightSettings.getInstance();
      // Saved by class name, which getKeymap matches.
      settings.KEYMAP.setString(keymap.getClass().getName());
      settings.writeProperties();
    }
    // Runs even when the keystrokes are refused, so the previous bindings come back.
    manager.enableKeymap();
    return valid;
  }

  static void applyActionPerformed(JavaInsightKeyStrokeDialog dialog, ActionEvent e) {
    dialog.apply();
  }

  static void commandActionPerformed(JavaInsightKeyStrokeDialog dialog, ActionEvent e) {
    if (dialog.apply()) {
      dialog.setVisible(false);
    }
  }

  static void handlerActionPerformed(JavaInsightKeyStrokeDialog dialog, ActionEvent e) {
    int index = dialog.getSelectedIndex();
    // Default acts on the chosen keymap only, and does nothing when none is chosen.
    if (index >= 0) {
      dialog.keymaps[index].defaultButtonAction();
    }
  }

  void dialogActionPerformed(ActionEvent e) {
    setVisible(false);
  }
}
