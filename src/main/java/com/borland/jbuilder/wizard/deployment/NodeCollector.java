package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Gathers what a deployment needs: the chosen classes and every class they refer to, found
 * through the project's packages (classes of the Java platform are left out), and the chosen
 * resource files, grouped by their archive directory.
 */
public class NodeCollector {
  private JotPackages packages;
  private ArrayList queue = new ArrayList();
  /**
   * Holds every name handled, whether found or missing, so each name is resolved at most once and
   * reference cycles end.
   */
  private HashSet seen = new HashSet();
  private ArrayList addedClasses = new ArrayList();
  private HashMap directories = new HashMap();
  private ArrayList missing = new ArrayList();

  public NodeCollector(JotPackages packages) {
    this.packages = packages;
  }

  /** With follow, the classes it refers to are collected too. */
  public void addClass(ClassInfo info, boolean follow) {
    // A class seen before is ignored even with follow, so a class first added without follow is
    // never followed.
    if (seen.contains(info.getName()))
      return;
    seen.add(info.getName());
    addedClasses.add(info.getName());
    if (follow)
      queue.add(info);
  }

  /** A resource file: its archive name is its path below the source or output root holding it. */
  public void addFile(Node node) {
    if (!(node instanceof FileNode))
      return;
    Url url = ((FileNode) node).getUrl();
    String name = url.getName();
    // Outside a JBProject the archive name stays the bare file name, in directory "".
    if (node.getProject() instanceof JBProject) {
      JBProject project = (JBProject) node.getProject();
      ArrayList roots = new ArrayList();
      Url[] source = project.getPaths().getSourcePath();
      for (int i = 0; source != null && i < source.length; i++)
        roots.add(source[i]);
      // Source roots are tried before the output path, and the first root that holds the file
      // wins.
      roots.add(project.getPaths().getOutPath());
      for (int i = 0; i < roots.size(); i++) {
        Url root = (Url) roots.get(i);
        if (root != null && root.isChild(url)) {
          name = root.getRelativePath(url);
          break;
        }
      }
    }
    name = name.replace('\\', '/');
    int slash = name.lastIndexOf('/');
    // "com/acme/img/logo.gif" gives the directory "com/acme/img".
    String dir = slash < 0 ? "" : name.substring(0, slash);
    ArrayList files = (ArrayList) directories.get(dir);
    if (files == null) {
      files = new ArrayList();
      directories.put(dir, files);
    }
    // The same name in the same directory is kept once.
    for (int i = 0; i < files.size(); i++) {
      if (((FileTreeNode) files.get(i)).getNodeName().equals(name))
        return;
    }
    files.add(new FileTreeNode(name, url));
  }

  /** Follows the references of every class added with follow, reporting each on the dialog. */
  public void collectDependencies(ProgressDialog progress) {
    while (!queue.isEmpty()) {
      // Taken from the front, so references are followed breadth first.
      ClassInfo info = (ClassInfo) queue.remove(0);
      if (progress != null)
        progress.setProcessingClass(info.getName());
      String[] refs = info.getReferencedClasses();
      for (int i = 0; i < refs.length; i++) {
        String ref = refs[i];
        // Platform classes are neither collected nor reported missing.
        if (seen.contains(ref) || isPlatformClass(ref))
          continue;
        // Without packages, every reference outside the platform is reported missing.
        JotClass c = packages != null ? packages.getClass(ref, 1) : null;
        if (c instanceof ClsClass) {
          addClass(new ClassInfo((ClsClass) c), true);
        }
        else {
          // Marked seen so a missing class is looked up only once.
          seen.add(ref);
          if (!missing.contains(ref))
            missing.add(ref);
        }
      }
    }
  }

  static boolean isPlatformClass(String name) {
    // Classes that the system loader's parent can find count as platform classes; classes found
    // only on the application classpath do not.
    ClassLoader platform = ClassLoader.getSystemClassLoader().getParent();
    return platform != null && platform.getResource(name.replace('.', '/') + ".class") != null;
  }

  /** Class names, sorted. */
  public ArrayList getAddedClasses() {
    // A copy is sorted, so addedClasses keeps the order of adding.
    ArrayList list = new ArrayList(addedClasses);
    Collections.sort(list);
    return list;
  }

  /** One DirectoryFiles per archive directory holding resource files, sorted by directory. */
  public ArrayList getAddedDirectories() {
    ArrayList names = new ArrayList(directories.keySet());
    Collections.sort(names);
    ArrayList result = new ArrayList();
    for (int i = 0; i < names.size(); i++)
      result.add(new DirectoryFiles((String) names.get(i), (ArrayList) directories.get(names.get(i))));
    return result;
  }

  /** Referenced classes that could not be found, or null when none is missing. */
  public ArrayList getMissing() {
    return missing.isEmpty() ? null : new ArrayList(missing);
  }

  /** A directory of the archive and the resource files (FileTreeNode) in it. */
  static class DirectoryFiles {
    String directory;
    ArrayList files;

    DirectoryFiles(String directory, ArrayList files) {
      this.directory = directory;
      this.files = files;
    }
  }
}
