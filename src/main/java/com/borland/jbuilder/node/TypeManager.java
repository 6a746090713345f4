package com.borland.jbuilder.node;

import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotSourceFile;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;
import com.borland.jbuilder.cot.dm.DMFile;
import com.borland.jbuilder.cot.src.SrcFile;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Manages the types files in the project space.
 * <p/>
 * TypeManager handles reading/parsing the idl and java files in the project. These files
 * contain type information.
 */
class TypeManager {
    /**
     * Source of the project's file set, which getUrl scans when a type is not cached.
     */
    private CotFiles files;
    private Project project;
    /**
     * Keyed by Url; holds parsed files so each file is parsed at most once until it is released.
     */
    private Map fileCache = new HashMap();
    /**
     * Maps a scoped type name to the Url that defines it, and is filled lazily by lookups.
     */
    private Map typeUrls;

    /**
     * The index of each entry is its type code: "" is 0 (unknown), "idl" is 1, "java" is 2. The
     * order must match the constants below.
     */
    private static final String[] EXTENSIONS = new String[]{"", "idl", "java"};
    public static final String JAVA_EXT = "java";
    public static final String IDL_EXT = "idl";
    public static final int JAVA_TYPE = 2;
    public static final int IDL_TYPE = 1;
    public static final int UNKNOWN_TYPE = 0;
    private static final String TYPE_MANAGER_NAME = "TypeManager";

    /**
     * Finds the URL containing the specified type.
     *
     * @param type scoped name of the type
     * @param cott kind of file to look in; not used by the lookup
     * @return the URL of the file defining the type, or null if none.
     */
    public Url getUrl(String type, int cott) {
        // A cached hit is returned without checking that the file still defines the type;
        // release() is what clears stale entries.
        Url u = (Url) typeUrls.get(type);
        if (u != null)
            return u;

        // Not found previously - might be found anew
        Iterator iter = files.getFileSet(0).iterator();

        // This is a linear scan in file-set order, and the first file that defines the type wins.
        // Every file visited gets parsed and cached along the way.
        while (iter.hasNext()) {
            // iterate over all files in files to include in this project
            Url candidate = (Url) iter.next();

            CotFile f = getFile(candidate);

            // getFile returns null for unsupported or unreadable files
            if (f != null) {
                if (f.getType(type) != null) {
                    typeUrls.put(type, candidate);
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Returns the CotFile that corresponds to the url, or null if none.
     */
    public CotFile getFile(Url u) {
        CotFile f = (CotFile) fileCache.get(u);
        if (f != null)
            return f;

        try {
            // An empty extension matches index 0 and so returns null, like any unknown extension.
            switch (typeFromExt(u.getFileExtension())) {
                case IDL_TYPE:
                    // This stream is not closed here; the SrcFile is handed the open stream.
                    InputStream in = VFS.getInputStream(u);
                    f = new SrcFile(files, u, in);
                    break;
                case JAVA_TYPE:
                    f = new DMFile(files, u);
                    break;
                case UNKNOWN_TYPE:
                default:
                    return null;
            }
        } catch (IOException err) {
            return null;
        }

        // Failures are not cached, so an unreadable or unsupported file is tried again on every
        // call.
        fileCache.put(u, f);

        return f;
    }

    public CotType getType(Url u, String typeName) {
        CotType t = null;
        CotFile f = getFile(u);

        if (f != null) {
            t = f.getType(typeName);

            // If found, put it in cache
            if (t != null)
                typeUrls.put(typeName, u);
        }

        return t;
    }

    // Clear all references
    public void releaseAll() {
        fileCache.clear();
        typeUrls.clear();
    }

    // Clear the file's types and the file's references
    public void release(CotFile f) {
        // Only the scoped names this file defines are removed from typeUrls; entries for other
        // files stay.
        CotType[] list = f.getTypes();

        for (int i = 0; i < list.length; ++i) {
            CotType t = list[i];
            String sn = t.getScopedName();
            if (sn != null)
                typeUrls.remove(sn);
        }

        fileCache.remove(f.getUrl());
    }

    public CotSourceFile getSourceFile(String typeName) {
        CotSourceFile f = null;
        Url u;

        // The kind argument is ignored by getUrl, so this can find a java file, and the cast then
        // throws ClassCastException.
        u = getUrl(typeName, IDL_TYPE);
        if (u != null)
            f = (CotSourceFile) getFile(u);

        return f;
    }

    public CotFile getFile(String typeName) {
        Url u;
        CotFile f = null;

        // Both calls do the same lookup because the kind is ignored; the second call only repeats
        // the scan.
        u = getUrl(typeName, IDL_TYPE);
        if (u == null)
            u = getUrl(typeName, JAVA_TYPE);

        if (u != null)
            f = getFile(u);

        return f;
    }

    /**
     * Returns a type definition for the type
     *
     * @param typeName scoped name of the type definition.
     * @return CotTypeDef of the idl with the name specified.
     */
    public CotTypeDef getTypeDef(String typeName) {
        Url u;
        CotType t = null;

        u = getUrl(typeName, IDL_TYPE);
        if (u != null)
            t = getType(u, typeName);

        // This throws ClassCastException if the type found is not a CotTypeDef.
        return (CotTypeDef) t;
    }

    public CotType getType(String typeName) {
        Url u;
        CotType t = null;

        u = getUrl(typeName, IDL_TYPE);
        if (u == null)
            u = getUrl(typeName, JAVA_TYPE);

        if (u != null)
            t = getType(u, typeName);

        return t;
    }

    public static final int typeFromExt(String ext) {
        // The match is case-insensitive, so "JAVA" gives JAVA_TYPE. A null extension throws.
        String name = ext.toLowerCase();
        int n = 0;
        int max = EXTENSIONS.length;

        for (; n < max; ++n)
            if (name.equals(EXTENSIONS[n]))
                return n;

        return UNKNOWN_TYPE;
    }

    public static final String extFromType(int t) {
        // Codes out of range, and 0, give "".
        return (t > UNKNOWN_TYPE && t < EXTENSIONS.length) ? EXTENSIONS[t] : "";
    }

    /**
     * Prints the include path heading.
     */
    public void dump(PrintStream ps) {
        ps.println("Includepath:");
    }

    /**
     * typeUrls has to exist before any lookup, because getUrl reads it without a null check.
     */
    public TypeManager(CotFiles files) {
        typeUrls = new HashMap();
        this.files = files;
        this.project = files.getProject();
    }
}
