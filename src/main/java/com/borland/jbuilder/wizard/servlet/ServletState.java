/*
 * Holds the choices of a servlet wizard and turns them into a generated HttpServlet source file
 * and, optionally, an .shtml page that calls it. The constructor seeds defaults from the project,
 * including the first free ServletN class name and the last used content type, and the wizard
 * pages then fill the setters. assert_ drives generation: it gets a Java file node and its Jot
 * source file, then calls populateClass, which binds the inherited class asserter and adds
 * constants, init, the chosen request methods and destroy. It then commits the file, updates the
 * project and may call assertHTML. The parameters table feeds both the servlet code generator and
 * the HTML writers, and the contentType string steers both.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.runtime.servlet.ServletRunConfig;
import com.borland.jbuilder.wizard.common.CharsetUtil;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.jbuilder.wizard.common.WizardStringFormatter;
import com.borland.jbuilder.wizard.jsp.JspState;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Extends JotClassAsserter so that, once setSource has bound a class, the inherited assertMethod,
 * assertField, assertModifiers and assertSuperclass calls edit that class.
 */
public class ServletState extends JotClassAsserter {
  /**
   * Project property key: the constructor reads the content type from it and assert_ saves it
   * back, so the next wizard run starts with the previous choice.
   */
  static final String contentTypeKey = "ServletContentType";
  static final String[] contentTypes = {"HTML", "XHTML", "WML", "XML"};
  /**
   * The type constants are compared with equals, so contentType must hold exactly one of these
   * spellings; any other value counts as XML-like in wantsXml and as neither HTML nor WML
   * elsewhere.
   */
  static final String xmlType = "XML";
  static final String wmlType = "WML";
  static final String xhtmlType = "XHTML";
  static final String htmlType = "HTML";

  /**
   * The three .shtml options are static global properties, so every ServletState instance shares
   * their values, unlike the per-instance method flags below.
   */
  public static final GlobalBooleanProperty AREF_SHTML = new
      GlobalBooleanProperty("wizards.servlet", "shtmlAref", false);

  public static final GlobalBooleanProperty SERVLET_TAG = new
      GlobalBooleanProperty("wizards.servlet", "shtmlServletTag", true);

  public static final GlobalBooleanProperty GEN_SHTML = new
      GlobalBooleanProperty("wizards.servlet", "genShtml", false);

  /**
   * Url of the generated .java file, set by assert_ only after a successful run.
   */
  public Url newUrl;

  /**
   * Set only when the project passed to the constructor is a JBProject; it supplies the Jot
   * packages, the libraries and the class path used during generation.
   */
  private JBProject jbProject;
  /**
   * Supplies the parent window for error dialogs and the browser whose active node is set after
   * success.
   */
  private WizardHost host;
  private boolean deleteMethod;
  private boolean postMethod;
  private boolean getMethod;
  private boolean putMethod;
  private boolean threadInterface;
  /**
   * Read by almost every generator method, so it must be non-null before any assert call.
   */
  private String contentType;
  private String basePath;
  private String packageName;
  private boolean initialized;
  /**
   * Rows of parameter definitions, read by column: 0 request parameter name, 1 type, 2 label or
   * comment, 3 Java variable name, 4 default value. Every reader uses a row only when columns 0, 1
   * and 3 are non-blank.
   */
  private String[][] parameters;
  private boolean hasStdMethods;
  private boolean hasHeader;
  private String className;
  private String dirName;
  private Project project;
  /**
   * Background colour placed on the body tag of both the .shtml page and the generated servlet
   * output.
   */
  private Color bkColor;

  public Project getProject() {
    return project;
  }

  public void setBkColor(Color bkColor) {
    this.bkColor = bkColor;
  }

  public Color getBkColor() {
    return bkColor;
  }

  public void setWantsARef(boolean bo) {
    AREF_SHTML.setBoolean(bo);
  }

  public boolean wantsARef() {
    return AREF_SHTML.getBoolean();
  }

  /**
   * True only for HTML or XHTML content with both .shtml generation and the servlet tag enabled;
   * assertDoGet then writes a page fragment instead of a whole document.
   */
  private boolean wantsSsiServlet() {
    return this.wantsHtml() && this.wantsSHTML() && this.wantsServletTag();
  }

  public void setWantsServletTag(boolean bo) {
    SERVLET_TAG.setBoolean(bo);
  }

  public boolean wantsServletTag() {
    return SERVLET_TAG.getBoolean();
  }

  public void setWantsSHTML(boolean bo) {
    GEN_SHTML.setBoolean(bo);
  }

  public boolean wantsSHTML() {
    return GEN_SHTML.getBoolean();
  }

  public void setWantsDeleteMethod(boolean bo) {
    deleteMethod = bo;
  }

  public boolean wantsDeleteMethod() {
    return deleteMethod;
  }

  public void setWantsPostMethod(boolean bo) {
    postMethod = bo;
  }

  public boolean wantsPostMethod() {
    return postMethod;
  }

  public void setWantsGetMethod(boolean bo) {
    getMethod = bo;
  }

  public boolean wantsGetMethod() {
    return getMethod;
  }

  public void setWantsPutMethod(boolean bo) {
    putMethod = bo;
  }

  public boolean wantsPutMethod() {
    return putMethod;
  }

  public void setWantsThreadInterface(boolean threadInterface) {
    this.threadInterface = threadInterface;
  }

  public boolean wantsThreadInterface() {
    return threadInterface;
  }

  public String getPackageName() {
    return this.packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public boolean getHasStdMethods() {
    return hasStdMethods;
  }

  public void setHasStdMethods(boolean hasStdMethods) {
    this.hasStdMethods = hasStdMethods;
  }

  public String[][] getParameters() {
    return parameters;
  }

  public void setParameters(String[][] parameters) {
    this.parameters = parameters;
  }

  /**
   * Always reports no main method; setHasMain below ignores its argument.
   */
  public boolean getHasMain() {
    return false;
  }

  public void setHasMain(boolean main) {}

  public boolean getHasHeader() {
    return hasHeader;
  }

  public void setHasHeader(boolean header) {
    hasHeader = header;
  }

  public String getDirName() {
    return dirName;
  }

  public void setDirName(String dirName) {
    this.dirName = dirName;
  }

  public String getBasePath() {
    return basePath;
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  /**
   * XHTML, WML and XML all count as XML here, so XHTML is both XML and HTML. It gets an XML
   * declaration and a DOC_TYPE as well as the html and body wrapper. A null contentType throws
   * NullPointerException.
   */
  public boolean wantsXml() {
    return !contentType.equals(htmlType);
  }

  public boolean wantsHtml() {
    return contentType.equals(htmlType) || contentType.equals(xhtmlType);
  }

  public WizardHost getHost() {
    return host;
  }

  /**
   * Writes a server-side include block that names the compiled class. For package a.b and class
   * Foo the code attribute becomes a.b.Foo.class, and with an empty package it is just Foo.class.
   * XHTML gets self-closing hr tags.
   */
  public void assertSSI(PrintWriter out) throws Exception {
    out.println("<p>" + Strings.format(StringResources.getString(39), this.className) + "</p>");
    out.println(contentType.equals(xhtmlType) ? "<hr />" : "<hr>");
    out.println("<servlet");
    out.println("  codebase=\"\"");
    String code;
    if (packageName != null && packageName.length() > 0) {
      code = this.packageName + "." + this.className + ".class";
    }
    else {
      code = this.className + ".class";
    }
    out.println("  code=\"" + code + '\"');
    out.println(">");
    // print the parameters supplied
    if (parameters != null && parameters.length > 0) {
      for (int i = 0; i < parameters.length; i++) {
        if ( (parameters[i][0] != null && parameters[i][0].trim().length() > 0) &&
            (parameters[i][1] != null && parameters[i][1].trim().length() > 0) &&
            (parameters[i][3] != null && parameters[i][3].trim().length() > 0)) {
          out.println("<param name=\"" + parameters[i][0] +
                      "\" value=\"" + parameters[i][4] + "\" />");
        }
      }
    }
    out.println("</servlet>");
    out.println(contentType.equals(xhtmlType) ? "<hr />" : "<hr>");
  }

  /**
   * Writes an HTML form that posts to /servlet/<package>.<class>. It holds one text field per
   * usable parameter row, then submit and reset buttons whose captions are resource strings.
   */
  public void assertForm(PrintWriter out) throws Exception {
    String servletTag;
    if (packageName != null && packageName.length() > 0) {
      servletTag = this.packageName + "." + this.className;
    }
    else {
      servletTag = this.className;
    }
    out.println("<form action=\"/servlet/" +
                servletTag + "\" method=\"" + "post" +
                "\">");
    // print the parameter input fields
    if (parameters != null && parameters.length > 0) {
      for (int i = 0; i < parameters.length; i++) {
        if ( (parameters[i][0] != null && parameters[i][0].trim().length() > 0) &&
            (parameters[i][1] != null && parameters[i][1].trim().length() > 0) &&
            (parameters[i][3] != null && parameters[i][3].trim().length() > 0)) {
          // The visible label falls back to the request parameter name when column 2 is null or
          // empty.
          String label = parameters[i][2];
          if (label == null || label.length() == 0) {
            label = parameters[i][0];
          }
          out.println("<p>" + label + "  <input type=\"text\" name=\"" +
                      parameters[i][0] + "\"></p>");
        }
      }
    }
    out.println("<p>" + StringResources.getString(42) + this.className + "</p>");
    out.println("<p><input type=\"submit\" name=\"Submit\" value=\"" +
                StringResources.getString(58) + "\">");
    out.println("<input type=\"reset\" value=\"" + StringResources.getString(
        46) + "\"></p>");
    out.println("</form>");
  }

  /**
   * Links to the same /servlet path as the form; with no package the link is just /servlet/Foo.
   */
  public void assertARef(PrintWriter out) throws Exception {
    String servletRef = "";
    if (packageName != null && packageName.length() > 0) {
      servletRef += this.packageName + ".";
    }
    servletRef += this.className;
    out.println("<p><a href=\"/servlet/" + servletRef + "\">" +
                MessageFormat.format(StringResources.getString(
        10), new String[] {this.className}) +
                "</a></p>");
  }

  /**
   * Writes the .shtml page into the project node for getSHTMLFileName and returns true. If its
   * directory cannot be created, it shows an error dialog and returns false. assert_ calls it only
   * for HTML or XHTML content with .shtml generation enabled.
   */
  public boolean assertHTML() throws Exception {
    String fileName = getSHTMLFileName();
    File shtmlFile = new File(fileName);
    Url url = new Url(shtmlFile);
    FileNode node = project.getNode(url);
    node.setParent(project);
    node.getBuffer();
    if (node != null) {
      if (verifyFilePath(shtmlFile)) {
        PrintWriter out = new PrintWriter(node.getOutputStream());
        if (contentType.equals(xhtmlType)) {
          // The JVM's user.language, en when unset, sets both the DTD language suffix, upper-cased
          // so de gives DE, and the xml:lang and lang attributes.
          String lang = System.getProperty("user.language", "en");
          out.println("<?xml version=\"1.0\"?>");
          out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//" +
                      lang.toUpperCase() + "\"");
          out.println("      \"DTD/xhtml1-transitional.dtd\">");
          out.println(
              "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"" + lang +
              "\" lang=\"" + lang + "\">");
        }
        else {
          out.println("<html>");
        }
        out.println("<head>");
        // The meta Content-Type tag is written only when CharsetUtil reports a custom encoding;
        // XHTML closes it with a self-closing slash, as it does the hr tags.
        if (CharsetUtil.isCustomEncoding()) {
          {
            out.println("<meta http-equiv=\"Content-Type\" content=" +
            CharsetUtil.quotedContentType ("text/html") +
            (contentType.equals(xhtmlType) ? " />" : ">"));
          }
        }

        out.println("<title>");
        out.println(this. className);
        out.println("</title>");
        out.println("</head>");
        // JspState formats the colour with false as its second argument here, while the generated
        // servlet output in addDocumentStart passes true.
        out.println("<body" + JspState.getColorAsBodyTag(getBkColor(), false) + '>');
        out.println(""); // add an empty line

        // create a form only if the post method is wanted
        if (this.postMethod) {
          assertForm(out);
        }

        // create a servlet tag only if the user requested it
        if (wantsServletTag()) {
          assertSSI(out);
        }

        if (this.wantsARef()) {
          assertARef(out);
        }
        out.println("</body>");
        out.println("</html>");
        // Closing the writer flushes the buffered page into the node's output stream; without it
        // the text would stay in the PrintWriter's buffer.
        out.close();
        return true;
      }
      // Reached only when the .shtml directory could not be created.
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    StringResources.getString(
          20),
                                    StringResources.getString(
          33) +
                                    shtmlFile.
                                    getName(), JOptionPane.OK_OPTION, null);
    }
    else {
      //FATAL ERROR (COULD NOT MAKE .SHTML NODE)
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    StringResources.getString(
          20),
                                    shtmlFile.getName() +
                                    StringResources.getString(
          34), JOptionPane.OK_OPTION, null);
    }
    return false;
  }

  /**
   * Builds the path with the platform separator, e.g. base "C:\src", package "a.b", class "Foo" gives
   * C:\src\a\b\Foo.shtml; only the part after the last '.' of className is used.
   */
  public String getSHTMLFileName() {
    StringBuffer sb = new StringBuffer();
    sb.append(basePath);
    if (packageName.length() == 0) {
      sb.append(File.separator);
    }
    else {
      sb.append(File.separator);
      sb.append(packageName.replace('.', File.separatorChar) + File.separator);
    }
    sb.append(className.substring(className.lastIndexOf('.') + 1) + ".shtml");
    return sb.toString();
  }

  /**
   * Gives the class a getServletInfo method that returns info as an encoded string literal. When
   * assertMethod yields no method, an already declared getServletInfo is looked up instead. Each
   * of its statements whose text starts with return is removed, and a fresh return of the new text
   * is appended.
   */
  public JotMethodSource assertGetInfoMethod(boolean shouldHave, int mods,
                                             String info, String docText) {

    JotMethodSource m = assertMethod(shouldHave, "String", "getServletInfo",
                                     "", mods, docText);
    if (m != null) {
      m.getCodeBlock().addStatement(null, false, "return " +
                                    WizardStringFormatter.encode(info));
    }
    else {
      m = getDeclaredMethod("getServletInfo", "");
      if (m != null) {
        JotCodeBlock block = m.getCodeBlock();
        JotStatement[] statements = block.getStatements();
        JotStatement stmt;
        for (int i = 0; i < statements.length; i++) {
          stmt = statements[i];
          if (stmt.getText().startsWith("return")) {
            block.removeStatement(stmt);
          }
        }
        block.addStatement(null, false, "return " +
                           WizardStringFormatter.encode(info));
      }
    }
    return m;
  }

  /**
   * Adds a getParameter(String key, String def) helper with modifier value 1. Its generated body
   * uses System.getProperty when isStandalone is true in the generated class. Otherwise it uses
   * the servlet parameter, and falls back to def when that is null.
   */
  public void assertGetParameter(boolean shouldHave, int mods, String docText) {
    JotMethodSource m = assertMethod(shouldHave, "String", "getParameter",
                                     "String key,String def",
                                     1, docText);
    if (m != null) {
      JotCodeBlock block = m.getCodeBlock();
      block.addStatement(null, false,
                         "return isStandalone ? System.getProperty(key, def) :\n" +
                         JotCodeGen.getIndent(block.getIndentLevel()) +
                         "(getParameter(key) != null ? getParameter(key) : def)");
    }
  }

  /**
   * Adds doDelete(HttpServletRequest, HttpServletResponse) declaring ServletException and
   * IOException. Its body holds only the parameter reading code from addParameterDeclarations and
   * writes no response output.
   */
  public void assertDoDelete(boolean shouldHave, String docText) {

    JotMethodSource m = assertMethod(shouldHave, "void", "doDelete", "",
                                     1, docText);
    if (m != null) {
      m.addParameter(null, false, "HttpServletRequest",
                     "request");
      m.addParameter(null, false, "HttpServletResponse", "response");
      m.addThrowSpecifier(null, false, "ServletException");
      m.addThrowSpecifier(null, false, "IOException");

      addParameterDeclarations(m.getCodeBlock());

    }
  }

  /**
   * Same shape as assertDoDelete, named doPut: signature, throws clauses and parameter reading
   * only.
   */
  public void assertDoPut(boolean shouldHave, String docText) {

    JotMethodSource m = assertMethod(shouldHave, "void", "doPut", "",
                                     1, docText);
    if (m != null) {
      m.addParameter(null, false, "HttpServletRequest",
                     "request");
      m.addParameter(null, false, "HttpServletResponse", "response");
      m.addThrowSpecifier(null, false, "ServletException");
      m.addThrowSpecifier(null, false, "IOException");

      addParameterDeclarations(m.getCodeBlock());

    }
  }

  /**
   * Builds doGet in a fixed order: read the parameters, set the content type from the generated
   * CONTENT_TYPE constant, declare a PrintWriter named out from response.getWriter(), then write
   * the body. setContentType comes before getWriter because the servlet API applies the charset
   * only to a writer obtained afterwards. Every later out.println refers to the out declared here.
   */
  public void assertDoGet(boolean shouldHave, String docText) {

    JotMethodSource m = assertMethod(shouldHave, "void", "doGet", "",
                                     1, docText);
    if (m != null) {
      m.addParameter(null, false, "HttpServletRequest",
                     "request");
      m.addParameter(null, false, "HttpServletResponse", "response");
      m.addThrowSpecifier(null, false, "ServletException");
      m.addThrowSpecifier(null, false, "IOException");

      JotCodeBlock block = m.getCodeBlock();

      addParameterDeclarations(block);

      block.addMethodCall(null, false,
                          "response.setContentType",
                          "CONTENT_TYPE");

      JotVariableDeclaration v = block.addVariableDeclaration(null, false,
          "PrintWriter", "out");
      v.setInitializer("response.getWriter()");

      String docMsg = StringResources.getString(
              47);

      // In the include case the output is a bare green-font message with no html or body, since
      // the .shtml page written by assertHTML already supplies them.
      if (this.wantsSsiServlet()) {
        block.addMethodCall(null, false, "out.println",
                            "\"<font color=\\\"green\\\">\"");
        block.addMethodCall(null, false, "out.println",
                            "\"" + docMsg + "\"");
        block.addMethodCall(null, false, "out.println",
                            "\"</font>\"");
      }
      else {

        this.addDocumentStart(block);

        // Plain XML has no markup to print, so a resource comment is placed where content belongs.
        // Every other type prints the resource message between the document start and end.
        if (contentType.equals(xmlType)) {
          block.addComment(null, false, 1, StringResources.getString(
              59));
        }
        else {
          block.addMethodCall(null, false, "out.println",
                              "\"" + docMsg + "\"");
        }

        addDocumentEnd(block);
      }
    }
  }

  /**
   * Builds doPost like the full-document branch of assertDoGet, with no include variant, using its
   * own resource message and XML comment.
   */
  public void assertDoPost(boolean shouldHave, String docText) {

    JotMethodSource m = assertMethod(shouldHave, "void", "doPost", "",
                                     1, docText);
    if (m != null) {
      m.addParameter(null, false, "HttpServletRequest",
                     "request");
      m.addParameter(null, false, "HttpServletResponse", "response");
      m.addThrowSpecifier(null, false, "ServletException");
      m.addThrowSpecifier(null, false, "IOException");

      JotCodeBlock block = m.getCodeBlock();

      addParameterDeclarations(block);

      block.addMethodCall(null, false,
                          "response.setContentType",
                          "CONTENT_TYPE");

      JotVariableDeclaration v = block.addVariableDeclaration(null, false,
          "PrintWriter", "out");
      v.setInitializer("response.getWriter()");

      this.addDocumentStart(block);

      if (contentType.equals(xmlType)) {
        block.addComment(null, false, 1, StringResources.getString(
            60));
      }
      else {
        String docMsg = StringResources.getString(
            48);
        block.addMethodCall(null, false, "out.println",
                            "\"" + docMsg + "\"");
      }

      this.addDocumentEnd(block);

    }
  }

  /**
   * Adds destroy() with the given doc text and no body code of its own.
   */
  public void assertDestroy(boolean shouldHave, String docText) {
    assertMethod(shouldHave, "void", "destroy", "",
                 1, docText);
  }

  /**
   * Adds init(ServletConfig config) throwing ServletException, whose first statement calls
   * super.init(config). addInitCode then appends any further statements.
   */
  public void assertInit(boolean shouldHave, String docText) {

    JotMethodSource m = assertMethod(shouldHave, "void", "init", "", 1,
                                     docText);
    if (m != null) {
      m.addParameter(null, false, "ServletConfig", "config");
      m.addThrowSpecifier(null, false, "ServletException");
      JotCodeBlock block = m.getCodeBlock();

      block.addMethodCall(null, false, "super.init", "config");

      addInitCode(block);
    }
  }

  /**
   * Adds the CONTENT_TYPE field and, for XML-like types, DOC_TYPE, both with modifier value 26,
   * the sum of Modifier.PRIVATE (2), STATIC (8) and FINAL (16). CONTENT_TYPE is text/vnd.wap.wml
   * for WML, text/xml for XML, and CharsetUtil's quoted text/html for HTML and XHTML.
   */
  public void assertContentTypeConstants(boolean shouldHave) {
    JotVariableDeclaration v = assertField(shouldHave, "String", "CONTENT_TYPE",
                                           26);
    if (v != null) {
      String initializer;
      if (contentType.equals(wmlType)) {
        initializer = "\"text/vnd.wap.wml\"";
      }
      else if (contentType.equals(xmlType)) {
        initializer = "\"text/xml\"";
      }
      else {
        initializer = CharsetUtil.quotedContentType("text/html");
      }
      v.setInitializer(initializer);
    }
    // DOC_TYPE gets an initializer only for WML and XHTML and none for XML, so for XML
    // addDocumentStart wraps its print in a DOC_TYPE != null check.
    if (wantsXml()) {
      v = assertField(shouldHave, "String", "DOC_TYPE",
                      26);
      if (v != null) {
        // The DTD language is fixed to EN here, unlike the user.language used by assertHTML and
        // addDocumentStart.
        String locale = "EN";
        String initializer;
        if (contentType.equals(wmlType)) {
          // Each triple-escaped quote becomes an escaped quote inside the generated string
          // literal, and the value is emitted as two literals joined by a plus sign across two
          // lines.
          initializer = "\"<!DOCTYPE wml PUBLIC \\\"-//WAPFORUM//DTD WML 1.2//" +
                        locale +
                        "\\\"\\n\" + \n" +
                        "      \"  \\\"http://www.wapforum.org/DTD/wml12.dtd\\\">\"";
          v.setInitializer(initializer);
        }
        else if (contentType.equals(xhtmlType)) {
          initializer = "\"<!DOCTYPE html PUBLIC \\\"-//W3C//DTD XHTML 1.0 Strict//" +
                        locale + "\\\"\\n\" + \n" +
                        "      \"  \\\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\\\">\"";
          v.setInitializer(initializer);
        }
        // no generic initializer - users must fill one in!!!
      }
    }

  }

  /**
   * Closes what addDocumentStart opened: body and html for HTML and XHTML, card and wml for WML,
   * and nothing for plain XML.
   */
  public void addDocumentEnd (JotCodeBlock block) {
    if (wantsHtml()) {
      block.addMethodCall (null, false, "out.println", "\"</body></html>\"");
    }
    else if (contentType.equals(wmlType)) {
      block.addMethodCall (null, false, "out.println", "\"</card></wml>\"");
    }
  }

  /**
   * Emits the opening markup into the generated method. Every XML-like type prints an XML
   * declaration, then DOC_TYPE, with a null check only for XML. HTML types then open html, a head
   * titled with the class name and body. WML opens wml and card.
   */
  public void addDocumentStart (JotCodeBlock block) {
    if (wantsXml()) {
      block.addMethodCall (null, false, "out.println", "\"<?xml version=\\\"1.0\\\"?>\"");
      if (contentType.equals(xmlType)) {
        block.addIfStatement (null, false, "DOC_TYPE != null")
            .getCodeBlock().addMethodCall (null, false, "out.println", "DOC_TYPE");
      }
      else {
        block.addMethodCall (null, false, "out.println", "DOC_TYPE");
      }
    }

    if (wantsHtml()) {
      if (contentType.equals(xhtmlType)) {
        // The language comes from the machine running the wizard and is fixed into the generated
        // literal, so en gives xml:lang and lang both equal to en.
        String lang = System.getProperty("user.language", "en");
        block.addMethodCall(null, false, "out.println",
                            "\"<html xmlns=\\\"http://www.w3.org/1999/xhtml\\\" xml:lang=\\\"" +
                            lang + "\\\" lang=\\\"" + lang + "\\\">\"");
      }
      else {
        block.addMethodCall (null, false, "out.println", "\"<html>\"");
      }
      block.addMethodCall (null, false, "out.println", "\"<head><title>" +
                           className + "</title></head>\"");
      block.addMethodCall (null, false, "out.println", '\"' + "<body" +
          JspState.getColorAsBodyTag(getBkColor(), true) + '>' + '\"');
    }
    else if (contentType.equals(wmlType)) {
      block.addMethodCall(null, false, "out.println", "\"<wml>\"");
      block.addMethodCall (null, false, "out.println", "\"<card>\"");
    }
  }

  private void addClassToPath(String className) {
    jbProject.getPaths().putClassOnFullPath(className);
  }

  /**
   * Generates the servlet. It resolves the .java node for getServletName, parents it under the
   * package's suggested node and loads its buffer, ignoring an IOException. It then gets the Jot
   * source file, clears it and populates the class. On success it commits, marks the node
   * persistent and runnable, and adds the Servlet library. It then may write the .shtml page,
   * stores package and content type in the project, sets newUrl and activates the node. Each
   * failure shows a dialog and returns false.
   */
  public boolean assert_() throws Exception {
    int i = 0;
    File nodeFile = null;
    Object oldNode = null;
    String servletName = getServletName();
    File servletFile = new File(servletName);
    Url myUrl = new Url(servletFile);
    JavaFileNode fileNode = (JavaFileNode)project.getNode(myUrl);
    fileNode.setParent(ProjectUtil.getSuggestedParent(project, packageName));
    try {
      fileNode.getBuffer();
    }
    catch (IOException ex) {}
    JotSourceFile sourceFile = jbProject.getJotPackages().getSourceFile(myUrl);
    if (sourceFile == null) {
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    StringResources.getString(
          20),
                                    StringResources.getString(
          11),
                                    JOptionPane.OK_OPTION, null);
      // Detaches the node that was parented above before giving up.
      fileNode.setParent(null);
      return false;
    }
    boolean makeFile = true;
    // From here on, generation works on the source file returned by SourceFileUtil.clearOut rather
    // than the one fetched above.
    sourceFile = SourceFileUtil.clearOut(sourceFile);
    if (fileNode != null) {
      if (sourceFile != null) {

        // Records whether the source file already reports a class of this name; populateClass
        // skips the imports when it does.
        boolean visible = sourceFile.getClass(this.className) != null;

        if (visible && makeFile == false) {
          JOptionPane.showMessageDialog(host.getDialogParent(),
                                        StringResources.getString(
              20),
                                        servletFile.getName() +
                                        StringResources.getString(
              37),
                                        JOptionPane.OK_OPTION, null);
        }
        else if (populateClass(sourceFile, visible)) {
          // The servlet's directory must exist or be creatable; otherwise nothing is committed and
          // a dialog names the file.
          if (verifyFilePath(servletFile)) {
            // commitAndRelease, inherited from the asserter, runs before the node is made
            // persistent and the run configuration is set.
            commitAndRelease();
            fileNode.makePersistant();
            // Marks the file as a servlet to run and debug, storing the boolean as the string
            // true.
            ServletRunConfig.CONTEXT_RUNDEBUG.setValue(fileNode, "" + true);
            ProjectUtil.addLibraryToProject(jbProject, "Servlet");
            addClassToPath("javax.servlet.Servlet");
            // The .shtml page is written only after the servlet itself succeeded, and its return
            // value does not change the true result here.
            if (this.wantsSHTML() && this.wantsHtml()) {
              this.assertHTML();
            }
            // Save the package name
            project.setProperty("DefaultPackage", packageName);
            project.setProperty(contentTypeKey, contentType);
            newUrl = myUrl;
            host.getBrowser().setActiveNode(fileNode, true);
            return true;
          }
          else { //ERROR CREATING DIRS
            JOptionPane.showMessageDialog(host.getDialogParent(),
                                          StringResources.getString(
                20),
                                          StringResources.getString(
                33) + servletFile.getName(),
                                          JOptionPane.OK_OPTION, null);
          }
        }
        else { //ERROR POPULATING THE CLASS
          JOptionPane.showMessageDialog(host.getDialogParent(),
                                        StringResources.getString(
              20),
                                        servletFile.getName() +
                                        StringResources.getString(
              32), JOptionPane.OK_OPTION,
                                        null);
        }
      }
      else { //ERROR CREATING SOURCEFILE
        JOptionPane.showMessageDialog(host.getDialogParent(),
                                      StringResources.getString(
            20),
                                      servletFile.getName() +
                                      StringResources.getString(
            35), JOptionPane.OK_OPTION,
                                      null);
      }
    }
    else { //ERROR CREATING FILENODE
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    StringResources.getString(
          20),
                                    servletFile.getName() +
                                    StringResources.getString(
          36), JOptionPane.OK_OPTION,
                                    null);
    }
    return false;
  }

  /**
   * Builds the .java path: the base path, plus the package as subdirectories when it is non-empty,
   * so base C:\src and package a.b give C:\src\a\b. ClassNameUtil.getFile combines that with the
   * class name and the .java extension.
   */
  public String getServletName() {
    String nameToUse = ClassNameUtil.getClassName(className);
    String base = basePath;
    if (packageName.length() > 0) {
      base = basePath + File.separator + packageName.replace('.', File.
          separatorChar);
    }
    return ClassNameUtil.getFile(base, nameToUse, ".java");
  }

  /**
   * Returns true when the parent directory of f already exists or mkdirs creates it. A failed
   * mkdirs gives false, which callers turn into an error dialog.
   */
  public boolean verifyFilePath(File f) {
    File parentDir = new File(f.getParent());
    return (parentDir == null || parentDir.exists() != false || parentDir.mkdirs());
  }

  /**
   * For each usable row, declares a local variable of column 1's type, with hex int becoming int,
   * named by column 3 and initialised from column 4. It then adds a try/catch that overwrites the
   * variable from request.getParameter(column 0) and prints the stack trace on failure. Types
   * other than those handled below get only the declaration.
   */
  void addParameterDeclarations(JotCodeBlock block) {
    if (this.parameters != null && this.parameters.length > 0) {
      for (int row = 0; row < this.parameters.length; row++) {
        if ( (this.parameters[row][0] != null &&
              this.parameters[row][0].trim().length() > 0) &&
            (this.parameters[row][1] != null &&
             this.parameters[row][1].trim().length() > 0) &&
            (this.parameters[row][3] != null &&
             this.parameters[row][3].trim().length() > 0)) {
          String type = this.parameters[row][1];
          String name = this.parameters[row][3];
          JotVariableDeclaration v = block.addVariableDeclaration(null, false,
              (type.equals("hex int") ? "int" : type), name);
          String comment = this.parameters[row][2];
          // Column 2 doubles as the variable's comment and is attached to the declaration only
          // when non-empty.
          if (comment != null && comment.length() > 0) {
            block.addComment(v, true, 1, this.parameters[row][2]);
          }
          // Column 4 is rewritten in place below for blank or quoted defaults, so a second
          // generation pass sees the adjusted default (e.g. an empty int default becomes "0" after
          // the first pass); the hex radix prefix is applied to a local copy only.
          if (type.equals("String")) {
            // A default already wrapped in double quotes is stripped to its inner text before
            // WizardStringFormatter encodes it, so the generated literal is not quoted twice.
            if (this.parameters[row][4].startsWith("\"") &&
                this.parameters[row][4].endsWith("\"")) {
              this.parameters[row][4] = this.parameters[row][4].substring(1,
                  this.parameters[row][4].length() - 1);
            }
            v.setInitializer(WizardStringFormatter.encode(
                this.parameters[row][4]));
            // A request without the parameter makes getParameter return null, which replaces the
            // default instead of throwing.
            JotTry trycatch = block.addTryStatement(null, false,
                "Exception", "e");
            trycatch.getCodeBlock().addStatement(null, false,
                this.parameters[row][3] +
                " = " + "request.getParameter(" +
                WizardStringFormatter.encode(this.parameters[row][0]) + ");");
            trycatch.getCatches()[0].getCodeBlock().addStatement(null,
                false, "e.printStackTrace()");
          }
          else if (type.equals("int") || type.equals("hex int")) {
            String initializer = this.parameters[row][4];
            if (this.parameters[row][4].length() == 0) {
              this.parameters[row][4] = "0";
              initializer = "0";
            }
            else if (type.equals("hex int")) {
              if (this.parameters[row][4].charAt(0) == '-') {
                initializer = "-0x" +
                              this.parameters[row][4].substring(1);
              }
              else {
                initializer = "0x" + this.parameters[row][4];
              }
            }
            v.setInitializer(initializer);
            JotTry trycatch = block.addTryStatement(null, false,
                "Exception", "e");
            // hex int parses the request value with radix 16, so 1a sets the variable to 26; plain
            // int parses in base 10. A missing parameter makes Integer.parseInt throw
            // NumberFormatException, so the default stands.
            trycatch.getCodeBlock().addStatement(null, false,
                this.parameters[row][3] +
                " = " + "Integer.parseInt(" + "request.getParameter(" +
                WizardStringFormatter.encode(this.parameters[row][0]) +
                (type.equals("hex int") ? "),16);" : "));"));
            trycatch.getCatches()[0].getCodeBlock().addStatement(null,
                false, "e.printStackTrace()");
          }
          else if (type.equals("boolean")) {
            // An empty boolean default becomes false; any other text is emitted verbatim as the
            // initializer.
            if (this.parameters[row][4].length() == 0) {
              this.parameters[row][4] = "false";
            }
            v.setInitializer(this.parameters[row][4]);
            JotTry trycatch = block.addTryStatement(null, false,
                "Exception", "e");
            // Boolean.valueOf does not throw for a missing parameter: null or any text other than
            // true, ignoring case, yields false, so an absent parameter replaces the default with
            // false.
            trycatch.getCodeBlock().addStatement(null, false,
                this.parameters[row][3] +
                " = " + "Boolean.valueOf(" + "request.getParameter(" +
                WizardStringFormatter.encode(this.parameters[row][0]) +
                ")).booleanValue();");
            trycatch.getCatches()[0].getCodeBlock().addStatement(null,
                false, "e.printStackTrace()");
          }
          else if (type.equals("short")) {
            if (this.parameters[row][4].length() == 0) {
              this.parameters[row][4] = "0";
            }
            v.setInitializer(this.parameters[row][4]);
            JotTry trycatch = block.addTryStatement(null, false,
                "Exception", "e");
            // The value is parsed as an int and then cast, so an out-of-range value such as 70000
            // wraps to 4464 instead of throwing.
            trycatch.getCodeBlock().addStatement(null, false,
                this.parameters[row][3] +
                " = " + "(short) Integer.parseInt(" +
                "request.getParameter(" +
                WizardStringFormatter.encode(this.parameters[row][0]) + "));");
            trycatch.getCatches()[0].getCodeBlock().addStatement(null,
                false, "e.printStackTrace()");
          }
          else if (type.equals("long")) {
            if (this.parameters[row][4].length() == 0) {
              this.parameters[row][4] = "0";
            }
            v.setInitializer(this.parameters[row][4]);
            JotTry trycatch = block.addTryStatement(null, false,
                "Exception", "e");
            // Long.parseLong of a missing parameter throws NumberFormatException, which the
            // generated catch handles, so the default stands.
            trycatch.getCodeBlock().addStatement(null, false,
                this.parameters[row][3] +
                " = " + "Long.parseLong(" + "request.getParameter(" +
                WizardStringFormatter.encode(this.parameters[row][0]) + "));");
            trycatch.getCatches()[0].getCodeBlock().addStatement(null,
                false, "e.printStackTrace()");
          }
          else if (type.equals("float")) {
            if (this.parameters[row][4].length() == 0) {
              this.parameters[row][4] = "0";
            }
            v.setInitializer(this.parameters[row][4]);
            JotTry trycatch = block.addTryStatement(null, false,
                "Exception", "e");
            // Float.valueOf accepts forms such as 1.5 or 2e3. A null parameter throws
            // NullPointerException, which the generated catch of Exception also handles, keeping
            // the default.
            trycatch.getCodeBlock().addStatement(null, false,
                this.parameters[row][3] +
                " = " + "Float.valueOf(" + "request.getParameter(" +
                WizardStringFormatter.encode(this.parameters[row][0]) +
                ")).floatValue();");
            trycatch.getCatches()[0].getCodeBlock().addStatement(null,
                false, "e.printStackTrace()");
          }
          else if (type.equals("double")) {
            if (this.parameters[row][4].length() == 0) {
              this.parameters[row][4] = "0";
            }
            v.setInitializer(this.parameters[row][4]);
            JotTry trycatch = block.addTryStatement(null, false,
                "Exception", "e");
            trycatch.getCodeBlock().addStatement(null, false,
                this.parameters[row][3] +
                " = " + "Double.valueOf(" + "request.getParameter(" +
                WizardStringFormatter.encode(this.parameters[row][0]) +
                ")).doubleValue();");
            trycatch.getCatches()[0].getCodeBlock().addStatement(null,
                false, "e.printStackTrace()");
          }
        }
      }
    }
  }

  /**
   * Hook for extra statements at the end of the generated init method. It adds nothing here and is
   * package-private, so a subclass in this package can override it.
   */
  void addInitCode(JotCodeBlock block) {
  }

  /**
   * Fills the cleared source file: package, imports, then the class. The inherited assert calls
   * run only after setSource binds the new class. The order is modifiers, HttpServlet superclass,
   * optional SingleThreadModel, constants, init, each requested request method, destroy, then
   * header comments if requested. Returns false only when the class could not be added.
   */
  private boolean populateClass(JotSourceFile jot, boolean visible) throws
      Exception {
    String nameToUse = ClassNameUtil.getClassName(className);
    if (packageName != null && packageName.length() > 0) {
      jot.setPackage(packageName);
    }
    if (!visible) {
      jot.addImport("javax.servlet.*");
      jot.addImport("javax.servlet.http.*");
      jot.addImport("java.io.*");
      jot.addImport("java.util.*");
    }
    // The class name is reduced by ClassNameUtil.getClassName, the same reduction getServletName
    // uses for the .java file name.
    JotClassSource sourceClass = jot.addClass(null, false, nameToUse, false);
    if (sourceClass != null) {
      setSource(jbProject.getJotPackages(), sourceClass);
      assertModifiers(Modifier.PUBLIC);
      assertSuperclass("HttpServlet");
      if (threadInterface) {
        addInterface("SingleThreadModel");
      }
      // The constants are added before the methods whose generated bodies refer to CONTENT_TYPE
      // and DOC_TYPE.
      assertContentTypeConstants(true);
      assertInit(true, StringResources.getString(
          9));
      if (getMethod == true) {
        assertDoGet(true, StringResources.getString(
            6));
      }
      if (postMethod == true) {
        assertDoPost(true, StringResources.getString(
            7));
      }
      if (putMethod == true) {
        assertDoPut(true, StringResources.getString(
            8));
      }
      if (deleteMethod == true) {
        assertDoDelete(true, StringResources.getString(
            5));
      }
      assertDestroy(true, StringResources.getString(
          4));
      if (hasHeader) {
        ProjectUtil.generateHeaderComments(project, jot);
      }
      return true;
    }
    return false;
  }

  /**
   * Seeds defaults: GET and POST are on, and package and base path come from ProjectUtil. The
   * content type is the one stored in the project, HTML if none is stored, and the parameter table
   * starts with zero rows.
   */
  public ServletState(Project project, WizardHost host) {
    super(null, null);
    this.host = host;
    if (project instanceof JBProject) {
      jbProject = (JBProject) project;
    }
    this.project = project;
    postMethod = true;
    getMethod = true;
    dirName = ProjectUtil.getProjectDirName(project);
    packageName = ProjectUtil.getPackageName(project);
    basePath = ProjectUtil.getBasePath(project, packageName);
    int i = 1;
    String name = basePath +
        (packageName.length() == 0
         ? File.separator
         : File.separator + packageName.replace('.', File.separatorChar) +
         File.separator);
    String baseName = "";
    File trialFile = null;
    // pick the first ServletN name not yet used in the project or on disk
    while (i < 1000 && (trialFile == null || (project.findNode(new Url(trialFile)) != null) || trialFile.exists())) {
      baseName = "Servlet" + i++;
      trialFile = new File(name + baseName + ".java");
    }
    className = baseName;
    hasHeader = false;
    hasStdMethods = false;
    parameters = new String[0][4];
    initialized = false;
    contentType = project.getProperty(contentTypeKey, htmlType);
  }
}
