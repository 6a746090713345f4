package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.util.Hashtable;
import com.borland.compiler.util.LocalConvert;

import java.io.IOException;

/**
 * The lexical analyzer: reads a source storage in the project's encoding and gives the Parser its
 * symbols. Positions (pos, bpos, lastpos, lastbpos) are line/column positions (see Position);
 * lastbpos is where the previous symbol ended.
 */
public class Scanner implements Constants {

  // symbols, as the Parser numbers them
  static final int IDENTIFIER = 1, CHARLITERAL = 2, STRINGLITERAL = 3,
      INTLITERAL = 4, LONGLITERAL = 5, FLOATLITERAL = 6, DOUBLELITERAL = 7;
  static final int DOT = 10, COMMA = 11, SEMI = 12, LPAREN = 13, RPAREN = 14,
      LBRACKET = 15, RBRACKET = 16, LBRACE = 17, RBRACE = 18;
  /**
   * Keyword codes are 60 plus the index in keywords: const is at 5 (65) and goto at 47 (107), so
   * the keywords array must not be reordered.
   */
  static final int CONST = 65, GOTO = 107;
  /**
   * ERROR and EOF lie past the last keyword code, 60 + 50 = 110.
   */
  static final int ERROR = 111, EOF = 112;

  static final String[] keywords = {
      "abstract", "break", "case", "catch", "class", "const", "continue",
      "default", "do", "else", "extends", "final", "finally", "for", "if",
      "implements", "import", "interface", "native", "new", "package",
      "private", "protected", "public", "return", "static", "super", "switch",
      "synchronized", "this", "volatile", "throw", "throws", "transient", "try",
      "while", "instanceof", "boolean", "byte", "char", "double", "float", "int",
      "long", "short", "void", "null", "goto", "true", "false", "strictfp"};

  /**
   * Operator codes are 20 plus the index here, 20 to 56, so they stay below the first keyword
   * code; the order must match the Parser's numbers.
   */
  static final String[] operators = {
      "+", "-", "!", "%", "^", "&", "*", "|", "~", "/", ">", "<", "?", ":",
      "=", "++", "--", "==", "<=", ">=", "!=", "<<", ">>", ">>>", "+=", "-=",
      "*=", "/=", "&=", "|=", "^=", "%=", "<<=", ">>=", ">>>=", "||", "&&"};

  static Hashtable keywordTable = new Hashtable();
  static {
    for (int i = 0; i < keywords.length; i++)
      keywordTable.put(Name.fromString(keywords[i]), new Integer(60 + i));
  }

  /** The current symbol and its position. */
  public int sym;
  public int pos;
  public int bpos;
  /** The position of the previous symbol, and the position where it ended. */
  public int lastpos;
  public int lastbpos;
  /** The position of the last syntax error. */
  public int errPos = -1;
  /** The name of an identifier. */
  public Name name;
  /** The value of an integer or character literal. */
  public long intVal;
  /** The value of a floating point literal. */
  public double floatVal;
  /** The value of a string literal. */
  public String strVal;
  /** Set by a documentation comment that contains @deprecated. */
  public boolean deprecatedFlag;
  /** Set by the parser before the operand of a unary minus is scanned. */
  public boolean unaryMinusFlag;
  /** unaryMinusFlag as it was when the current symbol was scanned. */
  boolean negated;

  /** The source text with unicode escapes resolved. */
  char[] buf;
  int bp;
  int end;
  /** Line and column of buf[bp]. */
  int line = 1;
  int col = 1;

  /** Scan the given storage, read in the project's encoding.
   */
  public Scanner(Storage source) throws IOException {
    // The stored bytes are converted to source form first, so the byte constructor sees unicode
    // escapes rather than raw characters above 0x7F.
    this(LocalConvert.local2source(source.read(), Proj.cur.encoding));
  }

  /** Scan a text in source form (characters above 0x7F written as unicode escapes).
   */
  public Scanner(byte[] source) {
    // Escapes only shrink the text, so source.length characters always suffice; end records how
    // many are used.
    buf = new char[source.length];
    int n = 0;
    int i = 0;
    while (i < source.length) {
      char c = (char) (source[i] & 0xFF);
      if (c == '\\') {
        // a backslash preceded by an odd number of backslashes cannot start an escape
        int k = i + 1;
        // Any number of u's may follow the backslash before the four hex digits.
        if (k < source.length && source[k] == 'u' && (n == 0 || buf[n - 1] != '\\' || evenBackslashes(n))) {
          while (k < source.length && source[k] == 'u') k++;
          // With fewer than four hex digits left, or any non-hex digit, the backslash is kept as
          // an ordinary character.
          if (k + 4 <= source.length) {
            int v = 0;
            boolean ok = true;
            for (int j = 0; j < 4; j++) {
              int d = Character.digit((char) source[k + j], 16);
              if (d < 0) ok = false;
              v = (v << 4) + d;
            }
            if (ok) {
              buf[n++] = (char) v;
              i = k + 4;
              continue;
            }
          }
        }
      }
      buf[n++] = c;
      i++;
    }
    end = n;
    bp = 0;
    // Scans ahead, so sym already holds the first symbol when construction ends.
    nextsym();
  }

  private boolean evenBackslashes(int n) {
    // k counts the backslashes already written at the end of buf; an even count means the new
    // backslash is not itself escaped.
    int k = 0;
    while (n - 1 - k >= 0 && buf[n - 1 - k] == '\\') k++;
    return (k & 1) == 0;
  }

  /** The line/column position of a position: positions are line/column already. */
  public int getLinePos(int p) {
    return p;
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
    if (s >= 20 && s < 20 + operators.length)
      return "'" + operators[s - 20] + "'";
    if (s >= 60 && s < 60 + keywords.length)
      return "'" + keywords[s - 60] + "'";
    return "<" + s + ">";
  }

  private char ch(int i) {
    // Past the end this reads as character 0, so lookahead needs no bounds check.
    return i < end ? buf[i] : (char) 0;
  }

  /** Advance bp by one character, keeping line and column. */
  private void next() {
    char c = buf[bp++];
    // CR LF counts as one line break: the CR is passed over and the LF advances the line. A lone
    // CR also ends a line, and a CR never advances the column.
    if (c == '\n' || (c == '\r' && ch(bp) != '\n')) {
      line++;
      col = 1;
    } else if (c != '\r') {
      col++;
    }
  }

  private void skip(int n) {
    for (int i = 0; i < n; i++) next();
  }

  private int curPos() {
    return Position.pos(line, col);
  }

  private void error(int p, ErrorInfo info) {
    Report.error(p, info);
  }

  /** Read the next symbol. */
  public void nextsym() {
    // The flag belongs to the symbol about to be scanned, so it is captured before being reset;
    // finishInteger reads negated.
    negated = unaryMinusFlag;
    unaryMinusFlag = false;
    lastpos = pos;
    // Taken before white space is skipped, so it marks where the previous symbol ended.
    lastbpos = curPos();
    skipWhiteSpaceAndComments();
    pos = curPos();
    bpos = pos;
    if (bp >= end) {
      sym = EOF;
      return;
    }
    char c = buf[bp];
    if (Character.isJavaIdentifierStart(c)) {
      int s = bp;
      while (bp < end && Character.isJavaIdentifierPart(buf[bp])) next();
      Name n = Name.fromString(new String(buf, s, bp - s));
      Integer k = (Integer) keywordTable.get(n);
      if (k != null) {
        sym = k.intValue();
        // const and goto are reported, but they still yield their keyword codes.
        if (sym == CONST || sym == GOTO)
          error(pos, CompilerErrors.illegalCharacter);
      } else {
        sym = IDENTIFIER;
        name = n;
      }
      return;
    }
    // A dot followed by a digit starts a number, so .5 is a double literal, not DOT.
    if (c >= '0' && c <= '9' || (c == '.' && ch(bp + 1) >= '0' && ch(bp + 1) <= '9')) {
      scanNumber();
      return;
    }
    switch (c) {
      case '.': next(); sym = DOT; return;
      case ',': next(); sym = COMMA; return;
      case ';': next(); sym = SEMI; return;
      case '(': next(); sym = LPAREN; return;
      case ')': next(); sym = RPAREN; return;
      case '[': next(); sym = LBRACKET; return;
      case ']': next(); sym = RBRACKET; return;
      case '{': next(); sym = LBRACE; return;
      case '}': next(); sym = RBRACE; return;
      case '\'': scanChar(); return;
      case '"': scanString(); return;
    }
    // operators: longest match
    int best = -1;
    int bestLen = 0;
    for (int i = 0; i < operators.length; i++) {
      String op = operators[i];
      int n = op.length();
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
      skip(bestLen);
      sym = 20 + best;
      return;
    }
    // The bad character is consumed, so scanning cannot stick on it.
    error(pos, CompilerErrors.illegalCharacter);
    next();
    sym = ERROR;
  }

  private void skipWhiteSpaceAndComments() {
    while (bp < end) {
      char c = buf[bp];
      if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f') {
        next();
      } else if (c == 26 && bp == end - 1) {
        // a trailing control-Z ends the file
        next();
      } else if (c == '/' && ch(bp + 1) == '/') {
        while (bp < end && buf[bp] != '\n' && buf[bp] != '\r') next();
      } else if (c == '/' && ch(bp + 1) == '*') {
        int s = bp;
        int spos = curPos();
        skip(2);
        boolean doc = ch(bp) == '*' && ch(bp + 1) != '/';
        while (bp < end && !(buf[bp] == '*' && ch(bp + 1) == '/')) next();
        if (bp >= end) {
          error(spos, CompilerErrors.unclosedComment);
        } else {
          skip(2);
          // deprecatedFlag is only ever set here, never cleared by the scanner.
          if (doc && new String(buf, s, bp - s).indexOf("@deprecated") >= 0)
            deprecatedFlag = true;
        }
      } else {
        break;
      }
    }
  }

  private void scanNumber() {
    int s = bp;
    int spos = curPos();
    boolean isFloat = false;
    if (buf[bp] == '0' && (ch(bp + 1) == 'x' || ch(bp + 1) == 'X')) {
      skip(2);
      long v = 0;
      int digits = 0;
      while (Character.digit(ch(bp), 16) >= 0) {
        // This is checked before the shift: with any of the top four bits set, shifting left by
        // four would lose digits. Sixteen hex digits still fit.
        if ((v >>> 60) != 0)
          error(spos, CompilerErrors.integerTooLarge);
        v = (v << 4) + Character.digit(ch(bp), 16);
        next();
        digits++;
      }
      // 0x with no digits after it is malformed.
      if (digits == 0)
        error(spos, CompilerErrors.malformedInteger);
      intVal = v;
      finishInteger(spos, 16);
      return;
    }
    while (ch(bp) >= '0' && ch(bp) <= '9') next();
    if (ch(bp) == '.') {
      isFloat = true;
      next();
      while (ch(bp) >= '0' && ch(bp) <= '9') next();
    }
    if (ch(bp) == 'e' || ch(bp) == 'E') {
      isFloat = true;
      next();
      if (ch(bp) == '+' || ch(bp) == '-') next();
      if (!(ch(bp) >= '0' && ch(bp) <= '9'))
        error(spos, CompilerErrors.malformedFloating);
      while (ch(bp) >= '0' && ch(bp) <= '9') next();
    }
    char suffix = ch(bp);
    if (isFloat || suffix == 'f' || suffix == 'F' || suffix == 'd' || suffix == 'D') {
      String text = new String(buf, s, bp - s);
      try {
        floatVal = Double.valueOf(text).doubleValue();
      } catch (NumberFormatException e) {
        error(spos, CompilerErrors.malformedFloating);
        floatVal = 0;
      }
      if (suffix == 'f' || suffix == 'F') {
        next();
        sym = FLOATLITERAL;
        float f = (float) floatVal;
        // A nonzero text that rounds to zero is an underflow; isZero tells 0.0f apart from 1e-50f.
        if (Float.isInfinite(f))
          error(spos, CompilerErrors.numericOverflow);
        else if (f == 0.0f && !isZero(text))
          error(spos, CompilerErrors.numericUnderflow);
      } else {
        if (suffix == 'd' || suffix == 'D') next();
        sym = DOUBLELITERAL;
        if (Double.isInfinite(floatVal))
          error(spos, CompilerErrors.numericOverflow);
        else if (floatVal == 0.0 && !isZero(text))
          error(spos, CompilerErrors.numericUnderflow);
      }
      return;
    }
    // A leading 0 followed by more digits means octal, while a lone 0 is decimal. An 8 or 9 in an
    // octal literal gives malformedInteger.
    int radix = (buf[s] == '0' && bp - s > 1) ? 8 : 10;
    long v = 0;
    boolean overflow = false;
    for (int i = s; i < bp; i++) {
      int d = Character.digit(buf[i], radix);
      if (d < 0) {
        error(spos, CompilerErrors.malformedInteger);
        break;
      }
      // 9223372036854775808 is let through: 922337203685477580 * 10 + 8 wraps to Long.MIN_VALUE,
      // which finishInteger accepts only after a unary minus.
      if (radix == 10 && v > (Long.MAX_VALUE - d) / 10 && !(v == 922337203685477580L && d == 8))
        overflow = true;
      // An octal value overflows when any of its top three bits is set before the three-bit shift.
      if (radix == 8 && (v >>> 61) != 0)
        overflow = true;
      v = v * radix + d;
    }
    if (overflow)
      error(spos, CompilerErrors.integerTooLarge);
    intVal = v;
    finishInteger(spos, radix);
  }

  /** Does the text of a floating literal denote zero? */
  private static boolean isZero(String text) {
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == 'e' || c == 'E') break;
      // Only digits before the exponent matter: 0e99 is zero, but 1e-400 is not.
      if (c >= '1' && c <= '9') return false;
    }
    return true;
  }

  private void finishInteger(int spos, int radix) {
    if (ch(bp) == 'l' || ch(bp) == 'L') {
      next();
      sym = LONGLITERAL;
      // 9223372036854775808L is only allowed after a unary minus
      if (radix == 10 && intVal == Long.MIN_VALUE && !negated)
        error(spos, CompilerErrors.integerTooLarge);
    } else {
      sym = INTLITERAL;
      // hex and octal int literals wrap into the int range
      if (radix != 10 && (intVal >>> 32) == 0) {
        // For example, 0xFFFFFFFF becomes -1; anything wider than 32 bits is too large.
        intVal = (int) intVal;
      } else if (radix != 10) {
        error(spos, CompilerErrors.integerTooLarge);
      } else if (intVal > 2147483648L || intVal < 0) {
        // intVal < 0 catches a decimal that wrapped, such as 9223372036854775808 without L.
        error(spos, CompilerErrors.integerTooLarge);
      } else if (intVal == 2147483648L && !negated) {
        error(spos, CompilerErrors.integerTooLarge);
      } else if (intVal == 2147483648L) {
        // After a unary minus, 2147483648 is stored as Integer.MIN_VALUE.
        intVal = Integer.MIN_VALUE;
      }
    }
  }

  private char scanEscapedChar() {
    char c = buf[bp];
    next();
    // A backslash at the end of input is returned as itself.
    if (c != '\\' || bp >= end)
      return c;
    int epos = curPos();
    c = buf[bp];
    next();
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
          // Octal escapes stop at 255: a first digit 0-3 allows two more (\377), while 4-7 allows
          // only one (\477 is \47 followed by 7).
          int max = c <= '3' ? 2 : 1;
          for (int i = 0; i < max && ch(bp) >= '0' && ch(bp) <= '7'; i++) {
            v = v * 8 + (buf[bp] - '0');
            next();
          }
          return (char) v;
        }
        // An unknown escape is reported, and the character after the backslash is kept.
        error(epos, CompilerErrors.illegalEscapeCharacter);
        return c;
    }
  }

  private void scanChar() {
    int spos = curPos();
    next();
    if (ch(bp) == '\'') {
      // '' is reported but still yields a char literal of value 0, so parsing can go on.
      error(spos, CompilerErrors.emptyCharLiteral);
      next();
      intVal = 0;
      sym = CHARLITERAL;
      return;
    }
    // intVal is not set in this case and keeps its earlier value.
    if (bp >= end || buf[bp] == '\n' || buf[bp] == '\r') {
      error(spos, CompilerErrors.unclosedCharLiteral);
      sym = CHARLITERAL;
      return;
    }
    intVal = scanEscapedChar();
    if (ch(bp) == '\'')
      next();
    else
      error(spos, CompilerErrors.unclosedCharLiteral);
    sym = CHARLITERAL;
  }

  private void scanString() {
    int spos = curPos();
    next();
    StringBuffer sb = new StringBuffer();
    while (bp < end && buf[bp] != '"' && buf[bp] != '\n' && buf[bp] != '\r')
      sb.append(scanEscapedChar());
    // A string cannot span lines; stopping at a line break means it is unclosed.
    if (ch(bp) == '"')
      next();
    else
      error(spos, CompilerErrors.unclosedCharLiteral);
    // strVal keeps the characters read even when the string was unclosed.
    strVal = sb.toString();
    sym = STRINGLITERAL;
  }
}
