/*
 * Draws entries of the interface browser tree: the standard renderer first applies selection and
 * focus styling, then for each InterfaceTreeNode the label becomes its user object and the icon is
 * taken from its data object.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class InterfaceTreeCellRenderer
        extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof InterfaceTreeNode) {
            Object data = InterfaceTreeNode.getData((InterfaceTreeNode) value);
            setText(((InterfaceTreeNode) value).getUserObject().toString());
            Icon icon = null;
            // Only Node data offers a display icon; interface classes, and nodes that return no
            // icon, fall back to the Java file icon.
            if (data instanceof Node)
                icon = ((Node) data).getDisplayIcon();
            setIcon(icon != null ? icon : BrowserIcons.ICON_FILEJAVA);
        }
        return this;
    }

    InterfaceTreeCellRenderer(InterfaceBrowserTree tree) {
    }
}
