/*
 * Supplies the English user-interface text for the CORBA setup screens. The texts form one string
 * array, assigned in the constructor to the inherited strings field, and each entry is identified
 * only by its position in that array. Because there are no keys, inserting, removing or reordering
 * an entry shifts every later position and changes what each lookup returns. Entries containing
 * {0}, {1} or {2} are message templates whose placeholders are filled with arguments when they are
 * formatted.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Several consecutive sentences end with a trailing space so that they read correctly when
    // appended one after another into a single paragraph. Repeated texts such as 'Error' and 'n'
    // sit at separate positions, so each copy must stay.
    strings = new String[]{
      "You must enter a path where to find the idl compiler.",
      "You must enter a name for JBuilder to identify this configuration.",
      "Name is empty",
      "You must enter the idl compiler command (such as idl2java) and the output directory option (such as -j).",
      "IDL compiler command:",
      "i",
      "CORBA configurations consist of information about an ORB vendor's tools and ",
      "classes.  JBuilder uses this to construct command lines for building CORBA source files, ",
      "for project classpaths and to locate tools.  ",
      "The IDL compiler command and output directory option are pre-defined for VisiBroker and OrbixWeb.",
      "<No Library>",
      "Configuration not complete",
      "Command option for output directory:",
      "c",
      "Add a VisiBroker Smart Agent item to the Tools menu",
      "V",
      "The Tool Path setting is not a valid path.",
      "The Tool Path setting is not a valid VisiBroker install location.",
      "Edit...",
      "Edit Configuration",
      "e",
      "The Tool Path setting is empty.  JBuilder assumes the ORB tools are on the environment PATH.",
      "Warning",
      "Choose a CORBA configuration as the default for new projects.  ",
      "Each configuration provides a location of an ORB vendor's tools, classes and information for compiling IDL.  ",
      "Press the Edit button to edit an existing configuration.  ",
      "To create a new configuration, select None and press the New button.",
      "New...",
      "New Configuration",
      "n",
      "None",
      "Make this configuration ORB the default for the Java VM.",
      "j",
      "Error",
      "Error writing to project",
      "Apply this configuration to the current project.",
      "a",
      "CORBA Setup",
      "CORBA",
      "Select a different library",
      "Error",
      "Invalid Smart Agent Port",
      "The Smart Agent port must be between {0} and {1}. The default value is {2}.",
      "Unable to read {0}.",
      "Unable to write {0}.",
      "Select configuration",
      "Name for this configuration:",
      "n",
      "Path for ORB tools:",
      "p",
      "orb.properties",
      "Unable to write to {0}.  You may not have write permission to this file and directory.",
      "Library for projects:",
      "VisiBroker Smart Agent",
      "SmartAgent port:",
      "S"
    };
  }
}
