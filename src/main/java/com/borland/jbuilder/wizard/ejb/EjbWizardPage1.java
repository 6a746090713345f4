package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.wizard.jbx.BasicClassWizardPage;
import com.borland.jbuilder.wizard.jbx.BeanGenerator;
import com.borland.jbuilder.wizard.jbx.BeanOptions;
import com.borland.primetime.util.VetoException;

/**
 * The class page of the EJB wizard: package, bean class name and superclass, with the bean kind
 * options. Once the page is checked, the bean class is handed to the interface options, so the
 * interfaces page can propose the Home and Remote names from it.
 */
public class EjbWizardPage1 extends BasicClassWizardPage {
  private EJBInterfaceOptions interfaceOptions;
  private EJBWizard wizard;

  public EjbWizardPage1(BeanGenerator generator, BeanOptions options, EJBInterfaceOptions interfaceOptions,
                        EJBWizard wizard) {
    super(generator, options);
    this.interfaceOptions = interfaceOptions;
    this.wizard = wizard;
  }

  public void checkPage() throws VetoException {
    // Done first, so a veto leaves the interface options as they were.
    super.checkPage();
    String className = classNameEdit.getText();
    // Only the package is trimmed; the class name is taken as typed.
    String packageName = packageCombo.getEditor().getItem().toString().trim();
    interfaceOptions.setBeanName(className);
    // An empty package gives the bare name; package "shop" with class "Cart" gives "shop.Cart".
    interfaceOptions.setBeanClassName(packageName.length() > 0 ? packageName + "." + className : className);
  }
}
