/*
 * A static registry of path set collections, all registered with one resolver through which JDK
 * and library lookups by name go. The static initializer adds the install lib collection as
 * read-only and the settings collection as writable; setJDKs and setLibraries write only to the
 * settings collection. Every change increments lastModified, and save skips all work while it
 * equals savedVersion. A save writes the resolver's collections and stores the URLs of every
 * collection except the install and settings ones in the searchPath property.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;

/**
 * Handles the loading and saving of PathSet collections.
 */

public final class PathSetManager {
  /**
   * Holds the URL strings of the extra collections written by save.
   */
  public static GlobalArrayProperty searchPath = new GlobalArrayProperty("libraries", "searchPath");
  private static PathSetCollection installCollection, settingsCollection;
  private static PathSetResolver resolver = new PathSetResolver(null);

  static final String INSTALL_PATH_NAME = Messages.getString(96);
  static final String SETTINGS_PATH_NAME = Messages.getString(93);

  /**
   * Equal to lastModified exactly when there are no unsaved changes.
   */
  private static long savedVersion = 0;
  private static long lastModified = 0;

  private PathSetManager() {
  }

  /**
   * The new collection is registered with the resolver before it loads, and the counter is
   * advanced so the next save sees a change.
   */
  public static synchronized PathSetCollection add(Url url, String name, boolean writable, boolean hidden) {
    PathSetCollection c = new PathSetCollection(url, name, resolver, writable, hidden);
    resolver.addCollection(c);
    c.load();
    updateLastModified();
    return c;
  }

  static PathSetCollection getSettingsCollection() {
    return settingsCollection;
  }

  static PathSetResolver getResolver() {
    return resolver;
  }

  public static void updateLastModified() {
    lastModified++;
  }

  public static long getLastModified() {
    return lastModified;
  }

  /* public methods */

  /**
   * Returns the specified JDK after trying all the collections in the path.
   */
  public static synchronized JDKPathSet getJDK(String name) {
    return resolver.getJDK(name);
  }

  public static synchronized PathSet getLibrary(String name) {
    return resolver.getLibrary(name);
  }

  /**
   * The collection's setter already advances the counter, so it moves by two here; save only tests
   * for inequality, so the size of the step does not matter.
   */
  public static synchronized void setJDKs(ArrayList jdks) {
    settingsCollection.setJDKs(jdks);
    updateLastModified();
  }

  public static synchronized void setLibraries(ArrayList psl) {
    settingsCollection.setLibraries(psl);
    updateLastModified();
  }

  /**
   * Returns all JDKs from all collections in the library path.
   */
  public static synchronized ArrayList getJDKs() {
    return resolver.getJDKs();
  }

  /**
   * Returns all libraries from all collections in the library path
   */
  public static synchronized ArrayList getLibraries() {
    return resolver.allLibraries();
  }

  public static synchronized void setFullLibPath(PathSetCollection[] collection) {
    resolver.applyCollections(collection, 0);
    PathSetManager.save();
  }

  /**
   * Copies the resolver's list into an array and then dedupes that array before returning it.
   */
  public static synchronized PathSetCollection[] getFullLibPath() {
    ArrayList psc = resolver.allCollections();
    PathSetCollection collections[] = new PathSetCollection[psc.size()];
    psc.toArray(collections);
    resolver.dedupeCollections(collections);
    return collections;
  }

  public static synchronized void save() {
    // Directly after class initialization the two counters are equal, so save does nothing until
    // something changes.
    if (savedVersion == lastModified) return;

    resolver.save();
    ArrayList collections = resolver.collectionList();
    String saves[] = new String[collections.size()];
    int count = 0;
    for (int i = 0; i<collections.size(); i++) {
      PathSetCollection pathSet = (PathSetCollection) collections.get(i);
      String name = pathSet.getName();
      // The built-in collections are recreated by the static initializer, so only the others go
      // into searchPath.
      if (SETTINGS_PATH_NAME.equals(name) || INSTALL_PATH_NAME.equals(name))
        continue;
      saves[count++] = pathSet.getUrl().toString();
    }
    // Trims the array to the entries actually filled, since skipped collections leave empty slots
    // at the end.
    String strs[] = new String[count];
    System.arraycopy(saves, 0, strs, 0, count);
    searchPath.setValues(strs);
    savedVersion = lastModified;
  }

  static
  {
    // The install collection is added first, then the settings collection; savedVersion is
    // synchronized last so these initial additions do not count as unsaved changes.
    add(PropertyManager.getInstallRootUrl().getRelativeUrl("lib"), INSTALL_PATH_NAME, false, false);
    settingsCollection = add(PropertyManager.getSettingsRootUrl(), SETTINGS_PATH_NAME, true, false);

    PropertyManager.registerPropertyGroup(new PathPropertyGroup());
    savedVersion = lastModified;
  }
}
