package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.Report;
import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;

import java.io.IOException;

/**
 * Scanner over a range of a character buffer, giving JotParser its symbols.
 * bpos is the buffer offset of the current symbol and pos its line/column
 * (see Position); lastpos and lastbpos are the line/column of the previous
 * symbol and the buffer offset where it ended.
 */
public class JotScanner {

  // symbols, as JotParser numbers them
  static final int IDENTIFIER = 1, CHARLITERAL = 2, STRINGLITERAL = 3,
      INTLITERAL = 4, LONGLITERAL = 5, FLOATLITERAL = 6, DOUBLELITERAL = 7;
  /**
   * Operator symbols are 20 plus the index in operators, and keyword symbols are 60 plus the index
   * in keywords. Reordering either array therefore renumbers the symbols JotParser gets.
   */
  static final int DOT = 10, COMMA = 11, SEMI = 12, LPAREN = 13, RPAREN = 14,
      LBRACKET = 15, RBRACKET = 16, LBRACE = 17, RBRACE = 18;
  static final int ERROR = 111, EOF = 112;

  static final String[] keywords = {
      "abstract", "break", "case", "catch", "class", "const", "continue",
      "default", "do", "else", "extends", "final", "finally", "for", "if",
      "implements", "import", "interface", "native", "new", "package",
      "private", "protected", "public", "return", "static", "super", "switch",
      "synchronized", "this", "volatile", "throw", "throws", "transient", "try",
      "while", "instanceof", "boolean", "byte", "char", "double", "float", "int",
      "long", "short", "void", "null", "goto", "true", "false", "strictfp"};

  static final String[] operators = {
      "+", "-", "!", "%", "^", "&", "*", "|", "~", "/", ">", "<", "?", ":",
      "=", "++", "--", "==", "<=", ">=", "!=", "<<", ">>", ">>>", "+=", "-=",
      "*=", "/=", "&=", "|=", "^=", "%=", "<<=", ">>=", ">>>=", "||", "&&"};

  static java.util.Hashtable keywordTable = new java.util.Hashtable();
  static {
    for (int i = 0; i < keywords.length; i++) {
      // Example: "abstract" is 60 and "break" is 61.
      keywordTable.put(keywords[i], new Integer(60 + i));
    }
  }

  public int sym;
  public int pos;
  public int bpos;
  public int lastpos;
  public int lastbpos;
  public int errPos = -1;
  public Name name;
  public long intVal;
  public double floatVal;
  public String strVal;
  public boolean deprecatedFlag;
  public boolean unaryMinusFlag;

  char[] buf;
  int bp;
  int end;
  int start;
  // line starts, to turn buffer offsets into line/column positions
  int[] lineStarts = new int[64];
  /**
   * The number of entries used in lineStarts; always at least 1.
   */
  int lineCount;
  /**
   * Buffer offset up to which line breaks are recorded. findLines() resumes there, so each
   * character is examined only once.
   */
  int scannedTo;

  public JotScanner(char[] buf, int start, int length) throws IOException {
    this.buf = buf;
    this.start = start;
    this.bp = start;
    this.end = Math.min(start + length, buf.length);
    // Line starts are offsets into the whole buffer, counted from 0 rather than from start. Lines
    // therefore count from the buffer's beginning even when only a range is scanned.
    lineStarts[0] = 0;
    lineCount = 1;
    scannedTo = 0;
    // The first symbol is read at once, so sym is valid right after construction.
    nextsym();
  }

  /**
   * Line/column position (see Position) of a buffer offset; lines count
   * from 1, columns from 1.
   */
  public int getLinePos(int bufPos) {
    findLines(bufPos);
    int lo = 0, hi = lineCount - 1;
    while (lo < hi) {
      // Rounding mid up makes lo = mid move forward. Rounding down could loop forever when hi is
      // lo + 1.
      int mid = (lo + hi + 1) / 2;
      if (lineStarts[mid] <= bufPos) {
        lo = mid;
      }
      else {
        hi = mid - 1;
      }
    }
    return Position.pos(lo + 1, bufPos - lineStarts[lo] + 1);
  }

  private void findLines(int upTo) {
    // Limited by the buffer's length rather than end, so line breaks past the scanned range are
    // recorded too.
    int limit = Math.min(upTo, buf.length);
    for (int i = scannedTo; i < limit; i++) {
      char c = buf[i];
      // A "\r\n" pair ends one line: its '\r' is passed over and the '\n' records the start. A
      // lone '\r' ends a line by itself.
      if (c == '\n' || (c == '\r' && (i + 1 >= buf.length || buf[i + 1] != '\n'))) {
        if (lineCount == lineStarts.length) {
          int[] n = new int[lineCount * 2];
          System.arraycopy(lineStarts, 0, n, 0, lineCount);
          lineStarts = n;
        }
        lineStarts[lineCount++] = i + 1;
      }
    }
    // scannedTo only grows, so an earlier offset is never scanned again.
    if (limit > scannedTo) {
      scannedTo = limit;
    }
  }

  /**
   * The symbol of a name: its keyword symbol, or IDENTIFIER.
   */
  public static int name2Sym(Name name) {
    Integer k = (Integer) keywordTable.get(name.toString());
    return k != null ? k.intValue() : IDENTIFIER;
  }

  public String sym2string(int s) {
    switch (s) {
      case IDENTIFIER: return "<identifier>";
      case CHARLITERAL: return "<character>";
      case STRINGLITERAL: return "<string>";
      case INTLITERAL: return "<integer>";
      case LONGLITERAL: return "<long integer>";
      case FLOATLITERAL: return "<float>";
      case DOUBLELITERAL: return "<double>";
      case DOT: return "'.'";
      case COMMA: return "','";
      case SEMI: return "';'";
      case LPAREN: return "'('";
      case RPAREN: return "')'";
      case LBRACKET: return "'['";
      case RBRACKET: return "']'";
      case LBRACE: return "'{'";
      case RBRACE: return "'}'";
      case EOF: return "<end of input>";
      case ERROR: return "<error>";
    }
    if (s >= 20 && s < 20 + operators.length) {
      return "'" + operators[s - 20] + "'";
    }
    if (s >= 60 && s < 60 + keywords.length) {
      return "'" + keywords[s - 60] + "'";
    }
    return "<" + s + ">";
  }

  private char ch(int i) {
    // Past the range this returns character 0, which matches no digit or delimiter, so lookahead
    // needs no bounds check.
    return i < end ? buf[i] : (char) 0;
  }

  private void error(int at, com.borland.compiler.interfaces.ErrorInfo info) {
    Report.error(getLinePos(at), info);
  }

  /** Reads the next symbol. */
  public void nextsym() {
    lastpos = pos;
    // lastbpos is where the previous symbol ended, taken before the white space after it is
    // skipped.
    lastbpos = bp;
    skipWhiteSpaceAndComments();
    bpos = bp;
    // The position is set before the EOF check, so EOF has a position too.
    pos = getLinePos(bp);
    if (bp >= end) {
      sym = EOF;
      return;
    }
    char c = buf[bp];
    if (Character.isJavaIdentifierStart(c)) {
      int s = bp;
      while (bp < end && Character.isJavaIdentifierPart(buf[bp])) {
        bp++;
      }
      String id = new String(buf, s, bp - s);
      Integer k = (Integer) keywordTable.get(id);
      // A keyword leaves name as it was; name holds only the last identifier.
      if (k != null) {
        sym = k.intValue();
      }
      else {
        sym = IDENTIFIER;
        name = Name.fromString(id);
      }
      return;
    }
    // ".5" starts a number; a '.' not followed by a digit is DOT.
    if (c >= '0' && c <= '9' || (c == '.' && ch(bp + 1) >= '0' && ch(bp + 1) <= '9')) {
      scanNumber();
      return;
    }
    switch (c) {
      case '.': bp++; sym = DOT; return;
      case ',': bp++; sym = COMMA; return;
      case ';': bp++; sym = SEMI; return;
      case '(': bp++; sym = LPAREN; return;
      case ')': bp++; sym = RPAREN; return;
      case '[': bp++; sym = LBRACKET; return;
      case ']': bp++; sym = RBRACKET; return;
      case '{': bp++; sym = LBRACE; return;
      case '}': bp++; sym = RBRACE; return;
      case '\'':
        scanChar();
        return;
      case '"':
        scanString();
        return;
    }
    // operators: longest match
    int best = -1;
    int bestLen = 0;
    for (int i = 0; i < operators.length; i++) {
      String op = operators[i];
      int n = op.length();
      // Only a longer operator replaces the best so far, and none may run past end. So ">>>=" wins
      // over ">", ">>" and ">>=".
      if (n > bestLen && bp + n <= end) {
        boolean match = true;
        for (int j = 0; j < n; j++) {
          if (buf[bp + j] != op.charAt(j)) {
            match = false;
            break;
          }
        }
        if (match) {
          best = i;
          bestLen = n;
        }
      }
    }
    if (best >= 0) {
      bp += bestLen;
      sym = 20 + best;
      return;
    }
    error(bp, CompilerErrors.illegalCharacter);
    // The bad character is skipped so that the next call makes progress.
    bp++;
    sym = ERROR;
  }

  private void skipWhiteSpaceAndComments() {
    while (bp < end) {
      char c = buf[bp];
      // Character 26 (control-Z) also counts as white space.
      if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == 26) {
        bp++;
      }
      else if (c == '/' && ch(bp + 1) == '/') {
        // The line break that ends the comment is left for the white-space branch.
        while (bp < end && buf[bp] != '\n' && buf[bp] != '\r') {
          bp++;
        }
      }
      else if (c == '/' && ch(bp + 1) == '*') {
        int s = bp;
        bp += 2;
        boolean doc = ch(bp) == '*' && ch(bp + 1) != '/';
        while (bp < end && !(buf[bp] == '*' && ch(bp + 1) == '/')) {
          bp++;
        }
        if (bp >= end) {
          error(s, CompilerErrors.unclosedComment);
          // An unclosed comment swallows the rest of the range.
          bp = end;
        }
        else {
          bp += 2;
          if (doc && new String(buf, s, bp - s).indexOf("@deprecated") >= 0) {
            // deprecatedFlag is only ever set here, never cleared. It stays true until something
            // outside resets it.
            deprecatedFlag = true;
          }
        }
      }
      else {
        break;
      }
    }
  }

  private void scanNumber() {
    int s = bp;
    boolean isFloat = false;
    if (buf[bp] == '0' && (ch(bp + 1) == 'x' || ch(bp + 1) == 'X')) {
      bp += 2;
      long v = 0;
      int digits = 0;
      while (Character.digit(ch(bp), 16) >= 0) {
        // The top four bits are already in use, so another hex digit would shift bits out of the
        // long, as at a 17th significant digit.
        if ((v >>> 60) != 0) {
          error(s, CompilerErrors.integerTooLarge);
        }
        v = (v << 4) + Character.digit(ch(bp), 16);
        bp++;
        digits++;
      }
      // "0x" with no digits is reported, and intVal is then 0.
      if (digits == 0) {
        error(s, CompilerErrors.malformedInteger);
      }
      intVal = v;
      finishInteger(s, 16);
      return;
    }
    while (ch(bp) >= '0' && ch(bp) <= '9') {
      bp++;
    }
    // A trailing '.' makes a float: "1." is a double literal.
    if (ch(bp) == '.' ) {
      isFloat = true;
      bp++;
      while (ch(bp) >= '0' && ch(bp) <= '9') {
        bp++;
      }
    }
    if (ch(bp) == 'e' || ch(bp) == 'E') {
      isFloat = true;
      bp++;
      if (ch(bp) == '+' || ch(bp) == '-') {
        bp++;
      }
      // The exponent needs at least one digit, so "1e+" is malformed.
      if (!(ch(bp) >= '0' && ch(bp) <= '9')) {
        error(s, CompilerErrors.malformedFloating);
      }
      while (ch(bp) >= '0' && ch(bp) <= '9') {
        bp++;
      }
    }
    char suffix = ch(bp);
    // Digits with an f or d suffix are floating too, as in "1f" or "2D".
    if (isFloat || suffix == 'f' || suffix == 'F' || suffix == 'd' || suffix == 'D') {
      // The text ends before the suffix; bp is moved past the suffix below.
      String text = new String(buf, s, bp - s);
      try {
        floatVal = Double.valueOf(text).doubleValue();
      }
      catch (NumberFormatException e) {
        error(s, CompilerErrors.malformedFloating);
        // After a malformed number the value is 0, and the symbol is still a float or double.
        floatVal = 0;
      }
      if (suffix == 'f' || suffix == 'F') {
        bp++;
        sym = FLOATLITERAL;
      }
      else {
        if (suffix == 'd' || suffix == 'D') {
          bp++;
        }
        sym = DOUBLELITERAL;
      }
      return;
    }
    // A leading 0 followed by more digits means octal, so "017" is 15. "0" alone is decimal. An 8
    // or 9 in an octal literal is malformed.
    int radix = (buf[s] == '0' && bp - s > 1) ? 8 : 10;
    long v = 0;
    for (int i = s; i < bp; i++) {
      int d = Character.digit(buf[i], radix);
      if (d < 0) {
        error(s, CompilerErrors.malformedInteger);
        break;
      }
      long nv = v * radix + d;
      // Decimal overflow is caught when the new value wraps below the old one.
      if (radix == 10 && nv < v) {
        error(s, CompilerErrors.integerTooLarge);
      }
      v = nv;
    }
    intVal = v;
    finishInteger(s, radix);
  }

  private void finishInteger(int s, int radix) {
    if (ch(bp) == 'l' || ch(bp) == 'L') {
      // A long literal keeps all 64 bits; the int range checks below do not apply to it.
      bp++;
      sym = LONGLITERAL;
    }
    else {
      sym = INTLITERAL;
      // hex and octal int literals wrap into the int range
      if (radix != 10 && (intVal >>> 32) == 0) {
        intVal = (int) intVal;
      }
      else if (radix == 10 && intVal > 2147483648L) {
        error(s, CompilerErrors.integerTooLarge);
      }
      else if (radix == 10 && intVal == 2147483648L && !unaryMinusFlag) {
        error(s, CompilerErrors.integerTooLarge);
      }
      else if (radix == 10 && intVal == 2147483648L) {
        intVal = Integer.MIN_VALUE;
      }
    }
  }

  private char scanEscapedChar() {
    char c = buf[bp++];
    // A backslash at the end of the range is returned as itself.
    if (c != '\\' || bp >= end) {
      return c;
    }
    c = buf[bp++];
    switch (c) {
      case 'b': return '\b';
      case 't': return '\t';
      case 'n': return '\n';
      case 'f': return '\f';
      case 'r': return '\r';
      case '"': return '"';
      case '\'': return '\'';
      case '\\': return '\\';
      default:
        if (c >= '0' && c <= '7') {
          int v = c - '0';
          // An octal escape starting with 0-3 takes up to three digits (at most 0377 = 255), and
          // one starting with 4-7 up to two (at most 077 = 63). Example: backslash 101 gives 'A'.
          int max = c <= '3' ? 2 : 1;
          for (int i = 0; i < max && ch(bp) >= '0' && ch(bp) <= '7'; i++) {
            v = v * 8 + (buf[bp++] - '0');
          }
          return (char) v;
        }
        // bp - 2 is the backslash.
        error(bp - 2, CompilerErrors.illegalEscapeCharacter);
        return c;
    }
  }

  private void scanChar() {
    int s = bp;
    bp++;
    // An empty '' literal is reported. It still counts as a char literal, with value 0.
    if (ch(bp) == '\'') {
      error(s, CompilerErrors.emptyCharLiteral);
      bp++;
      intVal = 0;
      sym = CHARLITERAL;
      return;
    }
    // A literal cut off by a line break or the end of the range still yields CHARLITERAL, so
    // parsing can go on.
    if (bp >= end || buf[bp] == '\n' || buf[bp] == '\r') {
      error(s, CompilerErrors.unclosedCharLiteral);
      sym = CHARLITERAL;
      return;
    }
    // intVal holds the character's code.
    intVal = scanEscapedChar();
    if (ch(bp) == '\'') {
      bp++;
    }
    else {
      error(s, CompilerErrors.unclosedCharLiteral);
    }
    sym = CHARLITERAL;
  }

  private void scanString() {
    int s = bp;
    bp++;
    StringBuffer sb = new StringBuffer();
    // A string ends at a line break; it cannot span lines.
    while (bp < end && buf[bp] != '"' && buf[bp] != '\n' && buf[bp] != '\r') {
      sb.append(scanEscapedChar());
    }
    if (ch(bp) == '"') {
      bp++;
    }
    else {
      error(s, CompilerErrors.unclosedCharLiteral);
    }
    strVal = sb.toString();
    sym = STRINGLITERAL;
  }
}
