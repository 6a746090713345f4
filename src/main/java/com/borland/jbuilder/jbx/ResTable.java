package com.borland.jbuilder.jbx;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The texts of the bean designer, read by position through MessageBundle. Entries must never be
 * inserted, removed or reordered; empty entries are unused positions. Entries with {0} or {1} are
 * message patterns. Translations must keep the same count and order.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // IconPage reads 12 for its name, 66 for the generate button and 69 + i for the four icon
    // labels. It reads 73 for the chooser title, 74 for the icon panel and 75 for the hint.
    // Entries 69 to 72 must stay in the order color 16x16, color 32x32, mono 16x16, mono 32x32,
    // which matches the icon fields. Entry 148 takes both {0} and {1}.
    strings = new String[] {
      "AWT events", "Add", "", "Add Property...",
      "", "Add Another", "", "",
      "", "", "", "",
      "BeanInfo", "Bean", "BeanInfo", "",
      "Bean name:", "Designs the properties, events and BeanInfo of a JavaBean", "Bean", "Binding",
      "Binding:", "bound", "", "Cancel",
      "The type {0} cannot be found.", "", "Remove serialization support from this bean?", "constrained",
      "Create Custom Editor...", "Create Custom Event...", "Component class name:", "Custom events",
      "", "", "<default>", "",
      "Description", "Description:", "Display Name", "Display name:",
      "", "Editor", "Editor", "Editor data",
      "Editor:", "Editor name:", "Property Editors", "String list",
      "String tag list", "Integer tag list", "Custom editor component", "Editor type:",
      "", "", "", "",
      "", "Events", "New Event", "Event name:",
      "Listener methods, separated by commas:", "Expose through BeanInfo", "Expose", "Check an event to write or remove its code.",
      "Fire these events", "Listen for these events", "Generate BeanInfo", "",
      "Help", "Color 16x16 icon:", "Color 32x32 icon:", "Mono 16x16 icon:",
      "Mono 32x32 icon:", "Choose Icon", "Icons", "Only exposed properties appear in the BeanInfo.",
      "", "Import Property Editor...", "Import Property Editor", "Editor class:",
      "{0} is not a property editor.", "Value", "", "The component class name is not a valid identifier.",
      "The editor name is not a valid identifier.", "", "", "Every item needs a value.",
      "Every item needs a Java initialization string.", "{0} is not a valid Java identifier.", "Every item needs a name.", "Every list item needs text.",
      "{0} is not a valid type name.", "Java Initialization String", "", "BeansExpress",
      "", "", "", "",
      "Methods", "(in remote interface)", "Business methods of the bean class and the methods of its remote interface. Double-click a bean method to add it to the remote interface.", "Add All to Remote",
      "Adds the missing bean methods to the remote interface", "Edit", "Shows the method in the editor", "Name",
      "item", "New Property Editor", "Removes the method from its class", "",
      "New Property", "item", "The component class name must differ from the editor name.", "",
      "", "", "", "",
      "The file holds no class that can be shown as a bean.", "No name was given.", "none", "",
      "", "OK", "Use only core JDK classes", "General",
      "A BeanInfo class already exists. Overwrite it?", "An editor class of that name already exists. Overwrite it?", "The event class already exists. Overwrite it?", "The event and listener classes already exist. Overwrite them?",
      "The listener interface already exists. Overwrite it?", "Package:", "Properties", "Property Data",
      "A property named {0} already exists.", "The inherited property {0} has another type.", "Override the inherited property {0}?", "Property name:",
      "The file is read-only.", "Getter", "Remove", "",
      "Remove the getter {0}?", "Stop listening for {0} events?", "Remove the property {0}?", "Remove",
      "Remove the setter {0}({1})?", "Stop firing {0} events?", "Name", "Property Type",
      "Serialization", "", "Item", "Superclass:",
      "Generate the component class", "Support serialization", "Swing events", "",
      "", "", "", "",
      "Type", "Type:", "Setter"
    };
  }
}
