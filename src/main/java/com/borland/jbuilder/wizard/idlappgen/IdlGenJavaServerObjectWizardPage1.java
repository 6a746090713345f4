/*
 * The single page of the server object wizard. It puts an IdlAndPackage panel in server object
 * mode above a standard header checkbox, and both work on the shared ApplicationState. checkPage
 * saves the checkbox to the state, then vetoes the page if the panel's deactivated(true) returns
 * false. Activation and deactivation are passed on to the panel, and shutDown detaches it and
 * drops the references.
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

public class IdlGenJavaServerObjectWizardPage1
        extends BasicWizardPage {

    private IdlAndPackage idlAndPackage;
    private ApplicationState appState;
    private JCheckBox genStdHeaderBox = new JCheckBox();

    public void shutDown() {
        // appState is null once shutDown has run, so later calls return at once.
        if (appState == null)
            return;
        idlAndPackage.shutDown();
        idlAndPackage = null;
        appState = null;
        genStdHeaderBox = null;
        removeAll();
    }

    public static final Icon ICON_GENSERVEROBJECTWIZARD =
            Icons.getIcon(IdlGenJavaServerObjectWizardPage1.class, "images/CorbaServerInterfaceWizardLarge.gif");

    private void jbInit()
            throws Exception {
        setPageTitle(Messages.get(34));
        setInstructions(Messages.get(64) + Messages.get(65));
        setLargeIcon(ICON_GENSERVEROBJECTWIZARD);
        this.setLayout(new GridBagLayout());

        idlAndPackage =
                new IdlAndPackage(appState, ApplicationState.SERVER_OBJECT_MODE);

        this.add(idlAndPackage,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        genStdHeaderBox.setText(Messages.get(42));
        genStdHeaderBox.setMnemonic(Messages.get(44).charAt(0));
        // Starts from the state's value; checkPage writes the user's choice back.
        genStdHeaderBox.setSelected(appState.isGenStdHeader());
        this.add(genStdHeaderBox,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0), 0, 0));

        // This empty row has weighty 1.0 and takes all extra vertical space, which keeps the rows
        // above at the top of the page.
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
        // Saved before the panel check, so the choice stays stored even when the page is then
        // vetoed.
        appState.setGenStdHeader(genStdHeaderBox.isSelected());
        if (!idlAndPackage.deactivated(true))
            throw new VetoException();
    }

    public void deactivated() {
        idlAndPackage.deactivated(false);
    }

    public void activated(WizardHost wizardHost) {
        super.activated(wizardHost);
        idlAndPackage.activated();
    }

    public IdlGenJavaServerObjectWizardPage1(ApplicationState state) {
        this.appState = state;
        try {
            // A failure while building the page is printed and swallowed, which leaves a partly
            // built page.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
