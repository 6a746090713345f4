/*
 * Holds the English message texts for the application server package, looked up by the int
 * constants below through ResourceStrings. Each constant is a position in strings, so the 22
 * entries must stay in constant order from 0 to 21; inserting or removing one shifts every later
 * lookup. Entries with {0} or {1} are filled through Strings.format, and the two *_MNEMONIC
 * entries are single letters.
 */
package com.borland.jbuilder.enterprise.ejb.ias;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  public static final int NAME = 0;
  public static final int VERSION = 1;
  public static final int HOME_DIR_DNE = 2;
  public static final int SHUTDOWN_ERROR = 3;

  /**
   * Indices 4 to 21 are setup-page texts; SETUP_PANEL_TITLE also forms IASSetup's display name.
   */
  public static final int SETUP_PANEL_EMPTY_FIELD_MESSAGE = 4;
  public static final int SETUP_PANEL_INTEGRATION_CHECKBOX = 5;
  public static final int SETUP_PANEL_INTEGRATION_CHECKBOX_MNEMONIC = 6;
  public static final int SETUP_PANEL_INTEGRATION_MESSAGE = 7;
  public static final int SETUP_PANEL_INTEGRATION_MESSAGE2 = 8;
  public static final int SETUP_PANEL_INTEGRATION_MESSAGE3 = 9;
  public static final int SETUP_PANEL_INTEGRATION_MESSAGE4 = 10;
  public static final int SETUP_PANEL_INTEGRATION_MESSAGE5 = 11;
  public static final int SETUP_PANEL_REQUIRED_FILE = 12;
  public static final int SETUP_PANEL_REQUIRED_FILE_MISSING = 13;
  public static final int SETUP_PANEL_TITLE = 14;
  public static final int SETUP_PANEL_UNABLE_TO_DELETE = 15;
  public static final int SETUP_PANEL_UNABLE_TO_READ = 16;
  public static final int SETUP_PANEL_UNABLE_TO_WRITE = 17;
  public static final int SETUP_PANEL_DOCKED_TITLE = 18;
  /**
   * Index 19 here but 0 in the generic package's table, since each package looks up its own
   * ResTable.
   */
  public static final int MISSING_DESCRIPTOR = 19;
  public static final int SETUP_HOME_LABEL = 20;
  public static final int SETUP_HOME_LABEL_MNEMONIC = 21;

  public ResTable() {
    strings = new String[] {
        "Inprise Application Server",
        "4.1",
        "Home directory {0} does not exist.",
        "{0} Shutdown error: \n{1}",

        "Installation directory cannot be empty.",
        "Enable integration",
        "E",
        "Enter the installation directory for Inprise Application Server.  ",
        "You should already have installed IAS 4.0.1 (or greater) in this directory.  ",
        "If \"Enable integration\" is checked then IAS jars are added to the JBuilder classpath.  ",
        "If not checked then IAS jars are removed from the JBuilder classpath.  ",
        "You must re-launch JBuilder for classpath changes to take effect.",
        "Invalid IAS installation directory.\n",
        "{0} does not exist.",
        "IAS",
        "Unable to delete {0}.",
        "Unable to read {0}.",
        "Unable to write {0}.",
        "## Inprise Application Server integration",
        "Missing descriptor: {0}",
        "IAS installation directory:",
        "I"
    };
  }
}
