/*
 * Property page for the IDL and IIOP generation flags and extra option strings that
 * VisiBrokerJavaBuilder's property keys store on a Java file node. The constructor builds the
 * controls, readProperties copies the node's stored values into them and decides which are
 * enabled, and writeProperties stores them back as strings. IdlToggleListener and
 * IiopToggleListener read the package-visible IDL and IIOP boxes and call setIdlFieldsEnabled or
 * setIiopFieldsEnabled, so each dependent group follows its box as the user clicks. A main method
 * shows the page alone in a TestFrame.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class VisiBrokerJavaPropertyPage extends PropertyPage {
  /**
   * The node is kept as a plain Object; only a JavaFileNode is read or written, any other value
   * makes the page show as unsupported.
   */
  public VisiBrokerJavaPropertyPage(Object node) {
    this.node = node;
    buildLayout();
  }

  private void addListeners() {
    // Each listener receives this page and reads the box it watches, so the dependent fields
    // follow the box on every click.
    generateIdlBox.addActionListener(new IdlToggleListener(this));
    generateIiopBox.addActionListener(new IiopToggleListener(this));
  }

  private void buildLayout() {
    // Listeners are attached before the texts and layout are set up; the box fields already exist
    // because field initializers run before the constructor body.
    addListeners();
    setLayout(new BorderLayout());

    JPanel controlPanel = new JPanel();

    // This box carries the unsupported flag: readProperties selects it for nodes it cannot handle,
    // and writeProperties then skips writing.
    unsupportedBox.setText(ResourceStrings.getString(150));

    generateIdlBox.setText(ResourceStrings.getString(48));
    // Each mnemonic is the first character of its resource string, so these strings must be
    // non-empty or charAt(0) throws.
    generateIdlBox.setMnemonic(ResourceStrings.getString(49).charAt(0));
    generateIiopBox.setText(ResourceStrings.getString(50));
    generateIiopBox.setMnemonic(ResourceStrings.getString(51).charAt(0));
    strictBox.setText(ResourceStrings.getString(56));
    strictBox.setMnemonic(ResourceStrings.getString(57).charAt(0));
    generateExampleBox.setText(ResourceStrings.getString(46));
    generateExampleBox.setMnemonic(ResourceStrings.getString(47).charAt(0));
    generateTieBox.setText(ResourceStrings.getString(58));
    generateTieBox.setMnemonic(ResourceStrings.getString(59).charAt(0));
    generateCommentBox.setText(ResourceStrings.getString(44));
    generateCommentBox.setMnemonic(ResourceStrings.getString(45).charAt(0));
    idlAdditionalLabel.setText(ResourceStrings.getString(96));
    idlAdditionalLabel.setDisplayedMnemonic(ResourceStrings.getString(97).charAt(0));
    // Binding the label to its text field lets the label's mnemonic move focus into the field.
    idlAdditionalLabel.setLabelFor(idlAdditionalText);

    iiopLabel.setText(ResourceStrings.getString(99));
    iiopLabel.setDisplayedMnemonic(ResourceStrings.getString(100).charAt(0));
    iiopLabel.setLabelFor(iiopAdditionalText);

    controlPanel.setLayout(new GridBagLayout());

    JPanel idlPanel = new JPanel();
    idlPanel.setBorder(new TitledBorder(ResourceStrings.getString(98)));
    idlPanel.setLayout(new GridBagLayout());

    // The check box spans three columns in row 0; the label and its field share row 1, and the
    // larger left inset of the label (20 against 11) indents it under the box.
    idlPanel.add(generateIdlBox, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 6), 0, 0));
    idlPanel.add(idlAdditionalLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 20, 6, 0), 0, 0));
    // RELATIVE places the field just right of the label, and the horizontal internal padding of
    // 100 widens it by 100 pixels beyond its own minimum width.
    idlPanel.add(idlAdditionalText, new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 6, 6), 100, 0));

    controlPanel.add(idlPanel, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));

    JPanel iiopPanel = new JPanel();
    iiopPanel.setBorder(new TitledBorder(ResourceStrings.getString(101)));
    iiopPanel.setLayout(new GridBagLayout());

    // The IIOP rows start at 1; the four option boxes and the label use a left inset of 20,
    // indenting them under the IIOP box at 11.
    iiopPanel.add(generateIiopBox, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 6), 0, 0));
    iiopPanel.add(strictBox, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 6), 0, 0));
    iiopPanel.add(generateExampleBox, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 6), 0, 0));
    iiopPanel.add(generateTieBox, new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 6), 0, 0));
    iiopPanel.add(generateCommentBox, new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 6), 0, 0));
    iiopPanel.add(iiopLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 20, 6, 6), 0, 0));
    iiopPanel.add(iiopAdditionalText, new GridBagConstraints(GridBagConstraints.RELATIVE, 6, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 6, 6), 100, 0));

    controlPanel.add(iiopPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 8, 8, 8), 0, 0));

    add(controlPanel, BorderLayout.NORTH);
  }

  public Dimension getPreferredSize() {
    // cap the preferred width at 560 pixels
    Dimension d = super.getPreferredSize();
    // For example, a computed width of 700 is returned as 560, while 400 is returned unchanged;
    // the height is never touched.
    if (d.width > 560)
      d.width = 560;
    return d;
  }

  /**
   * Read from the resource bundle once, when the class is initialized.
   */
  public static final String PAGE_NAME = ResourceStrings.getString(186);

  public void readProperties() {
    // Values are loaded only for a Java file node while JBuilderInfo.isEntEnabled returns true;
    // everything else takes the unsupported branch.
    if (node instanceof JavaFileNode && JBuilderInfo.isEntEnabled()) {
      Node fileNode = (JavaFileNode)node;

      // A flag is true only for the exact string "true"; a missing (null) value or "TRUE" gives
      // false, since equals is called on the literal.
      boolean generateIDL = "true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_IDL.getValue(fileNode));
      boolean generateIIOP = "true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_IIOP.getValue(fileNode));
      boolean strict = "true".equals(VisiBrokerJavaBuilder.PROPKEY_STRICT.getValue(fileNode));
      boolean generateExample = "true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(fileNode));
      boolean generateTie = "true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_TIE.getValue(fileNode));
      boolean generateComment = "true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_COMMENT
          .getValue(fileNode));
      String idlAdditional = VisiBrokerJavaBuilder.PROPKEY_IDL_ADDITIONAL.getValue(fileNode);
      String iiopAdditional = VisiBrokerJavaBuilder.PROPKEY_IIOP_ADDITIONAL.getValue(fileNode);

      generateIdlBox.setSelected(generateIDL);
      generateIiopBox.setSelected(generateIIOP);
      strictBox.setSelected(strict);
      generateExampleBox.setSelected(generateExample);
      generateTieBox.setSelected(generateTie);
      generateCommentBox.setSelected(generateComment);
      idlAdditionalText.setText(idlAdditional);
      iiopAdditionalText.setText(iiopAdditional);
      // The two top boxes are enabled only when IDLBuilder.isVisiBrokerCompiler returns true for
      // the node's project; their dependent fields follow the loaded selections.
      updateEnabledState(IDLBuilder.isVisiBrokerCompiler(fileNode.getProject()));
    } else {
      // The boxes were never loaded here and start unselected, so updateEnabledState(false) also
      // leaves every dependent field disabled.
      unsupportedBox.setSelected(true);
      unsupportedBox.setEnabled(false);
      updateEnabledState(false);
    }
  }
  /**
   * A Java file node is not written back when the page showed it as unsupported, since
   * readProperties then loaded nothing into the controls.
   */
  public void writeProperties() {
    // readProperties must run first: before it, the unsupported box is unselected, so a Java file
    // node would receive the controls' initial values (all false, empty text).
    if (node instanceof JavaFileNode && !unsupportedBox.isSelected()) {
      Node fileNode = (JavaFileNode)node;
      fileNode.makePersistant();

      // Flags are written as "true" or "false", matching the "true".equals test in readProperties,
      // so each selection survives a write and read.
      VisiBrokerJavaBuilder.PROPKEY_GENERATE_IDL.setValue(fileNode, generateIdlBox.isSelected() ? "true" : "false");
      VisiBrokerJavaBuilder.PROPKEY_GENERATE_IIOP.setValue(fileNode, generateIiopBox.isSelected() ? "true" : "false");
      VisiBrokerJavaBuilder.PROPKEY_STRICT.setValue(fileNode, strictBox.isSelected() ? "true" : "false");
      VisiBrokerJavaBuilder.PROPKEY_GENERATE_EXAMPLE.setValue(fileNode, generateExampleBox.isSelected() ? "true" : "false");
      VisiBrokerJavaBuilder.PROPKEY_GENERATE_TIE.setValue(fileNode, generateTieBox.isSelected() ? "true" : "false");
      VisiBrokerJavaBuilder.PROPKEY_GENERATE_COMMENT.setValue(fileNode, generateCommentBox.isSelected() ? "true" : "false");
      VisiBrokerJavaBuilder.PROPKEY_IDL_ADDITIONAL.setValue(fileNode, idlAdditionalText.getText());
      VisiBrokerJavaBuilder.PROPKEY_IIOP_ADDITIONAL.setValue(fileNode, iiopAdditionalText.getText());
    }
  }

  private JCheckBox unsupportedBox = new JCheckBox();

  /**
   * Package-visible so IdlToggleListener and IiopToggleListener can read their selection directly.
   */
  JCheckBox generateIdlBox = new JCheckBox();
  JCheckBox generateIiopBox = new JCheckBox();
  private JCheckBox strictBox = new JCheckBox();
  private JCheckBox generateExampleBox = new JCheckBox();
  private JCheckBox generateTieBox = new JCheckBox();
  private JCheckBox generateCommentBox = new JCheckBox();
  private JTextField idlAdditionalText = new JTextField();
  private JLabel idlAdditionalLabel = new JLabel();
  private JTextField iiopAdditionalText = new JTextField();
  private JLabel iiopLabel = new JLabel();

  /**
   * Set once by the constructor; main passes a String here, which readProperties treats as
   * unsupported.
   */
  private Object node;

  public com.borland.primetime.help.HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DJavaSourceProps;
  }

  /**
   * Toggles only the IIOP sub-options, not the IIOP box itself; a disabled text field takes the
   * label background so it reads as inactive.
   */
  void setIiopFieldsEnabled(boolean enabled) {
    strictBox.setEnabled(enabled);
    generateExampleBox.setEnabled(enabled);
    generateTieBox.setEnabled(enabled);
    generateCommentBox.setEnabled(enabled);
    iiopLabel.setEnabled(enabled);
    iiopAdditionalText.setEnabled(enabled);
    iiopAdditionalText.setBackground(UIManager.getColor(enabled ? "TextField.background" : "Label.background"));
  }

  /**
   * Toggles the IDL extra-options label and field, not the IDL box; a disabled field takes the
   * label background.
   */
  void setIdlFieldsEnabled(boolean enabled) {
    idlAdditionalLabel.setEnabled(enabled);
    idlAdditionalText.setEnabled(enabled);
    idlAdditionalText.setBackground(UIManager.getColor(enabled ? "TextField.background" : "Label.background"));
  }

  /**
   * The argument governs only the two top boxes; the dependent fields follow the boxes' selection
   * instead, so with false but the IIOP box selected, the IIOP fields stay enabled.
   */
  private void updateEnabledState(boolean enabled) {
    generateIdlBox.setEnabled(enabled);
    generateIiopBox.setEnabled(enabled);
    setIiopFieldsEnabled(generateIiopBox.isSelected());
    setIdlFieldsEnabled(generateIdlBox.isSelected());
  }

  /**
   * Shows the page alone in a TestFrame for a quick look; readProperties is not called, and
   * updateEnabledState(true) enables the two top boxes directly. An exception during setup is
   * printed rather than thrown.
   */
  public static void main(String args[]) {
    try {
      TestFrame frame = new TestFrame();
      BorderLayout layout = new BorderLayout();
      frame.getContentPane().setLayout(layout);
      VisiBrokerJavaPropertyPage page = new VisiBrokerJavaPropertyPage("test");
      frame.getContentPane().add(page, BorderLayout.CENTER);
      page.updateEnabledState(true);
      frame.pack();
      frame.setVisible(true);
      page = null;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
