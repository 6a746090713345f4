package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.Icons;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * First page: a single checkbox choosing whether the bean already exists or still has to be
 * generated.
 */
public class IdlUseJavaClientObjectWizardPage1 extends BasicWizardPage {

  JPanel                    panel       = new JPanel();
  ApplicationState          applicationState;
  JCheckBox                 skipBeanCheckBox;

  /**
   * Shared with pages 3 and 4 as their large icon.
   */
  public static final Icon  ICON_USECORBASERVERWIZARD = Icons.getIcon(IdlUseJavaClientObjectWizardPage1.class, "images/UseCorbaServerWizardLarge.gif");

  /**
   * Tosses any references needed for cleanup.
   */
  public void shutDown() {
    applicationState = null;
    // The panel's children are removed before the references are dropped; calling any page method
    // after shutDown hits null fields.
    panel.removeAll();
    panel = null;
    skipBeanCheckBox = null;
    removeAll();
  }

  /**
   * setup the page
   * 
   * @throws Exception
   */
  private void jbInit() throws Exception {
    setPageTitle(Messages.get(104));
    setInstructions(Messages.get(68) + Messages.get(69));
    setLargeIcon(ICON_USECORBASERVERWIZARD);

    this.setLayout(new BorderLayout());
    panel.setLayout(new GridBagLayout());

    skipBeanCheckBox.setText(Messages.get(27));
    skipBeanCheckBox.setMnemonic(Messages.get(28).charAt(0));
    // Unchecked by default, so the default path generates a new bean.
    skipBeanCheckBox.setSelected(false);

    // the default: first page -- need to create a CORBA Client Interface Bean
    panel.add(skipBeanCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                                       GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 6), 0, 0));

    this.add(panel, BorderLayout.NORTH);
  }

  /**
   * determines if this wizard will create an idl bean or not.
   * 
   * @return true if the bean still has to be generated
   */
  public boolean isNeedCreateBean() {
    // The checkbox means "skip", so a selected box means no bean is created.
    return !this.skipBeanCheckBox.isSelected();
  }

  public IdlUseJavaClientObjectWizardPage1(ApplicationState applicationState) {
    skipBeanCheckBox = new JCheckBox();
    this.applicationState = applicationState;
    try {

      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
