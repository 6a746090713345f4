/*
 * Edits the RMI and JNI code-generation settings of a Java source node. Each tool has one check
 * box and one free-text options field, with a "..." button that opens a modal options dialog for
 * that field. The constructor creates and lays out every control. readProperties copies the node's
 * four RMIJNIBuilder property values into the controls and sets which ones are enabled, and
 * writeProperties stores the controls back on the node. Both act only when the page's target is a
 * JavaFileNode. Static package-level methods expose the private enabling and dialog methods, and
 * the check boxes, to other classes in the package.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.OptionsPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class RMIJNIPropertyPage extends PropertyPage {
  private JLabel jniOptionsLabel, rmiOptionsLabel;
  private JTextField jniOptionsField, rmiOptionsField;
  private JCheckBox generateRmiCheckBox, generateJniCheckBox;
  private JCheckBox spareCheckBox = new JCheckBox();
  private JButton rmiBrowseButton, jniBrowseButton;
  /**
   * The object whose settings the page shows. Only a JavaFileNode is read or written; any other
   * target, such as the String passed in main, makes readProperties disable the check boxes.
   */
  private Object target;
  public static final String PAGE_NAME = ResourceStrings.getString(155);

  /**
   * Package-level static bridges let other classes in this package, which cannot reach the private
   * methods, open the option dialogs and set the enabled state of a given page.
   */
  static void showRmiOptionsDialog(RMIJNIPropertyPage page) {
    page.showRmiOptionsDialog();
  }

  static void showJniOptionsDialog(RMIJNIPropertyPage page) {
    page.showJniOptionsDialog();
  }

  static void setRmiControlsEnabled(RMIJNIPropertyPage page, boolean enabled) {
    page.setRmiControlsEnabled(enabled);
  }

  static void setJniControlsEnabled(RMIJNIPropertyPage page, boolean enabled) {
    page.setJniControlsEnabled(enabled);
  }

  /**
   * Returns the page's check box so classes in the package can inspect or drive it.
   */
  static JCheckBox getRmiCheckBox(RMIJNIPropertyPage page) {
    return page.generateRmiCheckBox;
  }

  static JCheckBox getJniCheckBox(RMIJNIPropertyPage page) {
    return page.generateJniCheckBox;
  }

  /** Shows the page in a test frame */
  public static void main(String[] args) {
    try {
      TestFrame frame = new TestFrame();
      BorderLayout borderLayout = new BorderLayout();
      frame.getContentPane().setLayout(borderLayout);
      // A String target is not a JavaFileNode, so writeProperties on this page would store
      // nothing.
      RMIJNIPropertyPage panel = new RMIJNIPropertyPage("test");
      frame.getContentPane().add(panel, BorderLayout.CENTER);
      // Called directly instead of readProperties: both boxes start unselected, so the check boxes
      // become enabled while both option rows stay disabled.
      panel.setControlsEnabled(true);
      frame.pack();
      frame.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Enables or disables the whole JNI options row: browse button, text field and label. The
   * background swap makes a disabled field blend in with the labels around it.
   */
  private void setJniControlsEnabled(boolean b) {
    jniBrowseButton.setEnabled(b);
    jniOptionsField.setEnabled(b);
    // options field background follows the enabled state
    Color c = UIManager.getColor(b ? "TextField.background" : "Label.background");
    jniOptionsField.setBackground(c);
    jniOptionsLabel.setEnabled(b);
  }

  /**
   * Same steps as the JNI version, for the RMI row; keep the two in step when changing either.
   */
  private void setRmiControlsEnabled(boolean b) {
    rmiBrowseButton.setEnabled(b);
    rmiOptionsField.setEnabled(b);
    // options field background follows the enabled state
    Color c = UIManager.getColor(b ? "TextField.background" : "Label.background");
    rmiOptionsField.setBackground(c);
    rmiOptionsLabel.setEnabled(b);
  }

  /**
   * Each option row follows its check box's selection, not b; b only decides whether the check
   * boxes themselves can be clicked. For example, b false with RMI selected leaves the RMI row
   * enabled beside a disabled check box.
   */
  private void setControlsEnabled(boolean b) {
    setRmiControlsEnabled(generateRmiCheckBox.isSelected());
    setJniControlsEnabled(generateJniCheckBox.isSelected());
    generateRmiCheckBox.setEnabled(b);
    generateJniCheckBox.setEnabled(b);
  }

  /**
   * Called once from buildLayout. A second call would attach another listener to each box, so each
   * click would fire twice.
   */
  private void addCheckBoxListeners() {
    generateRmiCheckBox.addActionListener(new RMIToggleListener(this));
    generateJniCheckBox.addActionListener(new JNIToggleListener(this));
  }

  /**
   * The dialog starts from the field's current text and replaces it only when showModalDialog
   * returns true; any other result leaves the field as it was.
   */
  private void showJniOptionsDialog() {
    OptionsPanel panel = new JNIOptionsPanel();
    panel.setOptions(jniOptionsField.getText());

    if (DefaultDialog.showModalDialog(this, ResourceStrings.getString(93), panel, null)) {
      jniOptionsField.setText(panel.getOptions());
    }
  }

  /**
   * Same round trip as the JNI dialog, using an RMIOptionsPanel and its own title string.
   */
  private void showRmiOptionsDialog() {
    OptionsPanel panel = new RMIOptionsPanel();
    panel.setOptions(rmiOptionsField.getText());

    if (DefaultDialog.showModalDialog(this, ResourceStrings.getString(158), panel, null)) {
      rmiOptionsField.setText(panel.getOptions());
    }
  }

  /**
   * Needs every control to exist first, which the constructor ensures before calling it. Sets
   * texts and mnemonics, wires the listeners, and stacks an RMI group above a JNI group.
   */
  private void buildLayout() {

    addCheckBoxListeners();

    this.setLayout(new BorderLayout());
    generateRmiCheckBox.setText(ResourceStrings.getString(54));
    // The mnemonic is the first character of a separate resource string, so that string must be
    // non-empty or charAt(0) throws StringIndexOutOfBoundsException.
    generateRmiCheckBox.setMnemonic(ResourceStrings.getString(55).
                                    charAt(0));

    generateJniCheckBox.setText(ResourceStrings.getString(52));
    generateJniCheckBox.setMnemonic(ResourceStrings.getString(53).
                                    charAt(0));

    rmiOptionsLabel.setText(ResourceStrings.getString(156));
    rmiOptionsLabel.setDisplayedMnemonic(ResourceStrings.getString(157).
                                         charAt(0));
    // Ties the label's mnemonic to the field, so pressing it moves focus into the text field.
    rmiOptionsLabel.setLabelFor(rmiOptionsField);

    jniOptionsLabel.setText(ResourceStrings.getString(91));
    jniOptionsLabel.setDisplayedMnemonic(ResourceStrings.
                                         getString(92).charAt(0));
    jniOptionsLabel.setLabelFor(jniOptionsField);

    JPanel containerPanel = new JPanel();
    containerPanel.setLayout(new GridBagLayout());

    // create a panel for RMI options
    JPanel rmiPanel = new JPanel();
    rmiPanel.setBorder(new TitledBorder(ResourceStrings.getString(154)));
    rmiPanel.setLayout(new GridBagLayout());

    rmiBrowseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    rmiBrowseButton.addActionListener(new RMIOptionsDialogListener(this));

    jniBrowseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    jniBrowseButton.addActionListener(new JNIOptionsDialogListener(this));

    // Row 0 holds the check box across two columns. Row 1 holds the label, indented 20 pixels to
    // sit under the check box text, then the field, then the browse button. The field's weightx of
    // 1.0 gives it the spare width, and ipadx of 100 widens its minimum size.
    rmiPanel.add(generateRmiCheckBox, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                         new Insets(8, 8, 0, 8), 0, 0));
    rmiPanel.add(rmiOptionsLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(6, 20, 8, 0), 0, 0));
    // GridBagConstraints.RELATIVE places the field right after the label in row 1, and the button
    // right after the field.
    rmiPanel.add(rmiOptionsField, new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 1.0, 0.0,
                                                     GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                     new Insets(6, 4, 8, 8), 100, 0));
    rmiPanel.add(rmiBrowseButton, new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                     new Insets(6, 0, 8, 8), 0, 0));

    containerPanel.add(rmiPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(8, 8, 0, 8), 0, 0));

    JPanel jniPanel = new JPanel();
    jniPanel.setBorder(new TitledBorder(ResourceStrings.getString(95)));
    jniPanel.setLayout(new GridBagLayout());

    // Same grid as the RMI group, so the two groups line up column for column.
    jniPanel.add(generateJniCheckBox, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                                         GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                         new Insets(8, 8, 0, 8), 0, 0));
    jniPanel.add(jniOptionsLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(6, 20, 8, 0), 0, 0));
    jniPanel.add(jniOptionsField, new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 1.0, 0.0,
                                                     GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                     new Insets(6, 4, 8, 8), 100, 0));
    jniPanel.add(jniBrowseButton, new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                     new Insets(6, 0, 8, 8), 0, 0));
    // RELATIVE gridy puts the JNI group in the row after the RMI group.
    containerPanel.add(jniPanel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(6, 8, 8, 8), 0, 0));

    // NORTH keeps both groups at their preferred height at the top, rather than stretching them
    // over the whole page.
    this.add(containerPanel, BorderLayout.NORTH);
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DJavaSourceProps;
  }

  /**
   * Marks the node persistent before storing values. The check boxes are saved as the strings
   * "true" or "false", and the options text is saved exactly as typed, an empty field included.
   */
  public void writeProperties() {
    if (target instanceof JavaFileNode) {
      Node node = (Node)target;
      node.makePersistant();

      RMIJNIBuilder.PROPKEY_GENERATE_RMI.setValue(node,
          generateRmiCheckBox.isSelected() ? "true" : "false");
      RMIJNIBuilder.PROPKEY_RMI_ADDITIONAL.setValue(node,
          rmiOptionsField.getText());

      RMIJNIBuilder.PROPKEY_GENERATE_JNI.setValue(node,
          generateJniCheckBox.isSelected() ? "true" : "false");
      RMIJNIBuilder.PROPKEY_JNI_ADDITIONAL.setValue(node,
          jniOptionsField.getText());
    }
  }

  /**
   * "true".equals(...) treats a missing or any other value as unselected, so a node never saved
   * reads both boxes as off. Enabling runs after loading so the option rows match the loaded
   * selections.
   */
  public void readProperties() {
    if (target instanceof JavaFileNode) {
      generateRmiCheckBox.setSelected("true".equals(RMIJNIBuilder.
          PROPKEY_GENERATE_RMI.getValue( (JavaFileNode) target)));
      rmiOptionsField.setText(RMIJNIBuilder.PROPKEY_RMI_ADDITIONAL.getValue( (
          JavaFileNode) target));
      generateJniCheckBox.setSelected("true".equals(RMIJNIBuilder.
          PROPKEY_GENERATE_JNI.getValue( (JavaFileNode) target)));
      jniOptionsField.setText(RMIJNIBuilder.PROPKEY_JNI_ADDITIONAL.getValue( (
          JavaFileNode) target));
      setControlsEnabled(true);
    }
    else {
      // Not a Java source node: the check boxes are disabled, and each option row follows its
      // box's current selection.
      setControlsEnabled(false);
    }
  }

  /**
   * Every control is created before buildLayout, which dereferences them all. No property values
   * are loaded here; readProperties does that.
   */
  public RMIJNIPropertyPage(Object target) {
    generateRmiCheckBox = new JCheckBox();
    generateJniCheckBox = new JCheckBox();
    rmiOptionsField = new JTextField();
    rmiOptionsLabel = new JLabel();
    jniOptionsField = new JTextField();
    jniOptionsLabel = new JLabel();
    rmiBrowseButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);
    jniBrowseButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);
    this.target = target;
    buildLayout();
  }
}
