/*
 * A text-field cell editor for property values. The field is filled from the property editor's
 * text when editing starts. stopCellEditing parses the text with setAsText, compares the result
 * with the value captured at start, writes it into the state and commits through the view.
 * cancelCellEditing restores the start value only in live-update mode. Both paths unbind the
 * property editor from the state and context, and the listeners added in the constructor route
 * keys, Enter and mouse releases back into this editor.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

// Property value cell editor that edits the value as text.
public class PropertyValueTextEditor extends PropertyValueEditor {
    protected boolean editable = true;
    protected boolean enabled = true;
    protected JTextField textField;
    protected boolean liveUpdate = false; // when set, cancelling restores the initial value
    /**
     * Compared by reference first and then with equals to decide whether anything changed.
     */
    protected Object initialValue;
    protected String initialText;

    public void cancelCellEditing() {
        if (liveUpdate) {
            // A null start value is restored with reset instead of setValue(null).
            if (initialValue == null) {
                ps.reset();
            } else {
                try {
                    ps.setValue(initialValue);
                } catch (Exception pve) {
                }
            } // if
        }

        if (pe instanceof CmtPropertyEditor)
            ((CmtPropertyEditor)pe).setPropertyState(null);
        if (pe instanceof CmtPropertyEditor2)
            ((CmtPropertyEditor2)pe).setContext(null);
        // Listeners are notified only after the state has been restored.
        super.cancelCellEditing();
    } // cancelCellEditing()

    public boolean stopCellEditing() {
        boolean shouldCancel = false;
        boolean hasChanged = false;

        try {
            // Clears any message left in the status view before parsing the text.
            Browser.getActiveBrowser().getStatusView().setText(""); // clear the status message

            // prepareCommit runs before the text is read, and any exception it throws is treated
            // like a parse failure.
            if (pe instanceof CmtPropertyEditor2)
                ((CmtPropertyEditor2)pe).prepareCommit();

            String text = textField.getText();
            String item = text;

            pe.setAsText(item);
        } catch (Exception ex) {
            // On a parse failure nothing is written, but editing still stops below and the old
            // value stays in place.
            shouldCancel = true;
        }

        if (!shouldCancel) {
            Object newValue = pe.getValue();
            // Example: an initial value of Integer 5 and a parsed, separately created Integer 5
            // are equal, so nothing changes. A null result after a non-null initial value counts
            // as a change and resets the state.
            hasChanged = newValue != initialValue
                && (newValue == null || !newValue.equals(initialValue));

            if (hasChanged) {
                if (newValue == null) {
                    ps.reset();
                } else {
                    try {
                        ps.setValue(newValue);
                    } catch (Exception ex) { // report property change errors
                        Inspector.showException(ex);
                    }
                }

                // The view is committed only when the value changed, even if setValue reported an
                // error.
                if (view != null)
                    view.commitState(ps);
            }

            if (pe instanceof CmtPropertyEditor)
                ((CmtPropertyEditor)pe).setPropertyState(null);
            if (pe instanceof CmtPropertyEditor2)
                ((CmtPropertyEditor2)pe).setContext(null);
        } // if

        // Returns the superclass result, which is true once editing has stopped.
        boolean stopped = super.stopCellEditing();

        // true once editing has stopped
        return stopped;
    } // stopCellEditing()

    protected void textFieldMouseEvent(final MouseEvent evt) {
    }

    protected void textFieldActionPerformed() {
        stopCellEditing();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        try {
            Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

            // value must be a CmtPropertyState, or the cast throws and the catch below returns
            // null.
            ps = (CmtPropertyState)value;
            initialValue = ps.getValue();

            initialText = "";
            try {
                // The text comes from the property editor's current value, which this method does
                // not load from ps; if getAsText fails, the text stays empty.
                initialText = pe.getAsText();
            } catch (Exception ex) {
            }

            textField.setText(initialText);
            textField.setEditable(isEditable());

            // Selecting all the text makes typing replace the old value.
            if (isEditable())
                textField.selectAll();
            textField.setEnabled(isEnabled());

            return comp;
        } catch (Exception ex) {
            // Any failure is printed with its row, column and value, and the cell gets no editor.
            System.err.println(ex + " for row=" + row + ",col=" + column + " value=" + value);
            return null;
        }
    } // end of method getTableCellEditorComponent(javax.swing.JTable,java.lang.Object,boolean,int,int)

////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isEditable() {
        return editable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

////////////////////////////////////////////////////////////////////////////////////////////

    public PropertyValueTextEditor(InspectorView view) {
        super(view, new JTextField());
        // getComponent returns the text field passed to the superclass constructor.
        textField = (JTextField) getComponent();
        textField.addKeyListener(new HelpKeyListener(this));
        textField.addActionListener(new NoOpActionListener());
        textField.addKeyListener(new EnterKeyListener(this));
        textField.addMouseListener(new TextFieldMouseListener(this));
    }

    public static PropertyValueTextEditor getInstance(InspectorView view) {
        // Returns a new editor on each call.
        return new PropertyValueTextEditor(view);
    }

} // end of class PropertyValueTextEditor
