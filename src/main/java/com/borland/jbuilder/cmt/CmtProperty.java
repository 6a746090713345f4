package com.borland.jbuilder.cmt;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMethod;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

/**
 * A property of a component, as its BeanInfo describes it.
 */
public interface CmtProperty extends CmtFeature {
  /**
   * The type comes back as a JotClass, not a java.lang.Class, and the read and write methods come
   * back as JotMethods.
   */
  JotClass getType();
  JotMethod getReadMethod();
  JotMethod getWriteMethod();
  boolean isReadable();
  boolean isWritable();
  boolean isBound();
  boolean isConstrained();
  boolean isEventRegistration();
  /**
   * The editor can be replaced through setPropertyEditor.
   */
  PropertyEditor getEditor();
  void setPropertyEditor(PropertyEditor editor);
  PropertyDescriptor getDescriptor();
}
