/*
 * Builds the only page of the HTML client wizard around an IdlAndPackage panel, plus a
 * standard-header checkbox and a vertical filler. All values go into the wizard's shared
 * ApplicationState. checkPage saves the checkbox and asks the panel to validate with true, while
 * deactivated calls the same panel method with false and ignores its result; activated lets the
 * panel take over again.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class IdlGenHtmlClientWizardPage1 extends BasicWizardPage {
	private JCheckBox genHeaderCheckBox = new JCheckBox();
	private IdlAndPackage idlAndPackage;
	private ApplicationState appState;

	public static final Icon ICON_HTMLCLIENTWIZARD =
					Icons.getIcon(	IdlGenHtmlClientWizardPage1.class,
											"images/HTMLClientCorbaAppWizardLarge.gif");


	/**
	 * Guarded by appState, so only the first call does work; the panel is shut down before the
	 * component tree is cleared.
	 */
	public void shutDown()  {

	   if (appState != null) {
		   appState = null;
		   idlAndPackage.shutDown();
		   idlAndPackage = null;
		   genHeaderCheckBox = null;
		   removeAll();
	   }
	}

	private void jbInit() throws Exception {
	   setPageTitle( Messages.get(32) );
	   setInstructions( Messages.get(59) );
		setLargeIcon( ICON_HTMLCLIENTWIZARD );
		setLayout(new GridBagLayout());

		// IDL and package
		idlAndPackage = new IdlAndPackage(appState);
		add(idlAndPackage,	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
					            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0 ));


		// Single standardHeader checkbox
		genHeaderCheckBox.setText(Messages.get(42));
		genHeaderCheckBox.setMnemonic(Messages.get(44).charAt(0));
		// The checkbox starts from the value held in appState.
		genHeaderCheckBox.setSelected( appState.isGenStdHeader() );
		add(genHeaderCheckBox,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				   GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				  new Insets(10, 0, 0, 0), 0, 0));

		// Row 2 filler with weighty 1.0 absorbs the extra height so the panel and checkbox stay at
		// the top.
		add(new JPanel(),
				   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
						   ,GridBagConstraints.NORTH, GridBagConstraints.BOTH,
		                         new Insets(0, 0, 0, 0), 0, 0));
	}

	public void checkPage() throws VetoException {

		// Saved before validation, so the choice survives even if the panel vetoes.
		appState.setGenStdHeader( genHeaderCheckBox.isSelected() );
		// The true argument marks this as the checking call; plain deactivation below passes
		// false.
		boolean deactivatedOK = idlAndPackage.deactivated( true );
		if (!deactivatedOK)
			throw new VetoException();
	}

	/**
	 * On plain deactivation the panel's result is discarded, so this path never vetoes.
	 */
	public void deactivated() {
		  idlAndPackage.deactivated( false );
	}

	public void activated(WizardHost wizardHost)    {
		 super.activated(wizardHost);
		 idlAndPackage.activated();
	}


	public IdlGenHtmlClientWizardPage1(ApplicationState appState) {
	  this.appState = appState;
		// Exceptions from jbInit are printed and swallowed, so the constructor always returns.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
