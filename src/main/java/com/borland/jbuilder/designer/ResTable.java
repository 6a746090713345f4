package com.borland.jbuilder.designer;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The designer's strings, looked up by position through DesignerResources.getString; the order
 * matches ResTable_ja.
 */
public class ResTable extends StringArrayResourceBundle {

  /**
   * Strings are found by index. A new string goes at the end: inserting or removing one shifts
   * every later index and breaks the match with ResTable_ja.
   */
  public ResTable() {
    strings = new String[] {
    "Exception while adding {0}" // 0000
    ,"Could not add {0} to {1}" // 0001
    ,"Update" // 0002
    ,"Cancel" // 0003
    ,"Details" // 0004
    ,"Finish" // 0005
    ,"Help" // 0006
    ,"Next" // 0007
    ,"No" // 0008
    ,"OK" // 0009
    ,"Back" // 0010
    ,"Yes" // 0011
    ,"Copy the selected components to the designer clipboard" // 0012
    ,"Copy" // 0013
    ,"C" // 0014
    ,"Cut the selected components" // 0015
    ,"Cut" // 0016
    ,"T" // 0017
    ,"Designer" // 0018
    ,"Visual designer" // 0019
    ,"Design" // 0020
    ,"Designing {0}..." // 0021
    ,"Error" // 0022
    ,"File {0} does not contain Java source" // 0023
    ,"Button {0} is not valid" // 0024
    ,"Other" // 0025
    ,"Paste from the designer clipboard" // 0026
    ,"Paste" // 0027
    ,"P" // 0028
    ,"Loading..." // 0029
    ,"{0} is read-only" // 0030
    ,"Redo the last undone operation" // 0031
    ,"Redo" // 0032
    ,"R" // 0033
    ,"Parsing {0}..." // 0034
    ,"Undo the last operation" // 0035
    ,"Undo" // 0036
    ,"U" // 0037
    };
  }
}
