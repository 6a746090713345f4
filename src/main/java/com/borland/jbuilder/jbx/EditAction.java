/*
 * A browser action that opens the selected method node of an EjbMethodsPage for editing. update
 * enables it only when the selected node has a method comment whose method is a JotMethodSource,
 * which is a method present in source. actionPerformed passes that selected node to the page's
 * editNode.
 */
package com.borland.jbuilder.jbx;

import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class EditAction
    extends BrowserAction {

    private final EjbMethodsPage methodsPage;

    EditAction(final EjbMethodsPage mmPanel, final String text,
               final char mnemonic, final String hint, final Icon icon) {
        super(text, mnemonic, hint, icon);
        this.methodsPage = mmPanel;
    }

    public void actionPerformed(final Browser browser) {
        methodsPage.editNode(EjbMethodsPage.getSelectedNode(methodsPage));
    }

    public void update(final Browser browser) {
        boolean actionEnabled = false;
        final EjbMethodsPage.OptionTreeNode selectedNode = EjbMethodsPage.getSelectedNode(methodsPage);

        if (selectedNode != null) {
            final MethodComment mc = selectedNode.getMethodComment();
            if (mc != null) {
                actionEnabled = mc.getMethod() instanceof JotMethodSource;
            }
        }

        setEnabled(actionEnabled);
    }
}
