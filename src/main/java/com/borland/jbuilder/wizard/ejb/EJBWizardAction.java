package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * EJBWizardAction
 *
 */

class EJBWizardAction extends WizardAction {
  /**
   * Constructs a new WizardAction.
   *
   * @param name String Name of the action to perform
   * @param mnemonic char Keyboard mnemonic for the menu item
   * @param hint String Tooltip description
   * @param icon Icon Small icon for the menu item
   * @param largeIcon Icon Large icon for the menu item
   * @param configured boolean true if the Wizard has been configured, false otherwise
   * @param helppath String The Resource ID of the Wizards WizardHelp page.
   */
  EJBWizardAction(String name, char mnemonic, String hint, Icon icon, Icon largeIcon, boolean configured, String helppath) {
    super(name, mnemonic, hint, icon, largeIcon,  configured, helppath);
  }

  protected Wizard createWizard() {
    return new EJBWizard();
  }

  /**
   * Updates the state of this Action.
   *
   * @param node Object The current node which triggered this Action.
   */
  public void update(Object node) {
    // The base class decides first. The checks below can only turn the action off, never on.
    super.update(node);

    if (isEnabled()) {
      // Without EJB support the action is also marked unconfigured, not only disabled.
      if (! EJBWizard.isEjbAvailable()) {
        setEnabled(false);
        setConfigured(false);
      }
      else {
        Project project =
              Browser.findBrowser(node).getProjectView().getActiveUserProject();
        // The active user project must be a JBProject. When there is no project, the action is
        // disabled.
        setEnabled(project != null && (project instanceof JBProject));
      }
    }
  }

  public int getVersion() {
    return 2;
  }
}
