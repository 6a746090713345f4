/*
 * Defines a one-page wizard that adds a reference to an existing data module. Registering the
 * wizard action makes it available. invokeWizard builds the page for the active user project, and
 * finish asks that page to add the component. wizardCompleted disposes of the page, so finish
 * relies on invokeWizard having run first.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

public class UseDataModuleWizard extends BasicWizard
{
      /**
       * Label from string 21, mnemonic from the first character of string 18, description from
       * string 19.
       */
      public static final WizardAction WIZARD_NewUseDataModule =
              new UseDataModuleAction(UseDataModuleText.getString(21),
                UseDataModuleText.getString(18).charAt(0),
                                                                           UseDataModuleText.getString(19),
                                                                           BrowserIcons.ICON_USE_DATAMODULE);


      UseDataModuleWizardPage page;



  public UseDataModuleWizard() {
    super();
  }

    /**
     * Disposes of the page and clears the reference, so a later finish needs a new invokeWizard.
     */
    public void wizardCompleted() {
        if (page!=null) {
            page.dispose();
            page = null;
        }
    }

    /**
     * Any failure while adding the component becomes a VetoException with no message, which vetoes
     * finishing the wizard.
     */
    protected void finish() throws VetoException {
        try {
            page.addDataModuleComponent();
        }
        catch (Exception e) {
            throw new VetoException();
        }
    }

    public WizardPage invokeWizard(WizardHost host) {
        setWizardTitle(UseDataModuleText.getString(22));

        // Casts the active user project to JBProject; the page searches that project for data
        // modules.
        JBProject activeUserProject = (JBProject) host.getBrowser().getProjectView().getActiveUserProject();
        page = new UseDataModuleWizardPage(host, activeUserProject);


        addWizardPage(page);

        return super.invokeWizard(host);
    }


    public void help(WizardPage page, WizardHost host) {
        JBuilderHelp.TOPIC_WUseDataModuleWizard.show(page.getPageComponent(host)) ;
    }

    /**
     * Entry point that registers the wizard action with the WizardManager.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        WizardManager.registerWizardAction(WIZARD_NewUseDataModule);
    }


}
