/*
 * Registers a menu action that generates a complete CORBA server application from an IDL file.
 * invokeWizard gets a JBuilder project, running the project wizard when needed. It then creates
 * the ApplicationState, with the module package name "server", that the page fills in. finish
 * builds a template engine from that state and adds server flags. It then generates one
 * implementation class per IDL interface plus the application itself, and adds the ORB and support
 * classes to the project classpath. wizardCompleted releases the page and the state.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.IdlInterface;
import com.borland.jbuilder.template.engine.IdlObject;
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

import java.util.Vector;

public class IdlGenServerWizard
        extends BasicWizard {

    private IdlGenServerWizardPage1 page;
    private ApplicationState state;

    public static final WizardAction
            WIZARD_NewServerApplicationFromIdl =
            new ServerAction(Messages.get(108),
            Messages.get(109).charAt(0),
            Messages.get(107),
            BrowserIcons.ICON_BLANK,
            Icons.getIcon(IdlGenServerWizard.class, "images/CorbaServerWizard.gif"),
            true, Messages.get(36));

    public void wizardCompleted() {
        // Null before invokeWizard set it or after an earlier call, so this cleanup runs once.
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
        try {
            // general assertions
            if (!state.assert_())
                throw new VetoException();

            // initialize template engine
            tengine = state.initializeTemplateEngine();
            if (tengine == null)
                throw new VetoException();

            // add some information that is server specific
            tengine.put("ServerPackageName", state.getModulePackageName());
            tengine.put("Server", "true");
            // ServerUI and generateExecutionLog are put into the engine only when the page's
            // server UI option was selected; otherwise those keys stay unset.
            if (state.isServerUI()) {
                tengine.put("ServerUI", "true");
                tengine.put("generateExecutionLog", "true");
            }

            // a server object of each interface, in the package, for the application to serve
            Vector interfaces = tengine.getIdlRootObject().findAll(IdlObject.INTERFACE);
            for (int i = 0; i < interfaces.size(); i++) {
                IdlInterface iface = (IdlInterface) interfaces.elementAt(i);
                state.setClassName(iface.getName() + "Impl");
                state.createObject(tengine, iface, "InterfaceServerObject.java.template", true);
            }

            // create application
            state.createApplication(tengine);

            // Put OrbConnect on the classpath
            state.addToClassPath("com.borland.cx.OrbConnect");

            // Make sure the ORB is on the classpath
            state.addOrbToClassPath();

            // add DBSwing to requirements if we have the UI
            if (state.isServerUI())
                state.addToClassPath("com.borland.dbswing.JdbTextField");

        } catch (Exception e) {
            // Any exception from these steps is rethrown as a VetoException with its message, and
            // state.finish() runs only when none occurred.
            throw new VetoException(e.getMessage());
        }
        state.finish();
    }

    public WizardPage invokeWizard(WizardHost host) {
        setWizardTitle(Messages.get(55));
        Project project =
                host.getBrowser().getProjectView().getActiveUserProject();

        // if we don't have a project yet, get one
        if ((project == null) ||
                (!(project instanceof JBProject))) {
            WizardDialog wd = null;
            wd = new WizardDialog(host.getBrowser(), new JBProjectWizard());
            wd.show();
            project = host.getBrowser().getProjectView().getActiveUserProject();
        }

        // validate this:
        if ((project == null) ||
                (!(project instanceof JBProject)))
            return null;

        this.state = new ApplicationState(project, host);
        // finish passes this package name to the templates as ServerPackageName.
        state.setModulePackageName("server");

        this.page = new IdlGenServerWizardPage1(state);
        this.addWizardPage(page);

        return super.invokeWizard(host);
    }

    public void help(WizardPage page, WizardHost host) {
        JBuilderHelp.TOPIC_WCorbaServer.show(page.getPageComponent(host));
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        WizardManager.registerWizardAction(IdlGenServerWizard.WIZARD_NewServerApplicationFromIdl);
    }

}
