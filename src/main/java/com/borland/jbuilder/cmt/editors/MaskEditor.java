package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.jb.JbPropertyState;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

/**
 * Property editor of a column's edit mask; the custom editor offers the masks that suit the
 * column's data type (the mask context).
 */
public class MaskEditor extends PropertyEditorSupport implements CmtPropertyEditor {
  protected String value;
  protected MaskCustomPropertyEditor customEditor;
  protected CmtPropertyState propertyState;

  public void setPropertyState(CmtPropertyState propertyState) {
    this.propertyState = propertyState;
    // Without a state the panel is dropped, and getValue falls back to the stored value.
    if (propertyState == null)
      customEditor = null;
  }

  /** The data type of the edited column; a string column when it is not known. */
  protected int getMaskContext() {
    // Only a live Column gives its type. No state, no subcomponent or another object counts as a
    // string column.
    Object live = propertyState != null && propertyState.getSubcomponent() != null ?
        propertyState.getSubcomponent().getLiveInstance() : null;
    return live instanceof Column ? ((Column)live).getDataType() : Variant.STRING;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    // Builds a new panel on each call, seeded with the current value. It replaces any earlier
    // panel as the source of getValue.
    customEditor = new MaskCustomPropertyEditor(value, getMaskContext());
    return customEditor;
  }

  /** The mask as the custom editor shows it, while there is one. */
  public Object getValue() {
    // Reads back what the user typed, so the stored value follows the panel while one exists.
    if (customEditor != null)
      value = customEditor.getMask();
    return value;
  }

  public void setValue(Object value) {
    this.value = (String)value;
    if (customEditor != null)
      customEditor.setMask(this.value);
    firePropertyChange();
  }

  public String getAsText() {
    Object v = getValue();
    return v != null ? v.toString() : "";
  }

  public void setAsText(String text) {
    setValue(text);
  }

  public String getJavaInitializationString() {
    // Goes through getValue so the source reflects text still in the panel.
    return JbPropertyState.quote((String)getValue());
  }
}
