package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.Scanner;

import javax.swing.text.Segment;

/**
 * Colours markup with the styles of HTMLStyleMap: tags and their attributes, attribute values,
 * text, entities, comments, CDATA sections and processing instructions. It serves XML and HTML;
 * for JSP it also colours scripting elements, directives and jsp: actions. The state carried from
 * line to line says what construct the line ends inside.
 */
class XMLScanner implements Scanner {
  /**
   * Returned by scanLine and passed back for the next line; each construct that can span lines
   * needs its own distinct value. The JSP states are reached only when jsp is true.
   */
  private static final int TEXT = 0;
  private static final int TAG = 1;
  private static final int COMMENT = 2;
  private static final int CDATA = 3;
  private static final int INSTRUCTION = 4;
  private static final int VALUE_DOUBLE = 5;
  private static final int VALUE_SINGLE = 6;
  private static final int JSP_SCRIPT = 7;
  private static final int JSP_DIRECTIVE = 8;
  private static final int JSP_COMMENT = 9;

  private final boolean jsp;

  XMLScanner() {
    this(false);
  }

  /**
   * @param jsp true to colour JSP elements too
   */
  XMLScanner(boolean jsp) {
    this.jsp = jsp;
  }

  /**
   * Lower-cases only the text side, so s must be lower case; "<![cdata[" then matches "<![CDATA[".
   */
  private static boolean startsWith(char[] c, int i, int end, String s) {
    if (end - i < s.length()) {
      return false;
    }
    for (int k = 0; k < s.length(); k++) {
      if (Character.toLowerCase(c[i + k]) != s.charAt(k)) {
        return false;
      }
    }
    return true;
  }

  /**
   * The index just past the first occurrence of s at or after i, or end when the line holds none.
   */
  private static int skipPast(char[] c, int i, int end, String s) {
    // Tries every start position, so the closer is found wherever it begins on the line.
    for (; i < end; i++) {
      if (startsWith(c, i, end, s)) {
        return i + s.length();
      }
    }
    return end;
  }

  private static boolean isNameChar(char ch) {
    // '.' and ':' keep names such as "jsp:include" or "xsl:value-of" in one token.
    return Character.isLetterOrDigit(ch) || ch == '_' || ch == '-' || ch == '.' || ch == ':';
  }

  public int scanLine(Segment text, int initialState, EditorDocument.StyledLeafElement line) {
    char[] c = text.array;
    int end = text.offset + text.count;
    int i = text.offset;
    int state = initialState;

    while (i < end) {
      int start = i;
      char ch = c[i];
      switch (state) {
        case COMMENT:
        case JSP_COMMENT:
          i = skipPast(c, i, end, state == COMMENT ? "-->" : "--%>");
          // skipPast returns end both on a match at the line's end and on no match. The closer
          // check tells them apart, e.g. "a -->" returns to TEXT while "a --" stays in the
          // comment.
          if (endsWithClose(c, start, i, state == COMMENT ? "-->" : "--%>")) {
            state = TEXT;
          }
          line.addToken(i - start, BasicStyleMap.COMMENT);
          break;
        case CDATA:
          i = skipPast(c, i, end, "]]>");
          if (endsWithClose(c, start, i, "]]>")) {
            state = TEXT;
          }
          // The contents and the closing "]]>" are plain text.
          line.addToken(i - start, BasicStyleMap.PLAIN);
          break;
        case INSTRUCTION:
          i = skipPast(c, i, end, "?>");
          if (endsWithClose(c, start, i, "?>")) {
            state = TEXT;
          }
          line.addToken(i - start, BasicStyleMap.PREPROCESSOR);
          break;
        case JSP_SCRIPT:
        case JSP_DIRECTIVE:
          i = skipPast(c, i, end, "%>");
          // The style follows the state on entry, so the closing "%>" takes the element's colour.
          line.addToken(i - start, state == JSP_SCRIPT ? HTMLStyleMap.JSP_SCRIPTING : HTMLStyleMap.JSP_DIRECTIVE);
          if (endsWithClose(c, start, i, "%>")) {
            state = TEXT;
          }
          break;
        case VALUE_DOUBLE:
        case VALUE_SINGLE:
          char quote = state == VALUE_DOUBLE ? '"' : '\'';
          // A value may span lines and has no escapes; only the matching quote ends it.
          while (i < end && c[i] != quote) {
            i++;
          }
          if (i < end) {
            i++;
            state = TAG;
          }
          line.addToken(i - start, BasicStyleMap.STRING);
          break;
        case TAG:
          if (Character.isWhitespace(ch)) {
            while (i < end && Character.isWhitespace(c[i])) {
              i++;
            }
            line.addToken(i - start, BasicStyleMap.WHITESPACE);
          }
          else if (ch == '>' || (ch == '/' && i + 1 < end && c[i + 1] == '>')) {
            // "/>" closes an empty element in one token.
            i += ch == '>' ? 1 : 2;
            state = TEXT;
            line.addToken(i - start, HTMLStyleMap.HTML_TAG);
          }
          else if (ch == '"' || ch == '\'') {
            state = ch == '"' ? VALUE_DOUBLE : VALUE_SINGLE;
            i++;
            // Only the opening quote is a token here; the value is scanned from the next pass in a
            // VALUE state.
            line.addToken(1, BasicStyleMap.STRING);
          }
          else if (ch == '=') {
            i++;
            line.addToken(1, BasicStyleMap.SYMBOL);
          }
          else if (jsp && startsWith(c, i, end, "<%")) {
            // A JSP element inside a tag, e.g. as an attribute value. When it closes on this line
            // the scan goes back to the tag, not to text.
            i = scanJspStart(c, i, end, line);
            state = jspState == TEXT ? TAG : jspState;
          }
          else if (isNameChar(ch)) {
            while (i < end && isNameChar(c[i])) {
              i++;
            }
            // A name right after '=' is an unquoted value.
            int k = start - 1;
            // The look-back stops at this line's start, so only a '=' on the same line makes the
            // name a value.
            while (k >= text.offset && Character.isWhitespace(c[k])) {
              k--;
            }
            boolean value = k >= text.offset && c[k] == '=';
            line.addToken(i - start, value ? BasicStyleMap.STRING : HTMLStyleMap.HTML_ATTRIBUTE);
          }
          else {
            i++;
            line.addToken(1, BasicStyleMap.SYMBOL);
          }
          break;
        default:
          // Tested before the '<' tag branch, so "<%" is never read as a tag.
          if (jsp && startsWith(c, i, end, "<%")) {
            i = scanJspStart(c, i, end, line);
            state = jspState;
          }
          else if (startsWith(c, i, end, "<!--")) {
            i += 4;
            state = COMMENT;
            line.addToken(4, BasicStyleMap.COMMENT);
          }
          else if (startsWith(c, i, end, "<![cdata[")) {
            // 9 is the length of "<![cdata[". Since "<!--" is tested before it, "<!" here is a
            // CDATA opener, and any other "<!" falls to the tag branch.
            i += 9;
            state = CDATA;
            line.addToken(9, HTMLStyleMap.HTML_TAG);
          }
          else if (startsWith(c, i, end, "<?")) {
            i += 2;
            state = INSTRUCTION;
            line.addToken(2, BasicStyleMap.PREPROCESSOR);
          }
          else if (ch == '<' && i + 1 < end && (c[i + 1] == '/' || c[i + 1] == '!' || Character.isLetter(c[i + 1]) || c[i + 1] == '_')) {
            i++;
            if (c[i] == '/' || c[i] == '!') {
              i++;
            }
            int nameStart = i;
            while (i < end && isNameChar(c[i])) {
              i++;
            }
            // The name must start with "jsp:" in any case, so both "<jsp:include" and
            // "</jsp:include" are actions.
            boolean action = jsp && startsWith(c, nameStart, i, "jsp:");
            state = TAG;
            line.addToken(i - start, action ? HTMLStyleMap.JSP_ACTION : HTMLStyleMap.HTML_TAG);
          }
          else if (ch == '&') {
            // "&amp;" and "&#38;" are one token each; without a ';' the token ends at the first
            // other character.
            i++;
            while (i < end && (Character.isLetterOrDigit(c[i]) || c[i] == '#')) {
              i++;
            }
            if (i < end && c[i] == ';') {
              i++;
            }
            line.addToken(i - start, BasicStyleMap.SYMBOL);
          }
          else if (Character.isWhitespace(ch)) {
            while (i < end && Character.isWhitespace(c[i])) {
              i++;
            }
            line.addToken(i - start, BasicStyleMap.WHITESPACE);
          }
          else {
            // Text stops at '<', '&' or whitespace, so each of these starts the next token.
            while (i < end && c[i] != '<' && c[i] != '&' && !Character.isWhitespace(c[i])) {
              i++;
            }
            line.addToken(i - start, BasicStyleMap.PLAIN);
          }
          break;
      }
    }
    return state;
  }

  /** The state scanJspStart leaves the scan in. */
  private int jspState;

  /**
   * Colours a JSP element from its opening "<%" to its "%>" or the end of the line, and sets
   * jspState to TEXT when it closed on this line, or to the state it continues in.
   */
  private int scanJspStart(char[] c, int i, int end, EditorDocument.StyledLeafElement line) {
    int start = i;
    int open;
    int style;
    String close;
    // Longest opener first: "<%" is a prefix of both "<%--" and "<%@".
    if (startsWith(c, i, end, "<%--")) {
      open = JSP_COMMENT;
      style = BasicStyleMap.COMMENT;
      close = "--%>";
      i += 4;
    }
    else if (startsWith(c, i, end, "<%@")) {
      open = JSP_DIRECTIVE;
      style = HTMLStyleMap.JSP_DIRECTIVE;
      close = "%>";
      i += 3;
    }
    else {
      // Covers "<%", "<%=" and "<%!".
      open = JSP_SCRIPT;
      style = HTMLStyleMap.JSP_SCRIPTING;
      close = "%>";
      i += 2;
    }
    int after = skipPast(c, i, end, close);
    line.addToken(after - start, style);
    // Measured from after the opener, so the opener's own characters never count as the closer.
    jspState = endsWithClose(c, i, after, close) ? TEXT : open;
    return after;
  }

  /**
   * True when the run from start to i ends with close.
   */
  private static boolean endsWithClose(char[] c, int start, int i, String close) {
    // For "a%>" with close "%>", the run is 3 long and its last 2 characters are compared.
    return i - start >= close.length() && startsWith(c, i - close.length(), i, close);
  }
}
