package com.borland.jbuilder.dmm.dataset;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.Description;

import java.beans.PropertyVetoException;

/**
 * The base of every element of a data module's description: a subcomponent of the module's
 * source whose properties are read from its live instance and written back to jbInit().
 */
public abstract class DSDescription implements Description {
  DSDescription parent;
  DSDataModule module;
  CmtSubcomponent component;

  /**
   * A column description starts without a component; setComponent attaches one later.
   */
  DSDescription(DSRow row) {
    this.parent = row;
    this.module = row.module;
  }

  DSDescription(DSDataModule module, CmtSubcomponent component) {
    // Top-level elements hang directly off the module.
    this.parent = module;
    this.module = module;
    this.component = component;
  }

  public DSDescription getParent() {
    return parent;
  }

  public CmtSubcomponent getComponent() {
    return component;
  }

  void setComponent(CmtSubcomponent component) {
    this.component = component;
  }

  CmtComponentSource getOuterComponent() {
    return component.getOuterComponent();
  }

  Object getLiveInstance() {
    return component.getLiveInstance();
  }

  public String getName() {
    return component.getName();
  }

  public void setName(String name) {
    // A null or unchanged name does nothing. A rename goes through the outer component, so the
    // field is renamed in the source.
    if (name != null && !name.equals(getName()))
      getOuterComponent().renameSubcomponent(component, name);
  }

  /** Writes the property through its state: the live instance and the setter call in jbInit(). */
  void storeProperty(String name, Object value) {
    CmtPropertyState p = component.getPropertyState(name);
    // A property the class does not have is an error, not a silent skip.
    if (p == null)
      throw new DSImplException(name);
    p.setValue(value);
  }

  void storeIntProperty(String name, int value) {
    storeProperty(name, new Integer(value));
  }

  void storeBooleanProperty(String name, boolean value) {
    storeProperty(name, value ? Boolean.TRUE : Boolean.FALSE);
  }

  /** Writes the Java text of the property's value as the setter's argument in jbInit(). */
  void storePropertySource(String name, String source) {
    CmtPropertyState p = component.getPropertyState(name);
    if (p == null)
      throw new DSImplException(name);
    p.setValueSource(source);
  }

  Object getProperty(String name) {
    CmtPropertyState p = component.getPropertyState(name);
    // A missing property reads as null, whereas writing to one throws.
    return p != null ? p.getValue() : null;
  }

  int getIntProperty(String name) {
    Object v = getProperty(name);
    // A null or non-numeric value reads as 0.
    return v instanceof Number ? ((Number)v).intValue() : 0;
  }

  boolean getBooleanProperty(String name) {
    return Boolean.TRUE.equals(getProperty(name));
  }

  static void setSubcomponentProperty(CmtSubcomponent c, String name, Object value) throws PropertyVetoException {
    CmtPropertyState p = c.getPropertyState(name);
    if (p == null)
      throw new DSImplException(name);
    try {
      p.setValue(value);
    }
    catch (CmtPropertyChangeException ex) {
      // A veto wrapped by the property state is unwrapped, so callers see the
      // PropertyVetoException. Any other failure propagates unchanged.
      if (ex.getException() instanceof PropertyVetoException)
        throw (PropertyVetoException)ex.getException();
      throw ex;
    }
  }

  /**
   * Adds a field of the class to the module; with a count, it is named after the class and the
   * count (queryDataSet2), else the first free such name is taken.
   */
  static CmtSubcomponent createSubcomponent(CmtComponentSource source, String className, String count) {
    String name = null;
    if (count != null) {
      String base = className.substring(className.lastIndexOf('.') + 1);
      name = Character.toLowerCase(base.charAt(0)) + base.substring(1) + count;
    }
    CmtSubcomponent c = source.addSubcomponent(className, name, 1);
    // When the numbered name is taken, a generated name is tried instead. If both attempts fail,
    // the call throws.
    if (c == null && name != null)
      c = source.addSubcomponent(className, null, 1);
    if (c == null)
      throw new DSImplException(className);
    return c;
  }

  public String toString() {
    return getName();
  }
}
