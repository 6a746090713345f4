// Stands in for the maker's com.borland.jbcl.layout.PaneConstraints (library not available):
// where a component goes in a PaneLayout: it takes the given proportion of the area of the
// component named splitComponentName, on the given side of it ("Root" for the first component).
package com.borland.jbcl.layout;

import java.io.Serializable;

public class PaneConstraints implements Cloneable, Serializable {
  public static final String TOP = "Top";
  public static final String BOTTOM = "Bottom";
  public static final String LEFT = "Left";
  public static final String RIGHT = "Right";
  public static final String ROOT = "Root";

  public String name;
  public String splitComponentName;
  public String position;
  public float proportion;

  public PaneConstraints() {
  }

  public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
    this.name = name;
    this.splitComponentName = splitComponentName;
    this.position = position;
    this.proportion = proportion;
  }

  public Object clone() {
    return new PaneConstraints(name, splitComponentName, position, proportion);
  }

  public String toString() {
    return "PaneConstraints[" + name + "," + splitComponentName + "," + position + "," + proportion + "]";
  }
}
