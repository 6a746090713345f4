/*
 * Shows a keymap's four insight keystrokes as read-only text fields beside labels, with a wrapped
 * description below them. The no-argument constructor creates every child component, lays them out
 * in initLayout and registers a look-and-feel listener. The keymap constructor chains to it and
 * then replaces the placeholder keystroke texts and the description with the keymap's own values.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class SimpleKeymapSettingsPanel extends JPanel{
  JPanel spacerPanel;
  JTextArea descriptionArea;
  /**
   * Set by the keymap constructor; stays null when only the no-argument constructor runs.
   */
  AbstractJavaInsightKeymap keymap;
  JTextField packageKeystrokeField;
  JLabel packageLabel;
  GridBagLayout headerLayout;
  JPanel headerPanel;
  JLabel membersLabel;
  JTextField symbolKeystrokeField;
  JTextField parametersKeystrokeField;
  JLabel symbolLabel;
  JLabel parametersLabel;
  JTextField membersKeystrokeField;
  GridBagLayout contentLayout;
  JPanel contentPanel;
  /**
   * Created at declaration, before the constructor body runs, unlike the other two layouts, which
   * the constructor creates before calling initLayout.
   */
  GridBagLayout mainLayout = new GridBagLayout();

  /**
   * Must run after every component field is created, since it calls methods on each; a null field
   * would throw here and be caught by the constructor. The outer panel stacks contentPanel in row
   * 1, the description in row 2 and a spacer in row 3. contentPanel puts the header across both
   * columns of row 0, with labels in column 0 beside keystroke fields in column 1 for rows 1 to 4.
   */
  void initLayout() throws Exception{
    this.setLayout(mainLayout);
    contentPanel.setLayout(contentLayout);
    // Placeholder keystroke texts, replaced with the keymap's own keystrokes when the keymap
    // constructor is used.
    membersKeystrokeField.setText("Control-SPACE");
    membersKeystrokeField.setEditable(false);
    parametersLabel.setText(ResourceStrings.getString(76));
    symbolLabel.setText(ResourceStrings.getString(97));
    parametersKeystrokeField.setText("Control-Shift-SPACE");
    parametersKeystrokeField.setEditable(false);
    symbolKeystrokeField.setText("Ctrl-Enter");
    symbolKeystrokeField.setEditable(false);
    membersLabel.setText(ResourceStrings.getString(67));
    headerPanel.setLayout(headerLayout);
    packageLabel.setText(ResourceStrings.getString(73));
    packageKeystrokeField.setText("Ctrl-Alt-SPACE");
    packageKeystrokeField.setEditable(false);
    descriptionArea.setLineWrap(true);
    descriptionArea.setWrapStyleWord(true);
    descriptionArea.setText("");
    descriptionArea.setEditable(false);
    // With no editing, no opaque background and the labels' font and foreground, the description
    // reads as plain label text rather than an input box.
    descriptionArea.setDisabledTextColor(membersLabel.getForeground());
    descriptionArea.setOpaque(false);
    descriptionArea.setFont(membersLabel.getFont());
    // Row 0 of the outer grid holds nothing, so contentPanel is the topmost component.
    this.add(contentPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 12, 2), 0, 0));
    contentPanel.add(membersKeystrokeField, new GridBagConstraints(1, 1, 1, 1, 0.8, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 60, 0));
    contentPanel.add(parametersLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    contentPanel.add(symbolLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    contentPanel.add(parametersKeystrokeField, new GridBagConstraints(1, 2, 1, 1, 0.8, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 60, 0));
    contentPanel.add(symbolKeystrokeField, new GridBagConstraints(1, 3, 1, 1, 0.8, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 60, 0));
    contentPanel.add(membersLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    contentPanel.add(headerPanel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    contentPanel.add(packageLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    contentPanel.add(packageKeystrokeField, new GridBagConstraints(1, 4, 1, 1, 0.8, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 60, 0));
    // An ipady of 15 gives the description extra height beyond its preferred size.
    this.add(descriptionArea, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 6, 4, 6), 0, 15));
    // The spacer is the only outer component with vertical weight, so it takes all spare height
    // and keeps the rows above it pinned to the top.
    this.add(spacerPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
  public SimpleKeymapSettingsPanel(){
    contentPanel = new JPanel();
    contentLayout = new GridBagLayout();
    membersKeystrokeField = new JTextField();
    parametersLabel = new JLabel();
    symbolLabel = new JLabel();
    parametersKeystrokeField = new JTextField();
    symbolKeystrokeField = new JTextField();
    membersLabel = new JLabel();
    headerPanel = new JPanel();
    headerLayout = new GridBagLayout();
    packageLabel = new JLabel();
    packageKeystrokeField = new JTextField();
    descriptionArea = new JTextArea();
    spacerPanel = new JPanel();
    try
    {
      // Listener registration shares this try block, so an exception from initLayout skips it and
      // is only printed.
      initLayout();
      UIManager.addPropertyChangeListener(
        new LabelLookAndFeelListener(this));
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  public SimpleKeymapSettingsPanel(AbstractJavaInsightKeymap keymap){
    this();
    this.keymap = keymap;
    // Each keystroke text is padded with one space on each side.
    membersKeystrokeField.setText(" " + KeyStrokeEditorPanel.getKeyStrokeText(keymap.getMembersKeystroke(), false) + " ");
    parametersKeystrokeField.setText(" " + KeyStrokeEditorPanel.getKeyStrokeText(keymap.getParametersKeystroke(), false) + " ");
    symbolKeystrokeField.setText(" " + KeyStrokeEditorPanel.getKeyStrokeText(keymap.getSymbolKeystroke(), false) + " ");
    packageKeystrokeField.setText(" " + KeyStrokeEditorPanel.getKeyStrokeText(keymap.getPackageKeystroke(), false) + " ");
    descriptionArea.setText(keymap.getLongDescription());
    this.setDoubleBuffered(true);
  }
}
