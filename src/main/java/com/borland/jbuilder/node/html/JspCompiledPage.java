/*
 * Collects a JSP page's code fragments (page imports, declarations, useBean and bean-property
 * stubs, scriptlets and expressions) through the add methods, then getCompiledPage writes them in
 * a fixed order into the text of a Java class. While writing, appendText records one LineMapping
 * per generated Java line, and the getJavaLine and getOriginal* methods use that table to map
 * positions between the JSP and the generated code. lineMappings is null until getCompiledPage has
 * run, so those lookups depend on a prior build. checkCompiledPage parses the generated text into
 * a structure tree and prunes the generated parts.
 */
package com.borland.jbuilder.node.html;

import com.borland.compiler.storage.Position;
import com.borland.jbuilder.node.java.JavaStructureBuilder;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureNode;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.primetime.node.Project;

import java.awt.Dimension;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;



public class JspCompiledPage {
  
  /**
   * Used both to end every written line and to advance javaOffset, so recorded offsets match
   * positions in the built string.
   */
  private static String lineSeparator = System.getProperty( "line.separator" );
  /**
   * lineMappings entry i describes generated Java line i+1; it is rebuilt from scratch by each
   * getCompiledPage call.
   */
  private ArrayList lineMappings,  pendingPlaceholders;
  private Integer placeholder;
  /**
   * Character offset in javaBuffer at which the next appended text will start.
   */
  private int javaOffset;
  private StringBuffer javaBuffer;
  /**
   * Each list feeds its own section of the generated class, in insertion order; scripts holds both
   * scriptlets and expressions, told apart by isExpression. Only pageDirectives is created here,
   * the other four in the constructor.
   */
  private ArrayList useBeans, declarations, scripts, beanProperties,
          pageDirectives = new ArrayList();
  /**
   * Number of fixed import lines at the top of the generated text; checkCompiledPage hides that
   * many leading Imports entries.
   */
  private int importCount;
  /**
   * Superclass name for the generated class, set by getCompiledPage and read by checkCompiledPage
   * to drop matching entries.
   */
  private String jspImplementationClass;

  /**
   * Set when a page directive carries an isErrorPage attribute; adds an exception local to
   * _jspService.
   */
  private boolean hasErrorPage;

  /**
   * Builds the page text, parses it into a tree under a new root, and then prunes it. Under
   * JspJavaCode it drops _jspService and any child whose name ends jspImplementationClass; under
   * Imports it drops the first importCount children. Any top-level node left with no children is
   * removed. For example, nine fixed imports plus two page imports leave two entries, while no
   * page imports leave Imports empty, so it is removed.
   */
  public JavaStructureNode checkCompiledPage(Project prj) {
    DefaultMutableTreeNode child;
    String strCompiledText = getCompiledPage(prj);
    int length = strCompiledText.length();
    char[] text = new char[length];
    strCompiledText.getChars(0, length, text, 0);

    JavaStructureNode root = new JavaStructureNode(null);
    JavaStructureBuilder jsb = new JavaStructureBuilder();
    StructureTreeBuilder htb = new StructureTreeBuilder(root);

    jsb.parse(htb, text, 0, length);

    Enumeration e = root.children();
    ArrayList topList = new ArrayList();
    ArrayList deleteList = new ArrayList();

    while (e.hasMoreElements()) {
      child = (DefaultMutableTreeNode) e.nextElement();

      JavaStructureElement userObj = (JavaStructureElement) child.getUserObject();

      if (userObj != null) {
        if (userObj.name.compareTo("JspJavaCode") == 0) {
          userObj.name = new String(PageTabs.getString(5));

          Enumeration childElements = child.children();
          deleteList.clear();

          while (childElements.hasMoreElements()) {
            DefaultMutableTreeNode element = (JavaStructureNode) childElements.nextElement();
            JavaStructureElement userobj = (JavaStructureElement) element.getUserObject();

            if (userobj.name.startsWith("_jspService") ||
                jspImplementationClass.endsWith(userobj.name)) {
              deleteList.add(element);
            }
          }
        } else if (userObj.name.compareTo("Imports") == 0) {

          // here remove the fixed imports written by getCompiledPage

          Enumeration childElements = child.children();
          deleteList.clear();

          int idx = 0;

          while (childElements.hasMoreElements()) {
            DefaultMutableTreeNode element = (JavaStructureNode) childElements.nextElement();
            JavaStructureElement userobj = (JavaStructureElement) element.getUserObject();

            // Relies on the parser listing imports in source order, so the first importCount are
            // the fixed ones from getCompiledPage.
            if (idx < importCount) {
              deleteList.add(element);
            }

            idx++;
          }
        }

        // Removal waits until the enumeration of child is finished, so the list being enumerated
        // is never changed during the walk; the same holds for topList below.
        for (Iterator i = deleteList.iterator(); i.hasNext(); ) {
          child.remove((JavaStructureNode) i.next());

        }
        deleteList.clear();

        if (child.getChildCount() == 0) {
          topList.add(child);
        }
      }
    }

    for (Iterator i = topList.iterator(); i.hasNext(); ) {
      root.remove((JavaStructureNode) i.next());
    }
    return root;
  }

  public int getJavaLine(int pos) {
    int HTMLLine = Position.line(pos);
    int col = Position.column(pos);
    int count = lineMappings.size();

    for (int i = 0; i < count; i++) {
      LineMapping mapping = (LineMapping) lineMappings.get(i);

      if (mapping.JspLine == HTMLLine) {
        return Position.pos(i+1, col - mapping.JspColumn);
      }
    }
    return 0;
  }

  /**
   * Java lines are 1-based and the table is 0-based. Generated lines were stored with column 0, so
   * they and out-of-range lines both return 0.
   */
  public int getOriginalCol(int pos) {

    int col = Position.column(pos);
    int javaLine = Position.line(pos);

    javaLine -= 1; // required to offset the index
    if (javaLine < lineMappings.size() && javaLine >= 0) {

      return ((LineMapping) lineMappings.get(javaLine)).JspColumn;
    } else {

      return 0;
    }
  }

  /**
   * Same lookup as getOriginalCol but returns the JSP line; generated lines also give 0.
   */
  public int getOriginalLine(int pos) {

    int col = Position.column(pos);
    int javaLine = Position.line(pos);

    javaLine -= 1; // required to offset the index

    if (javaLine < lineMappings.size() && javaLine >= 0) {

      return ((LineMapping) lineMappings.get(javaLine)).JspLine;
    } else {

      return 0;
    }
  }

  /**
   * JavaOffset marks the end of each Java line, so the first mapping whose end lies beyond
   * jse.offset is the line holding it. Example: "abc" written at offset 0 records end 3, so offset
   * 2 maps to that line's JSP line. Without an offset, a 1-based jse.line is used instead. Returns
   * -1 when neither lookup finds a line.
   */
  public int getOriginalLine(JavaStructureElement jse) {
    if (jse.offset >= 0) {
      for (int i = 0; i < lineMappings.size(); i++) {
        LineMapping lm = (LineMapping) lineMappings.get(i);

        if (jse.offset < lm.JavaOffset) {
          return lm.JspLine;
        }
      }
    } else if (jse.line > 0) { // line based lookup

      int pos = jse.line - 1;

      if (pos >= this.lineMappings.size()) {
        return -1;
      } else {
        return ((LineMapping) lineMappings.get(pos)).JspLine;
      }
    }
    return -1;
  }

  /**
   * Hands this page's fragments to embeddedJsp in the order directives, declarations, useBeans,
   * bean properties, scripts. setLine changes the fragment objects themselves, which both pages
   * then hold, and their columns are kept. An exception stops the copy partway and is ignored, so
   * embeddedJsp may receive only the earlier fragments.
   */
  public void processEmbeddedCompiledPage(JspCompiledPage embeddedJsp, int startLine) {
    try {
      int count, i;
      CodeFragment cfgmt;
      count = pageDirectives.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) pageDirectives.get(i);
        CodeFragment.setLine(cfgmt,startLine);
        // XXX take startColumn into account
        embeddedJsp.addPageDirective(cfgmt);
      }
      count = declarations.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) declarations.get(i);
        CodeFragment.setLine(cfgmt,startLine);
        // XXX take startColumn into account
        embeddedJsp.addDeclaration(cfgmt);
      }
      count = useBeans.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) useBeans.get(i);
        CodeFragment.setLine(cfgmt,startLine);
        // XXX take startColumn into account
        embeddedJsp.addUseBean(cfgmt);
      }
      count = beanProperties.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) beanProperties.get(i);
        CodeFragment.setLine(cfgmt,startLine);
        // XXX take startColumn into account
        embeddedJsp.addBeanProperty(cfgmt);
      }
      count = scripts.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) scripts.get(i);
        CodeFragment.setLine(cfgmt,startLine);
        // XXX take startColumn into account
        embeddedJsp.addScript(cfgmt);
      }
    } catch (Exception th) {
    }
  }

  /**
   * Resets buffer, offset and mappings, so each call rebuilds everything. It writes the fixed
   * imports, the page imports, the class header over three lines, the declarations at class level,
   * then _jspService with its implicit locals, the useBeans, the bean properties and the scripts.
   * Any exception, such as a failing servlet-engine lookup, returns an empty string.
   */
  public String getCompiledPage(Project project) {
    try {
      javaBuffer = new StringBuffer();
      javaOffset = 0;
      lineMappings = new ArrayList();
      pendingPlaceholders = new ArrayList();
      pendingPlaceholders.add(this.placeholder);

      appendLine("import javax.servlet.*;");
      appendLine("import javax.servlet.http.*;");
      appendLine("import javax.servlet.jsp.*;");
      appendLine("import java.io.PrintWriter;");
      appendLine("import java.io.IOException;");
      appendLine("import java.io.FileInputStream;");
      appendLine("import java.io.ObjectInputStream;");
      appendLine("import java.util.Vector;");
      appendLine("import java.beans.*;");

      // Must equal the number of import lines written above, since checkCompiledPage removes
      // exactly this many.
      importCount = 9; // number of import lines written above
      appendLine("");
      int i, count = pageDirectives.size();
      CodeFragment cfgmt;

      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) pageDirectives.get(i);
        appendWithPosition(CodeFragment.getText(cfgmt), CodeFragment.getLine(cfgmt), CodeFragment.getColumn(cfgmt));
      }
      appendLine("");

      // Writes class name header
      appendLine("public class JspJavaCode extends ");

      // The superclass comes from the project's default servlet engine, looked up again on each
      // call.
      this.jspImplementationClass = JspRunner.getDefaultServletEngine(project).getJspImplementationClass();
      appendLine(this.jspImplementationClass);

      appendLine(" {");
      appendLine("");

      count = declarations.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) declarations.get(i);
        appendWithPosition(CodeFragment.getText(cfgmt), CodeFragment.getLine(cfgmt), CodeFragment.getColumn(cfgmt));
      }
      appendLine("  public void _jspService(HttpServletRequest request, HttpServletResponse  response)   throws IOException, ServletException {");
      appendLine("    JspFactory _jspxFactory = null;");
      appendLine("    PageContext pageContext = null;");
      appendLine("    HttpSession session = null;");
      appendLine("    ServletContext application = null;");
      appendLine("    ServletConfig config = null;");
      appendLine("    JspWriter out = null;");
      appendLine("    Object page = this;");
      if (hasErrorPage) {
        appendLine("     Throwable exception = null;");
      }
      appendLine("");

      count = useBeans.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) useBeans.get(i);
        appendUseBeanLine(CodeFragment.getText(cfgmt), CodeFragment.getLine(cfgmt), CodeFragment.getColumn(cfgmt));
      }

      count = beanProperties.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) beanProperties.get(i);
        appendBeanPropertyLine(CodeFragment.getText(cfgmt), CodeFragment.getLine(cfgmt), CodeFragment.getColumn(cfgmt));
      }

      // Expressions go inside out.print; scriptlets get their source line as a comment appended to
      // their last line.
      count = scripts.size();
      for (i = 0; i < count; i++) {
        cfgmt = (CodeFragment) scripts.get(i);
        if (cfgmt.isExpression()) { // if expression line
          appendExpressionLine(CodeFragment.getText(cfgmt), CodeFragment.getLine(cfgmt), CodeFragment.getColumn(cfgmt));
        } else { // script lines carry a comment with their source line

          appendText(CodeFragment.getText(cfgmt)
                  + " /* Source line " + CodeFragment.getLine(cfgmt) + "*/",
                  CodeFragment.getLine(cfgmt), CodeFragment.getColumn(cfgmt));
        }
      }
      appendLine("  }");
      appendLine("}");

    } catch (Exception th) {
      return "";
    }

    return javaBuffer.toString();
  }

  private void appendText(String text, int line, int column) {
    final int len = text.length();

    javaBuffer.append(text);
    javaBuffer.append(lineSeparator);

    int i = 0;
    while (i < len) {
      char ch = text.charAt(i);
      if (ch != '\r' && ch != '\n') {
        i++;
        continue;
      }
      lineMappings.add(new LineMapping(this, javaOffset + i, line++, column));
      column = 0;
      // A CR LF or LF CR pair counts as one break, keeping the number of mappings equal to the
      // number of lines.
      if (++i < len) { // go beyond this char and consume any
        // adjacent eol chars that may exist
        char next = text.charAt(i);
        if (ch == '\r' && next == '\n' || ch == '\n' && next == '\r') {
          ++i;
        }
      }
    }

    lineMappings.add(new LineMapping(this, javaOffset + i, line, column));

    // Adds the separator's length too, so the next text's offsets line up with the buffer.
    javaOffset += len + lineSeparator.length();
  }

  private void appendLine(String line) {
    appendText(line, 0, 0);
  }

  private void appendBeanPropertyLine(String line, int htmlLine, int htmlCol) {
    // The position comment lands on the same Java line as the fragment's last line.
    appendText(line + " /* line " + htmlLine + " col " + htmlCol + " */", htmlLine, htmlCol);

  }

  private void appendUseBeanLine(String line, int htmlLine, int htmlCol) {
    appendText(line + " /* line " + htmlLine + " col " + htmlCol + " */", htmlLine, htmlCol);

  }

  private void appendExpressionLine(String line, int htmlLine, int htmlCol) {
    appendLine("out.print( ");
    appendText(line, htmlLine, htmlCol);
    appendLine("); /* line " + htmlLine + " col " + htmlCol + " */");
    
  }

  private void appendWithPosition(String line, int htmlLine, int htmlCol) {

    appendText(line, htmlLine, htmlCol);

  }

  public void addBeanProperty(CodeFragment cfgmt) {

    this.beanProperties.add(cfgmt);
  }

  /**
   * The list holds (name, value, Dimension) triples; a later duplicate attribute overrides an
   * earlier one. If either name or property is missing nothing is added. Only the name goes into
   * the text: name="cart" gives cart = null;.
   */
  public void addBeanProperty(ArrayList arrlProperties, int line, int column) {

    String beanId = null, beanProperty = null;

    int count = arrlProperties.size();
    for (int i = 0; i < count; i += 3) {
      if (arrlProperties.get(i).toString().equals("name")) {

        beanId = (String) arrlProperties.get(i + 1);
      } else if (arrlProperties.get(i).toString().equals("property")) {

        beanProperty = (String) arrlProperties.get(i + 1);
      }
    }

    if ((beanProperty == null) || (beanId == null)) {
      return;
    }
    beanProperty = stripQuotes(beanProperty);
    beanId = stripQuotes(beanId);

    this.beanProperties.add(new CodeFragment(this, beanId + " = null;", line, column));
  }

  public void addUseBean(CodeFragment cfgmt) {

    this.useBeans.add(cfgmt);
  }

  /**
   * Reads id and class from the same triples; both are needed. Example: id="cart"
   * class="shop.Cart" gives shop.Cart cart;.
   */
  public void addUseBean(ArrayList arrlBeans, int line, int column) {

    String useBeanInstance = null, useBeanClass = null;

    int count = arrlBeans.size();
    for (int i = 0; i < count; i += 3) {
      if (arrlBeans.get(i).toString().equals("id")) {

        useBeanInstance = (String) arrlBeans.get(i + 1);
      } else if (arrlBeans.get(i).toString().equals("class")) {

        useBeanClass = (String) arrlBeans.get(i + 1);
      }
    }

    if ((useBeanInstance == null) || (useBeanClass == null)) {
      return;
    } // what about if the bean already exists?

    useBeanInstance = stripQuotes(useBeanInstance);
    useBeanClass = stripQuotes(useBeanClass);

    this.useBeans.add(new CodeFragment(this, useBeanClass + " " +
            useBeanInstance + ";", line, column));
  }

  public void addPageDirective(CodeFragment cfgmt) {
    this.pageDirectives.add(cfgmt);
  }

  /**
   * Resets hasErrorPage on every call, so only the last directive call decides it. Each
   * comma-separated import becomes its own fragment, placed coords.height lines and coords.width
   * columns past the directive. Example: import="java.util.*,java.io.*" adds two import lines.
   * isErrorPage is detected by its presence; its value is not checked.
   */
  public void addPageDirective(ArrayList arrlDirectives, int line, int column) {

    String pageImport = null;
    this.hasErrorPage = false;

    int count = arrlDirectives.size();
    for (int i = 0; i < count; i += 3) {
      if (arrlDirectives.get(i).toString().equals("import")) {
        pageImport = (String) arrlDirectives.get(i + 1);
        Dimension coords = (Dimension) arrlDirectives.get(i + 2);
        if (pageImport != null) {
          pageImport = stripQuotes(pageImport);
          StringTokenizer importTokens = new StringTokenizer(pageImport, ",");

          while (importTokens.hasMoreElements()) {
            String lineText = ("import " + importTokens.nextToken() + ";");

            this.pageDirectives.add(new CodeFragment(this, lineText, line + coords.height, column + coords.width));
          }
        }
      } else if (arrlDirectives.get(i).toString().equals("isErrorPage")) {
        this.hasErrorPage = true;
      }
    }
  }

  /**
   * Trims, then removes at most one leading and one trailing double quote, each on its own: " "a"
   * " gives a, and "a" without a closing quote gives a.
   */
  private String stripQuotes(String pageImportCopy) {
    // trim and take out the surrounding quotes...
    String handleQuotes = pageImportCopy.trim();

    if (handleQuotes.startsWith("\"")) {
      handleQuotes = handleQuotes.substring(1);
    }
    if (handleQuotes.endsWith("\"")) {
      handleQuotes = handleQuotes.substring(0, handleQuotes.length() - 1);
    }

    return handleQuotes;
  }

  public void addExpression(CodeFragment cfgmt) {
    this.scripts.add(cfgmt);
  }

  /**
   * The true flag makes getCompiledPage wrap this text in out.print; the CodeFragment constructor
   * drops one trailing % or /.
   */
  public void addExpression(String htmlElement, int line, int column) {

    this.scripts.add(new CodeFragment(this, htmlElement, line, column, true));

  }

  public void addScript(CodeFragment cfgmt) {
    this.scripts.add(cfgmt);
  }

  public void addScript(String htmlElement, int line, int column) {

    this.scripts.add(new CodeFragment(this, htmlElement, line, column));
  }

  public void addDeclaration(CodeFragment cfgmt) {
    this.declarations.add(cfgmt);
  }

  public void addDeclaration(String htmlElement, int line, int column) {

    this.declarations.add(new CodeFragment(this, htmlElement, line, column));

  }

  /**
   * pageDirectives is already created at its declaration, so it is not set here.
   */
  public JspCompiledPage() {

    useBeans = new ArrayList();
    declarations = new ArrayList();
    scripts = new ArrayList();
    beanProperties = new ArrayList();
    javaOffset = 0;
    placeholder = new Integer(0);
  }
}
