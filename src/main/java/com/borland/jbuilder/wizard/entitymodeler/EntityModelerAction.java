package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * <p>Description: WizardAction that launches the Entity Modeler wizard</p>
 */
class EntityModelerAction extends WizardAction {
  /**
   * Passes all arguments straight to WizardAction.
   */
  EntityModelerAction(String action, char mnemonic, String text,
                      Icon icon, Icon largeIcon, boolean isStateful,
                      String toolTip) {
    super(action, mnemonic, text, icon, largeIcon, isStateful, toolTip);
  }

  /**
   * Create a wizard for this WizardAction.
   */
  protected Wizard createWizard() {
    return new EntityModelerWizard();
  }

  /**
   * If user hasn't set the enabled state to false, check whether the EJB
   * classes are available and the active project is a JBProject.  If not
   * disable the wizard.
   * @param object The currently active context.
   */
  public void update(Object object) {
    // The superclass runs first, so a state it disables stays disabled and the checks below are
    // skipped.
    super.update(object);

    if (isEnabled()) {
      // Probing by class name records whether the EJB classes can be loaded, without linking to
      // them at compile time.
      try {
        Class.forName("javax.ejb.SessionBean");
        Class.forName("com.inprise.ejb.util.EjbJarDescriptor");
        // The result is stored on the wizard as a static flag, so every instance sees the latest
        // probe.
        EntityModelerWizard.setEnabled(true);
      } catch (ClassNotFoundException cnfe) {
        EntityModelerWizard.setEnabled(false);
      }
      if (!EntityModelerWizard.isEnabled()) {
        // Without the libraries the action is both disabled and marked unconfigured, and the
        // project check is skipped.
        setEnabled(false);
        setConfigured(false);
        return;
      }

      // Enabled only when the active user project exists and is a JBProject.
      Project project = Browser.findBrowser(object).getProjectView().
          getActiveUserProject();
      setEnabled(project != null && project instanceof JBProject);
    }
  }

  public int getVersion() {
    // Version reported to the action framework.
    return 2;
  }
}
