package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;

import java.io.IOException;

/**
 * The class file reader of a plain compile: a class is read from its class file on the class
 * path, or compiled from its source on the source path when it has none.
 */
public class StdClassFile extends ClassFile {

    public void completeClass(ClassObj obj, int pos) {
        try {
            openClass(obj);
        } catch (IOException ex) {
            String st = ex.getMessage();
            if (st == null) st = "IOException";
            Report.error(pos, CompilerErrors.cannotAccessGivenClass, obj, st);
        }
    }
}
