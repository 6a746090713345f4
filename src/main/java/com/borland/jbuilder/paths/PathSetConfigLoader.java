/*
 * Loads the library and JDK definitions named in a library.properties file into two static lists
 * of path sets, and offers name lookups and name-list conversions over them. The constructor fixes
 * where that file lives; load rebuilds both lists from it, resolving each set's source, class and
 * doc paths against the install root. getJDKs and getLibraries hand out copies of the lists, and
 * the find methods resolve names against them with fallbacks.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

final class PathSetConfigLoader 
{
    private PathSetCollection collection;
    private Url propertiesUrl;
    /**
     * Static, so every loader instance reads and replaces the same list; load assigns a new list
     * rather than clearing this one.
     */
    private static ArrayList jdks;
    private static ArrayList libraries = new ArrayList();
    /**
     * Property key prefixes, each followed by a set name, as in library.classpath.foo; load spells
     * the same keys out as literals.
     */
    private static final String JDK_HOME_KEY_PREFIX = "jdk.home.";
    private static final String JDK_REQUIRED_KEY_PREFIX = "jdk.required.";
    private static final String JDK_DOCPATH_KEY_PREFIX = "jdk.docpath.";
    private static final String JDK_CLASSPATH_KEY_PREFIX = "jdk.classpath.";
    private static final String JDK_SOURCEPATH_KEY_PREFIX = "jdk.sourcepath.";
    private static final String JDK_NAMES_KEY = "jdk.names";
    private static final String LIBRARY_REQUIRED_KEY_PREFIX = "library.required.";
    private static final String LIBRARY_DOCPATH_KEY_PREFIX = "library.docpath.";
    private static final String LIBRARY_CLASSPATH_KEY_PREFIX = "library.classpath.";
    private static final String LIBRARY_SOURCEPATH_KEY_PREFIX = "library.sourcepath.";
    private static final String LIBRARY_NAMES_KEY = "library.names";
    
    /**
     * The given Url acts as a directory: library.properties is resolved under it, and each set's
     * .library Url is later resolved beside that file.
     */
    PathSetConfigLoader(Url propertiesUrl, PathSetCollection collection) {
        this.propertiesUrl = propertiesUrl.getRelativeUrl("library.properties");
        this.collection = collection;
    }
    
    /**
     * An unknown name falls back to the first loaded JDK, or to JDKPathSet.getDefault() when the
     * list is empty.
     */
    private synchronized JDKPathSet findJdk(String name) {
        JDKPathSet jdkPathSet = (JDKPathSet)PathSetResolver.findPathSet(name, PathSetConfigLoader.jdks);
        if (jdkPathSet == null) {
            jdkPathSet = ((PathSetConfigLoader.jdks.size() > 0) ? (JDKPathSet)PathSetConfigLoader.jdks.get(0) : JDKPathSet.getDefault());
        }
        return jdkPathSet;
    }
    
    /**
     * An unknown name yields a fresh PathSet that is not added to libraries, so two lookups of the
     * same unknown name give distinct objects.
     */
    private synchronized PathSet findLibrary(String name) {
        PathSet pathSet = PathSetResolver.findPathSet(name, PathSetConfigLoader.libraries);
        if (pathSet == null) {
            pathSet = new PathSet(name);
        }
        return pathSet;
    }
    
    /**
     * StringTokenizer skips empty tokens, so "a;;b" yields two sets and an empty string an empty
     * array.
     */
    private PathSet[] parsePathSets(String names) {
        final ArrayList list = new ArrayList();
        for (final StringTokenizer stringTokenizer = new StringTokenizer(names, ";"); stringTokenizer.hasMoreTokens(); list.add(this.findLibrary(stringTokenizer.nextToken()))) {}
        return (PathSet[])list.toArray(new PathSet[list.size()]);
    }
    
    /**
     * Inverse of parsePathSets: sets named a and b give "a;b", and an empty array gives an empty
     * string.
     */
    private String joinPathSetNames(final PathSet[] array) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(array[i].getName());
        }
        return sb.toString();
    }
    
    private String joinPathSetListNames(final ArrayList list) {
        return this.joinPathSetNames((PathSet[])list.toArray(new PathSet[list.size()]));
    }
    
    /**
     * Returns true once the properties file has been read; a missing file returns false and leaves
     * both lists as they were.
     */
    synchronized boolean load() {
        boolean loaded = false;
        try {
            final Properties properties = new Properties();
            properties.load(VFS.getInputStream(this.propertiesUrl));
            // Set before the lists are rebuilt, so an exception while building them still returns
            // true, with libraries possibly already replaced and jdks not.
            loaded = true;
            final Url installRootUrl = PropertyManager.getInstallRootUrl();
            PathSetConfigLoader.libraries = new ArrayList();
            final StringTokenizer stringTokenizer = new StringTokenizer(properties.getProperty("library.names", ""), ";");
            while (stringTokenizer.hasMoreTokens()) {
                // For a name foo this reads library.sourcepath.foo, library.classpath.foo,
                // library.docpath.foo and library.required.foo, each defaulting to empty, and
                // points the set at foo.library.
                final String name = stringTokenizer.nextToken();
                final PathSet pathSet = new PathSet(name);
                pathSet.setUrl(this.propertiesUrl.getParent().getRelativeUrl(name + ".library"));
                pathSet.setCollection(this.collection);
                pathSet.setSourcePath(Url.parseRelativePath(installRootUrl, properties.getProperty("library.sourcepath." + name, "")));
                pathSet.setClassPath(Url.parseRelativePath(installRootUrl, properties.getProperty("library.classpath." + name, "")));
                pathSet.setDocPath(Url.parseRelativePath(installRootUrl, properties.getProperty("library.docpath." + name, "")));
                pathSet.setRequired(properties.getProperty("library.required." + name, ""));
                PathSetConfigLoader.libraries.add(pathSet);
            }
            PathSetConfigLoader.jdks = new ArrayList();
            final StringTokenizer jdkTokenizer = new StringTokenizer(properties.getProperty("jdk.names", ""), ";");
            while (jdkTokenizer.hasMoreTokens()) {
                final String jdkName = jdkTokenizer.nextToken();
                final JDKPathSet jdkPathSet = new JDKPathSet(jdkName);
                jdkPathSet.setUrl(this.propertiesUrl.getParent().getRelativeUrl(jdkName + ".library"));
                jdkPathSet.setCollection(this.collection);
                jdkPathSet.setSourcePath(Url.parseRelativePath(installRootUrl, properties.getProperty("jdk.sourcepath." + jdkName, "")));
                jdkPathSet.setClassPath(Url.parseRelativePath(installRootUrl, properties.getProperty("jdk.classpath." + jdkName, "")));
                jdkPathSet.setDocPath(Url.parseRelativePath(installRootUrl, properties.getProperty("jdk.docpath." + jdkName, "")));
                // Unlike the path lists, the home is a single Url resolved against the install
                // root rather than a parsed path list.
                jdkPathSet.setHomePath(installRootUrl.getRelativeUrl(properties.getProperty("jdk.home." + jdkName, "")));
                jdkPathSet.setRequired(properties.getProperty("jdk.required." + jdkName, ""));
                PathSetConfigLoader.jdks.add(jdkPathSet);
            }
        }
        catch (FileNotFoundException e) {}
        catch (Exception e) {
            // Failures other than a missing file are only printed; the caller learns of them
            // solely through the returned flag.
            e.printStackTrace(System.err);
        }
        return loaded;
    }
    
    /**
     * Shallow copy: callers may change the returned list freely, but its JDKPathSet objects are
     * the loader's own.
     */
    public synchronized ArrayList getJDKs() {
        return (ArrayList)PathSetConfigLoader.jdks.clone();
    }
    
    public synchronized ArrayList getLibraries() {
        return (ArrayList)PathSetConfigLoader.libraries.clone();
    }
    
    static {
        // Gives jdks an empty list so getJDKs and findJdk work before any load.
        PathSetConfigLoader.jdks = new ArrayList();
    }
}
