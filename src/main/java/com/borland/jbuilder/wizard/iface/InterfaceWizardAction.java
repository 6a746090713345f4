/*
 * Menu action that opens an InterfaceWizard, enabled only when the base WizardAction allows it and
 * the browser holding the source object has an active Java source file that belongs to a
 * JBProject.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class InterfaceWizardAction
        extends WizardAction {
    InterfaceWizardAction(String name, char mnemonic, String shortText, Icon icon) {
        super(name, mnemonic, shortText, icon);
    }

    protected Wizard createWizard() {
        return new InterfaceWizard();
    }

    public void update(Object obj) {
        super.update(obj);
        // The extra test runs only when the base class left the action enabled, so it can narrow
        // availability but never widen it.
        if (isEnabled()) {
            Node node = Browser.findBrowser(obj).getActiveNode();
            setEnabled(node instanceof JavaFileNode && node.getProject() instanceof JBProject);
        }
    }

    public int getVersion() {
        return 1;
    }
}
