/*
 * Stores the editor's color schemes as global properties and applies them to the shared
 * MasterStyleContext. Each scheme is one comma-separated record in SCHEMES: its name, its display
 * name and its custom colors. Its per-element font and color settings live in a separate array
 * property keyed by the scheme name. readProperties rebuilds the scheme list, seeding the four
 * stock schemes when nothing is saved, and fills any empty element list from the built-in tables.
 * It then pushes every scheme into the style context, with the current scheme applied last. An
 * element stores its colors as indices: first into the sixteen fixed colors, then into its
 * scheme's custom colors.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.util.Platform;

import java.awt.Color;
import java.util.ArrayList;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import javax.swing.text.Style;
import javax.swing.UIManager;
import javax.swing.text.StyleConstants;
/**
 * The color scheme storage and property page code.
 */

public class ColorPropertyGroup implements PropertyGroup {
  public static final String PAGE_NAME = EditorResources.getResourceString(206);
  public static final String CATEGORY = "editor.colors";
  /**
   * Flag values written into and matched in element text; any token other than TRUE reads back as
   * false.
   */
  public static final String FALSE = "0";
  public static final String TRUE = "1";
  /**
   * Matched against scheme names in readProperties; a name that matches no scheme means no scheme
   * is applied after the others.
   */
  public static final GlobalProperty CURRENT_SCHEME = new GlobalProperty(CATEGORY, "current_scheme", "defaults");
  /**
   * One getSchemeAsText record per scheme; an empty value makes readProperties seed the stock
   * schemes.
   */
  public static final GlobalArrayProperty SCHEMES = new GlobalArrayProperty(CATEGORY, "schemes");

  public static final Color DARK_RED = new Color(128, 0, 0);
  public static final Color DARK_YELLOW = new Color(128, 128, 0);
  public static final Color BLUE_GREEN = new Color(0, 128, 128);
  public static final Color DARK_GREEN = new Color(0, 128, 0);
  public static final Color DARK_BLUE = new Color(0, 0, 128);
  public static final Color DARK_MAGENTA = new Color(128, 0, 128);
  /**
   * The position of each color is part of the saved format, because element text stores these
   * indices. Reordering or inserting entries changes the meaning of saved settings and shifts
   * every custom-color index, which starts at fixedColors.length.
   */
  public static final Color[] fixedColors = {Color.white, Color.lightGray, Color.red,
      Color.yellow, Color.green, Color.cyan,
      Color.blue, Color.magenta, Color.black,
      Color.gray, DARK_RED, DARK_YELLOW,
      DARK_GREEN, BLUE_GREEN, DARK_BLUE, DARK_MAGENTA};
  /**
   * Cleared and refilled on each readProperties; getSchemeList hands out this same list, not a
   * copy.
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
   * Each entry reads name,bold,italic,fgDefault,bgDefault,fgIndex,bgIndex, as parsed by
   * setElementAsText. For example, "comment,0,0,0,1,12,0" gives plain text, a foreground of
   * fixedColors[12] (DARK_GREEN) and the element's default background, because the bgDefault flag
   * overrides index 0.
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
   * Called by the property framework; it loads and applies all schemes straight away.
   */
  public void initializeProperties() {
    readProperties();
  }

  /**
   * The topic is compared by identity, so only the exact EDITOR_TOPIC object gets a page; every
   * other topic yields null.
   */
  public PropertyPageFactory getPageFactory(Object topic) {
    if (topic == EditorManager.EDITOR_TOPIC) {
      return new ColorPropertyPageFactory(PAGE_NAME, EditorResources.getResourceString(205));
    }
    return null;
  }

  public static void initStockSchemes() {
    // All four stock schemes get this one array by reference. Once they are written to SCHEMES and
    // parsed back by readProperties, each parsed scheme holds its own array.
    Color[] sharedCustomColors = {Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange, Color.orange};

    ColorPropertyGroup.SchemeDefinition defaultsScheme = new ColorPropertyGroup.SchemeDefinition("defaults", EditorResources.getResourceString(217));
    defaultsScheme.setCustomColors(sharedCustomColors);
    ColorPropertyGroup.SchemeDefinition classicScheme = new ColorPropertyGroup.SchemeDefinition("classic", EditorResources.getResourceString(201));
    classicScheme.setCustomColors(sharedCustomColors);
    ColorPropertyGroup.SchemeDefinition twilightScheme = new ColorPropertyGroup.SchemeDefinition("twilight", EditorResources.getResourceString(443));
    twilightScheme.setCustomColors(sharedCustomColors);
    ColorPropertyGroup.SchemeDefinition oceanScheme = new ColorPropertyGroup.SchemeDefinition("ocean", EditorResources.getResourceString(320));
    oceanScheme.setCustomColors(sharedCustomColors);

    // now set the list of available schemes
    SCHEMES.setValues(new String[] {
        defaultsScheme.getSchemeAsText(),
        classicScheme.getSchemeAsText(),
        twilightScheme.getSchemeAsText(),
        oceanScheme.getSchemeAsText()});
  }

  /**
   * Returns the live static list, so callers see the changes made by the next readProperties.
   */
  public static ArrayList getSchemeList() {
    return schemeList;
  }

  public static void readProperties() {
    MasterStyleContext context = EditorManager.getStyleContext();

    // Read before the loop so that each parsed scheme can be compared against it.
    String currentScheme = CURRENT_SCHEME.getValue();
    ColorPropertyGroup.SchemeDefinition scheme = null;

    // Read the saved schemes and stock the read schemes in a handy container.
    schemeList.clear();
    // Seeding happens only when the stored array is empty; the stock records are then read back,
    // so they go through the same parsing path as saved schemes.
    String[] schemes = SCHEMES.getValues();
    if (schemes.length == 0) {
      initStockSchemes();
      schemes = SCHEMES.getValues();
    }
    for (int i = 0; i < schemes.length; i++) {
      ColorPropertyGroup.SchemeDefinition schemeDef = new ColorPropertyGroup.SchemeDefinition();
      schemeDef.setSchemeAsText(schemes[i]);
      // Must follow setSchemeAsText, because the element property key is built from the scheme
      // name parsed there.
      schemeDef.readElementProperties(context);
      schemeList.add(schemeDef);

      if (currentScheme.equals(schemeDef.getSchemeName())) {
        scheme = schemeDef;
      }
      else {
        // Every scheme writes into the same context, so a later scheme overwrites the styles an
        // earlier one set. A scheme missing an element also captures whatever an earlier scheme
        // left in that style.
        schemeDef.initStyleContext(context);
      }
    }
    // the current scheme is applied last so its styles win
    if (scheme != null) {
      scheme.initStyleContext(context);
    }

    // Re-installs the context after its styles have been changed in place.
    EditorManager.setStyleContext(context);
  }

  /**
   * Only registers the group; loading happens later, when the framework calls
   * initializeProperties.
   */
  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new ColorPropertyGroup());
  }

  /**
   * Parsed from a SCHEMES record, owns its element list, and resolves the custom part of an
   * element's color indices.
   */
  public static class SchemeDefinition implements Comparable

   {

     /**
      * Used as the property key suffix ("schemes." + name), as the value matched by
      * CURRENT_SCHEME, and to choose the stock defaults table.
      */
     protected String schemeName;



     protected String displayName;



     /**
      * Eight entries from either constructor. Element indices from fixedColors.length to
      * fixedColors.length + 7 (16 to 23) resolve here.
      */
     protected Color customColors[];



     protected ArrayList schemeElements = new ArrayList();



     /**
      * Stays null until readElementProperties runs, so loadDefaultElements and
      * writeElementProperties must not be called before it.
      */
     protected GlobalArrayProperty elementProperties;







     /**



      * Compare this scheme to another by scheme name.



      *



      * @param o the object to compare against



      * @return the comparison of the scheme names, or -1 if o is not a scheme definition



      */


     public int compareTo(Object o) {

       if (o instanceof SchemeDefinition) {

         return schemeName.compareTo(((SchemeDefinition)o).getSchemeName());

       }

       else {

         return -1;

       }

     }



     /**
      * Writes the defaults straight into the property. readElementProperties then reads them back,
      * so the stock tables also become the saved values.
      */
     private void loadDefaultElements(MasterStyleContext context) {

       if (schemeName.equals("defaults")) {

         elementProperties.setValues(ColorPropertyGroup.getDefaultElements());

       }

       else if (schemeName.equals("classic")) {

         elementProperties.setValues(ColorPropertyGroup.getClassicElements());

       }

       else if (schemeName.equals("twilight")) {

         elementProperties.setValues(ColorPropertyGroup.getTwilightElements());

       }

       else if (schemeName.equals("ocean")) {

         elementProperties.setValues(ColorPropertyGroup.getOceanElements());

       }

       else {

         // not a stock scheme: give every source element the plain defaults

         String elements[];

         ArrayList names = MasterStyleContext.sourceElements;

         elements = new String[names.size()];

         for (int idx = 0; idx < names.size(); idx++) {

           // Both default flags are set, so index 8 (black) and index 0 (white) only come into
           // play once the flags are cleared.
           elements[idx] = (String)names.get(idx) + ",0,0,1,1,8,0";

         }

         elementProperties.setValues(elements);

       }

     }



     /**
      * For an orange custom color, getRGB gives 0xFFFFC800, which prints as -14336. The record
      * ends with a trailing comma, which StringTokenizer skips when the text is parsed. A comma
      * inside the display name would split it into two tokens.
      */
     public String getSchemeAsText() {

       StringBuffer buffer = new StringBuffer(schemeName);

       buffer.append(',');

       buffer.append(displayName);

       buffer.append(',');

       for (int idx = 0; idx < customColors.length; idx++) {

         buffer.append(Integer.toString(customColors[idx].getRGB()));

         buffer.append(',');

       }

       return buffer.toString();

     }



     /**



      * Reads one Scheme from a string. Does not process the elements within this scheme or save



      * this scheme.



      *



      * @param schemeText the String to read from



      */


     public void setSchemeAsText(String schemeText) {

       try {

         StringTokenizer tokenizer = new StringTokenizer(schemeText, ",");



         schemeName = tokenizer.nextToken();

         displayName = tokenizer.nextToken();



         // The number of colors read is set by the existing array, normally eight. If tokens run
         // out, the rest of the colors stay white from the constructor.
         for (int index = 0; index < customColors.length; index++) {

           // Color(int) treats the value as opaque RGB, so the alpha byte held in negative numbers
           // such as -14336 is dropped.
           customColors[index] = new Color(Integer.parseInt(tokenizer.nextToken()));

         }

       }

       catch (NoSuchElementException ex1) {

         // this exception happens if there are no more tokens after a call to nextToken

       }

       catch (NumberFormatException ex2) {

         // malformed color value; keep what was read so far

       }

         catch (Exception ex) {

         ex.printStackTrace();

       }

     }



     /**



      * Store this scheme's values into the style context.



      * <P>



      * For each source element name, a missing style is reported and created. A style that has no



      * matching element in this scheme gets a new element initialized from the style.



      *



      * @param context the master style context to store the values in



      */


     public void initStyleContext(MasterStyleContext context) {

       boolean found;

       String name;

       ArrayList names = MasterStyleContext.sourceElements;



       for (int nameIdx = 0; nameIdx < names.size(); nameIdx++) {

         name = (String)names.get(nameIdx);

         Style s = context.getStyle(name);

         // Any source element without a style gets an empty one, so every name in sourceElements
         // ends up with a style.
         if (s == null) {

           System.err.println("Null style at: " + name);

           s = context.addStyle(name, null);

         }

         found = false;

         // A linear search where the first element with a matching name wins, so later duplicates
         // are ignored.
         for (int i = 0; i < schemeElements.size(); i++) {

           ColorPropertyGroup.SchemeElement se = (ColorPropertyGroup.SchemeElement)schemeElements.get(i);

           if (name.equals(se.getElementName())) {

             se.initStyle(s);

             found = true;

             break;

           }

         }

         if (!found) {

           // The new element is built from the style's current attributes. It joins this scheme's
           // list, so the next writeElementProperties saves it.
           ColorPropertyGroup.SchemeElement se = new ColorPropertyGroup.SchemeElement(this);

           se.initFromStyle(s);

           schemeElements.add(se);

         }

       }

     }



     /**



      * Find the index of a given color.



      *



      * @param c the color to look for



      * @return the index of the color, or -1 if it is not found



      */


     public int getColorIndex(Color c) {

       // Fixed colors are searched first, so a custom color equal to a fixed color resolves to the
       // fixed index.
       for (int i = 0; i < ColorPropertyGroup.fixedColors.length; i++) {

         if (c.equals(ColorPropertyGroup.fixedColors[i])) {

           return i;

         }

       }

       for (int i = 0; i < customColors.length; i++) {

         if (c.equals(customColors[i])) {

           // With sixteen fixed colors, a match at customColors[2] returns 18, which
           // getForegroundColor and getBackgroundColor map back to the same entry.
           return ColorPropertyGroup.fixedColors.length + i;

         }

       }

       // Callers store -1 as is; both color getters render a negative index as pink.
       return -1;

     }



     public void setCustomColors(Color[] colors) {

       // Stores the caller's array without copying, so later edits to that array change this
       // scheme.
       customColors = colors;

     }



     public Color[] getCustomColors() {

       return customColors;

     }



     public String getDisplayName() {

       return displayName;

     }



     public String getSchemeName() {

       return schemeName;

     }



     /**



      * Save this scheme's font/color settings for each element to the properties.



      */


     public void writeElementProperties() {

       // Replaces the whole stored array, so elements removed from schemeElements also disappear
       // from the property.
       String[] elements = new String[schemeElements.size()];

       for (int idx = 0; idx < schemeElements.size(); idx++) {

         elements[idx] = ((ColorPropertyGroup.SchemeElement)schemeElements.get(idx)).getElementAsText();

       }

       elementProperties.setValues(elements);

     }



     /**



      * Read this scheme's font/color settings for each element from the properties.



      */


     public void readElementProperties(MasterStyleContext context) {

       // Must run after schemeName is set; with the no-argument constructor, that means after
       // setSchemeAsText.
       elementProperties = new GlobalArrayProperty(ColorPropertyGroup.CATEGORY, "schemes." + schemeName);

       // Cleared so that a second read does not duplicate elements.
       schemeElements.clear();



       // Pull all the elements out into the scheme elements



       String[] elements = elementProperties.getValues();



       if (elements.length == 0) {

         // there are no elements in the scheme, assume it is a stock or new scheme and

         // create default elements

         loadDefaultElements(context);

         // Reads back what loadDefaultElements just stored, so stock and new schemes are parsed
         // the same way as saved ones.
         elements = elementProperties.getValues();

       }

       for (int i = 0; i < elements.length; i++) {

         ColorPropertyGroup.SchemeElement schemeElement = new ColorPropertyGroup.SchemeElement(this);

         schemeElement.setElementAsText(elements[i]);



         schemeElements.add(schemeElement);

       }

     }



     public SchemeDefinition(String name, String display) {

       // Eight slots; setSchemeAsText and getSchemeAsText both size their loops from this array.
       this.customColors = new Color[]{Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white};

       schemeName = name;

       // A null display name falls back to the internal name, so getSchemeAsText never writes the
       // literal "null" for it.
       displayName = display == null ? name : display;

     }



     public SchemeDefinition() {

       // The name and display name stay null until setSchemeAsText fills them in.
       this.customColors = new Color[]{Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white};

     }

   }

  /**
   * One named style's settings within a scheme, in the same field order as the stock table
   * strings.
   */
  public static class SchemeElement implements Comparable

   {

     protected String elementName;

     protected boolean isBold = false;

     protected boolean isItalic = false;

     /**
      * When set, the element uses fgDefaultColor and ignores fgColorIndex; bgDefault works the
      * same way for the background.
      */
     protected boolean fgDefault = false;

     protected boolean bgDefault = false;

     /**
      * -1 means no color was resolved, which the color getters show as pink.
      */
     protected int fgColorIndex = -1;

     protected int bgColorIndex = -1;

     /**
      * Replaced by UIManager colors in setElementName for "selection" and "caret".
      */
     protected Color fgDefaultColor = Color.black;

     protected Color bgDefaultColor = Color.white;

     /**
      * Needed for the custom colors and for getColorIndex; the constructor sets it, and
      * initFromStyle and the color getters rely on it.
      */
     public ColorPropertyGroup.SchemeDefinition schemeDef;







     /**



      * Compare this element to another by element name.



      *



      * @param o the object to compare against



      * @return the comparison of the element names, or -1 if o is not a scheme element



      */


     public int compareTo(Object o) {

       if (o instanceof SchemeElement) {

         return elementName.compareTo(((SchemeElement)o).getElementName());

       }

       else {

         return -1;

       }

     }



     /**



      * Formats an element as text. The properties are separated by commas. The colors are saved as



      * indices into the fixed and custom color lists.



      *



      * @return the element properties as a string



      */


     public String getElementAsText() {

       // For example, bold false, italic false, both default flags true, fg 8 and bg 0 produce
       // "plain,0,0,1,1,8,0".
       StringBuffer buffer = new StringBuffer(String.valueOf(elementName));



       buffer.append(",").append(isBold?ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE)

             .append(",").append(isItalic?ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE)

             .append(",").append(fgDefault?ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE)

             .append(",").append(bgDefault?ColorPropertyGroup.TRUE : ColorPropertyGroup.FALSE)

             .append(",").append(fgColorIndex)

             .append(",").append(bgColorIndex);



       return buffer.toString();

     }



     /**



      * Reads the properties from a comma separated string and sets them in this element.



      *



      * @param text the element properties as a string



      */


     public void setElementAsText(String text) {

       try {

         StringTokenizer tokenizer = new StringTokenizer(text, ",");
         // The name is set first because setElementName also picks the default colors that the
         // flags may select.
         setElementName(tokenizer.nextToken());

         isBold = ColorPropertyGroup.TRUE.equals(tokenizer.nextToken());

         isItalic = ColorPropertyGroup.TRUE.equals(tokenizer.nextToken());

         fgDefault = ColorPropertyGroup.TRUE.equals(tokenizer.nextToken());

         bgDefault = ColorPropertyGroup.TRUE.equals(tokenizer.nextToken());

         // A non-numeric index throws NumberFormatException, which the general catch reports;
         // fields after the bad token keep their earlier values.
         fgColorIndex = Integer.parseInt(tokenizer.nextToken());

         bgColorIndex = Integer.parseInt(tokenizer.nextToken());

       }

       catch (NoSuchElementException ex1) {

         // this exception happens if there are no more tokens after a call to nextToken

       }

       catch (Exception ex) {

         ex.printStackTrace();

       }

     }



     /**
      * Captures the style's bold, italic and colors. The default flags keep their current values,
      * which are false for a new element.
      */
     public void initFromStyle(Style s) {

       setElementName(s.getName());

       isBold = StyleConstants.isBold(s);

       isItalic = StyleConstants.isItalic(s);



       Color color = (Color)s.getAttribute(StyleConstants.Foreground);

       // Missing colors are replaced by black and white, so getColorIndex is never given null from
       // here.
       if (color == null) {

         color = Color.black;

       }

       Color background = (Color)s.getAttribute(StyleConstants.Background);

       if (background == null) {

         background = Color.white;

       }



       // A style color found in neither list yields -1, so it shows as pink rather than as the
       // style's own color.
       fgColorIndex = schemeDef.getColorIndex(color);

       bgColorIndex = schemeDef.getColorIndex(background);

     }



     /**
      * Pushes the resolved colors into the style, so the default flags and index ranges are
      * applied here.
      */
     public void initStyle(Style s) {

       StyleConstants.setBold(s, isBold);

       StyleConstants.setItalic(s, isItalic);

       StyleConstants.setForeground(s, getForegroundColor());

       StyleConstants.setBackground(s, getBackgroundColor());

     }



     /**
      * Resolution order is the default flag, then a negative index, then the fixed range, then the
      * custom range, and pink for anything else. For example, index 18 with sixteen fixed colors
      * gives customColors[2], while index 30 gives pink.
      */
     public Color getBackgroundColor() {

       Color color;

       if (bgDefault) {

         color = bgDefaultColor;

       }

       else if (bgColorIndex < 0) {

         color = Color.pink;

       }

       else if (bgColorIndex < ColorPropertyGroup.fixedColors.length) {

         color = ColorPropertyGroup.fixedColors[bgColorIndex];

       }

       else if (bgColorIndex < ColorPropertyGroup.fixedColors.length + schemeDef.customColors.length) {

         color = schemeDef.customColors[bgColorIndex - ColorPropertyGroup.fixedColors.length];

       }

       else {

         color = Color.pink;

       }

       return color;

     }



     /**
      * Mirrors getBackgroundColor, using the foreground flag and index.
      */
     public Color getForegroundColor() {

       Color color;

       if (fgDefault) {

         color = fgDefaultColor;

       }

       else if (fgColorIndex < 0) {

         color = Color.pink;

       }

       else if (fgColorIndex < ColorPropertyGroup.fixedColors.length) {

         color = ColorPropertyGroup.fixedColors[fgColorIndex];

       }

       else if (fgColorIndex < ColorPropertyGroup.fixedColors.length + schemeDef.customColors.length) {

         color = schemeDef.customColors[fgColorIndex - ColorPropertyGroup.fixedColors.length];

       }

       else {

         color = Color.pink;

       }

       return color;

     }



     private void setElementName(String name) {

       elementName = name;

       // Only these two names take look-and-feel colors; every other element keeps black and white
       // as its defaults. UIManager returns null for a key the current look and feel does not
       // define.
       if (elementName.equals("selection")) {

         fgDefaultColor = UIManager.getColor("TextArea.selectionForeground");

         bgDefaultColor = UIManager.getColor("TextArea.selectionBackground");

       }

       else if (elementName.equals("caret")) {

         fgDefaultColor = UIManager.getColor("TextPane.caretForeground");

       }

     }



     public String getElementName() {

       return elementName;

     }



     /**
      * The parent is fixed at construction, so the element resolves custom colors against that
      * scheme only.
      */
     public SchemeElement(ColorPropertyGroup.SchemeDefinition parent) {

       schemeDef = parent;

     }

   }
}
