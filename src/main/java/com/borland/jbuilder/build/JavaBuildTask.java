/*
 * Compiles a project's Java sources through a JavaMaker. Callers first register files and packages
 * with addBuildSource and addBuildPackage; build then derives the source and class paths, applies
 * the project's compiler switches, adds modified unsaved .java buffers, and runs makeThem. The
 * BuildLogger and its JavaMaker live in static fields keyed by the class and source paths, so all
 * instances share them. build holds the SHARED_JAVA_BUILD_TASK monitor while using that session
 * and the Proj class monitor while compiling, then closes the session.
 */
package com.borland.jbuilder.build;

import com.borland.compiler.frontend.JavaCompiler;
import com.borland.compiler.frontend.JavaMaker;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.JrtStorage;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class JavaBuildTask implements BuildTask {
  private String outputPath;
  private String classPath;
  private String sourcePath;
  /**
   * Holds one UrlStorage per addBuildSource call, duplicates included; collectBuildSources
   * collapses entries that share a path.
   */
  private ArrayList buildSources = new ArrayList();
  /**
   * Package names without duplicates, since addBuildPackage checks contains first; the constructor
   * creates it so its size can be read without a null check.
   */
  private ArrayList buildPackages;
  private String[] projectPackages;
  private UrlStorage[] projectSources;
  private String[] rootPackages;
  private String[] extraSources;
  private UrlStorage[] rootSources;
  /**
   * Modified .java buffers that are not among the registered sources; stays null when there are
   * none, and makeThem then receives null.
   */
  private UrlStorage[] dirtySources;
  /**
   * Serves both as the key under which JavaBuilder stores the task in a BuildProcess, so a process
   * holds at most one instance, and as the monitor that serializes builds over the static session.
   */
  public static final Object SHARED_JAVA_BUILD_TASK = new Object();
  /**
   * Static, so one session is shared by every instance; it is only replaced or cleared through the
   * synchronized getSession and closeSession.
   */
  private static BuildLogger cachedSession = null;
  private static String cachedClassPath = null;
  private static String cachedSourcePath = null;
  private static final boolean dumpEnabled = false;
  /**
   * Filled lazily in build with the Proj class object, which is then used as the monitor around
   * makeThem.
   */
  static Class projClass;

  //
  // Loads a class, turning a ClassNotFoundException into a NoClassDefFoundError
  //
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe) {
      // The error keeps the original message, so callers such as build need not handle a checked
      // exception.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  //
  // Converts an array of url objects to a single path, separated by the
  // platform path separator.
  //
  public static String pathFromUrls(Url urls[]) {
    // An empty array yields an empty string; for example, urls for /a/src and /b/lib] give
    // /a/src:/b/lib where the separator is ':'.
    String path = "";
    for (int i = 0; i < urls.length; i++) {
      if (i > 0) {
        path += String.valueOf(File.pathSeparatorChar);
      }
      String sss = urls[i].getFileObject().getPath();

      // strip a trailing ']'
      if (sss.endsWith("]")) {
        sss = sss.substring(0, sss.length() - 1);
      }
      path += sss;
    }
    return path;
  }

  /**
   * Prints the three paths and each collected list; a list whose array is null is skipped.
   */
  private void dumpBuildState() {
    System.out.println("");
    System.out.println("-------------BEGINNING BUILD DUMP-----------------");
    System.out.println("");
    System.out.println("SOURCE PATH:  " + sourcePath);
    System.out.println("");
    System.out.println("OUTPUT PATH:  " + outputPath);
    System.out.println("");
    System.out.println("CLASS PATH:   " + classPath);
    System.out.println("DIRTY LIST:");
    if (dirtySources != null) {
      for (int i = 0; i < dirtySources.length; i++) {
        System.out.println("File:   " + dirtySources[i].getName());
        System.out.println("Parent: " + dirtySources[i].getParent());
        System.out.println("Path:   " + dirtySources[i].getPath());
      }
    }
    System.out.println("");
    System.out.println("ROOT SOURCE LIST:");
    if (rootSources != null) {
      for (int i = 0; i < rootSources.length; i++) {
        System.out.println("File:   " + rootSources[i].getName());
        System.out.println("Parent: " + rootSources[i].getParent());
        System.out.println("Path:   " + rootSources[i].getPath());
      }
    }
    System.out.println("");
    System.out.println("PROJECT SOURCE LIST:");
    if (projectSources != null) {
      for (int i = 0; i < projectSources.length; i++) {
        System.out.println("File:   " + projectSources[i].getName());
        System.out.println("Parent: " + projectSources[i].getParent());
        System.out.println("Path:   " + projectSources[i].getPath());
      }
    }
    System.out.println("");
    System.out.println("ROOT PACKAGE LIST:");
    if (rootPackages != null) {
      for (int i = 0; i < rootPackages.length; i++) {
        System.out.println("Package:   " + rootPackages[i]);
      }
    }
    System.out.println("");
    System.out.println("PROJECT PACKAGE LIST:");
    if (projectPackages != null) {
      for (int i = 0; i < projectPackages.length; i++) {
        System.out.println("Package:   " + projectPackages[i]);
      }
    }
    System.out.println("");
    System.out.println("");
    System.out.println("-------------------END BUILD DUMP-----------------");
    System.out.println("");
  }

  /**
   * Collects all Java files and packages to be built.  Called from
   * build(BuildProcess, Project, boolean).
   */
  private void collectBuildSources(JBProject project, BuildProcess bp) {
    // Index the known build sources by path.

    HashMap sources = new HashMap();

    // Keying by path means a file added twice appears once in rootSources, and the later
    // UrlStorage replaces the earlier one.
    for (int i = 0; i < buildSources.size(); i++) {
      UrlStorage us = (UrlStorage)buildSources.get(i);
      sources.put(us.getPath(), us);
    }
    HashMap dirty = new HashMap();

    // Only buffers with a java extension, matched case-insensitively so .JAVA also counts, and not
    // already registered become dirty sources.
    Buffer mods[] = Buffer.getModifiedBuffers();
    for (int i = 0; i < mods.length; i++) {
      Url url = mods[i].getUrl();
      String type = url.getFileExtension();
      if (type.equalsIgnoreCase("java")) {
        UrlStorage us = new UrlStorage(url);
        if (!sources.containsKey(us.getPath())) {
          dirty.put(us.getPath(), us);
        }
      }
    }

    // Each array is assigned only when its collection is non-empty, so an empty collection leaves
    // the field as it was, null on a new task.
    if (dirty.size() > 0) {
      dirtySources = (UrlStorage[])dirty.values().toArray(new UrlStorage[dirty.
                                                          size()]);
    }
    if (sources.size() > 0) {
      rootSources = (UrlStorage[])sources.values().toArray(new UrlStorage[
          sources.size()]);
    }
    if (buildPackages.size() > 0) {
      rootPackages = (String[])buildPackages.toArray(new String[buildPackages.
                                                     size()]);
    }
  }

  public void addBuildPackage(String pkgName) {
    // Keeps buildPackages free of duplicates by a linear scan before adding.
    if (!buildPackages.contains(pkgName)) {
      buildPackages.add(pkgName);
    }
  }

  public void addBuildSource(Url url) {
    buildSources.add(new UrlStorage(url));
  }

  /**
   * Returns true at once, without compiling, for a project that is not a JBProject; for a
   * JBProject it compiles and returns false.
   */
  public boolean build(BuildProcess bp, Project project,
                       boolean clean) {
    if (project instanceof JBProject) {
      bp.fireBuildStatus(ResourceStrings.getString(16),
                         false);
      JBProject jbProject = (JBProject)project;
      // The source path is the project's source folders followed by the Generated Source folder
      // under the output path, for example /p/src:/p/classes/Generated Source.
      sourcePath = JavaBuildTask.pathFromUrls(jbProject.getPaths().
                                              getSourcePath());
      // append the project's Generated Source directory to the source path
      String generatedSourcePath =
          jbProject.getPaths().getOutPath().getFileObject().getPath() +
          File.separatorChar + "Generated Source";
      sourcePath += String.valueOf(File.pathSeparatorChar) + generatedSourcePath;
      classPath = JavaBuildTask.pathFromUrls(jbProject.getPaths().
                                             getFullClassPath());
      // The session is reused only when both paths match the cached ones.
      // Builds that share the cached session run one at a time.
      synchronized (SHARED_JAVA_BUILD_TASK) {
      BuildLogger session = getSession(classPath, sourcePath);
      session.setBuildProcess(bp);
      JavaMaker maker = session.getMaker();
      Proj proj = maker.proj;

      // Java build & compiler options
      proj.switches.debugInfo = "1".equals(JavaBuildPropertyGroup.DEBUG_INFO.
                                           getValue(project));
      // Each switch is true only when the property equals the exact string, so nowarn is set only
      // for a warning level of "0" and any other value keeps warnings.
      proj.switches.nowarn = "0".equals(JavaBuildPropertyGroup.WARNING_INFO.
                                        getValue(project));
      proj.switches.deprecation = "1".equals(JavaBuildPropertyGroup.
                                             DEPRECATION.getValue(project));
      proj.switches.syncOutdir = "1".equals(JavaBuildPropertyGroup.SYNC_DIR.
                                            getValue(project));

      // Java compiler options: feature-off options
      proj.switches.noCheckStable = "0".equals(JavaBuildPropertyGroup.
                                               CHECK_STABLE.getValue(project));
      // These switches are inverted: the stability checks stay on unless the property is exactly
      // "0".
      proj.switches.noMakeStable = "0".equals(JavaBuildPropertyGroup.
                                              MAKE_STABLE.getValue(project));

      // Pro setting
      proj.switches.obfuscate = JBuilderInfo.isProEnabled() ?
          "1".equals(JavaBuildPropertyGroup.OBFUSCATE.getValue(project)) : false;
      // exclude-class
      if ("1".equals(JavaBuildPropertyGroup.EXCLUDE_CLASS_ENABLED.getValue(
          project))) {
        String val = JavaBuildPropertyGroup.EXCLUDE_CLASS.getValue(
            project);
        // An empty class name leaves excludeClass unset even when exclusion is enabled.
        if (val.length() > 0) {
          proj.switches.excludeClass = Name.fromString(val);
        }
      }
      proj.encoding = CompilerEncodings.propertyToCompilerEncoding
          (JavaBuildPropertyGroup.ENCODING.getValue(project));

      // always do a quiet compile
      proj.switches.verbose = false;

      // Sends compiler messages to the session's BuildLogger, which now holds the BuildProcess set
      // above.
      maker.curLog(session);
      File outp = jbProject.getPaths().getOutPath().getFileObject();
      // The output directory is created before outDir is called; mkdirs also creates any missing
      // parent directories.
      if (!outp.exists()) {
        outp.mkdirs();
      }
      outputPath = outp.getPath();
      maker.outDir(outputPath);
      // Runs after the switches and output directory are set and fills rootSources, rootPackages
      // and dirtySources for the call below; any of them may still be null.
      collectBuildSources(jbProject, bp);
      // compiles are serialized on the Proj class
      synchronized (projClass == null ? (projClass = loadClass(
          "com.borland.compiler.symtab.Proj")) : projClass) {
        // Only one compile at a time runs across all tasks under this monitor, nested inside the
        // shared-task lock; the caller's clean flag is passed straight through.
        maker.makeThem(rootSources, null, rootPackages, null, dirtySources,
                       null, clean);
      }
      // Closes the maker's graph, detaches the BuildProcess and clears the cache, so the next
      // getSession call creates a new BuildLogger and JavaMaker.
      closeSession();
      }
    }
    else {
      return true;
    }
    return false;
  }

  private static synchronized void closeSession() {
    // With no cached session this only sets the field to null.
    if (cachedSession != null) {
      cachedSession.getMaker().closeGraph(null, null);
      cachedSession.setBuildProcess(null);
    }
    cachedSession = null;
  }

  private static synchronized BuildLogger getSession(String classPath,
      String sourcePath) {
    // A new session is made when none is cached or either path string differs; the comparison is
    // exact, so a reordered path counts as different.
    if (cachedSession == null || !classPath.equals(cachedClassPath) ||
        !sourcePath.equals(cachedSourcePath)) {
      if (cachedSession != null) {
        // The old maker's graph is closed before its session is replaced.
        cachedSession.getMaker().closeGraph(null, null);
      }
      cachedSession = new BuildLogger();
      JavaMaker maker = new JavaMaker(cachedSession, new JavaCompiler());
      cachedSourcePath = sourcePath;
      // The cached paths are updated together with the maker so later comparisons match this
      // session.
      maker.sourcePath(ClassFile.makePath(sourcePath));
      cachedClassPath = classPath;
      Storage[] storages = ClassFile.makePath(classPath);
      // A JDK of 9 and later keeps its classes in the jrt file system, not on the JDK's class
      // path: it comes last, where the JDK's jars would be.
      if (JrtStorage.available()) {
        // For example, three class path entries give a four-slot array with the JrtStorage at
        // index 3, after all the listed entries.
        Storage[] withJrt = new Storage[storages.length + 1];
        System.arraycopy(storages, 0, withJrt, 0, storages.length);
        withJrt[storages.length] = new JrtStorage();
        storages = withJrt;
      }
      maker.classPath(storages);
      cachedSession.setMaker(maker);
    }
    return cachedSession;
  }

  public JavaBuildTask() {
    // buildPackages must exist before addBuildPackage or collectBuildSources runs, since both use
    // it without a null check.
    buildPackages = new ArrayList();
  }
}
