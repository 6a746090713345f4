/*
 * Orders JDI fields by name ignoring case, so "count" sorts before "Total"; non-Field arguments
 * throw ClassCastException.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.Field;

import java.util.Comparator;

//  FieldNameComparator.java

class FieldNameComparator
  implements Comparator {

  public int compare(final Object o1, final Object o2) {
    final Field field1 = (Field)o1;
    final Field field2 = (Field)o2;
    return field1.name().compareToIgnoreCase(field2.name());
  }

}
