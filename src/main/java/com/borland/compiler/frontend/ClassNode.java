package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.util.Hashtable;
import com.borland.compiler.util.Vector;

/**
 * A class known to the maker: where its class file and source are, their dates, its fingerprint,
 * and (when cached) the members it defines, the classes it imports and what it references in them.
 */
class ClassNode {

    /** The flat name, as a Name and as a String, its package and its name inside the package. */
    Name name;
    String nameString;
    Name packageName;
    Name shortName;

    /** The session in which the node was last examined (or that plus 1 to 3 for later steps). */
    int state;

    /** Why the class needs recompiling: 0 for up to date, other values name a reason. */
    int reason;

    /** The class file, null if there is none. */
    Storage store;

    /** Is the class file in the output directory? */
    boolean inOutDir;

    /** The source that defines the class, null if none is known. */
    SourceFileNode source;

    Name sourceName;
    long date;
    long sourceDate;
    int fingerprint;

    /** Are the definitions, the imports and the references loaded? */
    boolean defsCached;
    boolean impsCached;
    boolean refsCached;

    /** Defined variables and methods, NameFingerprint by name. */
    Hashtable varDefs;
    Hashtable funDefs;

    /** Imported classes, NameEntry by name; the superclass and the interfaces among them. */
    Hashtable imports;
    NameEntry superclass;
    Vector interfaces;

    /** The session in which the class file was last seen. */
    int seenSession;

    /** The symbol of the class, while it is being compiled. */
    ClassObj classObj;

    ClassNode(Name classname) {
        name = classname;
        nameString = classname.toString();
        Name pkg = Basic.packagePart(classname);
        // A class in the unnamed package gets JavaMaker.UnnamedPackage, so packageName is never
        // null.
        packageName = pkg == null ? JavaMaker.UnnamedPackage : pkg;
        shortName = Basic.shortName(classname);
    }

    /** Forget the cached definitions, imports and references, so they are read again. */
    void reset() {
        // Flags and tables are cleared together, so no flag claims cached data whose table is
        // null.
        defsCached = false;
        impsCached = false;
        refsCached = false;
        varDefs = null;
        funDefs = null;
        imports = null;
        superclass = null;
        interfaces = null;
    }

    /** Is there neither a class file nor a source? */
    boolean isMissing() {
        return store == null && source == null;
    }

    /** Is there a class file in the output directory whose source is gone? */
    boolean isSourceless() {
        // A class file found outside the output directory never counts as sourceless.
        return store != null && inOutDir && source == null;
    }

    public String toString() {
        return nameString;
    }
}
