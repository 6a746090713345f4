package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.symtab.Name;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.primetime.util.FastStringBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * A source element with children. Parsing builds the children from the AST
 * (elementParse()); scanText() then fills the text between the children with
 * SrcStuff and SrcWhitespace elements, so that once the element is modified
 * its text is written out as the text of its elements, in order.
 */
abstract class SrcElement extends SrcSimpleElement {

  static final Predicate CLASSID_PRED = new TagPredicate(2097160);

  List elements;

  //----------------------------------------------------------------
  //                   CONSTRUCTORS
  //----------------------------------------------------------------

  SrcElement(int tag, SrcSimpleElement parent) {
    super(tag, parent);
  }

  SrcElement(int tag, SrcSimpleElement parent, String text) {
    super(tag, parent, text);
  }

  SrcElement(int tag, SrcSimpleElement parent, char[] buffer, int start, int end) {
    super(tag, parent, buffer, start, end);
  }

  SrcElement(int tag, SrcSimpleElement parent, char[] buffer, AST ast) {
    super(tag, parent, buffer, ast);
  }

  SrcElement(int tag, SrcSimpleElement parent, AST ast) {
    super(tag, parent, ast);
  }

  // A list of ASTs: the element covers the first to the last.
  SrcElement(int tag, SrcSimpleElement parent, char[] buffer, AST[] asts) {
    // Starts with an empty range. With null or no ASTs, the range stays 0 to 0.
    super(tag, parent, buffer, 0, 0);
    if (asts != null && asts.length > 0) {
      startPosition = getStartPos(asts[0]);
      endPosition = asts[asts.length - 1].endpos;
    }
  }

  //----------------------------------------------------------------
  //                   PARSING
  //----------------------------------------------------------------

  /**
   * Builds the children from the AST; subclasses add them with add().
   */
  void elementParse() throws JotParseException {}

  /**
   * Parses a text element, and expands a parsed one into its children.
   * Returns false when the element cannot be parsed.
   */
  boolean parse() {
    if (nodeState == JNS_TEXT) {
      // Old children are dropped before a text element is parsed again.
      elements = null;
      super.parse();
      if (nodeState == JNS_TEXT) {
        // Still text: the text could not be parsed.
        return false;
      }
    }
    if (nodeState == JNS_PARSED) {
      if (elements == null) {
        elements = new ArrayList();
      }
      // The new children need the text gaps between them scanned again.
      scanned = false;
      elementParse();
      nodeState = JNS_EXPANDED;
      // the element covers its children (a declarator of a list, narrowed to its
      // name, still holds its initializer)
      for (int i = 0; i < elements.size(); i++) {
        SrcSimpleElement e = (SrcSimpleElement) elements.get(i);
        // Only children in the same buffer that are not in text state can widen the range.
        if (e.buffer == buffer && e.nodeState != JNS_TEXT && e.endPosition > endPosition) {
          endPosition = e.endPosition;
        }
      }
    }
    // Any state but JNS_UNKNOWN counts as success here.
    return nodeState != JNS_UNKNOWN;
  }

  void add(SrcSimpleElement e) {
    // The list exists after any call, even when e is null; a null e is not added.
    if (elements == null) {
      elements = new ArrayList();
    }
    if (e != null) {
      elements.add(e);
    }
  }

  /**
   * Fills the text between the children (and before the first and after the
   * last) with SrcStuff and SrcWhitespace elements. Done once per expansion.
   */
  public void scanText() {
    // Done once per expansion; parse() clears scanned whenever it expands the element again.
    if (scanned || !parse()) {
      return;
    }
    scanned = true;
    if (elements == null) {
      elements = new ArrayList();
    }
    // An element without a buffer has no text between its children to scan.
    if (buffer == null) {
      return;
    }
    List scannedList = new ArrayList();
    int pos = startPosition;
    for (int i = 0; i < elements.size(); i++) {
      SrcSimpleElement e = (SrcSimpleElement) elements.get(i);
      // a child may narrow its range when it expands (the declarators of a list)
      if (e.nodeState == JNS_PARSED && e instanceof SrcElement) {
        ((SrcElement) e).parse();
      }
      // Children of another buffer, or in text state, keep their place in the list but fill no
      // gap.
      if (e.buffer == buffer && e.nodeState != JNS_TEXT) {
        if (e.startPosition > pos) {
          // A gap is clipped to this element's end.
          scan(scannedList, buffer, pos, Math.min(e.startPosition, endPosition));
        }
        // pos only moves forward, so an overlapping child never causes text to be scanned twice.
        if (e.endPosition > pos) {
          pos = e.endPosition;
        }
      }
      scannedList.add(e);
    }
    // The text after the last child, such as a closing brace.
    if (pos < endPosition) {
      scan(scannedList, buffer, pos, endPosition);
    }
    elements = scannedList;
  }

  /**
   * Cuts a run of text into whitespace, comments, words and single
   * punctuation characters, and appends them to list.
   */
  void scan(List list, char[] b, int start, int end) {
    int i = start;
    while (i < end) {
      // Every token is at least one character long, so the loop always advances.
      SrcSimpleElement t = scan(b, i, end);
      list.add(t);
      i = t.endPosition;
    }
  }

  /**
   * The token of the text of b that starts at start: white space, a
   * comment, a word or a single punctuation character.
   */
  SrcSimpleElement scan(char[] b, int start, int end) {
    int i = start;
    char c = b[i];
    if (Character.isWhitespace(c)) {
      while (i < end && Character.isWhitespace(b[i])) {
        i++;
      }
      return new SrcWhitespace(this, b, start, i);
    }
    if (c == '/' && i + 1 < end && (b[i + 1] == '/' || b[i + 1] == '*')) {
      if (b[i + 1] == '/') {
        // A line comment ends before its line break.
        while (i < end && b[i] != '\n' && b[i] != '\r') {
          i++;
        }
      }
      else {
        i += 2;
        while (i < end && !(b[i] == '*' && i + 1 < end && b[i + 1] == '/')) {
          i++;
        }
        i = Math.min(end, i + 2);
      }
      return new SrcComment(this, b, start, i);
    }
    // A run of identifier characters is one word ("abc" or "123"). Any other character is a token
    // of its own, so "<=" gives two tokens.
    if (Character.isJavaIdentifierPart(c)) {
      while (i < end && Character.isJavaIdentifierPart(b[i])) {
        i++;
      }
    }
    else {
      i++;
    }
    return new SrcStuff(this, b, start, i);
  }

  //----------------------------------------------------------------
  //                   OUTPUT
  //----------------------------------------------------------------

  void out(FastStringBuffer b) {
    // Only a modified element is written from its children; any other element writes its own text
    // unchanged.
    if (nodeState == JNS_MODIFIED && elements != null) {
      for (int i = 0; i < elements.size(); i++) {
        ((SrcSimpleElement) elements.get(i)).out(b);
      }
    }
    else {
      super.out(b);
    }
  }

  //----------------------------------------------------------------
  //                   FINDING TEXT
  //----------------------------------------------------------------

  /**
   * Finds a name in the buffer between start and end, skipping comments, and
   * returns an identifier over it (or one made from the name's text).
   */
  SrcIdentifier findName(Name name, char[] b, int start, int end) {
    if (name == null) {
      return null;
    }
    String s = name.toString();
    int n = s.length();
    int i = start;
    // Only whole words match: the name "a" is not found inside "abc".
    while (i + n <= end) {
      char c = b[i];
      if (c == '/' && i + 1 < end && b[i + 1] == '/') {
        // A line comment is skipped up to its '\n'.
        while (i < end && b[i] != '\n') {
          i++;
        }
        continue;
      }
      if (c == '/' && i + 1 < end && b[i + 1] == '*') {
        i += 2;
        while (i + 1 < end && !(b[i] == '*' && b[i + 1] == '/')) {
          i++;
        }
        // An unclosed block comment puts i past end, which ends the search.
        i += 2;
        continue;
      }
      if (Character.isJavaIdentifierStart(c)) {
        int nameStart = i;
        while (i < end && Character.isJavaIdentifierPart(b[i])) {
          i++;
        }
        if (i - nameStart == n && new String(b, nameStart, n).equals(s)) {
          return new SrcIdentifier(this, b, nameStart, i);
        }
        continue;
      }
      i++;
    }
    // Not found: an identifier made from the name's text alone, with no place in the buffer.
    return new SrcIdentifier(this, s);
  }

  /**
   * Finds the first parenthesized list between start and end and returns
   * it as parameters covering the parentheses.
   */
  SrcParameters findParens(char[] b, int start, int end) {
    int open = -1;
    int depth = 0;
    // Only the first outermost pair counts: for "f(a(b), c)" the result covers "(a(b), c)". A ')'
    // before any '(' is ignored.
    for (int i = start; i < end; i++) {
      char c = b[i];
      if (c == '(') {
        if (depth++ == 0) {
          open = i;
        }
      }
      else if (c == ')' && depth > 0) {
        if (--depth == 0) {
          return new SrcParameters(this, b, open, i + 1);
        }
      }
    }
    // With no balanced pair, the result is empty parameters with no place in the buffer.
    return new SrcParameters(this, "");
  }

  SrcSimpleElement getFirstNonWhitespaceElement() {
    if (elements != null) {
      for (int i = 0; i < elements.size(); i++) {
        SrcSimpleElement e = (SrcSimpleElement) elements.get(i);
        // Comments count as non-white-space here.
        if (e.tag != SrcTags.J_Whitespace) {
          return e;
        }
      }
    }
    return null;
  }

  static boolean isFiller(SrcSimpleElement e) {
    return e.tag == SrcTags.J_Whitespace || e.tag == SrcTags.J_Stuff;
  }

  private int indexOfText(String text, boolean last) {
    if (last) {
      for (int i = elements.size() - 1; i >= 0; i--) {
        SrcSimpleElement e = (SrcSimpleElement) elements.get(i);
        // Only J_Stuff children are compared, so a parenthesis inside a child element never
        // counts.
        if (e.tag == SrcTags.J_Stuff && e.getText().equals(text)) {
          return i;
        }
      }
    }
    else {
      for (int i = 0; i < elements.size(); i++) {
        SrcSimpleElement e = (SrcSimpleElement) elements.get(i);
        if (e.tag == SrcTags.J_Stuff && e.getText().equals(text)) {
          return i;
        }
      }
    }
    return -1;
  }

  //----------------------------------------------------------------
  //                   EDITING
  //----------------------------------------------------------------

  boolean removeElement(SrcSimpleElement e) {
    if (elements == null) {
      return false;
    }
    int i = elements.indexOf(e);
    if (i < 0) {
      return false;
    }
    elements.remove(i);
    // a separator (", ") left behind by an element of a list goes with it
    if (i < elements.size() && ",".equals(textAt(i))) {
      elements.remove(i);
      while (i < elements.size() && ((SrcSimpleElement) elements.get(i)).tag ==
          SrcTags.J_Whitespace) {
        elements.remove(i);
      }
    }
    else if (i > 0) {
      // The last element of a list takes the comma before it and the white space in between:
      // removing c from "a, b, c" gives "a, b".
      int j = i - 1;
      while (j >= 0 && ((SrcSimpleElement) elements.get(j)).tag == SrcTags.J_Whitespace) {
        j--;
      }
      if (j >= 0 && ",".equals(textAt(j))) {
        for (int k = i - 1; k >= j; k--) {
          elements.remove(k);
        }
      }
    }
    return true;
  }

  private String textAt(int i) {
    SrcSimpleElement e = (SrcSimpleElement) elements.get(i);
    return e.tag == SrcTags.J_Stuff ? e.getText() : null;
  }

  /**
   * Removes an element together with the line it stands on: the white space
   * before it back to the end of the previous line. Returns false when the
   * element is not a child.
   */
  boolean removeElementLine(SrcSimpleElement e) {
    if (elements == null) {
      return false;
    }
    int i = elements.indexOf(e);
    if (i < 0) {
      return false;
    }
    elements.remove(i);
    SrcSimpleElement prev = i > 0 ? (SrcSimpleElement) elements.get(i - 1) : null;
    // The white space before the element loses its last line break and indent. "\n    " becomes ""
    // and "\n\n  " becomes "\n", so the following line break starts the next line.
    if (prev != null && prev.tag == SrcTags.J_Whitespace && prev.getText().indexOf('\n') >= 0) {
      String ws = prev.getText();
      elements.set(i - 1, new SrcWhitespace(this, ws.substring(0, ws.lastIndexOf('\n'))));
    }
    else if (prev != null && prev.tag == SrcTags.J_Whitespace) {
      // White space on the same line goes with the element, so "x; // note" becomes "x;".
      elements.remove(i - 1);
    }
    else if (i < elements.size() &&
             ((SrcSimpleElement) elements.get(i)).tag == SrcTags.J_Whitespace) {
      // the first line: the line break after it goes
      String ws = ((SrcSimpleElement) elements.get(i)).getText();
      int nl = ws.indexOf('\n');
      elements.set(i, new SrcWhitespace(this, nl >= 0 ? ws.substring(nl + 1) : ""));
    }
    return true;
  }

  /**
   * Inserts e into a list of elements (parameters, arguments, class
   * identifiers, catch clauses). It goes before or after the marker when the
   * marker is an element of the list, else first (before) or last. When the
   * list is empty (first) it goes at index head, or before the closing
   * parenthesis; separated lists get a ", " (or a space for statements)
   * between their elements. tail is the number of closing elements that
   * stay after the list.
   */
  void insertElement(JotMarker marker, boolean before, boolean separated,
                     boolean first, int head, int tail, SrcSimpleElement e) {
    if (elements == null) {
      elements = new ArrayList();
    }
    // Statements are separated by a space, everything else by ", ".
    String separator = e instanceof SrcStatement ? " " : ", ";
    int index;
    if (first) {
      // For an empty list, e goes before the last ")" unless that ")" lies before head; otherwise
      // it goes at head. No separator is needed.
      index = indexOfText(")", true);
      if (index < 0 || index < head) {
        index = Math.min(head, elements.size());
      }
      elements.add(index, e);
      return;
    }
    int markerIndex = marker != null ? elements.indexOf(marker) : -1;
    if (markerIndex < 0) {
      // the first or last element of the same class; with none, the first or
      // last argument, or after the first statement (the body of a try before
      // its catches)
      int firstIndex = -1, lastIndex = -1;
      // For expressions, only elements after the first "(" are searched, so nothing before the
      // argument list is matched.
      int open = e instanceof SrcExpression ? indexOfText("(", false) : -1;
      for (int i = open + 1; i < elements.size(); i++) {
        SrcSimpleElement c = (SrcSimpleElement) elements.get(i);
        if (c.getClass() == e.getClass()) {
          if (firstIndex < 0) {
            firstIndex = i;
          }
          lastIndex = i;
        }
      }
      if (firstIndex < 0) {
        for (int i = open + 1; i < elements.size(); i++) {
          SrcSimpleElement c = (SrcSimpleElement) elements.get(i);
          // A kind of 0 never matches.
          if (!isFiller(c) && c.getKind() == e.getKind() && e.getKind() != 0) {
            if (firstIndex < 0) {
              firstIndex = i;
            }
            lastIndex = i;
            if (!(e instanceof SrcExpression)) {
              before = false;
              break;
            }
          }
        }
      }
      if (firstIndex < 0) {
        // With nothing to stand next to, e goes before the last ")", or else before the tail
        // closing elements.
        index = indexOfText(")", true);
        if (index < 0) {
          index = Math.max(0, elements.size() - tail);
        }
        elements.add(index, e);
        return;
      }
      markerIndex = before ? firstIndex : lastIndex;
    }
    if (before) {
      elements.add(markerIndex, e);
      if (separated) {
        // Inserting before: the separator goes after e, between it and the marker.
        addSeparator(markerIndex + 1, separator);
      }
    }
    else {
      elements.add(markerIndex + 1, e);
      if (separated) {
        // Inserting after: e follows the marker, and the separator is then put between them.
        addSeparator(markerIndex + 1, separator);
      }
    }
  }

  /**
   * Inserts e before (or after) the anchor element, or first (or last) when
   * there is no anchor, with a space between it and its neighbour.
   */
  void insertElement(JotMarker marker, boolean before, boolean separated,
                     boolean first, SrcSimpleElement anchor, int tail, SrcSimpleElement e) {
    if (elements == null) {
      elements = new ArrayList();
    }
    int index = marker != null ? elements.indexOf(marker) : -1;
    if (index < 0) {
      index = anchor != null ? elements.indexOf(anchor) : -1;
    }
    if (before) {
      if (index < 0) {
        index = 0;
      }
      elements.add(index, e);
      // The space always lies between e and its neighbour: after e when inserting before, and
      // before e when inserting after.
      elements.add(index + 1, new SrcWhitespace(this, " "));
    }
    else {
      if (index < 0) {
        // With nothing to follow, e goes before the last tail elements, with a space ahead of it.
        index = Math.max(0, elements.size() - 1 - tail);
      }
      elements.add(index + 1, e);
      elements.add(index + 1, new SrcWhitespace(this, " "));
    }
  }

  private void addSeparator(int index, String separator) {
    // The white space is added first and the comma then at the same index, so together they read
    // ", ".
    if (separator.startsWith(",")) {
      elements.add(index, new SrcWhitespace(this, " "));
      elements.add(index, new SrcStuff(this, ","));
    }
    else {
      elements.add(index, new SrcWhitespace(this, separator));
    }
  }

  /**
   * Inserts e on a line of its own, before or after the marker when the
   * marker is a child, else as the first (before) or last line of the block.
   * head and tail are the opening and closing elements ("{" and "}") the
   * lines stand between. The new line is indented at the indent of the
   * block's members.
   */
  void insertElementLine(JotMarker marker, boolean before, int head, int tail,
                         SrcSimpleElement e) {
    if (elements == null) {
      elements = new ArrayList();
    }
    String indent = JotCodeGen.getIndent(getIndentLevel());
    // In every branch below, this line break and indent go directly before e; insertBlankLine()
    // relies on this.
    SrcWhitespace line = new SrcWhitespace(this, "\n" + indent);
    int markerIndex = marker != null ? elements.indexOf(marker) : -1;
    if (markerIndex >= 0) {
      if (before) {
        // the new line goes between the previous line and the marker's line
        int i = markerIndex;
        // e goes before the marker's own line break, so it gets a line of its own ahead of the
        // marker's line.
        if (i > 0 && ((SrcSimpleElement) elements.get(i - 1)).tag == SrcTags.J_Whitespace) {
          i--;
        }
        elements.add(i, e);
        elements.add(i, line);
      }
      else {
        elements.add(markerIndex + 1, e);
        elements.add(markerIndex + 1, line);
      }
      return;
    }
    // The first line goes after the first "{", or at head when there is none.
    int open = Math.min(indexOfText("{", false) + 1, elements.size());
    if (open <= 0) {
      open = Math.min(head, elements.size());
    }
    int close = indexOfText("}", true);
    boolean braced = close >= 0;
    if (!braced) {
      // Without a "}", the lines end before the tail closing elements.
      close = Math.max(open, elements.size() - tail);
    }
    if (before) {
      elements.add(open, e);
      elements.add(open, line);
    }
    else {
      // after the last element that is not white space
      int i = close;
      // White space before the closing brace stays in front of it, so the brace keeps its line.
      while (i > open && ((SrcSimpleElement) elements.get(i - 1)).tag == SrcTags.J_Whitespace) {
        i--;
      }
      // When no white space precedes the brace, as in "{}", the brace gets its own line, indented
      // by addBasicOffset(0) less than the members.
      if (i == close && braced) {
        // "{}": the closing brace gets its own line
        String braceIndent = JotCodeGen.getIndent(Math.max(0,
            getIndentLevel() - JotCodeGen.addBasicOffset(0)));
        elements.add(i, new SrcWhitespace(this, "\n" + braceIndent));
      }
      elements.add(i, e);
      elements.add(i, line);
    }
  }

  /**
   * The comment next to the marker: the one before it (before) or after it.
   */
  public JotComment getComment(JotMarker marker, boolean before) {
    if (!parse()) {
      return null;
    }
    // Comments exist as children only after scanText().
    scanText();
    int i = elements.indexOf(marker);
    if (i < 0) {
      return null;
    }
    int step = before ? -1 : 1;
    // Only white space may lie between the marker and its comment.
    for (i += step; i >= 0 && i < elements.size(); i += step) {
      SrcSimpleElement e = (SrcSimpleElement) elements.get(i);
      if (e instanceof SrcComment) {
        return (SrcComment) e;
      }
      if (e.tag != SrcTags.J_Whitespace) {
        break;
      }
    }
    return null;
  }

  public void removeComment(JotComment comment) {
    if (parse()) {
      scanText();
      if (removeElementLine((SrcSimpleElement) comment)) {
        // The element is marked modified only when the comment was removed; its text is then
        // written from its children.
        setModified();
      }
    }
  }

  /**
   * Inserts empty lines before or after the marker, or at the start or end
   * of the block.
   */
  void insertBlankLine(JotMarker marker, boolean before, int head, int tail) {
    // An empty element, so the new line holds nothing.
    SrcWhitespace blank = new SrcWhitespace(this, "");
    insertElementLine(marker, before, head, tail, blank);
    // the line of the blank gets no indent
    int i = elements.indexOf(blank);
    if (i > 0) {
      // The line break before the blank loses its indent, leaving a truly empty line.
      elements.set(i - 1, new SrcWhitespace(this, "\n"));
    }
  }

  /**
   * A new comment with the text: type 0 a block comment, 1 an end-of-line
   * comment, 2 a doc comment (as SrcComment numbers them).
   */
  SrcComment createComment(int type, String text) {
    // A doc comment's inner lines are indented to this element's indent level.
    switch (type) {
      case 1:
        return new SrcComment(this, "// " + text);
      case 2:
        return new SrcComment(this,
            "/**\n" + JotCodeGen.getIndent(getIndentLevel()) + " * " + text +
                              "\n" + JotCodeGen.getIndent(getIndentLevel()) + " */");
      default:
        return new SrcComment(this, "/* " + text + " */");
    }
  }
}
