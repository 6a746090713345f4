package com.borland.primetime.editor;

import com.borland.primetime.properties.GlobalArrayProperty;

import java.awt.Color;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.text.Style;

/**
 * One named color scheme: its custom colors and the per-element styles stored under the property
 * "schemes.<name>".
 */
public class ColorPropertyGroup$SchemeDefinition implements Comparable

 {

   protected String schemeName;



   protected String displayName;



   /**
    * Always eight entries from either constructor. setSchemeAsText reads exactly as many colors as
    * this array holds.
    */
   protected Color customColors[];



   protected ArrayList schemeElements = new ArrayList();



   /**
    * Created in readElementProperties. loadDefaultElements and writeElementProperties need that
    * call to have happened first.
    */
   protected GlobalArrayProperty elementProperties;







   /**



    * Compare this scheme to another by scheme name.



    *



    * @param o the object to compare against



    * @return the comparison of the scheme names, or -1 if o is not a scheme definition



    */


   public int compareTo(Object o) {

     if (o instanceof ColorPropertyGroup$SchemeDefinition) {

       // Throws a NullPointerException if this scheme has no name, as after the no-argument
       // constructor without setSchemeAsText.
       return schemeName.compareTo(((ColorPropertyGroup$SchemeDefinition)o).getSchemeName());

     }

     else {

       return -1;

     }

   }



   /**
    * Only writes the defaults into the property; readElementProperties reads them back afterward.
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

         // Not bold, not italic, foreground and background from the UI defaults, with color
         // indices 8 and 0 kept for when the defaults are turned off.
         elements[idx] = (String)names.get(idx) + ",0,0,1,1,8,0";

       }

       elementProperties.setValues(elements);

     }

   }



   public String getSchemeAsText() {

     StringBuffer buffer = new StringBuffer(schemeName);

     buffer.append(',');

     buffer.append(displayName);

     buffer.append(',');

     // Every color is followed by a comma, so the text ends in ','; StringTokenizer skips the
     // empty trailing token.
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

     // A short or malformed string leaves the rest of the fields as they were, such as the white
     // custom colors from the constructor.
     try {

       StringTokenizer tokenizer = new StringTokenizer(schemeText, ",");



       // A comma in either name would shift every later field.
       schemeName = tokenizer.nextToken();

       displayName = tokenizer.nextToken();



       for (int index = 0; index < customColors.length; index++) {

         // The RGB value parses as a negative int; new Color(int) keeps only the low 24 bits, so
         // alpha is dropped.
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

       // Styles are shared by name, so this changes the context for every scheme applied after
       // this one.
       Style s = context.getStyle(name);

       if (s == null) {

         System.err.println("Null style at: " + name);

         s = context.addStyle(name, null);

       }

       found = false;

       for (int i = 0; i < schemeElements.size(); i++) {

         ColorPropertyGroup$SchemeElement se = (ColorPropertyGroup$SchemeElement)schemeElements.get(i);

         if (name.equals(se.getElementName())) {

           se.initStyle(s);

           found = true;

           break;

         }

       }

       // The new element records the style's current colors, so the next writeElementProperties
       // saves it.
       if (!found) {

         ColorPropertyGroup$SchemeElement se = new ColorPropertyGroup$SchemeElement(this);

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

     // Fixed colors are checked first, so a custom color equal to a fixed one gets the fixed
     // index.
     for (int i = 0; i < ColorPropertyGroup.fixedColors.length; i++) {

       if (c.equals(ColorPropertyGroup.fixedColors[i])) {

         return i;

       }

     }

     for (int i = 0; i < customColors.length; i++) {

       if (c.equals(customColors[i])) {

         // With 16 fixed colors, custom color 1 becomes index 17.
         return ColorPropertyGroup.fixedColors.length + i;

       }

     }

     // A color outside both lists gives -1, which the color getters show as pink.
     return -1;

   }



   public void setCustomColors(Color[] colors) {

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

     // The saved order follows schemeElements: the order read from the properties, then any
     // elements added by initStyleContext.
     String[] elements = new String[schemeElements.size()];

     for (int idx = 0; idx < schemeElements.size(); idx++) {

       elements[idx] = ((ColorPropertyGroup$SchemeElement)schemeElements.get(idx)).getElementAsText();

     }

     elementProperties.setValues(elements);

   }



   /**



    * Read this scheme's font/color settings for each element from the properties.



    */


   public void readElementProperties(MasterStyleContext context) {

     // The property key depends on schemeName, so the name must be set before this call.
     elementProperties = new GlobalArrayProperty(ColorPropertyGroup.CATEGORY, "schemes." + schemeName);

     schemeElements.clear();



     // Pull all the elements out into the scheme elements



     String[] elements = elementProperties.getValues();



     if (elements.length == 0) {

       // there are no elements in the scheme, assume it is a stock or new scheme and

       // create default elements

       loadDefaultElements(context);

       elements = elementProperties.getValues();

     }

     for (int i = 0; i < elements.length; i++) {

       ColorPropertyGroup$SchemeElement schemeElement = new ColorPropertyGroup$SchemeElement(this);

       schemeElement.setElementAsText(elements[i]);



       schemeElements.add(schemeElement);

     }

   }



   public ColorPropertyGroup$SchemeDefinition(String name, String display) {

     this.customColors = new Color[]{Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white};

     schemeName = name;

     displayName = display == null ? name : display;

   }



   public ColorPropertyGroup$SchemeDefinition() {

     this.customColors = new Color[]{Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white, Color.white};

   }

 }
