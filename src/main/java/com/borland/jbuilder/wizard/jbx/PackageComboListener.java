/*
 * Handles actions on the page's package combo. Once the combo's popup is closed, it finds the
 * button in the enclosing dialog whose name is a resource string and clicks it, and does nothing
 * if that button is missing.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.primetime.ui.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

class PackageComboListener implements ActionListener {
    private final BasicClassWizardPage page;

    public void actionPerformed(ActionEvent event) {
        if (!this.page.packageCombo.isPopupVisible()) {
            AbstractButton button = Util.findButtonNamed(Util.getJDialogAncestor(this.page.packageCombo), ResourceStrings.get(21));
            if (button != null) {
                button.doClick();
            }
        }
    }

    PackageComboListener(BasicClassWizardPage page) {
        this.page = page;
    }
}
