package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

// Shows a delegate editor component in the table cell and opens the
// property's custom editor in a dialog.
public class PropertyValueOutEditor extends PropertyValueEditor {
    static final String TRACE_PREFIX = "PropValOut";
    static final int MODE_CANCEL = 1;
    static final int MODE_COMMIT = 2;
    /**
     * Blocks a second openEdit while one is still running. It is cleared even when opening fails.
     */
    boolean opening = false;

    boolean suppressed = false;

    // Editor components
    TableCellEditor baseEditor; // Delegate editor shown in the cell
    JTable table;
    OutEditorPanel editorWrapper; // Wraps the Base Editor structure

    // Value tracking with change detection by both value and value text
    Object originalValue;        // value on edit start
    String valueText;            // value text on edit start
    String commitMode;           // when "apply", a commit keeps the editor open

    PropertyChangeListener propertyListener;

    // Commits (mode true) or reverts (mode false) the edit.
    // @return true unless reading the edited value fails on commit
    static boolean commitFromEditor(PropertyValueOutEditor editor, boolean mode) throws CmtPropertyChangeException {
        return editor.commitEdit(mode);
    }

    // Does nothing here.
    public void endEdit(boolean commit) {
    }

/////////////////////////////////////////////////////////////////////////////////////////////

    // Returns true if editor pushed to model
    private boolean commitEdit(boolean mode) throws CmtPropertyChangeException {
        // On revert these stay null. The revert branch below then restores originalValue unless it
        // is already null.
        Object newValue = null;
        String newText = null;
        try {
            if (mode == true) {
                // Pickup property editor changes for committing below.
                if (pe instanceof CmtPropertyEditor2) // may throw an exception
                    ((CmtPropertyEditor2)pe).prepareCommit();
                newValue = pe.getValue();
                newText = pe.getAsText();
            }
        } catch (Exception ex1) {
            // A failure while reading the edited value aborts a commit. The editor stays bound and
            // the cell stays open.
            if (mode == true) {
                return false;
            } else {
                newValue = null;
                newText = null;
            }
        }

        // Same reference or equal values count as unchanged, and both nulls count as equal. An
        // unchanged value turns a commit into a no-op, with no commitState call.
        if (newValue != originalValue
            && (newValue == null || !newValue.equals(originalValue))) {

            if (mode == true) {
                try {
                    if (newValue == null) {
                        // A null value from the editor resets the property to its default.
                        ps.reset();
                    } else {
                        ps.setValue(newValue);
                        // Later apply commits compare against the last applied value.
                        originalValue = newValue;
                    }
                } catch (Exception ex) { // report property change errors
                    // Change and veto exceptions reach the caller. Any other exception is dropped.
                    if (ex instanceof CmtPropertyChangeException)
                        throw (CmtPropertyChangeException)ex;
                    if (ex instanceof PropertyVetoException)
                        throw new CmtPropertyChangeException(ex);
                } // try
            } else {
                // restore the original value
                try {
                    if (originalValue == null) {
                        ps.reset();
                    } else
                        ps.setValue(originalValue);
                } catch (Exception ex) {
                }
            } // if
        } else
            mode = false;

        // In apply mode the editor stays bound and the cell stays open.
        if (commitMode == "apply") {
            if (mode == true && view != null) {
                view.commitState(ps);
            }
            return true;
        }

        if (pe instanceof CmtPropertyEditor)
            ((CmtPropertyEditor)pe).setPropertyState(null);
        if (pe instanceof CmtPropertyEditor2)
            ((CmtPropertyEditor2)pe).setContext(null);

        if (mode == true && view != null)
            view.commitState(ps);

        // openEdit always fetches a fresh editor from the property.
        pe = null;

        // The cell editor is removed on revert as well as on commit.
        table.removeEditor();

        return true;
    } // commitEdit()

/////////////////////////////////////////////////////////////////////////////////////////////

    // Opens the property's custom editor in a dialog.
    public void openEdit() {
        if (opening)
            return;

        try {
            opening = true;
            pe = ps.getProperty().getEditor();

            // Locate a frame ancestor of the view
            Component ancestor = view;
            Container window = null;
            while (!(ancestor instanceof Frame) && ancestor != null) {
                ancestor = ancestor.getParent();
                if (window == null && ancestor instanceof Window)
                    window = (Container) ancestor;
            }

            // Capitalize name for dialog title
            String title = ps.getProperty().getName();
            boolean isCustom = false;
            // Names starting with "<" take the custom editor's text as their title and mark the
            // dialog custom.
            if (title.startsWith("<")) {
                title = pe.getCustomEditor().toString();
                isCustom = true;
            } // if
            // For example, "font" becomes "Font". An empty title throws here, the catch below
            // handles it, and no dialog is shown.
            title = title.substring(0, 1).toUpperCase() + title.substring(1);

            Component customEditor = pe.getCustomEditor();

            if (pe instanceof CmtPropertyEditor2) {
                ((CmtPropertyEditor2)pe).setContext(view.getContext());
                ((CmtPropertyEditor)pe).setPropertyState(ps);

                // Allow property editors to prepare before the dialog opens
                ((CmtPropertyEditor2)pe).prepareOpen();
            } else if (pe instanceof CmtPropertyEditor) {
                ((CmtPropertyEditor)pe).setPropertyState(ps);
            }

            // The editor gets the current value before the dialog shows it.
            pe.setValue(ps.getValue()); // establish current value

            PropertyDialog dialog = new PropertyDialog((Frame)ancestor,
                                                       title,
                                                       customEditor, isCustom);

            PropertyDialogActionListener listener = new PropertyDialogActionListener(this);
            dialog.addActionListener(listener);
            // The listener is attached only while the dialog is visible.
            dialog.setVisible(true);
            dialog.removeActionListener(listener);
            if (ancestor != null)
                ((Frame)ancestor).toFront();
            table.requestFocus(); // give keyboard focus back to table
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        opening = false;
    } // openEdit()

/////////////////////////////////////////////////////////////////////////////////////////////

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // While suppressed, no editor component is produced.
        if (suppressed) {
            return null;
        }
        // The editor bound here is whichever one is still held from before. openEdit replaces it.
        ps = (CmtPropertyState)value;
        originalValue = ps.getValue();
        valueText = ps.getValueText();
        if (pe instanceof CmtPropertyEditor)
            ((CmtPropertyEditor)pe).setPropertyState(ps);
        if (pe instanceof CmtPropertyEditor2)
            ((CmtPropertyEditor2)pe).setContext(view.getContext());

        // The delegate builds the visible component, and the wrapper holds it.
        Component editor = baseEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
        editorWrapper.setComponent(editor);
        return editorWrapper;
    } // getTableCellEditorComponent()

/////////////////////////////////////////////////////////////////////////////////////////////

    public Object getCellEditorValue() {
        return baseEditor.getCellEditorValue();
    }

    public void setBaseEditor(TableCellEditor delegate) { // delegate editor for holding components
        this.baseEditor = delegate;
    }

    public Component getComponent() {
        return editorWrapper;
    }

    /**
     * This returns the property state itself, not its value.
     */
    public Object getValue() {
        return ps;
    }

/////////////////////////////////////////////////////////////////////////////////////////////

    public PropertyValueOutEditor(InspectorView view, JTable table) {
        super(view);
        this.table = table;
        editorWrapper = new OutEditorPanel(this);
    }

    /**
     * Key listeners are neither added nor removed by this editor.
     */
    public void removeKeyListener(final KeyListener keyListener) {
    }

    public void addKeyListener(final KeyListener keyListener) {
    }

} // end of class PropertyValueOutEditor
