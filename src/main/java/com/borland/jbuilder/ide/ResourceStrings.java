/*
 * Holds the integer keys into the ResTable string table, together with the bundle they index. Each
 * constant equals the position of its string in ResTable's array. getString returns the string at
 * that position from a bundle that is loaded once, when this class is initialized.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  /**
   * The cast is needed because only StringArrayResourceBundle offers lookup by int. If getBundle
   * returned any other bundle type, class initialization would fail with a ClassCastException, and
   * every later use of ResourceStrings would fail as well.
   */
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)
      ResourceBundle.getBundle("com.borland.jbuilder.ide.ResTable");

  /**
   * Keys run without gaps from 0x0000 to 0x0047, in the same order as the ResTable entries. A new
   * string needs a constant at its array position, and every later constant must shift up by one.
   */
  static final int LABEL_Add = 0x0000;
  static final int MNEMONIC_Add = 0x0001;
  static final int TOOLTIP_Add = 0x0002;
  static final int TITLE_AddTool = 0x0003;
  static final int COLUMN_AppName = 0x0004;
  static final int LABEL_Browse = 0x0005;
  static final int LABEL_Cancel = 0x0006;
  static final int MNEMONIC_Cancel = 0x0007;
  static final int LABEL_ClassName = 0x0008;
  static final int COLUMN_ClassPath = 0x0009;
  static final int LABEL_Close = 0x000A;
  static final int MESSAGE_ConfirmDelete = 0x000B;
  static final int TITLE_ConfirmDelete = 0x000C;
  static final int LABEL_Configure = 0x000D;
  static final int TOOLTIP_Configure = 0x000E;
  static final int MNEMONIC_Configure = 0x000F;
  static final int LABEL_Delete = 0x0010;
  static final int MNEMONIC_Delete = 0x0011;
  static final int LABEL_Edit = 0x0012;
  static final int MNEMONIC_Edit = 0x0013;
  static final int TITLE_EditTool = 0x0014;
  static final int TITLE_EnterpriseSetupPanel = 0x0015;
  static final int LABEL_EnterpriseSetupPanel = 0x0016;
  static final int COLUMN_FileClass = 0x0017;
  static final int COLUMN_FileDir = 0x0018;
  static final int COLUMN_FileExt = 0x0019;
  static final int COLUMN_FileName = 0x001A;
  static final int COLUMN_FilePackage = 0x001B;
  static final int COLUMN_FilePath = 0x001C;
  static final int COLUMN_FileURL = 0x001D;
  static final int LABEL_Help = 0x001E;
  static final int TOPIC_Help = 0x001F;
  static final int ERROR_InvalidClassName = 0x0020;
  static final int LABEL_Insert = 0x0021;
  static final int MNEMONIC_Insert = 0x0022;
  static final int COLUMN_JBuilderClassPath = 0x0023;
  static final int COLUMN_JDKPath = 0x0024;
  static final int COLUMN_JBInstallDir = 0x0025;
  static final int COLUMN_JBHomeDir = 0x0026;
  static final int ERROR_Launching = 0x0027;
  static final int LABEL_MacroList = 0x0028;
  static final int MNEMONIC_MacroList = 0x0029;
  static final int COLUMN_MacroValue = 0x002A;
  static final int ERROR_MissingData = 0x002B;
  static final int ERROR_MissingDataTitle = 0x002C;
  static final int HELPMSG_NoCommandDispatchers = 0x002D;
  static final int HELPMSG_NoCommandDispatchers2 = 0x002E;
  static final int LABEL_OK = 0x002F;
  static final int MNEMONIC_OK = 0x0030;
  static final int PROMPT_OutputDir = 0x0031;
  static final int PROMPT_Parameters = 0x0032;
  static final int LABEL_Parameters = 0x0033;
  static final int MNEMONIC_Parameters = 0x0034;
  static final int LABEL_Program = 0x0035;
  static final int MNEMONIC_Program = 0x0036;
  static final int COLUMN_ProjectDir = 0x0037;
  static final int COLUMN_ProjectPath = 0x0038;
  static final int TOOLTIP_SampleTool = 0x0039;
  static final int MESSAGE_SetupToolsMayRequireRestart = 0x003A;
  static final int TITLE_SetupToolsMayRequireRestart = 0x003B;
  static final int LABEL_Service = 0x003C;
  static final int MNEMONIC_Service = 0x003D;
  static final int TOOLTIP_SetupTool = 0x003E;
  static final int MNEMONIC_SetupTool = 0x003F;
  static final int TOPIC_SetupTool = 0x0040;
  static final int PROMPT_TargetDir = 0x0041;
  static final int PROMPT_TargetFile = 0x0042;
  static final int LABEL_Title = 0x0043;
  static final int MNEMONIC_Title = 0x0044;
  static final int TITLE_ToolOptions = 0x0045;
  static final int LABEL_ToolList = 0x0046;
  static final int MNEMONIC_ToolList = 0x0047;

  /**
   * Example: getString(LABEL_EnterpriseSetupPanel) looks up index 0x0016, which is 22, and returns
   * "Enterprise Setup..." from the default table.
   */
  static String getString(int key) {
    return bundle.getString(key);
  }
}
