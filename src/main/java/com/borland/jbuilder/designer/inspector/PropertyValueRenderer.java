/*
 * Draws a property value cell as the state's value text, using the MenuItem colors from UIManager
 * for both normal and selected cells. The state and the selection flag are kept in fields for the
 * PropertyValueRendererUI that updateUI installs.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

// Renderer for the property values cell.

public class PropertyValueRenderer extends DefaultTableCellRenderer {
    boolean selected;
    CmtPropertyState currentState;

    Rectangle bounds = new Rectangle(0, 0, 0, 0);

    /**
     * A null state, or a state whose value text is null, renders as an empty string. A non-null
     * argument that is not a CmtPropertyState fails the cast.
     */
    String valueTextOf(Object value) {
        CmtPropertyState propertyState = (CmtPropertyState)value;

        if (propertyState != null) {
            value = propertyState.getValueText();
        }
        if (value == null) {
            value = "";
        }

        return value.toString();
    }

    /**
     * Called by Swing at construction and on look-and-feel changes, so the custom UI replaces the
     * default label UI each time.
     */
    public void updateUI() {
        setUI(new PropertyValueRendererUI(this));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Other kinds of values keep the text and colors set by the superclass.
        if (value instanceof CmtPropertyState) {
            currentState = (CmtPropertyState)value;
            setText(valueTextOf(currentState));
            if (!isSelected) {
                setForeground(UIManager.getColor("MenuItem.foreground"));
                setBackground(UIManager.getColor("MenuItem.background"));
            } else {
                setForeground(UIManager.getColor("MenuItem.selectionForeground"));
                setBackground(UIManager.getColor("MenuItem.selectionBackground"));
            }
        }
        // Recorded for every cell, including cells that hold no state.
        this.selected = isSelected;

        return comp;
    } // getTableCellRendererComponent()

} // end of class PropertyValueRenderer
