package com.borland.jbuilder.node;

import com.borland.jbuilder.jot.JotArrayClass;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotPrimitiveClass;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The package manager of a project: finds its classes as source files on the source path or as
 * class files on the class path (the output path, required libraries and JDK), reads them into
 * the code model, and writes changed sources back to their buffers. Files read are kept until
 * released.
 */
public class JBPackages implements JotPackages {
  private final JBProject project;
  /**
   * Holds the source and class files read so far, keyed by Url. They are kept until release or
   * releaseAll.
   */
  private final HashMap files = new HashMap();
  private JBClassLoader classLoader;
  /**
   * The class path that classLoader was made from, compared to see whether the path has changed.
   */
  private Url[] loaderClassPath;

  public JBPackages(JBProject project) {
    this.project = project;
  }

  public JBProject getProject() {
    return project;
  }

  private ProjectPathSet paths() {
    return project.getPaths();
  }

  private static Url find(Url[] roots, String path) {
    // Roots are tried in order, and the first one holding the path wins.
    for (int i = 0; i < roots.length; i++) {
      Url url = roots[i].getRelativeUrl(path);
      if (VFS.exists(url)) {
        return url;
      }
    }
    return null;
  }

  /**
   * The source file of a class: the file of its outermost class, so "a.b.C.D" and "a.b.C$D" are
   * looked for as a/b/C/D.java, then a/b/C.java.
   */
  private Url findSource(String name) {
    String path = name.replace('.', '/');
    int dollar = path.indexOf('$');
    if (dollar != -1) {
      path = path.substring(0, dollar);
    }
    Url[] roots = paths().getFullSourcePath();
    // Each pass drops the last segment, so "a.b.C$D" tries a/b/C.java, then a/b.java, then a.java.
    while (true) {
      Url url = find(roots, path + ".java");
      if (url != null) {
        return url;
      }
      int slash = path.lastIndexOf('/');
      if (slash <= 0) {
        return null;
      }
      path = path.substring(0, slash);
    }
  }

  /**
   * The class file of a class; an inner class named with dots is found as Outer$Inner.class.
   */
  private Url findClassFile(String name) {
    String path = name.replace('.', '/');
    Url[] roots = paths().getFullClassPath();
    // "a.b.C.D" tries a/b/C/D.class, then a/b/C$D.class, a/b$C$D.class and a$b$C$D.class, and the
    // first match wins.
    while (true) {
      Url url = find(roots, path + ".class");
      if (url != null) {
        return url;
      }
      int slash = path.lastIndexOf('/');
      if (slash <= 0) {
        return null;
      }
      // The last slash becomes '$', turning the last package segment into an outer class.
      path = path.substring(0, slash) + '$' + path.substring(slash + 1);
    }
  }

  /**
   * The file of the class name (1 class file, 2 source, 0 source then class file) or, for a
   * package name, its folder.
   */
  public Url getUrl(String name, int mode) {
    if (name == null) {
      return null;
    }
    Url url = null;
    if (mode != 1) {
      url = findSource(name);
    }
    if (url == null && mode != 2) {
      url = findClassFile(name);
    }
    if (url == null) {
      String path = name.replace('.', '/');
      url = mode == 1 ? null : find(paths().getFullSourcePath(), path);
      if (url == null && mode != 2) {
        url = find(paths().getFullClassPath(), path);
      }
      // A plain file at the package path is not a package.
      if (url != null && !VFS.isDirectory(url)) {
        url = null;
      }
    }
    return url;
  }

  private static String dotted(String name) {
    return name.replace('$', '.');
  }

  /**
   * Searches inner classes depth first. Names are compared with '$' turned into '.', so both
   * spellings match.
   */
  private static JotClass findIn(JotClass[] classes, String name) {
    for (int i = 0; classes != null && i < classes.length; i++) {
      if (dotted(classes[i].getName()).equals(name)) {
        return classes[i];
      }
      JotClass inner = findIn(classes[i].getDeclaredInnerClasses(), name);
      if (inner != null) {
        return inner;
      }
    }
    return null;
  }

  /**
   * The class of that name as a source (mode 2), a class file (mode 1), or either, the source
   * first (mode 0); null when the project has no such class.
   */
  public JotClass getClass(String name, int mode) {
    if (name == null) {
      return null;
    }
    if (JotNames.isPrimitive(name)) {
      return JotPrimitiveClass.forName(name);
    }
    // Arrays are built from their component, recursively: "int[][]" from "int[]", and that from
    // "int". An unknown component gives null.
    if (name.endsWith("[]")) {
      JotClass component = getClass(name.substring(0, name.length() - 2), mode);
      return component != null ? new JotArrayClass(this, component) : null;
    }
    if (mode != 1) {
      Url url = findSource(name);
      if (url != null) {
        JotClass found = findIn(getSourceFile(url).getClasses(), dotted(name));
        // A source that does not declare the class lets mode 0 fall through to the class file.
        if (found != null) {
          return found;
        }
      }
    }
    if (mode != 2) {
      Url url = findClassFile(name);
      if (url != null) {
        JotFile file = getFile(url);
        if (file != null && file.getClasses().length > 0) {
          // A class file holds one class, so the first is the one asked for.
          return file.getClasses()[0];
        }
      }
    }
    return null;
  }

  /**
   * The class of that name as seen from the file: declared in it, named through its package or
   * imports, or else found in the project.
   */
  public JotClass getClass(JotSourceFile file, String name, int mode) {
    if (file != null) {
      JotClass found = findIn(file.getClasses(), dotted(name));
      if (found != null) {
        return found;
      }
      // Only simple names are resolved through the file. A package of "" means the default
      // package, so the name is then tried as given.
      String pkg = name.indexOf('.') == -1 ? getPackage(file, name, mode) : null;
      if (pkg != null && pkg.length() > 0) {
        return getClass(pkg + '.' + name, mode);
      }
    }
    return getClass(name, mode);
  }

  /**
   * The source or class file at url, read on first use.
   */
  public synchronized JotFile getFile(Url url) {
    if (url == null) {
      return null;
    }
    JotFile file = (JotFile) files.get(url);
    if (file == null) {
      String ext = url.getFileExtension();
      if ("java".equalsIgnoreCase(ext)) {
        file = new SrcFile(this, url);
      }
      else if ("class".equalsIgnoreCase(ext)) {
        file = new ClassFile(url);
      }
      else {
        // Any other extension returns null and is not cached.
        return null;
      }
      files.put(url, file);
    }
    return file;
  }

  public JotSourceFile getSourceFile(Url url) {
    JotFile file = getFile(url);
    return file instanceof JotSourceFile ? (JotSourceFile) file : null;
  }

  /**
   * The files of a package, each name once, the first on the path winning: its class files
   * (mode 1), its sources (mode 2), or both (mode 0).
   */
  public ArrayList getFilesArray(String packageName, int mode) {
    ArrayList result = new ArrayList();
    HashSet names = new HashSet();
    String path = packageName.replace('.', '/');
    // Sources are added before class files, and names is shared by both passes.
    if (mode != 1) {
      addFiles(result, names, paths().getFullSourcePath(), path, "java");
    }
    if (mode != 2) {
      addFiles(result, names, paths().getFullClassPath(), path, "class");
    }
    return result;
  }

  public Iterator getFiles(String packageName, int mode) {
    return getFilesArray(packageName, mode).iterator();
  }

  /**
   * The package the type name means in the file: a qualified name's own package; else, in Java's
   * order, a class the file declares, a single-type import, the file's package, an on-demand
   * import, java.lang. Null when the name names no class of the project.
   */
  public String getPackage(JotSourceFile file, String typeName, int mode) {
    if (typeName == null) {
      return null;
    }
    int dot = typeName.lastIndexOf('.');
    if (dot != -1) {
      // "a.b.C" gives "a.b", but only when the project has such a class.
      return getClass(typeName, mode) != null ? typeName.substring(0, dot) : null;
    }
    String filePackage = file != null && file.getPackage() != null ? file.getPackage() : "";
    if (file != null) {
      JotClass[] classes = file.getClasses();
      for (int i = 0; i < classes.length; i++) {
        String name = dotted(classes[i].getName());
        // The endsWith test matches inner classes the file declares, such as "Outer.Inner" for
        // "Inner".
        if (name.equals(typeName) || name.endsWith('.' + typeName)) {
          return filePackage;
        }
      }
      JotImport[] imports = file.getImports();
      for (int i = 0; i < imports.length; i++) {
        if (typeName.equals(imports[i].getClassName())) {
          return imports[i].getPackage();
        }
      }
    }
    if (getClass(filePackage.length() == 0 ? typeName : filePackage + '.' + typeName, mode) != null) {
      return filePackage;
    }
    if (file != null) {
      JotImport[] imports = file.getImports();
      for (int i = 0; i < imports.length; i++) {
        // On-demand imports are tried in file order, and the first one that has the class wins.
        if ("*".equals(imports[i].getClassName())
            && getClass(imports[i].getPackage() + '.' + typeName, mode) != null) {
          return imports[i].getPackage();
        }
      }
    }
    return getClass("java.lang." + typeName, mode) != null ? "java.lang" : null;
  }

  private void addFiles(ArrayList result, HashSet names, Url[] roots, String path, String ext) {
    for (int i = 0; i < roots.length; i++) {
      Url dir = roots[i].getRelativeUrl(path);
      if (!VFS.isDirectory(dir)) {
        continue;
      }
      // Only files are listed; subpackage folders are not.
      Url[] children = VFS.getChildren(dir, VFS.FILTER_FILES);
      for (int j = 0; j < children.length; j++) {
        // names.add is false for a name already taken by an earlier root, which keeps that earlier
        // file.
        if (ext.equalsIgnoreCase(children[j].getFileExtension()) && names.add(children[j].getName())) {
          JotFile file = getFile(children[j]);
          if (file != null) {
            result.add(file);
          }
        }
      }
    }
  }

  /**
   * Loads the class from the project's class path.
   */
  public Class loadClass(String name) throws ClassNotFoundException {
    return getLoader(name).loadClass(name);
  }

  /**
   * The loader of the project's classes; it is made again when the class path changed.
   */
  public synchronized JBClassLoader getLoader(String className) {
    checkClassLoader();
    return classLoader;
  }

  public synchronized void checkClassLoader() {
    Url[] classPath = paths().getFullClassPath();
    // Arrays.equals compares entry by entry, so a reordered path also makes a new loader. Classes
    // from the old loader stay distinct types from those of the new one.
    if (classLoader == null || !java.util.Arrays.equals(classPath, loaderClassPath)) {
      loaderClassPath = classPath;
      classLoader = new JBClassLoader(classPath, JBPackages.class.getClassLoader());
    }
  }

  /**
   * Drops the loader, so classes built since are loaded anew.
   */
  public synchronized void clearClassLoader() {
    // The next getLoader or loadClass call makes a new loader.
    classLoader = null;
  }

  /**
   * Reads a source file again when its file or buffer changed since it was read, but not when
   * the buffer holds the text the source wrote to it itself (saved or not): a designer reading
   * its source again on its opening thread would parse it while the designer still uses it.
   */
  public boolean checkReread(JotFile file) {
    // an open buffer's time moves on with each unsaved edit, so this sees those too
    Buffer buffer = file != null && file.getUrl() != null ? VFS.findBuffer(file.getUrl()) : null;
    // bytesOf must encode exactly as commit does. Otherwise a buffer holding the source's own text
    // would not compare equal and would be read again.
    if (file instanceof JotSourceFile && file.getUrl() != null
        && VFS.getLastModified(file.getUrl()) != file.getTimestamp()
        && (buffer == null || !java.util.Arrays.equals(buffer.getContent(), bytesOf((JotSourceFile) file)))) {
      ((JotSourceFile) file).reRead();
      return true;
    }
    return false;
  }

  /**
   * Writes the changed text of the source to its buffer.
   */
  public void commit(JotSourceFile file) {
    // Sources with no file, or that are read-only, are never written.
    if (file.getUrl() == null || file.isReadOnly()) {
      return;
    }
    try {
      VFS.getBuffer(file.getUrl()).setContent(bytesOf(file));
    }
    catch (Exception ex) {
      // Write failures are printed, not thrown, so callers cannot tell that the buffer was left
      // unchanged.
      ex.printStackTrace();
    }
  }

  private byte[] bytesOf(JotSourceFile file) {
    String encoding = getEncoding();
    try {
      // With no project encoding, or an unknown one, the text is encoded with the platform
      // default.
      return encoding != null ? file.getText().getBytes(encoding) : file.getText().getBytes();
    }
    catch (java.io.UnsupportedEncodingException ex) {
      return file.getText().getBytes();
    }
  }

  public synchronized void release(JotFile file) {
    if (file != null) {
      files.remove(file.getUrl());
    }
  }

  /**
   * Forgets every file read, so each is read again when next asked for.
   */
  public synchronized void releaseAll() {
    files.clear();
  }

  /**
   * The encoding of the project's sources.
   */
  public String getEncoding() {
    return project.getEncoding();
  }

  /**
   * A class file, holding the one class it defines.
   */
  class ClassFile implements JotFile {
    private final Url url;
    private final long timestamp;
    private JotClass[] classes;

    ClassFile(Url url) {
      this.url = url;
      this.timestamp = VFS.getLastModified(url);
    }

    public String getName() {
      return url.getName();
    }

    public Url getUrl() {
      return url;
    }

    public String getPackage() {
      JotClass[] c = getClasses();
      if (c.length == 0) {
        return "";
      }
      String name = c[0].getName();
      int dot = name.lastIndexOf('.');
      // "a.b.C" gives "a.b"; a class in the default package gives "".
      return dot == -1 ? "" : name.substring(0, dot);
    }

    public long getTimestamp() {
      return timestamp;
    }

    public synchronized JotClass[] getClasses() {
      if (classes == null) {
        try {
          InputStream in = VFS.getInputStream(url);
          try {
            classes = new JotClass[] {new ClsClass(JBPackages.this, this, in)};
          }
          finally {
            in.close();
          }
        }
        catch (Exception ex) {
          // An unreadable or bad class file becomes no classes, and that result is kept, so it is
          // not read again until released.
          classes = new JotClass[0];
        }
      }
      return classes;
    }

    public JotClass getClass(String name) {
      return JotNames.findClass(getClasses(), name);
    }

    public JotPackages getPackageManager() {
      return JBPackages.this;
    }
  }
}
