package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;

/** A compilation project: the predefined symbols plus the switches, paths and the class file
 *  reader of one compile.
 */
public class Proj extends Predef {

    /** The project of the compile in progress.
     */
    public static Proj cur;

    /** The reader (and writer) of class files.
     */
    public ClassFile classfile;

    public Switches switches = new Switches();

    /** The current directory, the source path and the class path; no class path until one is
     *  given.
     */
    public Storage dir = new PlainFile(new java.io.File(System.getProperty("user.dir", ".")));
    public Storage[] sourcePath = new Storage[0];
    /**
     * Null until a class path is given, unlike sourcePath, which starts empty.
     */
    public Storage[] classPath;

    /** The encoding of sources; null for the platform's default.
     */
    public String encoding;

    public String bootClassPath;
    public String extDirs;

    /** The class file version to generate, "1.1" or "1.2".
     */
    public String target;

    /** The output directory of native headers.
     */
    public Name nativeOutdir;

    /** Attributes left out of class files.
     */
    public Name[] omitTags;

    /**
     * Proj.cur is set before initBuiltins runs, so code reached from there that reads Proj.cur
     * finds this project. Each new Proj replaces the previous one as current.
     */
    public Proj(ClassFile classfile) {
        this.classfile = classfile;
        Proj.cur = this;
        initBuiltins();
    }
}
