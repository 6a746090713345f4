/*
 * Holds the settings an applet wizard collects and turns them into a generated applet source file
 * plus an optional HTML page that launches it. The constructor seeds defaults from the project and
 * the message catalog, and wizard pages adjust them through the getters and setters.
 * assertJavaFile drives the work: it finds the Java file node, calls generateClass to build the
 * class through the inherited JotClassAsserter helpers and the assert methods here, then commits,
 * writes the HTML through assertHTML and records run settings on the project. The parameters table
 * feeds the fields, init, getParameterInfo and HTML steps, and init generation rewrites some of
 * its cells before the HTML page reads them.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotCommentable;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.runtime.AppletRunner;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.WizardStringFormatter;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.util.CharsetName;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Wizard state and code generator in one object; generation relies on the inherited asserter,
 * which must be bound to the new class with setSource before the inherited assert calls add
 * members.
 */
public class AppletState
    extends JotClassAsserter
    implements HtmlProperties
{
    /**
     * Static and global, so the choice of writing the HTML page to the output folder is shared by
     * every AppletState rather than held per instance; its default is true.
     */
    public static final GlobalBooleanProperty USE_OUTPUT_DIR = new GlobalBooleanProperty("wizards.applet", "useOutputDir", true);

    /**
     * Selects JApplet, JFrame and javax.swing imports when true, or Applet, Frame and AWT
     * window-closing code when false.
     */
    private boolean usesSwing = true;
    /**
     * Set only when the project passed to the constructor is a JBProject; generateClass returns
     * false while this stays null.
     */
    private JBProject jbProject;
    /**
     * Set to the Java file's Url only after assertJavaFile fully succeeds.
     */
    private Url outputUrl;
    private Url javaFileUrl;
    private WizardHost host;

    /**
     * Source root that the Java file path, and the HTML path when the output folder is not used,
     * are built under.
     */
    private String basePath;
    private String packageName;

    private String pageTitle;
    private String appletName;
    private String codebase;
    private String align;
    private int height;
    private int width;
    private int hSpace;
    private int vSpace;
    /**
     * Forced to true by setClassName; in this class it is only stored and returned.
     */
    private boolean needsHtmlOverwriteCheck;
    private boolean hasHtmlPage = true;
    private boolean hasMain;
    /**
     * Each row holds five strings: index 0 is the applet parameter name, 1 its type, 2 the default
     * listed by getParameterInfo, 3 the field name, and 4 the value used as the getParameter
     * fallback and the PARAM value; a row counts only when 0, 1 and 3 are non-blank.
     */
    private String[][] parameters; // user entered parameters as strings.

    private boolean hasStdMethods;
    private boolean hasHeader;
    private String className;
    /**
     * The project nodes are looked up in and created under; jbProject is the same object when it
     * is a JBProject.
     */
    private Project project;

    public boolean getUsesSwing() {
        return usesSwing;
    }

    public void setUsesSwing(boolean usesSwing) {
        this.usesSwing = usesSwing;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getAppletName() {
        return appletName;
    }

    public void setAppletName(String appletName) {
        this.appletName = appletName;
    }

    public String getCodebase() {
        return codebase;
    }

    public void setCodebase(String codebase) {
        this.codebase = codebase;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHSpace() {
        return hSpace;
    }

    public void setHSpace(int hSpace) {
        this.hSpace = hSpace;
    }

    public int getVSpace() {
        return vSpace;
    }

    public void setVSpace(int vSpace) {
        this.vSpace = vSpace;
    }

    public boolean getNeedsHtmlOverwriteCheck() {
        return needsHtmlOverwriteCheck;
    }

    public void setNeedsHtmlOverwriteCheck(boolean needsHtmlOverwriteCheck){
        this.needsHtmlOverwriteCheck = needsHtmlOverwriteCheck;

    }

    /**
     * Reads the shared global property rather than a field, so a change made through any instance
     * is seen by all.
     */
    public boolean getUseOutputDir() {
        return USE_OUTPUT_DIR.getBoolean();
    }

    public void setUseOutputDir(boolean useOutputDir) {
        USE_OUTPUT_DIR.setBoolean(useOutputDir);
    }

    public boolean getHasHtmlPage() {
        return hasHtmlPage;
    }

    public void setHasHtmlPage(boolean hasHtmlPage) {
        this.hasHtmlPage = hasHtmlPage;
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

    public boolean getHasMain() {
        return hasMain;
    }

    public void setHasMain(boolean hasMain) {
        this.hasMain = hasMain;
    }

    public boolean getHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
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

    /**
     * Any change of class name marks the HTML page as needing an overwrite check, since the page
     * file name follows the class name.
     */
    public void setClassName(String className) {
        this.className = className;
        this.needsHtmlOverwriteCheck = true;
    }

    /**
     * Generates the html page for the generated applet if needed.  The path to the
     * HTML page depends on the setting of USE_OUTPUT_DIR.
     */
    public boolean assertHTML(boolean shouldAssert) throws Exception {
        // Skipping the page counts as success, so assertJavaFile can pass hasHtmlPage straight
        // through.
        if(!shouldAssert)
            return true;
        String htmlPath = getHtmlPath();

        File plainHtmlFile = new File(htmlPath);
        Url htmlUrl = new Url(plainHtmlFile);

        // Reuses an HTML node already in the project for this path; otherwise a fresh html node is
        // created and its buffer touched before it is parented and written.
        HTMLFileNode htmlFileNode = (HTMLFileNode) project.findNode(htmlUrl);
        if (htmlFileNode == null) {
            htmlFileNode = (HTMLFileNode) project.createFileNode("html");
            htmlFileNode.getBuffer();
        }
        htmlFileNode.setParent(project);

        if (htmlFileNode != null) {
            // write the html stub for the applet
            if (verifyFilePath(plainHtmlFile)) {
                PrintWriter writer = new PrintWriter(htmlFileNode.getOutputStream());
                writer.println("<HTML>");
                writer.println("<HEAD>");
                // Turns the JVM default file.encoding into an IANA charset name for the META tag;
                // when no name is known the tag is left out and the page has no declared charset.
                String encoding = CharsetName.javaToIANA(System.getProperty("file.encoding"));
                // encoding could be null, if the name is not recognized
                if (encoding != null) {
                    writer.println(MessageFormat.format("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset={0}\">",
                                                        new String[] {encoding}));
                }
                writer.println("<TITLE>");
                writer.println(pageTitle);
                writer.println("</TITLE>");
                writer.println("</HEAD>");
                writer.println("<BODY>");

                // Visible line in the page body: the package-qualified class name followed by
                // catalog text, with no leading dot when the package is empty.
                writer.println((packageName.length() == 0 ? "" : packageName + ".")
                               + className + " " + MessageCatalog.getString(75) + "<BR>");

                //Applet
                writer.println("<APPLET");
                writer.println("  CODEBASE = " + WizardStringFormatter.encode(codebase));
                // CODE names the class file with its package prefix, for example package a.b and
                // class Applet1 give a.b.Applet1.class.
                String code;
                if (packageName != null && packageName.length() > 0)
                    code = packageName + "." + className + ".class";
                else
                    code = className + ".class";
                writer.println("  CODE     = " + WizardStringFormatter.encode(code));
                writer.println("  NAME     = " + WizardStringFormatter.encode(appletName));
                // Numeric attributes are written raw; string attributes above go through
                // WizardStringFormatter.encode.
                writer.println("  WIDTH    = " + width);
                writer.println("  HEIGHT   = " + height);
                writer.println("  HSPACE   = " + hSpace);
                writer.println("  VSPACE   = " + vSpace);
                writer.println("  ALIGN    = " + align);
                writer.println(">");
                // Only rows that pass the same non-blank test used for fields and init become
                // PARAM tags, so skipped rows never appear in the page.
                if (parameters != null && parameters.length > 0) {
                    //Parameters
                    for (int i = 0; i < parameters.length; i++) {
                        if (parameters[i][0] != null && parameters[i][0].trim().length() > 0 &&
                            parameters[i][1] != null && parameters[i][1].trim().length() > 0 &&
                            parameters[i][3] != null && parameters[i][3].trim().length() > 0) {
                            writer.println("<PARAM NAME = " +
                                           WizardStringFormatter.encode(parameters[i][0]) +
                                           " VALUE = " + WizardStringFormatter.encode(parameters[i][4]) + ">");
                        }
                    }
                }
                writer.println("</APPLET>");
                writer.println("</BODY>");
                writer.println("</HTML>");
                writer.close();
                // Writing to the node's output stream fills its buffer; saveAs then stores it at
                // the computed path.
                htmlFileNode.saveAs(htmlUrl);
                return true;
            }
            else {
                JOptionPane.showMessageDialog(host.getDialogParent(),
                                              MessageCatalog.getString(43) + plainHtmlFile.getName(),
                                              MessageCatalog.getString(30),
                                              JOptionPane.ERROR_MESSAGE, null);
            }
        }
        else {
            JOptionPane.showMessageDialog(host.getDialogParent(),
                                          htmlUrl.toString() +
                                          MessageCatalog.getString(44),
                                          MessageCatalog.getString(30),
                                          JOptionPane.ERROR_MESSAGE, null);
        }
        return false;
    }

    /**
     * calculates the path to the .html page to generate for the applet
     */
    String getHtmlPath() {
        // Strips the stored class name through ClassNameUtil before it is used as the file base
        // name.
        String className = ClassNameUtil.getClassName(this.className);

        String dir;
        // With the global output-folder option the page goes to the project's output path;
        // otherwise it sits beside the Java source, under basePath plus the package folders.
        if (getUseOutputDir()) {
            dir = jbProject.getPaths().getOutPath().getFileObject().getAbsolutePath();
        }
        else {
            dir = basePath;
            if (packageName.length() > 0) {
                // Turns package dots into folder separators, so basePath src with package a.b
                // becomes src/a/b on a slash-separator system.
                dir = basePath + File.separatorChar + packageName.replace('.', File.separatorChar);
            }
        }

        return ClassNameUtil.getFile(dir, className, ".html");
    }

    public void assertStandalone(boolean shouldAssert, JotSourceFile jot, String docComment) throws Exception {
        if (!shouldAssert)
            return;

        String className = ClassNameUtil.getClassName(this.className);

        // assertMethodMain yields the main method to fill, or null, in which case nothing more is
        // added.
        JotMethodSource main = assertMethodMain(shouldAssert, docComment);
        if (main != null) {

            JotCodeBlock mcb = main.getCodeBlock();

            // Generated main creates the applet and marks it standalone so the generated
            // getParameter reads system properties instead of applet parameters.
            mcb.addStatement(null, false, className + " applet = new " + className + "()");
            mcb.addStatement(null, false, "applet.isStandalone = true");
            if (usesSwing) {
                mcb.addStatement(null, false, "JFrame frame = new JFrame()");
                // The comment is emitted into the generated code because the literal 3 is passed
                // rather than the JFrame constant.
                mcb.addComment(null, false, 1, "EXIT_ON_CLOSE == 3");
                mcb.addStatement(null, false, "frame.setDefaultCloseOperation(3);");

            } else {
                // AWT branch declares the frame first and assigns it separately, so the
                // assignment's right-hand side can carry an anonymous class body.
                String frameType = "Frame";
                mcb.addVariableDeclaration(null, false, frameType, "frame");
                String newFrame = "new " + frameType + "()";
                // event adapter type 1 generates an anonymous subclass of the frame
                if (JotCodeGen.getEventAdapterType() == 1) {
                    newFrame += JotCodeGen.getContinuedBraces(mcb.getIndentLevel());
                }
                JotAssignment ass = mcb.addAssignment(null, false, "frame", newFrame);

                if (JotCodeGen.getEventAdapterType() == 1) {
                    // The anonymous body is only filled when the parsed assignment really exposes
                    // a JotClassSource; otherwise the frame stays a plain Frame.
                    JotNew nw = ass.getRHS().getNew();
                    if (nw != null) {
                        JotClass anonymous = nw.getAnonymousClass();
                        if (anonymous instanceof JotClassSource) {
                            JotClassSource jcs = (JotClassSource) anonymous;
                            // The generated processWindowEvent override exits the program when the
                            // window is closing, calling super first so normal handling still
                            // runs.
                            JotMethodSource method = jcs.addMethod(null, false, "void", "processWindowEvent");
                            method.addParameter(null, false, "WindowEvent", "e");
                            method.setModifiers(Modifier.PROTECTED);
                            JotCodeBlock methodcb = method.getCodeBlock();
                            methodcb.addStatement(null, false, "super.processWindowEvent(e)");
                            methodcb.addIfStatement(null, false, "e.getID() == WindowEvent.WINDOW_CLOSING")
                                    .getCodeBlock().addStatement(null, false, "System.exit(0)");
                            // The generated setTitle override also enables window events; main
                            // calls frame.setTitle later, which is what turns on delivery of the
                            // window events processWindowEvent handles.
                            method = jcs.addMethod(null, false, "void", "setTitle");
                            method.addParameter(null, false, "String", "title");
                            method.setModifiers(Modifier.PUBLIC | Modifier.SYNCHRONIZED);
                            methodcb = method.getCodeBlock();
                            methodcb.addStatement(null, false, "super.setTitle(title)");
                            methodcb.addStatement(null, false, "enableEvents(AWTEvent.WINDOW_EVENT_MASK)");
                        }
                    }
                }
            }
            mcb.addStatement(null, false, "frame.setTitle(\"" + MessageCatalog.getString(74) + "\")");
            // A JFrame takes children through its content pane, while an AWT Frame takes them
            // directly.
            if (usesSwing) {
                mcb.addStatement(null, false, "frame.getContentPane().add(applet, BorderLayout.CENTER)");
            }
            else {
                mcb.addStatement(null, false, "frame.add(applet, BorderLayout.CENTER)");
            }

            // Generated main calls init then start itself, standing in for the browser's applet
            // life cycle.
            mcb.addStatement(null, false, "applet.init()");
            mcb.addStatement(null, false, "applet.start()");
            // Frame height is the applet height plus 20; the 400 by 300 defaults give
            // setSize(400,320).
            mcb.addMethodCall(null, false, "frame.setSize", width + "," + (height + 20));

            // Generated code centres the frame: a 1024 by 768 screen and a 400 by 320 frame give a
            // location of (312, 224).
            mcb.addStatement(null, false, "Dimension d = Toolkit.getDefaultToolkit().getScreenSize()");
            mcb.addStatement(null, false, "frame.setLocation((d.width - frame.getSize().width) / 2, " +
                             "(d.height - frame.getSize().height) / 2)");
            mcb.addStatement(null, false, "frame.setVisible(true)");
        }
    }

    public JotMethodSource assertGetInfoMethod(boolean shouldAssert, int modifiers, String infoString, String docComment) {
        // assertMethod returns a new method to fill, or null; on null an existing declared
        // getAppletInfo is reused when there is one.
        JotMethodSource getAppletInfo = assertMethod(shouldAssert,
                                                     "String",
                                                     "getAppletInfo",
                                                     "",
                                                     modifiers, docComment);
        if (getAppletInfo != null) {
            getAppletInfo.getCodeBlock().addStatement(null, false,
                                                      "return " + WizardStringFormatter.encode(infoString));
        }
        else {
            // see if its already been implemented
            getAppletInfo = getDeclaredMethod("getAppletInfo", "");
            if (getAppletInfo != null) {
                // add the appropriate return "something" - remove any returns that are already there
                JotCodeBlock cb = getAppletInfo.getCodeBlock();
                JotStatement[] statements = cb.getStatements();
                // Every statement beginning with "return" is removed before the new one is added,
                // so the method ends with a single return of the encoded info string; the loop
                // walks an array fetched once, so removals do not disturb it.
                for (int i = 0; i < statements.length; i++) {
                    JotStatement statement = statements[i];
                    if (statement.getText().startsWith("return"))
                        cb.removeStatement(statement);
                }
                cb.addStatement(null, false,
                                "return " + WizardStringFormatter.encode(infoString));
            }
        }
        // May be null when no method was created and none was declared.
        return getAppletInfo;
    }

    public void assertGetParameter(boolean shouldAssert, int modifiers, String docComment) {
        // Parameter parser: return String.
        String code;
        // The generated helper is always created public with a String key and default, whatever
        // modifiers the caller passes.
        JotMethodSource getParameter = assertMethod(shouldAssert, "String", "getParameter", "String key,String def",
                                                    Modifier.PUBLIC, docComment);
        if (getParameter != null) {
            JotCodeBlock cb = getParameter.getCodeBlock();
            // Generated body: standalone runs read System.getProperty(key, def); in a browser the
            // applet parameter is returned, or def when it is null; the second line is indented
            // one continuation step past the block.
            code = "return isStandalone ? System.getProperty(key, def) :\n" +
                   JotCodeGen.getIndent(JotCodeGen.addContinuedOffset(cb.getIndentLevel())) +
                   "(getParameter(key) != null ? getParameter(key) : def)";

            cb.addStatement(null, false, code);
        }
    }

    public void assertGetParameterInfo(boolean shouldAssert, int modifiers, String docComment) {
        JotMethodSource getParameterInfo = assertMethod(shouldAssert,
                                                        "String[][]",
                                                        "getParameterInfo",
                                                        "",
                                                        Modifier.PUBLIC, docComment);
        if (getParameterInfo != null) {
            String code;
            JotCodeBlock cb = getParameterInfo.getCodeBlock();
            // Row indent adds both the continuation and continued-brace offsets to the block's
            // indent, so rows sit one level inside the array's braces.
            String ind = JotCodeGen.getIndent(JotCodeGen.addContinuedOffset(JotCodeGen.addContinuedBraceOffset(cb.getIndentLevel())));

            if (parameters != null && parameters.length > 0) {
                String pinfoArray = "";
                // Builds one array row per qualifying parameter from name, type and default, each
                // row ending with a comma and newline; the default cell becomes an empty string
                // when blank.
                for (int i = 0; i < parameters.length; i++) {
                    if (parameters[i][0] != null && parameters[i][0].trim().length() > 0 &&
                        parameters[i][1] != null && parameters[i][1].trim().length() > 0 &&
                        parameters[i][3] != null && parameters[i][3].trim().length() > 0) {
                        String defaultValue = "";
                        if (parameters[i][2] != null && parameters[i][2].trim().length() > 0)
                            defaultValue = parameters[i][2];

                        pinfoArray += ind + "{" + WizardStringFormatter.encode(parameters[i][0]) +
                                ", " + WizardStringFormatter.encode(parameters[i][1]) + ", " +
                                WizardStringFormatter.encode(defaultValue) + "},\n";
                    }
                }

                // When no row qualified the method returns null instead of an empty array.
                if (pinfoArray.length() > 0) {
                    // The pinfo array is the "default" return statement.
                    String indSet = JotCodeGen.getIndent(JotCodeGen.addContinuedOffset(cb.getIndentLevel()));

                    // Wraps the rows in a pinfo declaration whose braces use the single
                    // continuation indent, then returns pinfo.
                    pinfoArray = "String[][] pinfo = \n" + indSet + "{\n" + pinfoArray + indSet + "}";
                    cb.addStatement(null, false, true, pinfoArray);
                    code = "return pinfo";
                    cb.addStatement(null, false, code);
                }
                else
                    cb.addStatement(null, false, "return null");
            }
            else
                cb.addStatement(null, false, "return null");
        }
    }

    public void assertInit(boolean shouldAssert, String docComment) {
        JotMethodSource jbInit = assertMethod(shouldAssert,
                                              "void",
                                              "jbInit",
                                              "",
                                              Modifier.PRIVATE, docComment);
        if (jbInit != null) {
            // jbInit is declared to throw Exception; the generated init calls it inside a
            // try/catch, so the throw clause needs no handling elsewhere.
            jbInit.addThrowSpecifier(null, false, "Exception");
            JotCodeBlock cb = jbInit.getCodeBlock();

            // Only the Swing applet sets its own size in jbInit, using the wizard width and
            // height.
            if (usesSwing) {
                cb.addMethodCall(null, false, "this.setSize", "new Dimension(" + width + "," + height + ")");
            }
        }
    }

    /**
     * This generates the main java file for the applet and calls generateClass() to fill
     * it in.  If the generation is successful, the changes are committed and the
     * HTML page is written.
     */
    public boolean assertJavaFile() throws Exception {
        JotClass jotType = null;
        JotSourceFile sf = null;
        boolean classExistsInProject = false;


        // The Java file always lives under basePath plus package folders; the output-folder option
        // affects only the HTML page.
        String javaPath = getJavaPath();
        File javaFile = null;
        JavaFileNode fileNode = null;

        javaFile = new File(javaPath);

        javaFileUrl = new Url(javaFile);
        // project.getNode returns the node for this Url, and the node is then attached under the
        // package node ProjectUtil suggests.
        fileNode = (JavaFileNode) project.getNode(javaFileUrl);

        // Attach the node to the suggested package node.
        fileNode.setParent(ProjectUtil.getSuggestedParent(project, packageName));

        if (fileNode == null) {
            JOptionPane.showMessageDialog(host.getDialogParent(), MessageCatalog.getString(19),
                                          MessageCatalog.getString(30), JOptionPane.ERROR_MESSAGE, null);
            return false;
        }
        else {
            if (fileNode != null) {
                // Looks up the parsed Java source for the node and, inside it, a class with the
                // wanted name.
                sf = jbProject.getJotPackages().getSourceFile(fileNode.getUrl());
                if (sf != null) {
                    jotType = sf.getClass(className);
                }
            }

            // A file on disk or an existing class marks the class as existing; the old class is
            // removed from the source so generateClass rebuilds it from scratch.
            if (javaFile.exists() || jotType != null) {
                classExistsInProject = true;
                if (jotType != null) {
                    sf.removeClass(jotType);
                }
            }
        }

        if (fileNode == null) {
            // Create the new dummy file node.
            fileNode = (JavaFileNode) project.createFileNode("java");
        }

        if (fileNode != null) {
            JotSourceFile sourceFile = jbProject.getJotPackages().getSourceFile(fileNode.getUrl());
            if (sourceFile != null) {
                // A class of that name still present in a file not marked as existing is reported
                // as a name clash and nothing is generated.
                if (sourceFile.getClass(className) != null && !classExistsInProject) {
                    JOptionPane.showMessageDialog(host.getDialogParent(), sourceFile.getClass(className).getName() + MessageCatalog.getString(47),
                                                  MessageCatalog.getString(30), JOptionPane.ERROR_MESSAGE, null);
                }
                else {
                    // Passes whether the class existed so that imports are only added to a
                    // brand-new file.
                    boolean generated = generateClass(sourceFile, classExistsInProject);
                    if (generated) {
                        // Write out the file if possible.
                        if (verifyFilePath(javaFile)) {
                                // Order matters: the generated source is committed before the HTML
                                // page is written, and the HTML step reads parameter values
                                // generateClass may have rewritten.
                                commitAndRelease();
                                assertHTML(hasHtmlPage);

                                // Set the default package for this project and the target class for running.
                                project.setProperty("DefaultPackage", packageName);
                                project.setProperty("runtime.0",RunConfiguration.RUNNABLE_TYPE.getPropertyName(),"com.borland.jbuilder.runtime.AppletRunner");
                                project.setProperty("runtime.0",AppletRunner.CLASS.getPropertyName(),ClassNameUtil.buildName(packageName, className));

                                // Refreshes the project tree, records the output Url and opens the
                                // new file in the browser.
                                host.getBrowser().getProjectView().refreshTree();
                                outputUrl = javaFileUrl;
                                host.getBrowser().setActiveNode(fileNode, true);
                                return true;
                            }

                            else {
                                JOptionPane.showMessageDialog(host.getDialogParent(), MessageCatalog.getString(43) + javaFile.getName(),
                                                              MessageCatalog.getString(30), JOptionPane.ERROR_MESSAGE, null);
                            }
                        }

                    else {
                        JOptionPane.showMessageDialog(host.getDialogParent(), sourceFile.getClass(className).getName() + MessageCatalog.getString(
                            42), MessageCatalog.getString(
                            30), JOptionPane.ERROR_MESSAGE, null);
                    }
                }
            }
            else {
                JOptionPane.showMessageDialog(host.getDialogParent(), sourceFile.getName() + MessageCatalog.getString(
                        45), MessageCatalog.getString(
                        30), JOptionPane.ERROR_MESSAGE, null);
            }
        }
        else {
            JOptionPane.showMessageDialog(host.getDialogParent(), sf.getName() + MessageCatalog.getString(
                    46),
                                          MessageCatalog.getString(
                    30), JOptionPane.ERROR_MESSAGE, null);
        }
        // Reached by every path that showed an error dialog.
        return false;
    }

    String getJavaPath() {
        // Same folder rule as getHtmlPath without the output-folder option: basePath, then package
        // folders when the package is non-empty.
        String className = ClassNameUtil.getClassName(this.className);

        String dir = basePath;
        if (packageName.length() > 0) {
            dir = basePath + File.separatorChar + packageName.replace('.', File.separatorChar);
        }

        return ClassNameUtil.getFile(dir, className, ".java");
    }

    public WizardHost getHost(){
        return host;
    }

    /**
     * Ensures the folder that will hold a file exists, returning false only when mkdirs fails to
     * create a missing folder.
     */
    public boolean verifyFilePath(File page) {
        boolean passedCheck = true;

        File outputDir = new File(page.getParent());
        if (outputDir != null) {
            if (!outputDir.exists()) {
                passedCheck = outputDir.mkdirs();
            }
        }
        return passedCheck;
    }

    /**
     * Generates the java code for the applet.
     */
    private boolean generateClass(JotSourceFile sf, boolean classExists) throws Exception {
        // The simple name from ClassNameUtil is what the class is created under.
        String className = ClassNameUtil.getClassName(this.className);

        JotClassSource appletClass; // real class

        if (packageName != null && packageName.length() > 0) {
            // Only a non-empty package name is written into the source.
            sf.setPackage(packageName); // create the package
        }

        // Imports are added only for a brand-new file; when the class existed they are not added
        // again.
        if (!classExists) {

            sf.addImport("java.awt.*");
            sf.addImport("java.awt.event.*");
            sf.addImport("java.applet.*");
            if (usesSwing) {
                sf.addImport("javax.swing.*");
            }
        }

        // A null result, or a project that is not a JBProject, skips every member and makes the
        // method return false.
        appletClass = sf.addClass(null, false, className, false);
        if (appletClass != null && jbProject != null) {
            // Binds the inherited asserter to the new class; each assert call that follows adds
            // its member to this class.
            setSource(jbProject.getJotPackages(), appletClass);


            assertModifiers(Modifier.PUBLIC);
            String superclassString = "Applet";
            if (usesSwing) {
                superclassString = "JApplet";
            }
            assertSuperclass(superclassString);
            if (!usesSwing) {
            }

            // isStandalone starts false; the generated main sets it to true, which switches the
            // generated getParameter to system properties.
            assertField(true, "boolean", "isStandalone", 0).setInitializer("false");

            // Parameters
            if (parameters != null && parameters.length > 0) {
                for (int i = 0; i < parameters.length; i++) {
                    // Each qualifying row becomes a field named by column 3; type "hex int" is
                    // declared as int because it is parsed into an int with radix 16.
                    if (parameters[i][0] != null && parameters[i][0].trim().length() > 0 &&
                        parameters[i][1] != null && parameters[i][1].trim().length() > 0 &&
                        parameters[i][3] != null && parameters[i][3].trim().length() > 0) {
                        // add as members.

                        String type =
                                parameters[i][1].equals("hex int") ? "int" : parameters[i][1];
                        assertField(true, type, parameters[i][3], 0);
                    }
                }
            }

            // Parameter parser: return String.
            assertGetParameter(true, Modifier.PUBLIC, MessageCatalog.getString(
                    11));

            // Constructor
            assertConstructor(true, "", Modifier.PUBLIC, MessageCatalog.getString(
                    8));

            // Initializer
            JotMethodSource init = assertMethod(true, "void", "init", "",
                                                Modifier.PUBLIC,
                                                MessageCatalog.getString(
                    13));

            if (init != null) {
                JotCodeBlock cb = init.getCodeBlock();
                // For each qualifying row init gets its own try/catch that reads the parameter,
                // converts it by type and assigns the field, printing the stack trace on failure;
                // rows of any type not listed below get a field but no assignment.
                if (parameters != null && parameters.length > 0) {
                    for (int i = 0; i < parameters.length; i++) {
                        if (parameters[i][0] != null && parameters[i][0].trim().length() > 0 &&
                            parameters[i][1] != null && parameters[i][1].trim().length() > 0 &&
                            parameters[i][3] != null && parameters[i][3].trim().length() > 0) {
                            String paramType = parameters[i][1];
                            if (paramType.equals("String")) {
                                // A String value wrapped in double quotes is stored without them;
                                // the change is written back into the parameters table, so the
                                // HTML page later sees the unquoted value.
                                if (parameters[i][4].startsWith("\"") && parameters[i][4].endsWith("\"")) {
                                    parameters[i][4] = parameters[i][4].substring(1,
                                            parameters[i][4].length() - 1);
                                }

                                JotTry gp = cb.addTryStatement(null, false, "Exception", "e");
                                JotCodeBlock tcb = gp.getCodeBlock();

                                String target = parameters[i][3];
                                String value = "this.getParameter(" +
                                               WizardStringFormatter.encode(parameters[i][0]) + ", " +
                                               WizardStringFormatter.encode(parameters[i][4]) + ");";

                                tcb.addStatement(null, false, target + " = " + value);

                                gp.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                            }
                            else if (paramType.equals("int") || paramType.equals("hex int")) {
                                // A blank numeric value becomes "0" in the table, so the generated
                                // fallback always parses and the HTML page shows 0.
                                if (parameters[i][4].length() == 0)
                                    parameters[i][4] = "0";

                                JotTry gp = cb.addTryStatement(null, false, "Exception", "e");
                                JotCodeBlock tcb = gp.getCodeBlock();

                                String target = parameters[i][3];
                                // The hex int case adds radix 16, so fallback "ff" yields 255 when
                                // the page supplies no value; plain int parses base 10.
                                String value = "Integer.parseInt(" +
                                               "this.getParameter(" +
                                               WizardStringFormatter.encode(parameters[i][0]) + ", " +
                                               WizardStringFormatter.encode(parameters[i][4]) +
                                               (paramType.equals("hex int") ? "),16);" : "));");

                                tcb.addStatement(null, false, target + " = " + value);
                                gp.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                            }
                            else if (paramType.equals("boolean")) {
                                // A blank boolean value becomes "false"; Boolean.valueOf treats
                                // any text other than true, ignoring case, as false.
                                if (parameters[i][4].length() == 0)
                                    parameters[i][4] = "false";

                                JotTry gp = cb.addTryStatement(null, false, "Exception", "e");

                                JotCodeBlock tcb = gp.getCodeBlock();
                                String target = parameters[i][3];
                                String value = "Boolean.valueOf(" +
                                               "this.getParameter(" +
                                               WizardStringFormatter.encode(parameters[i][0]) + ", " +
                                               WizardStringFormatter.encode(parameters[i][4]) + ")).booleanValue();";

                                tcb.addStatement(null, false, target + " = " + value);

                                gp.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                            }
                            else if (paramType.equals("short")) {
                                if (parameters[i][4].length() == 0)
                                    parameters[i][4] = "0";

                                JotTry gp = cb.addTryStatement(null, false, "Exception", "e");
                                JotCodeBlock tcb = gp.getCodeBlock();

                                String target = parameters[i][3];
                                // Short is parsed as an int and cast, so a value outside the short
                                // range wraps rather than failing: 70000 becomes 4464.
                                String value = "(short) Integer.parseInt(" +
                                               "this.getParameter(" +
                                               WizardStringFormatter.encode(parameters[i][0]) + ", " +
                                               WizardStringFormatter.encode(parameters[i][4]) + "));";

                                tcb.addStatement(null, false, target + " = " + value);

                                gp.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                            }
                            else if (paramType.equals("long")) {
                                if (parameters[i][4].length() == 0)
                                    parameters[i][4] = "0";

                                JotTry gp = cb.addTryStatement(null, false, "Exception", "e");
                                JotCodeBlock tcb = gp.getCodeBlock();

                                String target = parameters[i][3];
                                String value = "Long.parseLong(" +
                                               "this.getParameter(" +
                                               WizardStringFormatter.encode(parameters[i][0]) + ", " +
                                               WizardStringFormatter.encode(parameters[i][4]) + "));";

                                tcb.addStatement(null, false, target + " = " + value);

                                gp.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                            }
                            else if (paramType.equals("float")) {
                                if (parameters[i][4].length() == 0)
                                    parameters[i][4] = "0";

                                JotTry gp = cb.addTryStatement(null, false, "Exception", "e");
                                JotCodeBlock tcb = gp.getCodeBlock();

                                String target = parameters[i][3];
                                // Float and double use valueOf then unwrap the primitive, parsing
                                // the fallback the same way as the page value.
                                String value =
                                        "Float.valueOf(" +
                                        "this.getParameter(" +
                                        WizardStringFormatter.encode(parameters[i][0]) + ", " +
                                        WizardStringFormatter.encode(parameters[i][4]) + ")).floatValue();";

                                tcb.addStatement(null, false, target + " = " + value);

                                gp.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                            }
                            else if (paramType.equals("double")) {
                                if (parameters[i][4].length() == 0)
                                    parameters[i][4] = "0";

                                JotTry gp = cb.addTryStatement(null, false, "Exception", "e");
                                JotCodeBlock tcb = gp.getCodeBlock();

                                String target = parameters[i][3];
                                String value = "Double.valueOf(" +
                                               "this.getParameter(" +
                                               WizardStringFormatter.encode(parameters[i][0]) + ", " +
                                               WizardStringFormatter.encode(parameters[i][4]) + ")).doubleValue();";

                                tcb.addStatement(null, false, target + " = " + value);

                                gp.getCatches()[0].getCodeBlock().addStatement(null, false, "e.printStackTrace();");
                            }
                        }
                    }
                }

                // Call jbInit() guarded by a try/catch.
                JotTry gp = cb.addTryStatement(null, false, "Exception", "e");

                cb = gp.getCodeBlock();
                cb.addMethodCall(null, false, "jbInit", "");

                cb = gp.getCatches()[0].getCodeBlock();
                cb.addMethodCall(null, false, "e.printStackTrace", "");
            }

            // Component initialization
            assertInit(true, MessageCatalog.getString(
                    14));

            // Start method
            assertMethod(hasStdMethods, "void", "start", "", Modifier.PUBLIC,
                         MessageCatalog.getString(
                    16));

            // Stop method
            assertMethod(hasStdMethods, "void", "stop", "", Modifier.PUBLIC,
                         MessageCatalog.getString(
                    17));

            // Destroy method
            assertMethod(hasStdMethods, "void", "destroy", "", Modifier.PUBLIC,
                         MessageCatalog.getString(
                    9));

            // Get applet info
            assertGetInfoMethod(true, Modifier.PUBLIC, MessageCatalog.getString(
                    71),
                                MessageCatalog.getString(
                    10));

            // Get parameter info.
            assertGetParameterInfo(true, Modifier.PUBLIC, MessageCatalog.getString(
                    12));

            // main is generated only when hasMain is set, using the width and height already
            // chosen.
            assertStandalone(hasMain, sf, MessageCatalog.getString(15));

            if (usesSwing) {
                // static initializer holding commented-out look and feel choices
                JotCodeBlock jotInit = appletClass.addInitBlock(null, false, 8);
                JotCommentable codeBlock = jotInit.addTryStatement(null, false, "Exception", "e").getCodeBlock();
                codeBlock.addComment(null, false, 1, "UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());");
                codeBlock.addComment(null, false, 1, "UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());");
                appletClass.addComment(jotInit, true, 1, MessageCatalog.getString(18));
            }

            // Optional header comments come from ProjectUtil after the class is complete.
            if (hasHeader) {
                ProjectUtil.generateHeaderComments(project, sf);
            }
            return true;
        }
        else {
            return false;
        }
    }

    public AppletState(Project project, WizardHost host) {
        // The asserter starts with no source; generateClass binds it later through setSource.
        super(null, null);
        this.host = host;
        this.project = project;
        if (project instanceof JBProject) {
            jbProject = (JBProject) project;
        }
        // Java File
        packageName = ProjectUtil.getPackageName(project);

        basePath = ProjectUtil.getBasePath(project, packageName);

        // Default class name is catalog text followed by an ID from ProjectUtil that is unique in
        // the target folder, so repeated runs do not collide.
        className = MessageCatalog.getString(73) + ProjectUtil.getUniqueFileNameID(project,
                basePath + File.separator + packageName,
                MessageCatalog.getString(73), ".java");

        hasHeader = false;

        // Standard method
        hasStdMethods = false;

        // The applet parameters
        parameters = new String[0][5];

        // Stand alone (main method)
        hasMain = false;

        // Applet customizer step
        hasHtmlPage = true;

        hSpace = 0;
        vSpace = 0;
        // Default applet area is 400 by 300 with no spacing; alignment, name and page title come
        // from the message catalog, and the codebase is the page's own folder.
        width = 400;
        height = 300;
        align = MessageCatalog.getString(70);
        codebase = ".";
        appletName = MessageCatalog.getString(72);
        pageTitle = MessageCatalog.getString(76);
        this.usesSwing = true;

    }
}
