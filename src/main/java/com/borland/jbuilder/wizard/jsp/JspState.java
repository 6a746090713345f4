/*
 * Holds the choices made across the new-JSP wizard pages and turns them into project files: a JSP
 * page, an optional error page and an optional sample JavaBean. The wizard pages fill the setters,
 * then assert_ drives generation in a fixed order: assertJsp first, then assertErrorPage and
 * assertSampleBean only if the JSP was written. streamHTML builds the page text, and writeBeanForm
 * reads each extra bean's source to emit form fields for its accessors. File locations come from
 * basePath, packageName and the three names, which setJspName keeps in step until the user edits
 * them.
 */
package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.TldFileNode;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.jbuilder.wizard.common.CharsetUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.WeakHashMap;

import javax.swing.JOptionPane;

public class JspState extends JotClassAsserter
{
  /**
   * Bit flags per bean property: a setter sets bit 1 and a getter sets bit 2, so a read-write
   * property ends up with 3.
   */
  private static int getterFlags = 2;
  private static int setterFlags = 1;
  private int seq;
  private int dbFlags, cbFlags, bbFlags, abFlags;
  private int sampleIndex;
  /**
   * Dialog texts indexed by the result code of assertSampleBean; slot 0 is empty because 0 means
   * success.
   */
  private String[] errorMessages;
  public Url newUrl;
  private JBProject project;
  private WizardHost host;
  private static final String BEAN_SUFFIX = "Bean";
  private static final String ERROR_PAGE_SUFFIX = "ErrorPage";
  /**
   * While false, setJspName keeps deriving the bean name from the JSP name.
   */
  private boolean beanNameSet;
  private boolean errorPageNameSet;
  private String beanName;
  private String errorPageName;
  private String basePath;
  private String packageName;
  /**
   * Each row is {class name, bean id, scope}; streamHTML and writeBeanForm read the columns in
   * that order.
   */
  private String[][] useBeans;
  private String jspName;
  private String sourcePath;
  private Project webProject;
  /**
   * When non-null the page gets the InternetBeans imports and taglib, and assertJsp adds the
   * library to the project.
   */
  private String webxPrefix;
  private boolean genheadcomments;
  private boolean genSampleBean = true;
  private boolean genForm;
  private boolean genErrorPage;
  private Color epColor;
  private Color bkColor;



  public WizardHost getHost()
  {
    return host;
  }


  public void setWebxPrefix(String s)
  {
    webxPrefix = s;
  }


  public String getWebxPrefix()
  {
    return webxPrefix;
  }


  public void setGenHeaderComments(boolean b)
  {
    genheadcomments = b;
  }


  public boolean getGenHeaderComments()
  {
    return genheadcomments;
  }


  public void setEpColor(Color c)
  {
    epColor = c;
  }


  public Color getEpColor()
  {
    return epColor;
  }


  public void setBkColor(Color c)
  {
    bkColor = c;
  }


  public Color getBkColor()
  {
    return bkColor;
  }


  public void setGenSampleBean(boolean b)
  {
    genSampleBean = b;
  }


  public boolean getGenSampleBean()
  {
    return genSampleBean;
  }


  public void setGenForm(boolean b)
  {
    genForm = b;
  }


  public boolean getGenForm()
  {
    return genForm;
  }


  public void setGenErrorPage(boolean b)
  {
    genErrorPage = b;
  }


  public boolean getGenErrorPage()
  {
    return genErrorPage;
  }


  public String getPackageName()
  {
    return packageName;
  }


  public void setPackageName(String s)
  {
    packageName = s;
  }


  public Project getProject()
  {
    return webProject;
  }


  public String[][] getUseBeans()
  {
    return useBeans;
  }


  public void setUseBeans(String[][] s)
  {
    useBeans = s;
  }


  public String getBasePath()
  {
    return basePath;
  }


  public void setBasePath(String s)
  {
    basePath = s;
  }


  public String getBeanName()
  {
    return beanName;
  }


  public void setBeanName(String s)
  {
    // Only a name different from the current one marks it as user-chosen; setting the same value
    // again clears the flag and lets setJspName derive it again.
    beanNameSet = !s.equals(beanName);
    beanName = s;
  }


  public String getErrorPageName()
  {
    return errorPageName;
  }


  public void setErrorPageName(String s)
  {
    // Same rule as setBeanName: an unchanged value clears the flag.
    errorPageNameSet = !s.equals(errorPageName);
    errorPageName = s;
  }


  public String getJspName()
  {
    return jspName;
  }


  public void setJspName(String s)
  {
    jspName = s;
    // Derived names track the JSP name: setJspName("Jsp1") gives "Jsp1ErrorPage" and "Jsp1Bean"
    // unless either was set by hand.
    if (!errorPageNameSet)
      errorPageName = s + "ErrorPage";
    if (!beanNameSet)
      beanName = s + "Bean";
  }


  public void streamHTML(PrintWriter out) throws Exception
  {
     // The charset directive must come first, ahead of every other directive and the HTML.
     writeCharsetDirective(out);

    // The error page path is written without directories, since both pages are generated into the
    // same package folder.
    if (getGenErrorPage())
      out.println("<%@ page errorPage=\"" + buildErrorPagePath(false) +
                          "\" %>");
    if (getWebxPrefix() != null)
    {
      out.println("<%@ page import=\"com.borland.internetbeans.*,com.borland.dx.dataset.*,com.borland.dx.sql.dataset.*\" %>");
      out.println("<%@ taglib uri=\"/internetbeans.tld\" prefix=\"" +
                          getWebxPrefix() + "\" %>");
    }
    out.println("<HTML>");
    out.println("<HEAD>");
    if (getGenSampleBean())
    {
      // The sample bean gets id beanName + "Id" and the fully qualified class
      // packageName.beanName; property="*" copies matching request parameters into it.
      out.println("<jsp:useBean id=\"" + beanName + "Id" +
                          "\" scope=\"session\" class=\"" + getPackageName() +
                          "." + beanName + "\" />");
      out.println("<jsp:setProperty name=\"" + beanName +
                          "Id\" property=\"*\" />");
    }
    // Beans listed by the user are declared the same way, with scope and class trimmed of stray
    // spaces.
    for (int j = 0; j != useBeans.length; j++)
    {
      out.println("<jsp:useBean id=\"" + useBeans[j][1] + "\" " +
                          "scope=\"" + useBeans[j][2].trim() + "\" " +
                          "class=\"" + useBeans[j][0].trim() + "\" />");
      out.println("<jsp:setProperty name=\"" + useBeans[j][1] +
                          "\" property=\"*\" />");
    }
    out.println("<TITLE>");
    out.println(jspName);
    out.println("</TITLE>");
    out.println("</HEAD>");
    out.println("<BODY" + getColorAsBodyTag(getBkColor(), false) + ">");
    out.println("<H1>");
    out.println(WizardStrings.getString(34));
    out.println("</H1>");
    if (getGenForm())
    {
      out.println("<FORM method=\"post\">");
      if (getGenSampleBean())
      {
        // The input is named "sample" so that property="*" maps it onto the generated bean's
        // setSample.
        out.println("<BR>" + WizardStrings.getString(18) + " :" +
                            "  <INPUT NAME=\"sample" + "\"" + "><BR>");
      }
      String buttonName = "Submit";
      String buttonLabel = WizardStrings.getString(55);
      out.println("<BR><BR>");
      out.println("<INPUT TYPE=\"SUBMIT\" " + "NAME=\"" + buttonName + "\"" +
                          " VALUE=\"" + buttonLabel + "\"" + ">");
      buttonLabel = WizardStrings.getString(50);
      out.println("<INPUT TYPE=\"RESET\" VALUE=\"" + buttonLabel + "\">");
      if (getGenSampleBean())
      {
        out.println("<BR>");
        out.println(WizardStrings.getString(58) +
                            "<jsp:getProperty name=\"" + beanName +
                            "Id\" property=\"sample\"" + " />");
      }
      // Each extra bean gets a section with inputs for its setters and outputs for its getters.
      for (int k = 0; k != useBeans.length; k++)
        writeBeanForm(out, useBeans[k][1], useBeans[k][0]);

      out.println("</FORM>");
    }
    out.println("</BODY>");
    out.println("</HTML>");
  }


  /**
   * Writes nothing unless CharsetUtil reports a custom encoding.
   */
  private void writeCharsetDirective(PrintWriter out)
  {
    if (!CharsetUtil.isCustomEncoding())
    {
      return;
    }

    out.println("<%@ page contentType=" +
                        CharsetUtil.quotedContentType("text/html") + " %>");
  }


  /**
   * Finds the bean's source under basePath by turning the class name into a path, picks the class
   * in that file whose name the given class name ends with, and records every public accessor. Any
   * exception is printed and swallowed, so the form may end after the header line. If no project
   * node exists for the file, no fields are written between the rules.
   */
  private void writeBeanForm(PrintWriter out, String beanId, String beanClass)
      throws Exception
  {
    out.println("<HR>" + beanId + "<BR>");
    try
    {
      JotMethod methods[] = null;
      WeakHashMap accessorFlags = new WeakHashMap();
      String beanSourcePath = basePath + File.separator +
          beanClass.replace('.', File.separatorChar) + ".java";
      File file = new File(beanSourcePath);
      Url url = new Url(file);
      JotSourceFile sourceFile = null;
      JavaFileNode javaFileNode = (JavaFileNode) webProject.getNode(url);
      if (javaFileNode != null)
      {
        sourceFile = project.getJotPackages().getSourceFile(url);
        JotClass classes[] = sourceFile.getClasses();
        if (classes.length != 0)
        {
          int k;
          // Scans for the first class whose simple name is a suffix of beanClass; k equals
          // classes.length when none matches.
          for (k = 0; k != classes.length && !beanClass.endsWith(classes[k].getName());
              k++)
            ;
          if (k < classes.length && beanClass.endsWith(classes[k].getName()))
          {
            methods = classes[k].getDeclaredMethods();
          }
        }
      }
      if (methods != null)
      {
        for (int j = 0; j != methods.length; j++)
        {
          JotMethod method = methods[j];
          // Only public methods count as accessors.
          if ((method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC)
          {
            String methodName = method.getName();
            JotType returnType = method.getReturnType();
            JotClass parameterTypes[] = method.getParameterTypes();
            // A setter is a public void setX taking one argument; its property name is the text
            // after "set".
            if (returnType.toString().equals("void") && methodName.startsWith("set") &&
                parameterTypes.length == 1)
            {
              String property = methodName.substring(3);
              Integer oldFlags = (Integer) accessorFlags.get(property);
              Integer newFlags;
              if (oldFlags == null)
                newFlags = new Integer(setterFlags);
              else
                newFlags = new Integer(setterFlags | oldFlags.intValue());
              accessorFlags.put(property, newFlags);
            }
            else
            if (parameterTypes.length == 0 &&
                (returnType.toString().equals("boolean") && methodName.startsWith("is") ||
                 methodName.startsWith("get")))
            {
              String property;
              if (methodName.startsWith("is"))
                property = methodName.substring(2);
              else
                property = methodName.substring(3);
              Integer oldFlags = (Integer) accessorFlags.get(property);
              Integer newFlags;
              if (oldFlags == null)
                newFlags = new Integer(getterFlags);
              else
                newFlags = new Integer(getterFlags | oldFlags.intValue());
              accessorFlags.put(property, newFlags);
            }
          }
        }

      }
      accessorFlags.keySet().iterator();
      Object properties[] = accessorFlags.keySet().toArray();
      // Sorting gives the form a stable order independent of the map's iteration order.
      Arrays.sort(properties, new ToStringComparator());
      for (int i = 0; i != properties.length; i++)
      {
        String property = (String) properties[i];
        Integer flags = (Integer) accessorFlags.get(property);
        if (property.length() > 0)
        {
          // Lowercases the first letter to get the JSP property name: setFirstName yields
          // "FirstName" and then "firstName".
          char c = property.charAt(0);
          if (Character.isUpperCase(c))
            property = "" + Character.toLowerCase(c) + property.substring(1);
        }
        // A property with flags 3 gets both an input and a getProperty line.
        if ((flags.intValue() & setterFlags) == setterFlags)
        {
          String setterLabel = MessageFormat.format(WizardStrings.getString(19),
                                           new String[]
                                           {beanId, property});
          out.println(setterLabel + " :" + "  <INPUT NAME=\"" + property + "\"" + "><BR>");
        }
        if ((flags.intValue() & getterFlags) == getterFlags)
        {
          String getterLabel = MessageFormat.format(WizardStrings.getString(59),
                                           new String[]
                                           {beanId, property});
          out.println(getterLabel + "<jsp:getProperty name=\"" + beanId + "\" property=\"" +
                              property + "\" />" + "<BR>");
        }
      }

      out.println("<HR><BR>");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }


  /**
   * With escapeQuotes true the quotes are backslash-escaped so the attribute can be placed inside a Java
   * string literal. White and null produce no attribute; red 255,8,0 gives BGCOLOR="#ff0800".
   */
  public static String getColorAsBodyTag(Color color, boolean escapeQuotes)
  {
    String attribute = "";
    String quote = "\"";
    if (escapeQuotes)
      quote = "\\\"";
    if (color != null && color != Color.white)
    {
      attribute = " BGCOLOR=" + quote + "#" +
          padHex(Integer.toHexString(color.getRed())) +
          padHex(Integer.toHexString(color.getGreen())) +
          padHex(Integer.toHexString(color.getBlue())) + quote;
    }
    return attribute;
  }


  /**
   * Integer.toHexString drops leading zeros, so 8 becomes "8" and is padded to "08"; 255 stays
   * "ff".
   */
  private static String padHex(String hex)
  {
    if (hex.length() < 2)
      return "0" + hex;
    else
      return hex;
  }


  /**
   * Writes an error page marked isErrorPage that shows the exception message and its stack trace
   * in red. Returns true only when the directory exists or could be created; otherwise it shows an
   * error dialog and returns false.
   */
  public boolean assertErrorPage()
      throws Exception
  {
    String errorPagePath = getErrorPageFile();
    File file = new File(errorPagePath);
    Url url = new Url(file);
    JspFileNode jspFileNode = (JspFileNode) webProject.getNode(url);
    jspFileNode.setParent(webProject);
    jspFileNode.getBuffer();
    String title = MessageFormat.format(WizardStrings.getString(23), new String[]
                                     { jspName });
    String messageLine = MessageFormat.format(WizardStrings.getString(21), new String[]
                                     { "<%= exception.getMessage() %>" });
    // The scriptlet prints the stack trace into a CharArrayWriter so the trace can be written to
    // the page's own output.
    String traceLine = MessageFormat.format(WizardStrings.getString(53), new String[]
                                     {
                                     "<PRE>" +
                                     "<FONT COLOR=\"RED\">" + "<% \n" +
                                     " java.io.CharArrayWriter cw = new java.io.CharArrayWriter(); \n" +
                                     " java.io.PrintWriter pw = new java.io.PrintWriter(cw,true); \n" +
                                     " exception.printStackTrace(pw); \n" +
                                     " out.println(cw.toString()); \n" + " %>" +
                                     "</FONT>" + "</PRE>"
    });
    if (jspFileNode != null)
    {
      if (verifyFilePath(file))
      {
        PrintWriter out = new PrintWriter(jspFileNode.getOutputStream());
        writeCharsetDirective(out);
        out.println("<%@ page isErrorPage=\"true\" %>" + "\n" +
                            "<HTML>\n" + "<BODY" +
                            getColorAsBodyTag(getEpColor(), false) + ">\n" +
                            "\n" + "<H1>" + title + "</H1>\n" + "\n" +
                            "<BR>" + messageLine + "<BR>\n" + traceLine + "\n" +
                            "<BR></BODY>\n" + "</HTML>");
        out.close();
        return true;
      }
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    WizardStrings.getString(20),
                                    WizardStrings.getString(38) +
                                    file.getName(), JOptionPane.ERROR_MESSAGE, null);
    }
    else
    {
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    WizardStrings.getString(20),
                                    file.getName() +
                                    WizardStrings.getString(39), JOptionPane.ERROR_MESSAGE, null);
    }
    return false;
  }


  /**
   * Writes the main page with streamHTML, then sets up the project so the page can run: library
   * and tag class for InternetBeans, and the first run configuration pointing at JspRunner.
   */
  public boolean assertJsp()
      throws Exception
  {
    String jspPath = getJspFile();
    File file = new File(jspPath);
    Url url = new Url(file);
    JspFileNode jspFileNode = (JspFileNode) webProject.getNode(url);
    jspFileNode.setParent(webProject);
    jspFileNode.getBuffer();
    if (jspFileNode != null)
    {
      if (verifyFilePath(file))
      {
        PrintWriter out = new PrintWriter(jspFileNode.getOutputStream());
        streamHTML(out);
        out.close();
        if (getWebxPrefix() != null)
        {
          ProjectUtil.addLibraryToProject((JBProject) webProject,
                                          "InternetBeans Express");
          String tagClass = "com.borland.internetbeans.taglib.ComponentTag";
          addClassToPath(tagClass);
          Url tldUrl = ((JBProject) webProject).findClassPathUrl(
              "com/borland/internetbeans/taglib/internetbeans.tld");
          ((TldFileNode) webProject.getNode(tldUrl)).setParent(webProject);
        }
        // Run configuration slot "runtime.0" is set to run this JSP; the path uses forward slashes
        // whatever the platform separator.
        webProject.setProperty("runtime.0",
                               RunConfiguration.RUNNABLE_TYPE.getPropertyName(),
                               "com.borland.jbuilder.runtime.JspRunner");
        webProject.setProperty("runtime.0", JspRunner.JSPFILE.getPropertyName(),
                               jspPath.replace(File.separatorChar, '/'));
        host.getBrowser().setActiveNode(jspFileNode, true);
        return true;
      }
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    WizardStrings.getString(20),
                                    WizardStrings.getString(38) +
                                    file.getName(), JOptionPane.ERROR_MESSAGE, null);
    }
    else
    {
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    WizardStrings.getString(20),
                                    file.getName() +
                                    WizardStrings.getString(39), JOptionPane.ERROR_MESSAGE, null);
    }
    return false;
  }


  /**
   * Replaces the file's contents with a public class holding a private String "sample", its
   * getter, and a setter that ignores null.
   */
  private boolean generateSampleBean(JotSourceFile sourceFile, String className)
  {
    String property = "Sample";
    String fieldName = property.toLowerCase();
    String accessorComment = WizardStrings.getString(5);
    String initialValue = WizardStrings.getString(54);
    sourceFile = SourceFileUtil.clearOut(sourceFile);
    if (packageName != null && packageName.length() > 0)
      sourceFile.setPackage(packageName);
    JotClassSource classSource = sourceFile.addClass(null, false, className, false);
    // setSource points the inherited asserter at the new class, so the assert and add calls below
    // apply to it.
    setSource(project.getJotPackages(), classSource);
    assertModifiers(Modifier.PUBLIC);
    addField("String", fieldName, Modifier.PRIVATE).setInitializer("\"" + initialValue + "\"");
    addMethod("String", "get" + property, "", Modifier.PUBLIC, accessorComment).getCodeBlock()
        .addReturnStatement(null, false, fieldName);
    addMethod("void", "set" + property, "String newValue", Modifier.PUBLIC, accessorComment).getCodeBlock()
        .addIfStatement(null, false, "newValue!=null", false).getCodeBlock()
        .addAssignment(null, false, fieldName, "newValue");
    if (getGenHeaderComments())
      ProjectUtil.generateHeaderComments(webProject, sourceFile);
    return true;
  }


  private void addClassToPath(String s)
  {
    project.getPaths().putClassOnFullPath(s);
  }


  /**
   * Returns 0 on success; 1 when no source model exists, 2 when no project node exists, 3 when the
   * directory cannot be created and 4 when generation fails. assert_ uses the code to index
   * errorMessages.
   */
  public int assertSampleBean()
      throws Exception
  {
    String beanPath = getBeanFile();
    File file = new File(beanPath);
    Url url = new Url(file);
    JavaFileNode javaFileNode = (JavaFileNode) webProject.getNode(url);
    if (javaFileNode != null)
      javaFileNode.setParent(ProjectUtil.getSuggestedParent(webProject, packageName));
    try
    {
      javaFileNode.getBuffer();
    }
    catch (IOException e)
    {}
    if (javaFileNode == null)
      return 2;
    JotSourceFile sourceFile = project.getJotPackages().getSourceFile(url);
    if (sourceFile == null)
    {
      javaFileNode.setParent(null);
      return 1;
    }
    if (!generateSampleBean(sourceFile, beanName))
      return 4;
    // The directory is verified before commitAndRelease so the committed source has a folder to
    // land in.
    if (!verifyFilePath(file))
      return 3;
    commitAndRelease();
    return 0;
  }


  /**
   * Each step after assertJsp runs only if the JSP was written; a failing sample bean is reported
   * in a dialog but does not undo the pages already written.
   */
  public boolean assert_()
      throws Exception
  {
    if (assertJsp())
    {
      if (getGenErrorPage())
        assertErrorPage();
      if (getGenSampleBean())
      {
        int result = assertSampleBean();
        if (result != 0)
          JOptionPane.showMessageDialog(host.getDialogParent(),
                                        WizardStrings.getString(20),
                                        errorMessages[result], JOptionPane.ERROR_MESSAGE, null);
      }
      host.getBrowser().getProjectView().refreshTree();
    }
    return false;
  }


  /**
   * With withDirs true the result is basePath/package/dirs/name.ext; otherwise it is just name.ext.
   * packageName must not be null when withDirs is true.
   */
  private String buildSourcePath(String name, String extension, boolean withDirs)
  {
    // Example: basePath "/p/src", package "com.x", name "Jsp1", extension "jsp" give
    // "/p/src/com/x/Jsp1.jsp"; an empty package puts the file directly under basePath.
    StringBuffer path = new StringBuffer(200);
    if (withDirs)
    {
      path.append(basePath);
      path.append(File.separatorChar);
      if (packageName.length() > 0)
      {
        path.append(packageName.replace('.', File.separatorChar));
        path.append(File.separatorChar);
      }
    }
    path.append(name);
    path.append('.');
    path.append(extension);
    return path.toString();
  }


  private String buildErrorPagePath(boolean withDirs)
  {
    return buildSourcePath(errorPageName, "jsp", withDirs);
  }


  public String getErrorPageFile()
  {
    return buildErrorPagePath(true);
  }


  public String getBeanFile()
  {
    return buildSourcePath(beanName, "java", true);
  }


  public String getJspFile()
  {
    return buildSourcePath(jspName, "jsp", true);
  }


  /**
   * Creates any missing parent directories; true when the folder already exists or mkdirs
   * succeeds.
   */
  public boolean verifyFilePath(File file)
  {
    File dir = new File(file.getParent());
    return dir == null || dir.exists() || dir.mkdirs();
  }


  public JspState(Project targetProject, WizardHost wizardHost)
  {
    super(null, null);
    errorPageNameSet = false;
    beanNameSet = false;
    // Order matches the result codes of assertSampleBean.
    errorMessages = new String[]
        {
        "", WizardStrings.getString(12), WizardStrings.getString(11),
        WizardStrings.getString(10), WizardStrings.getString(9),
        WizardStrings.getString(13)
    };
    host = wizardHost;
    if (targetProject instanceof JBProject)
    {
      project = (JBProject) targetProject;
      sourcePath = project.getPaths().getSourcePath()[0].getFile();
    }
    else
    {
      sourcePath = ProjectUtil.getProjectDirName(targetProject);
    }
    webProject = targetProject;
    sourcePath = project.getPaths().getSourcePath()[0].getFile();
    useBeans = new String[0][3];
    packageName = ProjectUtil.getPackageName(targetProject);
    basePath = ProjectUtil.getBasePath(targetProject, packageName);
    String jspDir = basePath + File.separator;
    // jspDir is the package folder under basePath, the same folder buildSourcePath uses.
    if (packageName.length() > 0)
      jspDir += packageName.replace('.', File.separatorChar) + File.separator;
    String name = "";
    // pick the first JspN name that is neither a project node nor an existing file
    int i = 1;
    // The first pass only sets name to "Jsp1"; each later test checks the file built from the
    // previous name, so the loop stops at the first JspN with no project node and no file on disk,
    // trying up to 999 names.
    for (File file = null; i < 1000 && (file == null || targetProject.findNode(new Url(file)) != null || file.exists());
        file = new File(jspDir + name + ".jsp"), i++)
      name = "Jsp" + i;

    jspName = name;
  }
}
