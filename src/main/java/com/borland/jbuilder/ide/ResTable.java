/*
 * English string table for the tool configuration and setup UI, which ResourceStrings loads
 * through ResourceBundle.getBundle under the name com.borland.jbuilder.ide.ResTable. Strings are
 * looked up by position, not by name. The comment beside each entry names the ResourceStrings
 * constant whose value is its index: LABEL_Add at 0x0000 is "Add...", and MNEMONIC_ToolList at
 * 0x0047 is the final entry.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * As the base bundle for that name, this is what getBundle falls back to when no bundle for the
 * current locale exists. A localized bundle with the same base name must hold the same number of
 * strings in the same order.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Order is the contract here. Inserting or removing an entry shifts every later index, so the
    // ResourceStrings constants from that point on must be renumbered with it, or lookups return
    // the neighboring text. For example, TOPIC_SetupTool is 0x0040, the 65th entry, "Enterprise
    // Setup", which SetupToolAction uses as the setup dialog's title. SetupTool reads only the
    // first character of MNEMONIC_SetupTool, so "u" becomes its mnemonic.
    strings = new String[]
      {
      /* LABEL_Add */                       "Add...",
      /* MNEMONIC_Add */                        "A",
      /* TOOLTIP_Add */                     "Add to project",
      /* TITLE_AddTool */                   "Add Tool",
      /* COLUMN_AppName */                      "JBuilder application name",
      /* LABEL_Browse */                        "Browse...",
      /* LABEL_Cancel */                      "Cancel",
      /* MNEMONIC_Cancel */                      "Cancel",
      /* LABEL_ClassName */                       "Class name:",
      /* COLUMN_ClassPath */                      "Project's Classpath",
      /* LABEL_Close */                      "Close",
      /* MESSAGE_ConfirmDelete */                      "Are you sure you want to delete \"{0}\"?",
      /* TITLE_ConfirmDelete */                      "Delete tool?",
      /* LABEL_Configure */                  "Configure Tools...",
      /* TOOLTIP_Configure */                     "Defines custom command line tools",
      /* MNEMONIC_Configure */                        "c",
      /* LABEL_Delete */                            "Delete",
      /* MNEMONIC_Delete */                             "D",
      /* LABEL_Edit */                              "Edit...",
      /* MNEMONIC_Edit */                             "E",
      /* TITLE_EditTool */                          "Edit Tool",
      /* TITLE_EnterpriseSetupPanel */              "Enterprise Setup",
      /* LABEL_EnterpriseSetupPanel */              "Enterprise Setup...",
      /* COLUMN_FileClass */                            "Class name",
      /* COLUMN_FileDir */                          "File directory",
      /* COLUMN_FileExt */                          "File extension",
      /* COLUMN_FileName */                             "File name",
      /* COLUMN_FilePackage */                          "File package",
      /* COLUMN_FilePath */                             "File path",
      /* COLUMN_FileURL */                              "File URL",
      /* LABEL_Help */                              "Help",
      /* TOPIC_Help */                              "Help",
      /* ERROR_InvalidClassName */                                     "The specified class name is not legal",
      /* LABEL_Insert */                            "Insert",
      /* MNEMONIC_Insert */                             "I",
      /* COLUMN_JBuilderClassPath */              "JBuilder's Classpath",
      /* COLUMN_JDKPath */                          "JDK path",
      /* COLUMN_JBInstallDir */                     "JBuilder install directory",
      /* COLUMN_JBHomeDir */                        "JBuilder home directory",
      /* ERROR_Launching */                                           "Exception starting {0}: {1}",
      /* LABEL_MacroList */                        "Macros:",
      /* MNEMONIC_MacroList */                         "M",
      /* COLUMN_MacroValue */                                             "Selected macro evaluated:",
      /* ERROR_MissingData */                                             "You must provide data for the Title and Program fields",
      /* ERROR_MissingDataTitle */                                        "Missing Data",
      /* HELPMSG_NoCommandDispatchers */                  "No setups are available",
      /* HELPMSG_NoCommandDispatchers2 */                 "No setups registered.",
      /* LABEL_OK */                                "OK",
      /* MNEMONIC_OK */                                 "OK",
      /* PROMPT_OutputDir */                        "Output directory",
      /* PROMPT_Parameters */              "Enter Parameters",
      /* LABEL_Parameters */               "Parameters:",
      /* MNEMONIC_Parameters */                  "A",
      /* LABEL_Program */                    "Program:",
      /* MNEMONIC_Program */                    "P",
      /* COLUMN_ProjectDir */                       "Project directory",
      /* COLUMN_ProjectPath */                          "Project file path",
      /* TOOLTIP_SampleTool */                          "Display a String Input Dialog",
      /* MESSAGE_SetupToolsMayRequireRestart */                "Some changes have been made that will only take effect after JBuilder has been restarted.",
      /* TITLE_SetupToolsMayRequireRestart */                  "Restart JBuilder",
      /* LABEL_Service */               "Service (can be started/stopped from menu)",
      /* MNEMONIC_Service */                "S",
      /* TOOLTIP_SetupTool */                           "Setup tools that provide a custom setup.",
      /* MNEMONIC_SetupTool */                          "u",
      /* TOPIC_SetupTool */                             "Enterprise Setup",
      /* PROMPT_TargetDir */                        "Target directory",
      /* PROMPT_TargetFile */                           "Target file name",
      /* LABEL_Title */                        "Title:",
      /* MNEMONIC_Title */                         "T",
      /* TITLE_ToolOptions */                 "Configure Tools",
      /* LABEL_ToolList */            "Custom command line tools:",
      /* MNEMONIC_ToolList */             "T"
    };
  }
}
