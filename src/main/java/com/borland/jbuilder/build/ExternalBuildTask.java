/*
 * Base class for build tasks that run an external tool on each queued source file and then handle
 * its output. It reports the tool's messages and copies the files it wrote from a temporary
 * directory into the project's generated directory. It records each generated path as a node
 * property named key.0, key.1 and so on, and queues generated Java children into one shared
 * JavaBuildTask. Subclasses supply the tool arguments through generateArgs and the property key
 * through the constructor. Sources are queued with addBuildSource before build runs.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Platform;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

public abstract class ExternalBuildTask implements BuildTask {

  public static final String INVOCATION_MESSAGE = ResourceStrings.getString(88);
  public static final String INVOCATION_MESSAGE_CORBA = ResourceStrings.getString(89);
  /**
   * Property category under which generated-file paths are stored on a source node.
   */
  public static final String PROPKEY_GENERATED = "generated";

  protected String invocationErrorMessage;
  protected String compilingStatusMessage;
  protected String generatedPropertyKey;
  protected String extension = "java";
  /**
   * If still null when build runs, it is created then as a CommandMaker using the current error
   * message and parseError, so a subclass may set its own beforehand.
   */
  protected ExternalMaker maker;
  protected ParseError parseError;
  protected Project currProj;
  private ArrayList buildSources;
  private boolean verbose = false;

  /**
   * The directory is emptied first, because deleting a directory with java.io.File only works once
   * it is empty.
   */
  private void cleanTempDir(Project prj) {
    File tempDir = BuildUtil.getTempDirUrl((JBProject)prj).getFileObject();
    BuildUtil.clearDirectory(tempDir);
    tempDir.delete();
  }

  /**
   * Reads key.0, key.1, … until the first missing index and deletes each recorded file. A value
   * that parses as a Url is absolute; one that throws InvalidUrlException is resolved against the
   * project's generated directory. For example, "a/B.java" becomes generatedDir/a/B.java.
   */
  public static void clearGeneratedFiles(Node root, String propertyKey) {
    int i = 0;
    boolean finished = false;
    do {
      String generated = root.getProperty(PROPKEY_GENERATED, propertyKey + "." + Integer.toString(i++), null);
      if(generated == null)
        finished = true;
      else {
        Url url = null;
        try {
          url = new Url(generated); // if this works, it is an absolute url
        }
        catch(InvalidUrlException ex) {  // if it fails, its a relative url
          url = BuildUtil.getGeneratedDir((JBProject)root.getProject()).getRelativeUrl(generated); // convert to abs url
        }
        catch(Exception ex2)  {}
        if(url != null)
          url.getFileObject().delete();
      }
    }
    while(!finished);

    // Then detaches every child node whose "idl"/"Generated" property is non-empty.
    if(!root.hasChildren()) return;
    Node[] children = root.getChildren();
    for(int j = 0; j < children.length; j++) {
      Node n = children[j];
      if(n.getProperty("idl", "Generated", "").length() > 0)
        n.setParent(null);

    }
  }

  /**
   * Returns the absolute path of the bin directory under the project JDK's home path.
   */
  public static String findJavaTool(JBProject prj) {
    Url jdkUrl = prj.getPaths().getJDKPathSet().getHomePath();

    // Create an absolute path to the bin directory of the project's jdk.
    // If this fails, use the bin directory under java.home.
    String path = new File(jdkUrl.getFileObject().getPath() +
                                     File.separatorChar + "bin").getAbsolutePath();

    if (path == null || path.length() == 0) {
      String home = System.getProperty("java.home");
      path = new File(home + File.separatorChar + "bin").getAbsolutePath();
    }
    return path;
  }

  /**
   * Only key.0 is compared. The result is true when nothing is recorded or the record cannot be
   * resolved. Otherwise it is true when the source is newer, e.g. source modified at 2000 and
   * generated file at 1500 gives true.
   */
  public static boolean needsRebuild(FileNode node, String propertyKey) {
    boolean rebuild = true;
    int i = 0;

    String compileRoot = node.getProperty(PROPKEY_GENERATED, propertyKey + ".0", null);
    if(compileRoot != null) {
      long lastSrcModified = node.getUrl().getFileObject().lastModified();

      Url url = null;
      try {
        url = new Url(compileRoot); // if this works, it is an absolute url
      }
      catch (InvalidUrlException ex) {
        url = BuildUtil.getGeneratedDir((JBProject)node.getProject()).getRelativeUrl(compileRoot); // convert to abs url
      }
      catch(Exception ex2) {}
      if(url != null) {
        long compiledModified = url.getFileObject().lastModified();
        rebuild = (lastSrcModified > compiledModified);
      }
    }
    return rebuild;
  }

  /**
   * Joins every class path entry with File.pathSeparator into one argument, e.g. entries a and b
   * give "a:b" on Unix. An empty or null class path yields "".
   */
  protected String buildClassPathArgument(JBProject prj) {
    Url[] classUrls;
    String classPath = "";

    // The full class path is passed as a single argument.
    classUrls = prj.getPaths().getFullClassPath();
    if (classUrls != null && classUrls.length > 0) {
      int count = classUrls.length;
      StringBuffer classArg = new StringBuffer();
      for (int i = 0; i < count; i++) {
        classArg.append(classUrls[i].getFileObject().getPath());
        if (i < count - 1) {
          classArg.append(File.pathSeparator);
        }
      }

      classPath = delimitFileNameOrPath(classArg.toString());
    }

    return classPath;
  }

  protected String delimitFileNameOrPath(String fileNameOrPath) {
    // On Windows the value is wrapped in quotes with a leading space, e.g. a;b becomes ' "a;b"';
    // elsewhere it is returned unchanged.
    return ((Platform.WIN32) ? " \"" : "") + fileNameOrPath + ((Platform.WIN32) ? "\"" : "");
  }

  /**
   * Returning null makes build skip running the tool for that source.
   */
  protected abstract String[] generateArgs(Url compileRoot);

  /**
   * Reuses the task stored under SHARED_JAVA_BUILD_TASK, so several external tasks feed one Java
   * compile. A new task is created and registered only when the first JavaFileNode child is found
   * and none exists yet.
   */
  protected void buildGeneratedFiles(BuildProcess process, Node baseNode) {
    JavaBuildTask generatedSources = null;
    Node[] children = baseNode.getDisplayChildren();
    for(int i = 0; i < children.length; i++) {
      Node child = children[i];
      if(child instanceof JavaFileNode) {
        if(generatedSources == null) {
          if(process.containsTaskKey(JavaBuildTask.SHARED_JAVA_BUILD_TASK)) {
            generatedSources = (JavaBuildTask)process.getTask(JavaBuildTask.SHARED_JAVA_BUILD_TASK);
          }
          else {
            generatedSources = new JavaBuildTask();
            process.putTask(JavaBuildTask.SHARED_JAVA_BUILD_TASK, generatedSources);
            process.getBuildTaskList().add(generatedSources);
          }
        }
        generatedSources.addBuildSource( ((JavaFileNode)child).getUrl() );
      }
    }
  }

  /**
   * Does nothing for non-JBProject projects. Old generated files are cleared before the temporary
   * tree is copied, and any IOException abandons the rest.
   */
  protected void collectGeneratedFiles(BuildProcess process, Project prj, Url compileRoot, String propertyKey) {
    if (prj instanceof JBProject == false) {
      return;
    }

    int i = 0;
    Url generatedUrl, url;
    File tempDir, javaSrc;
    Node compileRootNode;

    JBProject jbprj = (JBProject)prj;

    generatedUrl = BuildUtil.getGeneratedDir(jbprj);
    tempDir = BuildUtil.getTempDirUrl(jbprj).getFileObject();

    try {
      compileRootNode = prj.findNode(compileRoot);
      clearGeneratedFiles(compileRootNode, propertyKey);
      BuildUtil.copyDirectoryTree(tempDir, generatedUrl.getFileObject());

      // Each temp file path is mapped into the generated directory by replacing its temp prefix,
      // e.g. temp /t and /t/a/B.java give genPath + "/a/B.java".
      int nameLen = tempDir.getPath().length();
      String genPath = generatedUrl.getFileObject().getPath();
      String generated = null, relPath = null;
      String[] javaSrcNames = BuildUtil.getSubFiles(tempDir, extension);
      for(i = 0; i < javaSrcNames.length; i++) {
        generated = genPath + javaSrcNames[i].substring(nameLen);
        try {
          javaSrc = new File(generated);
          javaSrc.setReadOnly();

          url = new Url(javaSrc);
          prj.getNode(url);
          relPath = generatedUrl.getRelativePath(url);
          // Indices follow the order returned by getSubFiles, starting at 0, matching the sequence
          // that clearGeneratedFiles and needsRebuild read back.
          compileRootNode.setProperty(PROPKEY_GENERATED, propertyKey + "." + Integer.toString(i), relPath);
        }
        catch(Exception ex1) {}
      }
      // The children-changed update is posted to the Swing event thread rather than run on the
      // build thread.
      SwingUtilities.invokeLater(new ChildrenChangedRunnableB(prj, compileRootNode));
    }
    catch (IOException ex2) {}
  }

  /**
   * Returns true at once for a non-JBProject and false after the loop otherwise. Cancellation is
   * checked before each source, so a cancelled build stops between sources.
   */
  public boolean build(BuildProcess build, Project currProj, boolean force) {
    if(!(currProj instanceof JBProject)) return true;
    this.currProj = currProj;

    if(maker == null) {
      maker = new CommandMaker(invocationErrorMessage, parseError);
    }

    for(int i = 0; i < buildSources.size() && !build.isCancelled(); i++) {
      Url src = (Url)buildSources.get(i);
      // Null entries in the source list are skipped.
      if(src == null) continue;

      build.fireBuildStatus(Strings.format(compilingStatusMessage, src.getName()), true);

      FileNode srcFileNode = currProj.findNode(src);
      boolean buildSrc = force || needsRebuild(srcFileNode, generatedPropertyKey);
      boolean buildGenereated = true;
      if(buildSrc) {
        String[] maker_args = generateArgs(src);   // can return null.
        if(maker_args != null) {
          // The temporary and generated directories are prepared before the tool runs, so its
          // output lands in the temp directory.
          BuildUtil.prepareTempAndGeneratedDir(currProj);

          BuildReport rpt = maker.invoke(maker_args);
          if(verbose) {
            String mie = this.getClass().getName();
            System.out.println(mie + " BuildSuccessful " + rpt.isBuildSuccessful());
            System.out.println(mie + " Total Msg Count " + rpt.getTotalMessageCount());
          }

          BuildMessage msgs[] = rpt.getAllMessages();
          if(msgs != null) {
            for(int msgIdx = 0; msgIdx < msgs.length; msgIdx++) {
              BuildMessage msg = msgs[msgIdx];
              // Errors and warnings go out as build problems with line and column; any other
              // message is reported as plain text against the source path.
              if(msg.isError() || msg.isWarning())
                build.fireBuildProblem(src, msg.isError(), msg.getMessage(), msg.getLineNumber(), msg.getColumnNumber(), null);
              else
                build.fireBuildMessage(src.getFileObject().getPath(), msg.getMessage());
            }
          }

          // Output is collected only when the tool reports success, but the temporary directory is
          // removed either way.
          if (rpt.isBuildSuccessful()) {
            collectGeneratedFiles(build, currProj, src, generatedPropertyKey);
            buildGenereated = true;
          }
          cleanTempDir(currProj);
        }
      }

      // Java children of the source node are queued for compilation whether or not the tool ran
      // this time.
      if(buildGenereated)
        buildGeneratedFiles(build, srcFileNode);  // add to list for later compilation
    }

    return false;
  }

  public void addBuildSource(Url src) {
    buildSources.add(src);
  }

  /**
   * The no-argument constructor below leaves generatedPropertyKey null for a subclass to assign.
   */
  public ExternalBuildTask(String propertyKey) {
    invocationErrorMessage = INVOCATION_MESSAGE;
    compilingStatusMessage = ResourceStrings.getString(24);
    buildSources = new ArrayList();
    this.generatedPropertyKey = propertyKey;
  }

  public ExternalBuildTask() {
    invocationErrorMessage = INVOCATION_MESSAGE;
    compilingStatusMessage = ResourceStrings.getString(24);
    buildSources = new ArrayList();
  }
}
