/*
 * Edits the active project's run configurations in a modal dialog, and update enables it only when
 * Pro features are on and a project is active.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfigurationListPanel;
import com.borland.primetime.ui.DefaultDialog;

/**
 * Edit the run configurations of the active project. Enabled only when
 * Pro features are available and a project is active.
 */
class RunConfigurationsAction
	extends BrowserAction
{
	RunConfigurationsAction (String title, char mnemonic, String description)
	{
		super (title, mnemonic, description);
	}

	public void actionPerformed (Browser browser)
	{
		Project project = browser.getProjectView().getActiveUserProject();
		RunConfigurationListPanel panel = new RunConfigurationListPanel (project);
		// The panel is filled from the project before the dialog opens, and writeProperties runs
		// only when the dialog returns true, so a cancelled dialog leaves the configurations
		// untouched.
		panel.readProperties();
		if (DefaultDialog.showModalDialog (
			browser, MessageBundle.getString (64),
			panel, JBuilderHelp.TOPIC_DRuntimeConfigs))
		{
			panel.writeProperties();
		}
	}

	public void update (Browser browser)
	{
		Project project = browser.getProjectView().getActiveUserProject();

		setEnabled (JBuilderInfo.isProEnabled() && project != null);
	}
}
