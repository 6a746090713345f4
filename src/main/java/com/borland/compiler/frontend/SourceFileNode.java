package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Name;

/**
 * A source file known to the maker: its name and path, date, the classes it defines and the
 * packages it refers to.
 */
class SourceFileNode {

    /** The file name, without directory. */
    Name name;

    /** The full path. */
    String path;

    Name packageName;

    Storage store;

    long date;

    /** Flat names of the classes the file defines. */
    Name[] classDefs = new Name[0];

    /** Names of the packages the file imports from. */
    Name[] packageRefs = new Name[0];

    /** The session in which the file was last seen on the source path. */
    int seenSession;

    /**
     * Prefers the full path and falls back to the bare name, printing "null" if neither is set.
     */
    public String toString() {
        return path != null ? path : String.valueOf(name);
    }
}
