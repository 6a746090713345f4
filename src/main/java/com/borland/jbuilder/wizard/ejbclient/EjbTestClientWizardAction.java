/*
 * Menu action that opens the wizard for using an EJB test client in an existing file. On update it
 * stays enabled only when the descriptor utility class loads and the active node is a Java file
 * node whose path names either a file not yet on disk or a writable one. If the class cannot be
 * loaded, the action is also marked unconfigured and stays disabled.
 */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import java.io.File;

import javax.swing.Icon;

class EjbTestClientWizardAction extends WizardAction {

  EjbTestClientWizardAction(String caption, char mnemonic, String description, Icon smallIcon, Icon largeIcon, boolean exclusive) {
    super(caption, mnemonic, description, smallIcon, largeIcon, exclusive);
  }

  public void update(Object node) {
    super.update(node);
    if (this.isEnabled()) {
      boolean enabled = false;
      boolean descriptorClassFound = false;
      try {
        // A failed lookup skips every node check below, so enabled stays false.
        Class.forName("com.inprise.ejb.util.EjbJarDescriptor");
        descriptorClassFound = true;
      }
      catch (ClassNotFoundException cnfe) {
        setConfigured(false);
      }
      if (descriptorClassFound) {
        Browser browser = Browser.findBrowser(node);
        if (browser.getActiveNode() != null) {
          // Enabled only for a Java file that does not exist yet or is writable
          Node activeNode = Browser.getActiveBrowser().getActiveNode();
          if (activeNode != null && activeNode instanceof JavaFileNode) {
            // The node's long display name is taken as the file path checked on disk.
            File targetFile = new File(activeNode.getLongDisplayName());
            // A path with no file yet counts as a usable target, so only an existing file can
            // disable the action here.
            enabled = true;
            if (targetFile.exists()) {
              enabled = targetFile.canWrite();
            }
          }
        }
      }
      setEnabled(enabled);
    }
  }

  public int getVersion() {
    return 2;
  }

  protected Wizard createWizard() {
    return new UseEjbTestClientWizard();
  }
}
