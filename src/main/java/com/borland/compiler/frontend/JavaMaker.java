package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.interfaces.SymTags;
import com.borland.compiler.storage.NullStore;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.Position;
import com.borland.compiler.storage.SilentLog;
import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.ConstTyp;
import com.borland.compiler.symtab.LoadError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.ObjRef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.util.Hashtable;
import com.borland.compiler.util.Host;
import com.borland.compiler.util.LocalConvert;
import com.borland.compiler.util.Stack;
import com.borland.compiler.util.Strings;
import com.borland.compiler.util.Vector;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Answers the ClassGraph queries (isUpToDate, nodeState, nodeName, nodes) from the same ClassNode
 * table the make uses.
 */
public class JavaMaker implements SymTags, ClassGraph {
    /**
     * Cursor into buffer shared by the writer and the reader: writePackageFile and readPackageFile
     * each reset it to 0, and every write or read helper advances it by the bytes it handles.
     */
    private int writePos;
    /**
     * Scratch buffer for dependency files, 65536 bytes at construction; growBuffer doubles it
     * while writing, and readPackageFile may replace it with a larger array holding a whole file.
     */
    private byte[] buffer;
    /**
     * readPackageFile rejects a file whose first byte differs from this; writePackageFile writes
     * the same value as the literal 4.
     */
    private static final byte FORMAT_VERSION = 4;
    private static final int INITIAL_BUFFER_SIZE = 65536;
    static final int MAGIC_NUMBER = 7775;
    /**
     * Set when work turns up in a package recorded as stable or when a class cannot be checked;
     * makeThem then clears caches and repeats the whole make.
     */
    boolean hadErrors;
    /**
     * Set by compileAndFinish; makeThem keeps running passes while it is set, and scanPackage only
     * marks a package stable in a pass where it stayed clear.
     */
    boolean needsAnotherPass;
    /**
     * While set, isClassOutdated treats every class with a source in an unstable package as
     * needing a rebuild, with reason 0.
     */
    boolean rebuildAll;
    /**
     * True only while loadClassObj loads a class file; refreshClass and makeThem assert that it is
     * clear.
     */
    public boolean loading;
    /**
     * True while compiler.compile runs inside compileAndFinish; compileForImport then adds sources
     * with compileAlso instead of starting another compile, and loadClassObj refuses to load.
     */
    public boolean compiling;
    /**
     * Three distinct NullStore sentinels compared by reference: setOutDir stores invalidOutDir or
     * readOnlyOutDir for an unusable directory and makeThem refuses to run with either, while
     * nullStore on a class node marks a class whose file is being regenerated.
     */
    public static final Storage readOnlyOutDir;
    public static final Storage invalidOutDir;
    public static final Storage nullStore;
    int flags;
    final int initialSession = 0;
    int stamp;
    int version;
    /**
     * Session value at the start of the current make or markDirty; seenSession and listSession
     * stamps below it count as stale, so files are rescanned once per make.
     */
    public int startSession;
    /**
     * Advances by 4 for each make and each pass. A ClassNode state is read against it: session
     * means checked by isClassOutdated, session+1 refreshed or scheduled for compile, session+2
     * written by the compiler and waiting to be finished, session+3 up to date; states from
     * earlier passes are simply lower, so nodes need no reset.
     */
    public int session;
    /**
     * Non-null only while compileAndFinish runs. outClassNotify pushes each written class here, and
     * the nodes are finished after the compiler returns.
     */
    Stack pendingClasses;
    public static final String DepCacheDirNameString = "dependency cache";
    public static final Name InnerClassSeparator;
    public static final char InnerClassSeparatorChar = 36;
    public static final String InnerClassSeparatorString = "$";
    public static final String UnnamedPackageFileNameString = "UnnamedPackage.dependency";
    public static final String PackageFileExtString = ".dependency";
    public static final Name PackageSeparator;
    public static final char PackageSeparatorChar = 46;
    public static final String PackageSeparatorString = ".";
    public static final Name UnnamedPackage = Name.fromString(".");
    public static final String UnnamedPackageString = ".";
    /**
     * Packages by Name; getPackage may replace an entry with a fresh node read from its dependency
     * file.
     */
    Hashtable packageTable;
    /**
     * Source file nodes keyed by the normalized canonical path, see normalizePath.
     */
    Hashtable sourceFileTable;
    /**
     * Class nodes by flat class Name; getClassNode adds a node on first lookup.
     */
    Hashtable classTable;
    /**
     * Values for ClassNode.reason, assigned as literals throughout: refreshClass only rebuilds a
     * class whose reason is zero or more, getClassStore treats a negative reason as meaning the
     * existing class file can be used, and describeReason turns each value into message text.
     */
    static final int REASON_ABORTED = 9;
    static final int REASON_IMPORT_CHANGE = 8;
    static final int REASON_INTERFACE_CHANGE = 7;
    static final int REASON_SUPER_CHANGE = 6;
    static final int REASON_CLASS_DATE_CHANGE = 5;
    static final int REASON_SOURCE_DATE_CHANGE = 4;
    static final int REASON_SOURCE_NAME_CHANGE = 3;
    static final int REASON_NO_CLASS = 2;
    static final int REASON_FIRST_BUILD = 1;
    static final int REASON_REBUILD = 0;
    static final int REASON_UP_TO_DATE = -1;
    static final int REASON_FIRST_BUILD_NO_SOURCE = -2;
    static final int REASON_CLASS_DATE_CHANGE_NO_SOURCE = -3;
    static final int REASON_STABLE = -4;
    /**
     * Highest compileDepth reached, starting at -1; compileAndFinish and compileForImport raise
     * it.
     */
    public int maxCompileCount;
    /**
     * Source files in the compilation under way: compileAndFinish adds its batch and restores the
     * earlier value afterwards, and compileForImport adds one per compileAlso.
     */
    int compileDepth = 0;
    Log log;
    Storage outputDir;
    /**
     * Canonical paths of sourceStores, same index, with one trailing separator removed;
     * checkSourceLocation appends package paths to them.
     */
    String[] sourcePathNames;
    Storage[] sourceStores;
    Storage[] classPathStores;
    JavaCompiler compiler;
    IdeEnv ideEnv;
    /**
     * Class file loader created with this graph as its callback; loadClassObj and the reference
     * collectors go through it.
     */
    MakerClassFile classFile;
    public Proj proj;
    public static final boolean excludeJavaSun = false;
    public static final boolean debug = false;

    static {
        // The three sentinels below are separate instances so that reference comparison can tell
        // them apart.
        PackageSeparator = Name.fromString(".");
        InnerClassSeparator = Name.fromString("$");
        nullStore = new NullStore();
        invalidOutDir = new NullStore();
        readOnlyOutDir = new NullStore();
    }

    /**
     * Diagnostic print of a node's cache flags followed by its recorded data.
     */
    public void dumpClassNode(ClassNode node) {
        System.out.println("  state: " + node.state);
        System.out.println("  store: " + node.store);
        System.out.println("  source: " + node.source);
        System.out.println("  defsCached: " + node.defsCached);
        System.out.println("  impsCached: " + node.impsCached);
        System.out.println("  refsCached: " + node.refsCached);
        dumpClassInfo(node);
        System.out.flush();
    }

    /**
     * The direct lookup only serves to report that the class was absent; getClassNode then adds an
     * empty node to the graph, and that node is printed.
     */
    public void dumpClassNode(Name classname) {
        ClassNode result = (ClassNode) classTable.get(classname);
        if (result == null) {
            System.out.println(classname + " not in graph");
            result = getClassNode(classname);
        }
        dumpClassNode(result);
    }

    public void dumpClassNode(String s) {
        dumpClassNode(Name.fromString(s));
    }

    /**
     * Member tables are printed only when defsCached is set, imports only when impsCached is set,
     * and per-import reference tables only when refsCached is also set; dates read from a file
     * already include the package's date offset.
     */
    public void dumpClassInfo(ClassNode node) {
        System.out.println("  name: " + node.name);
        System.out.println("  date (+offset): " + node.date);
        System.out.println("  fprint: " + node.fingerprint);
        System.out.println("  sourceName: " + node.sourceName);
        System.out.println("  sourceDate (+offset): " + node.sourceDate);
        if (node.defsCached) {
            System.out.println("  vardefs:");
            dumpSymInfo(node.varDefs.elements(), "    ");
            System.out.println("  fundefs:");
            dumpSymInfo(node.funDefs.elements(), "    ");
        }
        if (node.impsCached) {
            System.out.println("  superclass:\n    " + node.superclass);
            System.out.println("  interfaces: ");
            Enumeration ee = node.interfaces.elements();
            while (ee.hasMoreElements())
                System.out.println("    " + (NameEntry) ee.nextElement());
            System.out.println("  imps:");
            for (Enumeration e = node.imports.elements(); e.hasMoreElements();) {
                NameEntry entry = (NameEntry) e.nextElement();
                System.out.println("    name: " + entry.name);
                System.out.println("    date: " + entry.date);
                System.out.println("    fprint: " + entry.fingerprint);
                if (node.refsCached) {
                    System.out.println("    varrefs:");
                    if (entry.varRefs != null)
                        dumpSymInfo(entry.varRefs.elements(), "      ");
                    System.out.println("    funrefs:");
                    if (entry.funRefs != null)
                        dumpSymInfo(entry.funRefs.elements(), "      ");
                }
                System.out.println();
            }

        }
    }

    public void dumpSymInfo(Enumeration e, String indent) {
        if (e.hasMoreElements())
            do {
                if (!e.hasMoreElements())
                    break;
                NameFingerprint entry = (NameFingerprint) e.nextElement();
                System.out.println(indent + "name: " + entry.name);
                System.out.println(indent + "fprint: " + entry.fingerprint);
            } while (true);
        else
            System.out.println(indent + "<none>");
    }

    /**
     * Lists class definitions and package references from the last index down to the first.
     */
    public void dumpSourceInfo(SourceFileNode node) {
        System.out.println("  name: " + node.name);
        System.out.println("  date: " + node.date);
        if (node.classDefs.length > 0) {
            System.out.println("  classDefs:");
            int i = node.classDefs.length;
            while (--i >= 0)
                System.out.println("    " + node.classDefs[i]);
        } else {
            System.out.println("  no classDefs");
        }
        if (node.packageRefs.length > 0) {
            System.out.println("  packageRefs:");
            int i = node.packageRefs.length;
            while (--i >= 0)
                System.out.println("    " + node.packageRefs[i]);
        } else {
            System.out.println("  no packageRefs");
        }
    }

    /**
     * A package without imports and references loaded is reloaded through getPackage with
     * scanSources, which puts a new node into packageTable; the printed node is that new one.
     */
    public void dumpPackage(PackageNode2 pkg) {
        System.out.println("package: " + pkg.name + (pkg.stable ? " stable" : " not stable"));
        if (!pkg.impsLoaded || !pkg.refsLoaded)
            pkg = getPackage(pkg.name, true);
        System.out.println("p.dateOffset: " + pkg.dateOffset);
        System.out.println("sources:");
        Enumeration e = pkg.sources();
        while (e.hasMoreElements()) {
            dumpSourceInfo((SourceFileNode) e.nextElement());
            System.out.println();
        }

        System.out.println("classes:");
        e = pkg.classes();
        while (e.hasMoreElements()) {
            dumpClassInfo((ClassNode) e.nextElement());
            System.out.println();
        }

        System.out.flush();
    }

    public void dumpPackage(Name packagename) {
        PackageNode2 pkg = findPackage(packagename);
        dumpPackage(pkg);
    }

    public void dumpPackage(String s) {
        dumpPackage(Name.fromString(s));
    }

    /**
     * Up to date means finishClassNode has moved the node to at least session+3 in the current
     * pass.
     */
    public boolean isUpToDate(Object info) {
        return ((ClassNode) info).state >= session + 3;
    }

    public int nodeState(Object info) {
        return ((ClassNode) info).state;
    }

    public String nodeName(Object info) {
        return ((ClassNode) info).nameString;
    }

    /**
     * Nodes come in classTable's enumeration order; getClassNode only finds each node's own
     * existing entry again.
     */
    public Object[] nodes() {
        ClassNode nodes[] = new ClassNode[classTable.size()];
        int i = 0;
        Enumeration elements = classTable.elements();
        while (elements.hasMoreElements()) {
            ClassNode node = (ClassNode) elements.nextElement();
            nodes[i] = getClassNode(node.name);
            i++;
        }
        return nodes;
    }

    /**
     * Prints the prompt and blocks for one byte from standard input, asserting it equals 13; an
     * IOException while reading is ignored.
     */
    public static void prompt(String s) {
        System.out.print(s + " >");
        System.out.flush();
        try {
            Basic.assert_(System.in.read() == 13, "jmk3007");
        } catch (IOException ex) {
        }
        System.out.println();
    }

    public static void print(PackageNode2 p, String s) {
        if (!excluded(p.nameString)) {
            System.out.println(s);
            System.out.flush();
        }
    }

    public static void print(ClassNode info, String s) {
        if (!excluded(info.nameString)) {
            System.out.println(s);
            System.out.flush();
        }
    }

    public static void print(Name n, String s) {
        if (!excluded(n)) {
            System.out.println(s);
            System.out.flush();
        }
    }

    public static void print(String s) {
        System.out.println(s);
        System.out.flush();
    }

    /**
     * Returns false for every name, so the print helpers that take a package, class or Name always
     * print and flush.
     */
    public static boolean excluded(String s) {
        return false;
    }

    public static boolean excluded(Name n) {
        return false;
    }

    /**
     * Serializes one package's sources and classes to its dependency file; callers must pass a
     * package with sources, and nothing happens unless it is dirty. The flag is cleared before
     * writing, even if the write then fails. Layout: format byte, package name, stable byte,
     * current timestamp, source count and sources, class count and classes, with shorts, ints and
     * longs big-endian and names as length-prefixed UTF bytes. An IOException is reported as a
     * write error and ends the make with AbortException.
     */
    private void writePackageFile(PackageNode2 pkg) {
        Basic.assert_(pkg.hasSources, "jmk3087");
        if (!pkg.dirty)
            return;
        pkg.dirty = false;
        try {
            Storage f = createPackageFile(pkg);
            if (proj.switches.verbose)
                System.out.println(Strings.format(Messages.message(62), f, pkg.stable ? Messages.message(51) : Messages.message(43)));
            if (f == null)
                throw new IOException(Messages.message(22));
            // Writing starts at the front of the shared buffer, overwriting whatever an earlier
            // read left there.
            writePos = 0;
            writeByte((byte) 4);
            writeName(pkg.name);
            writeByte(pkg.stable ? (byte) 1 : 0);
            // The write time is stored so a later readPackageFile can derive dateOffset from how
            // the file's modification date differs from it.
            writeLong(Host.nowTimeStamp());
            // Full import and reference data must be in memory, or the written file would lack it.
            Basic.assert_(pkg.impsLoaded && pkg.refsLoaded, "jmk2940");
            writeShort(pkg.sourceCount());
            for (Enumeration e = pkg.sources(); e.hasMoreElements(); writeSourceInfo((SourceFileNode) e.nextElement()));
            writeShort(pkg.classCount());
            for (Enumeration e = pkg.classes(); e.hasMoreElements(); writeClassInfo((ClassNode) e.nextElement()));
            // Only the writePos bytes produced so far are stored, not the whole buffer.
            f.write(buffer, 0, writePos);
        } catch (IOException ioex) {
            String message = ioex.getMessage();
            if (message == null)
                message = "";
            Report.useSource(null);
            Report.error(Position.NOPOS, CompilerErrors.writeError, CompilerErrors.substitute(CompilerErrors.depFileForPackage, pkg.nameString), message);
            throw new AbortException();
        }
    }

    /**
     * Dependency files live in the dependency cache directory under the output directory, named
     * after the package, with UnnamedPackage.dependency for the unnamed one; openDependencyFile
     * builds the same relative path for reading.
     */
    private Storage createPackageFile(PackageNode2 pkg) throws IOException {
        Storage d = outputDir.createDir("dependency cache");
        String fileName;
        if (pkg.name.equals(UnnamedPackage))
            fileName = "UnnamedPackage.dependency";
        else
            fileName = pkg.name + ".dependency";
        return d.create(fileName);
    }

    /**
     * A source with date 0, which parseSourceFile leaves after failed parsing and whose lists it
     * then sets to null, is written with both counts 0.
     */
    private void writeSourceInfo(SourceFileNode info) {
        writeName(info.name);
        writeLong(info.date);
        int n = 0;
        int p = 0;
        if (info.date != 0L) {
            n = info.classDefs.length;
            p = info.packageRefs.length;
        }
        writeShort(n);
        for (int i = 0; i < n; i++)
            writeName(info.classDefs[i]);

        writeShort(p);
        for (int i = 0; i < p; i++)
            writeName(info.packageRefs[i]);

    }

    /**
     * A class without cached imports is written with import count 0, which readClassInfo reads as
     * having none. Otherwise the import count, interface count and refs flag precede the imports,
     * each import carrying a flag byte of 1 if it is the superclass entry, plus 2 if it is in the
     * interfaces list, so 3 marks an entry that is both.
     */
    private void writeClassInfo(ClassNode info) {
        writeName(info.name);
        writeLong(info.date);
        writeInt(info.fingerprint);
        writeName(info.sourceName);
        writeLong(info.sourceDate);
        if (!info.impsCached) {
            writeShort(0);
        } else {
            writeShort(info.imports.size());
            writeShort(info.interfaces.size());
            writeByte(info.refsCached ? (byte) 1 : 0);
            for (Enumeration e = info.imports.elements(); e.hasMoreElements(); ) {
                NameEntry entry = (NameEntry) e.nextElement();
                int b1 = 0;
                if (info.superclass == entry)
                    b1 = 1;
                if (info.interfaces.contains(entry))
                    b1 += 2;
                writeImport(info, entry, (byte) b1);
            }

        }
    }

    /**
     * Reference lists are written only when refsCached is set, matching the refs flag byte the
     * reader checks; a null or empty table becomes count 0.
     */
    private void writeImport(ClassNode info, NameEntry entry, byte b) {
        writeName(entry.name);
        writeByte(b);
        writeLong(entry.date);
        writeInt(entry.fingerprint);
        if (info.refsCached) {
            int nv = 0;
            if (entry.varRefs != null)
                nv = entry.varRefs.size();
            if (nv > 0) {
                writeShort(nv);
                for (Enumeration e = entry.varRefs.elements(); e.hasMoreElements(); writeSymbolRef((NameFingerprint) e.nextElement()));
            } else {
                writeShort(0);
            }
            nv = 0;
            if (entry.funRefs != null)
                nv = entry.funRefs.size();
            if (nv > 0) {
                writeShort(nv);
                for (Enumeration e = entry.funRefs.elements(); e.hasMoreElements(); writeSymbolRef((NameFingerprint) e.nextElement()));
            } else {
                writeShort(0);
            }
        }
    }

    private void writeSymbolRef(NameFingerprint info) {
        writeName(info.name);
        writeInt(info.fingerprint);
    }

    /**
     * A null Name is written as length 0, and readName reads length 0 back as null.
     */
    private void writeName(Name n) {
        if (n != null) {
            byte utf8[] = n.toUTF();
            writeShort(utf8.length);
            writeBytes(utf8, 0, utf8.length);
        } else {
            writeShort(0);
        }
    }

    /**
     * High 32 bits first, then low 32 bits: 0x0000000100000002L becomes the ints 1 then 2.
     */
    private void writeLong(long i) {
        writeInt((int) (i >> 32));
        writeInt((int) (i & -1L));
    }

    /**
     * Big-endian: 0x01020304 is stored as the bytes 1, 2, 3, 4.
     */
    private void writeInt(int i) {
        if (writePos + 4 > buffer.length)
            growBuffer();
        buffer[writePos++] = (byte) (i >> 24 & 255);
        buffer[writePos++] = (byte) (i >> 16 & 255);
        buffer[writePos++] = (byte) (i >> 8 & 255);
        buffer[writePos++] = (byte) (i & 255);
    }

    /**
     * Keeps only the low 16 bits, so counts and name lengths written through it must be below
     * 65536.
     */
    private void writeShort(int i) {
        if (writePos + 2 > buffer.length)
            growBuffer();
        buffer[writePos++] = (byte) (i >> 8 & 255);
        buffer[writePos++] = (byte) (i & 255);
    }

    /**
     * Doubles as often as needed, since one doubling may not make room for a long byte run.
     */
    private void writeBytes(byte b[], int offset, int len) {
        do {
            if (writePos + len <= buffer.length)
                break;
            growBuffer();
        } while (true);
        System.arraycopy(b, offset, buffer, writePos, len);
        writePos += len;
    }

    /**
     * Grows only when completely full, as one byte fits otherwise.
     */
    private void writeByte(byte b) {
        if (writePos == buffer.length)
            growBuffer();
        buffer[writePos++] = b;
    }

    /**
     * Doubles capacity and keeps the bytes already written.
     */
    private void growBuffer() {
        byte bbb[] = new byte[buffer.length * 2];
        System.arraycopy(buffer, 0, bbb, 0, buffer.length);
        buffer = bbb;
    }

    /**
     * Loads a package's dependency file into pkg, returning false after a warning when the file
     * has another format version, names another package, or fails to parse. With basicOnly set the
     * package is never stable. A stable package keeps imports only when checkStable is on and
     * never keeps references, so readClassInfo skips those parts; an unstable one keeps both.
     */
    private boolean readPackageFile(PackageNode2 pkg, Storage f, boolean basicOnly) {
        try {
            // If the file reports more bytes than the buffer holds, the whole file is read into a
            // new array, which then stays as the shared buffer.
            if (f.read(buffer) > buffer.length)
                buffer = f.read();
            f.close();
            writePos = 0;
            if (readByte() != FORMAT_VERSION)
                throw new IOException(Messages.message(8));
            Name pn = readName();
            // Names are compared by reference, as throughout the graph.
            if (pn != pkg.name)
                throw new IOException(Strings.format(Messages.message(27), pn));
            boolean fullDate = readByte() != 0;
            if (proj.switches.verbose)
                System.out.println(Strings.format(Messages.message(4), f, fullDate ? basicOnly ? Messages.message(61) : Messages.message(51) : Messages.message(43)));
            pkg.stable = fullDate && !basicOnly;
            pkg.impsLoaded = !pkg.stable || proj.switches.checkStable;
            pkg.refsLoaded = !pkg.stable;
            // dateOffset comes from Host.timeStampOffset applied to the file's modification date
            // minus the timestamp stored in it; readClassInfo adds it to each non-zero date it
            // reads.
            pkg.dateOffset = Host.timeStampOffset(f.modDate() - readLong());
            // Sources come before classes, the order writePackageFile uses; each do-loop runs
            // exactly n times.
            int n = readShort();
            do {
                if (--n < 0)
                    break;
                readSourceInfo(pkg);
            } while (true);
            n = readShort();
            do {
                if (--n < 0)
                    break;
                readClassInfo(pkg);
            } while (true);
            return true;
        } catch (Exception ex) {
            // Any exception, including reading past the end of the buffer, becomes a warning
            // naming the package, and getPackage then starts the package afresh.
            String message = ex.getMessage();
            if (message == null)
                message = "corrupted file";
            Storage saveSource = Report.useSource(null);
            Report.warning(Position.NOPOS, CompilerErrors.badPackageFileWarning, pkg.nameString, message);
            Report.useSource(saveSource);
        }
        return false;
    }

    /**
     * The source takes its package name from pkg, not from the file.
     */
    private SourceFileNode readSourceInfo(PackageNode2 pkg) {
        SourceFileNode info = new SourceFileNode();
        info.name = readName();
        info.date = readLong();
        int n = readShort();
        info.classDefs = new Name[n];
        for (int i = 0; i < n; i++)
            info.classDefs[i] = readName();

        n = readShort();
        info.packageRefs = new Name[n];
        for (int i = 0; i < n; i++)
            info.packageRefs[i] = readName();

        info.packageName = pkg.name;
        pkg.addSource(info);
        return info;
    }

    /**
     * Reads one class record into the class's graph node and sets its state to 0, below the
     * session of any make, so isClassOutdated examines it again. Dates stored as 0 stay 0 and
     * others get the package's date offset. Member definitions are not stored in the file, so
     * computeFingerprints rebuilds them on demand.
     */
    private ClassNode readClassInfo(PackageNode2 pkg) {
        ClassNode info = getClassNode(readName());
        info.state = 0;
        long di = readLong();
        if (di != 0L)
            di += pkg.dateOffset;
        info.date = di;
        info.fingerprint = readInt();
        info.sourceName = readName();
        long ds = readLong();
        if (ds != 0L)
            ds += pkg.dateOffset;
        info.sourceDate = ds;
        info.defsCached = false;
        info.varDefs = null;
        info.funDefs = null;
        info.superclass = null;
        int n = readShort();
        // When the file has imports but the package keeps none, the interface count, refs flag and
        // every import are read and dropped so the cursor reaches the next class record.
        if (n > 0)
            if (pkg.impsLoaded) {
                info.impsCached = true;
                info.interfaces = new Vector(readShort());
                boolean refs = readByte() != 0;
                info.refsCached = refs && pkg.refsLoaded;
                // Capacity n/0.75+2 holds n entries under the 0.75 load factor; for n = 6 it is
                // 10.
                Hashtable ht = new Hashtable((int) ((float) n / 0.75F + 2.0F), 0.75F);
                info.imports = ht;
                do {
                    if (--n < 0)
                        break;
                    NameEntry entry = readImport(info, refs);
                    ht.put(entry.name, entry);
                    // readImport returns raw dates, so the offset is added here, after the entry
                    // is stored.
                    if (entry.date != 0L)
                        entry.date += pkg.dateOffset;
                } while (true);
            } else {
                readShort();
                boolean refs = readByte() != 0;
                do {
                    if (--n < 0)
                        break;
                    skipClassInfo(info, refs);
                } while (true);
                info.impsCached = false;
                info.refsCached = false;
                info.interfaces = null;
                info.imports = null;
            }
        else {
            info.impsCached = false;
            info.refsCached = false;
            info.interfaces = null;
            info.imports = null;
        }
        pkg.addClass(info);
        return info;
    }

    /**
     * Moves past one import record: name, flag byte, date, fingerprint and, when references were
     * written, both reference lists.
     */
    private void skipClassInfo(ClassNode info, boolean refs) {
        skipName();
        readByte();
        readLong();
        readInt();
        if (refs) {
            int n = readShort();
            do {
                if (--n < 0)
                    break;
                skipSymbolRef();
            } while (true);
            n = readShort();
            do {
                if (--n < 0)
                    break;
                skipSymbolRef();
            } while (true);
        }
    }

    /**
     * Flag bit 1 makes the entry the class's superclass and bit 2 appends it to the interfaces
     * vector, which readClassInfo creates beforehand. A reference table is built only for a
     * non-empty list, so an empty list leaves varRefs or funRefs unset.
     */
    private NameEntry readImport(ClassNode info, boolean refs) {
        NameEntry entry = new NameEntry();
        entry.name = readName();
        byte b = readByte();
        if ((b & 1) == 1)
            info.superclass = entry;
        if ((b & 2) == 2)
            info.interfaces.addElement(entry);
        entry.date = readLong();
        entry.fingerprint = readInt();
        if (refs) {
            int n = readShort();
            if (n > 0) {
                Hashtable ht = new Hashtable((int) ((float) n / 0.75F + 2.0F), 0.75F);
                entry.varRefs = ht;
                do {
                    if (--n < 0)
                        break;
                    NameFingerprint ref = readSymbolRef();
                    ht.put(ref.name, ref);
                } while (true);
            }
            n = readShort();
            if (n > 0) {
                Hashtable ht = new Hashtable((int) ((float) n / 0.75F + 2.0F), 0.75F);
                entry.funRefs = ht;
                do {
                    if (--n < 0)
                        break;
                    NameFingerprint ref = readSymbolRef();
                    ht.put(ref.name, ref);
                } while (true);
            }
        }
        return entry;
    }

    private NameFingerprint readSymbolRef() {
        NameFingerprint ref = new NameFingerprint();
        ref.name = readName();
        ref.fingerprint = readInt();
        return ref;
    }

    private void skipSymbolRef() {
        skipName();
        readInt();
    }

    /**
     * Moves the cursor past a name without building a Name.
     */
    private void skipName() {
        int n = readShort();
        writePos += n;
    }

    /**
     * Length 0 gives null, matching writeName; otherwise the Name is built from the UTF bytes at
     * the cursor.
     */
    private Name readName() {
        int n = readShort();
        if (n == 0)
            return null;
        Name x = Name.fromUTF(buffer, writePos, n);
        writePos += n;
        return x;
    }

    /**
     * The low int is masked to 32 bits before adding, so a negative low half does not subtract
     * from the high half: ints 1 and -1 give 0x00000001FFFFFFFFL.
     */
    private long readLong() {
        return ((long) readInt() << 32) + (readInt() & 0xffffffffL);
    }

    /**
     * Each byte is masked with 255 so that sign extension of a negative byte does not spill into
     * the higher bits.
     */
    private int readInt() {
        int r = (buffer[writePos] & 255) << 24 | (buffer[writePos + 1] & 255) << 16 | (buffer[writePos + 2] & 255) << 8 | buffer[writePos + 3] & 255;
        writePos += 4;
        return r;
    }

    private int readShort() {
        int r = (buffer[writePos] & 255) << 8 | buffer[writePos + 1] & 255;
        writePos += 2;
        return r;
    }

    private byte readByte() {
        return buffer[writePos++];
    }

    /**
     * The lowercase accessors from here on only forward to the matching get and set methods.
     */
    public void curLog(Log x) {
        setCurLog(x);
    }

    public Log curLog() {
        return getCurLog();
    }

    public void outDir(String dir) {
        setOutDir(dir);
    }

    public void outDir(Storage dir) {
        setOutDir(dir);
    }

    public Storage outDir() {
        return getOutDir();
    }

    public void sourcePath(Storage x[]) {
        setSourcePath(x);
    }

    public Storage[] sourcePath() {
        return getSourcePath();
    }

    public void classPath(Storage x[]) {
        setClassPath(x);
    }

    public Storage[] classPath() {
        return getClassPath();
    }

    /**
     * Stores on the project the encoding that LocalConvert resolves for the given name.
     */
    public void setEncoding(String str) {
        proj.encoding = LocalConvert.getEncoding(str);
    }

    public String getEncoding() {
        return proj.encoding;
    }

    public void setCurLog(Log x) {
        log = x;
    }

    public Log getCurLog() {
        return log;
    }

    /**
     * Creates the directory if absent; if it cannot be created the result is invalidOutDir, and an
     * existing directory that cannot be written gives readOnlyOutDir, both rejected by makeThem
     * before any work. mkdir creates only the last path element, so a missing parent also gives
     * invalidOutDir.
     */
    public void setOutDir(String dir) {
        File d = new File(dir);
        if (!d.exists()) {
            if (!d.mkdir())
                outputDir = invalidOutDir;
            else
                outputDir = new PlainFile(d);
        } else if (!d.canWrite())
            outputDir = readOnlyOutDir;
        else
            outputDir = new PlainFile(d);
    }

    public void setOutDir(Storage dir) {
        outputDir = dir;
    }

    public Storage getOutDir() {
        return outputDir;
    }

    /**
     * Builds sourcePathNames alongside the stores with one trailing separator removed, so /src/
     * becomes /src and checkSourceLocation can append its own separator. A null array clears both;
     * a null canonical path is kept as null.
     */
    public void setSourcePath(Storage dirs[]) {
        sourceStores = dirs;
        sourcePathNames = null;
        if (dirs != null) {
            sourcePathNames = new String[dirs.length];
            for (int i = 0; i < dirs.length; i++) {
                String name = dirs[i].getCanonicalPath();
                if (name != null) {
                    int len = name.length();
                    if (len > 0 && name.charAt(len - 1) == File.separatorChar)
                        name = name.substring(0, len - 1);
                }
                sourcePathNames[i] = name;
            }

        }
    }

    public Storage[] getSourcePath() {
        return sourceStores;
    }

    /**
     * Also set on the project when one exists.
     */
    public void setClassPath(Storage dirs[]) {
        classPathStores = dirs;
        if (proj != null)
            proj.classPath = dirs;
    }

    public Storage[] getClassPath() {
        return classPathStores;
    }

    /**
     * Called when an import of info cannot be checked: marks the package as having problems, which
     * makes refreshClass skip its classes, warns, and writes the package file as stable if it has
     * output-directory classes and sources. checkClassStable may abort earlier if the package was
     * recorded stable. Ends with AbortException after setting hadErrors, so makeThem repeats the
     * make.
     */
    private void reportImportProblem(ClassNode info, String errorMessage) {
        PackageNode2 pkg = getPackage(info.packageName, false);
        pkg.hasProblems = true;
        checkClassStable(info);
        Report.useSource(null);
        Report.warning(Position.NOPOS, CompilerErrors.cannotCheckClassWarning, info.nameString, CompilerErrors.substitute(CompilerErrors.importProblem, errorMessage), pkg);
        if (!pkg.stable && pkg.hasOutDirClasses && pkg.hasSources) {
            pkg.stable = true;
            writePackageFile(pkg);
        }
        hadErrors = true;
        throw new AbortException();
    }

    /**
     * Like reportImportProblem, but also drops the class from its package and ends with
     * IncompleteClassException carrying the message; refreshClass catches that and reports it
     * against the class that imports this one.
     */
    public void incompleteClass(Name name, String errorMessage) {
        ClassNode info = getClassNode(name);
        PackageNode2 pkg = getPackage(info.packageName, false);
        pkg.removeClass(info.name);
        pkg.hasProblems = true;
        checkClassStable(info);
        Report.useSource(null);
        Report.warning(Position.NOPOS, CompilerErrors.cannotCheckClassWarning, info, errorMessage, pkg);
        if (!pkg.stable && pkg.hasOutDirClasses && pkg.hasSources) {
            pkg.stable = true;
            writePackageFile(pkg);
        }
        hadErrors = true;
        throw new IncompleteClassException(errorMessage);
    }

    /**
     * Keeps a clone of the delivered class; without references its constant pool is dropped, which
     * tells loadClassObj that a later request for references must load the file again.
     */
    public void classLoadedNotify(ClassObj clazz, boolean references) {
        Basic.assert_((clazz.modifiers & 0x800000) == 0, "jmk2304");
        ClassNode info = getClassNode(clazz.flatname);
        info.classObj = clazz.cloneClass();
        if (!references)
            info.classObj.pool = null;
    }

    public void cloneClassNotify(ClassObj original, ClassObj clone) {
        // The clone replaces whatever class object the node held.
        getClassNode(clone.flatname).classObj = clone;
    }

    /**
     * Called for each class file the compiler writes. The node takes the new file and date, is
     * linked to its source file, and is queued at state session+2 until compileAndFinish finishes
     * it.
     */
    public void outClassNotify(Storage file, ClassObj clazz, Storage source) {
        // Writing the class moves the node to session+2, the state in which finishClassNode
        // records its imports.
        ClassNode node = getClassNode(clazz.flatname);
        node.state = session + 2;
        // the class file just written is up to date, and in the output directory
        node.reason = -1;
        node.inOutDir = true;
        // The package now has output-directory classes, which markPackageStable requires.
        getPackage(node.packageName, false).hasOutDirClasses = true;
        // The class must carry its constant pool, since finishClassNode collects references from
        // it.
        Basic.assert_(clazz.pool != null, "jmk2271");
        node.classObj = clazz;
        node.store = file;
        // Taking the new file's date means the next isClassOutdated sees no class date change.
        node.date = file.modDate();
        // The source is found by the same normalized path parseSourceFile used, and must be the
        // very store parsed earlier.
        SourceFileNode source_file = getSourceFile(Name.fromString(normalizePath(source.getCanonicalPath())));
        Basic.assert_(source_file.store == source, "jmk2278");
        node.sourceName = source_file.name;
        // Recording the source's name and date lets isClassOutdated detect a later rename (reason
        // 3) or edit (reason 4).
        node.sourceDate = source_file.date;
        node.source = source_file;
        pendingClasses.push(node);
    }

    /**
     * Creates or reloads the node from its dependency file when it is absent, when scanSources
     * asks for full data not loaded, or when checkStable needs imports not loaded; the new node
     * replaces the old one in packageTable. Reading with basicOnly equal to scanSources means a
     * reload for scanning is never stable. A missing or unreadable file gives a fresh unstable
     * node marked isNew. With scanSources, an already full node is marked unstable and its
     * problems cleared, so its sources get checked again.
     */
    private PackageNode2 getPackage(Name packagename, boolean scanSources) {
        PackageNode2 result = (PackageNode2) packageTable.get(packagename);
        if (result == null || scanSources && (!result.impsLoaded || !result.refsLoaded) || !result.impsLoaded && proj.switches.checkStable) {
            result = new PackageNode2(packagename);
            packageTable.put(packagename, result);
            Storage f = openDependencyFile(result.nameString);
            if (f == null || !readPackageFile(result, f, scanSources)) {
                result.stable = false;
                result.hasProblems = false;
                result.impsLoaded = true;
                result.refsLoaded = true;
                result.isNew = true;
                result.warnedStable = false;
            }
        } else if (scanSources) {
            result.stable = false;
            result.hasProblems = false;
        }
        return result;
    }

    private PackageNode2 findPackage(Name packagename) {
        return getPackage(packagename, false);
    }

    /**
     * Creates the node on first use with name set to the text after the last separator: with / as
     * separator, /src/a/B.java gives B.java.
     */
    private SourceFileNode getSourceFile(Name path) {
        SourceFileNode result = (SourceFileNode) sourceFileTable.get(path);
        if (result == null) {
            result = new SourceFileNode();
            String directoryPath = path.toString();
            int dirNameEnd = directoryPath.lastIndexOf(File.separatorChar);
            result.name = dirNameEnd < 0 ? path : Name.fromString(directoryPath.substring(dirNameEnd + 1));
            result.path = directoryPath;
            sourceFileTable.put(path, result);
        }
        return result;
    }

    /**
     * Creates and stores a node on first lookup, so callers never receive null.
     */
    private ClassNode getClassNode(Name classname) {
        ClassNode result = (ClassNode) classTable.get(classname);
        if (result == null) {
            result = new ClassNode(classname);
            classTable.put(classname, result);
        }
        return result;
    }

    /**
     * Opens the same relative path createPackageFile writes, under the output directory, closing
     * the store before returning it; null means there is no file.
     */
    private Storage openDependencyFile(String packagename) {
        String fileName = !packagename.equals(".") ? packagename + ".dependency" : "UnnamedPackage.dependency";
        fileName = "dependency cache" + File.separator + fileName;
        if (proj.switches.printSearch)
            System.out.println(Strings.format(Messages.message(39), fileName));
        Storage f = outputDir.open(fileName);
        if (f != null)
            f.close();
        return f;
    }

    /**
     * Turns the dotted name into a relative path, a.b.C into a/b/C.class with / as separator, and
     * returns the first class path root that opens it, or null.
     */
    private Storage findClassFile(String classname) {
        String fileName = classname.replace('.', File.separatorChar) + ".class";
        if (proj.switches.printSearch)
            System.out.println(Strings.format(Messages.message(38), fileName));
        Storage f = null;
        for (int i = 0; i < classPathStores.length && f == null; i++) {
            if (proj.switches.printSearch)
                System.out.println(Strings.format(Messages.message(1), classPathStores[i]));
            f = classPathStores[i].open(fileName);
        }

        if (f != null)
            f.close();
        return f;
    }

    /**
     * Tells the IDE about each class that ended the last pass at exactly session+3.
     */
    private void notifyUpToDateClasses() {
        for (Enumeration e = classTable.elements(); e.hasMoreElements(); ) {
            ClassNode info = (ClassNode) e.nextElement();
            if (info.state == session + 3)
                ideEnv.notifyClassUpToDate(this, info.nameString);
        }

    }

    /**
     * Marks a package stable and writes its dependency file, but only when it has sources and
     * output-directory classes and every class reached session+3 in this pass. A package that was
     * new then drops per-import references from memory, and its imports too unless checkStable is
     * on, leaving it in the state readPackageFile gives a stable package.
     */
    private void markPackageStable(PackageNode2 pkg) {
        Basic.assert_(!pkg.stable, "jmk2074");
        if (!pkg.hasOutDirClasses || !pkg.hasSources)
            return;
        for (Enumeration e = pkg.classes(); e.hasMoreElements(); ) {
            ClassNode info = (ClassNode) e.nextElement();
            if (info.state < session + 3)
                return;
        }

        pkg.stable = true;
        writePackageFile(pkg);
        if (pkg.isNew) {
            if (!proj.switches.checkStable)
                pkg.impsLoaded = false;
            pkg.refsLoaded = false;
            for (Enumeration e = pkg.classes(); e.hasMoreElements(); ) {
                ClassNode info = (ClassNode) e.nextElement();
                info.refsCached = false;
                if (!proj.switches.checkStable) {
                    info.impsCached = false;
                    info.superclass = null;
                    info.interfaces = null;
                    info.imports = null;
                } else {
                    for (Enumeration ee = info.imports.elements(); ee.hasMoreElements(); ) {
                        NameEntry entry = (NameEntry) ee.nextElement();
                        entry.varRefs = null;
                        entry.funRefs = null;
                    }

                }
            }

        }
    }

    /**
     * After an error only the nullStore placeholders set by compileForImport are cleared, so the
     * repeated make looks for those class files again while other cached data is kept. After
     * success, class objects, stores and source links are released; unstable packages are removed
     * when they have no output-directory classes and otherwise offered to markPackageStable.
     */
    private void clearCaches(boolean onError) {
        Enumeration e;
        if (onError) {
            for (e = classTable.elements(); e.hasMoreElements(); ) {
                ClassNode info = (ClassNode) e.nextElement();
                if (info.store == nullStore)
                    info.store = null;
            }

        } else {
            for (e = classTable.elements(); e.hasMoreElements(); ) {
                ClassNode info = (ClassNode) e.nextElement();
                info.classObj = null;
                info.store = null;
                info.source = null;
            }

            for (e = sourceFileTable.elements(); e.hasMoreElements(); )
                ((SourceFileNode) e.nextElement()).store = null;

            for (e = packageTable.elements(); e.hasMoreElements(); ) {
                PackageNode2 p = (PackageNode2) e.nextElement();
                if (!p.stable)
                    if (!p.hasOutDirClasses)
                        packageTable.remove(p.name);
                    else
                        markPackageStable(p);
            }

        }
    }

    /**
     * Resets the node, then, if its package was recorded stable without known problems and the
     * class has a file or source, reloads the package for scanning, which marks it unstable, warns
     * with the reason, sets hadErrors and aborts, so makeThem repeats the make with that package
     * unstable. Otherwise it returns normally.
     */
    private void refreshSourceImports(ClassNode info, NameEntry entry, NameFingerprint ref) {
        info.reset();
        PackageNode2 pkg = (PackageNode2) packageTable.get(info.packageName);
        if (pkg != null && pkg.stable && !pkg.hasProblems && (info.store != null || info.source != null)) {
            getPackage(info.packageName, true);
            String reason = describeReason(info, entry, ref);
            Report.useSource(null);
            Report.warning(Position.NOPOS, CompilerErrors.markingUnstableWarning, reason, pkg);
            hadErrors = true;
            throw new AbortException();
        } else {
            return;
        }
    }

    /**
     * isClassOutdated and the error paths call this whenever a class needs work, so a change
     * inside a package recorded as stable restarts the make.
     */
    private void checkClassStable(ClassNode info) {
        refreshSourceImports(info, null, null);
    }

    /**
     * Builds the class's member tables and fingerprint. Members of kind 4, and of kind 8 without
     * modifier bit 0x40000, each get a hash of name, signature, masked modifiers and class
     * modifiers, plus a constant value for kind 4 or thrown classes for kind 8. exports is the XOR
     * of all hashes. The fingerprint becomes 1664525*imports + exports only for a class not being
     * recompiled, in a problem-free package that isStable reports unstable, whose supertypes are
     * not being recompiled; otherwise it keeps its earlier value.
     */
    private void computeFingerprints(ClassNode info) {
        PackageNode2 pkg = findPackage(info.packageName);
        boolean ok = false;
        int imports = 0;
        ClassNode superClass = null;
        // Supertypes are fingerprinted first, recursively, so imports combines current values: the
        // superclass fingerprint XOR each interface fingerprint.
        if (!pkg.hasProblems && !pkg.isStable(this) && info.store != nullStore) {
            ok = true;
            if (!info.impsCached)
                collectImports(info);
            if (info.superclass != null) {
                superClass = getClassNode(info.superclass.name);
                // A supertype holding the nullStore placeholder is being recompiled, so its
                // fingerprint is not final and ok is cleared.
                if (superClass.store != nullStore) {
                    if (!superClass.defsCached)
                        computeFingerprints(superClass);
                } else {
                    ok = false;
                }
                imports = superClass.fingerprint;
            }
            for (Enumeration e = info.interfaces.elements(); e.hasMoreElements(); ) {
                NameEntry entry = (NameEntry) e.nextElement();
                ClassNode interfaceInfo = getClassNode(entry.name);
                if (interfaceInfo.store != nullStore) {
                    if (!interfaceInfo.defsCached)
                        computeFingerprints(interfaceInfo);
                } else {
                    ok = false;
                }
                imports ^= interfaceInfo.fingerprint;
            }

        }
        Hashtable functionTable = new Hashtable(31);
        Hashtable variableTable = new Hashtable(31);
        int exports = 0;
        // The member list comes from the class object; references are not needed here.
        ClassObj clazz = loadClassObj(info, false);
        for (Enumeration e1 = clazz.members(); e1.hasMoreElements(); ) {
            Obj def = (Obj) e1.nextElement();
            // The same filter, kind 4 or kind 8 without bit 0x40000, decides which references
            // collectImports and the reference collectors keep.
            if (def.kind != 4 && (def.kind != 8 || (def.modifiers & 0x40000) != 0)) {
                if (def.kind == 2)
                    ;
                continue;
            }
            Name name = def.name;
            // Each step multiplies the running hash by 1664525 and adds the next part; modifiers
            // are masked with 0x1e5f before mixing.
            int hash = 1664525 * name.fingerprint() + def.typ.signature().fingerprint();
            hash = 1664525 * hash + (def.modifiers & 0x1e5f);
            hash = 1664525 * hash + (clazz.modifiers & 0x1e5f);
            if (def.kind == 4) {
                NameFingerprint entry = new NameFingerprint();
                entry.name = name;
                Typ typ = def.typ;
                // A constant's value is folded in as 64 bits: tags 2, 4, 5, 6 and 10 by intValue,
                // 7 by longValue, 8 and 9 by the bit patterns of floatValue and doubleValue, 11 by
                // the fingerprint of a Name made from the string; anything else adds 0.
                if (typ.isConstant()) {
                    long constantValue = 0L;
                    switch (typ.tag) {
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                        case 10:
                            constantValue = ((ConstTyp) typ).intValue();
                            break;

                        case 7:
                            constantValue = ((ConstTyp) typ).longValue();
                            break;

                        case 8:
                            constantValue = Float.floatToIntBits(((ConstTyp) typ).floatValue());
                            break;

                        case 9:
                            constantValue = Double.doubleToLongBits(((ConstTyp) typ).doubleValue());
                            break;

                        case 11:
                            if (typ instanceof StringConst)
                                constantValue = Name.fromString(((StringConst) typ).value).fingerprint();
                            break;

                        default:
                            constantValue = 0L;
                            break;
                    }
                    // Low and then high 32 bits are mixed in, so a constant differing only in its
                    // high half still changes the hash.
                    hash = 1664525 * hash + (int) constantValue;
                    hash = 1664525 * hash + (int) (constantValue >> 32);
                }
                entry.fingerprint = hash;
                functionTable.put(name, entry);
            } else {
                // Thrown classes are combined by XOR of their flat-name fingerprints, so their
                // order does not matter.
                int throwHash = 0;
                for (Enumeration e2 = def.typ.thrownExceptions(); e2.hasMoreElements(); ) {
                    ClassObj clazz2 = (ClassObj) ((Typ) e2.nextElement()).defining();
                    throwHash ^= clazz2.flatName().fingerprint();
                }

                hash = 1664525 * hash + throwHash;
                // Members sharing a name share one entry whose fingerprint is the XOR of their
                // hashes: hashes h1 and h2 give h1^h2 in either order.
                NameFingerprint entry = (NameFingerprint) variableTable.get(name);
                if (entry == null) {
                    entry = new NameFingerprint();
                    entry.name = name;
                    entry.fingerprint = hash;
                    variableTable.put(name, entry);
                } else {
                    entry.fingerprint = entry.fingerprint ^ hash;
                }
            }
            exports ^= hash;
        }

        if (ok) {
            // With superclass fingerprint 5 and no interfaces this is 1664525*5 + exports; with no
            // supertypes it is exports itself.
            info.fingerprint = 1664525 * imports + exports;
        }
        // The table holding kind-4 members becomes varDefs and the other funDefs, matching where
        // the reference collectors put kind-4 and kind-8 references.
        info.varDefs = functionTable;
        info.funDefs = variableTable;
        info.defsCached = true;
        // Once definitions, imports and references are all cached the class object is dropped;
        // loadClassObj loads it again if needed.
        if (info.refsCached && info.impsCached)
            info.classObj = null;
    }

    /**
     * Records per import the names of members the class references, with tables sized from the
     * imported class's definitions; no fingerprints are stored, so the result only serves
     * findMissingSymbol's name lookups. A reference whose owner is not an import must be to the
     * class itself, which the assertion enforces after printing diagnostics.
     */
    private void collectReferences(ClassNode info) {
        Basic.assert_(info.impsCached, "jmk1817");
        for (Enumeration e = info.imports.elements(); e.hasMoreElements(); ) {
            NameEntry entry = (NameEntry) e.nextElement();
            ClassNode importInfo = getClassNode(entry.name);
            if (!importInfo.defsCached)
                computeFingerprints(importInfo);
            int n = importInfo.varDefs.size();
            entry.varRefs = new Hashtable((int) ((float) n / 0.75F + 2.0F), 0.75F);
            n = importInfo.funDefs.size();
            entry.funRefs = new Hashtable((int) ((float) n / 0.75F + 2.0F), 0.75F);
        }

        // Loaded with references, which classFile.references needs.
        ClassObj clazz = loadClassObj(info, true);
        for (Enumeration e = classFile.references(clazz); e.hasMoreElements(); ) {
            ObjRef ref = (ObjRef) e.nextElement();
            Obj def = (Obj) ref.symbol();
            if (def.kind == 4 || def.kind == 8 && (def.modifiers & 0x40000) == 0) {
                Name name = def.realOwner().flatName();
                NameEntry entry = (NameEntry) info.imports.get(name);
                if (entry != null) {
                    NameFingerprint fp = new NameFingerprint();
                    fp.name = def.name;
                    if (def.kind == 4)
                        entry.varRefs.put(fp.name, fp);
                    else
                        entry.funRefs.put(fp.name, fp);
                } else {
                    if (def.realOwner().flatName() != info.name) {
                        print("****jmk1852");
                        print(def.realOwner().flatName() + " != " + info.name);
                        print("obj = " + def.flatName());
                    }
                    Basic.assert_(def.realOwner().flatName() == info.name, "jmk1852");
                }
            }
        }

        info.refsCached = true;
        if (info.defsCached)
            info.classObj = null;
    }

    /** The member's definition in the class or, for one it inherits, in its supertypes, or null. */
    private NameFingerprint findDef(ClassNode classInfo, Name name, boolean var) {
        if (!classInfo.defsCached)
            computeFingerprints(classInfo);
        // The class's own table comes first, then the superclass chain, then each interface in
        // order, stopping at the first hit.
        NameFingerprint def = (NameFingerprint) (var ? classInfo.varDefs : classInfo.funDefs).get(name);
        if (def == null && classInfo.superclass != null)
            def = findDef(getClassNode(classInfo.superclass.name), name, var);
        // A class without cached interfaces gives a null enumeration, and the loop does not run.
        for (Enumeration e = classInfo.interfaces == null ? null : classInfo.interfaces.elements();
             def == null && e != null && e.hasMoreElements(); )
            def = findDef(getClassNode(((NameEntry) e.nextElement()).name), name, var);
        return def;
    }

    /**
     * Like collectReferences, but stores for each referenced member the fingerprint of its
     * definition, found through findDef in the imported class or its supertypes; findChangedSymbol
     * later compares these against current definitions. Tables are created only for imported
     * classes defining members of that kind, or on demand when a reference needs one.
     */
    private void collectReferencesChecked(ClassNode info) {
        Basic.assert_(info.impsCached, "jmk1760");
        Basic.assert_(getPackage(info.packageName, false).refsLoaded, "jmk1761");
        for (Enumeration e = info.imports.elements(); e.hasMoreElements(); ) {
            NameEntry entry = (NameEntry) e.nextElement();
            ClassNode importInfo = getClassNode(entry.name);
            if (!importInfo.defsCached)
                computeFingerprints(importInfo);
            int n = importInfo.varDefs.size();
            if (n > 0)
                entry.varRefs = new Hashtable((int) ((float) n / 0.75F + 2.0F), 0.75F);
            n = importInfo.funDefs.size();
            if (n > 0)
                entry.funRefs = new Hashtable((int) ((float) n / 0.75F + 2.0F), 0.75F);
        }

        ClassObj clazz = loadClassObj(info, true);
        for (Enumeration e = classFile.references(clazz); e.hasMoreElements(); ) {
            ObjRef ref = (ObjRef) e.nextElement();
            Obj def = (Obj) ref.symbol();
            if (def.kind == 4 || def.kind == 8 && (def.modifiers & 0x40000) == 0) {
                Name name = def.realOwner().flatName();
                NameEntry entry = (NameEntry) info.imports.get(name);
                if (entry != null) {
                    ClassNode importInfo = getClassNode(entry.name);
                    NameFingerprint fp = new NameFingerprint();
                    fp.name = def.name;
                    // a member the class inherits is defined in a supertype; one defined nowhere
                    // that is known (a stable supertype) is not followed
                    NameFingerprint memberDef = findDef(importInfo, fp.name, def.kind == 4);
                    // A member with no definition found is not recorded, so it can never be
                    // reported as changed.
                    if (memberDef == null)
                        continue;
                    if (def.kind == 4) {
                        if (entry.varRefs == null)
                            entry.varRefs = new Hashtable(31);
                        entry.varRefs.put(fp.name, fp);
                    } else {
                        if (entry.funRefs == null)
                            entry.funRefs = new Hashtable(31);
                        entry.funRefs.put(fp.name, fp);
                    }
                    // The entry is already in its table; setting the fingerprint afterwards still
                    // updates it there.
                    fp.fingerprint = memberDef.fingerprint;
                } else {
                    Basic.assert_(def.realOwner().flatName() == info.name, "jmk1802");
                }
            }
        }

        info.refsCached = true;
        if (info.defsCached && info.impsCached)
            info.classObj = null;
    }

    /**
     * Builds the import table from the class file's references: the owner of each kept member
     * reference, and each referenced kind-2 symbol by its own flat name. Duplicates collapse by
     * name and the class itself is removed. The superclass and interface entries are the table's
     * own entries, so writeClassInfo can flag them by identity.
     */
    private void collectImports(ClassNode info) {
        Basic.assert_(getPackage(info.packageName, false).impsLoaded, "jmk1723");
        ClassObj clazz = loadClassObj(info, true);
        Hashtable ht = new Hashtable(31);
        for (Enumeration e = classFile.references(clazz); e.hasMoreElements(); ) {
            ObjRef ref = (ObjRef) e.nextElement();
            Obj def = (Obj) ref.symbol();
            if (def.kind == 4 || def.kind == 8 && (def.modifiers & 0x40000) == 0) {
                Name name = def.realOwner().flatName();
                NameEntry entry = new NameEntry();
                entry.name = name;
                ht.put(entry.name, entry);
            } else if (def.kind == 2) {
                NameEntry entry = new NameEntry();
                entry.name = def.flatName();
                ht.put(entry.name, entry);
            }
        }

        ht.remove(info.name);
        ClassObj sc = (ClassObj) clazz.superclass();
        if (sc != null)
            info.superclass = (NameEntry) ht.get(sc.flatName());
        Vector il = new Vector(3);
        // Interface entries keep the order of clazz.interfaces().
        for (Enumeration e = clazz.interfaces(); e.hasMoreElements(); il.addElement((NameEntry) ht.get(((ClassObj) e.nextElement()).flatName())))
            ;
        info.interfaces = il;
        info.imports = ht;
        info.impsCached = true;
        if (info.refsCached && info.defsCached)
            info.classObj = null;
    }

    /**
     * Moves a node to session+3. A node written this pass, at session+2, first records each
     * import's current fingerprint and date, marking its package dirty so the file is rewritten,
     * and then its references with fingerprints. If any import is being recompiled, which the
     * assertion allows only after errors were logged, it returns and the node stays at session+2,
     * so markPackageStable will not mark its package stable.
     */
    private void finishClassNode(ClassNode info) {
        if (info.state == session + 2) {
            if (!info.impsCached)
                collectImports(info);
            boolean ok = true;
            for (Enumeration e = info.imports.elements(); e.hasMoreElements(); ) {
                NameEntry entry = (NameEntry) e.nextElement();
                ClassNode importInfo = getClassNode(entry.name);
                if (importInfo.store == nullStore) {
                    Basic.assert_(log.nerrors() != 0, "jmk1693");
                    ok = false;
                    continue;
                }
                if (!importInfo.defsCached)
                    computeFingerprints(importInfo);
                entry.fingerprint = importInfo.fingerprint;
                entry.date = importInfo.date;
                getPackage(info.packageName, false).dirty = true;
            }

            if (!ok) {
                return;
            }
            if (!info.refsCached)
                collectReferencesChecked(info);
        }
        info.state = session + 3;
    }

    /**
     * Runs the compiler on the given sources, collecting each class written through outClassNotify
     * in pendingClasses, then finishes those nodes. compileDepth is restored even if the compiler
     * throws; compiling and pendingClasses are then reset by makeThem's finally block.
     * needsAnotherPass is set so makeThem runs another pass. After finishing, any logged error
     * ends the make with AbortException.
     */
    private void compileAndFinish(Storage sources[]) {
        Basic.assert_(!compiling, "jmk1647");
        Basic.assert_(pendingClasses == null, "jmk1648");
        pendingClasses = new Stack();
        compiling = true;
        int sdepth = compileDepth;
        compileDepth += sources.length;
        if (compileDepth > maxCompileCount)
            maxCompileCount = compileDepth;
        needsAnotherPass = true;
        try {
            compiler.compile(sources, outputDir, log);
        } finally {
            compileDepth = sdepth;
        }
        compiling = false;
        Stack pend = pendingClasses;
        pendingClasses = null;
        // Finishing waits until compiling is cleared, because finishClassNode may load class files
        // and loadClassObj refuses to while compiling.
        for (; !pend.empty(); finishClassNode((ClassNode) pend.pop()))
            ;
        if (log.nerrors() != 0)
            throw new AbortException();
        else
            return;
    }

    /**
     * Schedules the source defining info for recompilation, with a reason built from info.reason,
     * entry and ref. Without a source, or if the IDE refuses, it aborts, reporting an error only
     * when there is no source. Every class the source defines takes the reason, the nullStore
     * placeholder and state session+1, and refreshSourceImports aborts the make if its package was
     * recorded stable. Inside a compilation the source joins through compileAlso and nullStore is
     * returned; otherwise it compiles now and returns the class file outClassNotify recorded,
     * failing if none was produced.
     */
    private Storage compileForImport(ClassNode info, NameEntry entry, NameFingerprint ref) {
        Basic.assert_(!proj.switches.loadXref && proj.switches.genXref, "jmk1602");
        SourceFileNode source = info.source;
        String reason = describeReason(info, entry, ref);
        Basic.assert_(source == null || source.store != null, "jmk1605");
        if (source == null || !ideEnv.authorizeCompile(this, source.store, reason)) {
            if (source == null) {
                if (!compiling)
                    Report.useSource(null);
                Report.error(Position.NOPOS, CompilerErrors.cannotAccessClass, CompilerErrors.classString.getMessage(), info.nameString, CompilerErrors.substitute(CompilerErrors.noSourceFound, reason));
            }
            throw new AbortException();
        }
        for (int i = source.classDefs.length; --i >= 0; ) {
            ClassNode definedInfo = getClassNode(source.classDefs[i]);
            Basic.assert_(definedInfo.store != nullStore, "jmk1619");
            definedInfo.reason = info.reason;
            refreshSourceImports(definedInfo, entry, ref);
            definedInfo.store = nullStore;
            definedInfo.state = session + 1;
            Basic.assert_(definedInfo.source.store == source.store, "jmk1624");
        }

        if (compiling) {
            compileDepth++;
            if (compileDepth > maxCompileCount)
                maxCompileCount = compileDepth;
            compiler.compileAlso(source.store);
            return nullStore;
        }
        compileAndFinish(new Storage[]{
                source.store
        });
        Storage file = info.store;
        if (file == nullStore) {
            Report.useSource(source.store);
            Report.error(Position.NOPOS, CompilerErrors.cannotAccessClass, CompilerErrors.classString.getMessage(), info.nameString, CompilerErrors.noExpectedClass.getMessage());
            throw new AbortException();
        } else {
            return file;
        }
    }

    private Storage loadClassFromSource(ClassNode info) {
        return compileForImport(info, null, null);
    }

    /**
     * Reasons 3 and 4 name the source path, 6 and 7 the changed supertype, 8 the import and the
     * member that changed. Any exception while building the text, for example when no entry or
     * source is available, gives the class-date-change text instead.
     */
    private String describeReason(ClassNode info, NameEntry entry, NameFingerprint ref) {
        try {
            String reason = null;
            switch (info.reason) {
                case -3:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonClassDateChangeNoSource, info.nameString);
                    break;

                case -2:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonFirstBuildNoSource, info.nameString);
                    break;

                case 0:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonRebuild, info.nameString);
                    break;

                case 1:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonFirstBuild, info.nameString);
                    break;

                case 2:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonNoClass, info.nameString);
                    break;

                case 3:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonSourceNameChange, info.source.store.getCanonicalPath());
                    break;

                case 4:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonSourceDateChange, info.source.store.getCanonicalPath());
                    break;

                case 5:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonClassDateChange, info.nameString);
                    break;

                case 6:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonSuperChange, entry.name.toString(), info.nameString);
                    break;

                case 7:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonInterfaceChange, entry.name.toString(), info.nameString);
                    break;

                case 8:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonImportChange, entry.name.toString(), ref.name.toString(), info.nameString);
                    break;

                case 9:
                    reason = CompilerErrors.substitute(CompilerErrors.reasonAborted, info.nameString);
                    break;

                default:
                    Basic.assert_(false, "jmk1583");
                    break;
            }
            return reason;
        } catch (Exception x) {
            return CompilerErrors.substitute(CompilerErrors.reasonClassDateChange, info.nameString);
        }
    }

    /**
     * Returns the cached class object, completed, when it suffices: whenever references are not
     * needed, and otherwise only if it kept its constant pool. Else the class file is loaded
     * through classFile, which must leave info.classObj set, with a pool when references were
     * asked for, as the assertion checks. The loading flag is restored afterwards, and an
     * IOException becomes incompleteClass, which throws.
     */
    private ClassObj loadClassObj(ClassNode info, boolean loadReferences) {
        ClassObj clazz = info.classObj;
        if (clazz != null) {
            classFile.completeClass(clazz);
            if (!loadReferences || clazz.pool != null) {
                return clazz;
            }
        }
        // Class files may not be loaded while the compiler runs.
        Basic.assert_(!compiling, "jmk1534");
        boolean saveLoading = loading;
        loading = true;
        try {
            classFile.load(info.name, loadReferences);
        } catch (IOException ioex) {
            String message = ioex.getMessage();
            if (message == null)
                message = "IOException";
            incompleteClass(info.name, message);
        } finally {
            loading = saveLoading;
        }
        Basic.assert_(!loadReferences || info.classObj != null && info.classObj.pool != null, "jmk1547");
        return info.classObj;
    }

    /**
     * Used when the class cannot be checked precisely: collects reference names if needed and
     * returns the first referenced member, kind 4 first, that the imported class no longer defines
     * in its own tables, or null. Unlike findChangedSymbol, inherited definitions are not
     * searched.
     */
    private NameFingerprint findMissingSymbol(ClassNode info, NameEntry entry, ClassNode imported) {
        if (!info.refsCached)
            collectReferences(info);
        if (!imported.defsCached)
            computeFingerprints(imported);
        if (entry.varRefs != null)
            for (Enumeration ee = entry.varRefs.elements(); ee.hasMoreElements(); ) {
                NameFingerprint ref = (NameFingerprint) ee.nextElement();
                Object def = imported.varDefs.get(ref.name);
                if (def == null) {
                    return ref;
                }
            }

        if (entry.funRefs != null)
            for (Enumeration ee = entry.funRefs.elements(); ee.hasMoreElements(); ) {
                NameFingerprint ref = (NameFingerprint) ee.nextElement();
                Object def = imported.funDefs.get(ref.name);
                if (def == null) {
                    return ref;
                }
            }

        return null;
    }

    /**
     * Returns the first recorded reference whose definition, searched through supertypes, is gone
     * or has a fingerprint other than the one collectReferencesChecked stored; null means no
     * referenced member changed.
     */
    private NameFingerprint findChangedSymbol(ClassNode info, NameEntry entry, ClassNode imported) {
        Basic.assert_(info.refsCached, "jmk1449");
        if (!imported.defsCached)
            computeFingerprints(imported);
        if (entry.varRefs != null)
            for (Enumeration ee = entry.varRefs.elements(); ee.hasMoreElements(); ) {
                NameFingerprint ref = (NameFingerprint) ee.nextElement();
                NameFingerprint other = findDef(imported, ref.name, true);
                if (other == null || other.fingerprint != ref.fingerprint) {
                    return ref;
                }
            }

        if (entry.funRefs != null)
            for (Enumeration ee = entry.funRefs.elements(); ee.hasMoreElements(); ) {
                NameFingerprint ref = (NameFingerprint) ee.nextElement();
                NameFingerprint other = findDef(imported, ref.name, false);
                if (other == null || other.fingerprint != ref.fingerprint) {
                    return ref;
                }
            }

        return null;
    }

    /**
     * Checks one class for the current pass and recompiles it when needed. An outdated class with
     * a non-negative reason is rebuilt through getClassStore. Otherwise the class is marked
     * session+1 and, outside stable packages, its imports are refreshed first so their
     * fingerprints are current. For a class built from source, a changed superclass fingerprint
     * (reason 6), interface fingerprint (reason 7) or referenced member (reason 8) triggers
     * recompilation and ends the check; imports that pass get their date and fingerprint updated
     * and the class is finished.
     */
    private void refreshClass(ClassNode info, PackageNode2 pkg) {
        Basic.assert_(!compiling && !loading, "jmk1261");
        // Already handled in this pass, or its package is known to have problems.
        if (info.state >= session + 1 || pkg.hasProblems) {
            return;
        }
        if (isClassOutdated(info, pkg) && info.reason >= 0) {
            try {
                // Getting the store compiles the class; a LoadError, such as no source, is
                // reported as an incomplete class.
                getClassStore(info, pkg);
            } catch (LoadError ex) {
                incompleteClass(info.name, ex.getMessage());
            }
            return;
        }
        // Marked before recursing into imports, so an import cycle stops when it reaches this
        // class again.
        info.state = session + 1;
        if (pkg.isStable(this)) {
            return;
        }
        try {
            if (!info.impsCached)
                collectImports(info);
            for (Enumeration tables = info.imports.elements(); tables.hasMoreElements(); ) {
                NameEntry entry = (NameEntry) tables.nextElement();
                ClassNode importInfo = getClassNode(entry.name);
                if (importInfo.state < session + 1) {
                    PackageNode2 importPackage = findPackage(importInfo.packageName);
                    // With makeStable on, an import from another named package that was requested
                    // or is new causes that whole package to be scanned, which may mark it stable;
                    // otherwise only the imported class is refreshed.
                    if (proj.switches.makeStable && importPackage != pkg && (importPackage.requested || importPackage.isNew) && !importPackage.name.equals(UnnamedPackage))
                        scanPackage(importPackage);
                    else
                        refreshClass(importInfo, importPackage);
                }
            }

            Basic.assert_(!compiling && !loading, "jmk1307");
            if (info.sourceName != null) {
                if (info.superclass != null) {
                    NameEntry entry = info.superclass;
                    ClassNode superInfo = getClassNode(entry.name);
                    // A changed date alone does not trigger a rebuild; the superclass fingerprint
                    // must differ too.
                    if (entry.date != superInfo.date) {
                        if (!superInfo.defsCached)
                            computeFingerprints(superInfo);
                        if (entry.fingerprint != superInfo.fingerprint) {
                            info.reason = 6;
                            compileForImport(info, entry, null);
                            return;
                        }
                    }
                }
                NameEntry entry;
                for (Enumeration e = info.interfaces.elements(); e.hasMoreElements(); ) {
                    entry = (NameEntry) e.nextElement();
                    ClassNode interfaceInfo = getClassNode(entry.name);
                    // Interfaces recorded with date 0 are not checked.
                    if (entry.date != 0L && entry.date != interfaceInfo.date) {
                        if (!interfaceInfo.defsCached)
                            computeFingerprints(interfaceInfo);
                        if (entry.fingerprint != interfaceInfo.fingerprint) {
                            info.reason = 7;
                            compileForImport(info, entry, null);
                            return;
                        }
                    }
                }

                for (Enumeration e = info.imports.elements(); e.hasMoreElements(); ) {
                    entry = (NameEntry) e.nextElement();
                    ClassNode importInfo = getClassNode(entry.name);
                    findPackage(importInfo.packageName);
                    // An unchanged non-zero date needs no check; a new date with the same
                    // fingerprint only updates the recorded date.
                    if (entry.date != 0L && entry.date == importInfo.date)
                        continue;
                    if (!importInfo.defsCached)
                        computeFingerprints(importInfo);
                    if (entry.date != 0L && entry.fingerprint == importInfo.fingerprint) {
                        entry.date = importInfo.date;
                        continue;
                    }
                    // With references recorded, or a source to rebuild from, changed members are
                    // looked for precisely. Without recorded references the class is recompiled
                    // whole (reason 9), except that a stable package without loaded references is
                    // reloaded for scanning and the make aborted so it restarts.
                    if ((info.refsCached || info.source != null) && info.sourceName != null) {
                        if (!info.refsCached) {
                            if (pkg.stable && !pkg.refsLoaded) {
                                Basic.assert_(proj.switches.checkStable, "jmk1363");
                                getPackage(info.packageName, true);
                                hadErrors = true;
                                throw new AbortException();
                            }
                            info.reason = 9;
                            loadClassFromSource(info);
                            return;
                        }
                        NameFingerprint method = findChangedSymbol(info, entry, importInfo);
                        if (method != null) {
                            info.reason = 8;
                            compileForImport(info, entry, method);
                            return;
                        }
                    } else {
                        // Only members that vanished from the import are looked for here; if none
                        // did, a warning is given instead of recompiling.
                        NameFingerprint method = findMissingSymbol(info, entry, importInfo);
                        if (method != null) {
                            info.reason = 8;
                            compileForImport(info, entry, method);
                            return;
                        }
                        if (info.sourceName != null) {
                            Report.useSource(null);
                            Report.warning(Position.NOPOS, CompilerErrors.missingSourceWarning, info);
                        } else if (pkg.isNew && !pkg.warnedStable && !info.isMissing()) {
                            pkg.warnedStable = true;
                            Report.useSource(null);
                            Report.warning(Position.NOPOS, CompilerErrors.assumingStableWarning, pkg, info);
                        }
                    }
                    // The import is accepted, and its current fingerprint and date are recorded
                    // for the next check.
                    entry.fingerprint = importInfo.fingerprint;
                    entry.date = importInfo.date;
                }
            }

            finishClassNode(info);
        } catch (IncompleteClassException ex) {
            // An incomplete import is reported against this class, which aborts the make.
            reportImportProblem(info, ex.getMessage());
        }
    }

    /**
     * Skips a class already refreshed or scheduled in this pass.
     */
    private void refreshClassByName(Name classname) {
        ClassNode info = getClassNode(classname);
        if (info.state < session + 1) {
            PackageNode2 pkg = findPackage(info.packageName);
            refreshClass(info, pkg);
        }
    }

    /**
     * Returns the class file to use for a checked class, passing on nullStore while a recompile is
     * under way. With a negative reason the known store is used, or in a stable package the class
     * path is searched, a miss there being a LoadError; in an unstable package a class without a
     * store is treated as missing (reason 2). A class needing work is compiled from its source;
     * without one, the LoadError says whether a class file exists that needs recompiling or
     * nothing was found.
     */
    private Storage getClassStore(ClassNode info, PackageNode2 pkg) throws LoadError {
        Basic.assert_(info.state >= session, "jmk1206");
        if (info.store == nullStore)
            return nullStore;
        if (info.reason < 0) {
            if (info.store != null)
                return info.store;
            if (pkg.isStable(this)) {
                info.store = findClassFile(info.nameString);
                if (info.store != null)
                    return info.store;
                throw new LoadError(CompilerErrors.substitute(CompilerErrors.notFoundInStablePackage, info.nameString));
            }
            info.reason = 2;
        }
        if (info.source != null) {
            return loadClassFromSource(info);
        }
        if (info.store != null)
            throw new LoadError(CompilerErrors.substitute(CompilerErrors.needToRecompile, info.nameString));
        else
            throw new LoadError(CompilerErrors.substitute(CompilerErrors.classOrSourceNotFound, info.nameString));
    }

    /**
     * Makes sure the class was checked this session, then returns the store getClassStore chooses.
     */
    public Storage classStore(Name classname) throws LoadError {
        ClassNode info = getClassNode(classname);
        PackageNode2 pkg = findPackage(info.packageName);
        isClassOutdated(info, pkg);
        return getClassStore(info, pkg);
    }

    /**
     * Decides once per session whether the class file is outdated, setting info.reason and moving
     * the state to session. Classes of stable packages and missing classes are current. Checked in
     * order: no class file (2), rebuildAll (0), never built from source (1), source renamed (3),
     * source edited (4), and class file date changed (1 or 5 when a source exists). Each positive
     * finding clears the store and calls checkClassStable, which aborts if the package was
     * recorded stable.
     */
    private boolean isClassOutdated(ClassNode info, PackageNode2 pkg) {
        if (info.state >= session)
            return false;
        info.state = session;
        if (!pkg.isStable(this)) {
            scanPackageFiles(pkg);
            if (info.isMissing()) {
                info.reason = -1;
                return false;
            }
            if (info.store == null) {
                info.reason = 2;
                checkClassStable(info);
                return true;
            }
            if (info.source != null) {
                if (rebuildAll && !pkg.stable) {
                    info.reason = 0;
                    info.store = null;
                    checkClassStable(info);
                    return true;
                }
                if (info.sourceName == null) {
                    if (!pkg.stable) {
                        info.reason = 1;
                        info.store = null;
                        checkClassStable(info);
                        return true;
                    }
                } else {
                    if (info.source.name != info.sourceName) {
                        info.reason = 3;
                        info.store = null;
                        checkClassStable(info);
                        return true;
                    }
                    if (info.source.date != info.sourceDate) {
                        info.reason = 4;
                        info.store = null;
                        checkClassStable(info);
                        return true;
                    }
                }
            }
            // With a source, recorded date 1000 and file date 1200 give reason 5, and recorded
            // date 0 gives reason 1.
            long fileDate = info.store.modDate();
            if (fileDate != info.date) {
                if (info.source != null) {
                    if (info.date == 0L)
                        info.reason = 1;
                    else
                        info.reason = 5;
                    info.store = null;
                    checkClassStable(info);
                    return true;
                }
                // A changed class file without a source is accepted with reason -2 or -3: its new
                // date is adopted and the source link cleared, and true is returned although no
                // rebuild follows.
                if (info.date == 0L)
                    info.reason = -2;
                else
                    info.reason = -3;
                checkClassStable(info);
                info.date = fileDate;
                info.sourceName = null;
                info.sourceDate = 0L;
                return true;
            }
        }
        info.reason = -1;
        return false;
    }

    /**
     * Reports whether the class is outdated in this session. Stable-package classes report
     * unchanged with reason -4, missing classes with reason -1. While compiling, an unchanged
     * class with cached imports checks each import recursively and asks classFile to redo those
     * that changed; the state isClassOutdated sets stops the recursion on cycles.
     */
    public boolean classChanged(Name classname) {
        ClassNode info = getClassNode(classname);
        if (info.state >= session)
            return false;
        PackageNode2 pkg = findPackage(info.packageName);
        if (pkg.isStable(this)) {
            info.state = session;
            info.reason = -4;
            return false;
        }
        boolean outdated = isClassOutdated(info, pkg);
        if (info.isMissing()) {
            info.state = session;
            info.reason = -1;
            return false;
        }
        // Classes carrying nullStore are being recompiled and are not followed.
        if (!outdated && info.store != nullStore && compiling) {
            // Without cached imports there is nothing to follow.
            if (!info.impsCached)
                return outdated;
            for (Enumeration e = info.imports.elements(); e.hasMoreElements(); ) {
                NameEntry entry = (NameEntry) e.nextElement();
                Name name = entry.name;
                if (classChanged(name))
                    classFile.redoClass(name);
            }

        }
        return outdated;
    }

    /**
     * Checks a whole package once per pass: packages referenced from its sources first, then the
     * classes each source defines, then every class in the package. scanSession stops repeats and
     * recursion through package references. If no compile happened in this pass, the package is
     * then offered to markPackageStable.
     */
    private void scanPackage(PackageNode2 pkg) {
        if (pkg.isStable(this))
            return;
        scanPackageFiles(pkg);
        if (pkg.isStable(this))
            return;
        if (pkg.scanSession >= session + 1)
            return;
        pkg.scanSession = session + 1;
        Enumeration e;
        for (e = pkg.sources(); e.hasMoreElements(); checkSourcesFor((SourceFileNode) e.nextElement()))
            ;
        for (e = pkg.sources(); e.hasMoreElements(); checkSourceFileClasses((SourceFileNode) e.nextElement()))
            ;
        for (e = pkg.classes(); e.hasMoreElements(); refreshClass((ClassNode) e.nextElement(), pkg))
            ;
        // needsAnotherPass is set by any compile, so the stable mark waits for a pass that
        // compiled nothing.
        if (!pkg.stable && !needsAnotherPass)
            markPackageStable(pkg);
    }

    /**
     * Scans each other named package the source refers to that was requested or is new.
     */
    private void checkSourcesFor(SourceFileNode info) {
        Basic.assert_(info.seenSession >= startSession, "jmk954");
        PackageNode2 pkg = findPackage(info.packageName);
        for (int i = info.packageRefs.length; --i >= 0; ) {
            PackageNode2 referencedPackage = findPackage(info.packageRefs[i]);
            if (referencedPackage != pkg && (referencedPackage.requested || referencedPackage.isNew) && !referencedPackage.name.equals(UnnamedPackage))
                scanPackage(referencedPackage);
        }

    }

    /**
     * Refreshes each class the source defines, last first.
     */
    private void checkSourceFileClasses(SourceFileNode info) {
        Basic.assert_(info.seenSession >= startSession, "jmk972");
        for (int i = info.classDefs.length; --i >= 0; refreshClassByName(info.classDefs[i]))
            ;
    }

    /**
     * Returns short names of the package's classes and puts in flags[0] whether the package was
     * found; the listing is stamped with startSession for classListChanged.
     */
    public Name[] listClasses(Name packagename, boolean flags[]) {
        PackageNode2 pkg = findPackage(packagename);
        flags[0] = scanPackageFiles(pkg);
        Name classNames[] = new Name[pkg.classCount()];
        int i = 0;
        for (Enumeration e = pkg.classes(); e.hasMoreElements(); ) {
            ClassNode info = (ClassNode) e.nextElement();
            classNames[i++] = info.shortName;
        }

        pkg.listedSession = startSession;
        return classNames;
    }

    /**
     * True when the package's files were scanned in a later make than the last listClasses; the
     * lists themselves are not compared.
     */
    public boolean classListChanged(Name packagename) {
        PackageNode2 pkg = findPackage(packagename);
        scanPackageFiles(pkg);
        return pkg.listedSession < pkg.listSession;
    }

    /**
     * Refreshes the package's source and class file lists from disk once per make, returning
     * whether any source or class path root has the package directory. Sources are parsed from
     * every source root, then class files are registered from every class path root, the first
     * root holding a class winning. Sources and classes not seen in this make are dropped, and
     * classes isSourceless reports are deleted when syncOutdir is set, otherwise warned about and
     * dropped.
     */
    private boolean scanPackageFiles(PackageNode2 pkg) {
        if (pkg.isStable(this))
            return true;
        if (pkg.listSession >= startSession)
            return pkg.found;
        pkg.listSession = startSession;
        pkg.found = false;
        boolean isUnnamed = pkg.name.equals(UnnamedPackage);
        String pkgpath = null;
        if (!isUnnamed)
            pkgpath = pkg.nameString.replace('.', File.separatorChar);
        // A listing error for a root is ignored, so that root contributes nothing.
        for (int i = 0; i < sourceStores.length; i++) {
            Storage d = sourceStores[i];
            if (!isUnnamed)
                d = d.openDir(pkgpath);
            if (d != null)
                try {
                    String names[] = d.list();
                    if (names != null) {
                        pkg.found = true;
                        for (int j = 0; j < names.length; j++) {
                            String name = names[j];
                            if (name.endsWith(".java")) {
                                Storage f = d.open(name);
                                if (f != null)
                                    parseSourceFile(f, pkg, false, true);
                            }
                        }

                    }
                } catch (IOException ex) {
                }
        }

        for (int i = 0; i < classPathStores.length; i++) {
            Storage d = classPathStores[i];
            // Class files from the output directory are flagged, as markPackageStable requires for
            // the package.
            boolean isOutdir = d.equals(outputDir);
            if (!isUnnamed)
                d = d.openDir(pkgpath);
            if (d != null)
                try {
                    String names[] = d.list();
                    if (names != null) {
                        pkg.found = true;
                        for (int j = 0; j < names.length; j++) {
                            String name = names[j];
                            if (name.endsWith(".class")) {
                                Storage f = d.open(name);
                                if (f != null) {
                                    // The .class suffix is 6 characters, so Foo.class gives Foo,
                                    // which is then prefixed with the package name and a dot.
                                    Name classname = Name.fromString(name.substring(0, name.length() - 6));
                                    if (!isUnnamed)
                                        classname = pkg.name.append(PackageSeparator).append(classname);
                                    ClassNode info = registerClassFile(classname, pkg, f);
                                    if (info != null) {
                                        info.inOutDir = isOutdir;
                                        if (isOutdir)
                                            pkg.hasOutDirClasses = true;
                                    }
                                }
                            }
                        }

                    }
                } catch (IOException ex) {
                }
        }

        for (Enumeration e = pkg.sources(); e.hasMoreElements(); ) {
            SourceFileNode info = (SourceFileNode) e.nextElement();
            if (info.seenSession < startSession)
                pkg.removeSource(info.name);
        }

        for (Enumeration e = pkg.classes(); e.hasMoreElements(); ) {
            ClassNode info = (ClassNode) e.nextElement();
            if (info.isSourceless()) {
                if (Proj.cur.switches.syncOutdir) {
                    ((PlainFile) info.store).f.delete();
                    pkg.removeClass(info.name);
                } else {
                    Report.useSource(null);
                    Report.warning(Position.NOPOS, CompilerErrors.classfileNoSourceWarning, info.store);
                    pkg.removeClass(info.name);
                }
            } else if (info.seenSession < startSession)
                pkg.removeClass(info.name);
        }

        // A package found with class files but no sources is taken as stable and fully loaded; its
        // sourceless class files are deleted with syncOutdir, or otherwise warned about and kept.
        if (pkg.found && !pkg.hasSources) {
            pkg.stable = true;
            pkg.isNew = false;
            pkg.impsLoaded = true;
            pkg.refsLoaded = true;
            for (Enumeration e = pkg.classes(); e.hasMoreElements(); ) {
                ClassNode info = (ClassNode) e.nextElement();
                if (info.isSourceless())
                    if (Proj.cur.switches.syncOutdir) {
                        ((PlainFile) info.store).f.delete();
                        pkg.removeClass(info.name);
                    } else {
                        Report.useSource(null);
                        Report.warning(Position.NOPOS, CompilerErrors.classfileNoSourceWarning, info.store);
                    }
            }

        }
        return pkg.found;
    }

    /**
     * On the first registration in this make the store from an earlier make is cleared; a second
     * source defining the same class in the same make is an error that aborts.
     */
    private ClassNode registerSourceClass(Name classname, PackageNode2 pkg, SourceFileNode sourceInfo) {
        ClassNode info = getClassNode(classname);
        if (info.seenSession < startSession) {
            info.seenSession = session;
            info.store = null;
            pkg.addClass(info);
        } else if (info.source != null) {
            Report.useSource(sourceInfo.store);
            Report.error(Position.NOPOS, CompilerErrors.duplicateClassDefined, info.nameString, sourceInfo.path, info.source.path);
            throw new AbortException();
        }
        info.source = sourceInfo;
        return info;
    }

    /**
     * On the first registration in this make the source link from an earlier make is cleared;
     * otherwise a class that already has a store keeps it and null is returned, so an earlier
     * class path root wins.
     */
    private ClassNode registerClassFile(Name classname, PackageNode2 pkg, Storage classfile) {
        ClassNode info = getClassNode(classname);
        if (info.seenSession < startSession) {
            info.seenSession = session;
            info.source = null;
            pkg.addClass(info);
        } else if (info.store != null)
            return null;
        info.store = classfile;
        return info;
    }

    /**
     * Parses a source file at most once per make and registers its classes in the package it
     * declares, returning its node, or null when a same-named file in that package was already
     * taken this make. An unchanged date reuses the stored lists; with pkg given, a same-named
     * source there with the new date lends its lists instead of parsing. Parse errors clear the
     * node and abort when they go to the main log; with a SilentLog the results are kept. A
     * declared package other than pkg aborts, with case-only differences named separately.
     */
    private SourceFileNode parseSourceFile(Storage f, PackageNode2 pkg, boolean complain, boolean verbose) {
        Basic.assert_(pkg == null || !pkg.isStable(this), "jmk648");
        String directoryPath = f.getCanonicalPath();
        if (directoryPath == null) {
            Report.useSource(null);
            Report.error(Position.NOPOS, CompilerErrors.cannotReadSource, f);
            throw new AbortException();
        }
        SourceFileNode result = getSourceFile(Name.fromString(normalizePath(directoryPath)));
        // seenSession at or above startSession marks the file as handled in this make.
        if (result.seenSession < startSession) {
            result.store = f;
            long newdate = f.modDate();
            Name defaultName = result.name;
            SourceFileNode previous = null;
            if (result.date != newdate) {
                if (pkg != null) {
                    previous = pkg.findSource(defaultName);
                    if (previous == null)
                        previous = result;
                    else if (previous.seenSession >= startSession)
                        return null;
                    else if (previous.date == newdate) {
                        result.packageName = previous.packageName;
                        result.packageRefs = previous.packageRefs;
                        result.classDefs = previous.classDefs;
                        result.name = defaultName;
                        result.date = newdate;
                    }
                }
                if (result.date != newdate) {
                    // The IDE may refuse the parse, which aborts the make.
                    if (!ideEnv.authorizeParsing(this, f))
                        throw new AbortException();
                    JavaMakerAST cu = new JavaMakerAST();
                    Log errlog;
                    if (verbose)
                        errlog = log;
                    else
                        errlog = new SilentLog();
                    if (!proj.switches.quiet)
                        System.out.println(Strings.format(Messages.message(49), f));
                    compiler.parse(f, cu, errlog);
                    // Report goes back to the main log, whichever log the parse used.
                    Report.init(log);
                    if (errlog == log && errlog.nerrors() != 0) {
                        result.date = 0L;
                        result.store = null;
                        result.packageName = null;
                        result.packageRefs = null;
                        result.classDefs = null;
                        throw new AbortException();
                    }
                    int n = cu.classDefs.size();
                    if (n == 0 && errlog.nerrors() == 0) {
                        Report.useSource(null);
                        Report.warning(Position.NOPOS, CompilerErrors.emptySourceWarning, f);
                    }
                    result.packageName = cu.packageName;
                    result.packageRefs = new Name[cu.packageRefs.size()];
                    cu.packageRefs.copyInto(result.packageRefs);
                    result.classDefs = new Name[n];
                    cu.classDefs.copyInto(result.classDefs);
                    result.name = defaultName;
                    result.date = newdate;
                }
            }
            // complain is passed as scanSources, so a file named on its own loads its package
            // fully and marks it unstable.
            PackageNode2 newpkg = getPackage(result.packageName, complain);
            if (pkg != null && newpkg.name != pkg.name) {
                Report.useSource(result.store);
                if (newpkg.nameString.equalsIgnoreCase(pkg.nameString))
                    Report.error(Position.NOPOS, CompilerErrors.wrongPackageCase, newpkg, result, pkg);
                else
                    Report.error(Position.NOPOS, CompilerErrors.wrongPackage, newpkg, result, pkg);
                throw new AbortException();
            }
            // When no same-named source was looked up above, one already taken this make in the
            // declared package wins and null is returned.
            if (previous == null) {
                SourceFileNode other = newpkg.findSource(defaultName);
                if (other != null && other.seenSession >= startSession)
                    return null;
            }
            result.seenSession = session;
            newpkg.addSource(result);
            for (int i = result.classDefs.length; --i >= 0; registerSourceClass(result.classDefs[i], newpkg, result))
                ;
        }
        return result;
    }

    /**
     * Lowercases a drive letter so paths differing only in its case map to one node: C:\src\A.java
     * becomes c:\src\A.java.
     */
    private String normalizePath(String path) {
        if (path != null && path.length() > 1 && path.charAt(1) == ':')
            return Character.toLowerCase(path.charAt(0)) + path.substring(1);
        else
            return path;
    }

    /**
     * Warns when a source's path is not some source root plus the package directory plus its file
     * name, compared ignoring case; stores listed in excluded are skipped. With / as separator,
     * root /src, package a.b and file X.java expect /src/a/b/X.java.
     */
    private void checkSourceLocation(SourceFileNode info, PackageNode2 pkg, Storage excluded[]) {
        if (excluded != null) {
            int i = 0;
            do {
                if (i >= excluded.length)
                    break;
                if (info.store == excluded[i])
                    return;
                i++;
            } while (true);
        }
        String suffix;
        if (pkg.name.equals(UnnamedPackage))
            suffix = File.separator + info.name;
        else
            suffix = File.separator + pkg.nameString.replace('.', File.separatorChar) + File.separator + info.name;
        String suffixUpper = null;
        int i = 0;
        do {
            if (i >= sourcePathNames.length)
                break;
            suffixUpper = sourcePathNames[i] + suffix;
            if (info.path.equalsIgnoreCase(suffixUpper))
                break;
            i++;
        } while (true);
        if (i == sourcePathNames.length) {
            Report.useSource(null);
            Report.warning(Position.NOPOS, CompilerErrors.badSourcePathWarning, info, suffix);
        }
    }

    /**
     * Compiles an expression with a fresh StdClassFile on the current project, pointed at this
     * graph's class and source paths and encoding, then puts the previous class file back; the
     * paths stay set.
     */
    public String compileExpression(String className, String packageName, String expression, Storage source, int pos, Storage output) {
        Basic.assert_(classPathStores != null, "jmk584");
        ClassFile oldClassFile = Proj.cur.classfile;
        Proj.cur.classfile = new StdClassFile();
        Proj.cur.classPath = classPathStores;
        Proj.cur.sourcePath = sourceStores;
        if (proj != null)
            Proj.cur.encoding = proj.encoding;
        String result = compiler.compileExpression(className, packageName, expression, source, pos, output);
        Name.fromString(className + "." + packageName);
        Proj.cur.classfile = oldClassFile;
        return result;
    }

    /**
     * Applies markDirty for the given changes, writes dependency files for unstable packages with
     * sources and output-directory classes (writePackageFile skips clean ones, and an abort on one
     * does not stop the rest), then drops all tables and settings, after which the graph cannot be
     * used.
     */
    public void closeGraph(Storage sources[], String classes[]) {
        markDirty(sources, classes);
        Enumeration e = packageTable.elements();
        do {
            if (!e.hasMoreElements())
                break;
            PackageNode2 pkg = (PackageNode2) e.nextElement();
            if (!pkg.stable && pkg.hasOutDirClasses && pkg.hasSources)
                try {
                    writePackageFile(pkg);
                } catch (AbortException ex) {
                }
        } while (true);
        packageTable = null;
        classTable = null;
        sourceFileTable = null;
        classPathStores = null;
        sourceStores = null;
        outputDir = null;
        log = null;
        proj = null;
        Report.init(new SilentLog());
    }

    /**
     * Records outside changes without building: each source is parsed and its package reloaded for
     * scanning, which marks it unstable, and each string in classes is loaded the same way as a
     * package name. Errors are swallowed, except that running out of memory is reported.
     */
    public void markDirty(Storage sources[], String classes[]) {
        if ((sources == null || sources.length <= 0) && (classes == null || classes.length <= 0)) {
            return;
        }
        rebuildAll = false;
        Basic.assert_(log != null, "jmk520");
        Basic.assert_(proj != null, "jmk521");
        Basic.assert_(!compiling, "jmk522");
        Basic.assert_(!loading, "jmk523");
        Proj.cur = proj;
        // A new session makes the files count as unseen, so they are parsed again.
        session += 4;
        startSession = session;
        try {
            if (sources != null) {
                for (int i = 0; i < sources.length; i++) {
                    // Parsed without reporting to the main log; null means a same-named file
                    // already won.
                    SourceFileNode info = parseSourceFile(sources[i], null, true, false);
                    if (info != null)
                        getPackage(info.packageName, true);
                }

            }
            if (classes != null) {
                for (int i = 0; i < classes.length; i++)
                    getPackage(Name.fromString(classes[i]), true);

            }
        } catch (AbortException ex) {
        } catch (TransformError te) {
        } catch (IncompleteClassException ice) {
        } catch (OutOfMemoryError oome) {
            Report.useSource(null);
            Report.error(Position.NOPOS, CompilerErrors.outOfMemory);
        } catch (Throwable t) {
            t.printStackTrace();
            Basic.assert_(false, "jmk549");
        }
        Proj.cur = null;
    }

    /**
     * The sources go in the excludedSourceFiles position, so makeThem compiles them directly and
     * returns; excluded and classes fill the next two positions.
     */
    public void compileSources(Storage sources[], Storage excluded[], String classes[]) {
        makeThem(null, null, null, sources, excluded, classes, false);
    }

    public void makePackages(String packagesToUpdate[], Storage excluded[], String packagesToSkip[], boolean rebuildAll) {
        makeThem(null, null, packagesToUpdate, null, excluded, packagesToSkip, rebuildAll);
    }

    public void makeClasses(String classesToUpdate[], Storage excluded[], String classesToSkip[], boolean rebuildAll) {
        makeThem(null, classesToUpdate, null, null, excluded, classesToSkip, rebuildAll);
    }

    public void makeSources(Storage sourcesToUpdate[], Storage excluded[], String classesToSkip[], boolean rebuildAll) {
        makeThem(sourcesToUpdate, null, null, null, excluded, classesToSkip, rebuildAll);
    }

    /**
     * Runs a make: checks the output directory, parses and resolves what was asked for once, then
     * runs passes until one compiles nothing, each with a new session checking the given sources,
     * classes and packages. If a step sets hadErrors, meaning work turned up in a package recorded
     * stable or a class could not be checked, the finally block clears caches and the whole run
     * repeats without reparsing. After a clean run, empty requested packages are warned about and
     * the IDE is told which classes are up to date.
     */
    public void makeThem(Storage sourceFiles[], String classes[], String packages[], Storage excludedSourceFiles[], Storage excludedPackageFiles[], String excludedPackages[], boolean nonIncrementalBuild) {
        proj.switches.makeStable = !proj.switches.noMakeStable;
        proj.switches.checkStable = !proj.switches.noCheckStable;
        if (proj.switches.verbose) {
            System.out.println(Strings.format(Messages.message(29), proj.encoding));
            System.out.println(Messages.message(0));
            for (int i = 0; i < classPathStores.length; i++)
                System.out.println("    " + classPathStores[i].getCanonicalPath());
            System.out.println(Messages.message(5));
            if (sourceStores == classPathStores) {
                System.out.println(Messages.message(48));
            } else {
                for (int i = 0; i < sourceStores.length; i++)
                    System.out.println("    " + sourceStores[i].getCanonicalPath());
            }
            System.out.println(Messages.message(44));
            System.out.println("    " + (outputDir == null ? Messages.message(28) : outputDir.getCanonicalPath()) + "\n");
        }
        // New session for parsing; seenSession stamps made from here count as current.
        session += 4;
        startSession = session;
        hadErrors = false;
        SourceFileNode sourcefiles[] = null;
        int nsourcefiles = 0;
        ClassNode nodes[] = null;
        PackageNode2 pnodes[] = null;
        int nnodes = 0;
        PackageNode2 pkgnodes[] = null;
        int npkgs = 0;
        do {
            Basic.assert_(log != null, "jmk340");
            Basic.assert_(proj != null, "jmk341");
            Basic.assert_(!compiling, "jmk342");
            Basic.assert_(!loading, "jmk343");
            Report.init(log);
            // The sentinels setOutDir may have stored are rejected before any work.
            if (outputDir == invalidOutDir) {
                Report.useSource(null);
                Report.error(Position.NOPOS, CompilerErrors.invalidOutputDirectory);
                return;
            }
            if (outputDir == null) {
                Report.useSource(null);
                Report.error(Position.NOPOS, CompilerErrors.missingOutputDirectory);
                return;
            }
            if (outputDir == readOnlyOutDir) {
                Report.useSource(null);
                Report.error(Position.NOPOS, CompilerErrors.readOnlyOutputDirectory);
                return;
            }
            Proj.cur = proj;
            // deprecated is cleared so the finally block only reports this run; genXref on with
            // loadXref off is the combination compileForImport asserts.
            proj.switches.deprecated = false;
            proj.switches.loadXref = false;
            proj.switches.genXref = true;
            proj.switches.genLineNumbers = false;
            try {
                rebuildAll = nonIncrementalBuild;
                if (!hadErrors) {
                    if (sourceFiles != null) {
                        nsourcefiles = sourceFiles.length;
                        sourcefiles = new SourceFileNode[nsourcefiles];
                        for (int i = 0; i < nsourcefiles; i++) {
                            // Each requested source is parsed with errors reported, its package
                            // loaded for scanning, and its location checked against the source
                            // roots.
                            SourceFileNode info = parseSourceFile(sourceFiles[i], null, true, true);
                            if (info == null)
                                continue;
                            PackageNode2 pkg = getPackage(info.packageName, true);
                            sourcefiles[i] = info;
                            checkSourceLocation(info, pkg, excludedPackageFiles);
                        }

                    }
                    if (classes != null) {
                        nnodes = classes.length;
                        nodes = new ClassNode[nnodes];
                        pnodes = new PackageNode2[nnodes];
                        for (int i = 0; i < nnodes; i++) {
                            ClassNode info = getClassNode(Name.fromString(classes[i]));
                            nodes[i] = info;
                            pnodes[i] = getPackage(info.packageName, true);
                        }

                    }
                    if (packages != null) {
                        npkgs = packages.length;
                        pkgnodes = new PackageNode2[npkgs];
                        for (int i = 0; i < npkgs; i++) {
                            PackageNode2 p = getPackage(Name.fromString(packages[i]), true);
                            pkgnodes[i] = p;
                            // requested lets references from other packages pull this package into
                            // a full scan.
                            p.requested = true;
                        }

                    }
                    if (excludedSourceFiles != null)
                        for (int i = 0; i < excludedSourceFiles.length; i++)
                            parseSourceFile(excludedSourceFiles[i], null, true, true);

                    // rebuildAll is held off while the remaining inputs are loaded and set again
                    // at the start of each pass.
                    rebuildAll = false;
                    if (excludedPackageFiles != null)
                        for (int i = 0; i < excludedPackageFiles.length; i++)
                            parseSourceFile(excludedPackageFiles[i], null, false, false);

                    if (excludedPackages != null)
                        for (int i = 0; i < excludedPackages.length; i++)
                            getPackage(Name.fromString(excludedPackages[i]), true);

                    // Sources given in this position are compiled directly and the make ends; the
                    // passes below do not run.
                    if (excludedSourceFiles != null) {
                        compileAndFinish(excludedSourceFiles);
                        return;
                    }
                    // Undoes the session step so the first pass's increment lands back on
                    // startSession, matching the seenSession stamps just made.
                    session -= 4;
                } else {
                    // A repeat after errors keeps the parsed inputs and only clears the flag.
                    hadErrors = false;
                }
                do {
                    // The first completed pass honours nonIncrementalBuild, which is then cleared,
                    // so later passes and repeats check incrementally.
                    rebuildAll = nonIncrementalBuild;
                    needsAnotherPass = false;
                    session += 4;
                    for (int i = 0; i < nsourcefiles; i++)
                        if (sourcefiles[i] != null)
                            checkSourcesFor(sourcefiles[i]);

                    for (int i = 0; i < nsourcefiles; i++)
                        if (sourcefiles[i] != null)
                            checkSourceFileClasses(sourcefiles[i]);

                    for (int i = 0; i < nnodes; i++)
                        refreshClass(nodes[i], pnodes[i]);

                    for (int i = 0; i < npkgs; i++)
                        scanPackage(pkgnodes[i]);

                    nonIncrementalBuild = false;
                } while (needsAnotherPass);
            } catch (TransformError transErr) {
            } catch (AbortException abort) {
            } catch (IncompleteClassException iee) {
            } catch (OutOfMemoryError oome) {
                Report.useSource(null);
                Report.error(Position.NOPOS, CompilerErrors.outOfMemory);
            } catch (Throwable t) {
                t.printStackTrace();
                // Any other failure prints its stack trace and is reported as an internal compiler
                // error.
                Report.error(Position.NOPOS, CompilerErrors.internalCompilerError, t);
            } finally {
                if (proj.switches.deprecated) {
                    Report.useSource(null);
                    if (proj.switches.deprecation)
                        Report.warning(Position.NOPOS, CompilerErrors.hasDeprecatedWarning);
                    else
                        Report.warning(Position.NOPOS, CompilerErrors.useDeprecationWarning);
                }
                // After errors only the recompile placeholders are reset, keeping cached data for
                // the retry; after success caches are released and eligible packages marked
                // stable.
                clearCaches(hadErrors);
                if (!hadErrors) {
                    for (int i = 0; i < npkgs; i++) {
                        PackageNode2 pkg = pkgnodes[i];
                        // A requested package scanned this make that clearCaches removed had no
                        // output-directory classes, and is reported as empty.
                        if (pkg.listSession >= startSession && packageTable.get(pkg.name) == null) {
                            Report.useSource(null);
                            Report.warning(Position.NOPOS, CompilerErrors.emptyPackageWarning, pkg.nameString);
                        }
                    }

                    notifyUpToDateClasses();
                }
                // Reset here as well, because an exception while compiling skips the resets in
                // compileAndFinish.
                compiling = false;
                pendingClasses = null;
                Proj.cur = null;
            }
        } while (hadErrors);
    }

    public ClassGraph newGraph(IdeEnv ide, FrontEnd compiler) {
        return new JavaMaker(ide, compiler);
    }

    /**
     * Starts with empty tables and session 0, so the first make works at session 4 and node states
     * read from files, set to 0, are older; the front end must be a JavaCompiler, as it is cast.
     */
    public JavaMaker(IdeEnv ide, FrontEnd compiler) {
        maxCompileCount = -1;
        buffer = new byte[0x10000];
        ideEnv = ide;
        this.compiler = (JavaCompiler) compiler;
        classFile = new MakerClassFile(this);
        proj = new Proj(classFile);
        classTable = new Hashtable(997);
        sourceFileTable = new Hashtable(997);
        packageTable = new Hashtable(101);
        session = 0;
        proj.switches.quiet = true;
    }

}
