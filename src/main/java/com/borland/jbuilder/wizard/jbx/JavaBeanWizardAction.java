/*
 * Creates a BeanWizard when run. On each update it stays enabled only while the browser's active
 * user project is a JBProject; getVersion reports 1.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class JavaBeanWizardAction extends WizardAction {
    public int getVersion() {
        return 1;
    }

    protected Wizard createWizard() {
        return new BeanWizard();
    }

    public void update(Object source) {
        super.update(source);
        // Only narrows the superclass result: an action already disabled stays disabled, and a
        // null project or one of any other type disables it.
        if (this.isEnabled()) {
            Project project = Browser.findBrowser(source).getProjectView().getActiveUserProject();
            this.setEnabled(project != null && project instanceof JBProject);
        }
    }

    JavaBeanWizardAction(String text, char mnemonic, String description, Icon smallIcon, Icon largeIcon, boolean enabled) {
        super(text, mnemonic, description, smallIcon, largeIcon, enabled);
    }
}
