package com.borland.primetime.editor;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * A Context used for styling documents.
 * This context uses styles (which allow an arbitrary
 * set of named attribtues to maintained within a "style").
 */
public class MasterStyleContext extends StyleContext {

    protected int fontSize = 12;
    protected String fontFamily = "";

    // names of all styles added to any context, except the default style
    public static ArrayList sourceElements = new ArrayList();

    /**
     * Creates a master style context.
     */
    public MasterStyleContext() {
        // The constructor lookup key is given a null family. It is only hashed after setValue has
        // set a family.
        fontSearch = new FontKey(null,0,0);
        fontMap = new HashMap();
    }

    /**
     * Fetches a font that is to be used to represent the
     * given attribute set.
     *
     * @param family the font family
     * @param style the font style
     * @param size the font size to use
     * @return the font
     */
    public Font getFont(String family, int style, int size) {
        Font f;

        // One key object is reused for every lookup, so a miss allocates a new key for storage
        // instead of storing this one.
        fontSearch.setValue(family, style, size);
        f = (Font)fontMap.get(fontSearch);
        if (f == null) {
            String realFamily = family;
            // strip a style suffix such as ".bold" from the family name
            for(int i=0;i<styleSuffix.length;i++) {
                // Only the first matching suffix is stripped. For example, "Monospaced.bold"
                // builds a Font named "Monospaced" but is cached under "Monospaced.bold".
                if(family.endsWith(styleSuffix[i])) {
                    family = family.substring(0, family.length() - styleSuffix[i].length());
                    break;
                }
            }
            f = new Font(family, style, size);
            FontKey fk = new FontKey(realFamily,style,size);
            fontMap.put(fk,f);
        }
        return f;
    }

    /**
     * Fetch a font that is to be used to represent the
     * given attribute set.
     *
     * @param a an attribute set.  This may be a set of character attributes
     *  or paragraph attributes.
     * @return the font
     */
    public Font getFont(AttributeSet a) {
        // The constants add up, so bold and italic give Font.BOLD + Font.ITALIC = 3. Family and
        // size always come from this context, not from the attribute set.
        int style = Font.PLAIN;
        if (StyleConstants.isBold(a)) {
            style += Font.BOLD;
        }
        if (StyleConstants.isItalic(a)) {
            style += Font.ITALIC;
        }
        return getFont(fontFamily, style, fontSize);
    }

    /**
     * Adds a new style to the collection of styles.  If the parent style
     * is null, the new style is based on the defaultStyle of the context.
     *
     * @param nm   the name of the style.  A <code>null</code> value
     *  is acceptable.
     * @param parent the existing style this new style is to be based on
     * @return the new style
     */
    public Style addStyle(String nm, Style parent) {
        // if the parent is not set and the context was constructed
        // with the default style set, use that as the parent.
        if (parent == null) {
            parent = getStyle(DEFAULT_STYLE);
        }

        // The list is static and shared by all contexts. Each name is listed once, and the default
        // style is never listed.
        if (nm != null && !sourceElements.contains(nm) && !nm.equals(StyleContext.DEFAULT_STYLE)) {
            sourceElements.add(nm);
        }
        Style s = super.addStyle(nm, parent);
        // Set after the super call, so every style added here starts neither bold nor italic.
        StyleConstants.setBold(s, false);
        StyleConstants.setItalic(s, false);
        return s;
    }

    /**
     * Sets the font size of the default style.
     * @param i the font size
     */
    public void setFontSize(int i) {
        Style s = getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setFontSize(s, i);
        // getFont(AttributeSet) reads this field, not the style, so both must be updated.
        fontSize = i;
    }

    /**
     * Sets the font family of the default style.
     * @param s the font family
     */
    public void setFontFamily(String s) {
        Style ss = getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setFontFamily(ss, s);
        fontFamily = s;
    }

    /**
     * Creates a copy of this context
     * @return the new context
     */
    public MasterStyleContext createCopy() {
        MasterStyleContext sc = new MasterStyleContext();
        Style defStyle = sc.getStyle(StyleContext.DEFAULT_STYLE);
        Enumeration names = getStyleNames();
        while ( names.hasMoreElements() ) {
            String name = names.nextElement().toString();
            AttributeSet src = getStyle(name);
            // Each copied style is re-parented to the copy's default style, so none resolves
            // attributes through this context.
            MutableAttributeSet dest = sc.addStyle(name, defStyle);
            dest.addAttributes(src.copyAttributes());
            dest.setResolveParent(defStyle);
        }
        // Applied after the loop so the copy's default style and fields end with this context's
        // size and family.
        sc.setFontSize(fontSize);
        sc.setFontFamily(fontFamily);
        return sc;
    }


    public final static String DISPLAY_NAME = "DisplayName";

    protected String[] styleSuffix = { ".plain", ".bold", ".italic", ".bolditalic" };
    private boolean fontsLoaded;
    protected HashMap fontMap;
    protected FontKey fontSearch;

    public static class FontKey {
        private String family;
        private int style;
        private int size;

        public boolean equals(Object obj) {
            if(obj instanceof FontKey) {
                FontKey fb = (FontKey)obj;
                // Comparing with == works because setValue interns every family name.
                return  (size == fb.size &&
                         style == fb.style &&
                         family == fb.family);
            }
            return false;
        }

        public int hashCode() {
            return family.hashCode() ^ (style) ^ (size);
        }

        public void setValue(String family, int style, int size) {
            // Interning is what lets equals compare families by identity.
            this.family = (family != null) ? family.intern() : null;
            this.style = style;
            this.size = size;
        }

        public FontKey(String family, int style, int size) {
            setValue(family,style, size);
        }
    }
}
