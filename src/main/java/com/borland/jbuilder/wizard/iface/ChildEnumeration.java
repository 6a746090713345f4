/*
 * Enumerates a tree node's children in index order, asking the node for its current count on each
 * check and for each child through getChildAt.
 */
package com.borland.jbuilder.wizard.iface;

import java.util.Enumeration;

class ChildEnumeration
        implements Enumeration {
    private int index;
    private InterfaceTreeNode node;

    public Object nextElement() {
        return node.getChildAt(index++);
    }

    public boolean hasMoreElements() {
        return index < node.getChildCount();
    }

    ChildEnumeration(InterfaceBrowserTree tree, InterfaceTreeNode parent) {
        index = 0;
        node = parent;
    }
}
