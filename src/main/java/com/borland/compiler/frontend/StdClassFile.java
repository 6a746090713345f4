package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;

import java.io.IOException;

/**
 * The class file reader of a plain compile: a class is read from its class file on the class
 * path, or compiled from its source on the source path when it has none.
 */
public class StdClassFile extends ClassFile {

    /**
     * A read failure becomes a compiler error at pos instead of an exception, so the caller never
     * sees the IOException.
     */
    public void completeClass(ClassObj obj, int pos) {
        try {
            openClass(obj);
        } catch (IOException ex) {
            String st = ex.getMessage();
            // Some IOExceptions carry no message; the exception's kind is reported instead, so the
            // text is never null.
            if (st == null) st = "IOException";
            Report.error(pos, CompilerErrors.cannotAccessGivenClass, obj, st);
        }
    }

    /** The package's classes on the class path, and those of its sources on the source path. */
    public boolean loadDirectory(ClassObj dirObj) throws IOException {
        // A package's directory is loaded once; later calls return at once.
        if (dirObj.locals != null)
            return true;
        boolean found = super.loadDirectory(dirObj);
        for (int i = 0; i < Proj.cur.sourcePath.length; i++) {
            Storage dir = Proj.cur.sourcePath[i].openDir(externalizeFileName(dirObj.fullname));
            String[] files = dir == null ? null : dir.list();
            // A source directory that exists counts as found even if it holds no .java files.
            found |= files != null;
            for (int j = 0; files != null && j < files.length; j++) {
                if (!files[j].endsWith(".java")) continue;
                // Strips ".java" (five characters): "Foo.java" gives the class name Foo.
                Name name = Name.fromString(files[j].substring(0, files[j].length() - 5));
                // A name is entered only when this package's own scope lacks it, so no class is
                // entered twice.
                if (dirObj.locals.lookup(name).scope != dirObj.locals)
                    dirObj.locals.enter(ClassObj.newImport(name, dirObj));
            }
        }
        return found;
    }
}
