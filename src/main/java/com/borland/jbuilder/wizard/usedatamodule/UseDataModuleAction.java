package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import java.io.File;

import javax.swing.Icon;

/**
 * Provides access to the Use DataModule wizard's invocation.
 */
class UseDataModuleAction extends WizardAction {

  UseDataModuleAction(String aName, char mnemonic, String description, Icon icon) {
    super(aName, mnemonic, description, icon);
  }

  /**
   * Enables the action only when the active user project is a JBProject and
   * the active node is a Java file that does not exist yet or is writable.
   *
   * @param arg Object used to find the browser.
   */
  public void update(Object arg) {
    // The base class decides first. This method can only narrow an already enabled action further,
    // never enable a disabled one.
    super.update(arg);

    if(isEnabled()) {
      Browser activeBrowser = Browser.findBrowser(arg);
      Project activeProject = activeBrowser.getProjectView().getActiveUserProject();
      boolean fEnableMe = false;

      if(activeProject != null && activeProject instanceof JBProject && Browser.getActiveBrowser().getActiveNode() != null) {
        // If the JBProject/activeNode is valid then the wizard is enabled.
        Node activeNode = Browser.getActiveBrowser().getActiveNode();
        if (activeNode != null && activeNode instanceof JavaFileNode) {
          // The node's long display name is treated as a file path. A file that does not exist yet
          // counts as writable, so unsaved new files still allow the wizard.
          File f = new File(activeNode.getLongDisplayName());
          fEnableMe = !f.exists() || f.canWrite();
        }
      }

      setEnabled(fEnableMe);
    }
  }

  /**
   * Returns the plugin version.
   */
  public int getVersion() {
    return 1;
  }

  // **************************************************************************
  //
  // Protected methods
  //
  // **************************************************************************

  /**
   * Returns a new instance of the wizard.
   *
   * @return The new instance.
   */
  protected Wizard createWizard() {
    return new UseDataModuleWizard();
  }
}
