/*
 * Holds the editor display settings (margin visibility, right margin, font family and size, and
 * font name lists) as global properties and pushes them into EditorManager when read. The name
 * lists are kept in static ArrayLists that are refilled in place, so references handed out stay
 * current. getKnownFontList and getFixedFontList first compare the system's font families with the
 * known list and, if any is missing, start a background font scan with a progress dialog polled by
 * a timer. initOpenTool registers the group, turns scanning off on SunOS and reads a system
 * property for variable-width fonts; with scanning off, readProperties replaces the stored lists
 * with the logical font names.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Timer;

public class DisplayPropertyGroup implements PropertyGroup {

  private static final int DEFAULT_FONT_SIZE = 12;
  private static final String DEFAULT_FONT_FAMILY = "DialogInput";
  private static final int DEFAULT_RIGHT_MARGIN = 80;
  private static final boolean DEFAULT_VISIBLE_MARGIN = true;
  private static final boolean DEFAULT_SKIP_SCAN = false;

  public static final String CATEGORY = "editor.display";
  public static final String PAGE_NAME = EditorStrings.get(234);

  public static final GlobalBooleanProperty VISIBLE_MARGIN =
          new GlobalBooleanProperty(CATEGORY, "visible_margin", DEFAULT_VISIBLE_MARGIN);

  public static final GlobalIntegerProperty RIGHT_MARGIN =
          new GlobalIntegerProperty(CATEGORY, "right_margin", DEFAULT_RIGHT_MARGIN);

  public static final GlobalProperty FONT_FAMILY =
          new GlobalProperty(CATEGORY, "font_family", DEFAULT_FONT_FAMILY);

  public static final GlobalIntegerProperty FONT_SIZE =
          new GlobalIntegerProperty(CATEGORY, "font_size", DEFAULT_FONT_SIZE);

  /**
   * Stored name lists that readProperties copies into knownFontList and fixedFontList.
   */
  public static final GlobalArrayProperty KNOWN_FONTS =
          new GlobalArrayProperty(CATEGORY, "known_fonts");

  public static final GlobalArrayProperty FIXED_FONTS =
          new GlobalArrayProperty(CATEGORY, "fixed_fonts");

  /**
   * These list objects are never replaced, only cleared and refilled, so callers holding them see
   * later reads.
   */
  private static ArrayList knownFontList = new ArrayList();
  private static ArrayList fixedFontList = new ArrayList();
  private static Font[] allFonts = new Font[0];
  private static String[] availableFamilies = new String[0];
  private static int fontFamilyCount = 0;
  private static boolean variableWidthFont = false;
  /**
   * Scan state set by startFontScanDialog and left package-visible for the other classes in this
   * package.
   */
  static Timer fontScanTimer;
  static FontScanner fontScanner;
  static boolean fontScanCancelled;
  static SearchProgressDialog fontDialog;
  /**
   * Set to false by initOpenTool when the operating system is SunOS.
   */
  private static boolean fontScanEnabled = true;

  static boolean isVariableWidthFont() {
    return variableWidthFont;
  }

  /**
   * Returns the cached list itself without checking for new fonts, unlike getKnownFontList.
   */
  static ArrayList getKnownFontsSnapshot() {
    return knownFontList;
  }

  static ArrayList getFixedFontsSnapshot() {
    return fixedFontList;
  }

  static Font[] getAllFonts() {
    return allFonts;
  }

  static String[] getAvailableFamilies() {
    return availableFamilies;
  }

  static int getFontFamilyCount() {
    return fontFamilyCount;
  }


  public void initializeProperties() {
    readProperties();
  }

  public PropertyPageFactory getPageFactory(Object topic) {
    // A page factory is offered only for the editor topic; any other topic gets null.
    if (topic == EditorManager.EDITOR_TOPIC) {
      return new DisplayPropertyPageFactory(PAGE_NAME,
              EditorStrings.get(233));
    }
    return null;
  }

  static void startFontScanDialog() {
    // instantiate the FontScanner and start the background thread
    fontScanner = new FontScanner();
    // The scan and the 100 ms progress timer are started before the dialog is shown so they are
    // already running while it is on screen.
    fontScanner.startFontScan();

    // throw up a modal dialog
    fontDialog = new SearchProgressDialog(Browser.getActiveBrowser(), true);

    // start a repeating timer
    fontScanTimer = new Timer(100, new FontScanProgressListener());
    fontScanTimer.start();

    // show the font dialog
    fontDialog.setVisible(true);
  }

  private static boolean allFontsKnown() {
    // get list of all fonts (normal, bold, oblique)
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // Refreshes the allFonts, availableFamilies and fontFamilyCount caches as a side effect of the
    // check.
    allFonts = ge.getAllFonts();
    availableFamilies = ge.getAvailableFontFamilyNames();
    fontFamilyCount = availableFamilies.length;

    // check if all font families are listed in known fonts
    for (int i = 0; i < fontFamilyCount; i++) {
      String lcName = availableFamilies[i].toLowerCase();
      // Families whose lowercase name contains ".bold" or ".italic" are not required in the known
      // list, so a family such as "Lucida.Bold" is skipped.
      if (lcName.indexOf(".bold") == -1 && lcName.indexOf(".italic") == -1) {
        if (!knownFontList.contains(availableFamilies[i])) {
          // The first required family absent from the known list ends the check.
          return false;
        }
      }
    }
    return true;
  }

  public static ArrayList getKnownFontList() {
    if (fontScanEnabled) {
      // Scanning only starts when it is enabled and some family is unknown; the returned list is
      // the shared cached one.
      if (!allFontsKnown()) {
        startFontScanDialog();
      }
    }

    return knownFontList;
  }

  public static ArrayList getFixedFontList() {
    if (fontScanEnabled) {
      if (!allFontsKnown()) {
        startFontScanDialog();
      }
    }

    return fixedFontList;
  }

  public static void readProperties() {
    GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

    // activate visible margin
    EditorManager.setVisibleMargin(VISIBLE_MARGIN.getBoolean());
    // activate right margin
    EditorManager.setRightMargin(RIGHT_MARGIN.getInteger());

    // activate font properties
    String fontFamily = FONT_FAMILY.getValue();
    int fontSize = FONT_SIZE.getInteger();
    // The configured family and size are applied with plain style.
    EditorManager.setFont(new Font(fontFamily, Font.PLAIN, fontSize));

    // use the default font lists when font scanning is disabled
    if (!fontScanEnabled) {
    	// With scanning off, the stored lists are overwritten with logical font names on every
    	// read.
    	KNOWN_FONTS.setValues(new String[] {
                                    "Dialog",
                                    "DialogInput",
                                    "Monospaced",
                                    "SansSerif",
                                    "Serif"});
    	FIXED_FONTS.setValues(new String[] {
                                    "DialogInput",
                                    "Monospaced"});
     }

    // set the lists
    knownFontList.clear();
    // Lists are refilled in place so references already handed out reflect the new values.
    knownFontList.addAll(Arrays.asList(KNOWN_FONTS.getValues()));
    fixedFontList.clear();
    fixedFontList.addAll(Arrays.asList(FIXED_FONTS.getValues()));
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new DisplayPropertyGroup());

    if (System.getProperties().getProperty("os.name").equals("SunOS")) {
      fontScanEnabled = false;
    }

    // Only the exact string "true" enables variable-width fonts; the default "false" leaves the
    // flag off.
    if (System.getProperty("primetime.editor.useVariableWidthFont", "false").equals("true")) {
      variableWidthFont = true;
    }
  }
}
