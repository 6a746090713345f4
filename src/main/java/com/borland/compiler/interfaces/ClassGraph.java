/*
 * Declares the build service that tracks classes and their Storage sources. It compiles a single
 * expression into a class, closes or marks dirty sets of sources and classes, and rebuilds
 * sources, classes and packages with exclusion and skip lists. Its encoding, log, output
 * directory, source path and class path are each reachable through a bare overloaded accessor pair
 * and a get/set pair. newGraph builds a graph from an IdeEnv host and a FrontEnd.
 */
package com.borland.compiler.interfaces;

import com.borland.compiler.frontend.FrontEnd;

public interface ClassGraph {

    /**
     * Compiles expression, in the scope at position pos of source, into a class className of
     * package packageName that is written to output; returns an error message, or null.
     */
    public abstract String compileExpression(String className, String packageName, String expression, Storage source, int pos, Storage output);

    public abstract void closeGraph(Storage sources[], String classes[]);

    public abstract void markDirty(Storage sources[], String classes[]);

    /**
     * Takes what to build as sources, class names and package names, each with its own exclusion
     * list, plus a flag that asks for a non-incremental build.
     */
    public abstract void makeThem(Storage sourceFiles[], String classes[], String packages[], Storage excludedSourceFiles[], Storage excludedPackageFiles[], String excludedPackages[], boolean nonIncrementalBuild);

    public abstract void compileSources(Storage sources[], Storage excluded[], String classes[]);

    public abstract void makePackages(String packagesToUpdate[], Storage excluded[], String packagesToSkip[], boolean rebuildAll);

    public abstract void makeClasses(String classesToUpdate[], Storage excluded[], String classesToSkip[], boolean rebuildAll);

    public abstract void makeSources(Storage sourcesToUpdate[], Storage excluded[], String classesToSkip[], boolean rebuildAll);

    public abstract void setEncoding(String encoding);

    public abstract String getEncoding();

    public abstract void curLog(Log log);

    public abstract Log curLog();

    public abstract void setCurLog(Log log);

    public abstract Log getCurLog();

    public abstract void outDir(Storage storage);

    public abstract Storage outDir();

    public abstract void setOutDir(Storage storage);

    public abstract Storage getOutDir();

    public abstract void sourcePath(Storage dirs[]);

    public abstract Storage[] sourcePath();

    public abstract void setSourcePath(Storage dirs[]);

    public abstract Storage[] getSourcePath();

    public abstract void classPath(Storage dirs[]);

    public abstract Storage[] classPath();

    public abstract void setClassPath(Storage dirs[]);

    public abstract Storage[] getClassPath();

    public abstract ClassGraph newGraph(IdeEnv ideEnv, FrontEnd frontEnd);
}
