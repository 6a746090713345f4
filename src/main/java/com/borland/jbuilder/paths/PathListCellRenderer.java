/*
 * Renders path list entries as text plus a file-kind icon, reusing DefaultListCellRenderer for
 * colors and selection and then replacing its icon.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JavaFileNode;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

class PathListCellRenderer extends DefaultListCellRenderer
{
    PathListCellRenderer(final CellRendererMarker marker) {
        this();
    }

    // The first character of the value selects the icon; the rest is the displayed text
    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        // Values must be non-empty Strings; anything else fails with ClassCastException, an empty
        // string with StringIndexOutOfBoundsException.
        final char kind = ((String)value).charAt(0);
        // 'c' gives the class-file icon, 's' the Java source icon, 'd' the HTML icon, any other
        // code none; so "sMain.java" shows Main.java with the source icon.
        final Icon icon = (kind == 'c') ? ClassFileNode.ICON : ((kind == 's') ? JavaFileNode.ICON : ((kind == 'd') ? HTMLFileNode.ICON : null));
        super.getListCellRendererComponent(list, ((String)value).substring(1), index, isSelected, cellHasFocus);
        // Set after the superclass call, which clears the icon for non-Icon values.
        this.setIcon(icon);
        return this;
    }

    private PathListCellRenderer() {
    }
}
