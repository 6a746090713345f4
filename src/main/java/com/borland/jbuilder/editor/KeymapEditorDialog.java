/*
 * Lets the user enter one keystroke and choose which of three keymaps it goes to. A keystroke
 * editor panel sits in the centre, radio buttons for the main and two sub-keymaps sit above it,
 * and a message line with OK, Cancel and Help buttons sits below. The constructor builds every
 * component, lays them out in initComponents, then registers the owning KeymapEditor as a listener
 * on the panel and two of the buttons. closeDialog removes those listeners and releases the panel,
 * so it must be the last call. The chosen result is stored separately from the panel's live value,
 * through storeKeyStroke.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.ui.KeyStrokeEditorPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class KeymapEditorDialog extends JDialog {

  private KeymapEditor keymapEditor;

  /**
   * Returned by getResult. It stays null until storeKeyStroke assigns it, unlike getKeyStroke,
   * which reads the panel's current entry.
   */
  private KeyStroke keyStroke;

  GridBagLayout messageLayout;

  ButtonGroup subKeymapGroup;

  JRadioButton secondSubKeymapButton;

  JRadioButton firstSubKeymapButton;

  JRadioButton mainKeymapButton;

  JLabel subKeymapLabel;

  JPanel subKeymapPanel;

  JLabel messageLabel;

  JPanel messagePanel;

  JPanel spacerPanel;

  JButton helpButton;

  JButton cancelButton;

  JButton okButton;

  JPanel buttonPanel;

  KeyStrokeEditorPanel keyStrokePanel;

  BorderLayout contentLayout;

  JPanel contentPanel = new JPanel();

  /**
   * Records ks as the value getResult will return and hands back the same reference.
   */
  static KeyStroke storeKeyStroke(KeymapEditorDialog d, KeyStroke ks) {
    d.keyStroke = ks;
    return ks;
  }

  public String getMessage() {
    return messageLabel.getText();
  }

  public void setMessage(String message) {
    messageLabel.setText(message);
  }

  /**
   * Uses index 0 for main, 1 for first and 2 for second sub-keymap. If no button is selected, for
   * example before setSubKeymapChoice runs, the result is 0, the same as for main.
   */
  public int getSubKeymap() {
    if (secondSubKeymapButton.isSelected()) {
      return 2;
    }
    if (firstSubKeymapButton.isSelected()) {
      return 1;
    }
    return 0;
  }

  /**
   * Uses the same 0 to 2 indices as getSubKeymap, and any other index is ignored.
   */
  public void setSubKeymapString(int mapIndex, String name) {
    if (mapIndex == 2) {
      secondSubKeymapButton.setText(name);
    } else if (mapIndex == 1) {
      firstSubKeymapButton.setText(name);
    } else if (mapIndex == 0) {
      mainKeymapButton.setText(name);
    }
  }

  /**
   * Selecting one button deselects the other two, because all three share subKeymapGroup.
   */
  public void setSubKeymapChoice(int subKeymapIndex) {
    if (subKeymapIndex == 2) {
      secondSubKeymapButton.setSelected(true);
    } else if (subKeymapIndex == 1) {
      firstSubKeymapButton.setSelected(true);
    } else if (subKeymapIndex == 0) {
      mainKeymapButton.setSelected(true);
    }
  }

  public boolean subKeymapIsVisible() {
    return subKeymapPanel.isVisible();
  }

  /**
   * Affects a single button only; the whole row is shown or hidden by showSubKeymapPanel.
   */
  public void showSubKeymap(int mapIndex, boolean showIt) {
    if (mapIndex == 2) {
      secondSubKeymapButton.setVisible(showIt);
    } else if (mapIndex == 1) {
      firstSubKeymapButton.setVisible(showIt);
    } else if (mapIndex == 0) {
      mainKeymapButton.setVisible(showIt);
    }
  }

  public void showSubKeymapPanel(boolean showIt) {
    subKeymapPanel.setVisible(showIt);
  }

  public void setDisplayOptions(boolean keypad, boolean modifier, boolean disableSpecialKeySelect) {
    keyStrokePanel.setDisplayOptions(keypad, modifier, disableSpecialKeySelect);
  }

  public void setKeyStroke(KeyStroke ks) {
    keyStrokePanel.setKeyStroke(ks);
  }

  /**
   * Every field must already be constructed. If contentLayout or messageLayout were still null,
   * these setLayout calls would leave the panels with no layout manager.
   */
  void initComponents() throws Exception {
    // The constructor later replaces this title with its own title argument.
    this.setTitle(ResourceStrings.getString(34));
    contentPanel.setLayout(contentLayout);
    messagePanel.setLayout(messageLayout);
    messageLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
    this.getContentPane().add(contentPanel);
    okButton.setText(ResourceStrings.getString(41));
    okButton.setEnabled(true);
    cancelButton.setText(ResourceStrings.getString(6));
    helpButton.setText(ResourceStrings.getString(24));
    subKeymapGroup.add(mainKeymapButton);
    subKeymapGroup.add(firstSubKeymapButton);
    subKeymapGroup.add(secondSubKeymapButton);
    mainKeymapButton.setToolTipText(ResourceStrings.getString(35));
    firstSubKeymapButton.setToolTipText(ResourceStrings.getString(19));
    secondSubKeymapButton.setToolTipText(ResourceStrings.getString(67));
    // Only the main and first buttons get item listeners here, and the constructor adds the owner
    // to the same two.
    mainKeymapButton.addItemListener(new MainKeymapItemListener(this));
    firstSubKeymapButton.addItemListener(new FirstSubKeymapItemListener(this));
    subKeymapLabel.setText(ResourceStrings.getString(68));
    subKeymapPanel.setLayout(new GridBagLayout());
    subKeymapPanel.add(subKeymapLabel, new GridBagConstraints(0, 0, 3, 1, 0.0d, 0.0d,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 10, 0, 0), 0, 0)
    );

    subKeymapPanel.add(mainKeymapButton, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 20, 0, 0), 0, 0)
    );
    subKeymapPanel.add(firstSubKeymapButton, new GridBagConstraints(1, 1, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 8, 0, 0), 0, 0)
    );
    // Its 0.2 weight is the only nonzero one in the row, so extra width goes to the last column
    // and the buttons stay packed on the left.
    subKeymapPanel.add(secondSubKeymapButton, new GridBagConstraints(2, 1, 1, 1, 0.2d, 0.0d,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 8, 0, 0), 0, 0));
    contentPanel.add(keyStrokePanel, BorderLayout.CENTER);
    contentPanel.add(subKeymapPanel, BorderLayout.NORTH);
    messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
    messageLabel.setText(ResourceStrings.getString(38));
    contentPanel.add(buttonPanel, BorderLayout.SOUTH);
    doLayout();
    // An internal padding of 333 by 16 pixels enlarges the label's preferred size, so pack leaves
    // room for longer messages set later with setMessage.
    messagePanel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 333, 16));
    buttonPanel.setLayout(new GridBagLayout());
    buttonPanel.add(messagePanel, new GridBagConstraints(0, 0, 4, 1, 1.0d, 0.0d,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 10, 0, 0), 0, 0));
    // The spacer's weight of 1.0 takes all spare width in row 1 and pushes OK, Cancel and Help to
    // the right edge. Row 0 carries the message across all four columns.
    buttonPanel.add(spacerPanel, new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d,
            GridBagConstraints.EAST,
            GridBagConstraints.HORIZONTAL,
            new Insets(4, 2, 2, 4), 0, 0));
    buttonPanel.add(okButton, new GridBagConstraints(1, 1, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(4, 2, 6, 4), 0, 0));
    buttonPanel.add(cancelButton, new GridBagConstraints(2, 1, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(4, 2, 6, 4), 0, 0));
    buttonPanel.add(helpButton, new GridBagConstraints(3, 1, 1, 1, 0.0d, 0.0d,
            GridBagConstraints.EAST,
            GridBagConstraints.NONE,
            new Insets(4, 2, 6, 4), 0, 0));
    okButton.addActionListener(new OkActionListener(this));
    cancelButton.addActionListener(new CancelActionListener(this));
    helpButton.addActionListener(new HelpActionListener(this));
  }

  public KeyStrokeEditorPanel getKeyPanel() {
    return keyStrokePanel;
  }

  public KeyStroke getResult() {
    return keyStroke;
  }

  public KeyStroke getKeyStroke() {
    return keyStrokePanel.getKeyStroke();
  }

  /**
   * Undoes the constructor's listener registrations and cleans up the keystroke panel. Afterwards
   * keyStrokePanel is null, so getKeyStroke, setKeyStroke and setDisplayOptions throw
   * NullPointerException, and getKeyPanel returns null.
   */
  public void closeDialog() {
    keyStrokePanel.removeTextFieldDocumentListener(keymapEditor);
    keyStrokePanel.removeKeyTypedItemListener(keymapEditor);
    keyStrokePanel.cleanup();
    keyStrokePanel = null;
    mainKeymapButton.removeItemListener(keymapEditor);
    firstSubKeymapButton.removeItemListener(keymapEditor);
  }

  /**
   * Builds a non-modal dialog with no owner and an empty title, so no KeymapEditor is registered
   * as a listener.
   */
  public KeymapEditorDialog() {
    this(null, "", false);
  }

  /**
   * frame is both the dialog owner and the listener for the panel's text and key-typed events and
   * for item events on the main and first buttons.
   */
  public KeymapEditorDialog(KeymapEditor frame, String title, boolean modal) {
    super(frame, title, modal);
    contentLayout = new BorderLayout();
    keyStrokePanel = new KeyStrokeEditorPanel();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    spacerPanel = new JPanel();
    messagePanel = new JPanel();
    messageLabel = new JLabel();
    subKeymapPanel = new JPanel();
    subKeymapLabel = new JLabel();
    mainKeymapButton = new JRadioButton();
    firstSubKeymapButton = new JRadioButton();
    secondSubKeymapButton = new JRadioButton();
    subKeymapGroup = new ButtonGroup();
    messageLayout = new GridBagLayout();
    // Any exception from layout or listener setup is printed and not rethrown.
    try {
      keymapEditor = frame;
      initComponents();
      setTitle(title);
      pack();
      keyStrokePanel.setTextFieldDocumentListener(frame);
      keyStrokePanel.setKeyTypedItemListener(frame);
      mainKeymapButton.addItemListener(frame);
      firstSubKeymapButton.addItemListener(frame);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
