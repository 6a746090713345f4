/*
 * Builds the editor's scanner-switching and browse-symbol actions in a static initializer, using
 * text from the resource table. It also holds lazily loaded editor kit classes that the scanner
 * actions share. initOpenTool adds the browse-symbol action to the text view's extra context
 * group.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.viewer.TextView;

import javax.swing.AbstractAction;

public class TextViewInit {
  /**
   * These cache fields stay null until the matching scanner action first runs, and after that they
   * hold the loaded kit class.
   */
  static Class JavaEditorKitClass;
  static Class SQLEditorKitClass;
  static Class IDLEditorKitClass;
  static Class HTMLEditorKitClass;
  static Class CPPEditorKitClass;
  static Class TextEditorKitClass;
  public static AbstractAction ACTION_NullScanner;
  public static AbstractAction ACTION_SQLScanner;
  public static AbstractAction ACTION_HTMLScanner;
  public static AbstractAction ACTION_IDLScanner;
  public static AbstractAction ACTION_CPPScanner;
  public static AbstractAction ACTION_JavaScanner;
  public static AbstractAction ACTION_BrowseSymbol;
  public static final ActionGroup GROUP_Scanner;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as an Error, so callers need no checked-exception handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    // Referring to ACTION_BrowseSymbol here forces the static initializer to run first, so the
    // action already exists when it is added.
    TextView.GROUP_ExtraContext.add(ACTION_BrowseSymbol);
  }

  static {
    // The final group must be assigned in this block, because it has no initializer where it is
    // declared.
    GROUP_Scanner = new ActionGroup(ResourceStrings.getResourceString(58), 's', true);

    // Each action takes its short text, a mnemonic and its long text from three resource strings.
    // The mnemonic is the first character of its string, so an empty string there would throw
    // StringIndexOutOfBoundsException during class initialization.
    ACTION_BrowseSymbol = 
      new BrowseSymbolAction(ResourceStrings
      .getResourceString(3), 
      ResourceStrings.getResourceString(5).charAt(0), ResourceStrings
      .getResourceString(4));

    ACTION_JavaScanner = 
      new JavaScannerAction(ResourceStrings
      .getResourceString(36), 
      ResourceStrings.getResourceString(38).charAt(0), ResourceStrings
      .getResourceString(37));

    ACTION_CPPScanner = 
      new CPPScannerAction(ResourceStrings
      .getResourceString(6), 
      ResourceStrings.getResourceString(8).charAt(0), ResourceStrings
      .getResourceString(7));

    ACTION_IDLScanner = 
      new IDLScannerAction(ResourceStrings
      .getResourceString(31), 
      ResourceStrings.getResourceString(33).charAt(0), ResourceStrings
      .getResourceString(32));

    ACTION_HTMLScanner = 
      new HTMLScannerAction(ResourceStrings
      .getResourceString(23), 
      ResourceStrings.getResourceString(25).charAt(0), ResourceStrings
      .getResourceString(24));

    ACTION_SQLScanner = 
      new SQLScannerAction(ResourceStrings
      .getResourceString(51), 
      ResourceStrings.getResourceString(53).charAt(0), ResourceStrings
      .getResourceString(52));

    ACTION_NullScanner = 
      new NullScannerAction(ResourceStrings
      .getResourceString(44), 
      ResourceStrings.getResourceString(46).charAt(0), ResourceStrings
      .getResourceString(45));
  }
}
