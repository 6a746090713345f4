package com.borland.primetime.ui;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders the fields of KeyEvent by name for the key code combo.
 */
class FieldNameComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    // Anything that is not a Field throws ClassCastException. String.compareTo sorts uppercase
    // names before lowercase ones.
    return ((Field)o1).getName().compareTo(((Field)o2).getName());
  }
}
