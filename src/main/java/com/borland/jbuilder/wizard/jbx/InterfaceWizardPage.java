/*
 * Validates the entered package, interface name and optional superinterface for the interface
 * wizard, then hands them to the generator. checkPage runs its checks in a fixed order and stops
 * at the first failure: it shows a message, focuses the offending field and throws VetoException.
 * commit records the package as the project default and calls generateBean. In both methods, the
 * NONE placeholder becomes an empty superinterface name.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.jot.JotNames;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

public class InterfaceWizardPage extends BasicClassWizardPage {

  /**
   * The package text is trimmed but the superinterface text is not; a non-empty package is stored
   * as the project's DefaultPackage property.
   */
  public void commit() {
    String packageName = packageCombo.getEditor().getItem().toString().trim();
    if (packageName.length() > 0) {
      project.setProperty("DefaultPackage", packageName);
    }
    String superclassName = superNameCombo.getEditor().getItem().toString();
    if (superclassName.equals(InterfaceWizard.NONE)) {
      superclassName = "";
    }
    generator.generateBean(project, packageName,
                                       classNameEdit.getText(), superclassName);
  }

  public void checkPage() throws VetoException {
    String nodeName = classNameEdit.getText();
    String packageName = packageCombo.getEditor().getItem().toString().trim();
    String superclassName = superNameCombo.getEditor().getItem().toString();
    if (superclassName.equals(InterfaceWizard.NONE)) {
      superclassName = "";
    }

    // A dotted package name is checked with isValidClassName, while the interface name must be a
    // single identifier.
    if (packageName.length() > 0 && (!JotNames.isValidClassName(packageName))) {
      showErrorMessage(ResourceStrings.get(97));
      packageCombo.getEditor().selectAll();
      packageCombo.requestFocus();
      throw new VetoException();
    }

    if (!JotNames.isValidIdentifier(nodeName)) {
      showErrorMessage(ResourceStrings.get(96));
      classNameEdit.selectAll();
      classNameEdit.requestFocus();
      throw new VetoException();
    }

    // When the superinterface is empty, all four superinterface checks are skipped, so choosing
    // none always passes. Otherwise the name must be well formed, must exist, must not be final,
    // and must pass the generator's allowSuperclass, which for InterfaceWizard means isInterface.
    if (superclassName.length() > 0 && !JotNames.isValidClassName(superclassName)) {
      showErrorMessage(ResourceStrings.get(94));
      superNameCombo.getEditor().selectAll();
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    if (superclassName.length() > 0 && !BasicClassWizard.classExists(jotPackages, superclassName)) {
      showErrorMessage(ResourceStrings.get(22));
      superNameCombo.getEditor().selectAll();
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    if (superclassName.length() > 0 && BasicClassWizard.isFinal(jotPackages, superclassName)) {
      showErrorMessage(ResourceStrings.get(156));
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    if (superclassName.length() > 0 && !generator.allowSuperclass(project, superclassName)) {
      showErrorMessage(generator.getSuperclassErrorMessage());
      superNameCombo.requestFocus();
      throw new VetoException();
    }

    // Rejects a name whose generated file already exists in the package; the message is formatted
    // with that file name and the package.
    String newClassName = generator.getFilename(nodeName);
    if (BasicClassWizard.nodeExists(project, packageName, newClassName)) {
      String message = ResourceStrings.get(62);
      message = Strings.format(message, newClassName, packageName);

      showErrorMessage(message);
      classNameEdit.selectAll();
      classNameEdit.requestFocus();
      throw new VetoException();
    }
  }

  protected void jbInit() {
    super.jbInit();
    // Relabels the inherited name fields for an interface after the base layout is built.
    classNameLabel.setText(ResourceStrings.get(84));
    classNameLabel.setDisplayedMnemonic(ResourceStrings.get(85).charAt(0));
    superNameLabel.setText(ResourceStrings.get(8));
  }

  public InterfaceWizardPage(BeanGenerator generator, BeanOptions options) {
    super(generator, options);
  }

}
