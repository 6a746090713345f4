/*
 * A combo-box cell editor for choosing a property value. On edit start it fills a
 * PropertyValueComboModel from the state and selects the current value text, with ignoreEvents set
 * so that this selection writes nothing back. ChoiceItemListener passes each item event to
 * handleItemChanged, which sends the chosen text through the property editor into the state and
 * commits through the view. The property editor is bound to the state and to the view's context
 * while it works, and handleItemChanged unbinds it after each change.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;

// PropertyValueEditor that offers the property values in a combo box.

public class PropertyValueChoiceEditor extends PropertyValueEditor {
    /**
     * Reset to 0 at each edit start.
     */
    int editState = 0;
    static final int DESELECTED = 2, STATE_DESELECTED_ALT = DESELECTED;
    public static final String TRACE = "PropertyValueChoiceEditor";

    // Editor components
    JComboBox combo;  // JComboBox component
    /**
     * Set only after a change has been committed through a view; reset at each edit start.
     */
    boolean changed;  // editor changed
    /**
     * Stays true while the combo is being filled, so the item events fired by setModel and
     * setSelectedItem are ignored.
     */
    boolean ignoreEvents;

    // Value tracking with change detection by both value and value text
    Object value;     // value accessed from property object on edit start
    /**
     * value and valueText are both captured from the state at edit start.
     */
    String valueText; // valueText accessed from property object on edit start

    /**
     * Lets other classes in the package cancel the edit, for example on the Escape key.
     */
    static void cancelEdit(PropertyValueChoiceEditor cancelEditor) {
        // exposes fireEditingCanceled to the listeners of this package
        cancelEditor.fireEditingCanceled();
    }

    /**
     * Keeps the current preferred width and changes only the height.
     */
    public void setPreferredHeight(int h) {
        combo.setPreferredSize(new Dimension(combo.getPreferredSize().width, h));
    }

////////////////////////////////////////////////////////////////////////////////////////////

    public void handleItemChanged(ItemEvent ie) {
        // One selection change fires a DESELECTED event for the old item and a SELECTED event for
        // the new one; skipping the first keeps the write to a single pass.
        if (ie.getStateChange() == ItemEvent.DESELECTED)
            return;

        if (ps.isReadOnly())
            return;

        if (ignoreEvents)
            return;

        // Exceptions from binding or setAsText are swallowed, so the unbinding below still runs.
        try {
            if (pe instanceof CmtPropertyEditor)
                ((CmtPropertyEditor)pe).setPropertyState(ps);
            if (pe instanceof CmtPropertyEditor2)
                if (view != null)
                    ((CmtPropertyEditor2)pe).setContext(view.getContext());

            // A null selection is sent to the editor as empty text.
            String item = "";
            Object selected = combo.getSelectedItem();
            if (selected != null)
                item = selected.toString();
            pe.setAsText(item);

            // A failed setValue is reported, but the view commit below still runs.
            try {
                Object valueToSet = pe.getValue();
                ps.setValue(valueToSet);
            } catch (Exception ex) {
                Inspector.showException(ex);
            }
            if (view != null) {
                view.commitState(ps);
                changed = true;
            }

        } catch (Exception ex) {
        }

        ignoreEvents = false;
        // Unbinds the property editor from the state and context after each handled change.
        if (pe instanceof CmtPropertyEditor)
            ((CmtPropertyEditor)pe).setPropertyState(null);
        if (pe instanceof CmtPropertyEditor2)
            ((CmtPropertyEditor2)pe).setContext(null);
    } // handleItemChanged()

////////////////////////////////////////////////////////////////////////////////////////////

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // If here, this editor is used to edit a non-readonly property
        if (value instanceof CmtPropertyState) {
            ps = (CmtPropertyState)value;
            if (ps.isReadOnly()) {
                // Read-only states get no editor component.
                return null;
            }

            changed = false;

            // Must be set before setModel and setSelectedItem, which can fire item events.
            ignoreEvents = true;

            editState = 0;

            PropertyValueComboModel model = new PropertyValueComboModel(ps);
            combo.setModel(model);
            combo.setFont(table.getFont());
            this.value = ps.getValue();
            this.valueText = ps.getValueText();
            // pe must already be set through setPropertyEditor, because it is used here without a
            // null check.
            pe.setValue(this.value);
            if (pe instanceof CmtPropertyEditor)
                ((CmtPropertyEditor)pe).setPropertyState(ps);
            if (pe instanceof CmtPropertyEditor2)
                if (view != null)
                    ((CmtPropertyEditor2)pe).setContext(view.getContext());

            int selectedIndex = 0;
            if (valueText != null) {
                combo.setSelectedItem(valueText);
            }
        }

        Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

        // Setup is done, so user selections from now on reach handleItemChanged.
        ignoreEvents = false;

        return comp;
    }

    public PropertyValueChoiceEditor(InspectorView view) {
        super(view, new JComboBox());

        // editorComponent is the combo passed to the superclass constructor.
        combo = (JComboBox) editorComponent;

        combo.setRenderer(new PropertyValueComboRenderer());
        combo.addItemListener(new ChoiceItemListener(this));
        combo.addKeyListener(new EscapeKeyAdapter(this));
    } // PropertyValueChoiceEditor()

}
