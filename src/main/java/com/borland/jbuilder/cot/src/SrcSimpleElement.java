/*
 * Base source element. It holds a text string with a start and end position that mark its span, a
 * parent link, user data, an indent level inherited from ancestors, and a modified flag that
 * spreads upward. Elements built from a span share the given text and start unmodified. Elements
 * built from new text or read from a stream own the whole string, and only new text marks them
 * modified. getText returns the span's substring, and getSrcFile walks the parents to the
 * enclosing SrcFile and caches it.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotFilePosition;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotSourceElement;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.UserDataCollector;
import com.borland.primetime.util.Streams;

import java.io.IOException;
import java.io.InputStream;

class SrcSimpleElement implements CotSourceElement, CotMarker {
   /**
    * 0 means unset; getIndentLevel then takes the first non-zero level among the ancestors,
    * nearest first.
    */
   int indentLevel;
   Object[] userData;
   boolean modified;
   int endPosition;
   int startPosition;
   String text;
   SrcFile srcFile;
   SrcSimpleElement parent;
   public static final boolean SHOW_UNMODIFIED = false;
   public static final boolean SHOW_MODIFIED = false;
   public static final boolean SHOW_PARSE = false;
   public static final boolean FULL_PARSE = false;
   static String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
   private static final String ELEMENT_NAME = "SrcSimpleElement";

   /**
    * Walks up from the parent and stores the first non-zero level in this element; if none is
    * found it returns 0 and the field stays 0, so later calls search again.
    */
   int inheritedIndentLevel() {
      int ind = 0;
      for (SrcSimpleElement e = parent; e != null; e = e.parent) {
         if (e.indentLevel != 0) {
            indentLevel = ind = e.indentLevel;
            break;
         }
      }
      return ind;
   }

   final void resetState() {}

   final void setElementName(String name) {}

   /**
    * Takes the class name after the last '.', for example "SrcTypedef" for a class in this
    * package.
    */
   final void initElementName() {
      String cn = getClass().getName();
      setElementName(cn.substring(cn.lastIndexOf('.') + 1));
   }

   protected void out(StringBuffer sb) {
      sb.append(getText());
   }

   protected boolean parse() {
      return true;
   }

   protected void read(InputStream in) throws IOException {
      modified = false;
      text = null;
      // The stream is read to its end, so a stream that delivers its data in pieces is loaded whole.
      text = new String(Streams.read(in));
      // After reading, the element owns the whole string, so its span runs from 0 to the text
      // length.
      startPosition = 0;
      endPosition = text.length();
   }

   /**
    * Marks this element and then its parent, recursing upward until it reaches an ancestor that is
    * already marked or the root.
    */
   protected void setModified() {
      if (!modified) {
         modified = true;
         if (parent != null && !parent.isModified()) {
            parent.setModified();
         }
      }
   }

   /**
    * The first successful walk is cached; the element itself counts when it is a SrcFile.
    */
   protected SrcFile getSrcFile() {
      if (srcFile == null) {
         for (SrcSimpleElement e = this; e != null; e = e.parent) {
            if (e instanceof SrcFile) {
               srcFile = (SrcFile)e;
               break;
            }
         }
      }
      return srcFile;
   }

   public String toExplanationString() {
      return JotNames.getShortClassName(getClass().getName()) + " <" + getDisplayText() + "> " + (modified?"modified":"!modified, indent=" + indentLevel + ", hash=" + hashCode());
   }

   public String toString() {
      return toExplanationString();
   }

   public String getIndentWhitespace() {
      return CotCodeGen.getIndentWhitespace(getIndentLevel());
   }

   /**
    * Stores and returns one more than the effective level; for example, an inherited level of 2
    * becomes 3.
    */
   public int addIndentLevel() {
      return indentLevel = getIndentLevel() + 1;
   }

   public void setIndentLevel(int l) {
      indentLevel = l;
   }

   public int getIndentLevel() {
      // Because 0 means unset, setIndentLevel(0) makes the element inherit again on the next call.
      if (indentLevel == 0) {
         indentLevel = inheritedIndentLevel();
      }
      return indentLevel;
   }

   public Object getUserData(Object key) {
      return UserDataCollector.retrieve(userData, key);
   }

   public void addUserData(Object key, Object data) {
      userData = UserDataCollector.add(userData, key, data);
   }

   public int getEndPosition() {
      return endPosition;
   }

   public int getStartPosition() {
      return startPosition;
   }

   /**
    * The new string replaces any shared text, so the span becomes the whole string, and the change
    * is spread to the ancestors.
    */
   public void setText(String text) {
      this.text = text;
      startPosition = 0;
      endPosition = text.length();
      setModified();
   }

   /**
    * The text must be non-null; the parent-only constructor leaves it null until read or setText
    * supplies one.
    */
   public String getText() {
      return text.substring(startPosition, endPosition);
   }

   /**
    * Passing false does nothing; this method can only set the flag, never clear it.
    */
   public void setModified(boolean isModified) {
      if (isModified) {
         setModified();
      }
   }

   public boolean isModified() {
      return modified;
   }

   public CotFilePosition getFilePosition() {
      return null;
   }

   public int getComparableLocation(CotMarker otherMarker) {
      return -1;
   }

   /**
    * Lists each character's numeric code, separated by spaces; for example, "ab" gives "97 98".
    */
   public String getCharText() {
      StringBuffer sb = new StringBuffer();
      String thisText = getText();
      for (int i = 0, size = thisText.length(); i < size; i++) {
         if (i > 0) {
            sb.append(" ");
         }
         sb.append((int)thisText.charAt(i));
      }
      return sb.toString();
   }

   public String getDisplayText() {
      String thisText = getText();
      // Text longer than 40 characters is shortened to its first 19 and last 19 characters joined
      // by "..."; a 50-character text gives 41 characters.
      if (thisText.length() > 40) {
         return thisText.substring(0, 19) + "..." + thisText.substring(thisText.length() - 19);
      }
      return thisText;
   }

   public CotSourceElement getParent() {
      return parent;
   }

   /**
    * Shares the given text and records only the span; the element stays unmodified.
    */
   SrcSimpleElement(SrcSimpleElement parent, String text, int start, int end) {
      this.parent = parent;
      this.text = text;
      startPosition = start;
      endPosition = end;
   }

   /**
    * Owns a fresh whole string and is marked modified at once, which also marks its ancestors.
    */
   SrcSimpleElement(SrcSimpleElement parent, String text) {
      this(parent);
      this.text = text;
      startPosition = 0;
      endPosition = text.length();
      setModified();
   }

   SrcSimpleElement(SrcSimpleElement parent, InputStream in) throws IOException {
      this(parent);
      read(in);
   }

   SrcSimpleElement(SrcSimpleElement parent) {
      this.parent = parent;
      text = null;
      startPosition = 0;
      endPosition = 0;
   }
}
