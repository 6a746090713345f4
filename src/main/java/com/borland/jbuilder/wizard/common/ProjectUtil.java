package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.AutomaticPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.node.ui.GeneralProjectPropertyPage;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.vfs.Url;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.RectangularShape;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.UIManager;

/**
 * Utility for wizards that need to find different kinds of information
 * about the current project. This class is not thread-safe.
 */
public class ProjectUtil {

  /**
   *
   * Update the project classpath to include the supplied AppServer runtime libs.
   * @param project a JBProject whose classpath will be updated regarding EJBs.
   *
   */
  public static void updateClasspathForEjb(JBProject project) {
    AppServer appServer = AppServerManager.getAppServer(project);
    if (appServer != null) {
      String appServerClass = appServer.getClassName();
      project.getPaths().putClassOnFullPath(appServerClass);
    }
  }

  /**
   * Return the suggested parent node for a new node with the given name.
   *
   * @param project an open project
   * @param fullName e.g. com.example.builder
   * @return null if project has autopackages, otherwise PackageNode if exists,
   *         otherwise project.
   */
  public static Node getSuggestedParent(final Project project, final String fullName) {
    Node p = project;
    // Names without a dot stay under the project itself.
    if (fullName != null && fullName.indexOf(".") > -1) {
      Boolean enablePackages = Boolean.valueOf(AutomaticPackages.ENABLE_AUTO_PACKAGES.getValue(project));
      if (!enablePackages.booleanValue()) {
        LightweightNode[] existingNodes = project.findNodes(fullName);
        for (int i = 0; i < existingNodes.length; i++) {
          if (existingNodes[i] instanceof PackageNode) {
            p = existingNodes[i];
            break;
          }
        }
      }
      else {
        // With automatic packages on, null tells the caller no parent node is suggested.
        p = null;
      }
    }
    return p;
  }

  private static final int maxHistorySize = 16;


  /**
   * Push the value onto the front of the property's values and save. The most recently
   * used value is always the first in the list. <br>
   * By keeping at most maxHistorySize entries the drop-down list in the
   * text field is not unwieldy
   *
   * @param property the GlobalArrayProperty to update
   * @param value the value to remember
   */
  public static void updateHistoryList(GlobalArrayProperty property, String value) {
    String[] strs = property.getValues();

    List<String> values = Arrays.asList(strs);
    List<String> stack = new ArrayList<String>(values);
    // An existing entry is moved to the front instead of being added again, so there are no
    // duplicates.
    int i = stack.indexOf(value);
    if (i != -1) {
      // already here.. so move to top of stack
      stack.remove(i);
      stack.add(0, value);
    } else {
      // add new value, don't let stack get too big
      stack.add(0, value);
      // After the insert the list holds at most 17 items, so removing index 16 keeps the newest
      // 16.
      if (stack.size() > maxHistorySize) stack.remove(maxHistorySize);
    }

    String[] typedArray = stack.toArray(new String[stack.size()]);
    property.setValues(typedArray);
  }

  //---- class path
  /**
   *
   * Remember the new text in the text field's drop-down list and in the persisted
   * property.
   *
   * @param path the class path text to remember
   */
  public static void addClassPathText(String path) {
    updateHistoryList(classPathHistory, path);
  }

  /**
   * Get the list of remembered class paths that can be displayed in the
   * text field's drop-down list.
   */
  public static ComboBoxModel getClassPathHistory() {
    return new DefaultComboBoxModel(classPathHistory.getValues());
  }

  private final static GlobalArrayProperty classPathHistory = new GlobalArrayProperty("wizards.classpath", "classpath_history");

  public static void generateHeaderComments(Project project, JotSourceFile sfile) {
    String[][] headerFieldNames = GeneralProjectPropertyPage.javaDocClassHeaders;

    // First find the widest label so all labels can be padded to the same length
    Font font = UIManager.getFont("EditorPane.font");
    // Widths are measured with no transform, antialiasing or fractional metrics.
    FontRenderContext frcontext = new FontRenderContext(null, false, false);
    int maxW = 0;
    String padder = "  ";
    int maxLabelLength = 0;
    for (int i = 0; i < headerFieldNames.length; i++) {
      String label = GeneralProjectPropertyPage.getJavaDocHeaderLabel(project, i);

      // Labels starting with "@" are javadoc tags; they get one space and take no part in padding.
      if (!label.startsWith("@")) {
        RectangularShape rect = font.getStringBounds(label + padder, frcontext);
        if ((int) rect.getWidth() > maxW) {
          maxW = (int) rect.getWidth();
          // Widths are measured in pixels, but padding is done in characters to the length of the
          // widest label plus two spaces.
          maxLabelLength = label.length() + padder.length();
        }
      }
    }

    StringBuffer buffy = new StringBuffer();

    for (int i = 0; i < headerFieldNames.length; i++) {
      String label = GeneralProjectPropertyPage.getJavaDocHeaderLabel(project, i);

      String leader;
      if (label.startsWith("@")) {
        leader = label + " ";
      } else {
        leader = label + padder;
        while (maxLabelLength > leader.length()) {
          leader = leader + " ";
        }
      }

      // append header value
      String headerValue = GeneralProjectPropertyPage.getJavaDocHeaderValue(project, i);

      buffy.append(leader + headerValue + "\n");
    }

    // Add the comment before the first class of the file
    JotClass[] existingClasses = sfile.getClasses();
    JotMarker element = null;
    if (existingClasses.length > 0) {
      // With no class in the file the marker stays null and the comment goes in with no anchor.
      element = (JotMarker) existingClasses[0];
    }

    sfile.addComment(element, true, 2, buffy.toString());
  }

  /**
   * Attach the library specified by the path to the set of required libraries
   * @param project the project to add the file to
   * @param path
   */
  public static void addLibraryToProject(JBProject project, String path) {
    PathSet library = PathSetManager.getLibrary(path);
    PathSet[] required = project.getPaths().getRequired();
    boolean found = false;
    for (int i = 0; i != required.length; i++) {
      // Libraries are compared by identity, so only the very same PathSet object counts as already
      // present.
      if (library == required[i]) {
        found = true;
        break;
      }
    }
    if (!found) {
      PathSet[] paths = new PathSet[required.length + 1];
      System.arraycopy(required, 0, paths, 0, required.length);
      paths[required.length] = library;
      project.getPaths().setRequired(paths);
      // Runs only when the required list changed.
      project.check();
    }
  }

  /**
   * Return the part of the full package path representing the portion of that
   * path that is in a well-known section. For example,
   * d:\simple\workshop\chapters\ch7\hr\Resource.java could break into
   * "d:simple\workshop" and "chapters\ch7\hr". It
   * returns null if the fullPath does not start with any of the entries in knownSet
   * @param fullPath e.g. d:\simple\workshop\ch7\hr\Resource.java
   * @param knownSet e.g. d:\simple\workshop;d:\jbuilder2\jdk\1.2.2\demo\codesamp
   * @return e.g. d:\simple\workshop, in lower case.
   */
  public static String partOfPath(String fullPath, String knownSet) {
    if (fullPath == null || knownSet == null) return null;
    int len = knownSet.length();
    int start = 0;
    String part = null;
    // Entries are split on ';' and compared to the start of fullPath ignoring case; the first
    // match ends the loop and is returned in lower case. Example: "C:\A\x.java" against
    // "d:\b;c:\a" gives "c:\a".
    while (start < len) {
      int separator = knownSet.indexOf(';', start);
      if (separator < 0) separator = len;
      part = knownSet.substring(start, separator).toLowerCase();
      if (fullPath.length() >= part.length()) {
        String startsWithPart = fullPath.substring(0, part.length());
        if (!part.equalsIgnoreCase(startsWithPart)) {
          start = separator + 1;
          part = null;
        }
        else start = len;
      } else {
        start = separator + 1;
        part = null;
      }
    }
    return part;
  }

  public static String getPackageName(Project p) {
    JBProject jbProject = null;
    if (p instanceof JBProject) {
      jbProject = (JBProject) p;
    }

    String packageName = null;
    if (p != null) {
      //first check project for common definiton
      packageName = p.getProperty("DefaultPackage");
      if (packageName == null || packageName.length() == 0) {

        //second attempt, use project's nodes for package statements
        Node[] projectNodes = p.getChildren();
        int numNode = projectNodes.length;
        for (int i = 0; i < numNode; i++) {
          if (projectNodes[i] instanceof JavaFileNode) {

            if (jbProject != null) {
              JotFile sfile = null;
              JavaFileNode jfn = (JavaFileNode) projectNodes[i];
              JotPackages jotPackages = jbProject.getJotPackages();
              Url url = jfn.getUrl();
              sfile = jotPackages.getSourceFile(url);
              if (sfile != null) {
                packageName = sfile.getPackage();
                if (packageName != null) {
                  // Setting i to the count ends the loop at the first file whose package is known.
                  i = numNode;     // break
                }
              }
            }
          }
        }
        if (packageName == null || packageName.length() == 0) {
          String projectPath = p.getProjectPath().getFileObject().getPath();
          String sourcePath = partOfPath(projectPath, p.getProperty("CompilerSourcePath"));
          // Applies when the project path lies below a source path that is not the project's own
          // directory.
          if (sourcePath != null && !sourcePath.equals(projectPath.substring(0, projectPath.lastIndexOf(File.separatorChar)))) {
            // derive the package from the project path below the source path
            String package1 = projectPath.substring(sourcePath.length()).toLowerCase();
            if (package1.lastIndexOf(File.separatorChar) > 0)
              packageName = package1.substring(0, package1.lastIndexOf(File.separatorChar)).replace(File.separatorChar, '.');
            else {
              String name = p.getLongDisplayName().toLowerCase();
              // Takes the display name's last segment, minus its extension, as the package name.
              packageName = name.substring(name.lastIndexOf(File.separatorChar) + 1, name.lastIndexOf("."));
            }
          } else {
            // use the project's directory name if it lies below one of the source paths
            String parentDirectory = new File(p.getLongDisplayName()).getParent();
            String sCompilerSourcePaths = "";
            if (jbProject != null) {
              Url[] urlSources = jbProject.getPaths().getSourcePath();
              for (int i = 0; i < urlSources.length; i++) {
                sCompilerSourcePaths += urlSources[i].getFileObject().getPath() + File.pathSeparator;
              }
            }
            String cpart1 = partOfPath(parentDirectory, sCompilerSourcePaths);
            if (cpart1 == null || cpart1.equals(parentDirectory)) {
              String longName = p.getLongDisplayName().toLowerCase();
              packageName = longName.substring(longName.lastIndexOf(File.separatorChar) + 1, longName.lastIndexOf("."));
            } else {
              String partialPackageName = parentDirectory.substring(parentDirectory.lastIndexOf(File.separatorChar) + 1).toLowerCase();
              if (partialPackageName != null && partialPackageName.length() > 0 && ClassNameUtil.validClass(partialPackageName))
                packageName = partialPackageName;
            }
          }
        }
      }
    }
    // A leading dot left by path cutting is dropped.
    if (packageName != null && packageName.startsWith(".")) {
      packageName = packageName.substring(1, packageName.length());
    }
    return packageName;
  }

  /**
   * Given an Url see if it contains package text starting with
   * given package prefix
   *
   * @param packageToMatch a String representing the package prefix
   * @param url a Url representing the given url
   * @return true if found in tail of url
   */
  public static boolean packageMatch(String packageToMatch, Url url) {
    String urlpath = url.toString();
    if (urlpath.length() >= packageToMatch.length()) {
      String match = urlpath.substring(urlpath.length() - packageToMatch.length());
      if (packageToMatch.toLowerCase().equals(match.toLowerCase())) {
        return true;
      }
    }
    return false;
  }

  /** Return the first non-zip entry in the source path */
  public static String getFirstValidSourcePath(Project p) {
    String parentDirectory = null;
    String sCompilerSourcePaths = "";
    JBProject jbProject = null;

    if (p instanceof JBProject) {
      jbProject = (JBProject) p;
    }

    if (jbProject != null) {
      Url[] urlSources = jbProject.getPaths().getSourcePath();
      for (int i = 0; i < urlSources.length; i++) {
        sCompilerSourcePaths += urlSources[i].getFileObject().getPath() + File.pathSeparator;
      }
    }
    int len = sCompilerSourcePaths.length();
    int start = 0;
    String sourcePath = null;
    while (start < len) {
      int separator = sCompilerSourcePaths.indexOf(File.pathSeparatorChar, start);
      if (separator < 0) {
        separator = len;
      }
      sourcePath = sCompilerSourcePaths.substring(start, separator);
      // Entries ending in ".zip" are skipped; null when all are skipped or the project is not a
      // JBProject.
      if (!sourcePath.endsWith(".zip")) {
        return sourcePath;
      }
      start = separator + 1;
    }
    return null;
  }

  private static Url[] getFileNodeUrls(Project p) {
    ArrayList out = new ArrayList();
    Node[] children = p.getChildren();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof FileNode) {
        out.add(((FileNode) children[i]).getUrl());
      }
    }
    return (Url[]) out.toArray(new Url[out.size()]);
  }

  /**
   * Resolve the source directory in which files of the given package go.
   * If packageName is null the project's package name is used.
   *
   */
  public static String getBasePath(Project p, String packageName) {
    String parentDirectory = null;
    String sourcePath = null;
    String sCompilerSourcePaths = "";
    JBProject jbProject = null;

    if (p instanceof JBProject) {
      jbProject = (JBProject) p;
    }

    if (jbProject != null) {
      Url[] urlSources = jbProject.getPaths().getSourcePath();
      for (int i = 0; i < urlSources.length; i++) {
        sCompilerSourcePaths += urlSources[i].getFileObject().getPath() + File.pathSeparator;
      }
    }

    String projectPath = null;
    int start = 0;
    int len = sCompilerSourcePaths.length();

    if (packageName == null) packageName = getPackageName(p);

    // First look at the project's file nodes
    Url[] urls = getFileNodeUrls(p);
    if (urls.length > 0) {
      int index = 0;
      while (index < urls.length) {
        if (packageName != null && packageMatch(packageName, urls[index])) {
          break;
        }
        index++;
      }
      // No file URL ends with the package name; search the source paths for a directory named
      // after the package.
      if (index >= urls.length) {  // not found in list.. diff in package name or dir
        while (start < len) {
          // The list was built with File.pathSeparator and is split on the same separator here.
          int separator = sCompilerSourcePaths.indexOf(File.pathSeparatorChar, start);
          if (separator < 0) separator = len;
          projectPath = sCompilerSourcePaths.substring(start, separator);
          if (new File(projectPath + File.separator + packageName).isDirectory()) {
            break;
          }
          start = separator + 1;
          projectPath = null;
        }
        if (projectPath != null) {
          parentDirectory = projectPath;
        } else {
          parentDirectory = getFirstValidSourcePath(p);
          if (parentDirectory == null) {
            // just use folder of jpx file
            String longName = p.getLongDisplayName();
            String jsrc = longName.substring(0, longName.lastIndexOf(File.separatorChar));
            if (packageName != null && jsrc.endsWith(packageName)) {
              // Cuts the package name and the separator before it from the end of the folder.
              jsrc = jsrc.substring(0, jsrc.length() - packageName.length() - 1);
            }
            parentDirectory = jsrc;
          }
        }
      } else {
        // found in list
        String fileString = urls[index].toString();
        parentDirectory = fileString.substring(0, fileString.length() - packageName.length() - 1);
        String parentPath = partOfPath(parentDirectory, sCompilerSourcePaths);
        if (parentPath == null) {
          parentDirectory = getFirstValidSourcePath(p);
          if (parentDirectory == null) {
            // just use folder of jpx file
            String longName = p.getLongDisplayName();
            String jsrc = longName.substring(0, longName.lastIndexOf(File.separatorChar));
            if (jsrc.endsWith(packageName)) {
              jsrc = jsrc.substring(0, jsrc.length() - packageName.length() - 1);
            }
            parentDirectory = jsrc;
          }
        }
      }
    } else {  // If no file nodes at all
      parentDirectory = getFirstValidSourcePath(p);
      if (parentDirectory == null) {
        // just use folder of jpx file
        String longName = p.getLongDisplayName();
        String jsrc = longName.substring(0, longName.lastIndexOf(File.separatorChar));
        if (packageName != null && jsrc.endsWith(packageName)) {
          jsrc = jsrc.substring(0, jsrc.length() - packageName.length() - 1);
        }
        parentDirectory = jsrc;
      }
    }
    if (parentDirectory.endsWith(File.pathSeparator)) parentDirectory = parentDirectory.substring(0, parentDirectory.length() - 1);
    return parentDirectory;
  }

  /**
   *  Return the project's directory, or "." if it has none.
   *
   */
  public static String getProjectDirName(Project p) {
    String destinationDir = p.getProjectPath().getFileObject().getPath();
    if (destinationDir == null) {
      destinationDir = ".";
    }
    return destinationDir;
  }

  /**
   * Get a unique File index given an existing class name without an extension.
   *
   * @param p a Project representing the given project
   * @param path the path to the class file
   * @param className the class without file extension
   * @param extension the file extension
   * @return a unique number (e.g. Example10.java) or -1 if none below 1000 is unique
   */
  public static int getUniqueFileNameID(Project p, String path, String className, String extension) {

    // Counts from 1 up to 999; a number is free when no project node, no file and no directory of
    // the same name use it.
    for (int i = 1; i < 1000; i++) {
      File f = new File(path, className + String.valueOf(i) + extension);
      if (p.findNode(new Url(f)) == null && !f.exists() && !new File(path, className + String.valueOf(i)).isDirectory()) {
        return i;
      }
    }
    return -1;
  }

}
