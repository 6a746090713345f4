/*
 * Holds the package's user-visible strings in one array, in fixed order, for lookup by position,
 * filling the strings array inherited from StringArrayResourceBundle.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Entries are addressed only by index, so inserting or removing one shifts every later index; the
 * trailing //n comments record each position and must be kept in step.
 */
public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // Repeated texts such as "Delete" at 20 and 21, or "Name:" at 53, 60 and 61, are separate
        // slots and can't be merged without renumbering. The panel in this package takes charAt(0)
        // of some entries for mnemonics, so an entry used that way must stay non-empty. Entry 24
        // follows the java.text.MessageFormat convention, where two single quotes yield one quote
        // and {0} is the first argument, so it reads as intended only when formatted that way. In
        // entry 67 the Java literal "\\" is a single backslash in the text.
        strings = new String[] {
          "Add", //0
          "Add folder...", //1
          "Add a new directory path in which to search for library definitions.", //2
          "Backup path:", //3
          "b", //4
          "Cancel", //5
          "Class", //6
          "Configure JDKs...", //7
          "Configure the list of available JDKs", //8
          "k", //9
          "Configure JDKs", //10
          "Configure Libraries", //11
          "Configure Libraries...", //12
          "Configure the list of available libraries", //13
          "l", //14
          "Configure Libraries", //15
          "Default JDK", //16
          "Untitled", //17
          "Define a new JDK specification", //18
          "Define a new library specification", //19
          "Delete", //20
          "Delete", //21
          "Delete an existing JDK specification or custom JDK search folder", //22
          "Delete an existing library specification or custom library search folder", //23
          "Delete ''{0}''?", //24
          "Delete selected items?", //25
          "Confirm Deletion", //26
          "Documentation", //27
          "Duplicate names are not allowed.", //28
          "No Duplicate Names", //29
          "Edit...", //30
          "Edit library", //31
          "Enterprise only feature: Add a new directory path in which to search for library definitions.", //32
          "Enter a new name for this library:", //33
          "Has the same name as a previous library.", //34
          "Help", //35
          "The directory selected is not a valid JDK home", //36
          "Invalid JDK home", //37
          "The given URL doesn't point to a valid library file.", //38
          "A name must be specified.", //39
          "No Name Specified", //40
          "A valid path must be specified.", //41
          "No Path Specified", //42
          "Existing JDK home path:", //43
          "E", //44
          "JDK home path:", //45
          "JDK Home:", //46
          "h", //47
          "Name for this JDK:", //48
          "N", //49
          "JDK:", //50
          "j", //51
          "JDK Settings", //52
          "Name:", //53
          "Required Libraries", //54
          "Library paths:", //55
          "Library Settings", //56
          "Location:", //57
          "Location to store new JDK specification:", //58
          "L", //59
          "Name:", //60
          "Name:", //61
          "n", //62
          "New...", //63
          "N", //64
          "New...", //65
          "New JDK Wizard", //66
          "Set the JDK home path below to a particular JDK's home directory; for example c:\\jdk1.2.2. Then select a location to store the library specification for this JDK.", //67
          "Select a home path for a JDK", //68
          "Select a name and location for the new library, and add one or more paths containing classes, source, or documentation. JBuilder will automatically determine the correct path types.", //69
          "Define the new library", //70
          "New Library Wizard", //71
          "There must be at least one JDK defined.", //72
          "No JDKs Defined", //73
          "No new source, documentation, or class paths were found", //74
          "No Paths Found", //75
          "OK", //76
          "Output path:", //77
          "o", //78
          "Paths", //79
          "Pro & Enterprise feature: Define a new JDK specification", //80
          "Pro & Enterprise feature: Delete an existing JDK specification or custom JDK search folder", //81
          "Pro & Enterprise feature: Select a different JDK", //82
          "Project", //83
          "Remove", //84
          "Rename library", //85
          "Select a JDK", //86
          "Select a different JDK", //87
          "Select One or More Libraries", //88
          "Select One or More Libraries", //89
          "Select a path", //90
          "Source", //91
          "Unknown version", //92
          "User Home", //93
          "Working directory:", //94
          "w", //95
          "JBuilder", //96
        };
    }
}
