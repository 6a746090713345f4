package com.borland.jbuilder.wizard.applet;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Menu action that opens a new AppletWizard; every flag and icon is passed straight to
 * WizardAction.
 */
class AppletWizardAction
    extends WizardAction
{
	AppletWizardAction(String paramString1, char paramChar, String paramString2,
					   Icon paramIcon1, Icon paramIcon2, boolean paramBoolean)
	{
		super(paramString1, paramChar, paramString2, paramIcon1, paramIcon2, paramBoolean);
	}

	/**
	 * Builds a fresh wizard on each call, so no page state carries over between runs.
	 */
	protected Wizard createWizard()
	{
		return new AppletWizard();
	}
}
