package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ui.ColorCombo;
import com.borland.primetime.util.VetoException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

public class JspWizardPage1 extends JspWizardFilePage {
  private JComboBox packageCombo = new JComboBox();

  private JLabel packageLabel = new JLabel(WizardStrings.getString(46));

  private JLabel jspNameLabel = new JLabel(WizardStrings.getString(60));
  private JTextField jspNameField = new JTextField();

  private JCheckBox genFormCheckBox = new JCheckBox(WizardStrings.getString(30),
      true);

  private JCheckBox webxCheckBox = new JCheckBox(WizardStrings.getString(8));
  private JTextField webxPrefixField = new JTextField("ix");

  private JLabel bkColorLabel = new JLabel(WizardStrings.getString(2));
  private ColorCombo bkColorCombo = new ColorCombo(null, 4);

  private JPanel labelSpacerPanel = new JPanel();
  private JPanel colorSpacerPanel = new JPanel();

  private JPanel checkBoxPanel = new JPanel();
  private TitledBorder checkBoxBorder =
      new TitledBorder(BorderFactory.createEtchedBorder(), WizardStrings.getString(44));
  private JCheckBox sampleBeanCheckBox = new JCheckBox(WizardStrings.getString(28));
  private JCheckBox errorPageCheckBox = new JCheckBox(WizardStrings.getString(24));

  static JCheckBox getWebxCheckBox(JspWizardPage1 page) {
    return page.webxCheckBox;
  }

  static JTextField getWebxPrefixField(JspWizardPage1 page) {
    return page.webxPrefixField;
  }

  /**
   * Constructor.
   */
  public JspWizardPage1(JspState state) {
    super(state);
    try {
      jbInit(); 
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Initialises the page within the internal frame.
   * Creates various controls and lays them out with constraints.
   */
  private void jbInit() throws Exception {
    /**
     * Set the appearance of the page and add some help.
     */
    setPageTitle(WizardStrings.getString(15));
    setInstructions(WizardStrings.getString(43));
    setLargeIcon(ICON_JSPWIZARD);
    setLayout(new GridBagLayout()); // of "this" page
    // init the color-combo box with the user custom selection
    String storedValue =
        jspState.getProject().getProperty(JSP_CATEGORY, USER_COLORS, null);
    // Reuse the custom colours saved on the project by an earlier run of the wizard; the eight
    // sample colours are used only when none were stored.
    if (storedValue != null) {
      bkColorCombo.setCustomColors(ColorCombo.decodeColors(storedValue));
    }
    else {
      bkColorCombo.setCustomColors(sampleColors);
    }
    // White is the default background even when custom colours were restored.
    bkColorCombo.setSelectedItem(Color.white);

    add(packageLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
    add(packageCombo, new GridBagConstraints(1, 0, 4, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

    add(jspNameLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
    add(jspNameField, new GridBagConstraints(1, 1, 4, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

    add(genFormCheckBox, new GridBagConstraints(0, 2, 5, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));

    add(webxCheckBox, new GridBagConstraints(0, 3, 4, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    // This is the only weighted cell in row 3, and its ipadx of 50 keeps the prefix field wide
    // enough to type in.
    add(webxPrefixField, new GridBagConstraints(4, 3, 1, 1, 0.5, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 50, 0));

    add(bkColorLabel, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
    add(bkColorCombo, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
    add(labelSpacerPanel, new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(colorSpacerPanel, new GridBagConstraints(3, 4, 2, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    add(checkBoxPanel, new GridBagConstraints(0, 5, 5, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(4, 2, 4, 2), 0, 0));
    checkBoxPanel.setLayout(new GridBagLayout());
    checkBoxPanel.setBorder(checkBoxBorder);
    checkBoxPanel.add(errorPageCheckBox, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
    checkBoxPanel.add(sampleBeanCheckBox, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 2, 4), 0, 0));

    add(new JPanel(), new GridBagConstraints(0, 6, 5, 1, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // mnemonics
    packageLabel.setDisplayedMnemonic(WizardStrings.getString(45).charAt(0));
    packageLabel.setLabelFor(packageCombo);
    jspNameLabel.setDisplayedMnemonic(WizardStrings.getString(61).charAt(0));
    jspNameLabel.setLabelFor(jspNameField);
    bkColorLabel.setDisplayedMnemonic(WizardStrings.getString(3).charAt(0));
    bkColorLabel.setLabelFor(bkColorCombo);

    genFormCheckBox.setMnemonic(WizardStrings.getString(31).charAt(0));
    webxCheckBox.setMnemonic(WizardStrings.getString(7).charAt(0));
    sampleBeanCheckBox.setMnemonic(WizardStrings.getString(29).charAt(0));
    errorPageCheckBox.setMnemonic(WizardStrings.getString(25).charAt(0));
    // If the error page is selected then change the total number
    // of pages in the wizard.
    errorPageCheckBox.addActionListener(new WizardPage1RefreshListener(this));
    // If the the example bean  is selected then
    // change the total number of pages in the wizard.
    sampleBeanCheckBox.addActionListener(new WizardPage1UpdateListener(this));
    // Enable/disable webapp prefix textfield when cb state (de)selected
    webxCheckBox.addActionListener(new CheckBoxEnableListener(this));
  }

  private JTextComponent getPackageEditor() {
    return (JTextComponent) packageCombo.getEditor().getEditorComponent();
  }

  /**
   * Capture state specific to this wizard page.
   */
  public void getState() {
    jspState.setGenErrorPage(errorPageCheckBox.isSelected());
    jspState.setGenSampleBean(sampleBeanCheckBox.isSelected());
    jspState.setBkColor(bkColorCombo.getSelectedColor());
    jspState.setGenForm(genFormCheckBox.isSelected());
    // A null prefix in the state means no prefix was requested; the text is stored trimmed.
    jspState.setWebxPrefix(webxCheckBox.isSelected() ?
                           webxPrefixField.getText().trim() : null);
    // Save the custom colours back to the project so that the next run of the wizard, and page 1A,
    // start with them.
    jspState.getProject().setProperty(JSP_CATEGORY, USER_COLORS,
        ColorCombo.encodeColors(bkColorCombo.getCustomColors()), null);
  }

  /**
   * Carry out checks which need to occur only when we leave
   * this page ie don't do it during updates.
   */
  public void checkPage() throws VetoException {
    // Set the following accordingly.
    jspState.setPackageName(packageCombo.getEditor().getItem().toString().trim());
    // The package and JSP name must be stored before the overwrite checks, because the file paths
    // are built from them.
    jspState.setJspName(jspNameField.getText());

    // Check current file.
    overwriteCheck(jspState.getJspFile());
    // Check the web prefix if one is requested.
    if (webxCheckBox.isSelected()) {
      // The prefix is checked only when the box is ticked; an empty or space-containing prefix
      // keeps the user on this page.
      String prefix = webxPrefixField.getText().trim();
      // Validate prefix.
      if (prefix.length() == 0) {
        webxPrefixField.requestFocus();
        // Show warning.
        JOptionPane.showMessageDialog(wizardHost.getDialogParent(), WizardStrings.getString(56),
            WizardStrings.getString(20), JOptionPane.ERROR_MESSAGE, null);
        throw new VetoException();
      }
      else if (prefix.indexOf(' ') > -1) {
        webxPrefixField.requestFocus();
        // Show warning.
        JOptionPane.showMessageDialog(wizardHost.getDialogParent(), WizardStrings.getString(47),
            WizardStrings.getString(20), JOptionPane.ERROR_MESSAGE, null);
        throw new VetoException();
      }
    }
    // Error page.
    if (errorPageCheckBox.isSelected()) {
      // These paths are built from the page 1A and 1B names as they stand now, so the user is
      // asked before those pages are ever shown.
      overwriteCheck(jspState.getErrorPageFile());
    }
    // Example bean.
    if (sampleBeanCheckBox.isSelected()) {
      overwriteCheck(jspState.getBeanFile());
    }

    // State is copied only after every check has passed, so a veto leaves the previous state
    // unchanged.
    getState();
  }

  /**
   * In this subclass, this function checks that
   * the user has entered text in the text fields and that the text
   * corresponds to classes/ dirs / etc.
   * In response to the outcome of these checks, it
   * enables or disables the Next and Finish buttons.
   */
  protected void update() {
    // The two base steps are this page and the bean page; each optional page adds one, so both
    // boxes ticked gives 4.
    int totalSteps = 2;
    if (errorPageCheckBox.isSelected()) {
      totalSteps++;
    }
    if (sampleBeanCheckBox.isSelected())
      totalSteps++;

    // this only makes a difference if the total number of pages has changed
    if (getWizardHost().getTotalSteps() != totalSteps)
      getWizardHost().setTotalSteps(totalSteps);

    String packageText = packageCombo.getEditor().getItem().toString().trim();
    // Next and Finish stay disabled until both the package and the JSP name are valid; each early
    // return skips the prefix-field toggle at the end.
    if (validPackage(packageText) == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
      return;
    }
    wizardHost.setNextEnabled(true);
    wizardHost.setFinishEnabled(true);
    String classText = jspNameField.getText().trim();
    if (validClass(classText) == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
      return;
    }
    wizardHost.setNextEnabled(true);
    wizardHost.setFinishEnabled(true);
    // Enable/disable webxPrefixField as side effect
    webxPrefixField.setEnabled(webxCheckBox.isSelected());
  }

  /**
   * Unregisters the DocumentListeners.
   */
  protected void unregisterListeners() {
    getPackageEditor().getDocument().removeDocumentListener(this);
    jspNameField.getDocument().removeDocumentListener(this);
  }

  /**
   * Registers the DocumentListeners.
   */
  protected void registerListeners() {
    getPackageEditor().getDocument().addDocumentListener(this);
    jspNameField.getDocument().addDocumentListener(this);
  }

  /**
   * Init the page controls when they are activated.
   */
  protected void initControls() {
    // Set the completion settings.
    ProjectUtil.addClassPathText(jspState.getPackageName());
    packageCombo.setModel(ProjectUtil.getClassPathHistory());
    packageCombo.setEditable(true);
    // The current package was just added to the history, so index 0 is assumed to be that package.
    packageCombo.setSelectedIndex(0);

    jspState.getJspName();
    jspNameField.setText(jspState.getJspName());
    errorPageCheckBox.setSelected(jspState.getGenErrorPage());
    sampleBeanCheckBox.setSelected(jspState.getGenSampleBean());
  }
}
