/*
 * Wizard page collecting the test client's class name and the name of the field that will hold it.
 * Whether the client already exists is passed in through updateClientAlreadyExists; activated then
 * shows the class name row and browse button only in that case, or otherwise proposes a field name
 * from the class name in the state. The browse button opens a class chooser and fills both fields.
 * checkPage copies the entries into the shared EjbTestClientState and vetoes with an error dialog
 * when an existing client has no class name.
 */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.primetime.ide.Browser;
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

public class UseEjbTestClientWizardPage3 extends BasicWizardPage implements ActionListener {

  JPanel panel = new JPanel();
  JLabel classNameLabel = new JLabel(ResourceLookup.getString(89));
  JTextField classNameField = new JTextField();
  JButton browseButton = new JButton();
  JLabel variableNameLabel = new JLabel(ResourceLookup.getString(91));
  JTextField variableNameField = new JTextField();
  EjbTestClientState state;
  /**
   * Set from outside before activation; it chooses the title, instructions and which rows are
   * visible.
   */
  boolean clientAlreadyExists = false;

  public void shutDown() {
    state = null;
    panel.removeAll();
    panel = null;
    classNameLabel = null;
    classNameField = null;
    browseButton = null;
    variableNameLabel = null;
    variableNameField = null;
    removeAll();
  }

  private void jbInit() throws Exception {
    // At construction the flag is still false, so the new-client title is used until activated
    // refreshes it.
    updateInstructions();
    setLargeIcon(UseEjbTestClientWizardPage1.ICON_USE_EJB_TEST_CLIENT_WIZARD);
    setLayout(new BorderLayout());

    panel.setLayout(new GridBagLayout());

    classNameLabel.setDisplayedMnemonic(ResourceLookup.getString(90).charAt(0));
    classNameLabel.setLabelFor(classNameField);

    variableNameLabel.setDisplayedMnemonic(ResourceLookup.getString(92).charAt(0));
    variableNameLabel.setLabelFor(variableNameField);

    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener(this);

    panel.add(classNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 4), 0, 0));
    panel.add(classNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 4, 4), 0, 0));
    panel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 4, 2), 0, 0));

    panel.add(variableNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 4, 4), 0, 0));
    // Spans two columns so the field reaches under both the class name field and the browse
    // button.
    panel.add(variableNameField, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
      ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 2), 0, 0));

    add(panel, BorderLayout.NORTH);
  }

  /**
   * Clearing the field drops a name proposed for the other mode; activated or a browse supplies a
   * new one.
   */
  public void updateClientAlreadyExists(boolean value) {
    clientAlreadyExists = value;
    variableNameField.setText("");
  }

  private void browseForClass() {
    JBProject project = state.getProject();
    // The project's display name up to its first dot seeds the chooser; 'shop.jpx' gives 'shop',
    // while a name starting with a dot or having none is used whole.
    String prefix = project.getDisplayName();
    int index;
    if ((index = prefix.indexOf('.')) > 0) {
      prefix = prefix.substring(0, index);
    }
    String className = PackageBrowserTree.browseClass(
      project
      , wizardHost.getDialogParent()
      , ResourceLookup.getString(0)
      , prefix);
    // A null result leaves both fields as they were.
    if (className != null) {
      classNameField.setText(className);
      className = ClassNameUtil.getClassName(className);
      // The proposed field name is derived from the part returned by ClassNameUtil.getClassName,
      // not from the full chooser result.
      variableNameField.setText(EjbTestClientState.getVariableName(className));
    }
  }

  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource() == browseButton) {
      browseForClass();
    }
  }

  /**
   * The field name is stored in either mode, null when blank, before any veto is raised, so the
   * state changes even when the page is rejected.
   */
  public void checkPage() throws VetoException {
    super.checkPage();
    String errorMsg = null;
    if (clientAlreadyExists) {
      String className = classNameField.getText();
      // An empty class name only matters when the client already exists; for a new client the
      // field is hidden and ignored.
      if (className == null || className.length() <= 0) {
        errorMsg = ResourceLookup.getString(76);
      }
      else {
        state.setClassName(className.trim());
        state.setPackageName(ClassNameUtil.getPackageName(className));
      }
    }
    String variableName = variableNameField.getText();
    if (variableName == null || variableName.trim().length() <= 0) {
      state.setFieldName(null);
    }
    else {
      state.setFieldName(variableName.trim());
    }
    if (errorMsg != null) {
      JOptionPane.showMessageDialog(Browser.getActiveBrowser()
			,errorMsg
			,ResourceLookup.getString(58)
			,JOptionPane.ERROR_MESSAGE
			,null);
      // After the dialog closes, the veto keeps the wizard on this page.
      throw new VetoException();
    }
  }

  // Title and instructions depend on whether the client already exists
  private void updateInstructions() {
    if (clientAlreadyExists) {
      setPageTitle(ResourceLookup.getString(85));
      setInstructions(ResourceLookup.getString(63) +
                      ResourceLookup.getString(65));
    }
    else {
      setPageTitle(ResourceLookup.getString(86));
      setInstructions(ResourceLookup.getString(64) +
                      ResourceLookup.getString(66));
    }
  }

  /**
   * Each activation reads the flag again, so title and visible rows follow the latest choice.
   */
  public void activated(WizardHost wizardHost) {
    super.activated(wizardHost);
    updateInstructions();
    classNameField.setVisible(clientAlreadyExists);
    classNameLabel.setVisible(clientAlreadyExists);
    browseButton.setVisible(clientAlreadyExists);
    if (!clientAlreadyExists) {
      // For a new client the field name is proposed from the class name already held in the state,
      // replacing whatever the field held.
      String variableName = ClassNameUtil.getClassName(state.getClassName());
      variableNameField.setText(EjbTestClientState.getVariableName(variableName));
    }
  }

  public UseEjbTestClientWizardPage3(EjbTestClientState state) {
    this.state = state;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
