/*
 * A wizard page that shows an IdlAndPackage panel built on the shared ApplicationState, passes
 * page activation and deactivation on to that panel, and vetoes the page when the panel's
 * deactivated(true) check returns false.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;

public class IdlGenJavaClientWizardPage1
        extends BasicWizardPage {
    private IdlAndPackage idlAndPackage;
    private ApplicationState appState;

    public void shutDown() {
        idlAndPackage.shutDown();
        idlAndPackage = null;
        appState = null;
        removeAll();
    }

    private void jbInit()
            throws Exception {
        setPageTitle(Messages.get(32));
        setInstructions(Messages.get(60) + Messages.get(61));
        this.setLayout(new BorderLayout());
        idlAndPackage = new IdlAndPackage(appState);
        this.add(idlAndPackage, BorderLayout.NORTH);
    }

    public void checkPage()
            throws VetoException {
        super.checkPage();
        // Only this call passes true, and only a false result here blocks leaving the page;
        // deactivated() below passes false and ignores the result.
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

    public IdlGenJavaClientWizardPage1(ApplicationState state) {
        this.appState = state;
        // Errors while building the components are printed and swallowed, so the page is still
        // constructed even if only partly built.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
