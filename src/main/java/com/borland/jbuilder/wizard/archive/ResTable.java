/*
 * Supplies the archive wizard's user-visible text as one ordered string array inside a
 * StringArrayResourceBundle. It covers labels, page titles, instructions, errors and descriptions
 * of the Applet, Application, Basic and OpenTool archive types. Many labels are followed by a
 * one-letter entry, matching how ManifestPropertyPage takes the first character of a separate
 * resource string for a mnemonic.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  /**
   * Entries carry no keys here and are told apart only by position, so inserting or removing one
   * shifts every entry after it. Doubled single quotes around {0} follow MessageFormat quoting:
   * they print one literal quote, and {0} is replaced by the first argument. The OpenTool
   * description's <outpath>.opentools matches the override path that OpenToolArchiver computes.
   */
  public ResTable() {
    strings = new String[] {
        "Add Class...", "c",
        "Add File...", "l",
        "Applet archives are compressed by default and typically include all required classes from imported libraries.", "Applet",
        "Application archives are similar to basic archives, but include a special MainClass manifest entry used by the 'java -jar <jarname>' command-line launcher for Java applications.  Your application's main class is automatically derived from the main class specified in the default runtime configuration.", "Application",
        "How to determine the application's main class", "If the default runtime has the correct main class then use the first option; otherwise use the second and specify a class name.",
        "Main", "Select a method for determining the application's main class",
        "Description", "Name:", "m",
        "The wizard will use the settings on this and subsequent pages to create a new project node that represents the archiving process. You can change archiving settings at any time by bringing up the properties dialog from the archive node's context menu.", "Where and when to create the archive",
        "Archive", "Specify the file to be created by the archiving process", "Archive type:", "t", "General purpose archives are uncompressed by default and typically do not include any portions of their libraries.", "Basic",
        "Always create archive when building the project", "a", "Class:", "c", "Class", "Compress the contents of the archive", "c",
        "Choose what parts of the output path should be included in the archive, and indicate any additional files that should be added.", "Archived project classes and resources", "Content",
        "Specify the parts of this project to archive", "Create a manifest and save a copy in the specified file", "s", "Create a manifest", "c",
        "Creating archive for ''{0}''", "Applet", "Application", "Archive",
        "Use the main class specified in the default runtime", "d", "OpenTool",
        "Include required classes and all resources", "r", "Deps & Resources",
        "The libraries used by this project are listed below. Select the appropriate deployment strategy for each one.", "Determines the dependent files to archive",
        "Dependencies", "Determine what to do with library dependencies", "Never include any classes or resources", "v", "Exclude All",
        "File:", "l", "File", "The unique characteristics of the selected archive type are displayed below.", "Select an archive type",
        "Archive Builder", "a", "Always include all classes and resources", "a", "Include All", "Include required classes and known resources", "k", "Include Deps", "Include a manifest in the archive", "i",
        "Library settings", "Most of the time the automatic manifest creation process will be sufficient, but you may wish to select to save a copy of the generated manifest. Only advanced users will ever have a need to override the manifest contents.", "Controls for manifest creation",
        "Manifest", "Set archive manifest options", "Manifest settings",
        "Archiver ''{0}'' not available", "No source path defined", "No target path defined", "Selected file is not on project source path",
        "OpenTool archives are similar to basic archives, but they assume that a special manifest has been prepared in the file <outpath>.opentools.", "OpenTool",
        "Use the class specified below", "s", "Override the manifest with the specified file", "o", "Path:",
        "Project classes and resources", "Remove", "v", "Required classes and resources:", "q", "Select a class", "Select Main Class for Archive", "Type:", "Unable to Add File",
        "Automatically build a JAR from the current project", "Archive Builder...", "a", "Archive Builder"
    };
  }
}
