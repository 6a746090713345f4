/*
 * Wizard action that builds a new ServletWizard each time createWizard is called, and reports
 * version 1.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

	class ServletWizardAction extends WizardAction {
		ServletWizardAction(String name, char mnemonic, String description, Icon smallIcon, Icon largeIcon, boolean isGroupable) {
			super(name, mnemonic, description, smallIcon, largeIcon, isGroupable);
		}
		
		protected Wizard createWizard() {
			return (Wizard) new ServletWizard();
		}

		public int getVersion() {
			return 1;
		}
	}
