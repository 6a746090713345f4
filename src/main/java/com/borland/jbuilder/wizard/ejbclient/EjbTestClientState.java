/*
 * Generates an EJB test client class for one enterprise bean and holds the wizard's option state.
 * Construction picks the bean descriptor from the active node and proposes a unique class name.
 * assert_ clears or creates the target source file, and generateClass fills it through the Jot
 * source model: fields first, then a constructor that looks up and narrows the home interface,
 * then (with logging) delegate methods for the home and remote methods, then helper methods and an
 * optional main. Flags and derived names such as hasLogging, hasFindAll, isWebLogic and the home
 * and remote class and variable names are shared instance state, so the order of generation
 * matters. createField separately adds the named class as a subcomponent of the active designer
 * file.
 */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.enterprise.ejb.EjbReference;
import com.borland.jbuilder.enterprise.ejb.weblogic.WebLogicAppServer51;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotReturn;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.jbuilder.wizard.iface.InterfaceWizard;
import com.borland.jbuilder.wizard.jbx.BasicClassWizard;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;
import com.inprise.ejb.deployment.EjbDescriptor;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * This class is the model for the EJB Test Client wizard dialog.
 */
public class EjbTestClientState extends JotClassAsserter {
  /**
   * Non-user configurable name of the generated error message constant that is emitted
   * when a null remote object is detected.
   */
  private String errorNullRemoteName = "ERROR_NULL_REMOTE";
  /**
   * Name of the generated int constant that caps how many characters of a message the generated
   * log method prints; addFields declares it and addLogMethod reads it, so both must use this same
   * name.
   */
  private String maxOutputLineLengthName = "MAX_OUTPUT_LINE_LENGTH";

  /**
   * Names of the generated local variables that hold millisecond timestamps; addTimingIf assigns
   * startTime and declares endTime, while addDelegateMethod and addConstructor2 declare startTime
   * with 0 before the first timing block.
   */
  private String startTimeName = "startTime";
  private String endTimeName = "endTime";

  /**
   * Names of the generated WebLogic connection fields, not user-configurable.
   */
  private String providerUrl = "url",
      user = "user",
      password = "password";

  /**
   * User configurable field.
   */
  private String fieldName = "";

  /**
   * Cached component source used by createField().
   */
  private com.borland.jbuilder.cmt.CmtComponentSource componentSource = null;

  /**
   * Identifies that we found a findAll method in the home interface of the Bean.
   */
  private boolean hasFindAll = false;
  /**
   * Identifies that we are doing WebLogic specific code.
   */
  private boolean isWebLogic = false;

  /**
   * Writes the three option flags into the global properties, which the constructor reads back as
   * defaults the next time this state is built.
   */
  public void saveOptions() {
    loggingProperty.setBoolean(hasLogging);
    mainProperty.setBoolean(hasMain);
    headerProperty.setBoolean(hasHeader);
  }

  /**
   * Check with the filename to see if its the same as requested
   */
  private boolean matchesFileName(JavaFileNode node, String name) {
    // Rebuilds the node's long display name with each path separator turned into a dot, so a
    // qualified class name can be compared as a suffix; for example src/com/acme/Foo.java on a
    // slash-separated system becomes src.com.acme.Foo.java, which matches both com.acme.Foo and
    // Foo.
    String longName = node.getLongDisplayName();
    StringTokenizer tokenizer = new StringTokenizer(longName, File.separator);
    String filename = "";
    while (tokenizer.hasMoreElements()) {
      filename += tokenizer.nextElement();
      if (tokenizer.hasMoreElements()) {
        filename += ".";
      }
    }
    return filename.endsWith(name + ".java");
  }

  /**
   * Try to get a unique subcomponent name
   */
  private String uniqueSubcomponentName(JavaFileNode node) {
    // Starts from fieldName and, if the component source already holds a subcomponent of that
    // name, tries fieldName1, fieldName2 and so on up to fieldName9998, taking the first free one;
    // if all are taken the original clashing name comes back and createField reports it.
    String subComponentName = fieldName;
    if (getComponentSource(node) != null && componentSource.getSubcomponent(subComponentName) != null) {
      int i = 1;
      boolean found = false;
      while (i < 9999 && !found) {
        String altName = subComponentName + Integer.toString(i);
        if (componentSource.getSubcomponent(altName) == null) {
          found = true;
          subComponentName = altName;
        }
        i++;
      }
    }
    return subComponentName;
  }

  /**
   * Lazily looks up the component source of the given node
   */
  private com.borland.jbuilder.cmt.CmtComponentSource getComponentSource(JavaFileNode ajfn) {
    // Cached after the first non-null lookup, so later calls return that same source even when
    // given a different node; a null result is not cached and is looked up again next time.
    if (componentSource == null) {
      componentSource = project.getComponents().getComponent(ajfn.getUrl());
    }
    return componentSource;
  }

  /**
   * Create the field
   */
  public void createField() throws IllegalArgumentException {
    // Each check below calls showError, which shows a dialog and throws, so a failed check skips
    // the cast, lookup or commit that follows it.
    try {
      if (className.length() == 0) {
        showError(ResourceLookup.getString(79));
      }
      Browser window = Browser.getActiveBrowser();
      Node node = window.getActiveNode();
      if (!(node instanceof JavaFileNode)) {
        showError(ResourceLookup.getString(3));
      }

      JavaFileNode jfn = (JavaFileNode) node;
      // If the active file is the same name as the one we are creating then no.
      if (matchesFileName(jfn, className)) {
        showError(ResourceLookup.getString(4));
      }
      // If we can't find or get the CmtComponentSource then no.
      if (getComponentSource(jfn) == null) {
        showError(ResourceLookup.getString(5));
      }
      // Check for a unique subcomponent name
      String subComponentName = uniqueSubcomponentName(jfn);
      // Only reachable when uniqueSubcomponentName ran out of numbered alternatives.
      if (componentSource.getSubcomponent(subComponentName) != null) {
        showError(ResourceLookup.getString(32));
      }
      // Add the new subcomponent with new field name and commit
      CmtSubcomponent sc = ((JbComponent) componentSource).addSubcomponent(className,
          subComponentName,
          1,
          true);

      if (sc == null) {
        showError(ResourceLookup.getString(1));
      }
      // The subcomponent is committed first, then the Java source file is committed and re-read so
      // the Jot model sees the new field before the designer view is opened.
      componentSource.commit(true);
      //relay to DesignerViewer that the nodes changed
      DesignerViewer.addNode(sc);
      // Read into Java as well to make sure Java knows the field was created
      JotPackages jp = project.getJotPackages();
      JotSourceFile file = (JotSourceFile) jp.getFile(jfn.getUrl());
      jp.commit(file);
      file.reRead();
      // Flip to design view
      DesignerViewer dv = (DesignerViewer) Browser.getActiveBrowser().getViewerOfType(jfn,
          designerViewerClass == null ? (designerViewerClass = loadClass("com.borland.jbuilder.designer.DesignerViewer")) : designerViewerClass);
      // The designer viewer class is loaded by name once and kept in the static
      // designerViewerClass; dv is null when the browser has no viewer of that type for the file.
      if (dv != null) {
        dv.open(true);
      }
    } catch (Exception e) {
      // Just show the generic error msg because, in theory, the above specific
      // ones would flow through here
      showError(ResourceLookup.getString(2));
    }
  }

  /**
   * Shows msg in a modal error dialog and then always throws IllegalArgumentException with the
   * same text, so a caller never continues past a failed check.
   */
  private void showError(String msg) throws IllegalArgumentException {
    JOptionPane.showMessageDialog(Browser.getActiveBrowser(), msg,
        ResourceLookup.getString(31), JOptionPane.ERROR_MESSAGE);
    throw new IllegalArgumentException(msg);
  }

  /**
   * Attempt to analyze the return value type
   */
  private String defaultValueFor(String returnValue) {
    // Maps a simple type name to the literal that initializes a generated local, so the local is
    // assigned even when the delegated call fails: int, byte, long and short give 0; float and
    // double give 0f; String gives an empty string literal; char gives the null character; boolean
    // gives false. Any other name, such as a class type, gives null.
    String value = "null";
    if (returnValue.equals("int") || returnValue.equals("byte") || returnValue.equals("long") || returnValue.equals("short")) {
      value = "0";
    } else {
      if (returnValue.equals("float") || returnValue.equals("double")) {
        value = "0f";
      } else {
        if (returnValue.equals("String")) {
          value = "\"\"";
        } else {
          if (returnValue.equals("char")) {
            value = "'\\0'";
          } else if (returnValue.equals("boolean")) {
            value = "false";
          }
        }
      }
    }
    return value;
  }
  /**
   * The main method of the JotClassSource
   */
  private void addMainMethod(JotClassSource classSource, JotSourceFile file) {
    // assertMethodMain comes from JotClassAsserter; the generated main declares a local named
    // client holding a new instance of the generated class, followed only by comment lines from
    // the resources, chosen by hasLogging and hasFindAll, so both flags must be settled before
    // this runs.
    JotMethodSource method = assertMethodMain(true, ResourceLookup.getString(47));
    classSource.addBlankLine(method, true);
    JotCodeBlock block = method.getCodeBlock();
    String importedClassName = importAndGetClassName(className, file);
    String variableName = "client";
    JotVariableDeclaration client = block.addVariableDeclaration(null, false, importedClassName, variableName);
    client.setInitializer("new " + importedClassName + "()");

    if (hasLogging) {
      block.addComment(null, false, 1, Strings.format(ResourceLookup.getString(46), variableName));
      block.addComment(null, false, 1, ResourceLookup.getString(37));
      block.addComment(null, false, 1, ResourceLookup.getString(38));
      block.addComment(null, false, 1, ResourceLookup.getString(39));
      block.addComment(null, false, 1, Strings.format(ResourceLookup.getString(40), variableName));
    } else {
      block.addComment(null, false, 1, Strings.format(ResourceLookup.getString(41), variableName));
      block.addComment(null, false, 1, ResourceLookup.getString(42));
      block.addComment(null, false, 1, ResourceLookup.getString(43));
    }
    if (hasFindAll) {
      block.addComment(null, false, 1, ResourceLookup.getString(44));
      block.addComment(null, false, 1, ResourceLookup.getString(45));
    }
  }

  /**
   * Adds a method that calls findAll on the home and logs every result
   */
  private void addFindAllMethod(JotClassSource classSource) {
    // The generated executeFindAll wraps its body in a try catching Exception, iterates the
    // returned collection, narrows each element to the remote interface and passes its toString to
    // log, so a log method must also exist; addGeneratedMembers ensures it is generated.
    JotCodeBlock cb, methodBlock;
    classSource.getDeclaringFile();
    JotMethodSource method = classSource.addMethod(null, false, "void", "executeFindAll");
    classSource.addBlankLine(method, true);
    method.setModifiers(Modifier.PUBLIC);

    methodBlock = method.getCodeBlock();
    JotTry jtry = methodBlock.addTryStatement(null, false, new String[]{"Exception e"}, false);
    cb = jtry.getCodeBlock();
    // With logging, the call goes to this class's own findAll delegate, which addDelegateMethods
    // generates for the home interface; without logging it calls findAll on the home field
    // directly and imports Collection here.
    if (hasLogging) {
      cb.addStatement(null, false, "Collection collection = " + "findAll()");
    } else {
      String collectionClassName = importAndGetClassName("java.util.Collection", classSource.getDeclaringFile());
      cb.addStatement(null, false, collectionClassName + " collection = " + homeVariableName + ".findAll()");
    }
    String iteratorClassName = importAndGetClassName("java.util.Iterator", classSource.getDeclaringFile());
    cb.addStatement(null, false, iteratorClassName + " iterator = collection.iterator()");

    cb = cb.addWhileStatement(null, false, "iterator.hasNext()").getCodeBlock();
    cb.addStatement(null, false, "Object object = iterator.next()");
    // The loop variable reuses the derived name of the remote type, e.g. remote class Account
    // gives account; PortableRemoteObject is imported by addConstructor2 when it generates the
    // constructor.
    String fieldName = getVariableName(remoteClassName);
    cb.addStatement(null, false, remoteClassName + " " + fieldName + " = (" + remoteClassName + ") PortableRemoteObject.narrow(object, " + remoteClassName + ".class)");
    cb.addStatement(null, false, "log(" + fieldName + ".toString())");
    // The try has exactly one catch, and its body only prints the stack trace.
    cb = jtry.getCatches()[0].getCodeBlock();
    cb.addMethodCall(null, false, "e.printStackTrace", "");

  }
  /**
   * Adds a getHome method
   */
  private void addGetHomeMethod(JotClassSource classSource) {
    JotCodeBlock cb;
    classSource.getDeclaringFile();
    // Generated only when logging is off, as a public accessor that returns the home field.
    JotMethodSource method = classSource.addMethod(null, false, homeClassName, "getHome");
    classSource.addBlankLine(method, true);
    method.setModifiers(Modifier.PUBLIC);
    cb = method.getCodeBlock();
    cb.addReturnStatement(null, false, homeVariableName);
  }
  /**
   * Adds a log method
   */
  private void addLogMethod(JotClassSource classSource) {
    JotCodeBlock cb;
    classSource.getDeclaringFile();
    // The generated private log(String) prints each message after a two-dash prefix; messages
    // longer than MAX_OUTPUT_LINE_LENGTH (emitted as 50 by addFields) are cut to that length and
    // end with " ...", so a 70-character message shows its first 50 characters.
    JotMethodSource method = classSource.addMethod(null, false, "void", "log");
    classSource.addBlankLine(method, true);
    method.setModifiers(Modifier.PRIVATE);
    method.setParameterText("String message");
    cb = method.getCodeBlock();
    JotIf jif = cb.addIfStatement(null, false, "message.length() > " + maxOutputLineLengthName, true);
    cb = jif.getCodeBlock();
    cb.addStatement(null, false, "System.out.println(\"-- \" + " + "message.substring(0, " + maxOutputLineLengthName +
        ") + \" ...\")");
    cb = jif.getElse().getCodeBlock();
    cb.addStatement(null, false, "System.out.println(\"-- \" + message)");
  }
  /**
   * detect find all method
   */
  private void detectFindAll() {
    // Scans the home interface's public class for a declared method named findAll and sets
    // hasFindAll on the first match; it only ever sets the flag. addFields uses it only in the
    // no-logging path, because with logging addDelegateMethods sets the flag while walking the
    // same methods.
    FileNode fn = EjbGrpUtils.getHomeNode(descriptor);
    JotSourceFile sf = project.getJotPackages().getSourceFile(fn.getUrl());
    JotClass publicClass = findPublicClass(sf);
    JotMethod jm[] = publicClass.getDeclaredMethods();
    if (jm.length > 0) {
      for (int i = 0; i < jm.length && !hasFindAll; i++) {
        if (jm[i].getName().equals(findAllMethodName)) {
          hasFindAll = true;
        }
      }
    }
  }
  /**
   * This method adds members designed to support the EJB Test Client logic
   */
  private void addGeneratedMembers(JotClassSource classSource) {

    // Writes a banner of separator comments around the section title, then the helper methods; the
    // blank line is anchored on the banner after the members are in place.
    JotComment beginComment = classSource.addComment(null, false, 1, commentSeparator);
    classSource.addComment(null, false, 1, ResourceLookup.getString(97));
    classSource.addComment(null, false, 1, commentSeparator);
    // Delegates need log when logging is on; otherwise getHome is generated instead, and log is
    // added only when executeFindAll needs it, so log is emitted at most once.
    if (hasLogging) {
      addLogMethod(classSource);
    } else {
      addGetHomeMethod(classSource);
    }
    if (hasFindAll) {
      addFindAllMethod(classSource);
      if (!hasLogging) {
        addLogMethod(classSource);
      }
    }
    classSource.addBlankLine(beginComment, true);
  }
  /**
   * add if statement and optionally a comment. Add vairable declaracion for startTime if start
   * add statment assigning endTime and print log message with elapsed time if end
   */
  private JotIf addTimingIf(JotCodeBlock cb, String comment, boolean isLiteral, boolean isStart) {
    // Builds on addLoggingIf, so nothing is generated and null is returned when logging is off. A
    // start block assigns startTime, which the caller must already have declared; an end block
    // declares endTime, anchored on the log call addLoggingIf just placed first in the block, and
    // logs the elapsed time, e.g. startTime 1000 and endTime 1250 log 250 ms.
    JotCodeBlock jcb;
    JotIf jif = addLoggingIf(cb, comment, isLiteral);
    if (jif != null) {
      jcb = jif.getCodeBlock();
      if (isStart) {
        jcb.addStatement(null, false, startTimeName + " = System.currentTimeMillis()");
      } else {
        JotVariableDeclaration endTime = jcb.addVariableDeclaration(jcb.getStatements()[0], true, "long", endTimeName);
        endTime.setInitializer("System.currentTimeMillis()");
        jcb.addStatement(null, false, Strings.format("log(\"{0}: \" + ({1} - {2}) + \" ms.\")",
            ResourceLookup.getString(59), endTimeName, startTimeName));
      }
    }
    return jif;
  }
  /**
   * Adds an "if (logging)" block that logs the given text, when logging is generated
   */
  private JotIf addLoggingIf(JotCodeBlock cb, String comment, boolean isLiteral) {
    JotCodeBlock ifcb;
    // Returns null when logging is off, and callers use that null to decide where blank lines go.
    // With isLiteral the text is wrapped in double quotes, so it may itself close the quote and
    // concatenate expressions, as the parameter text from addDelegateMethod does; otherwise it is
    // passed unquoted as a Java expression.
    JotIf jif = null;
    if (hasLogging) {
      jif = cb.addIfStatement(null, false, "logging");
      if (isLiteral) {
        ifcb = jif.getCodeBlock();
        ifcb.addStatement(null, false, "log(\"" + comment + "\")");
      } else {
        ifcb = jif.getCodeBlock();
        ifcb.addStatement(null, false, Strings.format("log({0})", comment));
      }
    }
    return jif;
  }
  /**
   * Returns the first public class of the file, or null.
   */
  private JotClassSource findPublicClass(JotSourceFile file) {
    // Returns the first class whose modifiers carry the public bit, in the order the file lists
    // its classes; a null file or a file without a public class gives null.
    if (file == null) {
      return null;
    }
    JotClass[] classes = file.getClasses();
    for (int i = 0; i < classes.length; i++) {
      if ( (classes[i].getModifiers() & Modifier.PUBLIC) != 0) {
        return (JotClassSource) classes[i];
      }
    }
    return null;
  }
  private String parameterNames(JotMethod method, JotClassSource classSource) {
    // Joins parameter names with a char-comma concatenation, e.g. parameters a and b give a + ','
    // + b; a method without parameters gives an empty string.
    StringBuffer params = new StringBuffer("");

    classSource.getDeclaringFile();
    JotParameter[] jpa = method.getParameters();
    int n = jpa.length;
    for (int i = 0; i < n; i++) {
      params.append(jpa[i].getName());
      if (i < n - 1) {
        params.append(" + ','" + " + ");
      }
    }
    return params.toString();
  }

  private String fieldParamName(String paramName, JotField[] jfa) {
    // Prefixes a parameter name with client_param_ when a field declared in the generated class
    // has the same name, e.g. a parameter named logging becomes client_param_logging;
    // buildArguments applies this to both the declared parameters and the forwarded arguments, so
    // they stay consistent.
    String name = paramName;
    boolean done = false;
    if (jfa != null) {
      for (int i = 0; i < jfa.length && !done; i++) {
        if (jfa[i].getName().equals(paramName)) {
          name = "client_param_" + paramName;
          done = true;
        }
      }
    }
    return name;
  }

  /**
   * Utility to build a parameter list or argument list by inspecting the arguments of
   * the method. If omitTypes is true we get a pure String of arg names. The entries
   * are joined with the given separator.
   */
  private String buildArguments(JotMethod method, JotClassSource classSource, boolean omitTypes, JotImport jia[], String separator) {
    // Walks the parameters in order, optionally writing each one's type resolved through
    // resolveTypeName, which may add imports to the file. For create(java.lang.String id, int n)
    // it yields String id, int n with types and the default separator, or id + ", " + n with types
    // omitted and the separator addDelegateMethod uses for log text.
    JotField jfa[] = classSource.getDeclaredFields();
    StringBuffer args = new StringBuffer("");
    JotSourceFile file = classSource.getDeclaringFile();
    JotParameter[] jpa = method.getParameters();
    int n = jpa.length;
    for (int i = 0; i < n; i++) {
      JotParameter jp = jpa[i];
      if (omitTypes == false) {
        args.append(resolveTypeName(jp.getType().getName(), file, jia));
        args.append(' ');
      }
      args.append(fieldParamName(jp.getName(), jfa));
      if (i < n - 1) {
        args.append(separator);
      }
    }
    return args.toString();
  }

  private String buildArguments(JotMethod method, JotClassSource classSource, boolean omitTypes, JotImport jia[]) {
    // The default separator ", " yields a plain Java parameter or argument list.
    return buildArguments(method, classSource, omitTypes, jia, ", ");
  }

  private String thisQualifiedName(String fieldName, JotParameter[] jpa) {
    // Qualifies fieldName with this. when any parameter has the same name, so an assignment
    // reaches the field rather than the shadowing parameter.
    boolean done = false;
    String name = fieldName;
    for (int i = 0; i < jpa.length; i++) {
      if (jpa[i].getName().equals(fieldName)) {
        done = true;
        name = "this." + fieldName;
      }
    }
    return name;
  }

  /**
   * make sure the directories exist, if not create them
   */
  public boolean verifyFilePath(File file) {
    // Creates the parent directory of file along with any missing ancestors; returns true when it
    // already exists and otherwise the result of mkdirs, so false means the folder could not be
    // made.
    File dir = new File(file.getParent());
    if (dir != null && !dir.exists()) {
      return dir.mkdirs(); // creates all parents too
    } else {
      return true;
    }
  }

  /**
   * add delegate method
   */
  private void addDelegateMethod(JotClassSource classSource, JotMethod jm, String delegateFieldName, boolean isHomeDelegate, JotImport[] jim) {
    JotCodeBlock cb;
    // For a home method whose return type is the remote class, the result is assigned straight
    // into the remote field, qualified with this when a parameter shadows it, instead of into a
    // local returnValue; later remote delegates then call that object.
    String fieldName = "returnValue";
    JotSourceFile file = classSource.getDeclaringFile();
    String returnType = resolveTypeName(jm.getReturnType().getName(), file, jim);
    boolean hasReturnValue = !returnType.equals("void");
    boolean isHomeFinder = isHomeDelegate && hasReturnValue && returnType.equals(remoteClassName);
    String toDelegateFieldName = remoteVariableName;
    fieldName = isHomeFinder ? (toDelegateFieldName = thisQualifiedName(remoteVariableName, jm.getParameters())) : fieldName;
    JotMethodSource method = classSource.addMethod(null, false, returnType, jm.getName());
    classSource.addBlankLine(method, true);
    method.setModifiers(Modifier.PUBLIC);
    method.setParameterText(buildArguments(jm, classSource, false, jim));
    JotCodeBlock block = method.getCodeBlock();
    // The local returnValue starts at defaultValueFor's literal, which is what the generated
    // method returns when the delegated call throws.
    if (hasReturnValue && !isHomeFinder) {
      JotVariableDeclaration variable = block.addVariableDeclaration(null, false, returnType, fieldName);
      variable.setInitializer(defaultValueFor(returnType));
    }
    // Remote delegates first guard against a null remote field, printing the error constant and
    // returning the default value, or returning nothing for void.
    if (!isHomeDelegate) {
      JotIf jif = block.addIfStatement(null, false, toDelegateFieldName + " == null");
      cb = jif.getCodeBlock();
      cb.addStatement(null, false, Strings.format("System.out.println(\"{0} {1}(): \" + {2})", ResourceLookup.getString(16), jm.getName(), errorNullRemoteName));
      cb.addReturnStatement(null, false, hasReturnValue ? fieldName : "");
    }
    if (hasLogging) {
      JotVariableDeclaration starting = block.addVariableDeclaration(null, false, "long", startTimeName);
      starting.setInitializer("0");
    }
    // param is spliced into literal log messages: with no parameters it is (), and for parameters
    // id and n it becomes (" + id + ", " + n + "), so the generated log string concatenates the
    // actual argument values.
    String param = "()";
    String parameterNames = buildArguments(jm, classSource, true, jim, " + \", \" + ");
    if (!parameterNames.equals("")) {
      param = "(\" + " + parameterNames + " + \")";
    }
    JotIf timingIf = addTimingIf(block,
        ResourceLookup.getString(24) + jm.getName() + param, true, true);
    JotTry jtry = block.addTryStatement(null, false, new String[]{"Exception e"}, false);
    cb = jtry.getCodeBlock();
    // Inside the try, the delegate calls the same-named method on the given home or remote field
    // with the forwarded argument names, assigning the result when the method is not void; the end
    // timing block follows the call, so it only runs when the call returns normally.
    cb.addStatement(null, false, (hasReturnValue ? fieldName + " = " : "") + delegateFieldName + "." +
        jm.getName() + "(" +
        buildArguments(jm, classSource, true, jim) + ")");

    addTimingIf(cb,
        ResourceLookup.getString(52) + jm.getName() + param, true, false);

    cb = jtry.getCatches()[0].getCodeBlock();
    addLoggingIf(cb,
        ResourceLookup.getString(29) + jm.getName() + param,
        true);
    cb.addMethodCall(null, false, "e.printStackTrace", "");
    // The return log passes param without its last character and the result variable as the two
    // format arguments; the return statement comes last, with blank lines anchored on the try
    // (skipped for home finders) and on the return or its logging block.
    if (hasReturnValue) {
      JotIf returnIf = addLoggingIf(block,
          Strings.format(ResourceLookup.getString(50),
          jm.getName() + param.substring(0, param.length() - 1), fieldName), false);
      JotReturn returnStatement = block.addReturnStatement(null, false, fieldName);
      if (!isHomeFinder) {
        block.addBlankLine(jtry, true);
      }
      block.addBlankLine(returnIf == null ? returnStatement : returnIf, true);
    } else {
      // For void methods a blank line is anchored on the try only when a start timing block
      // precedes it.
      if (timingIf != null) {
        block.addBlankLine(jtry, true);
      }
    }
  }
  /**
   * Adds delegate methods for every method declared in the public class of the given file
   */
  private void addDelegateMethods(JotClassSource classSource, JavaFileNode fileNode, String delegateFieldName, boolean isHomeDelegate, String position) {
    // Reads the public class of the home or remote interface file and, when it declares any
    // methods, emits a banner labelled with position and one delegate per declared method, passing
    // that file's imports so unqualified types in signatures can be resolved.
    JotSourceFile sf = project.getJotPackages().getSourceFile(fileNode.getUrl());
    classSource.getDeclaringFile();
    JotClass superPublicClass = findPublicClass(sf);
    JotMethod[] jmArray = superPublicClass.getDeclaredMethods();
    if (jmArray.length > 0) {
      JotComment beginComment = classSource.addComment(null, false, 1, commentSeparator);
      classSource.addComment(null, false, 1, " " + position);
      classSource.addComment(null, false, 1, commentSeparator);
      JotImport[] jim = sf.getImports();
      for (int i = 0; i < jmArray.length; i++) {
        JotMethod jm = jmArray[i];
        addDelegateMethod(classSource, jm, delegateFieldName, isHomeDelegate, jim);
        // While home delegates are generated this sets hasFindAll, which addGeneratedMembers and
        // addMainMethod read later, so addDelegateMethods must run before them.
        if (!hasFindAll && isHomeDelegate && jm.getName().equals(findAllMethodName)) {
          hasFindAll = true;
        }
      }
      classSource.addBlankLine(beginComment, true);
    }
  }
  /**
   * Adds a getInitialContext method that sets up the WebLogic JNDI properties.
   */
  private void addGetInitialContext(JotClassSource classSource) {
    JotCodeBlock cb;
    // Generates a private getInitialContext() throws Exception that fills a Properties object with
    // the WebLogic context factory, the url field as provider URL and, when user is not null, user
    // and password as principal and credentials, sending a null password as an empty string.
    JotMethodSource method = classSource.addMethod(null, false, "Context", "getInitialContext");
    classSource.addBlankLine(method, true);
    method.setModifiers(Modifier.PRIVATE);
    method.addThrowSpecifier(null, false, "Exception");
    cb = method.getCodeBlock();
    String propClass = importAndGetClassName("java.util.Properties", classSource.getDeclaringFile());
    JotVariableDeclaration varDec = cb.addVariableDeclaration(null, false, propClass, "properties");
    varDec.setInitializer("null");
    JotTry jtry = cb.addTryStatement(null, false, new String[]{"Exception e"}, false);
    cb = jtry.getCodeBlock();
    cb.addStatement(null, false, "properties = new Properties()");
    cb.addStatement(null, false, "properties.put(Context.INITIAL_CONTEXT_FACTORY, \"weblogic.jndi.WLInitialContextFactory\")");
    cb.addStatement(null, false, Strings.format("properties.put(Context.PROVIDER_URL, {0})", providerUrl));
    JotIf jif = cb.addIfStatement(null, false, user + " != null");
    cb = jif.getCodeBlock();
    cb.addStatement(null, false, Strings.format("properties.put(Context.SECURITY_PRINCIPAL, {0})", user));
    cb.addStatement(null, false, Strings.format("properties.put(Context.SECURITY_CREDENTIALS, {0} == null ? \"\" : {1})", password, password));
    cb = jtry.getCatches()[0].getCodeBlock();
    // The catch reports through log when logging is on and through System.out.println otherwise,
    // then rethrows, so the generated constructor's own catch sees the failure.
    String comment = hasLogging ? "log(" : "System.out.println(";
    cb.addStatement(null, false, Strings.format(ResourceLookup.getString(88), comment, providerUrl));
    cb.addStatement(null, false, Strings.format(ResourceLookup.getString(75), comment));
    cb.addStatement(null, false, "throw e");
    cb = method.getCodeBlock();
    // The return of new InitialContext(properties) sits after the try, outside it.
    cb.addBlankLine(cb.addReturnStatement(null, false, "new InitialContext(properties)"), true);
  }
  /**
   * Adds a no-argument constructor that looks up and narrows the home interface.
   */
  private void addConstructor2(JotClassSource classSource) {
    JotCodeBlock cb, jndicb;

    // assertConstructor, from JotClassAsserter, yields the public no-argument constructor; when it
    // gives null, no constructor code and none of the imports below are added.
    JotMethodSource constructor = assertConstructor(true, "", Modifier.PUBLIC, ResourceLookup.getString(11));
    if (constructor != null) {
      cb = constructor.getCodeBlock();

      if (hasLogging) {
        JotVariableDeclaration starting = cb.addVariableDeclaration(null, false, "long", startTimeName);
        starting.setInitializer("0");
      }

      JotIf timingIf = addTimingIf(cb,
          ResourceLookup.getString(35),
          true, true);
      JotTry jtry = cb.addTryStatement(null, false, new String[]{"Exception e"}, false);
      jndicb = jtry.getCodeBlock();

      // Generate InitialContext section
      jndicb.addComment(null, false, 1, ResourceLookup.getString(60));
      // The naming wildcard and PortableRemoteObject imports are added only here; other generated
      // code that uses Context or PortableRemoteObject depends on them.
      classSource.getDeclaringFile().addImport("javax.naming.*");
      JotVariableDeclaration varDecNaming = jndicb.addVariableDeclaration(null, false, "Context", "ctx");
      // Only the WebLogic path generates the getInitialContext helper this initializer calls;
      // otherwise a plain new InitialContext() is used.
      if (isWebLogic) {
        varDecNaming.setInitializer("getInitialContext()");
        addGetInitialContext(classSource);
      } else {
        varDecNaming.setInitializer("new InitialContext()");
      }

      // Generate lookup section
      EjbDescriptor ejbDescriptor = descriptor.getDescriptor();
      jndicb.addComment(null, false, 1, ResourceLookup.getString(73));
      JotVariableDeclaration varDecRef = jndicb.addVariableDeclaration(null, false, "Object", "ref");
      // Looks up the home by the JNDI home name from the bean's deployment descriptor and narrows
      // it to the home class, storing it in the home field that every home delegate and getHome
      // read.
      varDecRef.setInitializer("ctx.lookup(" + "\"" +
          ejbDescriptor.getHomeName() + "\")");
      jndicb.addComment(null, false, 1, ResourceLookup.getString(10));
      classSource.getDeclaringFile().addImport("javax.rmi.PortableRemoteObject");
      jndicb.addStatement(null, false, homeVariableName + " = " + "(" + homeClassName +
          ") PortableRemoteObject.narrow(ref, " + homeClassName + ".class)");

      addTimingIf(jndicb,
          ResourceLookup.getString(53), true, false);
      jndicb = jtry.getCatches()[0].getCodeBlock();
      addLoggingIf(jndicb,
          ResourceLookup.getString(30),
          true);
      jndicb.addMethodCall(null, false, "e.printStackTrace", "");
      // A blank line goes at the try only when a start timing block preceded it; blank lines are
      // also anchored on the ctx and ref declarations inside the try.
      if (timingIf != null) {
        cb.addBlankLine(jtry, true);
      }
      jndicb.addBlankLine(varDecNaming, false);
      jndicb.addBlankLine(varDecRef, false);
    }
  }
  /**
   * getVariableName derives a variable name from a given type name.
   *
   * @param toUppercaseName String
   * @return String
   */
  public static String getVariableName(String toUppercaseName) {
    // Derives a variable name from a type name: Account becomes account, while a name already
    // starting with a lowercase letter gets Object appended, so account becomes accountObject. An
    // empty name throws StringIndexOutOfBoundsException at charAt.
    char firstChar = toUppercaseName.charAt(0);
    String variableName;

    if (Character.isLowerCase(firstChar)) {
      variableName = toUppercaseName + "Object";
    } else {
      variableName = Character.toLowerCase(firstChar) + toUppercaseName.substring(1);
    }

    return variableName;
  }
  /**
   * Utility to get the unqualified class name and if needed add an import.
   */
  private String resolveTypeName(String inType, JotSourceFile file, JotImport[] jia) {
    // A qualified type is imported directly. For an unqualified type that JotPackages cannot place
    // in a package, the interface file's imports are searched: a wildcard import whose package
    // holds a class of that name, or a single-type import ending in the name, is copied into the
    // new file. Exceptions during lookup are ignored, and the simple name is returned in every
    // case, e.g. java.util.Collection gives Collection.
    String packageName = ClassNameUtil.getPackageName(inType);
    if (!"".equals(packageName)) {
      file.addImport(inType);
    } else {
      try {
        JotPackages ps = project.getJotPackages();
        if ((packageName = ps.getPackage(file, inType, 0)) == null || packageName.equals("")) {
          boolean resolved = false;
          for (int i = 0; i < jia.length && !resolved; i++) {
            JotImport importRef = jia[i];
            String iname = importRef.getName();
            if (iname.endsWith("*")) {
              String tname = iname.substring(0, iname.lastIndexOf('.') + 1) + inType;
              if (ps.getClass(tname, 0) != null) {
                file.addImport(tname);
                resolved = true;
              }
            } else if (iname.endsWith(inType)) {
              file.addImport(iname);
              resolved = true;
            }
          }
        }
      } catch (Exception e) {
      }
    }
    packageName = ClassNameUtil.getClassName(inType);
    return packageName;
  }

  private String importAndGetClassName(String fullyQualName, JotSourceFile file) {
    // Imports a qualified name and returns its simple name, e.g. java.util.Iterator gives
    // Iterator; a name without a package, such as long, adds no import.
    String packageName = ClassNameUtil.getPackageName(fullyQualName);
    if (!"".equals(packageName)) {
      file.addImport(fullyQualName);
    }
    return ClassNameUtil.getClassName(fullyQualName);
  }

  /**
   * Create the fields with comment
   */
  private boolean addFields(JotClassSource classSource) {
    boolean success = false;

    try {

      JotSourceFile file = classSource.getDeclaringFile();
      // The home and remote class and variable names are computed here first, because the
      // constructor, delegate and helper generators all read them afterwards.
      homeClassName = importAndGetClassName(descriptor.getDescriptor().getHomeClassName(), file);
      homeVariableName = getVariableName(homeClassName);
      remoteClassName = importAndGetClassName(descriptor.getDescriptor().getRemoteClassName(), file);
      remoteVariableName = getVariableName(remoteClassName);

      // With logging, the class gets the error constant, the line-length constant, a logging flag
      // (true in this branch) and both home and remote fields; without logging, only the home
      // field, plus the line-length constant when detectFindAll finds a findAll method in the
      // home.
      if (hasLogging) {
        addField("String", errorNullRemoteName + ResourceLookup.getString(81) + ResourceLookup.getString(82), Modifier.PRIVATE | Modifier.STATIC | Modifier.FINAL);
        addField("int", maxOutputLineLengthName + " = 50", Modifier.PRIVATE | Modifier.STATIC | Modifier.FINAL);
        addField("boolean", "logging = " + hasLogging, Modifier.PRIVATE);
        addField(homeClassName, homeVariableName + " = null", Modifier.PRIVATE);
        addField(remoteClassName, remoteVariableName + " = null", Modifier.PRIVATE);
      } else {
        detectFindAll();
        if (hasFindAll) {
          addField("int", maxOutputLineLengthName + " = 50", Modifier.PRIVATE | Modifier.STATIC | Modifier.FINAL);
        }
        addField(homeClassName, homeVariableName + " = null", Modifier.PRIVATE);
      }

      // WebLogic clients also get url, user and password fields, which the generated
      // getInitialContext reads.
      if (isWebLogic) {
        addField("String", providerUrl + " = \"t3://localhost:7001\"", Modifier.PRIVATE);
        addField("String", user + " = null", Modifier.PRIVATE);
        addField("String", password + " = null", Modifier.PRIVATE);
      }
      // Any exception while adding fields is printed and yields false, and generateClass then
      // skips all remaining members.
      success = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return success;
  }

  /**
   * Generate the class using the new class source
   */
  private boolean generateClass(JotSourceFile file) throws Exception {
    boolean success = false;

    // Only the simple name goes into the class declaration; the package statement comes from
    // packageName.
    String simpleClassName = ClassNameUtil.getClassName(className);
    // Add package statement (if applicable)
    if (packageName != null && packageName.length() > 0) {
      file.setPackage(packageName);
    }
    JotClassSource newClass = file.addClass(null, false, simpleClassName, false);
    if (newClass != null && project != null) {
      // isWebLogic is decided from the project's configured application server before any member
      // is generated, since addFields and addConstructor2 branch on it.
      isWebLogic = WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME.equals(AppServerManager.getAppServer(project).getName());
      // setSource, inherited from JotClassAsserter, receives the new class before the inherited
      // assertModifiers, assertConstructor and assertMethodMain calls below.
      setSource(project.getJotPackages(), newClass);
      // Make the class implement or extend a baseString
      if (baseClassName != null && baseClassName.length() > 0) {
        JotPackages jps = project.getJotPackages();
        // An interface base is implemented through InterfaceWizard; any other name becomes the
        // superclass.
        if (BasicClassWizard.isInterface(jps, baseClassName)) {
          InterfaceWizard.implementClass(newClass, baseClassName, jps, true);
        } else {
          newClass.setSuperclass(baseClassName);
        }
      }
      assertModifiers(Modifier.PUBLIC);
      // Order matters: fields set the shared names, the constructor adds imports, the delegates
      // can set hasFindAll, and the helpers and main read it.
      success = addFields(newClass);
      if (success) {
        addConstructor2(newClass);
        if (hasLogging) {
          addDelegateMethods(newClass, EjbGrpUtils.getHomeNode(descriptor),
              homeVariableName, true, ResourceLookup.getString(34));
          addDelegateMethods(newClass, EjbGrpUtils.getRemoteNode(descriptor),
              remoteVariableName, false, ResourceLookup.getString(49));
        }
        addGeneratedMembers(newClass);
        if (hasMain) {
          addMainMethod(newClass, file);
        }
        if (hasHeader) {
          ProjectUtil.generateHeaderComments(project, file);
        }
        success = true;
      }
    } else {
      JOptionPane.showMessageDialog(host.getDialogParent(),
          ResourceLookup.getString(7),
          ResourceLookup.getString(28), JOptionPane.ERROR_MESSAGE, null);
    }
    return success;
  }

  /**
   * Generate the new class file based on user choices. An existing file is cleared
   * out before the new class is written. Problems are reported to the user.
   *
   * @return boolean
   */
  public boolean assert_() throws Exception {
    // descriptor is null when construction found no bean from the active node and none has been
    // set since.
    boolean generated = false;
    try {

      /*Make sure we have a valid descriptor */
      if (descriptor == null) {
        JOptionPane.showMessageDialog(host.getDialogParent(),
            ResourceLookup.getString(80),
            ResourceLookup.getString(28), JOptionPane.ERROR_MESSAGE, null);
        return false;
      }

      /*See if the proposed file has already been used. If so, clear it out to write the new one.*/
      Url url = getAssembledFileNameUrl();
      // read through the node's buffer, as the class wizards do, so a file not written yet parses
      project.getNode(url).getBuffer();
      // A null source file is reported to the user; otherwise the file's content is cleared before
      // generation, so an existing file of that name is overwritten.
      JotSourceFile file = project.getJotPackages().getSourceFile(url);
      if (file == null) {
        JOptionPane.showMessageDialog(host.getDialogParent(),
            ResourceLookup.getString(9) +
            url.getName(),
            ResourceLookup.getString(28), JOptionPane.ERROR_MESSAGE, null);
      } else if (generateClass(SourceFileUtil.clearOut(file))) {
        //Aparently we do not have a folder for the package so create one
        //
        if (verifyFilePath(url.getFileObject())) {
          // The node is placed under the project's suggested parent for the package, changes are
          // committed and the node is built, then the project tree is refreshed and the new file
          // made active.
          Node node = (JavaFileNode) project.getNode(url);
          node.setParent(ProjectUtil.getSuggestedParent(project, packageName));
          commitAndRelease();
          BuildActionPool.buildNode(null, node, true);
          //Refresh the tree so that it (re)sorts out the project.
          Browser b = host.getBrowser();
          b.getProjectView().refreshTree();
          b.setActiveNode(node, true);
          //Make sure the project's classpath is set up for EJB code.
          ProjectUtil.updateClasspathForEjb(project);

          generated = true;
        } else {
          JOptionPane.showMessageDialog(host.getDialogParent(),
              ResourceLookup.getString(8),
              ResourceLookup.getString(28), JOptionPane.ERROR_MESSAGE, null);
        }
      } else {
        JOptionPane.showMessageDialog(host.getDialogParent(),
            ResourceLookup.getString(6),
            ResourceLookup.getString(28), JOptionPane.ERROR_MESSAGE, null);
      }
    } catch (Exception e) {
      // Unexpected exceptions are printed and reported as a false result rather than thrown.
      e.printStackTrace();
    }
    return generated;
  }
  public String getFieldName() {
    return fieldName;
  }
  public void setFieldName(String name) {
    fieldName = name;
  }
  public void setHasHeader(boolean newHasHeader) {
    hasHeader = newHasHeader;
  }
  public boolean getHasHeader() {
    return hasHeader;
  }
  public void setHasMain(boolean newHasMain) {
    hasMain = newHasMain;
  }
  public boolean getHasMain() {
    return hasMain;
  }
  public void setHasLogging(boolean newHasLogging) {
    hasLogging = newHasLogging;
  }
  public boolean getHasLogging() {
    return hasLogging;
  }
  public void setBaseClassName(String name) {
    baseClassName = name;
  }

  public void setBeanName(String name) {
    beanName = name;
  }
  public String getBeanName() {
    return beanName;
  }

  public JBProject getProject() {
    return project;
  }

  public void setGroupFileNode(EJBGRPFileNode groupFileNode) {
    this.groupFileNode = groupFileNode;
  }

  public EJBGRPFileNode getGroupFileNode() {
    return groupFileNode;
  }

  public void setDescriptor(EjbReference desc) {
    descriptor = desc;
  }

  public EjbReference getDescriptor() {
    return descriptor;
  }

  /**
   * Methods for setting values
   */
  public void setPackageName(String p) {
    packageName = p;
  }

  public String getPackageName() {
    return packageName;
  }

  /**
   * Setting the class name also resets fieldName to the simple name, e.g.
   * com.acme.AccountTestClient1 gives AccountTestClient1, replacing any earlier setFieldName
   * value.
   */
  public void setClassName(String c) {
    className = c;
    // FieldName is derived from className--used if 'createField()' selected
    setFieldName(ClassNameUtil.getClassName(c));
  }

  public String getClassName() {
    return className;
  }

  public Url getAssembledFileNameUrl() {
    // Combines basePath, the package with dots turned into separator characters, and the simple
    // class name with .java, so package com.acme places the file under basePath/com/acme;
    // packageName must not be null here.
    String classSimpleName = ClassNameUtil.getClassName(className);
    String fileFolder = basePath;
    if (packageName.length() > 0) {
      fileFolder = basePath + File.separator +
          packageName.replace('.', File.separatorChar);
    }
    String fileName = ClassNameUtil.getFile(fileFolder, classSimpleName, ".java");

    return new Url(new File(fileName));
  }
  public WizardHost getHost() {
    return host;
  }
  public void shutDown() {
    // Drops the project and host references; methods that use either cannot run afterwards.
    host = null;
    project = null;
  }
  /**
   * Constructor
   */
  public EjbTestClientState(JBProject project, WizardHost host, Node initialActiveNode) {
    super(null, null);
    // Option flags start from the global properties that saveOptions writes.
    hasLogging = loggingProperty.getBoolean();
    hasMain = mainProperty.getBoolean();
    hasHeader = headerProperty.getBoolean();
    this.project = project;
    this.host = host;

    packageName = ProjectUtil.getPackageName(project);
    basePath = ProjectUtil.getBasePath(project, packageName);

    // From an EJB group node, the descriptor of the first enterprise bean in the group is used;
    // from a Java file node, the descriptor is looked up for that file; any other node leaves
    // descriptor null.
    if (initialActiveNode instanceof EJBGRPFileNode) {
      groupFileNode = (EJBGRPFileNode) initialActiveNode;
      String[] beans = EjbGrpUtils.findEnterpriseBeans(groupFileNode);
      if (beans != null && beans.length > 0) {
        descriptor = EjbGrpUtils.getEjbDescriptor(groupFileNode, beans[0]);
      }
    } else if (initialActiveNode instanceof JavaFileNode) {
      descriptor = EjbGrpUtils.getEjbDescriptor( (JavaFileNode) initialActiveNode);
    }
    // beanName keeps its empty default unless the bean's own source node is found.
    if (descriptor != null &&
        EjbGrpUtils.getBeanNode(descriptor) != null) {
      beanName = descriptor.getDescriptor().getEJBName();
    }
    if (packageName == null) {
      packageName = "";
    }
    // The proposed class name is derived last, after packageName is non-null and beanName is
    // known.
    className = makeClassName(beanName, packageName);
  }
  /**
   * Ensure valid and unique classname.
   */
  public String makeClassName(String name, String packageName) {
    // Suggest a unique, non-directory-qualified class name:
    String fileFolder = basePath;
    // Builds the target folder as getAssembledFileNameUrl does; the base name is the bean name
    // followed by the default suffix, or the suffix alone when name is empty, plus an ID that
    // ProjectUtil chooses from the .java files in that folder, and the result is qualified with
    // packageName.
    if (packageName.length() > 0) {
      fileFolder = basePath + File.separator +
          packageName.replace('.', File.separatorChar);
    }

    String suffix = defaultSuffix;
    if (name != null && name.length() > 0) {
      suffix = name + suffix;
    }
    return ClassNameUtil.buildName(packageName,
                                   suffix + ProjectUtil.getUniqueFileNameID(project, fileFolder, suffix, ".java"));
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class surfaces as an
   * unchecked error.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  /**
   * Cache for the designer viewer class that createField loads on first use.
   */
  static Class designerViewerClass;

  private String baseClassName = null;

  /**
   * Method name matched by detectFindAll and addDelegateMethods, and called by the generated
   * executeFindAll.
   */
  private static final String findAllMethodName = "findAll";
  private static final String defaultSuffix = ResourceLookup.getString(26);

  private String basePath;

  /**
   * The constructor turns a null packageName into an empty string, so later code tests its length
   * without a null check; beanName defaults to empty.
   */
  private String packageName, className, beanName = "";
  // Option masks
  private boolean hasHeader;

  private boolean hasMain;

  private boolean hasLogging;

  /**
   * Bean reference that drives generation; assert_ refuses to generate without it.
   */
  private com.borland.jbuilder.enterprise.ejb.EjbReference descriptor;

  private WizardHost host;
  private EJBGRPFileNode groupFileNode = null;
  private JBProject project;

  /**
   * Separator written above and below each generated section title.
   */
  private static final String commentSeparator = "----------------------------------------------------------------------------";
  /**
   * Persisted defaults: main and logging on, header off, stored under the wizards.ejbtestclient
   * group.
   */
  private static final GlobalBooleanProperty mainProperty =
      new GlobalBooleanProperty("wizards.ejbtestclient", "generateMain", true);
  private static final GlobalBooleanProperty headerProperty =
      new GlobalBooleanProperty("wizards.ejbtestclient", "generateHeader", false);
  private static final GlobalBooleanProperty loggingProperty =
      new GlobalBooleanProperty("wizards.ejbtestclient", "generateLogging", true);

  /**
   * Derived by addFields from the descriptor and null before then; the constructor, delegate and
   * helper generators read these names.
   */
  private String homeVariableName;

  private String homeClassName;

  private String remoteVariableName;

  private String remoteClassName;

}
