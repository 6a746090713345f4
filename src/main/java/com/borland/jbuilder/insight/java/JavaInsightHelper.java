package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Apply;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Parser;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.node.TextStructure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The engine of Java insight: finds what is visible at a position of a Java source and hands it
 * to a <code>JavaInsightHost</code>. The source is parsed with the compiler's parser, whose tree
 * factory (a <code>CaretPositionTracker</code>) notes the package, the imports, and the class and
 * method around the position. The expression before the position is then typed, and the members
 * of its class are listed, from the project's code model (its sources and class path, read
 * through <code>JBProject.getJotPackages()</code>) or, for the classes of the JDK, from the
 * classes themselves.
 *
 * <p>Modes of <code>invoke</code>: 1 lists the methods of the call around the position and
 * returns the position of its name; 2 lists the members visible at the position (the members of
 * the expression before a dot, or the variables and members in scope); 8 gives the symbol under
 * the position (or, after <code>new</code>, the classes of the current class).
 */
public class JavaInsightHelper implements JavaInsightConstants {
  /**
   * Negative, so it never equals a packed position, whose line is at least 1.
   */
  private static final int NO_POSITION = -1;

  private final FileNode fileNode;
  private final Storage storage;
  private final JBProject project;
  private final JotPackages packages;

  /**
   * A fresh model until the first operation, so the tree factories always have a host to write to.
   */
  private JavaInsightHost host = new MemberListModel();
  private int insightMode;

  // what the tracker notes during a parse
  private InsightScanner scanner;
  /**
   * These are noted by the tracker during a parse. parse resets them first, and null or 0 means
   * the parse met nothing for that field.
   */
  private String methodName;
  private int methodStart;
  private int methodEnd;
  private String[] paramTypes;
  private String returnType;
  private String className;
  private Apply caretApply;
  private AST caretNode;

  // characters put into the text of the next parse, at document offsets
  private int[] scannerPositions;
  /**
   * scannerChars[i] goes before scannerPositions[i]. The offsets must ascend, since they are put
   * in from the last back. Both arrays serve one invoke only.
   */
  private char[] scannerChars;

  /**
   * Replaced by each parse; reportStructurePaneErrors shows the log of the last one.
   */
  private StructureErrorLog errorLog;
  private boolean projectIsDirty;

  // the source looked at, with '\n' line ends
  private String text;
  private String packageName;
  private Vector imports = new Vector();
  private String currentClass;

  // classes already looked up: name to ClassView, or to a miss
  private final HashMap classes = new HashMap();
  /**
   * classes holds a view or MISSING, so a class that isn't there costs one lookup per operation. A
   * null from get means the name hasn't been looked up yet.
   */
  private static final Object MISSING = new Object();
  // the classes of the JDK read so far
  private static final HashMap jdkViews = new HashMap();

  /**
   * A helper for the file of an editor in the project.
   */
  public JavaInsightHelper(FileNode fileNode, JBProject project) {
    this.fileNode = fileNode;
    // Exactly one of fileNode and storage is set; readText reads from whichever it is.
    this.storage = null;
    this.project = project;
    // With packages null, the project's code model is asked for on every lookup.
    this.packages = null;
  }

  /**
   * A helper for another file of the project of the given helper.
   */
  public JavaInsightHelper(FileNode fileNode, JavaInsightHelper helper) {
    this.fileNode = fileNode;
    this.storage = null;
    // The file's own project when it is a JBProject, else the given helper's project.
    this.project = fileNode.getProject() instanceof JBProject ?
                   (JBProject) fileNode.getProject() : helper.project;
    this.packages = helper.packages;
  }

  /**
   * A helper for a source read from a storage, in the project of the given helper.
   */
  public JavaInsightHelper(Storage storage, JavaInsightHelper helper) {
    this.fileNode = null;
    this.storage = storage;
    this.project = helper.project;
    this.packages = helper.packages;
  }

  /**
   * A helper for a source read from a storage, whose classes are looked up in the given code
   * model.
   */
  JavaInsightHelper(Storage storage, JotPackages packages) {
    this.fileNode = null;
    this.storage = storage;
    this.project = null;
    this.packages = packages;
  }

  // ----------------------------------------------------------------------------
  //  State the tree factories of this package read and write
  // ----------------------------------------------------------------------------

  static JavaInsightHost hostOf(JavaInsightHelper helper) {
    return helper.host;
  }

  static InsightScanner getScanner(JavaInsightHelper helper) {
    return helper.scanner;
  }

  static int getInsightMode(JavaInsightHelper helper) {
    return helper.insightMode;
  }

  static String getMethodName(JavaInsightHelper helper) {
    return helper.methodName;
  }

  static void setMethodName(JavaInsightHelper helper, String name) {
    helper.methodName = name;
  }

  static void setMethodStart(JavaInsightHelper helper, int pos) {
    helper.methodStart = pos;
  }

  static void setMethodEnd(JavaInsightHelper helper, int pos) {
    helper.methodEnd = pos;
  }

  static String[] getParamTypes(JavaInsightHelper helper) {
    return helper.paramTypes;
  }

  static void setParamTypes(JavaInsightHelper helper, String[] types) {
    helper.paramTypes = types;
  }

  static void setReturnType(JavaInsightHelper helper, String type) {
    helper.returnType = type;
  }

  static String getClassName(JavaInsightHelper helper) {
    return helper.className;
  }

  static void setClassName(JavaInsightHelper helper, String name) {
    helper.className = name;
  }

  static void setCaretApply(JavaInsightHelper helper, Apply apply) {
    helper.caretApply = apply;
  }

  static void setCaretNode(JavaInsightHelper helper, AST node) {
    helper.caretNode = node;
  }

  // ----------------------------------------------------------------------------
  //  Public operations
  // ----------------------------------------------------------------------------

  /**
   * The host of the last operation.
   */
  public JavaInsightHost getHost() {
    return host;
  }

  /**
   * Characters to put into the text of the next parse, before the given document offsets; a
   * ';' at the caret ends the statement being typed.
   */
  public void setScannerCharacters(int[] positions, char[] chars) {
    scannerPositions = positions;
    scannerChars = chars;
  }

  /**
   * Called when the project is built: what was read of its classes is read again.
   */
  public void setProjectIsDirty(boolean dirty) {
    projectIsDirty = dirty;
  }

  /**
   * Looks at the position (line and column, both from 1) of the source and fills the host; see
   * the class comment for the modes. Mode 1 returns the packed position of the called name, or
   * -1 when the position is in no call.
   */
  public Object invoke(JavaInsightHost host, int mode, int line, int column, int flags, Object arg) {
    // Set before the parse, because the tree factories read host and mode through hostOf and
    // getInsightMode while parsing.
    this.host = host;
    this.insightMode = mode;
    // the project's classes are looked up afresh, since its sources change while they are edited
    classes.clear();
    if (projectIsDirty) {
      // The JDK views are shared by every helper, hence the lock. The flag is reset, so a build
      // costs one reread.
      synchronized (jdkViews) {
        jdkViews.clear();
      }
      projectIsDirty = false;
    }
    // Paired with endElements in the finally, even when reading or parsing throws.
    host.startElements();
    Object result = null;
    try {
      // The order matters. The caret offset needs the text, scanContext reads what the parse
      // noted, and the env setters read the method and parameters the parse set.
      readText();
      int caret = offsetOf(line, column);
      parse(line, column);
      scanContext(caret);
      host.setEnvClass(currentClass);
      host.setEnvMethod(methodName, methodStart, methodEnd);
      host.setEnvParameters(paramTypes, returnType);
      // A method foo with types int and String gives "foo(int, String)"; no method gives null.
      host.setEnvMethodSignature(methodName == null ? null : methodName + "(" + join(paramTypes) + ")");
      // Any other mode only fills the environment, and the result stays null.
      switch (mode) {
        case 1:
          result = new Integer(listCallMethods(caret));
          break;
        case 2:
          listMembersAt(caret);
          break;
        case 8:
          findSymbol(caret);
          break;
      }
    }
    catch (Exception ex) {
      // The failure reaches the user as the host message; a null message shows as "null".
      host.setMessage(String.valueOf(ex.getMessage()));
      ex.printStackTrace();
    }
    finally {
      // Cleared even on failure, so these characters never leak into a later parse.
      scannerPositions = null;
      scannerChars = null;
      host.endElements();
    }
    return result;
  }

  /**
   * Gives the members of the host that lack parameter names the names written in this source
   * for the methods of that name.
   */
  public void fillParameterNames(JavaInsightHost host, String ownerClassName, String name) {
    this.host = host;
    try {
      readText();
      // This parse puts no scanner characters into the text; only a CaretPositionTracker parse
      // gets them.
      parseWith(new NameTrackingMakeAST(this, name));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The packed position of a member of a class of this source (or of the class when the member
   * is not found there); -1 when neither is found.
   */
  public int getMemberLocation(MemberListModel host, String className, String memberName,
                               String[] parameters) {
    this.host = host;
    try {
      readText();
      MethodLocator locator = new MethodLocator(this, className, memberName, parameters);
      parseWith(locator);
      // A member found wins over its class. Otherwise the class position is returned, which may
      // itself be -1.
      if (locator.getMethodPosition() != NO_POSITION) {
        return locator.getMethodPosition();
      }
      return locator.getClassPosition();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return NO_POSITION;
  }

  /**
   * Shows the errors of the last parse in the structure pane of the editor's file.
   */
  public void reportStructurePaneErrors(EditorPane pane) {
    // Nothing to show before the first parse.
    if (errorLog == null) {
      return;
    }
    JavaStructureError[] errors = errorLog.getErrors();
    AbstractTextNodeViewer viewer = NodeViewMap.getNodeViewer(pane);
    if (errors == null || viewer == null) {
      return;
    }
    TextStructure structure = viewer.getStructure(NodeViewMap.getNode(pane));
    if (structure instanceof JavaStructure) {
      ((JavaStructure) structure).addCodeInsightErrors(errors);
      structure.updateStructure(pane.getDocument());
    }
  }

  /**
   * The index of the argument being written, from the text after the '(' of a call: the commas
   * outside nested parentheses, brackets, braces and literals. -1 once the call is closed.
   */
  public int countArgs(char[] chars) {
    // "a, f(b, c), \"x,y\"" gives 2, because the commas inside f(...) and inside the literal don't
    // count. "a) b" gives -1.
    int depth = 0;
    int args = 0;
    for (int i = 0; i < chars.length; i++) {
      char c = chars[i];
      // A backslash skips the escaped character, so \" doesn't end the literal. An unclosed
      // literal runs to the end of the text.
      if (c == '"' || c == '\'') {
        // skip the literal
        for (i++; i < chars.length && chars[i] != c; i++) {
          if (chars[i] == '\\') {
            i++;
          }
        }
      }
      else if (c == '(' || c == '[' || c == '{') {
        depth++;
      }
      else if (c == ')' || c == ']' || c == '}') {
        // A closer with no opener in the text belongs to the call itself.
        if (depth == 0) {
          return -1;
        }
        depth--;
      }
      else if (c == ',' && depth == 0) {
        args++;
      }
    }
    return args;
  }

  // ----------------------------------------------------------------------------
  //  Reading and parsing the source
  // ----------------------------------------------------------------------------

  private void readText() throws Exception {
    byte[] bytes;
    String encoding = null;
    if (fileNode != null) {
      bytes = fileNode.getBuffer().getContent();
      if (fileNode instanceof TextFileNode) {
        encoding = ((TextFileNode) fileNode).getEncoding();
      }
    }
    else {
      bytes = storage.read();
    }
    String s;
    try {
      // Without an encoding the platform default is used; an encoding the runtime doesn't support
      // falls back to the default too.
      s = encoding != null ? new String(bytes, encoding) : new String(bytes);
    }
    catch (java.io.UnsupportedEncodingException ex) {
      s = new String(bytes);
    }
    // Every offset in this class counts a line end as one character.
    text = normalizeLineEnds(s);
  }

  static String normalizeLineEnds(String s) {
    // Both \r\n and a lone \r become \n: "a\r\nb\rc" gives "a\nb\nc". Text without \r is returned
    // unchanged.
    if (s.indexOf('\r') < 0) {
      return s;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\r') {
        sb.append('\n');
        if (i + 1 < s.length() && s.charAt(i + 1) == '\n') {
          i++;
        }
      }
      else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * The offset of a line and column (both from 1) in the text.
   */
  private int offsetOf(int line, int column) {
    int offset = 0;
    for (int l = 1; l < line && offset >= 0; l++) {
      offset = text.indexOf('\n', offset);
      offset = offset < 0 ? -1 : offset + 1;
    }
    if (offset < 0) {
      return text.length();
    }
    return Math.min(text.length(), offset + column - 1);
  }

  /**
   * The text in the form the compiler's scanner reads: the scanner characters put in, and the
   * characters above 0x7F written as unicode escapes.
   */
  private byte[] sourceBytes(boolean withScannerChars) {
    StringBuffer sb = new StringBuffer(text);
    if (withScannerChars && scannerPositions != null) {
      // from the last offset back, so the earlier offsets stay valid
      for (int i = scannerPositions.length - 1; i >= 0; i--) {
        int p = scannerPositions[i];
        // Offsets outside the text are ignored.
        if (p >= 0 && p <= sb.length()) {
          sb.insert(p, scannerChars[i]);
        }
      }
    }
    StringBuffer out = new StringBuffer(sb.length());
    for (int i = 0; i < sb.length(); i++) {
      char c = sb.charAt(i);
      if (c > 0x7F) {
        String hex = Integer.toHexString(c);
        out.append("\\u");
        for (int k = hex.length(); k < 4; k++) {
          out.append('0');
        }
        out.append(hex);
      }
      else {
        out.append(c);
      }
    }
    byte[] bytes = new byte[out.length()];
    for (int i = 0; i < bytes.length; i++) {
      // Every char is now below 0x80, so the narrowing cast loses nothing.
      bytes[i] = (byte) out.charAt(i);
    }
    return bytes;
  }

  private static Class projClass;

  /**
   * Parses the text with the given tree factory. The compiler's project and error report are
   * shared, so parses are serialized on the project class.
   */
  private void parseWith(MakeAST factory) {
    // Proj.cur and the Report are static, so no two parses may overlap, on any helper. Proj.class
    // is the lock, and every thread stores the same object in projClass.
    synchronized (projClass == null ? (projClass = Proj.class) : projClass) {
      // The previous project is put back in the finally, so a parse never leaves its own Proj
      // installed.
      Proj saved = Proj.cur;
      try {
        Proj.cur = new Proj(new StdClassFile());
        errorLog = new StructureErrorLog(this, null);
        Report.init(errorLog);
        // Only the caret tracker parses with the scanner characters; the other factories see the
        // text as it stands.
        scanner = new InsightScanner(sourceBytes(factory instanceof CaretPositionTracker));
        AST[] defs = new Parser(scanner, factory).compilationUnit().shrink();
        // Tree views are made only for the caret parse. A parse that throws adds none, since the
        // swallowed exception skips this step.
        if (factory instanceof CaretPositionTracker) {
          addTreeViews(defs);
        }
      }
      catch (RuntimeException ex) {
        // a source the parser can't get through still has the context noted so far
      }
      finally {
        Report.init(null);
        Proj.cur = saved;
      }
    }
  }

  private void parse(int line, int column) {
    // Reset first, because the tracker only sets what it meets. Otherwise a value from an earlier
    // operation would survive into this one.
    methodName = null;
    methodStart = 0;
    methodEnd = 0;
    paramTypes = null;
    returnType = null;
    className = null;
    caretApply = null;
    caretNode = null;
    parseWith(new CaretPositionTracker(this, (line << LINE_SHIFT) | (column & COLUMN_MASK)));
  }

  /**
   * These patterns run on stripComments output, so a commented-out or quoted declaration doesn't
   * match.
   */
  private static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s+([\\w.]+)\\s*;");
  /**
   * Group 1 marks a static import, which scanContext skips. Group 2 keeps a trailing .*, so
   * on-demand imports are stored as "a.b.*".
   */
  private static final Pattern IMPORT = Pattern.compile("\\bimport\\s+(static\\s+)?([\\w.]+(\\.\\*)?)\\s*;");
  /**
   * Group 2 is the declared name.
   */
  private static final Pattern CLASS = Pattern.compile("\\b(class|interface|enum)\\s+([A-Za-z_$][\\w$]*)");

  /**
   * The package, imports and current class, from the parse or, where it noted nothing, from the
   * text itself.
   */
  private void scanContext(int caret) {
    // The parse's values come first; the text is read only for what the parse left empty.
    packageName = host.getPackage();
    if (packageName == null) {
      // a file of the default package leaves the host's package null
      Matcher m = PACKAGE.matcher(stripComments(text));
      // A file with no package declaration gives "". That value is kept here but never set on the
      // host.
      packageName = m.find() ? m.group(1) : "";
      if (packageName.length() > 0) {
        host.setPackage(packageName);
      }
    }
    // A copy, so the imports found in the text are added to the host one by one rather than
    // through this vector.
    imports = new Vector(host.getImports());
    if (imports.isEmpty()) {
      Matcher m = IMPORT.matcher(stripComments(text));
      while (m.find()) {
        // Static imports are left out, because resolveType treats every import as a class or
        // package name.
        if (m.group(1) == null) {
          imports.addElement(m.group(2));
          host.addImport(m.group(2));
        }
      }
    }
    currentClass = className;
    if (currentClass == null) {
      currentClass = enclosingClassByText(caret);
    }
  }

  /**
   * The class around the offset, from the class declarations of the text and their braces.
   */
  private String enclosingClassByText(int caret) {
    String source = stripComments(text);
    Matcher m = CLASS.matcher(source);
    String outer = null;
    ArrayList names = new ArrayList();
    ArrayList ends = new ArrayList();
    // The scan stops at the first declaration after the caret.
    while (m.find() && m.start() < caret) {
      int open = source.indexOf('{', m.end());
      // A class whose body opens after the caret, or never, is not around it.
      if (open < 0 || open > caret) {
        continue;
      }
      int close = matchForward(source, open, '{', '}');
      // close < 0 means the braces don't balance before the end; that body is taken as still open.
      if (close < 0 || close >= caret) {
        // still open at the caret: a class around it
        while (!ends.isEmpty() && ((Integer) ends.get(ends.size() - 1)).intValue() < m.start()) {
          // An entry whose body closed before this declaration is a sibling, not an outer class,
          // so it is dropped. What stays is the open classes, outermost first.
          ends.remove(ends.size() - 1);
          names.remove(names.size() - 1);
        }
        names.add(m.group(2));
        // An unclosed body gets MAX_VALUE, so it is never dropped.
        ends.add(new Integer(close < 0 ? Integer.MAX_VALUE : close));
      }
    }
    if (names.isEmpty()) {
      return null;
    }
    // Package a with Outer and Inner open at the caret gives "a.Outer$Inner", the form
    // getClassView looks up.
    StringBuffer sb = new StringBuffer();
    if (packageName != null && packageName.length() > 0) {
      sb.append(packageName).append('.');
    }
    for (int i = 0; i < names.size(); i++) {
      if (i > 0) {
        sb.append('$');
      }
      sb.append(names.get(i));
    }
    return sb.toString();
  }

  /**
   * The text with its comments and the contents of its literals blanked out, offsets kept.
   */
  static String stripComments(String s) {
    // The result has the input's length, and line ends inside block comments are kept, so offsets
    // and line numbers match the text.
    char[] c = s.toCharArray();
    int i = 0;
    while (i < c.length) {
      if (c[i] == '/' && i + 1 < c.length && c[i + 1] == '/') {
        while (i < c.length && c[i] != '\n') {
          c[i++] = ' ';
        }
      }
      else if (c[i] == '/' && i + 1 < c.length && c[i + 1] == '*') {
        while (i < c.length && !(c[i] == '*' && i + 1 < c.length && c[i + 1] == '/')) {
          if (c[i] != '\n') {
            c[i] = ' ';
          }
          i++;
        }
        // An unclosed block comment blanks everything to the end.
        if (i < c.length) {
          c[i++] = ' ';
          c[i++] = ' ';
        }
      }
      else if (c[i] == '"' || c[i] == '\'') {
        char q = c[i++];
        // The quotes stay in place. A literal also ends at a line end, so an unclosed quote blanks
        // only the rest of its line.
        while (i < c.length && c[i] != q && c[i] != '\n') {
          // An escape blanks two chars, so \" doesn't end the literal.
          if (c[i] == '\\' && i + 1 < c.length) {
            c[i++] = ' ';
          }
          c[i++] = ' ';
        }
        i++;
      }
      else {
        i++;
      }
    }
    return new String(c);
  }

  private static int matchForward(String s, int open, char o, char cl) {
    // The opener must be at open. "(a(b))" from 0 gives 5; -1 when unbalanced.
    int depth = 0;
    for (int i = open; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == o) {
        depth++;
      }
      else if (c == cl && --depth == 0) {
        return i;
      }
    }
    return -1;
  }

  private static int matchBackward(String s, int close, char o, char cl) {
    // The mirror of matchForward, from the closer at close back to its opener.
    int depth = 0;
    for (int i = close; i >= 0; i--) {
      char c = s.charAt(i);
      if (c == cl) {
        depth++;
      }
      else if (c == o && --depth == 0) {
        return i;
      }
    }
    return -1;
  }

  // ----------------------------------------------------------------------------
  //  Mode 2: members at a position
  // ----------------------------------------------------------------------------

  private void listMembersAt(int caret) {
    String source = stripComments(text);
    // The word being typed is stepped over, so in "foo.ba" the dot before "ba" is found.
    int wordStart = caret;
    while (wordStart > 0 && Character.isJavaIdentifierPart(source.charAt(wordStart - 1))) {
      wordStart--;
    }
    int p = skipBlanksBack(source, wordStart - 1);
    // After a dot only the qualifier's type is listed; otherwise the locals, the parameters and
    // the members in scope.
    if (p >= 0 && source.charAt(p) == '.') {
      host.setIsSelect(true);
      String qualifier = expressionBefore(source, p);
      Type type = resolveExpression(qualifier, caret);
      if (type == null) {
        host.setMessage(ResourceStrings.getString(98) + " " + qualifier.trim());
        return;
      }
      listTypeMembers(type);
    }
    else {
      listLocals(source, caret);
      if (currentClass != null) {
        host.setClassName(currentClass);
        // One seen set across the outer classes, so a class reached twice is listed once.
        HashSet seen = new HashSet();
        // the members of the class and of the classes around it
        for (String c = currentClass; c != null; c = outerOf(c)) {
          // innerScope true makes the private members of the current class and of each outer class
          // visible.
          listClassMembers(c, false, seen, true);
        }
      }
    }
  }

  private void listTypeMembers(Type type) {
    // An array has length plus the members of Object, whatever its element type.
    if (type.dims > 0) {
      host.setClassName(type.name + brackets(type.dims));
      host.addElement(CATEGORY_FIELD, "length", "int", null, null, false, Modifier.PUBLIC | Modifier.FINAL);
      listClassMembers("java.lang.Object", false, new HashSet(), false);
      return;
    }
    // A primitive value has no members, so nothing is listed.
    if (isPrimitive(type.name)) {
      return;
    }
    host.setClassName(type.name);
    // isStatic (a class name before the dot) lists only static members and inner classes.
    listClassMembers(type.name, type.isStatic, new HashSet(), false);
  }

  /**
   * Adds the members of the class and of its superclasses and interfaces that code of the
   * current class can use; only the static ones (and the classes) for a static reference.
   */
  private void listClassMembers(String name, boolean staticOnly, HashSet seen, boolean innerScope) {
    // Breadth first from the class. Only the starting class has inherited false; every class after
    // it, including a skipped one, marks the rest inherited.
    boolean inherited = false;
    ArrayList queue = new ArrayList();
    queue.add(name);
    boolean sawObject = false;
    while (!queue.isEmpty()) {
      String c = (String) queue.remove(0);
      // A class already listed in this call, or for an earlier outer class sharing the set, is
      // skipped.
      if (!seen.add(c)) {
        inherited = true;
        continue;
      }
      ClassView view = getClassView(c);
      if (view == null) {
        inherited = true;
        continue;
      }
      sawObject |= c.equals("java.lang.Object");
      Member[] members = view.getMembers();
      for (int i = 0; i < members.length; i++) {
        Member m = members[i];
        // Constructors are not listed as members; mode 1 lists them after new.
        if (m.category == CATEGORY_METHOD && m.name.equals("<init>")) {
          continue;
        }
        if (staticOnly && m.category != CATEGORY_CLASS && !Modifier.isStatic(m.modifiers)) {
          continue;
        }
        // A private member is in scope outright only on the starting class. Inherited ones need
        // the same top-level class.
        if (!isAccessible(c, m.modifiers, innerScope && !inherited)) {
          continue;
        }
        addMember(m, c, inherited);
      }
      inherited = true;
      addSupertypes(queue, c, view);
      // Object is queued once, when no supertype chain reached it. An interface's view gives no
      // superclass, for example. A static listing never gets Object.
      if (queue.isEmpty() && !sawObject && !staticOnly) {
        // interfaces have the methods of Object too
        queue.add("java.lang.Object");
      }
    }
  }

  private void addMember(Member m, String owner, boolean inherited) {
    // parameters is {types, names} for a method and null otherwise.
    String[][] parameters = null;
    if (m.category == CATEGORY_METHOD) {
      parameters = new String[][] {m.paramTypes, m.paramNames};
    }
    // A method with parameters whose names are unknown always takes the plain addElement.
    // Otherwise a MemberListModel host gets the overload with true.
    if (m.category == CATEGORY_METHOD && m.paramTypes.length > 0 && !m.namesKnown) {
      host.addElement(m.category, m.name, m.type, parameters, owner, inherited, m.modifiers);
    }
    else if (host instanceof MemberListModel) {
      ((MemberListModel) host).addElement(m.category, m.name, m.type, parameters, owner, inherited, true, m.modifiers);
    }
    else {
      host.addElement(m.category, m.name, m.type, parameters, owner, inherited, m.modifiers);
    }
  }

  /**
   * Whether code of the current class can use a member of class c with these modifiers.
   */
  private boolean isAccessible(String c, int modifiers, boolean innerScope) {
    // Protected counts as accessible from anywhere here.
    if (Modifier.isPublic(modifiers) || Modifier.isProtected(modifiers)) {
      return true;
    }
    if (Modifier.isPrivate(modifiers)) {
      // Nested classes share private members within their top-level class: a.B$C and a.B$D both
      // have top level a.B.
      return innerScope || (currentClass != null && topLevelOf(c).equals(topLevelOf(currentClass)));
    }
    // Package-private needs the same package; the default package is "".
    return packageOf(c).equals(packageName == null ? "" : packageName);
  }

  /**
   * Adds the parameters of the method around the position and the variables declared in it
   * before the position.
   */
  private void listLocals(String source, int caret) {
    // Outside a method body there are no locals or parameters.
    int bodyStart = methodBodyStart(source, caret);
    if (bodyStart < 0) {
      return;
    }
    // From the '{' back over a throws clause to the ')' of the parameter list. Reaching ';' or '}'
    // first means there is no parameter list.
    int close = skipBlanksBack(source, bodyStart - 1);
    while (close >= 0 && source.charAt(close) != ')' && source.charAt(close) != ';' &&
           source.charAt(close) != '}') {
      close--;
    }
    if (close >= 0 && source.charAt(close) == ')') {
      int open = matchBackward(source, close, '(', ')');
      if (open >= 0) {
        String[] params = splitTopLevel(source.substring(open + 1, close), ',');
        for (int i = 0; i < params.length; i++) {
          String param = params[i].trim();
          // The split is at the last blank: "final Map<K, V> m" gives type Map after final and the
          // generics are stripped, and name "m". A part with no blank adds nothing.
          int blank = lastBlank(param);
          if (blank > 0) {
            String type = param.substring(0, blank).trim();
            if (type.startsWith("final ")) {
              type = type.substring(6).trim();
            }
            host.addElement(CATEGORY_PARAMETER, param.substring(blank + 1), stripGenerics(type),
                            null, currentClass, false, 0);
          }
        }
      }
    }
    // Only the body up to the caret is searched; declarations after it are not yet visible.
    Matcher m = DECLARATION.matcher(source.substring(bodyStart, caret));
    while (m.find()) {
      String type = m.group(1);
      // Drops matches where a keyword stands in the type position, such as "return x;".
      if (!isTypeWord(type)) {
        continue;
      }
      host.addElement(CATEGORY_LOCAL, m.group(2), stripGenerics(type), null, currentClass, false, 0);
    }
  }

  /**
   * The offset of the '{' of the method around the offset: from the parse, or else the
   * innermost open brace after a ')'.
   */
  private int methodBodyStart(String source, int caret) {
    // The parse's method start is used only when it lands on a '{' before the caret; otherwise the
    // text is scanned.
    if (methodName != null && methodStart != 0) {
      int start = offsetOf(methodStart >> LINE_SHIFT, methodStart & COLUMN_MASK);
      if (start < caret && start < source.length() && source.charAt(start) == '{') {
        return start;
      }
    }
    int depth = 0;
    // Back from the caret, closed blocks are skipped. The first open brace after a ')' or a throws
    // clause whose ')' doesn't close an if, for, while, switch, catch or synchronized head is the
    // method body.
    for (int i = caret - 1; i >= 0; i--) {
      char c = source.charAt(i);
      if (c == '}') {
        depth++;
      }
      else if (c == '{') {
        if (depth > 0) {
          depth--;
          continue;
        }
        int p = skipBlanksBack(source, i - 1);
        // a method body follows its parameter list or its throws clause
        String before = source.substring(Math.max(0, p - 200), p + 1);
        // Only the 200 chars before the brace are tested, so a longer throws clause is not
        // recognized.
        if (p >= 0 && (source.charAt(p) == ')' ||
                       before.matches("(?s).*\\)\\s*throws\\s+[\\w$.,\\s]+"))) {
          // After a throws clause, open is -1 and head is empty, so the keyword test passes.
          int open = source.charAt(p) == ')' ? matchBackward(source, p, '(', ')') : -1;
          String head = source.substring(Math.max(0, open - 200), Math.max(0, open));
          if (!head.matches("(?s).*\\b(if|for|while|switch|catch|synchronized)\\s*$")) {
            return i;
          }
        }
      }
    }
    return -1;
  }

  // ----------------------------------------------------------------------------
  //  Mode 1: the methods of a call
  // ----------------------------------------------------------------------------

  private static final String[] NOT_CALLS = {
    "if", "while", "for", "switch", "catch", "synchronized", "return", "throw"
  };

  private int listCallMethods(int caret) {
    String source = stripComments(text);
    int depth = 0;
    int open = -1;
    // Back to the innermost unclosed '(' before the caret. A ';', '{' or '}' outside parentheses
    // means the caret is in no call.
    for (int i = caret - 1; i >= 0; i--) {
      char c = source.charAt(i);
      if (c == ')') {
        depth++;
      }
      else if (c == '(') {
        if (depth == 0) {
          open = i;
          break;
        }
        depth--;
      }
      else if ((c == ';' || c == '{' || c == '}') && depth == 0) {
        break;
      }
    }
    if (open < 0) {
      return NO_POSITION;
    }
    int nameEnd = skipBlanksBack(source, open - 1) + 1;
    int nameStart = nameEnd;
    while (nameStart > 0 && Character.isJavaIdentifierPart(source.charAt(nameStart - 1))) {
      nameStart--;
    }
    String name = source.substring(nameStart, nameEnd);
    // "(a + b)(" or "x[0](" has no name before the '(', so it is not a call here.
    if (name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))) {
      return NO_POSITION;
    }
    // Keyword heads such as "if (" look like calls, so they are left out.
    for (int i = 0; i < NOT_CALLS.length; i++) {
      if (name.equals(NOT_CALLS[i])) {
        return NO_POSITION;
      }
    }
    // The boundary test keeps a word ending in "new", such as "renew", from counting as the
    // keyword.
    int p = skipBlanksBack(source, nameStart - 1);
    boolean added;
    if (p >= 2 && source.startsWith("new", p - 2) &&
        (p < 3 || !Character.isJavaIdentifierPart(source.charAt(p - 3)))) {
      // new Name(  or  new a.b.Name(
      added = addConstructors(resolveType(name), name);
    }
    else if (p >= 0 && source.charAt(p) == '.') {
      String qualifier = expressionBefore(source, p);
      int q = skipBlanksBack(source, p - qualifier.length() - 1);
      // A qualified new comes in two spellings: "new a.b" taken whole by expressionBefore, or
      // "new" just before the qualifier. "new java.util.ArrayList(" gives java.util.ArrayList.
      boolean newQualified = qualifier.trim().matches("new\\s+[\\w$.\\s]+");
      if (newQualified || (q >= 2 && source.startsWith("new", q - 2))) {
        // new a.b.Name(
        String qualified = (newQualified ? qualifier.trim().substring(3).replaceAll("\\s", "") :
                            qualifier.trim()) + "." + name;
        added = addConstructors(resolveType(qualified), name);
      }
      else {
        Type type = resolveExpression(qualifier, caret);
        // An array or unknown qualifier adds nothing. Only static methods are listed when the
        // qualifier is a class name.
        added = type != null && type.dims == 0 && addMethods(type.name, name, type.isStatic);
        if (type != null) {
          host.setClassName(type.name);
        }
      }
    }
    else if (name.equals("this") || name.equals("super")) {
      // "this(" and "super(" list the constructors of the current class or of its superclass.
      String c = currentClass;
      if (name.equals("super") && c != null) {
        ClassView view = getClassView(c);
        c = view == null || view.getSuperclass() == null ? null : resolveIn(view.getSuperclass(), c);
      }
      added = addConstructors(c, c == null ? name : simpleName(c));
    }
    else {
      // An unqualified call tries the current class, then each outer class, and stops at the first
      // with a method of that name.
      added = false;
      for (String c = currentClass; c != null && !added; c = outerOf(c)) {
        added = addMethods(c, name, false);
        if (added) {
          host.setClassName(c);
        }
      }
    }
    if (!added) {
      return NO_POSITION;
    }
    int line = 1;
    int lineStart = 0;
    for (int i = 0; i < nameStart; i++) {
      if (text.charAt(i) == '\n') {
        line++;
        lineStart = i + 1;
      }
    }
    return (line << LINE_SHIFT) | ((nameStart - lineStart + 1) & COLUMN_MASK);
  }

  private boolean addMethods(String c, String name, boolean staticOnly) {
    // Every accessible method of that name along the supertypes is added, overloads and overrides
    // included; those of the starting class are not inherited.
    boolean found = false;
    boolean inherited = false;
    HashSet seen = new HashSet();
    ArrayList queue = new ArrayList();
    queue.add(c);
    while (!queue.isEmpty()) {
      String k = (String) queue.remove(0);
      // A class seen before, or with no view, is passed over, and its supertypes are not followed.
      ClassView view = seen.add(k) ? getClassView(k) : null;
      if (view == null) {
        continue;
      }
      Member[] members = view.getMembers();
      for (int i = 0; i < members.length; i++) {
        Member m = members[i];
        if (m.category == CATEGORY_METHOD && m.name.equals(name) &&
            (!staticOnly || Modifier.isStatic(m.modifiers)) && isAccessible(k, m.modifiers, false)) {
          addMember(m, k, inherited);
          found = true;
        }
      }
      inherited = true;
      addSupertypes(queue, k, view);
    }
    return found;
  }

  private boolean addConstructors(String c, String name) {
    // Constructors are listed under the simple name as written, so "Map.Entry" shows as "Entry",
    // with type void.
    ClassView view = c == null ? null : getClassView(c);
    if (view == null) {
      return false;
    }
    // The host's class is set even when no constructor is accessible.
    host.setClassName(c);
    boolean found = false;
    Member[] members = view.getMembers();
    for (int i = 0; i < members.length; i++) {
      Member m = members[i];
      if (m.category == CATEGORY_METHOD && m.name.equals("<init>") && isAccessible(c, m.modifiers, false)) {
        Member named = new Member(CATEGORY_METHOD, simpleName(name), "void", m.modifiers);
        named.paramTypes = m.paramTypes;
        named.paramNames = m.paramNames;
        named.namesKnown = m.namesKnown;
        addMember(named, c, false);
        found = true;
      }
    }
    return found;
  }

  // ----------------------------------------------------------------------------
  //  Mode 8: the symbol at a position
  // ----------------------------------------------------------------------------

  private void findSymbol(int caret) {
    String source = stripComments(text);
    // The whole identifier around the caret, on both sides of it.
    int start = Math.min(caret, source.length());
    while (start > 0 && Character.isJavaIdentifierPart(source.charAt(start - 1))) {
      start--;
    }
    int end = Math.min(caret, source.length());
    while (end < source.length() && Character.isJavaIdentifierPart(source.charAt(end))) {
      end++;
    }
    String word = source.substring(start, end);
    int p = skipBlanksBack(source, start - 1);
    // Right after "new", with the caret at the end of the word, the inner classes of the current
    // class and of each outer class are offered.
    if (p >= 2 && source.startsWith("new", p - 2) &&
        (p < 3 || !Character.isJavaIdentifierPart(source.charAt(p - 3))) && caret == end) {
      // after "new": the classes of the current class
      for (String c = currentClass; c != null; c = outerOf(c)) {
        ClassView view = getClassView(c);
        if (view != null) {
          Member[] members = view.getMembers();
          for (int i = 0; i < members.length; i++) {
            if (members[i].category == CATEGORY_CLASS) {
              addMember(members[i], c, false);
            }
          }
        }
      }
      return;
    }
    if (word.length() == 0) {
      return;
    }
    int after = skipBlanks(source, end);
    // A '(' after the word, blanks allowed, makes it a method call.
    boolean call = after < source.length() && source.charAt(after) == '(';
    String owner = null;
    boolean staticOnly = false;
    if (p >= 0 && source.charAt(p) == '.') {
      Type type = resolveExpression(expressionBefore(source, p), caret);
      if (type == null) {
        // a package: the class it names
        String qualified = expressionBefore(source, p).trim() + "." + word;
        // "java.util" before "List" gives java.util.List.
        if (getClassView(qualified) != null) {
          host.setClassName(qualified);
        }
        return;
      }
      if (type.dims > 0) {
        return;
      }
      owner = type.name;
      staticOnly = type.isStatic;
    }
    else {
      // A local or parameter wins over a field of that name, but not over a method call.
      String local = declaredType(source, word, start);
      if (local != null && !call) {
        host.setClassName(currentClass);
        host.addElement(CATEGORY_LOCAL, word, local, null, currentClass, false, 0);
        return;
      }
      String c = resolveType(word);
      // A class name wins unless a field of that name is in the current class or its supertypes.
      if (c != null && !call && findMember(currentClass, word, false) == null) {
        host.setClassName(c);
        return;
      }
    }
    // With an owner only that class is tried, its supertypes through the find. Otherwise the
    // current class and then each outer class.
    for (String c = owner != null ? owner : currentClass; c != null; c = owner != null ? null : outerOf(c)) {
      Found f = call ? findMethod(c, word, -1) : findMember(c, word, false);
      if (f != null && (!staticOnly || Modifier.isStatic(f.member.modifiers))) {
        host.setClassName(f.owner);
        // Inherited when the member was found in a supertype of the class searched.
        addMember(f.member, f.owner, !f.owner.equals(c));
        return;
      }
    }
  }

  // ----------------------------------------------------------------------------
  //  Typing expressions
  // ----------------------------------------------------------------------------

  /**
   * A type: a class name (inner classes joined with '$') or primitive, its array dimensions,
   * and whether it is used as a class (static reference) rather than as a value.
   */
  static class Type {
    String name;
    int dims;
    boolean isStatic;

    Type(String name, int dims, boolean isStatic) {
      this.name = name;
      this.dims = dims;
      this.isStatic = isStatic;
    }

    public String toString() {
      return name + brackets(dims) + (isStatic ? " (class)" : "");
    }
  }

  /**
   * The expression that ends before the dot at offset dot: names, calls, subscripts and
   * parenthesized expressions joined by dots, with a "new" in front of it.
   */
  static String expressionBefore(String source, int dot) {
    // "a.b(c).d[0]." gives "a.b(c).d[0]".
    int i = skipBlanksBack(source, dot - 1);
    while (i >= 0) {
      char c = source.charAt(i);
      if (c == ')' || c == ']') {
        int open = matchBackward(source, i, c == ')' ? '(' : '[', c);
        if (open < 0) {
          break;
        }
        i = skipBlanksBack(source, open - 1);
        // A ')' with no name before it closes a parenthesized expression or a cast, which starts
        // the expression: "(x).foo" stops at its '('.
        if (c == ')' && (i < 0 || !Character.isJavaIdentifierPart(source.charAt(i)))) {
          // a parenthesized expression
          i = open - 1;
          break;
        }
        continue;
      }
      // Literal contents are blank in the stripped source, so the expression starts at the opening
      // quote.
      if (c == '"') {
        int q = source.lastIndexOf('"', i - 1);
        i = q - 1;
        break;
      }
      if (!Character.isJavaIdentifierPart(c)) {
        break;
      }
      while (i >= 0 && Character.isJavaIdentifierPart(source.charAt(i))) {
        i--;
      }
      int p = skipBlanksBack(source, i);
      if (p >= 0 && source.charAt(p) == '.') {
        i = skipBlanksBack(source, p - 1);
        continue;
      }
      break;
    }
    int start = i + 1;
    int p = skipBlanksBack(source, i);
    // A "new" just before the start is included, so "new Foo()." is typed as an instance of Foo.
    if (p >= 2 && source.startsWith("new", p - 2) &&
        (p < 3 || !Character.isJavaIdentifierPart(source.charAt(p - 3)))) {
      start = p - 2;
    }
    return source.substring(start, dot);
  }

  /**
   * The type of an expression written at the offset.
   */
  Type resolveExpression(String expression, int at) {
    // Two passes. The text is cut into segments (name, argument count or -1 for no call, subscript
    // count), which are then typed left to right. "list.get(0).name" gives {list,-1,0}, {get,1,0},
    // {name,-1,0}.
    String e = expression.trim();
    ArrayList segments = new ArrayList();
    int i = 0;
    Type type = null;
    // a leading "new Type(...)", string literal or parenthesized expression
    if (e.startsWith("new ") || e.startsWith("new\t") || e.startsWith("new\n")) {
      // The name may be dotted and have blanks: "new java.util.ArrayList<String>()".
      int j = skipBlanks(e, 3);
      int k = j;
      while (k < e.length() && (Character.isJavaIdentifierPart(e.charAt(k)) || e.charAt(k) == '.' ||
                                Character.isWhitespace(e.charAt(k)))) {
        k++;
      }
      String name = e.substring(j, k).replaceAll("\\s", "");
      if (k < e.length() && e.charAt(k) == '<') {
        // An unclosed '<' makes matchForward return -1, so k becomes 0 and the check below gives
        // null.
        k = matchForward(e, k, '<', '>') + 1;
      }
      String c = resolveType(name);
      if (c == null || k <= 0) {
        return null;
      }
      // Only "new X(...)" is typed; "new X[...]" or a missing '(' gives null.
      if (k < e.length() && e.charAt(k) == '(') {
        k = matchForward(e, k, '(', ')') + 1;
      }
      else {
        return null;
      }
      type = new Type(c, 0, false);
      i = k;
    }
    else if (e.startsWith("\"")) {
      int q = e.indexOf('"', 1);
      type = new Type("java.lang.String", 0, false);
      i = q + 1;
    }
    else if (e.startsWith("(")) {
      int close = matchForward(e, 0, '(', ')');
      if (close < 0) {
        return null;
      }
      String inner = e.substring(1, close).trim();
      // "((T) x)" takes the cast type; any other parenthesized text is typed itself.
      type = castType(inner);
      if (type == null) {
        type = resolveExpression(inner, at);
      }
      if (type == null) {
        return null;
      }
      i = close + 1;
    }
    // the names, calls and subscripts that follow
    while (i < e.length()) {
      i = skipBlanks(e, i);
      // The dot between segments is optional here.
      if (i < e.length() && e.charAt(i) == '.') {
        i = skipBlanks(e, i + 1);
      }
      int j = i;
      while (j < e.length() && Character.isJavaIdentifierPart(e.charAt(j))) {
        j++;
      }
      // Any other character ends the segments, and whatever follows is ignored.
      if (j == i) {
        break;
      }
      String name = e.substring(i, j);
      j = skipBlanks(e, j);
      int args = -1;
      if (j < e.length() && e.charAt(j) == '(') {
        int close = matchForward(e, j, '(', ')');
        if (close < 0) {
          return null;
        }
        String inside = e.substring(j + 1, close).trim();
        // An empty argument list counts 0, not 1.
        args = inside.length() == 0 ? 0 : splitTopLevel(inside, ',').length;
        j = close + 1;
      }
      int subscripts = 0;
      j = skipBlanks(e, j);
      while (j < e.length() && e.charAt(j) == '[') {
        int close = matchForward(e, j, '[', ']');
        if (close < 0) {
          return null;
        }
        subscripts++;
        j = skipBlanks(e, close + 1);
      }
      segments.add(new Object[] {name, new Integer(args), new Integer(subscripts)});
      i = j;
    }
    String packagePrefix = null;
    for (int s = 0; s < segments.size(); s++) {
      Object[] seg = (Object[]) segments.get(s);
      String name = (String) seg[0];
      int args = ((Integer) seg[1]).intValue();
      int subscripts = ((Integer) seg[2]).intValue();
      // The first segment is a local, a field, a method or a class. When it is none of these it
      // may start a package name, unless it was called.
      if (type == null && packagePrefix == null) {
        type = resolveFirst(name, args, at);
        if (type == null) {
          if (args >= 0) {
            return null;
          }
          packagePrefix = name;
          continue;
        }
      }
      else if (type == null) {
        // a package name so far: is this a class of it?
        String qualified = packagePrefix + "." + name;
        // A package name grows one segment at a time until a class of that name exists:
        // "java.util.Map" becomes a static reference to java.util.Map.
        if (args < 0 && getClassView(qualified) != null) {
          type = new Type(qualified, 0, true);
        }
        else {
          packagePrefix = qualified;
        }
        continue;
      }
      else {
        type = memberType(type, name, args);
        if (type == null) {
          return null;
        }
      }
      if (subscripts > 0) {
        // Each subscript takes one dimension off, stopping at 0. A subscripted value is never
        // static.
        type = new Type(type.name, Math.max(0, type.dims - subscripts), false);
      }
    }
    // When every segment was a package name, type stays null, which findSymbol takes as a package.
    return type;
  }

  /**
   * The type of "(Type) ..." when the text is a cast, else null.
   */
  private Type castType(String inner) {
    if (!inner.startsWith("(")) {
      return null;
    }
    int close = matchForward(inner, 0, '(', ')');
    // A cast needs something after its ')', so "(Foo)" alone is not a cast.
    if (close < 0 || close == inner.length() - 1) {
      return null;
    }
    String t = inner.substring(1, close).trim();
    // Only names, generics and [] may stand inside, so "(a + b) c" is not a cast.
    if (!t.matches("[\\w$.]+(\\s*<.*>)?(\\s*\\[\\s*\\])*")) {
      return null;
    }
    return typeOf(t);
  }

  private Type resolveFirst(String name, int args, int at) {
    if (name.equals("this") && args < 0) {
      return currentClass == null ? null : new Type(currentClass, 0, false);
    }
    if (name.equals("super") && args < 0) {
      ClassView view = currentClass == null ? null : getClassView(currentClass);
      return view == null || view.getSuperclass() == null ? null :
             new Type(resolveIn(view.getSuperclass(), currentClass), 0, false);
    }
    // A call is typed by the method of the current class or of an outer class.
    if (args >= 0) {
      for (String c = currentClass; c != null; c = outerOf(c)) {
        Type t = memberType(new Type(c, 0, false), name, args);
        if (t != null) {
          return t;
        }
      }
      return null;
    }
    // The lookup order is local or parameter, then a field of the current or an outer class, then
    // a class name, taken as static.
    String local = declaredType(stripComments(text), name, at);
    if (local != null) {
      return typeOf(local);
    }
    for (String c = currentClass; c != null; c = outerOf(c)) {
      Type t = memberType(new Type(c, 0, false), name, -1);
      if (t != null) {
        return t;
      }
    }
    String c = resolveType(name);
    return c == null ? null : new Type(c, 0, true);
  }

  /**
   * The type of a field (args -1) or of a call of a method with that many arguments of a
   * value of the type; for a class used statically, also its inner classes.
   */
  private Type memberType(Type of, String name, int args) {
    // On an array only length is special; any other name is looked up on Object.
    if (of.dims > 0) {
      if (name.equals("length") && args < 0) {
        return new Type("int", 0, false);
      }
      of = new Type("java.lang.Object", 0, false);
    }
    if (isPrimitive(of.name)) {
      return null;
    }
    if (args < 0) {
      Found f = findMember(of.name, name, true);
      if (f == null) {
        return null;
      }
      // An inner class reached through a class is itself a static reference: Outer.Inner gives
      // Outer$Inner.
      if (f.member.category == CATEGORY_CLASS) {
        return new Type(f.owner + "$" + name, 0, true);
      }
      return typeIn(f.member.type, f.owner);
    }
    // When no method has that many parameters, the first of that name found is used.
    Found f = findMethod(of.name, name, args);
    return f == null ? null : typeIn(f.member.type, f.owner);
  }

  /**
   * A type name as written in a class, resolved.
   */
  private Type typeIn(String typeName, String owner) {
    String t = stripGenerics(typeName).trim();
    // A varargs type is an array: "String..." gives one dimension.
    if (t.endsWith("...")) {
      t = t.substring(0, t.length() - 3) + "[]";
    }
    int dims = dimsOf(t);
    String base = t.replaceAll("\\s*\\[\\s*\\]", "").trim();
    if (isPrimitive(base)) {
      return new Type(base, dims, false);
    }
    String c = resolveIn(base, owner);
    // A type with no class view gives null, which stops the expression's chain.
    return getClassView(c) == null ? null : new Type(c, dims, false);
  }

  /**
   * The value type of a type name: "String[]" gives java.lang.String with one dimension.
   */
  private Type typeOf(String typeName) {
    String t = stripGenerics(typeName).trim();
    if (t.endsWith("...")) {
      t = t.substring(0, t.length() - 3) + "[]";
    }
    int dims = dimsOf(t);
    String base = t.replaceAll("\\s*\\[\\s*\\]", "").trim();
    if (isPrimitive(base)) {
      return new Type(base, dims, false);
    }
    // Unlike typeIn, the name is resolved in the current source, not in an owner class.
    String c = resolveType(base);
    return c == null ? null : new Type(c, dims, false);
  }

  static class Found {
    Member member;
    String owner;

    Found(Member member, String owner) {
      this.member = member;
      this.owner = owner;
    }
  }

  /**
   * The field (or, with classes, inner class) of that name of the class or of its supertypes.
   */
  private Found findMember(String c, String name, boolean classes) {
    HashSet seen = new HashSet();
    ArrayList queue = new ArrayList();
    if (c != null) {
      queue.add(c);
    }
    while (!queue.isEmpty()) {
      String k = (String) queue.remove(0);
      ClassView view = seen.add(k) ? getClassView(k) : null;
      if (view == null) {
        continue;
      }
      Member[] members = view.getMembers();
      for (int i = 0; i < members.length; i++) {
        Member m = members[i];
        // The first match in breadth-first order, so a field of the class hides one of a
        // supertype.
        if (m.name.equals(name) && (m.category == CATEGORY_FIELD || (classes && m.category == CATEGORY_CLASS))) {
          return new Found(m, k);
        }
      }
      addSupertypes(queue, k, view);
    }
    return null;
  }

  /**
   * The method of that name of the class or of its supertypes, with that many parameters when
   * there is one (args -1: any).
   */
  private Found findMethod(String c, String name, int args) {
    Found any = null;
    HashSet seen = new HashSet();
    ArrayList queue = new ArrayList();
    if (c != null) {
      queue.add(c);
    }
    while (!queue.isEmpty()) {
      String k = (String) queue.remove(0);
      ClassView view = seen.add(k) ? getClassView(k) : null;
      if (view == null) {
        continue;
      }
      Member[] members = view.getMembers();
      for (int i = 0; i < members.length; i++) {
        Member m = members[i];
        if (m.category == CATEGORY_METHOD && m.name.equals(name)) {
          // An exact parameter count returns at once; otherwise the first method of that name is
          // kept as a fallback.
          if (args < 0 || m.paramTypes.length == args) {
            return new Found(m, k);
          }
          if (any == null) {
            any = new Found(m, k);
          }
        }
      }
      addSupertypes(queue, k, view);
      // Interfaces list no superclass, so Object is queued for them; seen keeps it from being read
      // twice.
      if (view.isInterface() && !k.equals("java.lang.Object")) {
        queue.add("java.lang.Object");
      }
    }
    return any;
  }

  /**
   * A type (dotted, with optional generics and []) then a name followed by = ; , : ) or [.
   * "List<String> names =" gives "List<String>" and "names".
   */
  private static final Pattern DECLARATION = Pattern.compile(
      "([A-Za-z_$][\\w$.]*(?:\\s*<[^;{}()=]*>)?(?:\\s*\\[\\s*\\])*)\\s+([A-Za-z_$][\\w$]*)\\s*(?=[=;,:)\\[])");

  /**
   * Words the declaration patterns can take for a type: "return x;" would match type "return" and
   * name "x".
   */
  private static final String[] NOT_TYPES = {
    "return", "new", "throw", "case", "else", "instanceof", "import", "package", "goto",
    "assert", "class", "interface", "extends", "implements", "throws", "do", "final", "static",
    "public", "private", "protected", "synchronized", "abstract", "native", "transient",
    "volatile", "yield", "enum"
  };

  private static boolean isTypeWord(String type) {
    for (int i = 0; i < NOT_TYPES.length; i++) {
      if (type.equals(NOT_TYPES[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * The type written in the last declaration of the name before the offset, in the method
   * around it or in the parameters of that method; null when there is none.
   */
  private String declaredType(String source, String name, int at) {
    // The search runs from the parameter list to the offset; the last match is the one nearest
    // before it.
    int from = methodBodyStart(source, at);
    if (from < 0) {
      return null;
    }
    // the parameter list of the method comes before its body
    int close = skipBlanksBack(source, from - 1);
    // Back from the '{' to the ')' of the parameter list.
    while (close > 0 && source.charAt(close) != ')') {
      close--;
    }
    int open = close > 0 ? matchBackward(source, close, '(', ')') : -1;
    int start = open >= 0 ? open : from;
    // The name is quoted, so a '$' in it matches literally. "..." is allowed so that a varargs
    // parameter is found.
    Pattern p = Pattern.compile("([A-Za-z_$][\\w$.]*(?:\\s*<[^;{}()=]*>)?(?:\\s*\\[\\s*\\])*(?:\\s*\\.\\.\\.)?)\\s+" +
                                Pattern.quote(name) + "\\s*(?=[=;,:)\\[])");
    // The offset is clamped to the text length.
    Matcher m = p.matcher(source.substring(start, Math.min(at, source.length())));
    String type = null;
    while (m.find()) {
      String t = m.group(1).trim();
      if (isTypeWord(t)) {
        type = t;
      }
    }
    return type;
  }

  // ----------------------------------------------------------------------------
  //  Class names
  // ----------------------------------------------------------------------------

  /**
   * The full name of a class named in the current source: an inner class of the current class
   * or of the classes around it, an imported class, a class of the package, of an imported
   * package or of java.lang, or a full name (inner classes of it joined with '$').
   */
  String resolveType(String name) {
    if (name == null || name.length() == 0) {
      return null;
    }
    if (isPrimitive(name)) {
      return name;
    }
    // A dotted name is tried as a full name, then as Outer.Inner with Outer resolved here, then
    // split from the right. "a.b.Outer.Inner" tries "a.b.Outer$Inner", then "a.b$Outer$Inner",
    // then "a$b$Outer$Inner".
    int dot = name.indexOf('.');
    if (dot > 0) {
      if (getClassView(name) != null) {
        return name;
      }
      // Outer.Inner, or a.b.Outer.Inner
      String first = resolveType(name.substring(0, dot));
      if (first != null) {
        String inner = first + "$" + name.substring(dot + 1).replace('.', '$');
        if (getClassView(inner) != null) {
          return inner;
        }
      }
      for (int i = name.lastIndexOf('.'); i > 0; i = name.lastIndexOf('.', i - 1)) {
        String candidate = name.substring(0, i) + "$" + name.substring(i + 1).replace('.', '$');
        if (getClassView(candidate) != null) {
          return candidate;
        }
      }
      return null;
    }
    // The current class or an outer one of that simple name, or an inner class reachable from
    // them, comes before any import.
    for (String c = currentClass; c != null; c = outerOf(c)) {
      if (c.endsWith("." + name) || c.endsWith("$" + name) || c.equals(name)) {
        return c;
      }
      Found f = findMember(c, name, true);
      if (f != null && f.member.category == CATEGORY_CLASS) {
        return f.owner + "$" + name;
      }
    }
    // Single-type imports come before the package, the package before on-demand imports, and
    // java.lang last.
    for (int i = 0; i < imports.size(); i++) {
      String imp = (String) imports.elementAt(i);
      if (imp.endsWith("." + name) && getClassView(imp) != null) {
        return imp;
      }
    }
    String pkg = packageName == null || packageName.length() == 0 ? name : packageName + "." + name;
    if (getClassView(pkg) != null) {
      return pkg;
    }
    for (int i = 0; i < imports.size(); i++) {
      String imp = (String) imports.elementAt(i);
      if (imp.endsWith(".*")) {
        // "java.util.*" with "List" gives java.util.List.
        String candidate = imp.substring(0, imp.length() - 1) + name;
        if (getClassView(candidate) != null) {
          return candidate;
        }
        // on-demand import of the inner classes of a class
        String owner = imp.substring(0, imp.length() - 2);
        // "import a.B.*" makes "C" resolve to a.B$C when that class exists.
        if (getClassView(owner) != null && getClassView(owner + "$" + name) != null) {
          return owner + "$" + name;
        }
      }
    }
    if (getClassView("java.lang." + name) != null) {
      return "java.lang." + name;
    }
    return null;
  }

  /**
   * Queues the superclass and the interfaces of the class, resolved where they were written.
   */
  private void addSupertypes(ArrayList queue, String owner, ClassView view) {
    // A name that resolves to nothing is queued as written, and getClassView then misses it.
    if (view.getSuperclass() != null) {
      queue.add(resolveIn(view.getSuperclass(), owner));
    }
    String[] interfaces = view.getInterfaces();
    for (int i = 0; i < interfaces.length; i++) {
      queue.add(resolveIn(interfaces[i], owner));
    }
  }

  /**
   * The full name of a class name written in the owner class: a full name, an inner class of
   * the owner or of the classes around it, a class of its package, a class the current source
   * sees (when the owner is of it), or of java.lang. The name as written when none is found.
   */
  String resolveIn(String written, String owner) {
    String name = stripGenerics(written);
    if (getClassView(name) != null) {
      return name;
    }
    for (String o = owner; o != null; o = outerOf(o)) {
      String inner = o + "$" + name.replace('.', '$');
      // The loop never resolves a name to the owner itself: in a.B$C the name "C" is not taken as
      // a.B$C here.
      if (!inner.equals(owner) && getClassView(inner) != null) {
        return inner;
      }
    }
    String pkg = packageOf(topLevelOf(owner));
    String candidate = pkg.length() == 0 ? name : pkg + "." + name;
    if (getClassView(candidate) != null) {
      return candidate;
    }
    // The current source's imports apply only to classes of the current file's top-level class.
    if (currentClass != null && topLevelOf(owner).equals(topLevelOf(currentClass))) {
      String resolved = resolveType(name);
      if (resolved != null) {
        return resolved;
      }
    }
    if (getClassView("java.lang." + name) != null) {
      return "java.lang." + name;
    }
    // Unresolved names come back as written, so callers always get a string, and the view lookup
    // then misses.
    return name;
  }

  // ----------------------------------------------------------------------------
  //  Class views
  // ----------------------------------------------------------------------------

  /**
   * A member of a class: its category (field, method, or inner class), name ("&lt;init&gt;"
   * for a constructor), type, modifiers and, for a method, parameter types and names.
   */
  static class Member {
    int category;
    String name;
    String type;
    int modifiers;
    /**
     * Empty rather than null for fields and classes, so paramTypes.length works on any member.
     */
    String[] paramTypes = new String[0];
    String[] paramNames = new String[0];
    /**
     * False when any name came from reflection or was null in the code model.
     */
    boolean namesKnown;

    Member(int category, String name, String type, int modifiers) {
      this.category = category;
      this.name = name;
      this.type = type;
      this.modifiers = modifiers;
    }
  }

  /**
   * A class as the insight sees it.
   */
  abstract static class ClassView {
    abstract String getSuperclass();
    abstract String[] getInterfaces();
    abstract boolean isInterface();
    abstract Member[] getMembers();
  }

  /**
   * The class of that full name: from the project's code model or, for a class of the JDK,
   * the class itself; null when there is none.
   */
  ClassView getClassView(String name) {
    if (name == null || name.length() == 0) {
      return null;
    }
    // The per-operation cache; a MISSING entry answers null without a lookup.
    Object known = classes.get(name);
    if (known != null) {
      return known == MISSING ? null : (ClassView) known;
    }
    ClassView view = null;
    try {
      // The given model first, else the project's, fetched on each call.
      JotPackages packages = this.packages != null ? this.packages :
                             project == null ? null : project.getJotPackages();
      JotClass jot = packages == null ? null : packages.getClass(name, 0);
      if (jot != null) {
        view = new JotView(jot);
      }
    }
    catch (Throwable ex) {
      // a class the code model can't read is looked for in the JDK
    }
    if (view == null) {
      // The JDK views are shared by all helpers, hence the lock. A class not found is cached only
      // in classes, not here.
      synchronized (jdkViews) {
        view = (ClassView) jdkViews.get(name);
        if (view == null) {
          Class c = jdkClass(name);
          if (c != null) {
            view = new ReflectView(c);
            jdkViews.put(name, view);
          }
        }
      }
    }
    // The cast gives both branches of ?: the type Object.
    classes.put(name, view == null ? MISSING : (Object) view);
    return view;
  }

  /**
   * The class of the JDK of that name, or null.
   */
  static Class jdkClass(String name) {
    // Only names under these prefixes are tried through reflection; all others must come from the
    // code model.
    if (!name.startsWith("java.") && !name.startsWith("javax.") && !name.startsWith("org.w3c.") &&
        !name.startsWith("org.xml.") && !name.startsWith("org.omg.")) {
      return null;
    }
    try {
      // initialize false loads the class without running its static initializers.
      Class c = Class.forName(name, false, ClassLoader.getSystemClassLoader());
      ClassLoader loader = c.getClassLoader();
      // only classes of the runtime, not of the IDE
      if (loader == null || loader == ClassLoader.getPlatformClassLoader()) {
        return c;
      }
    }
    catch (Throwable ex) {
    }
    return null;
  }

  /**
   * Makes the classes of the parsed source the views of their names, ahead of the code model,
   * which reads the file as it was saved.
   */
  private void addTreeViews(AST[] defs) {
    // Recurses into class bodies so that inner classes get views too. Put in after classes is
    // cleared, so for this operation they win over the code model.
    for (int i = 0; defs != null && i < defs.length; i++) {
      if (defs[i] instanceof ClassDef) {
        ClassDef cd = (ClassDef) defs[i];
        // A class without a flatname gets no view.
        if (cd.flatname != null) {
          classes.put(cd.flatname.toString(), new TreeView(cd));
        }
        if (cd.body != null) {
          addTreeViews(cd.body.stats);
        }
      }
    }
  }

  /**
   * A class of the source being looked at, from its syntax tree.
   */
  static class TreeView extends ClassView {
    private final ClassDef cd;
    private Member[] members;

    TreeView(ClassDef cd) {
      this.cd = cd;
    }

    String getSuperclass() {
      if (cd.extending != null) {
        return JavaInsightUtils.getName(cd.extending);
      }
      // An interface with no extends has no superclass; a class without one extends Object.
      return isInterface() ? null : "java.lang.Object";
    }

    String[] getInterfaces() {
      AST[] types = cd.implementing;
      String[] names = new String[types == null ? 0 : types.length];
      for (int i = 0; i < names.length; i++) {
        names[i] = JavaInsightUtils.getName(types[i]);
      }
      return names;
    }

    boolean isInterface() {
      return (cd.mods & Modifier.INTERFACE) != 0;
    }

    Member[] getMembers() {
      if (members != null) {
        return members;
      }
      ArrayList list = new ArrayList();
      AST[] stats = cd.body == null ? new AST[0] : cd.body.stats;
      for (int i = 0; i < stats.length; i++) {
        if (stats[i] instanceof VarDef) {
          VarDef v = (VarDef) stats[i];
          // Interface fields are public static final and interface methods public, even when that
          // is not written.
          int mods = isInterface() ? v.mods | Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL : v.mods;
          list.add(new Member(CATEGORY_FIELD, String.valueOf(v.name), JavaInsightUtils.getName(v.dcltyp), mods));
        }
        else if (stats[i] instanceof FunDef && stats[i].tag == 65 && ((FunDef) stats[i]).name != null) {
          FunDef f = (FunDef) stats[i];
          int mods = isInterface() ? f.mods | Modifier.PUBLIC : f.mods;
          String name = String.valueOf(f.name);
          Member m = new Member(CATEGORY_METHOD, name,
                                f.dcltyp == null ? "void" : JavaInsightUtils.getName(f.dcltyp), mods);
          VarDef[] params = f.params == null ? new VarDef[0] : f.params;
          m.paramTypes = new String[params.length];
          m.paramNames = new String[params.length];
          for (int k = 0; k < params.length; k++) {
            m.paramTypes[k] = JavaInsightUtils.getName(params[k].dcltyp);
            m.paramNames[k] = String.valueOf(params[k].name);
          }
          // Names taken from the source are always known.
          m.namesKnown = true;
          list.add(m);
        }
        else if (stats[i] instanceof ClassDef && ((ClassDef) stats[i]).name != null) {
          ClassDef inner = (ClassDef) stats[i];
          list.add(new Member(CATEGORY_CLASS, String.valueOf(inner.name), "class", inner.mods));
        }
      }
      // Built on first use and kept for the life of the view.
      members = (Member[]) list.toArray(new Member[list.size()]);
      return members;
    }
  }

  /**
   * A class of the project's code model.
   */
  static class JotView extends ClassView {
    private final JotClass jot;
    private Member[] members;

    JotView(JotClass jot) {
      this.jot = jot;
    }

    String getSuperclass() {
      JotType t = jot.isInterface() ? null : jot.getSuperclass();
      String name = t == null ? null : t.getName();
      // A class with no superclass in the model, other than Object itself, is given Object; an
      // interface gets none.
      if (name == null && !jot.isInterface() && !"java.lang.Object".equals(jot.getName())) {
        name = "java.lang.Object";
      }
      return name;
    }

    String[] getInterfaces() {
      JotType[] types = jot.getInterfaces();
      if (types == null) {
        return new String[0];
      }
      String[] names = new String[types.length];
      for (int i = 0; i < types.length; i++) {
        names[i] = types[i].getName();
      }
      return names;
    }

    boolean isInterface() {
      return jot.isInterface();
    }

    Member[] getMembers() {
      if (members != null) {
        return members;
      }
      ArrayList list = new ArrayList();
      JotField[] fields = jot.getDeclaredFields();
      for (int i = 0; fields != null && i < fields.length; i++) {
        list.add(new Member(CATEGORY_FIELD, fields[i].getName(), typeName(fields[i].getType()),
                            fields[i].getModifiers()));
      }
      JotMethod[] methods = jot.getDeclaredMethods();
      for (int i = 0; methods != null && i < methods.length; i++) {
        Member m = new Member(CATEGORY_METHOD, methods[i].getName(),
                              typeName(methods[i].getReturnType()), methods[i].getModifiers());
        setParameters(m, methods[i].getParameters());
        list.add(m);
      }
      JotConstructor[] constructors = jot.getDeclaredConstructors();
      for (int i = 0; constructors != null && i < constructors.length; i++) {
        Member m = new Member(CATEGORY_METHOD, "<init>", "void", constructors[i].getModifiers());
        setParameters(m, constructors[i].getParameters());
        list.add(m);
      }
      JotClass[] inner = jot.getDeclaredInnerClasses();
      for (int i = 0; inner != null && i < inner.length; i++) {
        String name = inner[i].getName();
        // The simple name, after the last '.' or '$'.
        name = name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1);
        list.add(new Member(CATEGORY_CLASS, name, "class", inner[i].getModifiers()));
      }
      members = (Member[]) list.toArray(new Member[list.size()]);
      return members;
    }

    private static void setParameters(Member m, JotParameter[] params) {
      if (params == null) {
        return;
      }
      m.paramTypes = new String[params.length];
      m.paramNames = new String[params.length];
      m.namesKnown = true;
      for (int i = 0; i < params.length; i++) {
        m.paramTypes[i] = typeName(params[i].getType());
        m.paramNames[i] = params[i].getName();
        // One null name marks the whole method's names as unknown.
        m.namesKnown &= m.paramNames[i] != null;
      }
    }

    private static String typeName(JotType type) {
      return type == null ? "void" : type.getName();
    }
  }

  /**
   * A class of the JDK, read through reflection; its parameter names are not known.
   */
  static class ReflectView extends ClassView {
    private final Class c;
    private Member[] members;

    ReflectView(Class c) {
      this.c = c;
    }

    String getSuperclass() {
      Class s = c.getSuperclass();
      return s == null ? null : s.getName();
    }

    String[] getInterfaces() {
      Class[] types = c.getInterfaces();
      String[] names = new String[types.length];
      for (int i = 0; i < types.length; i++) {
        names[i] = types[i].getName();
      }
      return names;
    }

    boolean isInterface() {
      return c.isInterface();
    }

    Member[] getMembers() {
      if (members != null) {
        return members;
      }
      ArrayList list = new ArrayList();
      try {
        Field[] fields = c.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
          // Synthetic members and bridge methods are made by the compiler, not written, so they
          // are not listed.
          if (!fields[i].isSynthetic()) {
            list.add(new Member(CATEGORY_FIELD, fields[i].getName(), typeName(fields[i].getType()),
                                modifiers(fields[i].getModifiers(), fields[i].isAnnotationPresent(Deprecated.class))));
          }
        }
        Method[] methods = c.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
          if (!methods[i].isSynthetic() && !methods[i].isBridge()) {
            Member m = new Member(CATEGORY_METHOD, methods[i].getName(), typeName(methods[i].getReturnType()),
                                  modifiers(methods[i].getModifiers(), methods[i].isAnnotationPresent(Deprecated.class)));
            setParameters(m, methods[i].getParameterTypes());
            list.add(m);
          }
        }
        Constructor[] constructors = c.getDeclaredConstructors();
        for (int i = 0; i < constructors.length; i++) {
          Member m = new Member(CATEGORY_METHOD, "<init>", "void",
                                modifiers(constructors[i].getModifiers(), constructors[i].isAnnotationPresent(Deprecated.class)));
          setParameters(m, constructors[i].getParameterTypes());
          list.add(m);
        }
        Class[] inner = c.getDeclaredClasses();
        for (int i = 0; i < inner.length; i++) {
          list.add(new Member(CATEGORY_CLASS, inner[i].getSimpleName(), "class", inner[i].getModifiers()));
        }
      }
      catch (Throwable ex) {
        // a class whose members can't be loaded shows those read so far
      }
      members = (Member[]) list.toArray(new Member[list.size()]);
      return members;
    }

    private static int modifiers(int modifiers, boolean deprecated) {
      return deprecated ? modifiers | 0x10000 : modifiers;
    }

    private static void setParameters(Member m, Class[] types) {
      m.paramTypes = new String[types.length];
      m.paramNames = new String[types.length];
      for (int i = 0; i < types.length; i++) {
        m.paramTypes[i] = typeName(types[i]);
        // a class file keeps no names: the ones reflection gives, until a source names them
        m.paramNames[i] = "arg" + i;
      }
      m.namesKnown = false;
    }

    static String typeName(Class type) {
      int dims = 0;
      // The source form, not the class file's: int[][] gives "int[][]", and String[] gives
      // "java.lang.String[]" rather than "[Ljava.lang.String;".
      while (type.isArray()) {
        dims++;
        type = type.getComponentType();
      }
      return type.getName() + brackets(dims);
    }
  }

  // ----------------------------------------------------------------------------
  //  Text utilities
  // ----------------------------------------------------------------------------

  private static int skipBlanksBack(String s, int i) {
    // Returns -1 when only blanks lie before i.
    while (i >= 0 && Character.isWhitespace(s.charAt(i))) {
      i--;
    }
    return i;
  }

  private static int skipBlanks(String s, int i) {
    while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
      i++;
    }
    return i;
  }

  private static int lastBlank(String s) {
    for (int i = s.length() - 1; i >= 0; i--) {
      if (Character.isWhitespace(s.charAt(i))) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The parts of the text between the separators that are outside parentheses, brackets and
   * angle brackets.
   */
  static String[] splitTopLevel(String s, char separator) {
    // '<' and '>' count as nesting, so "Map<K, V> m, int n" splits in two, but "a < b, c" doesn't
    // split.
    ArrayList parts = new ArrayList();
    int depth = 0;
    int start = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '(' || c == '[' || c == '<' || c == '{') {
        depth++;
      }
      else if (c == ')' || c == ']' || c == '>' || c == '}') {
        depth--;
      }
      else if (c == separator && depth == 0) {
        parts.add(s.substring(start, i));
        start = i + 1;
      }
    }
    // Blank text gives no parts; a trailing separator gives a last part that is empty.
    if (s.trim().length() > 0) {
      parts.add(s.substring(start));
    }
    return (String[]) parts.toArray(new String[parts.size()]);
  }

  /**
   * "Map<String, List<Integer>>[]" gives "Map[]".
   */
  static String stripGenerics(String type) {
    StringBuffer sb = new StringBuffer();
    int depth = 0;
    for (int i = 0; i < type.length(); i++) {
      char c = type.charAt(i);
      if (c == '<') {
        depth++;
      }
      else if (c == '>') {
        depth--;
      }
      else if (depth == 0) {
        sb.append(c);
      }
    }
    return sb.toString().trim();
  }

  private static int dimsOf(String type) {
    // Counts the '[' only: "int[][]" gives 2.
    int dims = 0;
    for (int i = type.indexOf('['); i >= 0; i = type.indexOf('[', i + 1)) {
      dims++;
    }
    return dims;
  }

  static String brackets(int dims) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < dims; i++) {
      sb.append("[]");
    }
    return sb.toString();
  }

  private static final String[] PRIMITIVES = {
    "boolean", "byte", "char", "short", "int", "long", "float", "double", "void"
  };

  static boolean isPrimitive(String name) {
    for (int i = 0; i < PRIMITIVES.length; i++) {
      if (PRIMITIVES[i].equals(name)) {
        return true;
      }
    }
    return false;
  }

  static String packageOf(String className) {
    int dot = className.lastIndexOf('.');
    return dot < 0 ? "" : className.substring(0, dot);
  }

  /**
   * "a.B$C" gives "C".
   */
  static String simpleName(String className) {
    return className.substring(Math.max(className.lastIndexOf('.'), className.lastIndexOf('$')) + 1);
  }

  /**
   * The class around an inner class ("a.B$C" gives "a.B"), or null for a top-level class.
   */
  static String outerOf(String className) {
    int dollar = className.lastIndexOf('$');
    return dollar < 0 ? null : className.substring(0, dollar);
  }

  /**
   * "a.B$C$D" gives "a.B".
   */
  static String topLevelOf(String className) {
    int dollar = className.indexOf('$');
    return dollar < 0 ? className : className.substring(0, dollar);
  }

  private static String join(String[] parts) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; parts != null && i < parts.length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(parts[i]);
    }
    return sb.toString();
  }
}
