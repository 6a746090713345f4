package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtEventState;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;

import java.awt.Container;
import java.awt.Dialog;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Stands for a column that has no field in the module's source (a column the data set made from
 * its query): its property states read the live column, and nothing is written. A column becomes a
 * real subcomponent (DSColumn.attach) on its first changed property.
 */
final class ColumnWrapper implements CmtSubcomponent {
  DSColumn desc;
  Column column;
  /**
   * One State per property name, made on first request and then kept, so a given name always
   * returns the same state.
   */
  HashMap states = new HashMap();

  ColumnWrapper(DSColumn desc, Column column) {
    this.desc = desc;
    this.column = column;
  }

  /** A property of the live column read through its get or is method. */
  final class State implements CmtPropertyState {
    String name;

    State(String name) {
      this.name = name;
    }

    /**
     * The Column getter for the property: getX first, then isX, else null. For example, dataType
     * reads getDataType(). An empty name fails at charAt(0).
     */
    Method reader() {
      String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
      try {
        return Column.class.getMethod("get" + cap, new Class[0]);
      }
      catch (NoSuchMethodException ex) {
        try {
          return Column.class.getMethod("is" + cap, new Class[0]);
        }
        catch (NoSuchMethodException ex2) {
          return null;
        }
      }
    }

    public CmtProperty getProperty() { return null; }
    public CmtSubcomponent getSubcomponent() { return ColumnWrapper.this; }
    public CmtPropertySetting getPropertySetting() { return null; }

    /**
     * Null both when Column has no getter and when the call throws, so a missing value and a
     * failed read look the same.
     */
    public Object getValue() {
      Method m = reader();
      if (m == null)
        return null;
      try {
        return m.invoke(column, new Object[0]);
      }
      catch (Exception ex) {
        return null;
      }
    }

    /**
     * Writes are refused because the column has no field in the source to hold them. The other
     * setters either end here or throw the same way.
     */
    public void setValue(Object value) {
      throw new DSImplException(name);
    }

    public void setValue(Object value, boolean modifyUI) {
      setValue(value);
    }

    public void setDefaultValue(Object value) {}

    public String getValueText() {
      Object v = getValue();
      return v != null ? v.toString() : null;
    }

    public void setValueText(String text) {
      setValue(text);
    }

    public String getValueSource() { return null; }

    public void setValueSource(String source) {
      throw new DSImplException(name);
    }

    /**
     * Default, read-only and pseudo: the state stands for a value that the source never sets.
     */
    public boolean isDefault() { return true; }
    public boolean isReadOnly() { return true; }
    public boolean isPseudoPropertyState() { return true; }
    public void reset() {}
    public void triggerPropertyChange() {}
  }

  public String getName() { return column.getColumnName(); }
  public String getSourceName() { return null; }
  public void setName(String name) {}
  public int getScope() { return 0; }
  public void setScope(int scope) {}

  public CmtComponent getComponent() { return null; }

  /**
   * Takes the outer component from the data set the column belongs to, so the parent must have a
   * component.
   */
  public CmtComponentSource getOuterComponent() {
    return desc.getParent().getComponent().getOuterComponent();
  }

  /**
   * All three types are the module's column class, which is null when no field of the module is a
   * Column.
   */
  public JotClass getComponentType() { return desc.module.columnClass; }
  public JotClass getDeclaredClass() { return desc.module.columnClass; }
  public JotClass getLiveClass() { return desc.module.columnClass; }
  public void setLiveClass(String className) {}

  public Object getLiveInstance() { return column; }
  public Object getLiveInstance(boolean execute) { return column; }
  public void setLiveInstance(Object liveInstance) {}
  public void releaseLiveInstance() {}
  public void release() {}
  public Container getAsContainer() { return null; }
  public void setAsContainer(Container container) {}

  public JotExpression getInitializer() { return null; }
  public void setInitializer(String source) {}
  public void setAssignment(String source) {}
  public void addImport(String type) {}

  public CmtMethodSource getInitMethod() { return null; }
  /**
   * Returns empty arrays rather than null, so callers can loop over the result without a check.
   */
  public CmtMethodCall[] getMethodCalls() { return new CmtMethodCall[0]; }

  public CmtPropertyState[] getPropertyStates() {
    return (CmtPropertyState[])states.values().toArray(new CmtPropertyState[states.size()]);
  }

  public CmtPropertyState getPropertyState(String name) {
    State s = (State)states.get(name);
    if (s == null) {
      s = new State(name);
      states.put(name, s);
    }
    return s;
  }

  public CmtPropertyState getDefaultPropertyState() { return null; }
  public void addPropertyState(CmtPropertyState propertyState) {}
  public void removePropertyState(CmtPropertyState propertyState) {}
  public CmtPropertySetting addPropertySetting(CmtProperty prop, String value) { return null; }
  public CmtPropertySetting getPropertySetting(String methodName) { return null; }
  public void removePropertySetting(String setName) {}

  public CmtEventState[] getEventStates() { return new CmtEventState[0]; }
  public CmtEventState getEventState(String name) { return null; }
  public CmtEventState getDefaultEventState() { return null; }

  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
  public void addPropertyChangeListener(PropertyChangeListener listener) {}
  public void removePropertyChangeListener(PropertyChangeListener listener) {}

  public Dialog getCustomizerDialog() { return null; }
  public void setCustomizerDialog(Dialog dialog) {}
  public boolean isNeedsSerialize() { return false; }
  public void setNeedsSerialize(boolean dirty) {}
  public void serialize() {}

  public CmtSubcomponent copy(CmtComponentSource target, HashMap newSubs, boolean createSubs) { return null; }
}
