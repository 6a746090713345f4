/*
 * Default text table for the compiler front end: a fixed array of 63 strings identified by their
 * positions, which the trailing comments number from 0 to 62. It holds progress and status lines,
 * usage lines for two command-line tools split over several entries, and short words and message
 * fragments. Argument slots are written {0} and {1}.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.util.StringArrayResourceBundle;

/**
 * Only supplies data; everything else about the bundle is inherited from
 * StringArrayResourceBundle.
 */
public class ResTable extends StringArrayResourceBundle {
    /**
     * The array is built in the constructor and assigned to the inherited strings field, so each
     * instance has its own table.
     */
    public ResTable() {
        // Positions are the identity of each entry: inserting or removing one shifts every later
        // index and must be mirrored in the localized table. Entries 10 to 14 and 16 to 21 are
        // pieces of the two usage texts, and 17 to 19 repeat 11 to 13. The {n} slots are not
        // filled by Report.subst, which only looks for %n markers.
        strings = new String[] {
            "  classpath:", // 0
            " in {0}", // 1
            " or ", // 2
            "  parsing {0}", // 3
            "  reading {0} ({1})", // 4
            "  sourcepath:", // 5
            "arrayTypeCode ", // 6 
            "bad constant: {0}", // 7
            "bad format version", // 8
            "Acme Compiler 1.3.004 for Java", // 9
            " bcj [-g][-verbose][-quiet][-nowarn][-obfuscate]", // 10
            "[-encoding name][-d dir][-classpath path]", // 11
            "[-bootclasspath path][-extdirs path]", // 12
            "[-sourcepath path][-target release]", // 13
            " {file.java}", // 14
            "Acme Make 1.3.004 for Java", // 15
            " bmj [-g][-verbose][-quiet][-nowarn][-obfuscate]", // 16
            "[-encoding name][-d dir][-classpath path]", // 17
            "[-bootclasspath path][-extdirs path]", // 18
            "[-sourcepath path][-target release]", // 19
            "[-rebuild][-nocompile][-nocheckstable][-nomakestable][-sync] ", // 20
            "{[-s] {source.java} | -p {package} | -c {class}}", // 21
            "cannot create", // 22
            "class", // 23
            "compiler initialization error", // 24
            "  compiling ", // 25 
            "constructor", // 26
            "contains wrong package {0}", // 27
            "default: *.class -> source dir, *.dependency -> current dir", // 28
            "[encoding {0}]", // 29
            "error", // 30
            "error writing to outStream: {0}", // 31
            "errors", // 32
            "[flattening class ", // 33
            "identifier", // 34
            "Copyright (c) 1997-2000 Acme Software. All Rights Reserved.", // 35
            "\n\nCompiler internal error.", // 36
            "[loading {0}]", // 37
            "looking for class {0}", // 38
            "looking for package dependency file {0}", // 39
            "method", // 40
            "{0}ms]", // 41
            "  {0} needs to be compiled, reason: {1}", // 42
            "not stable", // 43
            "  outdir:", // 44
            "Output Directory {0} is not writeable.", // 45
            "package", // 46
            "[parsing {0} ", // 47
            "    same as classpath", // 48
            "  scanning {0}", // 49
            "Source {0} does not exist.", // 50
            "stable", // 51
            "Target {0} is unknown to the compiler.", // 52
            "[total {0}ms]", // 53
            "unexpected type: {0}", // 54
            "unrecognized option: {0}", // 55
            "Usage:", // 56
            "value", // 57
            "variable", // 58
            "warning", // 59
            "warnings", // 60
            "was stable", // 61
            "  writing {0}({1})", // 62
        };
    }
}
