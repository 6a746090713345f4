/*
 * Pairs a display name and description with an archiver class; ordering and toString both use the
 * name, so sorted lists and combo boxes show choices by name.
 */
package com.borland.jbuilder.wizard.archive;

class ArchiverChoice implements Comparable {

  private String name;
  private String description;
  private Class archiverClass;

  /**
   * Compares this name with the other object's toString, so o may be any object, but a null o
   * throws.
   */
  public int compareTo(Object o) {
    return toString().compareTo(o.toString());
  }

  public String toString() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

  public Class getArchiverClass() {
    return archiverClass;
  }

  public ArchiverChoice(String name, String description, Class archiverClass) {
    this.name = name;
    this.description = description;
    this.archiverClass = archiverClass;
  }
}
