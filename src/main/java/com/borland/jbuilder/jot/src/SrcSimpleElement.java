package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Apply;
import com.borland.compiler.frontend.Array;
import com.borland.compiler.frontend.Assignop;
import com.borland.compiler.frontend.Binop;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.Select;
import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.frontend.Subscript;
import com.borland.compiler.frontend.Typeop;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.util.Convert;
import com.borland.compiler.util.LocalConvert;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.UserDataCollector;
import com.borland.primetime.util.CharToByteJava;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.util.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;


/**
 * This is the superclass for all elements of source code. Each element covers
 * a slice of a character buffer and keeps track of whether it is still plain
 * text, has been parsed, or has been modified.
 */
abstract class SrcSimpleElement
    implements JotSourceElement, SrcTags, Constants, JotMarker {

  public final static String ENCODING_PROPERTY = "Encoding";

  // node states
  public final static int JNS_MODIFIED = 4;
  public final static int JNS_EXPANDED = 3;
  public final static int JNS_PARSED = 2;
  public final static int JNS_TEXT = 1;
  public final static int JNS_UNKNOWN = 0;

  //----------------------------------------------------------------
  // generalized trace control
  //----------------------------------------------------------------

  public static final boolean SHOW_PARSE_TIME = false;
  public static final boolean SHOW_UNMODIFIED = false;
  public static final boolean SHOW_MODIFIED = false;
  public static final boolean SHOW_PARSE = false;
  public static final boolean EAGER_EXPAND = false;
  public static final boolean FULL_PARSE = false;


  int indentLevel;
  public void addContinuedBraceOffset() {
    indentLevel = JotCodeGen.addContinuedBraceOffset(getIndentLevel());
  }

  public void addBraceOffset() {
    indentLevel = JotCodeGen.addBraceOffset(getIndentLevel());
  }

  public void addBasicOffset() {
    indentLevel = JotCodeGen.addBasicOffset(getIndentLevel());
  }

  public void setIndentLevel(int iIndentLevel) {
    indentLevel = iIndentLevel;
  }

  /**
   * Walks up to the nearest ancestor with a non-zero indent and caches that value here. It returns
   * 0 if no ancestor has one.
   */
  protected int getParentIndentLevel() {
    int iIndentLevel = 0;
    SrcSimpleElement p = parent;
    while (p != null) {
      if (p.indentLevel != 0) {
        iIndentLevel = indentLevel = p.indentLevel;
        break;
      }
      p = p.parent;
    }
    return iIndentLevel;
  }


  public int getIndentLevel() {
    // Zero means unknown, so an indent of 0 is looked up again from the parents on every call.
    if (indentLevel == 0) { // unknown;
      indentLevel = getParentIndentLevel();
    }
    return indentLevel;
  }

  public JotSourceElement getParent() {
    return parent;
  }

  static final AST getAST(ASTS list, int tag) {
    if (list == null) {
      return null;
    }
    // Returns the first AST with the tag, or null for a null list or no match.
    AST[] asts = list.shrink();
    for (int i = 0; i < asts.length; i++) {
      if (asts[i].tag == tag) {
        return asts[i];
      }
    }
    return null;
  }

  /**
   * Only the exact class matches; subclasses do not.
   */
  static final AST getAST(ASTS list, Class c) {
    if (list == null) {
      return null;
    }
    AST[] asts = list.shrink();
    for (int i = 0; i < asts.length; i++) {
      if (asts[i].getClass() == c) {
        return asts[i];
      }
    }
    return null;
  }


  final void assert_(boolean condition, String s)
      throws JotParseException {
    if (!condition) {
      throw new JotParseException(s);
    }
  }

  /**
   * Creates a parser over the given range of the buffer, or returns null when
   * the source file supplies no scanner.
   */
  static JotParser newJotParser(SrcFile sf, SrcSimpleElement cur, char[] buf, int start, int end) {
    // Syntax errors of the parse are thrown as JotParseExceptions, and constants go to the tables
    // of the current project.
    Report.init(new JotLog());
    if (Proj.cur == null) {
      new Proj(new StdClassFile());
    }
    JotScanner scanner = sf.getJotScanner(buf, start, end);
    if (scanner != null) {
      return new JotParser(scanner, new MakeAST(new JotEncl(cur)));
    }
    else {
      return null;
    }
  }


  static JotParser newJotParser(SrcSimpleElement cur, char[] bu) {
    return newJotParser(cur.getSrcFile(), cur, bu, 0, bu.length);
  }


  /**
   * User data is stored and retrieved through UserDataCollector.
   */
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
   * Locations are not compared here; this always returns -1.
   */
  public int getComparableLocation(JotMarker other) {
    return -1;
  }

  /**
   * Describes this element: its class, state, indent, range and the start of
   * its text.
   */
  public String toExplanationString() {
    // A failure while building the string is printed, and the bare class name is returned instead.
    try {
      return JotNames.getShortClassName(getClass().getName())
          + ", state=" + stateToString(nodeState)
          + ", indent= " + indentLevel + " "
          + startPosition + "/" + endPosition
          + " <" + getDisplayText() + ">";
    }
    catch (Exception jpe) {
      jpe.printStackTrace();
    }

    return ( "SrcSimpleElement " + getClass().getName());
  }

  public String toString() {
    return toExplanationString();
  }

  public String getCharText() {
    FastStringBuffer b = new FastStringBuffer();
    String dText = getText();
    for (int i = 0; i < dText.length(); i++) {
      if (i != 0) {
        b.append(" ");
      }
      // Each character appears as its decimal code, separated by spaces: "ab" gives "97 98".
      b.append("" + (int) dText.charAt(i) + "");
    }

    return b.toString();
  }

  public String getDisplayText() {
    String elementText = getBufferText();
    // Text longer than 30 characters is cut to 30 plus "...".
    if (elementText.length() > 30) {
      return elementText.substring(0, 30) + "...";
    }
    else {
      return elementText;
    }
  }

  final void displayStringDetails() {}

  final void display(String hdr) {}

  final void display() {
    String nm = getClass().getName();
    // Passes the simple class name, so "a.b.SrcReturn" gives "SrcReturn".
    display(nm.substring(1 + nm.lastIndexOf('.')));
  }


  // Source Element State:
  //
  // JNS_MODIFIED - any state may be switched to MODIFIED by setModified()
  // JNS_PARSED   - parsed by eagerly expanded subelements or parse()
  // JNS_TEXT     - no evaluation
  // JNS_UNKNOWN  - before initialization
  int nodeState;
  boolean scanned;

  void setModified() {
    setNodeState(JNS_MODIFIED);
  }

  public void setModified(boolean doSet) {
    if (doSet) {
      setModified();
    }
  }

  /**
   * Hook for subclasses to scan the text of this element; does nothing here.
   */
  public void scanText() {
  }

  /**
   * Entering MODIFIED or TEXT rescans the parent and marks it MODIFIED, so the change climbs to
   * the root. Setting a state the node already has does nothing, which stops the climb at
   * ancestors that are already modified.
   */
  void setNodeState(int nodeState) {
    int oldNodeState = this.nodeState;
    if (this.nodeState != nodeState) {
      this.nodeState = nodeState;
      if ( (nodeState == JNS_MODIFIED || nodeState == JNS_TEXT)
          && parent != null) {
        parent.scanText();
        parent.setNodeState(JNS_MODIFIED);
      }
    }
  }

  static String stateToString(int nodeState) {
    switch (nodeState) {
      case JNS_TEXT:
        return "<text>";

      case JNS_PARSED:
        return "<parsed>";

      case JNS_EXPANDED:
        return "<expanded>";

      case JNS_MODIFIED:
        return "<modified>";

      default:
        return null;
    }
  }

  public boolean isModified() {
    return nodeState == JNS_MODIFIED;
  }

  /**
   * Only TEXT, PARSED or EXPANDED elements take new text; MODIFIED and UNKNOWN ones are left as
   * they are. The element then owns a new buffer covering 0 to its length.
   */
  public void setText(String string) {
    try {
      switch (nodeState) {
        case JNS_TEXT:
        case JNS_PARSED:
        case JNS_EXPANDED:
          // the parent marks the old text's place first, while it is still in its buffer
          if (parent != null) {
            parent.scanText();
          }
          setBuffer(string);
          startPosition = 0;
          endPosition = string.length();
          setNodeState(JNS_TEXT);
          // setNodeState already marks the parent when the state changes. This call also covers an
          // element that was TEXT before.
          if (parent != null) {
            parent.setModified();
          }
      }
    }
    catch (Exception jpe) {
      jpe.printStackTrace();
    }
  }

  /**
   * Get the text of the given range of the buffer.<p>
   * Note that this does NOT return the results of unparsing the tree, and is for
   * internal use.
   */
  String getBufferText(int start, int length) {
    if (buffer != null) {
      if (start + length >= buffer.length) {
        return "(invalid indicies)";
      }
      return new java.lang.String(buffer, start, length);
    }
    else {
      return "(null)";
    }
  }

  /**
   * Get the text of this element from the buffer. Modified elements are
   * written out through out().
   */
  String getBufferText() {
    if (buffer == null) {
      return "(null)";
    }
    switch (nodeState) {
      // A TEXT element owns its buffer, so the whole buffer is its text. PARSED and EXPANDED
      // elements use only their slice.
      case JNS_TEXT:
        return new String(buffer, 0, buffer.length);

      case JNS_PARSED:
      case JNS_EXPANDED:
        return new String(buffer, startPosition, endPosition - startPosition);
      case JNS_MODIFIED: {
        // The text of a MODIFIED element comes from out(), and the base out() writes nothing for
        // that state.
        FastStringBuffer b = new FastStringBuffer();
        out(b);
        return b.toString();
      }

      default:
        return null;
     }
  }

  /**
   * Get the unparsed text of this element. Whether of modified text or the
   * original image text is used depends on the node state.
   */
  public String getText() {
    return getBufferText();
  }

  void out(FastStringBuffer b) {
    switch (nodeState) {
      case JNS_TEXT:
        b.append(buffer, 0, buffer.length);
        break;

      case JNS_PARSED:
      case JNS_EXPANDED:
        // A reversed range, or one past the buffer end, writes nothing instead of throwing.
        if (endPosition < startPosition || buffer.length < endPosition) {
          break;
        }
        b.append(buffer, startPosition, endPosition - startPosition);
        break;
      case JNS_MODIFIED:
      default:
    }
  }

  void elementParse(JotParser jp) throws JotParseException {}

  /**
   * Parses an element that is still in the text state, holding the lock on
   * the Proj class while doing so.
   */
  boolean parse() {
    // Only TEXT elements are parsed, and every state returns true. The lock on Proj.class is the
    // same one SrcStuff.getName() takes.
    if (nodeState == JNS_TEXT) {
      synchronized (Proj.class) {
        // The parser covers only this element's range and uses the parent as the enclosing
        // element.
        JotParser jp = newJotParser(getSrcFile(), parent, buffer, startPosition,
                                    endPosition);
        if (jp == null) {
          // Without a scanner the element stays TEXT.
          return true;
        }
        elementParse(jp);
        setNodeState(JNS_PARSED);
      }
    }
    return true;
  }

  /**
   * Recurse to the parents to the class node
   */
  SrcClassInterface getSrcClass() {
    // Returns null at the root.
    return parent != null ? parent.getSrcClass() : null;
  }

  SrcFile srcFile;

  /**
   * Recurse to the parents to the SrcFile node
   */
  SrcFile getSrcFile() {
    // Caches the file found through the parent on the first call. A root with no file returns null
    // every time.
    if (srcFile == null && parent != null) {
      srcFile = parent.getSrcFile();
    }
    return srcFile;
  }

//================================================================
  //                     Fields and member variables
  static final String TRACE = "SrcSimpleEl";


  // Each source node corresponds to an interval in the file.
  char buffer[];

  public int getTag() {
    return tag;
  }

  public int getKind() {
    // The kind is the tag with its low 16 bits cleared: 262181 gives 262144, the kind STAT_PRED
    // matches.
    return tag & ~0xFFFF;
  }

  int tag;

  SrcSimpleElement parent;


  //----------------------------------------------------------------
  //                   CONSTRUCTORS
  //----------------------------------------------------------------

// Create a source element with the text read from the input stream
  SrcSimpleElement(int tag, SrcSimpleElement parent, InputStream is) {
    this(tag, parent);
    // read() needs getSrcFile(), which works only because this(tag, parent) has already set the
    // parent.
    read(is);
  }

  // Create a source element with specific text.
  SrcSimpleElement(int tag, SrcSimpleElement parent, String bufferImage) {
    this.tag = tag;
    this.parent = parent;
    setBuffer(bufferImage);
    startPosition = 0;
    // An element built from a string owns a fresh buffer and starts as TEXT, so parse() runs on
    // first access.
    endPosition = buffer.length;
    nodeState = JNS_TEXT;
  }

  // Create a source node based on a slice of text, but without an AST. The
  // range is clipped to the parent's range when both share a buffer.
  SrcSimpleElement(int tag, SrcSimpleElement parent, char buffer[], int start,
                   int end) {
    this.tag = tag;
    this.parent = parent;
    this.buffer = buffer;
    startPosition = start;
    endPosition = end;
    nodeState = JNS_PARSED;
    // Clipping applies only when the parent uses the same array. A child 5..50 under a parent
    // 10..40 becomes 10..40.
    if (parent != null && parent.buffer == buffer) {
      if (startPosition < parent.startPosition ||
          endPosition > parent.endPosition) {
        if (startPosition < parent.startPosition) {
          startPosition = parent.startPosition;
        }
        if (endPosition > parent.endPosition) {
          endPosition = parent.endPosition;
        }

      }
    }
  }

  // Create a source node based on a slice of text, and an AST. The node has
  // been parsed and is ready to be expanded.
  SrcSimpleElement(int tag, SrcSimpleElement parent, char buffer[], AST ast) {
    this.tag = tag;
    this.parent = parent;
    this.buffer = buffer;
    // Starts at the leftmost position of the AST, which for operators can come before ast.pos.
    startPosition = getStartPos(ast);
    endPosition = ast.endpos;
    nodeState = JNS_PARSED;
  }

  SrcSimpleElement(int tag, SrcSimpleElement parent, AST ast) {
    // The parent must be non-null, and its buffer is shared.
    this(tag, parent, parent.buffer, ast);
  }

  // Each node corresponds to an interval in the file.
  int startPosition;
  int endPosition;
  Object userData[];

  SrcSimpleElement(int tag, SrcSimpleElement parent) {
    this.tag = tag;
    this.parent = parent;
    buffer = null;
    // Has no buffer until read() or setBuffer() supplies one. Until then getBufferText() returns
    // "(null)".
    nodeState = JNS_UNKNOWN;
    scanned = false;
  }

  // The leftmost position of an AST: operator and access nodes start at
  // their leftmost operand.
  static int getStartPos(AST ast) {
    // A null AST starts at 0.
    if (ast == null) {
      return 0;
    }

    switch (ast.tag) {
      case Constants.SELECT:
        return getStartPos( ( (Select) ast).
                           struc);

      case Constants.VARDEF:
        // Unwraps every Array layer down to the element type, so "String[][] a" starts at
        // "String".
        if ( (( (VarDef) ast).dcltyp) instanceof Array) { // array decl   e.g. String[]  args
          Array aarray = (Array) ( (VarDef) ast).dcltyp;
          while (aarray.elemtyp instanceof Array) {
            aarray = (Array) aarray.elemtyp;
          }
          return getStartPos(aarray.elemtyp);
        }
        else {
          return getStartPos( ( (VarDef) ast).dcltyp);
        }

      case Constants.APPLY:
        return getStartPos( ( (Apply) ast).
                           fn);

      case Constants.SUBSCRIPT:
        return getStartPos( ( (Subscript) ast).
                           struc);

      case Constants.OR:
      case Constants.AND:
      case Constants.EQ:
      case Constants.NE:
      case Constants.LT:
      case Constants.GT:
      case Constants.LE:
      case Constants.GE:
      case Constants.BITOR:
      case Constants.BITXOR:
      case Constants.BITAND:
      case Constants.SL:
      case Constants.SR:
      case Constants.LSR:
      case Constants.PLUS:
      case Constants.MINUS:
      case Constants.TIMES:
      case Constants.DIV:
      case Constants.MOD:

        return getStartPos( ( (Binop) ast).
                           left);

      case Constants.ASSIGN:
      case Constants.ABITOR:
      case Constants.ABITXOR:
      case Constants.ABITAND:
      case Constants.ASL:
      case Constants.ASR:
      case Constants.ALSR:
      case Constants.APLUS:
      case Constants.AMINUS:
      case Constants.ATIMES:
      case Constants.ADIV:
      case Constants.AMOD:
        return getStartPos( ( (Assignop) ast).
                           left);

      case Constants.TYPETEST:
        return getStartPos( ( (Typeop) ast).
                           expr);
      default:
        // All other nodes start at their own pos.
        return ast.pos;
    }
  }

  static boolean noZeroes(char[] b) {
    return true;
  }

  static byte[] stringToByte(String s) {
    CharToByteJava c2bj = new CharToByteJava();
    int strlen = s.length();

    byte[] r = new byte[strlen * c2bj.getMaxBytesPerChar()];
    FastStringBuffer fsb = new FastStringBuffer(s);
    int n = 0;
    try {
      n = c2bj.convert(fsb.getValue(), 0, strlen, r, 0, r.length);
      byte[] b = new byte[n];
      System.arraycopy(r, 0, b, 0, n);
      r = b;
    }
    catch (Exception e) {
    }

    return r;
  }

  void setBuffer(String s) {
    buffer = s.toCharArray();
  }

  /**
   * Reads the entire contents of an input stream as a string, and sets the
   * buffer to this string.
   */
  void read(InputStream is) {
    String propertyName = getSrcFile().getPackageManager().getEncoding();
    // this is the string from the project properties. translate to a
    // known encoding string for String constructor below.
    String encode = LocalConvert.getEncoding(propertyName);
    try {
      // read to the end, so a stream that delivers its data in pieces is loaded whole
      byte[] b = Streams.read(is);
      int n = b.length;

      String s = nativeToString(b, 0, n, encode); //null for default jvm encoding

      startPosition = 0;
      endPosition = s.length();
      setBuffer(s);
      setNodeState(JNS_TEXT);
    }
    catch (IOException e) {
      // On an I/O failure the state is reset and an Error is thrown, so no partly read element is
      // left in use.
      nodeState = JNS_UNKNOWN;
      e.printStackTrace();
      throw new Error("SrcSimpleElement: " + e);
    }
  }



  /**
   * Create a string from a buffer. With no character set, each byte is taken
   * as one character.
   */
  static String nativeToString(byte bytes[], int start, int bytesToConvert, String charSet) throws
      UnsupportedEncodingException {
    int charsConverted = 0;
    char charOut[] = new char[bytesToConvert + 1];
    if (charSet != null) {
      // Unknown characters are replaced.
      return new String(bytes, start, bytesToConvert, charSet);
    }
    else {
      // no charSet - just use the bytes as is.
      for (int i = 0; i < bytesToConvert; i++) {
        charOut[i] = (char) (bytes[i + start] & 0xFF);
        charsConverted = bytesToConvert;
      }

      return new String(charOut, 0, charsConverted);
    }
  }

  static String byteArrayToString(byte[] source, int offset, int bufLen) {
    // Clips the length to the end of the source: offset 8 and bufLen 5 on a 10-byte array give 2.
    // An offset past the end makes bufLen negative, and "" is returned.
    if (offset + bufLen > source.length) {
      bufLen = source.length - offset;
      System.err.println("-- bufLen reset to " + bufLen);
    }
    if (bufLen < 0) {
      return "";
    }

    return Convert.source2string(source, offset, bufLen);
  }

}
