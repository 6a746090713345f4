/*
 * Holds the wizard package's English user-interface strings as one array of 172 entries inside a
 * StringArrayResourceBundle subclass. The numbers that JbxWizards and PanelWizard pass to
 * ResourceStrings.get line up with positions in this array, counted from zero. For example, 136 is
 * "Panel Wizard" and 161 is "Superclass is not a Component", so the order of the entries carries
 * the meaning.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Only a constructor is defined, and it fills the inherited strings field.
 */
public class ResTable extends StringArrayResourceBundle {
  /**
   * The array is rebuilt on every instantiation and contains only literal text.
   */
  public ResTable() {
    // Rows hold four entries except the "Dialog Wizard" row, which holds three, so counting in
    // rows of four is off by one from index 51 on. Inserting or deleting an entry shifts every
    // later index. Entry 68 is "Generate header comments" and 69 is "o", the label and mnemonic
    // PanelWizard reads, and one added string before them would hand it the wrong pair. Repeated
    // texts such as "Dialog" at 46 and 47 are told apart only by position. One-letter entries are
    // consumed through charAt(0) as mnemonics, so each must stay non-empty.
    strings = new String[] {
      "Override abstract methods", "a", "Allow only JavaBeans", "j", 
      "Attributes", "Attributes:", "{0} = {1}", "Attributes", 
      "Base interface:", "Class Information", "BeanInfo:", "Problem encountered with BeanInfo", 
      "BeanInfo", "BeanInsight...", "BeanInsight", "Checks a JavaBean for complience with the JavaBeans specification", 
      "B", "Bean:", "Bean", "Name of new JavaBean:", 
      "Bound", "Cancel", "Super Interface type cannot be resolved", "Superclass type cannot be resolved", 
      "Class {0} is an interface", "Class {0} loaded successfully.", "Class name:", "c", 
      "Class {0} does not qualify as a JavaBean.", "Class {0} not found on classpath.", "Class not found: ", "Class {0} is not public", 
      "Class {0} is public", "Untitled", "Class Wizard", "Fill in the fields below to set the package, name, base class, and other options for the Java class which will be created.", 
      "Create a new Java class", "Close", "Constrained", "Invalid customizer found: {0}.", 
      "Customizer:", "Customizer", "Default constructor found", "Generate default constructor", 
      "d", "Name of new dialog:", "Dialog", "Dialog", 
      "Dialog Wizard", "Creates a new dialog box", "Fill in the fields below to set the package, name, base class, and other options for the dialog which will be created.", 
      "D", "Create a new dialog", "Property Editors", "Error", 
      "Event Sets:", "Event Sets", "Verified {0} Event Sets.", "Examination completed.", 
      "Examine Bean", "e", "Expert", "File {0} already exists in package {1}", 
      "Name of new frame:", "Frame", "Frame Wizard", "Fill in the fields below to set the package, name, base class, and other options for the frame which will be created.", 
      "Create a new frame", "Generate header comments", "o", "Generate main method", 
      "m", "Generate sample property", "g", "Help", 
      "Hidden", "Icons:", "16x16 color icon:", "32x32 color icon:", 
      "16x16 mono icon:", "32x32 mono icon:", "Implemented Interfaces:", "<Indexed>", 
      "Inheritance Hierarchy:", "Interface name:", "i", "Interface", 
      "Interface", "Interface Wizard", "Creates a new interface", "Fill in the fields below to set the package, name, base interface, and other options for the interface which will be created.", 
      "I", "Create a new interface", "Invalid base class name", "Invalid base interface name", 
      "Invalid class name", "Invalid interface name", "Invalid package name", "Bean", 
      "JavaBean", "JavaBean Wizard", "Creates a new JavaBean", "Fill in the fields below to set the package, name, base class, and other options for the JavaBean which will be created.", 
      "J", "Create a new JavaBean", "Select Bean...", "s", 
      "<none>", "Name", "New Class...", "Creates a new Java class", 
      "w", "Class", "Creates a new Java class", "C", 
      "Frame", "Creates a new frame", "F", "Panel", 
      "Creates a new panel", "P", "No attributes found.", "Class {0} not found.  No further diagnosis possible.", 
      "No customizer found.", "No default constructor found", "No Event Sets found.", "BeanInfo returns no PropertyDescriptors.", 
      "No PropertyDescriptors found.  No further diagnosis possible.", "No Property Editors found.", "Class {0} does not implement java.beans.Customizer", "Class {0} does not implement java.beans.PropertyEditor", 
      "Options", "Package:", "p", "Name of new panel:", 
      "Panel", "Panel Wizard", "Fill in the fields below to set the package, name, base class, and other options for the panel which will be created.", "Create a new panel", 
      "Properties:", "Properties", "Could not verify all PropertyDescriptors.", "Verified {0} PropertyDescriptors.", 
      "Could not verify all Property Editors.", "Property Editors:", "Verified {0} Property Editors.", "Public", 
      "u", "Getter", "BeanInsight Details", "BeanInsight Details: {0}", 
      "BeanInsight results", "\"Sample\"", "Select a base class", "Select a bean to examine:", 
      "Select a class", "Super Interface is final and cannot be extended", "Base class:", "b", 
      "Superclass is final and cannot be extended", "Superclass is not a JavaBean", "Superclass is not a Component", "Superclass does not descend from java.awt.Dialog", 
      "Superclass does not descend from java.awt.Frame", "Superclass is not an interface", "Type", "Property information obtained through Introspection.", 
      "Verified Customizer: {0}", "Verified Property Editor: {0}", "View Details...", "v", 
      "Setter" };
  }
}
