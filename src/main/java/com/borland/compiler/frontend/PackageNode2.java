package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.util.Hashtable;

import java.util.Enumeration;

/**
 * A package known to the maker: its sources and classes, and what the maker knows about its
 * dependency file.
 */
class PackageNode2 {

    Name name;
    String nameString;

    /** Is the package stable (its dependency file holds only what it needs)? */
    boolean stable;
    boolean warnedStable;
    boolean requested;
    boolean isNew;
    boolean hasProblems;
    boolean hasSources;
    boolean hasOutDirClasses;

    /** Are imports and references loaded from the dependency file? */
    boolean impsLoaded;
    boolean refsLoaded;

    /** Must the dependency file be written? */
    boolean dirty;

    /** Shift of the dates in the dependency file onto the current clock. */
    long dateOffset;

    /** Sessions of the last scan and list of the package directories. */
    int scanSession;
    int listSession;
    int listedSession;
    boolean found;

    Hashtable sourceTable = new Hashtable(31);
    Hashtable classTable = new Hashtable(31);

    PackageNode2(Name name) {
        this.name = name;
        this.nameString = name.toString();
    }

    void addSource(SourceFileNode info) {
        // A second source under the same name replaces the first.
        sourceTable.put(info.name, info);
        hasSources = true;
    }

    void removeSource(Name name) {
        // hasSources is recomputed from the table, and the dependency file must be written again.
        sourceTable.remove(name);
        hasSources = sourceTable.size() > 0;
        dirty = true;
    }

    SourceFileNode findSource(Name name) {
        return (SourceFileNode) sourceTable.get(name);
    }

    int sourceCount() {
        return sourceTable.size();
    }

    Enumeration sources() {
        return sourceTable.elements();
    }

    void addClass(ClassNode info) {
        // Unlike removeClass, adding a class does not set dirty.
        classTable.put(info.name, info);
    }

    void removeClass(Name name) {
        classTable.remove(name);
        dirty = true;
    }

    int classCount() {
        return classTable.size();
    }

    Enumeration classes() {
        return classTable.elements();
    }

    /** Is a package list being scanned for isStable? */
    private boolean scanning;

    /**
     * Is the package stable for this make? A package not yet listed in this make session is
     * listed first, since a package found with class files only is stable.
     */
    boolean isStable(JavaMaker maker) {
        // Listing is tried only while stable is false and listSession is below maker.startSession.
        // If classListChanged calls back into isStable for this package, scanning blocks a nested
        // listing, and that call just returns the current stable.
        if (!stable && !scanning && listSession < maker.startSession) {
            scanning = true;
            try {
                maker.classListChanged(name);
            } finally {
                scanning = false;
            }
        }
        // Read after the listing, which may have changed it.
        return stable;
    }

    public String toString() {
        return nameString;
    }
}
