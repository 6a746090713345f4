package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.util.Platform;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The color scheme storage and property page code.
 */

public class ColorPropertyGroup implements PropertyGroup {
  public static final String PAGE_NAME = EditorResources.getResourceString(206);
  public static final String CATEGORY = "editor.colors";
  public static final String FALSE = "0";
  public static final String TRUE = "1";
  public static final GlobalProperty CURRENT_SCHEME = new GlobalProperty(CATEGORY, "current_scheme", "defaults");
  public static final GlobalArrayProperty SCHEMES = new GlobalArrayProperty(CATEGORY, "schemes");

  public static final Color DARK_RED = new Color(128, 0, 0);
  public static final Color DARK_YELLOW = new Color(128, 128, 0);
  public static final Color BLUE_GREEN = new Color(0, 128, 128);
  public static final Color DARK_GREEN = new Color(0, 128, 0);
  public static final Color DARK_BLUE = new Color(0, 0, 128);
  public static final Color DARK_MAGENTA = new Color(128, 0, 128);
  /**
   * Color indices in element strings point into this array first, then into a scheme's custom
   * colors, so reordering or inserting entries changes the saved colors of every scheme.
   */
  public static final Color[] fixedColors = {Color.white, Color.lightGray, Color.red,
      Color.yellow, Color.green, Color.cyan,
      Color.blue, Color.magenta, Color.black,
      Color.gray, DARK_RED, DARK_YELLOW,
      DARK_GREEN, BLUE_GREEN, DARK_BLUE, DARK_MAGENTA};
  /**
   * Filled by readProperties, which clears it first, so the list always mirrors the last read of
   * SCHEMES.
   */
  private static ArrayList schemeList = new ArrayList();

  /**
   * Strings indicating default values for elements in the default scheme
   */
  private static final String[] defaultElements = {
      "selection,0,0,1,1,2,3",
      "caret,0,0,1,1,8,0",
      "plain,0,0,1,1,8,0",
      "whitespace,0,0,1,1,8,0",
      "comment,0,0,0,1,12,0",
      "reserved_word," + (Platform.SOLARIS ? "0" : "1") + ",0,0,1,14,0",
      "identifier,0,0,1,1,8,0",
      "symbol,0,0,1,1,8,0",
      "string,0,0,0,1,6,0",
      "number,0,0,0,1,6,0",
      "extra_keyword,0,0,1,1,8,0",
      "illegal,0,0,1,1,8,0",
      "preprocessor,0,0,0,1,12,0",
      "mergeconflict,0,0,0,0,8,4",
      "diff_addition,0,0,0,0,8,3",
      "diff_deletion,0,0,0,0,8,2",
      "html_tag," + (Platform.SOLARIS ? "0" : "1") + ",0,0,1,14,0",
      "html_attribute,0,0,0,1,10,0",
      "jsp_scripting,0,0,0,0,10,0",
      "jsp_directive,0,0,0,0,13,0",
      "jsp_action,0,0,0,0,15,0",
      "input_method,0,0,1,1,8,0"
  };
  /**
   * Strings indicating default values for elements in the classic scheme
   */
  private static final String[] classicElements = {
      "selection,0,0,0,0,14,1",
      "caret,0,0,0,0,3,0",
      "plain,0,0,0,0,1,14",
      "whitespace,0,0,0,0,1,14",
      "comment,0,1,0,0,1,14",
      "reserved_word,0,0,0,0,0,14",
      "identifier,0,0,0,0,3,14",
      "symbol,0,0,0,0,4,14",
      "string,0,0,0,0,5,14",
      "number,0,0,0,0,7,14",
      "extra_keyword,0,0,0,0,3,14",
      "illegal,0,0,0,0,2,14",
      "preprocessor,0,0,0,0,1,14",
      "mergeconflict,0,0,0,0,8,4",
      "diff_addition,0,0,0,0,8,3",
      "diff_deletion,0,0,0,0,8,2",
      "html_tag,0,0,0,0,0,14",
      "html_attribute,0,0,0,0,3,14",
      "jsp_scripting,0,0,0,0,3,14",
      "jsp_directive,0,0,0,0,5,14",
      "jsp_action,0,0,0,0,7,14",
      "input_method,0,0,0,0,1,14"
  };
  /**
   * Strings indicating default values for elements in the twilight scheme
   */
  private static final String[] twilightElements = {
      "selection,0,0,0,0,0,6",
      "caret,0,0,0,0,0,0",
      "plain,0,0,0,0,0,8",
      "whitespace,0,0,0,0,0,8",
      "comment,0,1,0,0,4,8",
      "reserved_word,0,0,0,0,5,8",
      "identifier,0,0,0,0,0,8",
      "symbol,0,0,0,0,1,8",
      "string,0,0,0,0,3,8",
      "number,0,0,0,0,7,8",
      "extra_keyword,0,0,0,0,0,8",
      "illegal,0,0,0,1,2,8",
      "preprocessor,0,0,0,1,12,8",
      "mergeconflict,0,0,0,0,8,4",
      "diff_addition,0,0,0,0,8,3",
      "diff_deletion,0,0,0,0,8,2",
      "html_tag,0,0,0,0,5,8",
      "html_attribute,0,0,0,0,0,8",
      "jsp_scripting,0,0,0,0,2,8",
      "jsp_directive,0,0,0,0,13,8",
      "jsp_action,0,0,0,0,7,8",
      "input_method,0,0,0,0,1,8"
  };
  /**
   * Strings indicating default values for elements in the ocean scheme
   */
  private static final String[] oceanElements = {
      "selection,0,0,0,0,5,6",
      "caret,0,0,0,0,2,0",
      "plain,0,0,0,0,6,5",
      "whitespace,0,0,0,0,8,5",
      "comment,0,1,0,0,13,5",
      "reserved_word,0,0,0,0,8,5",
      "identifier,0,0,0,0,6,5",
      "symbol,0,0,0,0,8,5",
      "string,0,0,0,0,15,5",
      "number,0,0,0,0,11,5",
      "extra_keyword,0,0,0,0,6,5",
      "illegal,0,0,0,0,2,5",
      "preprocessor,0,0,0,0,8,5",
      "mergeconflict,0,0,0,0,8,4",
      "diff_addition,0,0,0,0,8,3",
      "diff_deletion,0,0,0,0,8,2",
      "html_tag,0,0,0,0,8,5",
      "html_attribute,0,0,0,0,8,5",
      "jsp_scripting,0,0,0,0,8,5",
      "jsp_directive,0,0,0,0,7,5",
      "jsp_action,0,0,0,0,15,5",
      "input_method,0,0,0,0,8,5"
  };

  /**
   * Returns the shared array itself, so callers must not modify it.
   */
  static String[] getDefaultElements() {
    return defaultElements;
  }

  static String[] getClassicElements() {
    return classicElements;
  }

  static String[] getTwilightElements() {
    return twilightElements;
  }

  static String[] getOceanElements() {
    return oceanElements;
  }

  /**
   * Called by the property manager after registration; loads the schemes and applies the current
   * one.
   */
  public void initializeProperties() {
    readProperties();
  }

  /**
   * Only the editor topic gets a color page; every other topic gets null.
   */
  public PropertyPageFactory getPageFactory(Object topic) {
    if (topic == EditorManager.EDITOR_TOPIC) {
      return new ColorPropertyPageFactory(PAGE_NAME, EditorResources.getResourceString(205));
    }
    return null;
  }

  /**
   * Writes the four stock schemes to SCHEMES. Their names must match the names loadDefaultElements
   * checks, or they get the generic defaults instead.
   */
  public static void initStockSchemes() {
    // All four schemes share this one array; setCustomColors stores the reference, so changing one
    // scheme's custom colors changes them all.
    Color[] temp = {Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange};

    ColorPropertyGroup$SchemeDefinition sc = new ColorPropertyGroup$SchemeDefinition("defaults", EditorResources.getResourceString(217));
    sc.setCustomColors(temp);
    ColorPropertyGroup$SchemeDefinition classictemp = new ColorPropertyGroup$SchemeDefinition("classic", EditorResources.getResourceString(201));
    classictemp.setCustomColors(temp);
    ColorPropertyGroup$SchemeDefinition sc3 = new ColorPropertyGroup$SchemeDefinition("twilight", EditorResources.getResourceString(443));
    sc3.setCustomColors(temp);
    ColorPropertyGroup$SchemeDefinition sc4 = new ColorPropertyGroup$SchemeDefinition("ocean", EditorResources.getResourceString(320));
    sc4.setCustomColors(temp);

    // now set the list of available schemes
    SCHEMES.setValues(new String[] {
        sc.getSchemeAsText(),
        classictemp.getSchemeAsText(),
        sc3.getSchemeAsText(),
        sc4.getSchemeAsText()});
  }

  public static ArrayList getSchemeList() {
    return schemeList;
  }

  /**
   * Rebuilds schemeList from SCHEMES and pushes every scheme's styles into the shared style
   * context before storing it back.
   */
  public static void readProperties() {
    MasterStyleContext context = EditorManager.getStyleContext();

    String currentScheme = CURRENT_SCHEME.getValue();
    ColorPropertyGroup$SchemeDefinition scheme = null;

    // Read the saved schemes and stock the read schemes in a handy container.
    schemeList.clear();
    String[] schemes = SCHEMES.getValues();
    // An empty list means nothing has been saved yet, so the stock schemes are written and read
    // back.
    if (schemes.length == 0) {
      initStockSchemes();
      schemes = SCHEMES.getValues();
    }
    // Each scheme loads its own element list, falling back to defaults when none was saved.
    for (int i = 0; i < schemes.length; i++) {
      ColorPropertyGroup$SchemeDefinition schemeDef = new ColorPropertyGroup$SchemeDefinition();
      schemeDef.setSchemeAsText(schemes[i]);
      schemeDef.readElementProperties(context);
      schemeList.add(schemeDef);

      // A current scheme name that matches no saved scheme leaves scheme null, so only the other
      // schemes' styles are applied.
      if (currentScheme.equals(schemeDef.getSchemeName())) {
        scheme = schemeDef;
      }
      else {
        // Every scheme writes to the same style names, so applying the non-current schemes first
        // lets the current one overwrite them.
        schemeDef.initStyleContext(context);
      }
    }
    // the current scheme is applied last so its styles win
    if (scheme != null) {
      scheme.initStyleContext(context);
    }

    EditorManager.setStyleContext(context);
  }

  /**
   * Entry point called with the host's version numbers; the numbers are not used here.
   */
  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new ColorPropertyGroup());
  }
}
