/*
 * Orders JDI fields so that those declared directly in the given type come first, then by name,
 * ignoring case.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.Field;
import com.sun.jdi.Type;

import java.util.Comparator;

class FieldComparator implements Comparator {

  private final Type type;

  FieldComparator(Type type) {
    this.type = type;
  }

  public int compare(Object o1, Object o2) {
    Field field1 = (Field)o1;
    Field field2 = (Field)o2;
    boolean isField1InType = field1.declaringType().equals(type);
    if (isField1InType != field2.declaringType().equals(type)) {
      // A field of the type itself sorts before an inherited one whatever their names.
      return isField1InType ? -1 : 1;
    }
    return field1.name().compareToIgnoreCase(field2.name());
  }

}
