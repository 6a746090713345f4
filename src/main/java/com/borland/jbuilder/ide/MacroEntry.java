/*
 * Holds one macro's name and description for the macro list, which shows each entry through
 * toString as the name, a dash, then the description.
 */
package com.borland.jbuilder.ide;

class MacroEntry {
  private String description;
  private String name;

  public String toString() {
    return getName() + " - " + getDesc();
  }

  public String getDesc() {
    return description;
  }

  public String getName() {
    return name;
  }

  public MacroEntry(CommandLineToolDialog dialog, String name, String description) {
    this.name = name;
    this.description = description;
  }

}
