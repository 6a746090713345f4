/*
 * Provides the designer's user-facing texts as one array. Each string is looked up by its
 * position, and the trailing comments give each index. Several texts appear under more than one
 * index, such as "Cancel" at 0 and 3. Single-letter entries serve as mnemonics; for example, the
 * properties dialog reads indices 57 and 59 and takes their first character. Entries with {0}
 * carry a slot for an argument.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    // Position is the only key, so inserting or removing an entry shifts every later index and
    // changes what each caller gets; new strings belong at the end.
    this.strings = new String[]
    {               // ordinals               
      "Cancel", // 0
          "Continue", // 1
          "Created instance", // 2
          "Cancel", // 3
          "Can't create source file", // 4
          "Choose Row Iterator Class", // 5
          "Restructuring {0}", // 6
          "Could not find {0}", // 7
          "NewColumn", // 8
          "Delete Column", // 9
          "D", // 10
          "Remove the selected column from the Dataset", // 11
          "Make all Metadata Dynamic", // 12
          "y", // 13
          "Make all Metadata Dynamic", // 14
          "Error", // 15
          "found {0}", // 16
          "Found dataset {0}", // 17
          "Choose the properties to display", // 18
          "p", // 19
          "Choose the properties to display", // 20
          "Ignore All", // 21
          "Instantiation failed", // 22
          "I", // 23
          "Add a column to the Dataset", // 24
          "Insert Column", // 25
          "Data Access", // 26
          "in {0}", // 27
          "Move Down", // 28
          "w", // 29
          "Move Column down by changing its Ordinal property", // 30
          "Move Up", // 31
          "U", // 32
          "Move Column up by changing its Ordinal property", // 33
          "DataStore {0} needs its fileName property set before it can be restructered", // 34
          "<new column>", // 35
          "Ok", // 36
          "OK", // 37
          "Persist all Metadata", // 38
          "M", // 39
          "Persist all Metadata", // 40
          "Properties to display", // 41
          "Generate Row Iterator Class", // 42
          "G", // 43
          "Generate a RowIterator with getter/setters for each column", // 44
          "Rebuild Project - {0} found but could not be instantiated", // 45
          "Restructure completed", // 46
          "Restructure", // 47
          "R", // 48
          "Restructure", // 49
          "Generate Binder Methods", // 50
          "Remove Underscores; Capitalize next letter", // 51
          "Class Name:", // 52
          "Extend RowIterator", // 53
          "Generate Navigation Methods", // 54
          "Generate Row Iterator", // 55
          "All", // 56
          "A", // 57
          "None", // 58
          "N", // 59
          "Restucture", // 60
          "&Use DataModule", // 61
          "need to supply classname and datasetname" // 62                      
    };
  }
}
