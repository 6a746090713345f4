/*
 * Renders BeanEntry list items with one reused label whose font and colour depend on the entry's
 * type. The fonts are taken from the first list rendered and cached, so later lists with other
 * fonts still get the first ones.
 */
package com.borland.jbuilder.wizard.jbx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ItemCellRenderer extends JLabel implements ListCellRenderer {
    Font boldFont;
    Font baseFont;

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (this.baseFont == null) {
            this.baseFont = list.getFont();
            // Bold, at the list font's name and size.
            this.boldFont = new Font(this.baseFont.getName(), Font.BOLD, this.baseFont.getSize());
        }
        // Type 0 draws plain black, 1 plain red and 3 bold black. Type 2 and unknown types keep
        // whatever font and colour the label last had. Values that are not a BeanEntry keep the
        // previous text.
        if (value instanceof BeanEntry) {
            BeanEntry item = (BeanEntry)value;
            switch(item.getType()) {
                case 0:
                    this.setFont(this.baseFont);
                    this.setForeground(Color.black);
                    break;
                case 1:
                    this.setFont(this.baseFont);
                    this.setForeground(Color.red);
                    break;
                case 2:
                default:
                    break;
                case 3:
                    this.setFont(this.boldFont);
                    this.setForeground(Color.black);
            }
            this.setText(item.getData());
        }
        return this;
    }

    private ItemCellRenderer(BeanInsightDetailsDialog dialog) {
    }

    ItemCellRenderer(BeanInsightDetailsDialog dialog, PanelMarker marker) {
        this(dialog);
    }
}
