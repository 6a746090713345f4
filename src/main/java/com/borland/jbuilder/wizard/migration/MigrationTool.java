package com.borland.jbuilder.wizard.migration;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

/**
 * The package migration wizard: one page picks and edits a settings scheme; Finish saves the
 * modified schemes (as the user agrees) and runs the migration in the status dialog.
 */
public class MigrationTool extends BasicWizard {
    static WizardAction WIZARD_Migration;

    private MigrationWizardPage1 page;

    /**
     * OpenTools entry point. It is called on every update of the Wizards menu, so the action is
     * made and registered only the first time.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        if (WIZARD_Migration == null) {
            WIZARD_Migration = new MigrationWizardAction(StringTable.get(49), StringTable.get(50).charAt(0));
            WizardManager.registerWizardAction(WIZARD_Migration);
        }
    }

    public MigrationTool() {
        setWizardTitle(StringTable.get(91));
    }

    public WizardPage invokeWizard(WizardHost host) {
        // Stays null when there is no browser or the active project is not a JBProject; the page
        // is then built with a null project.
        JBProject project = null;
        if (host.getBrowser() != null) {
            Project active = host.getBrowser().getProjectView().getActiveUserProject();
            if (active instanceof JBProject)
                project = (JBProject) active;
        }
        page = new MigrationWizardPage1(project, host, this);
        addWizardPage(page);
        return super.invokeWizard(host);
    }

    protected void finish() throws VetoException {
        // A false return vetoes Finish, so the wizard stays open and no migration starts.
        if (!MigrationWizardPage1.saveAllChanges(page))
            throw new VetoException();
        // Runs only after every change the user agreed to save has been saved.
        page.startMigration();
    }

    public void help(WizardPage currentPage, WizardHost host) {
        JBuilderHelp.TOPIC_WPackageMigrationMain.show(currentPage.getPageComponent(host));
    }
}
