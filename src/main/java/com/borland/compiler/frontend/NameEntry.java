package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.util.Hashtable;

/**
 * A class that another class imports (uses), as the maker records it: the used class's name, its
 * date and fingerprint when last compiled against, and the variables and methods referenced in it
 * (NameFingerprint by name), null when not recorded.
 */
class NameEntry {

    Name name;
    long date;
    int fingerprint;
    /**
     * Both tables stay null when no references were recorded, so check them before reading.
     */
    Hashtable varRefs;
    Hashtable funRefs;

    /**
     * String.valueOf prints "null" while no name is set.
     */
    public String toString() {
        return String.valueOf(name);
    }
}
