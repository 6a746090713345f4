package com.borland.primetime.editor;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Maps the style numbers a Scanner gives its tokens to the named styles of the editor's style
 * context, whose colours the Color options page sets. Kits with more kinds of tokens extend the
 * table (HTMLStyleMap); the rows here keep their numbers there.
 */
public class BasicStyleMap {

  /**
   * Each constant is a row index into styleTable, and getStyle(i) uses it directly. Keep these
   * constants and the table rows in the same order.
   */
  public static final int SELECTION = 0;
  public static final int CARET = 1;
  public static final int PLAIN = 2;
  public static final int WHITESPACE = 3;
  public static final int COMMENT = 4;
  public static final int RESERVED_WORD = 5;
  public static final int IDENTIFIER = 6;
  public static final int SYMBOL = 7;
  public static final int STRING = 8;
  public static final int NUMBER = 9;
  public static final int EXTRA_KEYWORD = 10;
  public static final int ILLEGAL = 11;
  public static final int PREPROCESSOR = 12;
  public static final int INPUT_METHOD = 13;
  public static final int MERGE_CONFLICT = 14;
  public static final int DIFF_ADDITION = 15;
  public static final int DIFF_DELETION = 16;

  /**
   * Row i holds {display name, style name}.
   */
  private static final String[][] styleTable = {
    {EditorResources.getResourceString(407), "selection"},
    {EditorResources.getResourceString(191), "caret"},
    {EditorResources.getResourceString(329), "plain"},
    {EditorResources.getResourceString(460), "whitespace"},
    {EditorResources.getResourceString(209), "comment"},
    {EditorResources.getResourceString(350), "reserved_word"},
    {EditorResources.getResourceString(280), "identifier"},
    {EditorResources.getResourceString(425), "symbol"},
    {EditorResources.getResourceString(422), "string"},
    {EditorResources.getResourceString(318), "number"},
    {EditorResources.getResourceString(255), "extra_keyword"},
    {EditorResources.getResourceString(281), "illegal"},
    {EditorResources.getResourceString(330), "preprocessor"},
    {EditorResources.getResourceString(287), "input_method"},
    {EditorResources.getResourceString(307), "mergeconflict"},
    {EditorResources.getResourceString(228), "diff_addition"},
    {EditorResources.getResourceString(229), "diff_deletion"},
  };

  /**
   * The style context the styles were last taken from.
   */
  protected StyleContext context;

  /**
   * Returns row i of the table: {display name, style name}.
   */
  public static String[] getElement(int i) {
    // An index outside 0 to getElementCount() - 1 throws ArrayIndexOutOfBoundsException.
    return styleTable[i];
  }

  public static int getElementCount() {
    return styleTable.length;
  }

  /**
   * The style for style number i, from the editor's current style context; a style the context
   * lacks is added to it.
   */
  public Style getStyle(int i) {
    // The context is fetched on every call, so a replaced editor style context is picked up and
    // recorded in context.
    context = EditorManager.getStyleContext();
    return getStyle(context, styleTable[i][1], styleTable[i][0]);
  }

  static Style getStyle(StyleContext context, String name, String displayName) {
    Style style = context.getStyle(name);
    if (style == null) {
      // The style is added with no parent. The display name is set only here, on creation, and
      // never updated for an existing style.
      style = context.addStyle(name, null);
      style.addAttribute(MasterStyleContext.DISPLAY_NAME, displayName);
    }
    return style;
  }

  /**
   * The font for a style: the editor font in the style's bold and italic setting.
   */
  public Font getFont(AttributeSet attr) {
    Font base = EditorManager.getFont();
    if (base == null) {
      // When there is no editor font, the style context builds the font from the attributes
      // instead, and the cache is not used.
      return EditorManager.getStyleContext().getFont(attr);
    }
    // The result is a Font style from 0 to 3 that indexes fonts. For example, bold and italic
    // gives 1 | 2 = 3.
    int style = Font.PLAIN;
    if (StyleConstants.isBold(attr)) {
      style |= Font.BOLD;
    }
    if (StyleConstants.isItalic(attr)) {
      style |= Font.ITALIC;
    }
    // The cache is reset whenever the editor font is a different object, even one equal to the old
    // font. On the first call this also creates the array, so fonts is never null when it is
    // indexed.
    if (base != baseFont) {
      baseFont = base;
      fonts = new Font[4];
    }
    if (fonts[style] == null) {
      // The editor font itself is reused when it already has the wanted style, so no font is
      // derived for it.
      fonts[style] = (base.getStyle() == style) ? base : base.deriveFont(style);
    }
    return fonts[style];
  }

  /**
   * The editor font the derived fonts were made from, and those fonts by Font style.
   */
  private Font baseFont;
  private Font[] fonts;

  /**
   * Registers the styles of the table in the editor's style context, so the Color options page
   * lists them.
   */
  public static void initOpenTool(byte major, byte minor) {
    StyleContext styleContext = EditorManager.getStyleContext();
    // This only adds styles the context lacks; existing styles and their colours are left as they
    // are.
    for (int i = 0; i < styleTable.length; i++) {
      getStyle(styleContext, styleTable[i][1], styleTable[i][0]);
    }
  }
}
