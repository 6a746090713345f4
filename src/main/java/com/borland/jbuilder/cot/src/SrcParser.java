package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotComment;
import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.util.StringEscaping;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of every element that has parts: it scans its own text [startPosition, endPosition) into
 * IDL tokens on demand (parse() runs elementParse() once) and keeps the parts it finds as child
 * elements.
 * <p>
 * The scanner reads one character ahead: after a token is read, lookahead holds the character
 * that follows it, found at tokenEnd - 1, so the token's text is [tokenStart, tokenEnd - 1).
 * Whitespace, comments and (in files and bodies) preprocessor lines are skipped between tokens.
 * The fields scanPosition, endPos and pos mirror tokenEnd; position mirrors tokenStart; ch,
 * nextChar, endMarker, stopPosition and parseEnd mirror lookahead (-1 once the text is used up).
 * <p>
 * A changed element writes its children back with the original text between them, so only what
 * was changed through the model differs from the source.
 */
class SrcParser extends SrcSimpleElement {

/*************************/
/** Token codes **********/
/*************************/

  static final int KEYWORD = 0x10000;
  static final int DECLARATION = 0x20000;
  static final int PUNCTUATION = 0x4000000;
  static final int OPERATOR = 0x8000000;
  static final int DIRECTIVE = 0x10000000;

  /**
   * Filled only by the static initializer below; later lookups only read them.
   */
  static final Map codes = new HashMap();
  static final Map texts = new HashMap();

  /**
   * A later code() for the same string replaces its code, but the text of a code stays the first
   * one given: "abstract" and "local" share a code, so tokenText gives "abstract".
   */
  static void code(String s, int c) {
    codes.put(s, new Integer(c));
    if (!texts.containsKey(new Integer(c)))
      texts.put(new Integer(c), s);
  }

  static {
    code("abstract", 0x140001);
    code("local", 0x140001);
    code("attribute", 0x10002);
    code("case", 0x10003);
    code(":", 4);
    code("const", 0x30005);
    code("context", 0x200006);
    code("custom", 0x100007);
    code("default", 0x10008);
    code("enum", 0x30009);
    code("exception", 0x3000A);
    code("extensible", 0xA000B);
    code("factory", 12);
    code("in", 0x200000E);
    code("inout", 0x200000F);
    code("interface", 0x30010);
    code("module", 0x30011);
    code("oneway", 0x400012);
    code("out", 0x2000013);
    code("private", 0x1000014);
    code("public", 0x1000015);
    code("raises", 0x200016);
    code("readonly", 0x800017);
    code("supports", 25);
    code("struct", 0x3001B);
    code("switch", 28);
    code("truncatable", 29);
    code("typedef", 0x3001E);
    code("union", 0x3001F);
    code("valuetype", 0x30020);
    code("<<", OPERATOR | 35);
    code(">>", OPERATOR | 36);
    code(";", PUNCTUATION | 37);
    code(",", PUNCTUATION | 38);
    code("=", PUNCTUATION | 39);
    code("+", OPERATOR | 40);
    code("-", OPERATOR | 41);
    code("*", OPERATOR | 42);
    code("/", OPERATOR | 43);
    code("%", OPERATOR | 44);
    code("~", OPERATOR | 45);
    code("|", OPERATOR | 46);
    code("^", OPERATOR | 47);
    code("&", OPERATOR | 48);
    code("(", PUNCTUATION | 49);
    code(")", PUNCTUATION | 50);
    code("{", PUNCTUATION | 51);
    code("}", PUNCTUATION | 52);
    code("<", PUNCTUATION | 53);
    code(">", PUNCTUATION | 54);
    code("[", PUNCTUATION | 55);
    code("]", PUNCTUATION | 56);
    code("#define", DIRECTIVE | 57);
    code("#ifdef", DIRECTIVE | 58);
    code("#include", DIRECTIVE | 59);
    code("#ifndef", DIRECTIVE | 60);
    code("#endif", DIRECTIVE | 61);
    code("#pragma", DIRECTIVE | 62);
  }

  /**
   * The code of a token (keywords, punctuation, operators and directives); 0 for any other.
   */
  static int tokenCode(String token) {
    // Unknown tokens and null give 0, the same as the "" that ends the text.
    if (token == null)
      return 0;
    Integer c = (Integer) codes.get(token);
    return c != null ? c.intValue() : 0;
  }

  static int tokenTypeOf(String token) {
    return tokenCode(token);
  }

  static int typeOf(String token) {
    return tokenCode(token);
  }

  int tokenType(String token) {
    return tokenCode(token);
  }

  static String tokenText(int code) {
    return (String) texts.get(new Integer(code));
  }

  static boolean isUnaryOperator(int c) {
    return c == '-' || c == '+' || c == '~';
  }

  static boolean isWhitespace(char c) {
    return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
  }

/*************************/
/** State ****************/
/*************************/

  List elements;
  List children;
  boolean parsed;
  boolean failed;
  boolean dirty;
  boolean complete;
  boolean assembled;
  /** True while elementParse runs: the parts it makes do not count as changes. */
  boolean inParse;

  SrcSimpleElement owner;

  String token;
  String currentText;
  String currentToken;
  int tokenType;
  int tok;

  int tokenStart;
  int position;
  int tokenEnd;
  int scanPosition;
  int endPos;
  int pos;
  int lookahead;
  int ch;
  int nextChar;
  int endMarker;
  int stopPosition;
  int parseEnd;
  int whitespaceStart;
  int markPos;
  int indent;

  /** The current token, or null when none is pending (after skipSpace or a match of expect). */
  String curTok;
  boolean started;

  SrcParser(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
    owner = parent;
  }

  SrcParser(SrcSimpleElement parent, String text) {
    super(parent, text);
    owner = parent;
  }

  SrcParser(SrcSimpleElement parent, InputStream in) throws IOException {
    super(parent, in);
    owner = parent;
  }

  SrcParser(SrcSimpleElement parent) {
    super(parent);
    owner = parent;
  }

/*************************/
/** Parsing **************/
/*************************/

  /**
   * Parses this element's text once; false if it has a syntax error (recorded in its file).
   */
  protected boolean parse() {
    // parsed is set before elementParse runs, so a parse() called from within it returns at once.
    // A failed parse stays failed until setText clears parsed.
    if (!parsed) {
      parsed = true;
      failed = false;
      // Parts from any earlier parse are dropped; elements and children both point to the new
      // list.
      setElements(new ElementList());
      // An element with no text has no parts and counts as parsed without error.
      if (text == null) {
        return true;
      }
      started = false;
      curTok = null;
      // The scanner starts at the element's start with nothing read; started is false, so the
      // first readChar fetches the first character.
      tokenEnd = startPosition;
      tokenStart = startPosition;
      lookahead = -1;
      sync();
      try {
        inParse = true;
        elementParse();
      }
      catch (SrcParseException ex) {
        failed = true;
        SrcFile file = getSrcFile();
        if (file != null)
          file.addParseError(ex);
      }
      catch (RuntimeException ex) {
        failed = true;
        SrcFile file = getSrcFile();
        if (file != null)
          file.addParseError(new SrcParseException(String.valueOf(ex), tokenStart, Math.max(tokenStart, tokenEnd - 1)));
      }
      finally {
        // Cleared in every case, so setModified works again after parsing.
        inParse = false;
      }
    }
    return !failed;
  }

  /**
   * Parses this element and every element below it, so that all syntax errors are known.
   */
  void parseAll() {
    if (parse()) {
      // A copy of the parts is walked, so the loop does not depend on the list while each part
      // parses.
      Object[] all = elements.toArray();
      for (int i = 0; i < all.length; i++)
        if (all[i] instanceof SrcParser)
          ((SrcParser) all[i]).parseAll();
    }
  }

  protected void elementParse() throws SrcParseException {}

  void setElements(List list) {
    elements = children = list;
  }

  /**
   * Parts made while this element parses its text are not changes of it.
   */
  protected void setModified() {
    if (!inParse)
      super.setModified();
  }

  public void setText(String text) {
    super.setText(text);
    parsed = false;
    // The parts belong to the old text; the next parse() reads the new one.
    elements = children = null;
  }

  void reportError(boolean ok, String message) throws SrcParseException {
    if (!ok)
      throw new SrcParseException(message, tokenStart, Math.max(tokenStart, tokenEnd - 1));
  }

  static String expected(String s) {
    return java.text.MessageFormat.format(SrcMessages.getMessage(2), new Object[] {s});
  }

  void require(boolean ok, String message) throws SrcParseException {
    reportError(ok, message);
  }

  void expectedError(String a, String b) throws SrcParseException {
    reportError(false, java.text.MessageFormat.format(SrcMessages.getMessage(3), new Object[] {a, b}));
  }

/*************************/
/** Characters ***********/
/*************************/

  void sync() {
    // Keeps every mirror field equal to the three real scanner fields; call it after any of them
    // changes.
    scanPosition = endPos = pos = tokenEnd;
    position = tokenStart;
    ch = nextChar = endMarker = stopPosition = parseEnd = lookahead;
  }

  /**
   * Reads the next character into lookahead.
   */
  void readChar() {
    started = true;
    // tokenEnd always indexes the next unread character.
    if (tokenEnd < endPosition) {
      lookahead = text.charAt(tokenEnd);
      tokenEnd++;
    }
    else {
      // Past the end tokenEnd - 1 is endPosition, so "end of the last token" stays right. With a
      // range [0, 10), reading index 9 leaves tokenEnd 10; the next readChar gives lookahead -1
      // and tokenEnd 11.
      lookahead = -1;
      tokenEnd = endPosition + 1;
    }
    sync();
  }

  void ensureStarted() {
    if (!started)
      readChar();
  }

  int peekChar() {
    // The character after lookahead, without moving the scanner.
    return tokenEnd < endPosition ? text.charAt(tokenEnd) : -1;
  }

  /**
   * True when only spaces and tabs stand between index and the previous '\n' or the start of the
   * whole text, not just of this element.
   */
  boolean atLineStart(int index) {
    for (int i = index - 1; i >= 0; i--) {
      char c = text.charAt(i);
      if (c == '\n')
        return true;
      if (c != ' ' && c != '\t')
        return false;
    }
    return true;
  }

  /** True while tokens are skipped over (read ahead of a declaration): they belong to another part. */
  boolean skipping;

  boolean collectsDirectives() {
    // Only files and bodies keep directives. Lines passed over by skipTo or readHeader belong to a
    // part that collects its own when it parses.
    return !skipping && (this instanceof SrcFile || this instanceof BodyEnd);
  }

  /**
   * Skips whitespace, comments and preprocessor lines up to the next token.
   */
  void skipBlanks() throws SrcParseException {
    ensureStarted();
    while (lookahead != -1) {
      if (isWhitespace((char) lookahead)) {
        readChar();
      }
      else if (lookahead == '/' && peekChar() == '/') {
        // Stops at the '\n', which the loop then skips as whitespace.
        while (lookahead != -1 && lookahead != '\n')
          readChar();
      }
      else if (lookahead == '/' && peekChar() == '*') {
        int start = tokenEnd - 1;
        readChar();
        readChar();
        int prev = 0;
        while (lookahead != -1 && !(prev == '*' && lookahead == '/')) {
          prev = lookahead;
          readChar();
        }
        if (lookahead == -1) {
          tokenStart = start;
          sync();
          reportError(false, SrcMessages.getMessage(21));
        }
        readChar();
      }
      else if (lookahead == '#' && atLineStart(tokenEnd - 1) && !(this instanceof SrcDirective)
               && !(this instanceof SrcPragma) && !(this instanceof SrcInclude)) {
        int start = tokenEnd - 1;
        while (lookahead != -1 && lookahead != '\n') {
          // A backslash right before '\n' continues the directive on the next line.
          if (lookahead == '\\' && peekChar() == '\n')
            readChar();
          readChar();
        }
        int end = tokenEnd - 1;
        // Trailing whitespace, including a '\r', is not part of the directive's text.
        while (end > start && isWhitespace(text.charAt(end - 1)))
          end--;
        if (collectsDirectives()) {
          CotDirective d = SrcDirective.forText(this, text, start, end);
          if (d != null)
            elements.add(d);
        }
      }
      else
        break;
    }
    sync();
  }

/*************************/
/** Tokens ***************/
/*************************/

  /**
   * Reads the next token and makes it the current one; "" at the end of the text.
   */
  String nextToken() throws SrcParseException {
    skipBlanks();
    // The token starts at the character held in lookahead.
    tokenStart = tokenEnd - 1;
    if (lookahead == -1) {
      // The empty end token is placed at endPosition.
      tokenStart = endPosition;
      return setToken("");
    }
    char c = (char) lookahead;
    // Identifiers take in "::", so a scoped name such as ::m::T is one token; L followed by a
    // quote starts a wide literal.
    if (CotNames.isIDLIdentifierStart(c) || (c == ':' && peekChar() == ':')) {
      if ((c == 'L') && (peekChar() == '"' || peekChar() == '\'')) {
        readChar();
        readLiteral((char) lookahead);
      }
      else {
        while (lookahead != -1) {
          if (CotNames.isIDLIdentifierPart((char) lookahead))
            readChar();
          else if (lookahead == ':' && peekChar() == ':') {
            readChar();
            readChar();
          }
          else
            break;
        }
      }
    }
    else if (Character.isDigit(c) || (c == '.' && peekChar() >= '0' && peekChar() <= '9')) {
      int prev = 0;
      // A number takes letters, digits, dots and a sign right after e or E, so 1.5e-3 and 0x1F are
      // single tokens.
      while (lookahead != -1 && (Character.isLetterOrDigit((char) lookahead) || lookahead == '.'
             || ((lookahead == '+' || lookahead == '-') && (prev == 'e' || prev == 'E')))) {
        prev = lookahead;
        readChar();
      }
    }
    else if (c == '"' || c == '\'') {
      readLiteral(c);
    }
    else if ((c == '<' || c == '>') && peekChar() == c) {
      readChar();
      readChar();
    }
    else {
      readChar();
    }
    // The token's text leaves out lookahead, which is the first character after it.
    return setToken(text.substring(tokenStart, tokenEnd - 1));
  }

  void readLiteral(char quote) throws SrcParseException {
    readChar();
    // A literal may not cross a line; a backslash takes the next character with it, so \" does not
    // close the literal.
    while (lookahead != -1 && lookahead != quote && lookahead != '\n') {
      if (lookahead == '\\')
        readChar();
      readChar();
    }
    if (lookahead != quote)
      reportError(false, SrcMessages.getMessage(22));
    readChar();
  }

  String setToken(String t) {
    sync();
    // All four names hold the same token.
    curTok = token = currentText = currentToken = t;
    return t;
  }

  String readToken() throws SrcParseException { return nextToken(); }
  String readToken(boolean identifier) throws SrcParseException { return nextToken(); }
  String scanToken() throws SrcParseException { return nextToken(); }
  String advanceToken() throws SrcParseException { return nextToken(); }
  String readWord() throws SrcParseException { return nextToken(); }
  String nextWord() throws SrcParseException { return nextToken(); }
  String readName() throws SrcParseException { return nextToken(); }
  String readName(boolean identifier) throws SrcParseException { return nextToken(); }
  String readBaseName(boolean identifier) throws SrcParseException { return nextToken(); }
  String scanName(boolean identifier) throws SrcParseException { return nextToken(); }
  String nextName(boolean identifier) throws SrcParseException { return nextToken(); }
  String nextIdentifier(boolean identifier) throws SrcParseException { return nextToken(); }
  String parseTypeSpec(boolean identifier) throws SrcParseException { return nextToken(); }
  String readTypeSpec(boolean identifier) throws SrcParseException { return nextToken(); }
  String parseDeclarator(boolean identifier) throws SrcParseException { return nextToken(); }
  String readLiteralText(boolean identifier) throws SrcParseException { return nextToken(); }
  String readStringLiteral() throws SrcParseException { return nextToken(); }
  String readOperator() throws SrcParseException { return nextToken(); }
  String skipDirective() throws SrcParseException { return nextToken(); }
  String nextTokenInto(List whitespace, boolean identifier) throws SrcParseException { return nextToken(); }
  String nextDelimiter(List whitespace) throws SrcParseException { return nextToken(); }
  String readIdentifier(List whitespace, boolean identifier) throws SrcParseException { return nextToken(); }
  String parseDeclaratorIn(List whitespace, boolean identifier) throws SrcParseException { return nextToken(); }

  /**
   * Skips whitespace and comments; no token is current afterwards.
   */
  void skipSpace() throws SrcParseException {
    skipBlanks();
    curTok = null;
  }

  void skipWhitespace() throws SrcParseException { skipSpace(); }
  void advance() throws SrcParseException { skipSpace(); }
  void beginParse() throws SrcParseException { ensureStarted(); }

  void mark() {
    markPos = tokenEnd - 1;
  }

  void markWhitespace() {
    whitespaceStart = tokenEnd - 1;
  }

  /**
   * Checks that the current token (or, when none is pending, the next one) is s; the token is
   * then used up. expect(null) reports an unexpected end.
   */
  void expect(String s) throws SrcParseException {
    // reportError throws here, so s.equals is never reached with null.
    if (s == null)
      reportError(false, SrcMessages.getMessage(17));
    // A pending token is checked first; only without one is a new token read.
    if (curTok == null)
      nextToken();
    reportError(s.equals(curTok), expected(s));
    curTok = null;
  }

  void expectToken(String s) throws SrcParseException { expect(s); }
  void expectKeyword(String s) throws SrcParseException { expect(s); }

  void expectOneOf(String a, String b) throws SrcParseException {
    if (curTok == null)
      nextToken();
    if (!a.equals(curTok) && !b.equals(curTok))
      expectedError(a, b);
    curTok = null;
  }

  /**
   * Unlike expectOneOf, the matched token stays current.
   */
  void assertTokenIs(String a, String b) throws SrcParseException {
    if (curTok == null)
      nextToken();
    if (!a.equals(curTok) && !b.equals(curTok))
      expectedError(a, b);
  }

  /**
   * Reads to the character c closing the current group: with nested true, an opening one has
   * already been read.
   */
  void expectChar(char c, boolean nested) throws SrcParseException {
    skipTo(c, nested);
  }

/*************************/
/** Skipping *************/
/*************************/

  static char opening(char close) {
    // Any other character maps to itself.
    switch (close) {
      case '}': return '{';
      case ')': return '(';
      case ']': return '[';
      case '>': return '<';
      default: return close;
    }
  }

  /**
   * Reads tokens up to the c that closes the group; nested tells that its opening token has
   * already been read. The closing token is then the current one.
   */
  void skipTo(char c, boolean nested) throws SrcParseException {
    boolean wasSkipping = skipping;
    skipping = true;
    try {
      skipToClosing(c, nested);
    }
    finally {
      skipping = wasSkipping;
    }
  }

  void skipToClosing(char c, boolean nested) throws SrcParseException {
    String open = String.valueOf(opening(c));
    String close = String.valueOf(c);
    // With nested true the first unmatched closer returns. With nested false the next token must
    // be the opener; any other token leaves depth at 0 and returns at once. For ')' and "(a(b))":
    // depth goes 1, 1, 2, 2, 1, 0.
    int depth = nested ? 1 : 0;
    while (true) {
      String t = nextToken();
      // The end of the text before the closer is a syntax error.
      if (t.length() == 0)
        reportError(false, expected(close));
      if (t.equals(open))
        depth++;
      else if (t.equals(close))
        depth--;
      else if (c == '>' && t.equals(">>"))
        depth -= 2;
      if (depth <= 0) {
        // The closer is still in token and tokenEnd - 1 is its end, but with curTok cleared
        // expect() reads a fresh token.
        curTok = null;
        return;
      }
    }
  }

  void skipUntil(char c, boolean nested) throws SrcParseException { skipTo(c, nested); }
  void skipToClose(char c, boolean nested) throws SrcParseException { skipTo(c, nested); }

  /**
   * A copy of the scanner state, to read ahead and come back.
   */
  int[] saveScanner() {
    // curTok is not part of the copy; the caller saves it and passes it to restoreScanner.
    return new int[] {tokenStart, tokenEnd, lookahead, started ? 1 : 0};
  }

  void restoreScanner(int[] s, String savedToken) {
    tokenStart = s[0];
    tokenEnd = s[1];
    lookahead = s[2];
    started = s[3] != 0;
    sync();
    // The restored token becomes current again under every name.
    curTok = token = currentText = currentToken = savedToken;
  }

  ParserState saveState() {
    return new ParserState(this);
  }

  /**
   * Goes back to a state saved right after a token was read, reading that token again.
   */
  void restoreState(ParserState state) {
    tokenEnd = state.savedPosition;
    lookahead = state.savedLookahead;
    tokenStart = state.savedTokenStart;
    // The state was taken after a token was read, so the scanner has always started.
    started = true;
    sync();
  }

  /**
   * Reads to the end of the declaration that the current token starts: through its ';', or up to
   * (not including) a '}' that closes the enclosing body.
   */
  void readHeader() throws SrcParseException {
    boolean wasSkipping = skipping;
    skipping = true;
    try {
      readToEnd();
    }
    finally {
      skipping = wasSkipping;
    }
  }

  void readToEnd() throws SrcParseException {
    int depth = 0;
    // The current token counts first; braces and parentheses share one depth.
    String t = curTok;
    while (true) {
      if (t != null) {
        if (t.equals("{") || t.equals("("))
          depth++;
        else if (t.equals("}") || t.equals(")"))
          depth--;
        else if (t.equals(";") && depth <= 0)
          return;
      }
      // The position is saved before each read so that the end of the text, or a '}' at depth 0
      // that closes the enclosing body, is put back and stays current for the caller. In "long x
      // }" this returns with x current.
      int[] s = saveScanner();
      String saved = curTok;
      t = nextToken();
      if (t.length() == 0 || (depth <= 0 && t.equals("}"))) {
        restoreScanner(s, saved);
        return;
      }
    }
  }

  void beginItem() throws SrcParseException { readHeader(); }
  void skipStatement() throws SrcParseException { readHeader(); }
  void skipToMemberEnd() throws SrcParseException { readHeader(); }

  /**
   * The current token starts a type name; reads the rest of it (unsigned long long, sequence<..>,
   * string<..>, fixed<..>, scoped names) and returns its end. Its last token is then current.
   */
  int scanTypeEnd() throws SrcParseException {
    String t = curTok == null ? nextToken() : curTok;
    // Covers "unsigned long", "long long", "long double" and "unsigned long long"; a following
    // token that does not continue the type is put back.
    if (t.equals("unsigned")) {
      t = nextToken();
    }
    if (t.equals("long")) {
      int[] s = saveScanner();
      String n = nextToken();
      if (n.equals("long")) {
        int[] s2 = saveScanner();
        // After "long long" a token other than double is put back, leaving the second "long"
        // current.
        if (!nextToken().equals("double"))
          restoreScanner(s2, "long");
      }
      else if (!n.equals("double"))
        restoreScanner(s, t);
    }
    else if (t.equals("sequence") || t.equals("string") || t.equals("wstring") || t.equals("fixed")) {
      int[] s = saveScanner();
      // Only when '<' follows are the bounds read, up to the matching '>'.
      if (nextToken().equals("<"))
        skipTo('>', true);
      else
        restoreScanner(s, t);
    }
    // The end of the last token of the type.
    return tokenEnd - 1;
  }

  int scanType() throws SrcParseException { return scanTypeEnd(); }
  int findTypeEnd() throws SrcParseException { return scanTypeEnd(); }
  int scanEnd() throws SrcParseException { return scanTypeEnd(); }
  int currentPosition() throws SrcParseException { return scanTypeEnd(); }

  /**
   * Reads a type name starting at the next token into a type identifier.
   */
  SrcTypeIdentifier parseTypeIdentifier() throws SrcParseException {
    nextToken();
    // The start is taken only after nextToken, so leading blanks and comments are not part of the
    // type.
    int start = tokenStart;
    int end = scanTypeEnd();
    return new SrcTypeIdentifier(this, text, start, end);
  }

  SrcTypeIdentifier parseIdentifier() throws SrcParseException {
    return parseTypeIdentifier();
  }

  /**
   * The current token is a declarator name: reads its array dimensions, returns its end and reads
   * the token after it.
   */
  int scanDeclarator(List whitespace) throws SrcParseException {
    // The name's end is taken before the next read; each "[...]" moves it, so for a[2][3] it ends
    // after the last ']'.
    int end = tokenEnd - 1;
    nextToken();
    while (curTok.equals("[")) {
      skipTo(']', true);
      end = tokenEnd - 1;
      nextToken();
    }
    return end;
  }

  int parseDeclarators(List declarators) throws SrcParseException {
    return scanDeclarator(declarators);
  }

  /**
   * Reads an expression up to the ':', ';', ',' or closing bracket that ends it (then current),
   * and returns the end of its last token.
   */
  int parseExpression(List references) throws SrcParseException {
    // A leading "case" keyword is passed over, so "case 1:" yields the expression 1.
    if (curTok == null || tokenCode(curTok) == 0x10003)
      nextToken();
    // An empty expression ends where it starts.
    int end = tokenStart;
    int depth = 0;
    while (true) {
      String t = curTok;
      if (t.length() == 0)
        return end;
      // These stoppers end the expression only outside brackets; in "(1+2)*3;" the ')' closes a
      // group, and the ';' ends it after the 3.
      if (depth <= 0 && (t.equals(":") || t.equals(";") || t.equals(",") || t.equals(")")
                         || t.equals("]") || t.equals("}")))
        return end;
      if (t.equals("(") || t.equals("["))
        depth++;
      else if (t.equals(")") || t.equals("]"))
        depth--;
      end = tokenEnd - 1;
      nextToken();
    }
  }

  int scanExpression() throws SrcParseException {
    return parseExpression(null);
  }

  /**
   * The current token starts a list item; reads to the ',' or ')' after it (then current, its code
   * in tokenType) and returns the item's end.
   */
  int collectTokens(List tokens) throws SrcParseException {
    int end = tokenStart;
    int depth = 0;
    while (true) {
      String t = curTok;
      if (t.length() == 0)
        break;
      if (depth <= 0 && (t.equals(",") || t.equals(")")))
        break;
      // '<' and '>' count as brackets, so the comma of sequence<long, 3> does not end the item.
      if (t.equals("(") || t.equals("<") || t.equals("["))
        depth++;
      else if (t.equals(")") || t.equals(">") || t.equals("]"))
        depth--;
      else if (t.equals(">>"))
        depth -= 2;
      end = tokenEnd - 1;
      nextToken();
    }
    // The code of ',' or ')', or 0 at the end of the text.
    tokenType = tokenCode(curTok);
    return end;
  }

/*************************/
/** Children *************/
/*************************/

  void add(SrcSimpleElement e) {
    if (elements == null)
      setElements(new ElementList());
    elements.add(e);
    // A directive added this way is also registered with the file's include tracker.
    SrcFile file = e instanceof CotDirective ? getSrcFile() : null;
    if (file != null)
      file.getIncludeTracker().addDirective((CotDirective) e);
  }

  void addTokens(List tokens) {
    if (tokens != null)
      for (Iterator i = tokens.iterator(); i.hasNext(); )
        add((SrcSimpleElement) i.next());
  }

  void addWhitespace(List whitespace) { addTokens(whitespace); }
  void appendElements(List list) { addTokens(list); }
  void applyDeclarators(List list) { addTokens(list); }
  void resolveReferences(List list) { addTokens(list); }

  /**
   * Removes a part, with the ',' that separated it from the next (or previous) one of a list.
   */
  boolean removeElement(SrcSimpleElement e) {
    if (elements == null)
      return false;
    int ix = elements.indexOf(e);
    if (ix < 0)
      return false;
    elements.remove(ix);
    // The comma after the part is removed first, else the one before it: in "a, b, c" removing b
    // leaves "a, c", removing c leaves "a, b".
    if (ix < elements.size() && isComma(elements.get(ix)))
      elements.remove(ix);
    else if (ix > 0 && isComma(elements.get(ix - 1)))
      elements.remove(ix - 1);
    return true;
  }

  static boolean isComma(Object o) {
    return o instanceof SrcToken && ((SrcToken) o).getText().trim().equals(",");
  }

  boolean removeChild(SrcSimpleElement e) { return removeElement(e); }
  boolean detachElement(SrcSimpleElement e) { return removeElement(e); }
  boolean removeTypedef(SrcTypedef e) { return removeElement(e); }

  /**
   * Removes a directive of this file or of an element in it.
   */
  public void removeDirective(CotDirective d) {
    SrcSimpleElement e = (SrcSimpleElement) d;
    // Only the directive's own parent is searched, and that parent is the one marked changed.
    if (e.parent instanceof SrcParser && ((SrcParser) e.parent).removeElement(e)) {
      e.parent.setModified();
      SrcFile file = getSrcFile();
      if (file != null && file.includeTracker != null)
        file.includeTracker.removeDirective(d);
    }
  }

  /**
   * Where a leading keyword (oneway, abstract, ...) goes in: before the first part.
   */
  int headerPos() {
    return 0;
  }

  int currentIndent() { return headerPos(); }
  int getInsertIndex() { return headerPos(); }
  int indentColumn() { return headerPos(); }
  int modifierAnchor() { return headerPos(); }

  /**
   * Where a new declaration goes when no marker is given: after the last part, before the '}'
   * that closes a body.
   */
  int appendIndex() {
    int end = elements.size();
    if (end > 0) {
      Object last = elements.get(end - 1);
      // A body's closing '}' stays the last part.
      if (last instanceof SrcToken && ((SrcToken) last).getText().equals("}"))
        end--;
    }
    return end;
  }

  /**
   * Inserts a declaration on a line of its own, after (below) or before the marker, or at the end
   * of this element without one. With semicolon, ';' follows it; prefix starts its line and
   * suffix follows it.
   */
  void insertElement(CotMarker marker, boolean below, boolean semicolon, int linesBefore,
                     int linesAfter, String prefix, String suffix, SrcSimpleElement e) {
    if (!parse())
      return;
    e.parent = this;
    int ix = elements.indexOf(marker);
    // With no marker the new part goes after everything, as if below.
    boolean after = ix < 0 || below;
    if (ix < 0)
      ix = appendIndex();
    else if (below) {
      ix++;
      // Below a marker followed by ';', the new part goes after the ';'.
      if (ix < elements.size() && elements.get(ix) instanceof SrcToken
          && ((SrcToken) elements.get(ix)).getText().equals(";"))
        ix++;
    }
    String nl = LINE_SEPARATOR;
    StringBuffer lead = new StringBuffer();
    // linesBefore of 0 or 1 adds no blank line; each one above 1 adds one, so 3 gives two blank
    // lines.
    for (int i = Math.max(1, linesBefore); i > 1; i--)
      lead.append(nl);
    ArrayList seq = new ArrayList();
    // In an element with no text yet the part starts without a line break.
    if (after && ix == 0 && getText().trim().length() == 0)
      seq.add(new SrcWhitespace(this, prefix));
    else if (after)
      seq.add(new SrcWhitespace(this, nl + lead + prefix));
    seq.add(e);
    if (semicolon)
      seq.add(new SrcToken(this, ";"));
    if (suffix.length() > 0)
      seq.add(new SrcWhitespace(this, suffix));
    // Above the marker the break follows the new part, so the marker keeps a line of its own.
    if (!after)
      seq.add(new SrcWhitespace(this, nl + lead + prefix));
    elements.addAll(ix, seq);
    setModified();
  }

  /**
   * Inserts a part within a line: in a list (separated by ", ") after (below) or before the
   * marker, or at its end; else a leading keyword at the given index of the parts.
   */
  void insertElement(CotMarker marker, boolean below, boolean list, boolean first, int index,
                     int spacing, SrcSimpleElement e) {
    if (!parse())
      return;
    e.parent = this;
    ArrayList seq = new ArrayList();
    if (!list) {
      // The index is kept within [0, size].
      int ix = Math.min(Math.max(index, 0), elements.size());
      seq.add(e);
      // A part with empty text gets no space after it.
      if (e.getText().length() > 0)
        seq.add(new SrcWhitespace(this, " "));
      elements.addAll(ix, seq);
    }
    else {
      int ix = elements.indexOf(marker);
      boolean after = ix < 0 || below;
      if (ix < 0) {
        ix = elements.size();
        if (ix > 0) {
          Object last = elements.get(ix - 1);
          // At the end of a list the new item goes before its closing ')'.
          if (last instanceof SrcToken && ((SrcToken) last).getText().equals(")"))
            ix--;
        }
      }
      else if (below)
        ix++;
      // first means no separator: the new item is the list's only one.
      if (!first && after)
        seq.add(new SrcToken(this, ", "));
      seq.add(e);
      if (!first && !after)
        seq.add(new SrcToken(this, ", "));
      elements.addAll(ix, seq);
    }
    setModified();
  }

  void insertChild(CotMarker marker, boolean below, boolean list, boolean first, int index,
                   int spacing, SrcSimpleElement e) {
    insertElement(marker, below, list, first, index, spacing, e);
  }

  void addElement(CotMarker marker, boolean below, boolean semicolon, int linesBefore,
                  int linesAfter, String prefix, String suffix, SrcSimpleElement e) {
    insertElement(marker, below, semicolon, linesBefore, linesAfter, prefix, suffix, e);
  }

  public CotDirective addDirective(CotMarker marker, boolean below, String txt) {
    if (!parse())
      return null;
    CotDirective d = SrcDirective.forText(this, txt);
    if (d == null)
      return null;
    insertElement(marker, below, false, 0, 0, "", "", (SrcSimpleElement) d);
    return d;
  }

  public CotComment addComment(CotMarker marker, boolean below, int commentType, String commentText) {
    if (!parse())
      return null;
    // LINE gives a // comment; any other type a block comment. The text goes in as given.
    String t = commentType == CotComment.LINE ? "// " + commentText : "/* " + commentText + " */";
    SrcComment c = new SrcComment(this, t);
    insertElement(marker, below, false, 0, 0, "", "", c);
    return c;
  }

  CotType findType(String typeName) {
    return null;
  }

  void applyList(List list) {}

  void insertMember(CotMarker marker, boolean below, SrcSimpleElement e) {
    insertElement(marker, below, true, 1, 1, getIndentWhitespace(), "", e);
  }

  public CotDirective[] getDirectives(CotMarker marker, boolean mine) {
    if (!parse())
      return new CotDirective[0];
    return (CotDirective[]) new ElementIterator(this, CotDirective.class).getArray();
  }

  /**
   * The comment just before (or, with below, after) the marker, or null.
   */
  public CotComment getComment(CotMarker marker, boolean below) {
    if (!parse())
      return null;
    int ix = elements.indexOf(marker);
    if (ix < 0)
      return null;
    ix += below ? 1 : -1;
    // Only whitespace may come between; any other part in between means there is no comment.
    while (ix >= 0 && ix < elements.size() && elements.get(ix) instanceof SrcWhitespace)
      ix += below ? 1 : -1;
    if (ix >= 0 && ix < elements.size() && elements.get(ix) instanceof CotComment)
      return (CotComment) elements.get(ix);
    return null;
  }

  public void removeComment(CotComment comment) {
    if (parse() && removeElement((SrcSimpleElement) comment))
      setModified();
  }

/*************************/
/** Hints ****************/
/*************************/

  /**
   * The name a #pragma uses for this element; null for an element no pragma can name.
   */
  public String getPragmaName() {
    return null;
  }

  SrcPragma hintPragma() {
    SrcFile file = getSrcFile();
    String name = getPragmaName();
    if (file == null || name == null || !file.parse())
      return null;
    file.parseAll();
    return file.getIncludeTracker().findHintPragma(name);
  }

  public CotHint getHint(String name) {
    SrcPragma p = hintPragma();
    return p != null ? p.getHint(name) : null;
  }

  public CotHint[] getHints() {
    SrcPragma p = hintPragma();
    return p != null ? p.getHints() : new CotHint[0];
  }

  public void removeHint(CotHint hint) {
    SrcPragma p = hintPragma();
    if (p != null)
      p.removeHint(hint);
  }

  /**
   * Adds the hint to the "#pragma hint" naming this element, which is written after the element
   * when there is none yet.
   */
  public CotHint addHint(CotMarker marker, boolean below, String name, String value) {
    SrcPragma p = hintPragma();
    if (p != null)
      return p.addHint(marker, below, name, value);
    if (!(parent instanceof SrcParser) || getPragmaName() == null)
      return null;
    String txt = "#pragma hint " + getPragmaName() + " " + name + "=" + StringEscaping.escapeString(value, true);
    SrcParser container = (SrcParser) parent;
    while (!(container instanceof BodyEnd || container instanceof SrcFile) && container.parent instanceof SrcParser)
      container = (SrcParser) container.parent;
    // Written after this element when it is a direct part of that container, else at the
    // container's end.
    CotDirective d = container.addDirective(container.elements != null && container.elements.contains(this) ? this : null, true, txt);
    if (d == null)
      return null;
    CotHint[] hints = ((SrcPragma) d).getHints();
    return hints.length > 0 ? hints[hints.length - 1] : null;
  }

/*************************/
/** Writing **************/
/*************************/

  /**
   * A changed element writes its parts, with its own text between them; an unchanged one its text.
   */
  protected void out(StringBuffer sb) {
    // An unchanged element, or one that does not parse, writes its original text.
    if (!modified || elements == null && text == null || !parse() || elements == null) {
      super.out(sb);
      return;
    }
    ElementList list = elements instanceof ElementList ? (ElementList) elements : null;
    int last = startPosition;
    int lastRanged = -1;
    // The last part that came from the source text; parts after it are new ones.
    if (list != null)
      for (int i = elements.size() - 1; i >= 0 && lastRanged < 0; i--)
        if (list.rangeOf(elements.get(i)) != null)
          lastRanged = i;
    int index = -1;
    for (Iterator i = elements.iterator(); i.hasNext(); ) {
      SrcSimpleElement e = (SrcSimpleElement) i.next();
      index++;
      int[] r = list != null ? list.rangeOf(e) : null;
      // New parts after the last original one follow the text that ends this element, unless
      // that text ends a line.
      if (r == null && index > lastRanged && last < endPosition
          && text.substring(last, endPosition).indexOf('\n') < 0) {
        appendText(sb, last, endPosition, list);
        last = endPosition;
      }
      if (r != null) {
        // A part whose source range has already been written is not written again.
        if (r[1] <= last && r[0] < last)
          continue;
        // The original text between the previous part and this one is copied first; a part
        // starting before that point is written without it.
        if (r[0] >= last) {
          appendText(sb, last, r[0], list);
          last = r[1];
        }
      }
      // A part is parsed before it writes, so a changed one writes its own parts.
      if (e instanceof SrcParser)
        ((SrcParser) e).parse();
      e.out(sb);
    }
    // The original text after the last part, up to this element's end.
    appendText(sb, last, endPosition, list);
  }

  void appendText(StringBuffer sb, int from, int to, ElementList list) {
    if (from >= to)
      return;
    if (list == null || list.removed.isEmpty()) {
      sb.append(text.substring(from, to));
      return;
    }
    // Copied one character at a time so characters inside a removed range are left out.
    for (int i = from; i < to; i++) {
      boolean gone = false;
      for (Iterator r = list.removed.iterator(); r.hasNext() && !gone; ) {
        int[] range = (int[]) r.next();
        gone = i >= range[0] && i < range[1];
      }
      if (!gone)
        sb.append(text.charAt(i));
    }
  }

  /**
   * The children of a parser. It remembers where each part read from this element's text stood,
   * so a changed element can be written back with the text between its parts, and where the
   * removed ones stood, so their text is left out.
   */
  class ElementList extends ArrayList {
    Map ranges = new IdentityHashMap();
    List removed = new ArrayList();
    /**
     * findRange searches from the furthest end found so far, so repeated text maps to the next
     * occurrence each time.
     */
    int lastEnd = startPosition;

    void note(Object o) {
      if (o instanceof SrcSimpleElement) {
        SrcSimpleElement e = (SrcSimpleElement) o;
        // The first range recorded for a part is kept.
        if (ranges.containsKey(e))
          return;
        // A part cut from this very text string, inside this element's bounds, keeps its own
        // range.
        if (e.text == text && e.startPosition >= startPosition && e.endPosition <= endPosition
            && e.startPosition <= e.endPosition)
          range(e, e.startPosition, e.endPosition);
        else if (inParse && e.text != null)
          findRange(e);
      }
    }

    void range(Object e, int start, int end) {
      ranges.put(e, new int[] {start, end});
      lastEnd = Math.max(lastEnd, end);
    }

    /**
     * A part made while parsing that writes text of its own (a later declarator of a list, which
     * writes only its name, or a separator) stands for the next occurrence of that text.
     */
    void findRange(SrcSimpleElement e) {
      StringBuffer sb = new StringBuffer();
      if (e instanceof SrcParser)
        ((SrcParser) e).parse();
      e.out(sb);
      String s = sb.toString().trim();
      if (s.length() == 0)
        return;
      int from = lastEnd;
      while (true) {
        int ix = text.indexOf(s, from);
        // The occurrence must end inside this element.
        if (ix < 0 || ix + s.length() > endPosition)
          return;
        // Text that starts like an identifier must match a whole word: "a" is not found inside
        // "abc".
        boolean word = CotNames.isIDLIdentifierPart(s.charAt(0));
        if (!word || ((ix == 0 || !CotNames.isIDLIdentifierPart(text.charAt(ix - 1)))
                      && (ix + s.length() >= text.length()
                          || !CotNames.isIDLIdentifierPart(text.charAt(ix + s.length()))))) {
          range(e, ix, ix + s.length());
          return;
        }
        from = ix + 1;
      }
    }

    int[] rangeOf(Object o) {
      return (int[]) ranges.get(o);
    }

    public boolean add(Object o) {
      note(o);
      return super.add(o);
    }

    public void add(int index, Object o) {
      note(o);
      super.add(index, o);
    }

    public boolean addAll(int index, java.util.Collection c) {
      for (Iterator i = c.iterator(); i.hasNext(); )
        note(i.next());
      return super.addAll(index, c);
    }

    public boolean remove(Object o) {
      int ix = indexOf(o);
      if (ix < 0)
        return false;
      remove(ix);
      return true;
    }

    /**
     * A removed part alone on its line takes its line with it.
     */
    public Object remove(int index) {
      Object o = super.remove(index);
      int[] r = rangeOf(o);
      if (r != null) {
        int start = r[0];
        while (start > startPosition && (text.charAt(start - 1) == ' ' || text.charAt(start - 1) == '\t'))
          start--;
        int end = r[1];
        while (end < endPosition && (text.charAt(end) == ' ' || text.charAt(end) == '\t'))
          end++;
        // A part alone on its line is removed with its leading blanks and the '\n' before it: in
        // "a\n  b\nc", removing b removes [1, 5), leaving "a\nc".
        if (start > startPosition && text.charAt(start - 1) == '\n'
            && (end == endPosition || text.charAt(end) == '\n' || text.charAt(end) == '\r'))
          removed.add(new int[] {start - 1, r[1]});
        else if (start < r[0] || start == startPosition)
          removed.add(new int[] {r[0], end});
        else
          removed.add(r);
      }
      return o;
    }
  }
}
