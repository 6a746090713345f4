package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.JavaSym;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

import java.io.IOException;

/**
 * The front end of the Java compiler as the class graph (the maker) and the IDE drive it: its
 * paths and log, parsing, compiling files and expressions, and symbols of compiled units.
 */
public interface FrontEnd {

    /**
     * The log, directory and paths set here are the ones later parse and compile calls read back
     * through the getters.
     */
    public abstract void currentLog(Log logger);

    public abstract Log currentLog();

    public abstract void currentDir(Storage dir);

    public abstract Storage currentDir();

    public abstract void sourcePath(Storage[] sourcePath);

    public abstract Storage[] sourcePath();

    public abstract void classPath(Storage[] classPath);

    public abstract Storage[] classPath();

    /**
     * Compiles an expression at position pos of the source file into class className of package
     * packageName, written to output.
     */
    public abstract String compileExpression(String className, String packageName, String expression, Storage source, int pos, Storage output);

    public abstract JavaSym loadClass(String name) throws IOException;

    public abstract JavaSym symbol(Storage file, int flags);

    public abstract void compileAlso(Storage file);

    public abstract AST[] parse(Storage file, TreeFactory factory, Log logger);

    public abstract JavaSym compile(Storage input, Storage output, Log logger);

    /**
     * The batch form of compile, taking several inputs and returning one symbol array for them.
     */
    public abstract JavaSym[] compile(Storage[] inputs, Storage output, Log logger);
}
