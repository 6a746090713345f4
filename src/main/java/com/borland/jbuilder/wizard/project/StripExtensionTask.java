/*
 * Removes a trailing project-file extension from the page's name field, with the field's document
 * listener detached while the text is rewritten.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.node.Project;

import javax.swing.event.DocumentListener;

class StripExtensionTask implements Runnable {
  private final JBProjectWizardPage0 wizardPage;
  private final DocumentListener listener;

  StripExtensionTask(final JBProjectWizardPage0 wizardPage, final DocumentListener listener) {
    this.wizardPage = wizardPage;
    this.listener = listener;
  }

  public void run() {
    try {
      // detach the listener so that updating the name field does not trigger it
      wizardPage.nameField.getDocument().removeDocumentListener(listener);
      String name = wizardPage.nameField.getText().trim();
      int lastIndex = name.lastIndexOf(".");
      // Only the part after the last dot is tested. For example, "a.b.x" becomes "a.b" when x is a
      // project extension, while "demo." keeps its dot because nothing follows it.
      if (lastIndex > -1 && name.length() > lastIndex + 1
          && Project.isProjectExtension(name.substring(lastIndex + 1)))
        name = name.substring(0,lastIndex);
      // The text is written back even when nothing was stripped, so surrounding spaces are always
      // removed.
      wizardPage.nameField.setText(name);
      wizardPage.nameField.getDocument().addDocumentListener(listener);
    }
    catch (Exception e) {}
  }
}
