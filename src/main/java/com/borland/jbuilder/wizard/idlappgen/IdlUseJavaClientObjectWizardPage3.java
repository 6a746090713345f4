/*
 * Collects the name of an existing class and a field name for the CORBA client wizard into the
 * shared ApplicationState. The wizard shows this page only when the first page's checkbox says no
 * bean needs to be created. The browse button opens a package browser, fills the class field and
 * proposes a field name from the chosen class. On leaving, checkPage copies the trimmed texts into
 * the state and vetoes with an error dialog when the class name is empty.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The page itself listens for the browse button's clicks.
 */
public class IdlUseJavaClientObjectWizardPage3 extends BasicWizardPage implements ActionListener {

  JPanel           panel      = new JPanel();
  ApplicationState applicationState;

  /**
   * The widgets must exist before jbInit runs, since jbInit configures them; a setup exception is
   * only printed, leaving the page partly built.
   */
  public IdlUseJavaClientObjectWizardPage3(ApplicationState applicationState) {
    classNameLabel = new JLabel();
    classNameField = new JTextField();
    browseButton = new JButton();
    fieldNameLabel = new JLabel();
    fieldNameField = new JTextField();
    this.applicationState = applicationState;
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Tosses any references needed for cleanup.
   */
  public void shutDown() {
    applicationState = null;
    panel.removeAll();
    // After shutDown the panel and text fields are null, so shutDown must be the last call made on
    // the page.
    panel = null;
    classNameLabel = null;
    classNameField = null;
    fieldNameLabel = null;
    fieldNameField = null;
    removeAll();
  }

  /**
   * setup the page
   * 
   * @throws Exception
   */
  private void jbInit() throws Exception {
    setPageTitle(Messages.get(31));
    setInstructions(Messages.get(70) + Messages.get(71));
    this.setLargeIcon(IdlUseJavaClientObjectWizardPage1.ICON_USECORBASERVERWIZARD);

    this.setLayout(new BorderLayout());
    panel.setLayout(new GridBagLayout());

    classNameLabel.setText(Messages.get(111));
    classNameLabel.setDisplayedMnemonic(Messages.get(112).charAt(0));
    classNameLabel.setLabelFor(classNameField);

    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener(this);

    // Column 0 holds the labels and column 1 the inputs; row 0 is for the class and row 1 for the
    // field name.
    panel.add(classNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));

    // The nested panel keeps the text field and browse button in one cell; the field's weight of
    // 1.0 gives it all extra width.
    JPanel subPanel = new JPanel(new GridBagLayout());
    subPanel.add(classNameField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
    subPanel.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                                                      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    panel.add(subPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                               GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    fieldNameLabel.setText(Messages.get(116));
    fieldNameLabel.setDisplayedMnemonic(Messages.get(117).charAt(0));
    fieldNameLabel.setLabelFor(fieldNameField);

    panel.add(fieldNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    panel.add(fieldNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                                     GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    this.add(panel, BorderLayout.NORTH);
  }

  JTextField fieldNameField;
  JLabel     fieldNameLabel;
  JButton    browseButton;
  JTextField classNameField;
  JLabel     classNameLabel;

  /**
   * pops up a package browser and handles selection of the class by updating
   * the class field and then setting a default field name derived from the
   * chosen class.
   */
  private void browseForClass() {
    // launch a package browser
    JBProject project = applicationState.getProject();
    // For example, a display name "demo.jpx" becomes "demo" before it is handed to browseClass; a
    // name starting with a dot is kept whole, because dotIndex must be above 0.
    String projectName = project.getDisplayName();
    // strip the extension from the project name
    int dotIndex = projectName.indexOf('.');
    if (dotIndex > 0) {
      projectName = projectName.substring(0, dotIndex);
    }
    String newClassName = PackageBrowserTree.browseClass(project, wizardHost.getDialogParent(),
                                                         Messages.get(1), // browser prompt
                                                         projectName);
    if (newClassName != null) { // only update if they actually chose
      // something -- this also overrides
      // anything the user typed.
      applicationState.setClassName(newClassName);
      // The chosen name goes into both the state and the field, but checkPage rereads the field,
      // so edits made after browsing still win.
      classNameField.setText(newClassName);
      String verifiedName;

      // The package is stripped, so "a.b.XS", where S is CLASS_NAME_SUFFIX, gives "XS" and then
      // FIELD_NAME_PREFIX + "X"; the cut is at the last occurrence of the suffix. A suffix at
      // index 0 or no suffix at all yields DEFAULT_FIELD_NAME.
      int lastDotIndex = newClassName.lastIndexOf('.');
      if (lastDotIndex > 0) {
        newClassName = newClassName.substring(lastDotIndex + 1);
      }
      if (newClassName.indexOf(ApplicationState.CLASS_NAME_SUFFIX) > 0) {
        verifiedName = ApplicationState.FIELD_NAME_PREFIX + newClassName.substring(0,
                                                                   newClassName.lastIndexOf(ApplicationState.CLASS_NAME_SUFFIX));
      } else {
        verifiedName = ApplicationState.DEFAULT_FIELD_NAME;
      }
      fieldNameField.setText(verifiedName);
    }
  }

  /**
   * launches the package browser.
   * 
   * @param evt
   */
  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == browseButton) {
      browseForClass();
    }
  }

  /**
   * ensures that a class name was entered and updates the application state.
   * if there is no class name, shows an error and throws a veto.
   */
  public void checkPage() throws VetoException {
    super.checkPage();
    String error = null;
    String tmpString = classNameField.getText();

    // Only an empty string is rejected; text of spaces passes and is stored trimmed, as an empty
    // class name.
    if ((tmpString == null) || (tmpString.length() <= 0)) {
      error = Messages.get(79);
    } else {
      applicationState.setClassName(tmpString.trim());
    }

    tmpString = fieldNameField.getText();
    // Null records that no field name was given; the field name is stored even when the class name
    // check has already failed.
    if ((tmpString == null) || (tmpString.trim().length() <= 0)) {
      // this is ok
      applicationState.setFieldName(null);
    } else {
      applicationState.setFieldName(tmpString.trim());
    }

    if (error != null) {
      JOptionPane.showMessageDialog(applicationState.getDialogParent(), error, Messages.get(37),
                                    JOptionPane.ERROR_MESSAGE, null);

      // The veto keeps the wizard on this page after the error dialog closes.
      throw new VetoException();
    }
  }

  /**
   * Called when the page becomes active.
   * 
   * @param host
   *            The wizard host where this page wizard will be displayed.
   */
  public void activated(WizardHost host) {
    // Unlike the field-name-only page, activation proposes nothing here; a default field name
    // appears only after browsing.
    super.activated(host);
  }

}
