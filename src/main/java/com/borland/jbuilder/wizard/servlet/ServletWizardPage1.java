/*
 * Builds and validates the first servlet wizard page, which collects the package, class name,
 * content type, header and thread options, and which HTTP methods to implement. activated loads
 * the ServletState values into the controls and then attaches listeners; deactivated detaches them
 * again. Every edit runs updateStatus, which turns Next and Finish on or off and shows either an
 * error or the resulting source path. Choosing HTML or XHTML sets the step count to 3 instead of
 * 2. checkPage writes the entries back into the state and asks before an existing file is
 * overwritten. ServletWizard.finish reads the check boxes directly.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * First page of the servlet wizard: package, class name, content type,
 * options and the methods to implement.
 */
public class ServletWizardPage1 extends BasicWizardPage implements ItemListener, DocumentListener {
  private JPanel emptyPanel;
  /**
   * Titled panel that holds the four method check boxes in a two-by-two grid.
   */
  private JPanel checkBoxPanel;
  /**
   * Nested grid that puts the content type label and combo on row 3 of the page, spanning both
   * columns.
   */
  private JPanel contentTypePanel;
  /**
   * These check boxes are package-private so that ServletWizard.finish can read their selection
   * when the wizard completes.
   */
  JCheckBox deleteCheckBox;
  JCheckBox putCheckBox;
  JCheckBox postCheckBox;
  JCheckBox getCheckBox;
  JCheckBox threadModelCheckBox;
  JCheckBox headerCheckBox;

  /**
   * Shows either an error message or, when both names are valid, the path of the source file.
   */
  private JLabel errorLabel;
  JTextField classNameField;
  /**
   * Made editable in activated; its editor's document is listened to, so typing revalidates the
   * page.
   */
  JComboBox packageComboBox;

  /**
   * Its items come from ServletState.contentTypes, and the chosen item decides whether the SHTML
   * page is counted.
   */
  JComboBox contentTypeComboBox;
  private JLabel contentTypeLabel;

  private JLabel fileLabel;
  private JLabel classLabel;
  private JLabel packageLabel =
      new JLabel(StringResources.getString(41));
  /**
   * Shared with the other pages. checkPage writes into it, and activated reads from it.
   */
  ServletState state;
  static Class servletWizardPage1Class;
  /**
   * The class is looked up once and cached, and the large icon is resolved relative to this class.
   */
  public static final Icon ICON_SERVLETWIZARD = Icons.getIcon(ServletWizardPage1.servletWizardPage1Class != null ? ServletWizardPage1.servletWizardPage1Class : (ServletWizardPage1.servletWizardPage1Class = ServletWizardPage1.loadClass("com.borland.jbuilder.wizard.servlet.ServletWizardPage1")), "ServletWizardLarge.gif");
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so it can be thrown
   * from the static field initializer above.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  /**
   * Sets the page texts and mnemonics, then lays out rows 0, 1 and 3 to 6 of a GridBagLayout; row
   * 2 is left empty.
   */
  private void jbInit() throws Exception
  {
    setPageTitle(StringResources.getString(19));
    setInstructions(StringResources.getString(53));
    setLargeIcon(ICON_SERVLETWIZARD);

    // setLabelFor makes the label's mnemonic move focus to the combo box.
    packageLabel.setDisplayedMnemonic(
        StringResources.getString(40).charAt(0));
    packageLabel.setLabelFor(packageComboBox);
    classLabel.setDisplayedMnemonic(
        StringResources.getString(13).charAt(0));
    classLabel.setLabelFor(classNameField);

    contentTypeLabel.setDisplayedMnemonic(
      StringResources.getString(63).charAt(0));
    contentTypeLabel.setLabelFor(contentTypeComboBox);

    headerCheckBox.setMnemonic(
      StringResources.getString(28).charAt(0));
    threadModelCheckBox.setMnemonic(
      StringResources.getString(56).charAt(0));

    getCheckBox.setMnemonic(
      StringResources.getString(66).charAt(0));
    postCheckBox.setMnemonic(
      StringResources.getString(67).charAt(0));
    putCheckBox.setMnemonic(
      StringResources.getString(68).charAt(0));
    deleteCheckBox.setMnemonic(
      StringResources.getString(65).charAt(0));

    setLayout(
        new GridBagLayout());

    // Package name
    add(packageLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 4, 4, 4), 0, 0));
    // A weightx of 1.0 lets the input column take all extra width, while the label column keeps
    // its preferred size.
    add(packageComboBox,
        new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 4, 4), 0, 0));

    // 1 row down - Class name
    add(classLabel,
        new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 4, 4, 4), 0, 0));
    add(classNameField,
        new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 4, 4), 0, 0));

    // Content type combo
    add(contentTypePanel,
        new GridBagConstraints(0, 3, 2, 1, 0.0D, 0.0D
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    contentTypePanel.add(contentTypeLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 2, 2), 0, 0));
    contentTypePanel.add(contentTypeComboBox,
        new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 4, 2, 2), 0, 0));

    // Generate header
    add(headerCheckBox, new GridBagConstraints(0, 4, 2, 1, 1.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(4, 4, 2, 4), 0, 0));

    // Thread model
    add(threadModelCheckBox, new GridBagConstraints(0, 5, 2, 1, 1.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 4, 4, 4), 0, 0));

    // Methods panel
    add(checkBoxPanel, new GridBagConstraints(0, 6, 2, 1, 0.0D, 0.0D
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(4, 0, 4, 0), 0, 0));
    // The etched titled border groups the method choices under the "Implement Methods" heading.
    checkBoxPanel.setBorder(new TitledBorder(
        new EtchedBorder(), StringResources.getString(29)));

    // Methods panel contents
    checkBoxPanel.add(getCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 4, 2, 2), 0, 0));
    checkBoxPanel.add(postCheckBox, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 4), 0, 0));
    checkBoxPanel.add(putCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 4, 2, 2), 0, 0));
    checkBoxPanel.add(deleteCheckBox, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 4), 0, 0));
  }

  /**
   * An empty name is accepted, as the default package. Any other name must pass validClass, and
   * null signals an invalid name.
   */
  private String checkPackageName(String packageName) {
    if (packageName.length() == 0 ||
        ClassNameUtil.validClass(packageName))
      return packageName;
    return null;
  }

  /**
   * Rejects dotted names through hasPackage, so only a simple class name passes; for example,
   * "a.Hello" returns null.
   */
  private String checkClassName(String className) {
    if (!ClassNameUtil.hasPackage(className) &&
         ClassNameUtil.validClass(className))
      return className;
    return null;
  }

  /**
   * Determine whether the name entered will work or not as a package and/or
   * class name.
   */
  private void updateStatus() {
    // Package name
    String packageName = checkPackageName(
      packageComboBox.getEditor().getItem().toString().trim());
    // An invalid package name disables both buttons and returns early, so the class name is not
    // checked until the package is fixed.
    if (packageName == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
      errorLabel.setText(StringResources.getString(31));
      return;
    }
    // The buttons are re-enabled before the class check so that a later failure can switch them
    // off again.
    wizardHost.setNextEnabled(true);
    wizardHost.setFinishEnabled(true);

    // Class name
    String className = checkClassName(
      classNameField.getText().trim());
    if (className == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
      errorLabel.setText(StringResources.getString(30));
      return;
    }
    // Both checks passed. For example, package "com.example.web" and class "Hello" show
    // "com/example/web/Hello.java" where the separator is '/'. An empty package gives
    // "/Hello.java".
    wizardHost.setNextEnabled(true);
    wizardHost.setFinishEnabled(true);

    // Both names are valid - show the path of the source file
    errorLabel.setText(
        packageName.replace('.', File.separatorChar) +
        File.separatorChar +
        className +
        ".java");
  }

  /**
   * All three document callbacks revalidate, so every insert, removal or attribute change in
   * either text field updates the buttons.
   */
  public void changedUpdate(DocumentEvent e) {
    updateStatus();
  }

  public void removeUpdate(DocumentEvent e) {
    updateStatus();
  }

  public void insertUpdate(DocumentEvent e) {
    updateStatus();
  }

  /**
   * Fires when the user selects something in the content type combo
   */
  public void itemStateChanged(ItemEvent ice) {
    // Changing the selection fires one event for the old item and one for the new, so only
    // SELECTED is handled.
    if (ice.getStateChange() ==
        ItemEvent.SELECTED) {

        // HTML content adds the SHTML page
        if (ice.getItem().toString().equals("HTML") ||
            ice.getItem().toString().equals("XHTML"))
          getWizardHost().setTotalSteps(3);

        // no SHTML page needed
        else getWizardHost().setTotalSteps(2);

        // Revalidates because the buttons may have been reset after the step count changed.
        updateStatus();
    }
  }

  /**
   * Save any state tracked by the UI controls.
   * @throws VetoException - if the user declines to overwrite an existing file
   */
  public void checkPage() throws VetoException {
    // The values are stored before getServletName is called, so the path that is checked reflects
    // the current entries.
    state.setContentType(contentTypeComboBox.getModel().getSelectedItem().toString());
    state.setPackageName(packageComboBox.getEditor().getItem().toString().trim());
    state.setClassName(classNameField.getText());

    // Check if file exists
    String servletName = state.getServletName();
    File file = new File(servletName);

    // If the user declines, the VetoException keeps the wizard on this page; if the user confirms,
    // the existing file is overwritten later.
    if (file.exists())
      if (!OverWriteCheck.confirm(state.getHost(), servletName))
        throw new VetoException();  // aborts attempt to move forward to next page
  }

  /**
   * Disables updates to the three controls for which this class listens.
   */
  public void deactivated() {
    // activated adds these listeners each time the page is shown, so removing them here keeps them
    // from piling up over repeated visits.
    contentTypeComboBox.removeItemListener(this);
    getPackageEditor().getDocument().removeDocumentListener(this);
    classNameField.getDocument().removeDocumentListener(this);
  }

  /**
   * Sets up the page from the data stored in the state object.
   */
  public void activated(WizardHost host) {
    // Runs before updateStatus, which drives the host's Next and Finish buttons.
    super.activated(host);
    host.setFinishEnabled(true);

    // Insert text in package name combo - ensures it will be an option on the
    // drop-down and selected
    ProjectUtil.addClassPathText(state.getPackageName());
    packageComboBox.setModel(ProjectUtil.getClassPathHistory());
    packageComboBox.setEditable(true);
    // Index 0 relies on the text just added being placed first in the history model.
    packageComboBox.setSelectedIndex(0);

    classNameField.setText(state.getClassName());
    // The listeners are not attached yet, so setting the text above did not trigger validation,
    // and it is called explicitly here.
    updateStatus();
    // Selected before the item listener is added, so the step count is not adjusted when the page
    // is activated.
    contentTypeComboBox.setSelectedItem(state.getContentType());

    // Listeners are attached last so that filling the controls above does not fire callbacks.
    contentTypeComboBox.addItemListener(this);
    getPackageEditor().getDocument().addDocumentListener(this);
    classNameField.getDocument().addDocumentListener(this);
  }

  /**
   * Assumes the combo's editor component is a text component, which holds for the default editor
   * of an editable JComboBox.
   */
  private JTextComponent getPackageEditor() {
    return (JTextComponent) packageComboBox.getEditor().getEditorComponent();
  }

  /**
   * Creates the page and its controls for the given servlet state.
   */
  public ServletWizardPage1(ServletState state) {
    // The controls are created before jbInit because jbInit only configures and places them.
    // packageLabel is already made by its field initializer.
    classLabel = new JLabel(StringResources.getString(12));
    fileLabel = new JLabel(StringResources.getString(21));
    contentTypeLabel = new JLabel(StringResources.getString(62));
    contentTypeComboBox = new JComboBox(ServletState.contentTypes);
    packageComboBox = new JComboBox();
    classNameField = new JTextField();
    errorLabel = new JLabel(StringResources.getString(30));

    headerCheckBox = new JCheckBox(
        StringResources.getString(22));
    threadModelCheckBox = new JCheckBox(
        StringResources.getString(57));

    // doGet() starts selected, so a GET handler is generated unless the user clears it.
    getCheckBox = new JCheckBox("doGet()", true);
    postCheckBox = new JCheckBox("doPost()");
    putCheckBox = new JCheckBox("doPut()");
    deleteCheckBox = new JCheckBox("doDelete()");

    contentTypePanel = new JPanel(new GridBagLayout());
    checkBoxPanel = new JPanel(new GridBagLayout());
    emptyPanel = new JPanel(new GridBagLayout());

    this.state = state;

    // A layout failure is only printed, and the page is still constructed.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
