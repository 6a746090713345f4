/*
 * Wizard page with one check box saying whether the test client already exists; callers read the
 * choice through isClientAlreadyExists. The constructor sets the title, instructions, icon and box
 * text from resource strings, and shutDown drops the references and components when the wizard
 * ends.
 */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class UseEjbTestClientWizardPage1 extends BasicWizardPage {

  JPanel contentPanel5 = new JPanel();
  EjbTestClientState state;

  JCheckBox useExistingCheckBox = new JCheckBox();

  public static final Icon ICON_USE_EJB_TEST_CLIENT_WIZARD =
    EjbTestClientWizardPage1.ICON_EJB_TEST_CLIENT_WIZARD;

  /**
   * Leaves the box null, so isClientAlreadyExists must not be called after this.
   */
  public void shutDown() {
    state = null;
    contentPanel5.removeAll();
    contentPanel5 = null;
    useExistingCheckBox = null;
    removeAll();
  }

  private void jbInit() throws Exception {
    setPageTitle(ResourceLookup.getString(87));
    setInstructions(ResourceLookup.getString(62) +
                    ResourceLookup.getString(67));
    setLargeIcon(ICON_USE_EJB_TEST_CLIENT_WIZARD);
    setLayout(new BorderLayout());

    contentPanel5.setLayout(new GridBagLayout());

    useExistingCheckBox.setText(ResourceLookup.getString(12));
    // The mnemonic is the first character of the resource string; an empty string would throw here
    // and the constructor would only print it.
    useExistingCheckBox.setMnemonic(ResourceLookup.getString(13).charAt(0));
    useExistingCheckBox.setSelected(false);
    contentPanel5.add(useExistingCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 6), 0, 0));

    // A Swing component has one parent, so this add moves the box out of contentPanel5 into the
    // page's north area.
    add(useExistingCheckBox, BorderLayout.NORTH);
  }

  public boolean isClientAlreadyExists() {
    return useExistingCheckBox.isSelected();
  }

  public UseEjbTestClientWizardPage1(EjbTestClientState state) {
    this.state = state;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
