package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A named library: its class, source and documentation paths and the names of the libraries it
 * requires. The full paths add the paths of every required library, each library once, in the
 * order met.
 */
public class PathSet {
  private static long lastStamp = 0;

  private String name;
  private Url url;
  private Url[] classPath = Url.EMPTY_ARRAY;
  private Url[] sourcePath = Url.EMPTY_ARRAY;
  private Url[] docPath = Url.EMPTY_ARRAY;
  private String[] requiredNames = new String[0];
  private PathSet[] required;
  private Url[] fullClassPath = Url.EMPTY_ARRAY;
  private Url[] fullSourcePath = Url.EMPTY_ARRAY;
  private Url[] fullDocPath = Url.EMPTY_ARRAY;
  private long lastModified;

  /** The PathSetManager change count when the full paths were last built; -1 means never. */
  protected long lastFullUpdate = -1;
  /** True while this set holds changes not yet written to its url. */
  protected boolean hasChanged;
  protected PathSetCollection collection;

  public PathSet(String name) {
    this.name = name;
    updateLastModified();
  }

  /**
   * Reads the library or JDK definition at url and adds it to the collection.
   */
  static PathSet load(Url url, PathSetCollection collection) throws InvalidUrlException {
    XmlLibraryStorage storage = new XmlLibraryStorage();
    storage.read(url);
    PathSet pathSet = storage.getPathSet();
    pathSet.setUrl(url);
    pathSet.setCollection(collection);
    pathSet.hasChanged = false;
    return pathSet;
  }

  /**
   * Unique stamps, so two changes in the same millisecond still differ.
   */
  private static synchronized long nextStamp() {
    return ++lastStamp;
  }

  protected synchronized void updateLastModified() {
    lastModified = nextStamp();
    hasChanged = true;
    PathSetManager.updateLastModified();
  }

  public synchronized long getLastModified() {
    return lastModified;
  }

  public synchronized String getName() {
    return name;
  }

  public synchronized void setName(String name) {
    if (name == null ? this.name != null : !name.equals(this.name)) {
      this.name = name;
      updateLastModified();
    }
  }

  public synchronized Url getUrl() {
    return url;
  }

  public synchronized void setUrl(Url url) {
    this.url = url;
  }

  public synchronized PathSetCollection getCollection() {
    return collection;
  }

  public synchronized void setCollection(PathSetCollection collection) {
    if (!collection.equals(this.collection)) {
      updateLastModified();
      this.collection = collection;
      collection.addLibrary(this);
    }
  }

  /**
   * The resolver of the collection that holds this set, or the global one.
   */
  protected synchronized PathSetResolver getResolver() {
    if (collection != null && collection.getResolver() != null) {
      return collection.getResolver();
    }
    return PathSetManager.getResolver();
  }

  public synchronized Url[] getClassPath() {
    return classPath;
  }

  public synchronized void setClassPath(Url[] classPath) {
    this.classPath = classPath != null ? classPath : Url.EMPTY_ARRAY;
    updateLastModified();
  }

  public synchronized Url[] getSourcePath() {
    return sourcePath;
  }

  public synchronized void setSourcePath(Url[] sourcePath) {
    this.sourcePath = sourcePath != null ? sourcePath : Url.EMPTY_ARRAY;
    updateLastModified();
  }

  public synchronized Url[] getDocPath() {
    return docPath;
  }

  public synchronized void setDocPath(Url[] docPath) {
    this.docPath = docPath != null ? docPath : Url.EMPTY_ARRAY;
    updateLastModified();
  }

  /**
   * True when the set has no class, source or documentation path.
   */
  public synchronized boolean isEmpty() {
    return classPath.length == 0 && sourcePath.length == 0 && docPath.length == 0;
  }

  /**
   * False when the edition does not allow one of the archives on the class path.
   */
  public synchronized boolean isEnabled() {
    for (int i = 0; i < classPath.length; i++) {
      if (classPath[i] != null && !JBuilderInfo.isLibraryEnabled(classPath[i])) {
        return false;
      }
    }
    return true;
  }

  public synchronized String[] getRequiredNames() {
    return requiredNames.clone();
  }

  /**
   * The required libraries, looked up by name through the resolver on first use.
   */
  public synchronized PathSet[] getRequired() {
    if (required == null) {
      resolveNames();
    }
    return required.clone();
  }

  public synchronized void setRequired(PathSet[] required) {
    String[] names = new String[required.length];
    for (int i = 0; i < required.length; i++) {
      names[i] = required[i].getName();
    }
    this.requiredNames = names;
    this.required = required.clone();
    updateLastModified();
  }

  public synchronized void setRequired(String[] names) {
    this.requiredNames = names != null ? names.clone() : new String[0];
    this.required = null;
    updateLastModified();
  }

  /**
   * Names separated by ';', as in "JBCL;Swing".
   */
  public synchronized void setRequired(String names) {
    ArrayList list = new ArrayList();
    StringTokenizer tokenizer = new StringTokenizer(names, ";");
    while (tokenizer.hasMoreTokens()) {
      list.add(tokenizer.nextToken());
    }
    setRequired((String[]) list.toArray(new String[list.size()]));
  }

  /**
   * Looks each required name up again, so a renamed or reloaded library is picked up.
   */
  protected void resolveRequired() {
    resolveNames();
  }

  private synchronized void resolveNames() {
    PathSetResolver resolver = getResolver();
    PathSet[] sets = new PathSet[requiredNames.length];
    for (int i = 0; i < requiredNames.length; i++) {
      sets[i] = resolver.getLibrary(requiredNames[i]);
    }
    required = sets;
  }

  protected static void addUniquePath(List list, Url url) {
    if (url != null && !list.contains(url)) {
      list.add(url);
    }
  }

  private static void addUniquePaths(List list, Url[] urls) {
    for (int i = 0; i < urls.length; i++) {
      addUniquePath(list, urls[i]);
    }
  }

  /**
   * Adds this set's paths, then those of each required set. requiredList holds the sets already
   * visited, so a set required twice, or in a cycle, is added once.
   */
  protected void buildFullPaths(List requiredList, List classPath, List sourcePath, List docPath) {
    if (requiredList.contains(this)) {
      return;
    }
    requiredList.add(this);
    addUniquePaths(classPath, getClassPath());
    addUniquePaths(sourcePath, getSourcePath());
    addUniquePaths(docPath, getDocPath());
    PathSet[] sets = getRequired();
    for (int i = 0; i < sets.length; i++) {
      if (sets[i] != null) {
        sets[i].buildFullPaths(requiredList, classPath, sourcePath, docPath);
      }
    }
  }

  public void updateFullPaths() {
    resolveRequired();
    ArrayList classList = new ArrayList();
    ArrayList sourceList = new ArrayList();
    ArrayList docList = new ArrayList();
    buildFullPaths(new ArrayList(), classList, sourceList, docList);
    synchronized (this) {
      fullClassPath = (Url[]) classList.toArray(new Url[classList.size()]);
      fullSourcePath = (Url[]) sourceList.toArray(new Url[sourceList.size()]);
      fullDocPath = (Url[]) docList.toArray(new Url[docList.size()]);
      lastFullUpdate = PathSetManager.getLastModified();
    }
  }

  private void checkFullPaths() {
    long stamp;
    synchronized (this) {
      stamp = lastFullUpdate;
    }
    if (stamp != PathSetManager.getLastModified()) {
      updateFullPaths();
    }
  }

  public Url[] getFullClassPath() {
    checkFullPaths();
    synchronized (this) {
      return fullClassPath;
    }
  }

  public Url[] getFullSourcePath() {
    checkFullPaths();
    synchronized (this) {
      return fullSourcePath;
    }
  }

  public Url[] getFullDocPath() {
    checkFullPaths();
    synchronized (this) {
      return fullDocPath;
    }
  }

  private static boolean isArchive(String fileName) {
    String lower = fileName.toLowerCase();
    return lower.endsWith(".jar") || lower.endsWith(".zip");
  }

  private static Url archiveUrl(File file) {
    return new Url("zip", "[" + file.getAbsolutePath().replace('\\', '/') + "]/");
  }

  private static boolean containsFileEndingWith(File dir, String suffix, int depth) {
    File[] files = dir.listFiles();
    if (files == null) {
      return false;
    }
    for (int i = 0; i < files.length; i++) {
      if (files[i].isFile() && files[i].getName().endsWith(suffix)) {
        return true;
      }
    }
    if (depth > 0) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory() && containsFileEndingWith(files[i], suffix, depth - 1)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Archives in dir go on the class path, or on the source path when named src*.
   */
  private void addArchives(File dir, ArrayList classList, ArrayList sourceList) {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    java.util.Arrays.sort(files);
    for (int i = 0; i < files.length; i++) {
      if (files[i].isFile() && isArchive(files[i].getName())) {
        Url archive = archiveUrl(files[i]);
        addUniquePath(files[i].getName().toLowerCase().startsWith("src") ? sourceList : classList, archive);
      }
    }
  }

  /**
   * Adds what url holds to the paths: an archive goes on the class path; a directory adds its
   * archives and those of its jre/lib, jre/lib/ext and lib folders (src archives and a src folder
   * go on the source path, docs/api on the documentation path). A directory that yields nothing of
   * that kind goes on the documentation path when it holds package-list or index.html, on the
   * source path when it holds .java files, and on the class path when it holds .class files.
   */
  public synchronized void addEntries(Url url) {
    File file = url.getFileObject();
    if (file == null) {
      return;
    }
    ArrayList classList = new ArrayList(java.util.Arrays.asList(classPath));
    ArrayList sourceList = new ArrayList(java.util.Arrays.asList(sourcePath));
    ArrayList docList = new ArrayList(java.util.Arrays.asList(docPath));
    int before = classList.size() + sourceList.size() + docList.size();

    if (file.isFile()) {
      if (isArchive(file.getName())) {
        addUniquePath(file.getName().toLowerCase().startsWith("src") ? sourceList : classList, archiveUrl(file));
      }
    }
    else if (file.isDirectory()) {
      String[] libDirs = {"jre/lib", "jre/lib/ext", "lib", ""};
      for (int i = 0; i < libDirs.length; i++) {
        addArchives(libDirs[i].length() == 0 ? file : new File(file, libDirs[i]), classList, sourceList);
      }
      File src = new File(file, "src");
      if (src.isDirectory()) {
        addUniquePath(sourceList, new Url(src));
      }
      String[] docDirs = {"docs/api", "doc/api"};
      for (int i = 0; i < docDirs.length; i++) {
        File doc = new File(file, docDirs[i]);
        if (doc.isDirectory()) {
          addUniquePath(docList, new Url(doc));
        }
      }
      if (classList.size() + sourceList.size() + docList.size() == before) {
        if (new File(file, "package-list").exists() || new File(file, "index.html").exists()) {
          addUniquePath(docList, url);
        }
        else if (containsFileEndingWith(file, ".java", 8)) {
          addUniquePath(sourceList, url);
        }
        else if (containsFileEndingWith(file, ".class", 8)) {
          addUniquePath(classList, url);
        }
      }
    }

    if (classList.size() + sourceList.size() + docList.size() != before) {
      classPath = (Url[]) classList.toArray(new Url[classList.size()]);
      sourcePath = (Url[]) sourceList.toArray(new Url[sourceList.size()]);
      docPath = (Url[]) docList.toArray(new Url[docList.size()]);
      updateLastModified();
    }
  }

  /**
   * Writes the set to its url when it has unsaved changes. A set with no collection joins the
   * settings collection, and a set with no url gets "name.library" in its collection's folder.
   */
  public synchronized void save() {
    if (collection == null) {
      setCollection(PathSetManager.getSettingsCollection());
    }
    if (url == null && collection.getUrl() != null) {
      url = collection.getUrl().getRelativeUrl(getName() + ".library");
    }
    if (!hasChanged || url == null || !collection.isWritable()) {
      return;
    }
    try {
      File file = url.getFileObject();
      if (file != null && file.getParentFile() != null) {
        file.getParentFile().mkdirs();
      }
      XmlLibraryStorage storage = new XmlLibraryStorage();
      storage.setPathSet(this);
      storage.write(url);
      hasChanged = false;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public synchronized void delete() {
    if (collection != null) {
      collection.removeLibrary(this);
    }
    if (url != null) {
      try {
        VFS.delete(url);
      }
      catch (Exception ex) {
      }
    }
  }

  /**
   * A copy with the same name, paths, required names, url and change state, held by the given
   * collection.
   */
  PathSet copyFor(PathSetCollection collection) {
    PathSet copy = new PathSet(getName());
    copy.setClassPath(getClassPath());
    copy.setSourcePath(getSourcePath());
    copy.setDocPath(getDocPath());
    copy.setRequired(getRequiredNames());
    copy.setCollection(collection);
    copy.setUrl(getUrl());
    copy.lastFullUpdate = this.lastFullUpdate;
    copy.hasChanged = this.hasChanged;
    return copy;
  }

  void copyTo(PathSetCollection collection) {
    copyFor(collection);
  }

  public String toString() {
    return getName();
  }
}
