/*
 * Base list panel whose elements may be PathSets: it deletes them with PathSet.delete, labels them
 * with PathSet.getName and colors their cells to flag empty or disabled sets. Subclasses override
 * getElementName to label other element types.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ui.ListPanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

abstract class ElementListPanel extends ListPanel
{
    protected void deleteElement(final Object o) {
        if (o instanceof PathSet) {
            ((PathSet)o).delete();
        }
    }
    
    protected String getElementName(final Object o) {
        if (o instanceof PathSet) {
            return ((PathSet)o).getName();
        }
        return null;
    }
    
    public Component getListCellRendererComponent(final JList list, final Object o, final int index, final boolean isSelected, final boolean cellHasFocus) {
        // The shared renderer is given the element's name, not the element, so a non-PathSet value
        // shows null text unless a subclass names it.
        defaultListCellRenderer.getListCellRendererComponent(list, this.getElementName(o), index, isSelected, cellHasFocus);
        if (o instanceof PathSet) {
            final PathSet set = (PathSet)o;
            if (set.isEmpty()) {
                defaultListCellRenderer.setForeground(Color.red);
            }
            // Tested after the empty check, so a set that is both empty and disabled ends up gray
            // rather than red.
            if (!set.isEnabled()) {
                defaultListCellRenderer.setForeground(Color.gray);
            }
        }
        return defaultListCellRenderer;
    }
    
    public ElementListPanel(final String addText, final String editText, final String removeText) {
        super(addText, editText, removeText);
    }
    
    public ElementListPanel() {
    }
}
