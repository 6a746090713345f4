/*
 * Registers a menu action that generates a Java server object implementing a chosen IDL interface.
 * invokeWizard makes sure a JBuilder project is active, running the project wizard if none is, and
 * creates the ApplicationState that the single page and finish share. On finish that state is
 * checked and turned into a template engine, the chosen interface is resolved by name and the
 * server object template is rendered, and the ORB is added to the classpath. wizardCompleted then
 * releases the page and the state.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.IdlInterface;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import javax.swing.JOptionPane;

public class IdlGenJavaServerObjectWizard
        extends BasicWizard {

    private IdlGenJavaServerObjectWizardPage1 page;
    private ApplicationState state;

    /**
     * Shared action instance that initOpenTool registers with the WizardManager.
     */
    public static final WizardAction
            WIZARD_NewJavaServerObjectFromIdl =
            new JavaServerObjectAction(Messages.get(15),
            Messages.get(16).charAt(0),
            Messages.get(14),
            BrowserIcons.ICON_BLANK,
            Icons.getIcon(IdlGenJavaServerObjectWizard.class, "images/CorbaInterfaceImpl.gif"),
            true, Messages.get(36));

    public void wizardCompleted() {
        // state is null when invokeWizard returned before creating it, or after an earlier call
        // here, so this cleanup runs at most once per state.
        if (state == null)
            return;
        page.shutDown();
        page = null;
        state.shutDown();
        state = null;
    }

    protected void finish()
            throws VetoException {
        TemplateEngine tengine = null;
        IdlInterface iface = null;
        try {
            // general assertions
            if (!state.assert_())
                throw new VetoException();
            if (state.getPackageName() == null)
                throw new VetoException();
            if (state.getClassName() == null)
                throw new VetoException();

            // assertions needed for our specific problem where an IDL
            // interface must be chosen
            String interfaceName = state.getInterfaceName();
            // Only this wizard requires an interface choice; without one the user sees an error
            // dialog before the finish is vetoed.
            if (interfaceName == null) {
                JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
                        Messages.get(110),
                        Messages.get(37),
                        JOptionPane.ERROR_MESSAGE,
                        null);
                throw new VetoException();
            }
            // initialize template engine
            tengine = state.initializeTemplateEngine();
            if (tengine == null)
                throw new VetoException();

            // look up information about the interface we are
            // implementing
            iface = tengine.nameToIdlInterface(interfaceName);

            // create object
            state.createObject(tengine,
                    iface,
                    "InterfaceServerObject.java.template",
                    true);

            // Make sure the ORB is on the classpath
            state.addOrbToClassPath();

        } catch (Exception e) {
            // Any exception from the steps above reaches the caller as a VetoException carrying
            // the original message, and state.finish() below is then skipped.
            throw new VetoException(e.getMessage());
        }
        state.finish();
    }

    public WizardPage invokeWizard(WizardHost host) {
        setWizardTitle(Messages.get(54));

        Project project =
                host.getBrowser().getProjectView().getActiveUserProject();

        // With no active user project, the project wizard dialog is shown and the active project
        // is read again afterwards; if the user still has none, it stays null.
        if (project == null) {
            WizardDialog wd = null;
            wd = new WizardDialog(host.getBrowser(), new JBProjectWizard());
            wd.show();
            project = host.getBrowser().getProjectView().getActiveProject();
        }

        // validate this:
        if ((project == null) || (!(project instanceof JBProject)))
            return null;

        this.state = new ApplicationState(project, host);

        state.setIdlFileName(null);

        // The page and finish use this same state object, so the interface, package and class
        // chosen on the page are what finish reads.
        this.page = new IdlGenJavaServerObjectWizardPage1(state);
        this.addWizardPage(page);
        return super.invokeWizard(host);
    }

    public void help(WizardPage page, WizardHost host) {
        JBuilderHelp.TOPIC_WImplCorbaServerInterf.show(page.getPageComponent(host));
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        WizardManager.registerWizardAction(WIZARD_NewJavaServerObjectFromIdl);
    }

}
