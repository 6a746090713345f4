/*
 * Builds the single page of the two-tier data-module wizard: a DmAndPackage panel on top, a
 * standard-header checkbox below and an empty panel that takes the leftover height. The page
 * shares the wizard's ApplicationState. activated hands control to the panel, checkPage stores the
 * checkbox in the state and lets the panel validate, and shutDown releases everything once.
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

public class IdlGen2TierDataModuleWizardPage1 extends BasicWizardPage {
    private JCheckBox genHeaderCheckBox = new JCheckBox();
	 private DmAndPackage dmAndPackage;
	 private ApplicationState appState;

	public static final Icon ICON_2TIERDATAMODULEWIZARD =
      Icons.getIcon(IdlGen2TierDataModuleWizardPage1.class,
                    "images/2TierDataModuleWizardLarge.gif");


	/**
	 * appState doubles as the live flag: it is nulled inside the guard, so a second call does
	 * nothing.
	 */
	public void shutDown()  {
	
	   if (appState != null) {
	      appState = null;      
		   dmAndPackage.shutDown();
		   dmAndPackage = null;
         genHeaderCheckBox = null;
	      // Detaches the child components so the page keeps no references to them.
	      removeAll();
	   }
	}   


	// JBuilder component init
	private void jbInit() throws Exception {

	   setPageTitle(Messages.get(30));
	   
	   setInstructions(Messages.get(57) +
	                   Messages.get(58));
	
	   setLargeIcon( IdlGen2TierDataModuleWizardPage1.ICON_2TIERDATAMODULEWIZARD );
		setLayout(new GridBagLayout());

      // Built in jbInit, which the constructor calls only after appState is assigned, so the panel
      // sees the shared state.
      dmAndPackage = new DmAndPackage(appState);
		// Row 0 has weighty 0.0 and fills horizontally only, so the panel keeps its preferred
		// height.
		add(dmAndPackage,	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
						            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0 ));

	   

      // Single standardHeader checkbox	
      genHeaderCheckBox.setText(Messages.get(42));
	   genHeaderCheckBox.setMnemonic(Messages.get(44).charAt(0));
      // The initial tick comes from appState, so a default held there shows up here.
      genHeaderCheckBox.setSelected( appState.isGenStdHeader() );
      add(genHeaderCheckBox,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
               GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
               new Insets(10, 0, 0, 0), 0, 0));

		// Filler in row 2 with weighty 1.0 and BOTH fill absorbs all extra height, keeping rows 0
		// and 1 pinned to the top.
		add(new JPanel(), 
					new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
							,GridBagConstraints.NORTH, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
	}

	public void checkPage() throws VetoException {

	   // Base checks run first; if they veto, the checkbox value is never stored.
	   super.checkPage();
	  
	   // Stored before the panel check, so the choice stays in appState even when the panel then
	   // vetoes.
	   appState.setGenStdHeader( genHeaderCheckBox.isSelected() );
	  

	   // A false result from the panel becomes a VetoException with no message.
	   boolean deactivatedOK = dmAndPackage.deactivated();
	   if (!deactivatedOK)
	         throw new VetoException();
     
	}

	public void activated(WizardHost wizardHost)    {
	    super.activated(wizardHost);

	    dmAndPackage.activated();
	}


	public IdlGen2TierDataModuleWizardPage1(ApplicationState appState) {

	   this.appState = appState;     
		// Exceptions while building components are only printed, so the constructor always
		// returns.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
