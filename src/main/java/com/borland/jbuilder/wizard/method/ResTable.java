package com.borland.jbuilder.wizard.method;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  /**
   * Entries are read by position, and the WizardStrings number beside each is that position.
   * Inserting or reordering shifts every later lookup. Mnemonic entries are read only by their
   * first character. Entry 12 must keep its {0}, {1} and {2} placeholders.
   */
  static final String[] c_strings = {
    "A", // WizardStrings.0 Override All mnemonic
    "All abstract methods", // WizardStrings.1 Override All
    "Available methods:", // WizardStrings.2 Available Methods
    "M", // WizardStrings.3 Available Methods mnemonic
    "Could not find class ", // WizardStrings.4 Could not find class
    "All unimplemented abstract methods will be included when the checkbox is selected.", // WizardStrings.5
    "Override Methods...", // WizardStrings.6 Override Methods

    "M", // WizardStrings.7 Override Methods mnemonic
    "Select methods to override", // WizardStrings.8 Select methods
    "Inherited Classes", // WizardStrings.9 root of the method tree
    "Select class:", // WizardStrings.10 label for class combobox
    "S", // WizardStrings.11 Select (class combo) mnemonic
    "{0} this {1}{2} method", // WizardStrings.12 method description
    "implement", // WizardStrings.13 implement
    "Override", // WizardStrings.14 Override
    "Overrides base class methods in the current class", // WizardStrings.15 action description
    "Override Method Wizard"
     // wizard name

  };

  public ResTable() {
    this.strings = c_strings;
  }
}
