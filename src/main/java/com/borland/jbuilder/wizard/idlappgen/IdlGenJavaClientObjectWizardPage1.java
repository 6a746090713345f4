/*
 * Builds the single page of the client-object wizard: an IdlAndPackage panel in client-object
 * mode, a standard-header checkbox and a filler row, reusing the large icon of
 * IdlUseJavaClientObjectWizardPage1. Values go into the shared ApplicationState. checkPage
 * validates through the panel and activates it again on failure, while deactivated tells the panel
 * to deactivate without acting on the result.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class IdlGenJavaClientObjectWizardPage1
				extends BasicWizardPage {

	private JCheckBox genHeaderCheckBox = new JCheckBox();
	private IdlAndPackage idlAndPackage;
	private ApplicationState appState;

	/**
	 * Only the first call does work, because appState is the guard and is cleared inside it.
	 */
	public void shutDown()  {

	   if (appState != null) {
		   idlAndPackage.shutDown();
		   idlAndPackage = null;
		   appState = null;
		   genHeaderCheckBox = null;
		   removeAll();
	   }
	}
	
	private void jbInit() throws Exception {
	   setPageTitle( Messages.get(33) );
	   setInstructions( Messages.get(62) +
	                    Messages.get(63));
	   setLargeIcon( IdlUseJavaClientObjectWizardPage1.ICON_USECORBASERVERWIZARD);
		setLayout(new GridBagLayout());

		// IDL file and package selection
		idlAndPackage = new IdlAndPackage(appState, ApplicationState.CLIENT_OBJECT_MODE);
		add(idlAndPackage,	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
					            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0 ));

		genHeaderCheckBox.setText(Messages.get(42));
		genHeaderCheckBox.setMnemonic(Messages.get(44).charAt(0));
		// The initial tick comes from appState.
		genHeaderCheckBox.setSelected( appState.isGenStdHeader() );
		add(genHeaderCheckBox,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				   GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				  new Insets(10, 0, 0, 0), 0, 0));

		// Filler with weighty 1.0 takes the spare height so the rows above stay at the top.
		add(new JPanel(),
				   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
						   ,GridBagConstraints.NORTH, GridBagConstraints.BOTH,
		                         new Insets(0, 0, 0, 0), 0, 0));
	}

	public void checkPage() throws VetoException {
		// Stored first, so the setting is kept even when validation fails.
		appState.setGenStdHeader( genHeaderCheckBox.isSelected() );
		// On failure the panel is activated again before vetoing, because the failed
		// deactivated(true) call has already run.
		if (!idlAndPackage.deactivated( true )) {
			idlAndPackage.activated();
			throw new VetoException();
		}
	}

   /**
    * Plain deactivation passes false and ignores the result, so it never vetoes.
    */
   public void deactivated() {
      idlAndPackage.deactivated( false );
   }

	public void activated(WizardHost wizardHost)    {
	    super.activated(wizardHost);
	    idlAndPackage.activated();
	}

	
	public  IdlGenJavaClientObjectWizardPage1(ApplicationState appState) {
	   this.appState = appState;

		// Exceptions from jbInit are printed and swallowed, so construction always completes.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
