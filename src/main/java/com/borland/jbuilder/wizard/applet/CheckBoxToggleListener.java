/*
 * Keeps the page's HTML fields in step with the HTML-page checkbox: each click enables them when
 * the box is checked and disables them when it is not.
 */
package com.borland.jbuilder.wizard.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxToggleListener implements ActionListener {

    CheckBoxToggleListener(AppletWizardPage3 page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        AppletWizardPage3.setFieldsEnabled(page, AppletWizardPage3.getHtmlPageCheck(page).isSelected());
    }

    private final AppletWizardPage3 page;
}
