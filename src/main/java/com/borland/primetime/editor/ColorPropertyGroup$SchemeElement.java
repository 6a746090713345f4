package com.borland.primetime.editor;

import java.awt.Color;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * One element's style within a scheme: bold and italic flags plus foreground and background, each
 * given either as a color index or as "use the UI default".
 */
public class ColorPropertyGroup$SchemeElement implements Comparable

 {

   protected String elementName;

   protected boolean isBold = false;

   protected boolean isItalic = false;

   protected boolean fgDefault = false;

   protected boolean bgDefault = false;

   /**
    * -1 until set; getter methods show pink for it.
    */
   protected int fgColorIndex = -1;

   protected int bgColorIndex = -1;

   protected Color fgDefaultColor = Color.black;

   protected Color bgDefaultColor = Color.white;

   public ColorPropertyGroup$SchemeDefinition schemeDef;







   /**



    * Compare this element to another by element name.



    *



    * @param o the object to compare against



    * @return the comparison of the element names, or -1 if o is not a scheme element



    */


   public int compareTo(Object o) {

     if (o instanceof ColorPropertyGroup$SchemeElement) {

       return elementName.compareTo(((ColorPropertyGroup$SchemeElement)o).getElementName());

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

     StringBuffer buffer = new StringBuffer(String.valueOf(elementName));



     // Fields match the stock element strings in ColorPropertyGroup; changing the order breaks
     // reading saved values back.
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
       // Must run before the other fields are read, since it sets the default colors for
       // "selection" and "caret".
       setElementName(tokenizer.nextToken());

       isBold = ColorPropertyGroup.TRUE.equals(tokenizer.nextToken());

       isItalic = ColorPropertyGroup.TRUE.equals(tokenizer.nextToken());

       fgDefault = ColorPropertyGroup.TRUE.equals(tokenizer.nextToken());

       bgDefault = ColorPropertyGroup.TRUE.equals(tokenizer.nextToken());

       // A bad number is caught by the general catch below, leaving this and the later fields
       // unchanged.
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



   public void initFromStyle(Style s) {

     setElementName(s.getName());

     isBold = StyleConstants.isBold(s);

     isItalic = StyleConstants.isItalic(s);



     Color color = (Color)s.getAttribute(StyleConstants.Foreground);

     if (color == null) {

       color = Color.black;

     }

     Color background = (Color)s.getAttribute(StyleConstants.Background);

     if (background == null) {

       background = Color.white;

     }



     // Needs schemeDef; a color in neither list is stored as -1.
     fgColorIndex = schemeDef.getColorIndex(color);

     bgColorIndex = schemeDef.getColorIndex(background);

   }



   public void initStyle(Style s) {

     StyleConstants.setBold(s, isBold);

     StyleConstants.setItalic(s, isItalic);

     StyleConstants.setForeground(s, getForegroundColor());

     StyleConstants.setBackground(s, getBackgroundColor());

   }



   public Color getBackgroundColor() {

     Color color;

     // The default flag takes priority over any stored index.
     if (bgDefault) {

       color = bgDefaultColor;

     }

     else if (bgColorIndex < 0) {

       // Pink marks an index that points into neither color list.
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

     // Only these two elements follow the look and feel. UIManager may return null if the key is
     // not set, and that null then becomes the default color.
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



   public ColorPropertyGroup$SchemeElement(ColorPropertyGroup$SchemeDefinition parent) {

     schemeDef = parent;

   }

 }
