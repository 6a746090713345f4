package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotValue;

/**
 * A field of a class file.
 */
public class ClsField implements JotField {

  ClsClass declaringClass;
  String name;
  ClsIdentifier type;
  int modifiers;
  /**
   * Set only from a ConstantValue attribute while the class file is read.
   */
  Object constantValue;

  ClsField(ClsClass declaringClass, int modifiers, String name, ClsIdentifier type) {
    this.declaringClass = declaringClass;
    this.modifiers = modifiers;
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public JotType getType() {
    return type;
  }

  public String getFullName() {
    return declaringClass.getName() + "." + name;
  }

  public String getObjectName() {
    return declaringClass.getName();
  }

  public String getMemberName() {
    return name;
  }

  public int getModifiers() {
    return modifiers;
  }

  public JotClass getDeclaringClass() {
    return declaringClass;
  }

  /**
   * The constant value the class file gives the field; else, when the class
   * can be loaded, the value of the field in obj (null for a static field);
   * else a null value.
   */
  public JotValue getValue(Object obj) {
    // A class file constant wins and needs no class loading.
    if (constantValue != null) {
      return new ClsValue(constantValue, type.getName());
    }
    if (declaringClass.packages != null) {
      try {
        Class c = declaringClass.packages.loadClass(declaringClass.getName());
        java.lang.reflect.Field f = c.getDeclaredField(name);
        // Lets reflection read non-public fields.
        f.setAccessible(true);
        // An instance field needs obj; a null obj throws. Any failure in loading, lookup or access
        // ends in the null value below.
        return new ClsValue(f.get(obj), type.getName());
      }
      catch (Throwable t) {
        // not loadable: no value
      }
    }
    return new ClsValue(null, type.getName());
  }

  public String toString() {
    return type + " " + name;
  }
}
