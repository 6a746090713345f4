package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

/**
 * A value edited inside a custom editor (a colour of a border, its width...) as if it were a
 * property, so the inspector's cell editors can edit it. The value lives in its property editor;
 * nothing is written to the source until the custom editor builds its own value.
 */
public class EditorPropertyState implements CmtPropertyState, CmtProperty {
  CmtSubcomponent subcomponent;
  PropertyEditor editor;
  String name;
  DesignerViewer viewer;

  public EditorPropertyState(CmtSubcomponent subcomponent, PropertyEditor editor, String name,
                             DesignerViewer viewer) {
    this.subcomponent = subcomponent;
    this.editor = editor;
    this.name = name;
    this.viewer = viewer;
    // A CmtPropertyEditor is given this state, so it can reach the subcomponent.
    if (editor instanceof CmtPropertyEditor)
      ((CmtPropertyEditor)editor).setPropertyState(this);
  }

  public void setName(String name) {
    this.name = name;
  }

  // CmtPropertyState

  public CmtProperty getProperty() {
    // This one object is both the state and its property.
    return this;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public CmtPropertySetting getPropertySetting() {
    // There is no setting, because nothing of this value is in the source.
    return null;
  }

  public Object getValue() {
    return editor.getValue();
  }

  public void setValue(Object value) {
    editor.setValue(value);
  }

  public void setValue(Object value, boolean modifyUI) {
    // modifyUI is ignored.
    editor.setValue(value);
  }

  /**
   * No default is kept, so isDefault stays false and reset does nothing.
   */
  public void setDefaultValue(Object value) {
  }

  public String getValueText() {
    return editor.getAsText();
  }

  public void setValueText(String text) {
    // An IllegalArgumentException from the editor passes straight to the caller.
    editor.setAsText(text);
  }

  public String getValueSource() {
    return editor.getJavaInitializationString();
  }

  /**
   * Source cannot be set here; it always comes from the editor.
   */
  public void setValueSource(String source) {
  }

  public boolean isDefault() {
    return false;
  }

  public boolean isReadOnly() {
    return false;
  }

  public boolean isPseudoPropertyState() {
    return true;
  }

  public void reset() {
  }

  public void triggerPropertyChange() {
  }

  // CmtProperty

  public PropertyEditor getEditor() {
    return editor;
  }

  public void setPropertyEditor(PropertyEditor editor) {
    // Unlike the constructor, this does not call setPropertyState on the new editor.
    this.editor = editor;
  }

  /**
   * There is no type or read or write method, because no bean stands behind this value.
   */
  public JotClass getType() {
    return null;
  }

  public JotMethod getReadMethod() {
    return null;
  }

  public JotMethod getWriteMethod() {
    return null;
  }

  public boolean isReadable() {
    return true;
  }

  public boolean isWritable() {
    return true;
  }

  public boolean isBound() {
    return false;
  }

  public boolean isConstrained() {
    return false;
  }

  public boolean isEventRegistration() {
    return false;
  }

  public PropertyDescriptor getDescriptor() {
    return null;
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return name;
  }

  public String getShortDescription() {
    return name;
  }

  public boolean isHidden() {
    return false;
  }

  public boolean isExpert() {
    return false;
  }

  public CmtComponent getComponent() {
    // Null when there is no subcomponent.
    return subcomponent != null ? subcomponent.getComponent() : null;
  }

  /**
   * Shows the edited text, so lists and cells render the value.
   */
  public String toString() {
    return getValueText();
  }
}
