/*
 * Menu action that opens the EJB test client wizard. On each update it stays enabled only when the
 * descriptor utility class can be loaded and the browser holding the node has an active user
 * project; if the class cannot be loaded, the action is also marked unconfigured.
 */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class EjbTestClientAction extends WizardAction{

  EjbTestClientAction(
    String caption, char mnemonic, String description, Icon smallIcon, Icon largeIcon, boolean exclusive, String helpID) {
    super(caption, mnemonic, description, smallIcon, largeIcon, exclusive, helpID);
  }

  public void update(Object node) {
    super.update(node);
    // Nothing is changed when super.update already disabled the action.
    if (this.isEnabled()) {
      boolean enabled = false;
      boolean descriptorClassFound = false;
      try {
        // Loading by name checks the classpath at run time, so a missing class leaves enabled
        // false instead of failing to link.
        Class.forName("com.inprise.ejb.util.EjbJarDescriptor");
        descriptorClassFound = true;
      }
      catch (ClassNotFoundException cnfe) {
        setConfigured(false);
      }
      if (descriptorClassFound) {
        Browser browser = Browser.findBrowser(node);
        Project selectedProject = browser.getProjectView().getActiveUserProject();
        enabled = (selectedProject != null);
      }
      setEnabled(enabled);
    }
  }

  public int getVersion() {
    return 2;
  }
  
  protected Wizard createWizard() {
    return new EjbTestClientWizard();
  }
}
