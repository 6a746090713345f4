/*
 * Runs a single-page wizard that adds a Java client object for an IDL interface to a JBProject.
 * invokeWizard secures a project, offering the project wizard when none is active, then creates
 * one ApplicationState shared by the page and by an IdlGenJavaClientObjectFinish that does the
 * generation. finish delegates to that helper with create set to true and then lets the state
 * finish. wizardCompleted shuts down page, helper and state in that order.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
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

public class IdlGenJavaClientObjectWizard extends BasicWizard {

	private IdlGenJavaClientObjectWizardPage1 wizardPage;
	private IdlGenJavaClientObjectFinish finishAction;
	private ApplicationState appState;

	/**
	 * Registered with the IDE by initOpenTool; the mnemonic is the first character of a message,
	 * which must not be empty.
	 */
	public static final WizardAction WIZARD_NewJavaClientObjectFromIdl =
				new JavaClientObjectAction(
								Messages.get(12),
								Messages.get(13).charAt(0),
								Messages.get(11),
								BrowserIcons.ICON_BLANK,
								Icons.getIcon(IdlGenJavaClientObjectWizard.class, "images/CorbaInterface.gif"),
								true,
								Messages.get(36));

	// Handy function to map a class name into a class
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Not possible for own jar
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// after work complete
	public void wizardCompleted() {

		// appState guards the whole teardown; page and helper are released before the state they
		// were built on.
		if (appState != null) {
			wizardPage.shutDown();
			wizardPage = null;
			finishAction.shutDown();
			finishAction = null;
			appState.shutDown();
			appState = null;
		}
	}

	// User hits 'Finish' button.
	protected void finish() throws VetoException {
		// Exceptions, including VetoExceptions from the helper, are rewrapped as a new
		// VetoException with the message alone.
		try {
			finishAction.finish(true);
		}
		catch (Exception e) {
			throw new VetoException(e.getMessage());
		}

		// Reached only when generation did not throw; errors here propagate unchanged.
		appState.finish();
	}

	/**
	 * invokeWizard
	 *
	 * @param host WizardHost
	 * @return WizardPage
	 */

	public WizardPage invokeWizard(WizardHost host) {
		setWizardTitle( Messages.get(52) );

		Project project = host.getBrowser().getProjectView().getActiveUserProject();

		// No active project: show the project wizard, then read the active project again.
		if (project == null) {
			WizardDialog dialog = new WizardDialog(host.getBrowser(), new JBProjectWizard());
			dialog.show();
			project = host.getBrowser().getProjectView().getActiveUserProject();
		}

		// Returning null ends the wizard before state, page or helper is created.
		if (project == null || !(project instanceof JBProject))
			return null;


		appState = new ApplicationState(project, host);

		// Cleared so the page starts with no IDL file chosen.
		appState.setIdlFileName( null );

		// Built before the page on the same state; it copies dialog parent and project from
		// appState at this point.
		finishAction  =  new IdlGenJavaClientObjectFinish(appState);


		wizardPage = new IdlGenJavaClientObjectWizardPage1(appState);
		addWizardPage( wizardPage );

		return super.invokeWizard(host);
	};

	// show the help topic for this wizard
	public void help(WizardPage wizardPage, WizardHost wizardHost) {
		JBuilderHelp.TOPIC_WGenCorbaClientBean.show(wizardPage.getPageComponent(wizardHost));
	}



// OpenTool API
	public static void initOpenTool(byte majorVersion, byte minorVersion) {

		// Called by the IDE when loading the tool; the version bytes are not used.
		WizardManager.registerWizardAction(WIZARD_NewJavaClientObjectFromIdl);
	}

}
