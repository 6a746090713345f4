/*
 * Holds the libraries and JDKs read from one location URL, together with its display name,
 * writable and hidden flags and its resolver. load lists files matching *.library under the URL
 * and hands each to PathSet.load along with this collection. The loaded flag starts true; clear
 * sets it false, and from then on additions, load and the list setters are ignored. Getters return
 * shallow copies, while the setters store the caller's list and advance PathSetManager's
 * modification counter. Most methods synchronize on the instance; load and the setters also hold a
 * lock shared by every collection.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * A collection of libraries and JDKs loaded from one location.
 * @see com.borland.jbuilder.paths.PathSetManager#add
 */
public final class PathSetCollection {
  private String name;
  private Url url;
  private ArrayList libraries = new ArrayList();
  private ArrayList jdks = new ArrayList();
  private boolean loaded;
  private boolean writable;
  private boolean hidden;
  private PathSetResolver resolver;

  private static final RegularExpression LIBRARY_PATTERN = new RegularExpression("*.library");
  private static final String JDK_NAME_PROPERTY = "jdk.name";
  private static final String LIBRARY_NAME_PROPERTY = "library.name";
  /**
   * Shared by every collection, so loads and list replacements in different collections never
   * overlap.
   */
  private static final Object LOCK = new Object();

  private static final boolean DEBUG = false;

  public PathSetCollection(Url url, String name, PathSetResolver resolver, boolean writable, boolean hidden) {
    // A new collection always starts loaded, so it accepts additions.
    loaded = true;
    this.url = url;
    this.name = name;
    this.resolver = resolver;
    this.writable = writable;
    this.hidden = hidden;
  }

  /* package (internal) methods */

  PathSetCollection copyWithResolver(PathSetResolver newResolver) {
    PathSetCollection copy = new PathSetCollection(getUrl(), getName(), newResolver, writable, hidden);
    if (!loaded) copy.clear();
    for (int i=0; i<libraries.size(); i++)
      ((PathSet)libraries.get(i)).copyTo(copy);
    for (int i=0; i<jdks.size(); i++)
      ((JDKPathSet)jdks.get(i)).copyTo(copy);
    return copy;
  }

  synchronized void addLibrary(PathSet ps) {
    if (loaded) libraries.add(ps);
  }
  synchronized void addJDK(JDKPathSet jdk) {
    if (loaded) {
      // Without pro features enabled, only the first JDK is kept and later ones are dropped
      // silently.
      if (JBuilderInfo.isProEnabled() || jdks.isEmpty())
        jdks.add(jdk);
    }
  }
  /**
   * Nothing in this class sets loaded back to true, so a cleared collection stays empty.
   */
  synchronized void clear() {
    loaded = false;
    libraries = new ArrayList();
    jdks = new ArrayList();
  }
  synchronized void removeLibrary(PathSet library) {
    libraries.remove(library);
  }
  synchronized void removeJDK(JDKPathSet jdk) {
    jdks.remove(jdk);
  }
  synchronized void load() {
    // A cleared collection keeps its empty lists; with a null URL the lists are emptied and
    // nothing is read.
    if (! loaded) return;
    libraries = new ArrayList();
    jdks = new ArrayList();
    if (url==null) return;
    synchronized (LOCK) {
      try {
        int flags = 0;
        Url[] children = VFS.getChildren(url, LIBRARY_PATTERN, VFS.FILTER_FILES);
        for (int i=0;i<children.length;i++) {
          PathSet.load(children[i], this);
        }
      } catch (Exception ioe) {
        ioe.printStackTrace(System.err);
      }
    }
  }

  /* package methods */
  synchronized boolean isHidden() {
    return hidden;
  }

  synchronized boolean isWritable() {
    return writable;
  }

  /* public methods */

  public synchronized void setLibraries(ArrayList psl) {
    if (!loaded) return;
    synchronized (LOCK) {
      libraries = psl;
      PathSetManager.updateLastModified();
    }
  }

  public synchronized void setJDKs(ArrayList jdks) {
    if (!loaded) return;
    synchronized (LOCK) {
      this.jdks = jdks;
      PathSetManager.updateLastModified();
    }
  }

  /**
   * Shallow copy: the list can be changed freely, but the PathSet objects in it are shared.
   */
  public synchronized ArrayList getLibraries() {
    return (ArrayList)libraries.clone();
  }

  public synchronized ArrayList getJDKs() {
    return (ArrayList)jdks.clone();
  }

  public synchronized void save() {
    for (int i=0; i<libraries.size(); i++)
      ((PathSet)libraries.get(i)).save();
    for (int i=0; i<jdks.size(); i++) {
      new Properties();
      ((JDKPathSet)jdks.get(i)).save();
    }
  }

  public Url getUrl() {
    return url;
  }

  /**
   * The name is derived lazily from the URL's canonical file path, falling back to the URL's own
   * name on IOException, and stays null when both name and URL are null.
   */
  public String getName() {
    if (name==null && url!=null) {
      try {
        name = url.getFileObject().getCanonicalPath();
      } catch (IOException x) {
        name = url.getName();
      }
    }
    return name;
  }

  synchronized boolean isLoaded() {
    return loaded;
  }

  public synchronized boolean isReadOnly() {
    return VFS.isReadOnly(url);
  }

  /** Sets the resolver used by this collection. */
  public void setResolver(PathSetResolver resolver) {
    this.resolver = resolver;
  }

  /** Returns the resolver used by this collection. */
  public PathSetResolver getResolver() {
    return resolver;
  }

  /**
   * Looks up by name only among this collection's own libraries.
   */
  public synchronized PathSet getLibrary(String name) {
    return PathSetResolver.findPathSet(name, libraries);
  }

  public synchronized JDKPathSet getJDK(String name) {
    return (JDKPathSet) PathSetResolver.findPathSet(name, jdks);
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(getName());
    for (int i=0; i<libraries.size(); i++)sb.append("\n   ").append(((PathSet)libraries.get(i)).getName());
    for (int i=0; i<jdks.size(); i++)sb.append("\n   ").append(((PathSet)jdks.get(i)).getName());
    return sb.toString();
  }

}
