package com.borland.primetime.editor;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

/**
 * Text helpers shared by the editor actions and views: words, blank lines, tab columns and
 * tabbed drawing.
 * <p>
 * A word is a run of Java identifier characters, or a run of other characters that are not
 * whitespace (a run of symbols). Whitespace, newlines included, separates words.
 */
public class TextUtilities {

  /**
   * A word is a longest run of one class other than WHITESPACE.
   */
  private static final int WHITESPACE = 0;
  private static final int IDENTIFIER = 1;
  private static final int SYMBOL = 2;

  private static int charClass(char c) {
    if (Character.isWhitespace(c)) {
      return WHITESPACE;
    }
    // Letters, digits, '_' and '$' are identifier parts, so "a+=b" is three words: "a", "+=" and
    // "b".
    return Character.isJavaIdentifierPart(c) ? IDENTIFIER : SYMBOL;
  }

  private static String textOf(JTextComponent c) throws BadLocationException {
    Document doc = c.getDocument();
    return doc.getText(0, doc.getLength());
  }

  /**
   * Offsets outside the text are taken as its nearest end.
   */
  private static int clamp(String text, int offs) {
    // With text of length 10, -3 gives 0 and 15 gives 10.
    return Math.max(0, Math.min(offs, text.length()));
  }

  /**
   * Returns true for a character that does not belong to a word: whitespace, and with
   * symbolsToo also any character that cannot be part of a Java identifier.
   */
  public static boolean isSkipCharacter(char c, boolean symbolsToo) {
    int cls = charClass(c);
    return cls == WHITESPACE || (symbolsToo && cls == SYMBOL);
  }

  /**
   * The start of the word at offs. At the start of a word that is offs itself; inside or just
   * after a word it is that word's start; between words it is the start of the previous word.
   */
  public static int getWordStart(JTextComponent c, int offs) throws BadLocationException {
    String text = textOf(c);
    offs = clamp(text, offs);
    if (offs < text.length()) {
      int cls = charClass(text.charAt(offs));
      // In "foo.bar", offset 3 (the dot) and offset 4 ('b') each start a word, because the
      // character before them is of another class.
      if (cls != WHITESPACE && (offs == 0 || charClass(text.charAt(offs - 1)) != cls)) {
        return offs;
      }
    }
    // Whitespace, the middle of a word and the end of the text all fall back to the previous word:
    // in "foo.bar", offset 5 gives 4.
    return getPreviousWord(text, offs);
  }

  /**
   * The end of the word at offs, or of the next word when offs lies between words.
   */
  public static int getWordEnd(JTextComponent c, int offs) throws BadLocationException {
    String text = textOf(c);
    offs = clamp(text, offs);
    int p = offs;
    // Leading whitespace is skipped first, so in "ab  cd" offset 2 gives 6, the end of "cd".
    while (p < text.length() && charClass(text.charAt(p)) == WHITESPACE) {
      p++;
    }
    if (p < text.length()) {
      int cls = charClass(text.charAt(p));
      while (p < text.length() && charClass(text.charAt(p)) == cls) {
        p++;
      }
    }
    return p;
  }

  /**
   * The start of the word after the one at offs (the end of the text when there is none).
   */
  public static int getNextWord(JTextComponent c, int offs) throws BadLocationException {
    String text = textOf(c);
    offs = clamp(text, offs);
    int p = offs;
    // From inside a word, the rest of it is skipped first: in "ab  cd" offset 1 gives 4, and in
    // "foo.bar" offset 0 gives 3.
    if (p < text.length()) {
      int cls = charClass(text.charAt(p));
      if (cls != WHITESPACE) {
        while (p < text.length() && charClass(text.charAt(p)) == cls) {
          p++;
        }
      }
    }
    // At the end of the text both loops stop at once and the text length is returned.
    while (p < text.length() && charClass(text.charAt(p)) == WHITESPACE) {
      p++;
    }
    return p;
  }

  /**
   * The start of the word before offs: of the word offs lies in or just after, else of the
   * previous word (0 when there is none).
   */
  public static int getPreviousWord(JTextComponent c, int offs) throws BadLocationException {
    String text = textOf(c);
    offs = clamp(text, offs);
    return getPreviousWord(text, offs);
  }

  private static int getPreviousWord(String text, int offs) {
    int p = offs;
    // Whitespace before offs is skipped first, then the run of one class: in "ab  cd" offset 4
    // gives 0 and offset 6 gives 4.
    while (p > 0 && charClass(text.charAt(p - 1)) == WHITESPACE) {
      p--;
    }
    if (p > 0) {
      int cls = charClass(text.charAt(p - 1));
      while (p > 0 && charClass(text.charAt(p - 1)) == cls) {
        p--;
      }
    }
    return p;
  }

  /**
   * The line element holding offset.
   */
  public static Element getLineElement(JTextComponent c, int offset) {
    Element root = c.getDocument().getDefaultRootElement();
    return root.getElement(root.getElementIndex(offset));
  }

  /**
   * True when count characters of array from offset are all spaces, tabs or line ends.
   */
  public static boolean isBlankLine(char[] array, int offset, int count) {
    // offset + count must lie within the array; a count of 0 returns true.
    for (int i = offset; i < offset + count; i++) {
      char c = array[i];
      if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
        return false;
      }
    }
    return true;
  }

  /**
   * True when the line holds only spaces and tabs.
   */
  public static boolean isBlankLine(JTextComponent c, Element line) {
    Segment segment = new Segment();
    try {
      int start = line.getStartOffset();
      // The last line ends one past the document length, and reading that far would throw, so the
      // end is clamped.
      int end = Math.min(line.getEndOffset(), c.getDocument().getLength());
      c.getDocument().getText(start, end - start, segment);
    }
    catch (BadLocationException e) {
      // A line that cannot be read counts as not blank.
      return false;
    }
    // The line's own line end is in the segment; the array check accepts it.
    return isBlankLine(segment.array, segment.offset, segment.count);
  }

  /**
   * The 0-based display column of the character at index offset of the segment, where a tab
   * moves to the next multiple of tabSize. With tabSize 4, "\tab" gives column 5 for offset 2.
   */
  public static int getTabbedTextPosition(Segment segment, int tabSize, int offset) {
    int column = 0;
    // An offset past the segment gives the column at its end. A tabSize of 0 or less counts a tab
    // as one column.
    int end = Math.min(offset, segment.count);
    for (int i = 0; i < end; i++) {
      if (segment.array[segment.offset + i] == '\t' && tabSize > 0) {
        // From column 6 with tabSize 4, a tab moves 2 columns, to 8.
        column += tabSize - (column % tabSize);
      }
      else {
        column++;
      }
    }
    return column;
  }

  /**
   * The 0-based display column of the character offset characters into line.
   */
  public static int getTabbedTextPosition(JTextComponent c, Element line, int tabSize, int offset)
      throws BadLocationException {
    Segment segment = new Segment();
    int start = line.getStartOffset();
    // Clamped like isBlankLine, so the last line can be read.
    int end = Math.min(line.getEndOffset(), c.getDocument().getLength());
    c.getDocument().getText(start, end - start, segment);
    return getTabbedTextPosition(segment, tabSize, offset);
  }

  /**
   * Draws the segment with its tabs expanded; returns the x after the text.
   */
  public static int drawTabbedText(Segment s, int x, int y, Graphics g, TabExpander e, int startOffset) {
    return Utilities.drawTabbedText(s, x, y, g, e, startOffset);
  }

  /**
   * The width of the segment with its tabs expanded, drawn from x.
   */
  public static int getTabbedTextWidth(Segment s, FontMetrics metrics, int x, TabExpander e, int startOffset) {
    return Utilities.getTabbedTextWidth(s, metrics, x, e, startOffset);
  }

  /**
   * The text around offset that holds no delimiter character: it runs left from offset to just
   * after a character of leftDelimiters and right to just before one of rightDelimiters.
   */
  public static String ripTextAt(JTextComponent c, int offset, String leftDelimiters, String rightDelimiters) {
    try {
      String text = textOf(c);
      int start = Math.max(0, Math.min(offset, text.length()));
      int end = start;
      // With "a(foo, bar)", offset 4, left delimiters "(," and right delimiters ",)", this gives
      // "foo".
      while (start > 0 && leftDelimiters.indexOf(text.charAt(start - 1)) == -1) {
        start--;
      }
      while (end < text.length() && rightDelimiters.indexOf(text.charAt(end)) == -1) {
        end++;
      }
      return text.substring(start, end);
    }
    catch (BadLocationException e) {
      // Empty text also results when both neighbours of offset are delimiters.
      return "";
    }
  }

  /**
   * The text from offset up to the first delimiter character after it.
   */
  public static String ripTextAt(JTextComponent c, int offset, String delimiters) {
    try {
      String text = textOf(c);
      int start = Math.max(0, Math.min(offset, text.length()));
      int end = start;
      // Text before offset is never included: in "foo,bar", offset 1 with "," gives "oo".
      while (end < text.length() && delimiters.indexOf(text.charAt(end)) == -1) {
        end++;
      }
      return text.substring(start, end);
    }
    catch (BadLocationException e) {
      return "";
    }
  }
}
