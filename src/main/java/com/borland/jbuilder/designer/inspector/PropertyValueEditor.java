/*
 * The base cell editor for inspector value cells. It holds the view, the java.beans property
 * editor and the property state that subclasses use while they edit. Each constructor makes a
 * single click start editing. The view-only constructor installs a read-only text field.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

import java.beans.PropertyEditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public abstract class PropertyValueEditor extends DefaultCellEditor {
    static final int FIRST_LEVEL = 1;
    static final int SECOND_LEVEL = 2;
    protected InspectorView view;
    /**
     * Set through setPropertyEditor; subclasses convert values through it with setAsText,
     * getAsText and getValue.
     */
    protected PropertyEditor pe;
    protected CmtPropertyState ps;
    /**
     * PropertyValueTextEditor declares a field with the same name, which hides this one inside
     * that class.
     */
    protected String initialText;

    // Returns the given editor unchanged
    PropertyEditor resolveEditor(PropertyEditor standardEditor) {
        return standardEditor;
    }

    public void setPropertyEditor(PropertyEditor propertyEditor) {
        this.pe = propertyEditor;
    }

    // Returns the given state unchanged
    CmtPropertyState resolveState(CmtPropertyState state) {
        return state;
    }

    public void setPropertyState(CmtPropertyState propertyState) {
        this.ps = propertyState;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    public InspectorView getView() {
        return view;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    public PropertyValueEditor(final InspectorView view, final JComboBox combo) {
        super(combo);
        this.view = view;
        // Editing starts on one click instead of the default count of the delegate component.
        setClickCountToStart(1);
    }

    public PropertyValueEditor(final InspectorView view, final JTextField textField) {
        super(textField);
        setClickCountToStart(1);
        this.view = view;
    }

    public PropertyValueEditor(final InspectorView view) {
        super(new JTextField());
        this.view = view;
        // editorComponent holds the text field passed to super, so the cast always succeeds.
        JTextField textField = (JTextField)editorComponent;
        textField.setEditable(false);
        setClickCountToStart(1);
    }
} // end of class PropertyValueEditor
