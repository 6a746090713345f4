package com.borland.compiler.interfaces;

import com.borland.compiler.frontend.FrontEnd;

public interface ClassGraph {

    /**
     * Returns a String built from the expression arguments; the Storage arguments are where it
     * reads and writes, and the int sits between two Storage values.
     */
    public abstract String compileExpression(String s, String s1, String s2, Storage storage, int i, Storage storage1);

    public abstract void closeGraph(Storage astorage[], String as[]);

    public abstract void markDirty(Storage astorage[], String as[]);

    /**
     * The widest make entry point, taking three Storage arrays, three String arrays and a flag;
     * the other make methods take subsets of these.
     */
    public abstract void makeThem(Storage astorage[], String as[], String as1[], Storage astorage1[], Storage astorage2[], String as2[], boolean flag);

    public abstract void compileSources(Storage astorage[], Storage astorage1[], String as[]);

    public abstract void makePackages(String as[], Storage astorage[], String as1[], boolean flag);

    public abstract void makeClasses(String as[], Storage astorage[], String as1[], boolean flag);

    public abstract void makeSources(Storage astorage[], Storage astorage1[], String as[], boolean flag);

    public abstract void setEncoding(String s);

    public abstract String getEncoding();

    /**
     * Each property comes in four forms (bare setter, bare getter, set, get), so an implementation
     * has to keep all four in step.
     */
    public abstract void curLog(Log log);

    public abstract Log curLog();

    public abstract void setCurLog(Log log);

    public abstract Log getCurLog();

    public abstract void outDir(Storage storage);

    public abstract Storage outDir();

    public abstract void setOutDir(Storage storage);

    public abstract Storage getOutDir();

    public abstract void sourcePath(Storage astorage[]);

    public abstract Storage[] sourcePath();

    public abstract void setSourcePath(Storage astorage[]);

    public abstract Storage[] getSourcePath();

    public abstract void classPath(Storage astorage[]);

    public abstract Storage[] classPath();

    public abstract void setClassPath(Storage astorage[]);

    public abstract Storage[] getClassPath();

    /**
     * Builds a new graph bound to the given IDE environment and front end, leaving this one as it
     * is.
     */
    public abstract ClassGraph newGraph(IdeEnv ideenv, FrontEnd frontend);
}
