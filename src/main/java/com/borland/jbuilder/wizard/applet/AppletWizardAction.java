/*
 * Menu action that opens the applet wizard: the superclass keeps the name, mnemonic, text, icons
 * and gallery flag, and each createWizard call returns a new AppletWizard.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class AppletWizardAction
    extends WizardAction
{
	AppletWizardAction(String name, char mnemonic, String shortText,
					   Icon icon, Icon largeIcon, boolean galleryWizard)
	{
		super(name, mnemonic, shortText, icon, largeIcon, galleryWizard);
	}

	protected Wizard createWizard()
	{
		return new AppletWizard();
	}
}
