package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Page for entering the field name when the bean is being generated in the same run.
 */
public class IdlUseJavaClientObjectWizardPage4 extends BasicWizardPage {

  JPanel           panel = new JPanel();
  ApplicationState applicationState;

  public IdlUseJavaClientObjectWizardPage4(ApplicationState applicationState) {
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
    panel = null;
    fieldNameLabel = null;
    // Unlike the other pages, this one does not call removeAll on itself.
    fieldNameField = null;
  }

  /**
   * setup the page
   * 
   * @throws Exception
   */
  private void jbInit() throws Exception {
    setPageTitle(Messages.get(35));
    setInstructions(Messages.get(72) + Messages.get(73));
    setLargeIcon(IdlUseJavaClientObjectWizardPage1.ICON_USECORBASERVERWIZARD);
    setLayout(layout);

    panel.setLayout(new GridBagLayout());

    fieldNameLabel.setText(Messages.get(116));
    fieldNameLabel.setDisplayedMnemonic(Messages.get(117).charAt(0));
    fieldNameLabel.setLabelFor(fieldNameField);
    panel.add(fieldNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    panel.add(fieldNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                                     GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    this.add(panel, BorderLayout.NORTH);
  }

  BorderLayout layout     = new BorderLayout();

  JTextField   fieldNameField;
  JLabel       fieldNameLabel;

  /**
   * stores the entered field name in the application state, or null when
   * the field is empty so that a default is used.
   */
  public void checkPage() throws VetoException {
    // No validation; the page can always be left.
    String tmpString = fieldNameField.getText();
    if ((tmpString == null) || (tmpString.trim().length() <= 0)) {
      // this is ok
      applicationState.setFieldName(null);
    } else {
      applicationState.setFieldName(tmpString.trim());
    }
    // we always allow this page to be exited!
  }

  /**
   * Called when the page becomes active; proposes a field name derived from
   * the selected interface.
   * 
   * @param host
   *            The wizard host where this page wizard will be displayed.
   */
  public void activated(WizardHost host) {
    // Runs on every activation, so any edit made earlier is overwritten with a name derived from
    // the current interface.
    super.activated(host);
    String ifName = applicationState.getInterfaceName();
    if (ifName == null) {
      fieldNameField.setText(ApplicationState.DEFAULT_FIELD_NAME);
    } else {
      // The qualified part is dropped, so with prefix "my", "mod.Account" gives "myAccount"; a
      // trailing dot leaves an empty name, which falls back to the default.
      int lastDotIndex = ifName.lastIndexOf('.');
      if (lastDotIndex > 0) {
        ifName = ifName.substring(lastDotIndex + 1);
      }
      if (ifName.length() > 0) {
        fieldNameField.setText(ApplicationState.FIELD_NAME_PREFIX + ifName);
      } else {
        fieldNameField.setText(ApplicationState.DEFAULT_FIELD_NAME);
      }
    }
  }

}
