/*
 * Wizard for a new application: it finds or creates the active project, gives one ApplicationState
 * to both of its pages, and on finish lets that state generate the application and frame, then
 * makes the frame's node active in the browser. initOpenTool registers the static action that
 * opens the wizard.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.JBuilderHelp;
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

public class ApplicationWizard
    extends BasicWizard
{
	ApplicationWizardPage1 page1;
	ApplicationWizardPage2 page2;

	private Project project;

	private ApplicationFrameState frameState;
	private ApplicationState state;

	/**
	 * The large icon is loaded relative to this class; its Class object is looked up once and
	 * cached in applicationWizardClass.
	 */
	public static final WizardAction WIZARD_NewApplication =
		new ApplicationWizardAction(ResourceStrings.get(3), ResourceStrings.get(0).charAt(0),
									ResourceStrings.get(21),
									BrowserIcons.ICON_BLANK,
									Icons.getIcon(ApplicationWizard.applicationWizardClass == null
										? (ApplicationWizard.applicationWizardClass = classForName("com.borland.jbuilder.wizard.application.ApplicationWizard"))
										: ApplicationWizard.applicationWizardClass, "ApplicationWizard.gif"), true);

	static Class applicationWizardClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, because the lookup runs
	 * inside a static field initializer.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * A false result from assert_ and any exception raised inside the try, including that veto,
	 * end up rethrown as a VetoException carrying the exception's message.
	 */
	protected void finish()
		throws VetoException
	{
		try
		{
			//-- now perform our custom tasks, if we got to this point.
			if (!state.assert_())
				throw new VetoException();

			//-- activate the generated frame's node.
			wizardHost.getBrowser().setActiveNode(project.getNode(state.getFrameUrl()), true);

		}
		catch (Exception e)
		{
			throw new VetoException(e.getMessage());
		}
	}

	public WizardPage invokeWizard(WizardHost wizardHost)
	{
		setWizardTitle(ResourceStrings.get(7));

		project = wizardHost.getBrowser().getProjectView().getActiveUserProject();
		// With no active project, the project wizard dialog is shown and the active project is
		// read again; if there is still none, null is returned and no pages are added.
		if (project == null)
		{
			//-- there is no active project: let the user create one with the project wizard.
			WizardDialog wd = new WizardDialog(wizardHost.getBrowser(), new JBProjectWizard());
			wd.show();

			// Now retrieve the active user project.
			project = wizardHost.getBrowser().getProjectView().getActiveUserProject();
		}
		if (project == null)
		{
			return null;
		}

		//-- Create the state object shared by the pages.
		state = new ApplicationState(project, wizardHost);

		// Both pages receive the same state object, so their edits build one set of choices.
		page1 = new ApplicationWizardPage1(state);
		page2 = new ApplicationWizardPage2(state);

		addWizardPage(page1);
		addWizardPage(page2);

		return super.invokeWizard(wizardHost);
	}

	/**
	 * Page 2 gets its own help topic; any other page gets the general application topic.
	 */
	public void help(WizardPage page, WizardHost host)
	{
		if (page == page2)
		{
			JBuilderHelp.TOPIC_WApplicationPage2.show(page.getPageComponent(host));
		}
		else
		{
			JBuilderHelp.TOPIC_WApplication.show(page.getPageComponent(host));
		}
	}

	public static void initOpenTool(byte majorVersion, byte minorVersion)
	{
		WizardManager.registerWizardAction(WIZARD_NewApplication);
	}
}
