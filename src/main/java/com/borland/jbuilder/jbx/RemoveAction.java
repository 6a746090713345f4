/*
 * A browser action that removes the selected option node from an EjbMethodsPage. update enables it
 * only when a node is selected and that node reports itself as removable. actionPerformed passes
 * the node to the page's removeNodes under the node's parent option, as a one-element array.
 */
package com.borland.jbuilder.jbx;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class RemoveAction
    extends BrowserAction {

    private final EjbMethodsPage methodsPage;

    RemoveAction(final EjbMethodsPage mm, final String name, final char mnemonic,
                 final String hint, final Icon icon) {
        super(name, mnemonic, hint, icon);
        this.methodsPage = mm;
    }

    public void actionPerformed(final Browser browser) {
        final EjbMethodsPage.OptionTreeNode node = EjbMethodsPage.getSelectedNode(this.methodsPage);
        // Relies on update having enabled the action only while a node is selected, because a null
        // node would fail on getParentOption.
        EjbMethodsPage.removeNodes(methodsPage, node.getParentOption(), new EjbMethodsPage.OptionTreeNode[] {node});
    }

    public void update(final Browser browser) {
        boolean actionEnabled = false;
        final EjbMethodsPage.OptionTreeNode selectedNode = EjbMethodsPage.getSelectedNode(this.methodsPage);

        if (selectedNode != null) {
            actionEnabled = selectedNode.isRemovable();
        }

        setEnabled(actionEnabled);
    }
}
