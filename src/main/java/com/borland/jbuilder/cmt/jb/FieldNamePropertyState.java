package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

/**
 * The pseudo property "name" of a subcomponent: its field name; setting it renames the field and
 * every use of it in the source.
 */
public class FieldNamePropertyState implements CmtPropertyState {
  /**
   * Used both as this feature's name and as the property-change name; it differs from the display
   * name "name".
   */
  static final String NAME = "<name>";
  JbSubcomponent subcomponent;
  CmtProperty property;

  public FieldNamePropertyState(JbSubcomponent subcomponent) {
    this.subcomponent = subcomponent;
    this.property = new FieldNameProperty(subcomponent.outerComponent);
  }

  public CmtProperty getProperty() {
    return property;
  }

  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public CmtPropertySetting getPropertySetting() {
    // The field name is held by the declaration itself, not by a call in the source, so there is
    // no setting.
    return null;
  }

  public Object getValue() {
    return subcomponent.getName();
  }

  public void setValue(Object value) {
    setValue(value, true);
  }

  /**
   * A name that is not a Java identifier, or is already taken, is refused.
   */
  public void setValue(Object value, boolean modifyUI) {
    // Null counts as an empty name, and blanks around the name are dropped before any check.
    String name = value == null ? "" : value.toString().trim();
    // The same name (after trimming) changes nothing and fires nothing; without this the name
    // would be refused as taken by this subcomponent itself.
    if (name.equals(subcomponent.getName()))
      return;
    if (!JotNames.isValidIdentifier(name))
      throw new CmtPropertyChangeException(MessageCatalog.getString(26));
    if (subcomponent.outerComponent.getSubcomponent(name) != null)
      throw new CmtPropertyChangeException(MessageCatalog.getString(25));
    // The old name must be read before the rename so that the event carries both names.
    String old = subcomponent.getName();
    subcomponent.outerComponent.renameSubcomponent(subcomponent, name);
    subcomponent.firePropertyChange(NAME, old, name);
  }

  public void setDefaultValue(Object value) {
  }

  public String getValueText() {
    return subcomponent.getName();
  }

  public void setValueText(String text) {
    setValue(text);
  }

  public String getValueSource() {
    return subcomponent.getName();
  }

  public void setValueSource(String source) {
    setValue(source);
  }

  public boolean isDefault() {
    return false;
  }

  public boolean isReadOnly() {
    // A subcomponent with no outer component cannot be renamed.
    return subcomponent.outerComponent == null || subcomponent.outerComponent.isReadOnly();
  }

  public boolean isPseudoPropertyState() {
    return true;
  }

  public void reset() {
  }

  public void triggerPropertyChange() {
  }

  static class FieldNameProperty extends JbFeature implements CmtProperty {
    FieldNameProperty(JbComponent owner) {
      super(owner, NAME);
    }
    public String getDisplayName() { return "name"; }
    public String getShortDescription() { return MessageCatalog.getString(24); }
    /**
     * Null when there is no owner to resolve the class through.
     */
    public JotClass getType() { return owner == null ? null : owner.context.getPackages().getClass("java.lang.String", 1); }
    public JotMethod getReadMethod() { return null; }
    public JotMethod getWriteMethod() { return null; }
    public boolean isReadable() { return true; }
    public boolean isWritable() { return true; }
    public boolean isBound() { return false; }
    public boolean isConstrained() { return false; }
    public boolean isEventRegistration() { return false; }
    public PropertyEditor getEditor() { return null; }
    public void setPropertyEditor(PropertyEditor editor) { }
    public PropertyDescriptor getDescriptor() { return null; }
  }
}
