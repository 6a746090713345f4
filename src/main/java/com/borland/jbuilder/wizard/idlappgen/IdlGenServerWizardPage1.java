/*
 * The single page of the server application wizard. It shows an IdlAndPackage panel over a titled
 * options panel with a server UI checkbox and a standard header checkbox, all feeding the shared
 * ApplicationState. checkPage stores the header flag and vetoes the page when the panel's
 * deactivated(true) returns false. Only after that check passes does it store the server UI flag
 * that finish reads. Activation and deactivation are passed on to the panel, and shutDown detaches
 * everything once.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class IdlGenServerWizardPage1 extends BasicWizardPage {

    private JCheckBox genStdHeaderBox;
    private JCheckBox serverUIBox;
    private JPanel checkBoxPanel;
    private JPanel optionsPanel = new JPanel();
    private IdlAndPackage idlAndPackage;
    private ApplicationState appState;

    public void shutDown() {
        // idlAndPackage is null after a first shutDown, so later calls do nothing.
        if (idlAndPackage == null)
            return;
        idlAndPackage.shutDown();
        idlAndPackage = null;
        optionsPanel.removeAll();
        optionsPanel = null;
        serverUIBox = null;
        genStdHeaderBox = null;
        appState = null;
        removeAll();
    }

    public static final Icon ICON_GENSERVERWIZARD =
            Icons.getIcon(IdlGenServerWizardPage1.class, "images/CorbaServerApplicationWizardLarge.gif");

    private void jbInit()
            throws Exception {
        setPageTitle(Messages.get(32));
        setInstructions(Messages.get(66) + Messages.get(67));
        setLargeIcon(ICON_GENSERVERWIZARD);
        this.setLayout(new GridBagLayout());

        // Created without a mode argument, unlike the server object page.
        idlAndPackage = new IdlAndPackage(appState);

        // idl and package
        this.add(idlAndPackage,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 0, 2), 0, 0));

        // options gui
        optionsPanel.setLayout(new BorderLayout());
        optionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.get(96)));

        // server options
        serverUIBox.setText(Messages.get(39));
        serverUIBox.setMnemonic(Messages.get(40).charAt(0));
        // The server UI box always starts selected, while the header box starts from the state's
        // value.
        serverUIBox.setSelected(true);
        genStdHeaderBox.setText(Messages.get(42));
        genStdHeaderBox.setMnemonic(Messages.get(43).charAt(0));
        genStdHeaderBox.setSelected(appState.isGenStdHeader());
        // Two rows, one per checkbox, with 8-pixel margins on the left and right.
        checkBoxPanel.setLayout(new GridLayout(2, 1));
        checkBoxPanel.setBorder(new EmptyBorder(0, 8, 0, 8));
        checkBoxPanel.add(serverUIBox);
        checkBoxPanel.add(genStdHeaderBox);
        optionsPanel.add(checkBoxPanel);

        this.add(optionsPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 0, 0));

        // Empty filler with weighty 1.0 that takes the leftover vertical space, so the rows above
        // stay at the top.
        JPanel bottompanel = new JPanel();
        this.add(bottompanel,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

    }

    public void checkPage()
            throws VetoException {
        super.checkPage();
        // Stored before the panel check, so it is kept even when the page is vetoed. The server UI
        // flag below is stored only once the check has passed.
        appState.setGenStdHeader(genStdHeaderBox.isSelected());
        if (!idlAndPackage.deactivated(true))
            throw new VetoException();
        appState.setServerUI(serverUIBox.isSelected());
    }

    public void deactivated() {
        idlAndPackage.deactivated(false);
    }

    public void activated(WizardHost wizardHost) {
        super.activated(wizardHost);
        idlAndPackage.activated();
    }

    public IdlGenServerWizardPage1(ApplicationState state) {
        // Created before jbInit because jbInit configures them; optionsPanel is already set by its
        // field initializer.
        checkBoxPanel = new JPanel();
        serverUIBox = new JCheckBox();
        genStdHeaderBox = new JCheckBox();
        this.appState = state;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
