package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.JrtStorage;
import com.borland.compiler.storage.NullStore;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.ZipDir;
import com.borland.compiler.util.Convert;
import com.borland.compiler.util.Hashtable;
import com.borland.compiler.util.Strings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public abstract
class ClassFile
implements SymConstants
{

    /******************************************************************************
     *
     * Loading
     *
     *****************************************************************************/

    /** Enter the classes of the given package into its scope.
     */
    public boolean loadDirectory(ClassObj dirObj) throws IOException
    {
        if (dirObj.locals != null)
            return true;
        boolean found = false;
        dirObj.locals = new Scope(null, dirObj);
        String pathName = externalizeFileName(dirObj.fullname);

        // Look for class files in the package directory on the class path
        for (int i = 0; i < Proj.cur.classPath.length; i++) {
            Storage dirStore = Proj.cur.classPath[i].openDir(pathName);
            if (dirStore != null) {
                String[] files = dirStore.list();
                if ((files != null)) {
                    found = true;
                    for (int j = 0; j < files.length; j++) {
                        // Verify .class file and strip '.class'
                        if (files[j].endsWith(".class")) {
                            Name elemName = Name.fromString
                            (files[j].substring(0, files[j].length() - ".class".length()));
                            if (dirObj.locals.lookup(elemName).scope != dirObj.locals) {
                                dirObj.locals.enter
                                (ClassObj.newImport(elemName, dirObj));
                            }
                        }
                    }
                }
            }
        }

        // Add the known classes owned by this package
        for (Enumeration e = Proj.cur.classes.elements() ; e.hasMoreElements() ;) {
            ClassObj obj = (ClassObj) e.nextElement();
            if (obj.kind == 2 && dirObj == obj.owner) {
                if (dirObj.locals.lookup(obj.name).scope != dirObj.locals)
                    dirObj.locals.enter(ClassObj.newImport(obj.name, dirObj));
            }
        }

        return found;
    }

    /** Load the given package, and all its parent packages
     * Also ensures parent loaded.
     */
    public ClassObj loadPackage(Name pkgName) throws LoadError {
        if (pkgName == null)
            return Proj.cur.rootPackage;
        ClassObj pkg = (ClassObj)Proj.cur.packages.get(pkgName);
        if (pkg == null) {
            pkg = ClassObj.newPackage
            (Basic.shortName(pkgName), loadPackage(Basic.packagePart(pkgName)));
            Proj.cur.packages.put(pkgName, pkg);
        }
        return pkg;
    }

    ////////////////////////

    /** Load a class given fully qualified classname.
     * This is the normal entry point.
     */
    public ClassObj load(Name fullname) throws LoadError {
        return load(fullname, false);
    }


    /** Load a class given fully qualified classname.
     * @param doInject not used
     */
    public ClassObj load(Name fullname, boolean doInject) throws LoadError {

        try {
            ClassObj obj = enterClass(fullname);
            openClass(obj);
            return obj;
        } catch (LoadError le) {
            throw le;
        } catch (IOException ex) {
            throw new LoadError(ex.toString());
        }
    }

    /** Load the given object to the given depth.
     */
    public abstract void completeClass(ClassObj obj, int needDepth);

    /** Open a class.
     * This ensures that all enclosing classes are read first.
     * <br>If not already read,
     * finds the class using the compiler contour class specification
     * (including .java)
     * and reads it
     *      altering obj
     */
    public void openClass(ClassObj obj) throws IOException {

        if (obj.owner != null && obj.owner.kind != 1)
            openClass(obj.owner.enclClass());

        if ((obj.modifiers & 0x800000) == 0)   // Already read
            return;
        obj.modifiers &= ~0x800000;
        obj.locals = new Scope(null, obj);

        /// Find it on the class path
        long time = System.currentTimeMillis();
        String pathName = externalizeFileName(obj.flatname);
        pathName = pathName.concat(".class");
        Storage classStore = null;

        // If top level class first load from content directory
        if (obj.flatname.pos((byte)'.') == obj.flatname.len)
            classStore = Proj.cur.dir.open(pathName);

        if (classStore == null) {
            classStore = find(Proj.cur.classPath, pathName);  // Where it should be.
            if (classStore == null) {
                classStore = find(Proj.cur.sourcePath, pathName.substring(0, pathName.length() - 5).concat("java"));
                if (classStore instanceof NullStore && Proj.cur.compiled.get(obj.flatname) != null)
                    return;
                Proj.cur.classes.remove(obj.flatname);
                loadError(Strings.format(SymMessages.message(76), pathName));
            }
        }
        if (Proj.cur.switches.verbose) {
            System.out.print(Strings.format(SymMessages.message(125), classStore.getPath()));
            System.out.flush();
        }

        /// Read the class file into buf
        if (classStore.read(buf) > buf.length)
            buf = classStore.read();
        bp = 0;
        readClass(obj);

        if (Proj.cur.switches.verbose)
            System.out.println(Strings.format(SymMessages.message(148),
            String.valueOf(System.currentTimeMillis() - time)));

        // Complete the superclass and the interfaces
        if (obj.superclass != null)  obj.superclass.complete();
        for (int i = 0; i < obj.interfaces.length; i++)  obj.interfaces[i].complete();
    }


    /** Assure that a classobj exists for the given classname,
     * but do not define or complete it.
     */
    public ClassObj enterClass(Name name) throws LoadError {
        if (name == null)
            return null;
        ClassObj obj = refClass(name);
        if (obj == null) {
            ClassObj pkg = loadPackage(Basic.packagePart( name));
            obj = ClassObj.newClass
            (0x800000, Basic.shortName(name), pkg);
            Hashtable classes = Proj.cur.classes;
            obj.flatname = name;
            classes.put(obj.flatname, obj);
        }
        return obj;
    }

    /** Return the class entered earlier under the given name, or null.
     */
    protected ClassObj refClass(Name name) {
        return (ClassObj) Proj.cur.classes.get(name);
    }

    /** Find a file on the given path.
     */
    public Storage find(Storage[] path, String fname) {

        if (Proj.cur.switches.printSearch)
            System.out.println(SymMessages.message(128) + fname);

        int i = 0;
        Storage classStore = null;

        while (i < path.length && classStore == null) {
            if (Proj.cur.switches.printSearch)
                System.out.println(SymMessages.message(98) + path[i]);
            classStore = path[i].open(fname);  // Where it should be.
            i++;
        }
        return classStore;
    }

    /******************************************************************************
     *
     * Reading
     *
     *****************************************************************************/

    void readInnerClasses(ClassObj self) throws LoadError {

        int nentries = readU2();

        for (int i = 0; i < nentries; i++) {
            int innerIndex = readU2();
            int outerIndex = readU2();
            int nameIndex = readU2();
            int innerFlags = readU2();
            ClassObj inner = (ClassObj) readPoolEntry(innerIndex);
            ClassObj outer = (ClassObj) readPoolEntry(outerIndex);
            Name sname = (Name) readPoolEntry(nameIndex);

            if (outer == null || sname == null)   continue;  // No outer class or no simple name

            inner.modifiers = innerFlags | (inner.modifiers & ~0x1fff);  // Keep the non-access flags

            if (outer.kind == 2 &&
            (inner.owner == null || inner.owner.kind == 1) &&
            (inner.modifiers & 8) == 0)
                inner.modifiers |= 0x4000000;

            inner.owner = outer;
            inner.name = sname;
            inner.fullname = Obj.formFullName(sname, outer);
            outer.locals.enterIfAbsent(inner);
        }
    }


    /** Read the classfile record.
     *<PRE>
     *      ClassFile {
     *          u4 magic;
     *          u2 minor_version;
     *          u2 major_version;
     *          u2 constant_pool_count;
     *              ConstantPool[constant_pool_count-1]
     *          u2 access_flags;
     *          u2 this_class;
     *          u2 super_class;
     *          u2 interfaces_count;
     *              u2 interfaces[interfaces_count];    // references constant pool
     *          u2 fields_count;
     *              u2 field_info fields[fields_count];
     *          u2 methods_count;
     *              u2 method_info methods[methods_count];
     *          u2 attributes_count;
     *              u2 attribute_info attributes[attributes_count];
     *      }
     *</PRE>
     */
    protected void readClass(ClassObj obj) throws LoadError {

        int magic = readU4();
        if (magic != JAVA_MAGIC) loadError(SymMessages.message(17));
        int minor = readU2();
        int major = readU2();
        if (!isValidVersion(major, minor))
            loadError(Strings.format(SymMessages.message(42),
            major + "." + minor));
        obj.version = major << 16 | minor;
        scanPool();
        obj.modifiers = readU2() | (obj.modifiers & 0x4000000);
        Name refName = readClassRef();
        if (obj.flatname != refName) {
            Proj.cur.classes.remove(obj.flatname);
            loadError(Strings.format(SymMessages.message(41), obj.flatname, refName));
        }
        obj.superclass = enterClass(readClassRef());
        obj.interfaces = new ClassObj[readU2()];
        for (int i = 0; i < obj.interfaces.length; i++) {
            obj.interfaces[i] = enterClass(readClassRef());
        }

        // Read fields
        int nfields = readU2();
        for (int i = 0; i < nfields; i++) {
            obj.locals.enter(readField(obj));
        }

        // Read Methods
        int nmethods = readU2();
        for (int i = 0; i < nmethods; i++) {
            obj.locals.enter(readMethod(obj));
        }

        int nattrs = readU2();
        for (int i = 0; i < nattrs; i++) {
            int idx = readU2();
            Name aname = (Name) readPoolEntry(idx);
            int length = readU4();
            if (aname == sourceFileName) {
                idx = readU2();
                obj.sourceName = (Name) readPoolEntry(idx);
            } else if (aname == deprecatedName) {
                obj.modifiers |= 0x10000;
            } else if (aname == innerClassesName) {
                readInnerClasses(obj);
            } else {
                unrecogized( aname);
                bp += length;  // Skip
            }
        }

        if (Proj.cur.switches.loadXref) {
            for (int i = 1; i < poolObj.length; i++)
                readPoolEntry(i);   // Resolve whole pool
            obj.pool = new Pool(poolObj, new IntChain[poolObj.length]);
            obj.pool.pp = poolObj.length;
        }
    }

    private boolean isValidVersion(int major, int minor) {
        // Class files of later releases (such as the running JDK's own classes) are read too;
        // their newer constant pool entries and attributes are skipped.
        return (major == MAJOR_1_2 && minor == MINOR_1_2) || (major == MAJOR_1_1 && minor >= MINOR_1_1)
            || major > MAJOR_1_2;
    }

    /** Read method_info;
     * <PRE>
     *      method_info {
     *          u2 access_flags;
     *          u2 name_index;          // Reference into constant pool
     *          u2 descriptor_index;    // Type reference into constant pool
     *          u2 attributes_count;
     *              u2 attribute_info attributes[attributes_count];
     *      }
     * </PRE>
     */
    private FunObj readMethod(ClassObj owner) throws LoadError {

        int flags = readU2() | 0x800000;
        Name name = (Name) readPoolEntry(readU2());
        FunTyp typ = (FunTyp) readTypeIndex(readU2());
        FunObj fobj = new FunObj(flags, name, typ, owner);
        int nattrs = readU2();

        for (int i = 0; i < nattrs; i++) {
            int idx = readU2();
            Name aname = (Name) readPoolEntry(idx);
            int length = readU4();
            if (aname == codeName) {
                if (owner.readCode) {
                    fobj.code = readCode(fobj);
                } else {
                    bp += length;   // Skip code
                }

            } else if (aname == exceptionsName) {
                idx = readU2();
                TypSet thrown = null;
                for (int t = 0; t < idx; t++) {
                    thrown = new TypSet(enterClass(readClassRef()).typ, thrown);
                }
                fobj.typ = FunTyp.make(typ.argtyps, typ.restyp, thrown);

            } else if (aname == syntheticName) {
                fobj.modifiers |= 0x40000;
            } else if (aname == deprecatedName) {
                fobj.modifiers |= 0x10000;
            } else {
                // Skip any unknown attributes.
                unrecogized( aname);
                bp += length;  // Skip
            }

        }

        return fobj;
    }

    /** Read fields
     *<PRE>
     *      field_info {
     *          u2 access_flags;
     *          u2 name_index;          // reference into constant pool
     *          u2 descriptor_index;    // type reference into constant pool
     *          u2 attributes_count;
     *              u2 attribute_info attributes[attributes_count];
     *      }
     *</PRE>
     */
    private VarObj readField(ClassObj owner) throws LoadError {

        int flags = readU2() | 0x800000;
        Name name = (Name) readPoolEntry(readU2());
        Typ typ = readTypeIndex(readU2());

        VarObj fobj = new VarObj(flags, name, typ, owner);
        int nattrs = readU2();
        for (int i = 0; i < nattrs; i++) {
            int idx = readU2();
            Name aname = (Name) readPoolEntry(idx);
            int length = readU4();
            if (aname == constantValueName) {
                idx = readU2();
                fobj.typ = ((ConstTyp) readPoolEntry(idx)).constValue(fobj.typ.tag);
            } else if (aname == syntheticName) {
                fobj.modifiers |= 0x40000;
            } else if (aname == deprecatedName) {
                fobj.modifiers |= 0x10000;
            } else {
                unrecogized( aname);
                bp += length;  // Skip
            }
        }
        return fobj;

    }

    /** Read a classname reference into constant pool.
     */
    private Name readClassRef() throws LoadError {
        int idx = readU2();
        if (idx == 0) return null;
        return ((ClassObj)readPoolEntry(idx)).flatname;
    }

    /** Read attribute 'Code'
     *
     *<PRE>
     *      attribute {
     *          u2 name_index;
     *          u4 attribute_length;
     *          u2 max_stack;
     *          u2 max_locals;
     *          u4 code_length;
     *          u1 code[code_length];
     *          u2 exception_table_length;
     *              exception_info {
     *                  u2  start_pc;
     *                  u2  end_pc;
     *                  u2  handler_pc;
     *                  u2  catch_type;     // reference in constant pool
     *              }
     *              exception_info exception_table[exception_table_length];
     *          u2 attributes_count;
     *          u2 attribute_info attributes[attributes_count];
     *      }
     *</PRE>
     */
    private Code readCode(Obj obj) throws LoadError {

        Code code = new Code(obj, obj.name.equals(Basic.clinitS), false);

        code.max_stack = readU2();
        code.max_locals = readU2();
        code.cp = readU4();
        code.code = new byte[code.cp];
        System.arraycopy(buf, bp, code.code, 0, code.cp);
        bp += code.cp;

        code.ncatches = readU2();
        code.exc_start_pc = new char[code.ncatches];
        code.exc_end_pc = new char[code.ncatches];
        code.exc_handler_pc = new char[code.ncatches];
        code.exc_catch_type = new char[code.ncatches];
        for (int i = 0; i < code.ncatches; i++) {
            code.exc_start_pc[i] = readU2();
            code.exc_end_pc[i] = readU2();
            code.exc_handler_pc[i] = readU2();
            code.exc_catch_type[i] = readU2();
        }

        int nattrs = readU2();
        for (int i = 0; i < nattrs; i++) {
            int idx = readU2();
            Name aname = (Name) readPoolEntry(idx);
            int length = readU4();
            if (aname == lineNumberTableName) {
                code.nlines = readU2();
                code.line_start_pc = new char[code.nlines];
                code.line_number = new char[code.nlines];
                for (int j = 0; j < code.nlines; j++) {
                    code.line_start_pc[j] = readU2();
                    code.line_number[j] = readU2();
                }
            } else if (aname == localVariableTableName) {
                code.nvars = readU2();
                code.lvar_start_pc = new char[code.nvars];
                code.lvar_end_pc   = new char[code.nvars];
                code.lvar_reg      = new char[code.nvars];
                code.lvar          = new VarObj[code.nvars];
                for (int j = 0; j < code.nvars; j++) {
                    code.lvar_start_pc[j] = readU2();
                    code.lvar_end_pc[j] = (char)(code.lvar_start_pc[j] + readU2());
                    code.lvar[j] = new VarObj(0x800000, (Name)readPoolEntry(readU2()), readTypeIndex(readU2()), obj);
                    code.lvar_reg[j] = readU2();
                    code.lvar[j].adr = code.lvar_reg[j];
                }
            } else {
                unrecogized( aname);
                bp += length;  // Skip
            }
        }
        return code;

    }

    /** Read Type Index;
     *<P>Translate a constant pool reference into a Typ.
     */
    private Typ readTypeIndex(int idx) throws LoadError {
        Name name = readUtf8Entry(idx);
        return parseType(Name.names, name.index);
    }

    Typ[] argTypBuf = new Typ[20];

    /** Parse type sig starting at ndx
     * @param s byte string
     * @param ndx offset
     */
    private Typ parseType(byte[] s, int ndx) throws LoadError {
        switch (s[ndx]) {

            case (byte)'[': {
                ndx++;
                while (48 <= s[ndx] && s[ndx] <= 57) ndx++;       // Skip through numbers
                return ArrayTyp.make(parseType(s, ndx));
            }

            case (byte)'(': {
                int nargs = 0;
                ndx++;
                while (s[ndx] != (byte)')') {
                    if (nargs == argTypBuf.length) {
                        Typ[] na = new Typ[argTypBuf.length * 2];
                        System.arraycopy(argTypBuf, 0, na, 0, argTypBuf.length);
                        argTypBuf = na;
                    }
                    argTypBuf[nargs++] = parseType(s, ndx);
                    ndx += typeSigLength(s, ndx);
                }
                ndx++;
                Typ[] argtyps = new Typ[nargs];
                System.arraycopy(argTypBuf, 0, argtyps, 0, nargs);
                Typ res = parseType(s, ndx);
                ndx += typeSigLength(s, ndx);
                return FunTyp.make(argtyps, res, null);
            }

            case (byte)'B':     return Proj.cur.byteTyp;
            case (byte)'S':     return Proj.cur.shortTyp;
            case (byte)'Z':     return Proj.cur.booleanTyp;
            case (byte)'C':     return Proj.cur.charTyp;
            case (byte)'J':     return Proj.cur.longTyp;
            case (byte)'F':     return Proj.cur.floatTyp;
            case (byte)'D':     return Proj.cur.doubleTyp;
            case (byte)'I':     return Proj.cur.intTyp;
            case (byte)'V':     return Proj.cur.voidTyp;
            case (byte)'L': {
                return enterClass(Name.fromUTF(s, ndx +  1, typeSigLength(s, ndx) - 2)).typ;
            }
            default:        // Unknown type - report
            loadError(Strings.format(SymMessages.message(20),
            Convert.ascii2string(s, ndx, typeSigLength(s, ndx))));
            return null;
        }
    }

    /** Determine the length of a type signature
     * starting at ndx of s.
     */
    private int typeSigLength(byte[] s, int ndx) {
        switch (s[ndx]) {
            case (byte)'[': {
                int j = 1;
                while (48 <= s[ndx + j] && s[ndx + j] <= 57) j++;   // Skip through numbers
                return j + typeSigLength(s, ndx + j);
            }
            case (byte)'(': {
                int j = 1;
                while (s[ndx + j] != (byte)')') j++;                // Skip until done
                return j + 1 + typeSigLength(s, ndx + j + 1);
            }
            case (byte)'B':
            case (byte)'S':
            case (byte)'Z':
            case (byte)'C':
            case (byte)'J':
            case (byte)'F':
            case (byte)'D':
            case (byte)'I':
            case (byte)'V':
            return 1;
            case (byte)'L': {
                int j = 1;
                while (s[ndx + j] != (byte)';') j++;                // Skip until done
                return j + 1;
            }
            default:
            return 10; // Unknown
        }
    }

    /******************************************************************************
     *
     * Constant Pool
     *
     *****************************************************************************/

    /** Read a Utf8 entry from the constant pool, without converting it
     * to a java string; slashes are replaced by periods.
     */
    private Name readUtf8Entry(int idx) {
        if (poolObj[idx] == null || !resolved.member(idx)) {
            int start = poolIdx[idx];
            if (buf[start] == CONSTANT_Utf8) {    // Utf8
                char len = readU2At(start + 1);
                byte[] sigbuf = fromSlashedCopy(buf, start + 3, len);
                poolObj[idx] = Name.fromUTF(sigbuf, 0, len);
                resolved.incl(idx);
            }
        }
        return (Name) poolObj[idx];
    }

    /** Read an entry in the constant pool, converting the same.
     * Odd ball entries (0, second of long/double and the skipped newer entries) are null.
     */
    private strictfp Forwardable readPoolEntry(int idx) throws LoadError {
        if (poolObj[idx] != null)
            return poolObj[idx];

        int start = poolIdx[idx];
        if (start == 0)
            return null;

        switch (buf[start]) {

            case CONSTANT_Utf8: { // String in Utf8 format
                poolObj[idx] = Name.fromUTF(buf, start + 3, readU2At(start + 1));
                break;
            }

            case CONSTANT_Unicode: {
                throw new CompilerError("can't read unicode strings in class files");
            }

            case CONSTANT_Integer: { // Integer
                poolObj[idx] = IntConst.make(6, readIntAt(start + 1));
                break;
            }

            case CONSTANT_Float: { // Float
                poolObj[idx] = FloatConst.make(8, readFloatAt(start + 1));
                break;
            }

            case CONSTANT_Long: { // Long
                poolObj[idx] = LongConst.make(7, readLongAt(start + 1));
                break;
            }

            case CONSTANT_Double: { // Double
                poolObj[idx] = DoubleConst.make(9, readDoubleAt(start + 1));
                break;
            }

            case CONSTANT_Class: { // Class
                Name classSig = readUtf8Entry(readU2At(start + 1));
                poolObj[idx] = resolveClassName(classSig, false);
                break;
            }

            case CONSTANT_String: { // String
                String s = ((Name)readPoolEntry(readU2At(start + 1))).toString();
                poolObj[idx] = StringConst.make(11, s);
                break;
            }

            case CONSTANT_Fieldref: {     // Fieldref
                Obj owner = (Obj)readPoolEntry(readU2At(start + 1));
                NamePair nameType = (NamePair)readPoolEntry(readU2At(start + 3));
                VarObj fld = new VarObj(0x800000, nameType.first, parseType(Name.names, nameType.second.index), owner);
                poolObj[idx] = fld;
                break;
            }

            case CONSTANT_Methodref:  // Methodref
            case CONSTANT_InterfaceMethodref: { // Interface methodref
                Obj owner = (Obj)readPoolEntry(readU2At(start + 1));
                NamePair nameType = (NamePair)readPoolEntry(readU2At(start + 3));
                FunObj meth = new FunObj(0x800000, nameType.first, parseType(Name.names, nameType.second.index), owner);
                poolObj[idx] = meth;
                break;
            }

            case CONSTANT_NameandType: { // name &  type
                poolObj[idx] = new NamePair
                ((Name)readPoolEntry(readU2At(start + 1)),
                readUtf8Entry(readU2At(start + 3)));
                break;
            }

            case 15:        // MethodHandle
            case 16:        // MethodType
            case 17:        // Dynamic
            case 18:        // InvokeDynamic
            case 19:        // Module
            case 20:        // Package
                return null;    // newer entries are skipped

            default:
            throw new CompilerError("bad constant pool tag: " + buf[start]);
        }
        return poolObj[idx];
    }

    /** Resolve the classname string in a class ref defining a classobj and types.
     * Invoked with internal == false (from constant pool);
     * may be invoked recursively with internal == true (for arrays)
     * @param internal do not do local resolution
     */
    private Forwardable resolveClassName( Name name, boolean internal) throws LoadError {
        // Check for array definition reference
        if (name.sub(0) == (byte)'[') {
            int j = 1;
            while (48 <= name.sub(j) && name.sub(j) <= 57) j++;     // Skip through numbers
            return ArrayTyp.make((Typ)resolveClassName( name.subName(j, name.len), true));
        }

        // Check for object type ref (external only).
        if (name.sub(name.len - 1) == (byte)';')   // L...;
            return ((ClassObj)resolveClassName( name.subName(1, name.len - 1), false)).typ;

        // Java Type (Internal only)
        if (internal)
            return parseType(Name.names, name.index);

        // Classname in Core format.
        return enterClass(name);

    }

    /** Scan the constant pool to make positional directory.
     */
    private void scanPool() throws LoadError {
        poolIdx = new int[readU2()];
        poolObj = new Forwardable[poolIdx.length];
        resolved = new Bits();

        int idx = 1;

        while (idx < poolIdx.length) {
            poolIdx[idx++] = bp;
            byte tag = buf[bp++];
            switch (tag) {
                case CONSTANT_Utf8:
                case CONSTANT_Unicode: {
                    char len = readU2();
                    bp += len;
                    break;
                }

                case CONSTANT_Integer:         // Integer
                case CONSTANT_Float: {       // Float
                    bp += 4;
                    break;
                }

                case CONSTANT_Long:         // Long
                case CONSTANT_Double: {       // Double
                    bp += 8;
                    idx++;      // 8 byte entries take two slots
                    break;
                }

                case CONSTANT_Class:         // Class
                case CONSTANT_String: {       // String
                    bp += 2;
                    break;
                }

                case CONSTANT_Fieldref:         // Fieldref
                case CONSTANT_Methodref:        // Methodref
                case CONSTANT_InterfaceMethodref:        // Interface methodref
                case CONSTANT_NameandType:        // Name and Type
                case 17:        // Dynamic
                case 18: {      // InvokeDynamic
                    bp += 4;
                    break;
                }

                case 15: {      // MethodHandle
                    bp += 3;
                    break;
                }

                case 16:        // MethodType
                case 19:        // Module
                case 20: {      // Package
                    bp += 2;
                    break;
                }

                default:
                throw new LoadError(Strings.format(SymMessages.message(18), String.valueOf(tag), String.valueOf(bp - 1)));
            }
        }
    }


    /******************************************************************************
     *
     * File IO
     *
     *****************************************************************************/


    /** Standard input buffer.
     */
    protected byte[] buf = new byte[32768];

    /** Position in{@link #buf}
     */
    protected int bp;

    private static final int MINOR_1_2 = 0;  // minor version for 1.2
    private static final int MAJOR_1_2 = 46; // major version for 1.2
    private static final int MINOR_1_1 = 3;  // lowest accepted minor version for 1.1
    private static final int MAJOR_1_1 = 45; // major version for 1.1

    private static final int JAVA_MAGIC = 0xcafebabe;


    /** Read 8 byte double at location
     */
    private strictfp double readDoubleAt(int pos) {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf, pos, 8));
        try {
            return dis.readDouble();
        } catch (IOException e) {
            throw new CompilerError("get");
        }
    }

    /** Read 4 byte float at location
     */
    private strictfp float readFloatAt(int pos) {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf, pos, 4));
        try {
            return dis.readFloat();
        } catch (IOException e) {
            throw new CompilerError("get");
        }
    }

    /** Read 8 byte long at location
     */
    private long readLongAt(int pos) {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf, pos, 8));
        try {
            return dis.readLong();
        } catch (IOException e) {
            throw new CompilerError("get");
        }
    }

    /** Read integer at location
     */
    private int readIntAt(int pos) {
        return ((buf[pos] & 0xff) << 24) + ((buf[pos + 1] & 0xff) << 16) + ((buf[pos + 2] & 0xff) << 8) + (buf[pos + 3] & 0xff);
    }

    /** Read unsigned two byte integer at pos of b
     */
    static private char readU2Static(byte[] b, int pos) {
        return (char)(((b[pos] & 0xff) << 8) + (b[pos + 1] & 0xff));
    }

    /** Read unsigned two byte integer at loc
     */
    private char readU2At(int pos) {
        return (char)(((buf[pos] & 0xff) << 8) + (buf[pos + 1] & 0xff));
    }

    private int readU4() {
        return (((buf[bp++] & 0xff) << 24) + ((buf[bp++] & 0xff) << 16) + ((buf[bp++] & 0xff) << 8) + (buf[bp++] & 0xff));
    }

    private char readU2() {
        return (char)(((buf[bp++] & 0xff) << 8) + (buf[bp++] & 0xff));
    }


    /******************************************************************************
     *
     * Utilities
     *
     *****************************************************************************/


    /** Translate a classname into pathname form.
     * @see #internalizeFileName
     */
    public static String externalizeFileName(Name name) {
        if (name == null || name.len == 0)
            return ".";
        byte[] buf = nameBuf;
        if (name.len > buf.length)
            buf = new byte[name.len];
        name.copyUTF(buf, 0);
        return Convert.ascii2string(buf, 0, name.len).replace('.', File.separatorChar);
    }

    /** Translate an external pathname of a classfile to core format.
     * external format implies period
     * @see #externalizeFileName
     */
    public static Name internalizeFileName(String in) {
        byte[] b = Convert.string2ascii(in.replace(File.separatorChar, '.'));
        return Name.fromUTF(b, 0, b.length);
    }


    /** Copy array slice replacing . by /.
     */
    private static void copySlashed(byte[] from, int ndx, int len, byte[] to, int toNdx) {
        for (int i = 0; i < len; i++) {
            byte ch = from[ndx + i];
            to[toNdx + i] = (ch == '.') ? (byte)'/' : ch;
        }
    }

    /** Copy array slice replacing . by /.
     */
    private static byte[] toSlashedCopy(byte[] from, int ndx, int len) {
        byte[] to = new byte[len];
        copySlashed(from, ndx, len, to, 0);
        return to;
    }

    /** Copy array slice replacing / by .
     */
    private static byte[] fromSlashedCopy(byte[] from, int ndx, int len) {
        byte[] to = new byte[len];
        for (int i = 0; i < len; i++) {
            byte ch = from[ndx + i];
            to[i] = (ch == '/') ? (byte)'.' : ch;
        }
        return to;
    }

    protected void unrecogized(Name aname) {
    }

    protected void exceeded(String s) throws LoadError {
        throw new LoadError(Strings.format(" {0} exceeded", s));
    }

    protected void loadError(String msg) throws LoadError {
        throw new LoadError( msg);
    }

    /** Build storages for the entries of a path, skipping empty and repeated entries.
     * Entries ending in .zip or .jar are opened as archives.
     */
    public static Storage[] makePath(String path) {
        Hashtable seen = new Hashtable();
        int length = path.length();
        int count = 0;
        int end;
        for (int start = 0; start < length; start = end + 1) {
            end = path.indexOf(pathSep, start);
            if (end < 0)
                end = length;
            if (start < end) {
                String entry = path.substring(start, end);
                if (seen.get(entry) == null) {
                    count++;
                    seen.put(entry, entry);
                }
            }
        }

        Storage[] storages = new Storage[count];
        seen.clear();
        int n = 0;
        for (int start = 0; start < length; start = end + 1) {
            end = path.indexOf(pathSep, start);
            if (end < 0)
                end = length;
            if (start < end) {
                String entry = path.substring(start, end);
                if (seen.get(entry) == null) {
                    File file = new File(entry);
                    String lower = entry.toLowerCase();
                    if (!lower.endsWith(".zip") && !lower.endsWith(".jar"))
                        storages[n++] = new PlainFile(file);
                    else
                        storages[n++] = new ZipDir(file);
                    seen.put(entry, entry);
                }
            }
        }
        return storages;
    }

    /** Append the jar files of the given directory to buffer.
     */
    private static void addJars(String dir, StringBuffer buffer) {
        if (dir == null || dir.length() == 0)
            return;
        String[] files = new File(dir).list();
        if (files == null)
            return;
        if (!dir.endsWith(File.separator))
            dir = dir.concat(File.separator);
        for (int i = 0; i < files.length; i++) {
            if (files[i].endsWith(".jar")) {
                buffer.append(dir);
                buffer.append(files[i]);
                buffer.append(pathSep);
            }
        }
    }

    /** Build the class path from the boot class path, the jars of the
     * extension directories and the given path.
     */
    public static Storage[] makeClassPath(String path) {
        StringBuffer buffer = new StringBuffer();
        if (Proj.cur.bootClassPath != null)
            buffer.append(Proj.cur.bootClassPath);
        else if (bootClassPath != null)
            buffer.append(bootClassPath);
        else if (sysClassPath != null)
            buffer.append(sysClassPath);

        if (Proj.cur.extDirs != null) {
            String dirs = Proj.cur.extDirs;
            if (!dirs.endsWith(pathSep))
                dirs = dirs.concat(pathSep);
            int length = dirs.length();
            int end;
            for (int start = 0; start < length; start = end + 1) {
                end = dirs.indexOf(pathSep, start);
                addJars(dirs.substring(start, end), buffer);
            }
        }

        if (path != null) {
            buffer.append(path);
            if (!path.endsWith(pathSep))
                buffer.append(pathSep);
        }
        Storage[] storages = makePath(buffer.toString());
        // A JDK without a boot class path (9 and later) keeps its classes in the jrt file system,
        // which then comes first.
        if (Proj.cur.bootClassPath == null && bootClassPath == null && JrtStorage.available()) {
            Storage[] withJrt = new Storage[storages.length + 1];
            withJrt[0] = new JrtStorage();
            System.arraycopy(storages, 0, withJrt, 1, storages.length);
            storages = withJrt;
        }
        return storages;
    }


    /******************************************************************************
     *
     * Output buffers
     *
     *****************************************************************************/

    /** Buffer for the class body
     */
    private byte[] bodyBuf = new byte[BLOCK_SIZE];

    /** Buffer for the class file
     */
    private byte[] fileBuf = new byte[BLOCK_SIZE];

    private static final int BLOCK_SIZE = 64 * 1024;

    /** Output position in{@link #outBuf}.
     */
    private int outPos;

    /** Buf to output.
     */
    private byte[] outBuf;

    /** Types referenced by a generated header.
     */
    private Hashtable usedTypes;

    /******************************************************************************
     *
     * Writing
     *
     *****************************************************************************/

    /** Write a JNI header declaring the native methods of the class.
     */
    public void genJNIInclude(ClassObj obj, Storage storage) throws IOException {
        outBuf = bodyBuf;
        outPos = 0;
        usedTypes = new Hashtable();
        writeAscii("/* This File was generated");
        if (obj.sourcePath != null)
            writeAscii(" from " + obj.sourcePath);
        writeAscii(".\n");
        writeAscii(" * Do not edit!\n");
        writeAscii(" */\n");
        writeAscii("#include <stdlib.h>\n");
        writeAscii("#include \"jni.h\"\n");
        writeAscii("#ifdef __cplusplus\n");
        writeAscii("extern \"C\" {\n");
        writeAscii("#endif\n");
        writeMethodDecls(obj.locals.elements(), true);
        writeAscii("#ifdef __cplusplus\n");
        writeAscii("}\n");
        writeAscii("#endif\n");
        storage.write(outBuf, 0, outPos);
        if (Proj.cur.switches.verbose)
            System.out.println(SymMessages.message(233) + storage + "]");
    }

    /** Write a BNI header declaring the class as a struct.
     */
    public void genBNIInclude(ClassObj obj, Storage storage) throws IOException {
        outBuf = bodyBuf;
        outPos = 0;
        usedTypes = new Hashtable();
        String guard = cName(obj).toUpperCase().concat("_H");
        if (obj.superclass != null) {
            writeAscii("#include " + quotedFileName(obj.superclass, ".h") + "\n");
            writeAscii("struct " + cName(obj) + ":" + cName(obj.superclass) + " {\n");
        } else {
            writeAscii("struct " + cName(obj) + " {\n");
            writeAscii("    unsigned int header;\n");
        }
        for (int i = 0; i < obj.interfaces.length; i++)
            usedTypes.put(obj.interfaces[i].typ, Boolean.TRUE);
        writeAscii("    static jclass _ClassObject;\n");
        writeFieldDecls(obj.locals.elements());
        writeAscii("\n");
        writeMethodDecls(obj.locals.elements(), false);
        writeAscii("};\n\n");

        // The body is done; the header needs the types it used
        bodyBuf = outBuf;
        int bodyLen = outPos;
        outBuf = fileBuf;
        outPos = 0;
        writeAscii("/* This File was generated");
        if (obj.sourcePath != null)
            writeAscii(" from " + obj.sourcePath);
        writeAscii(".\n");
        writeAscii(" * Do not edit!\n");
        writeAscii(" */\n");
        writeAscii("#ifndef " + guard + "\n");
        writeAscii("#define " + guard + "\n");
        writeAscii("#include \"bni.h\"\n");
        for (Enumeration e = usedTypes.keys(); e.hasMoreElements();)
            writeAscii(((Typ) e.nextElement()).cTypDecl() + ";\n");
        writeBytes(bodyBuf, 0, bodyLen);
        writeAscii("#pragma link " + quotedFileName(obj, ".obj") + "\n");
        writeAscii("#endif /* " + guard + " */\n");
        fileBuf = outBuf;
        storage.write(outBuf, 0, outPos);
        if (Proj.cur.switches.verbose)
            System.out.println(SymMessages.message(233) + storage + "]");
    }

    private String cName(Obj obj) {
        return obj.linkName(true).toString();
    }

    private String quotedFileName(ClassObj obj, String ext) {
        String name = obj.linkName(true).toString();
        return "\"" + name + ext + "\"";
    }

    /** Write method declarations in declaration order: JNI natives if jni, else BNI members.
     */
    private void writeMethodDecls(ScopeEntry elems, boolean jni) {
        if (elems == null) return;
        writeMethodDecls(elems.sibling, jni);
        if (jni)
            writeJNIMethod(elems);
        else
            writeBNIMethod(elems);
    }

    private void writeBNIMethod(ScopeEntry elem) {
        if (elem.obj instanceof FunObj && elem.obj.name != Basic.clinitS) {
            FunObj meth = (FunObj) elem.obj;
            writeAscii("    ");
            writeAscii(bniMethodDecl(meth));
        }
    }

    private void writeJNIMethod(ScopeEntry elem) {
        if (elem.obj instanceof FunObj && elem.obj.name != Basic.clinitS) {
            FunObj meth = (FunObj) elem.obj;
            if ((meth.modifiers & 0x100) != 0 && !meth.isConstructor()) {   // native
                writeAscii("    ");
                writeAscii(jniMethodDecl(meth));
            }
        }
    }

    private String bniMethodDecl(FunObj meth) {
        Typ res = meth.typ.resTyp();
        Typ[] args = meth.typ.argTyps();
        StringBuffer sb = new StringBuffer(128);
        if ((meth.modifiers & 0x400) != 0)
            sb.append("/*abstract*/ ");
        if ((meth.modifiers & 8) != 0)
            sb.append("static ");
        else if (meth.declareVirtual())
            sb.append("virtual ");
        if ((meth.modifiers & 0x100) != 0)
            sb.append("/*native*/ ");
        if ((meth.modifiers & 0x20) != 0)
            sb.append("/*synchronized*/ ");
        sb.append(cTypeName(res));
        sb.append(" BNICALL ");
        if (meth.isConstructor())
            sb.append("_init_");
        else
            sb.append(meth.linkName(false).toString());
        sb.append('(');
        if (args.length > 0) {
            sb.append(cTypeName(args[0]));
            for (int i = 1; i < args.length; i++) {
                sb.append(", ");
                sb.append(cTypeName(args[i]));
            }
        } else {
            sb.append("void");
        }
        if ((meth.modifiers & 0x400) != 0)
            sb.append(") = 0;\n");
        else
            sb.append(");\n");
        return sb.toString();
    }

    private String jniMethodDecl(FunObj meth) {
        Typ res = meth.typ.resTyp();
        Typ[] args = meth.typ.argTyps();
        StringBuffer sb = new StringBuffer(128);
        sb.append("JNIEXPORT ");
        sb.append(jniTypeName(res));
        sb.append(" JNICALL ");
        sb.append("Java_" + cName(meth) + "(JNIEnv *, ");
        if ((meth.modifiers & 8) != 0)
            sb.append("jclass");
        else
            sb.append("jobject");
        for (int i = 0; i < args.length; i++) {
            sb.append(", ");
            sb.append(jniTypeName(args[i]));
        }
        sb.append(");\n");
        return sb.toString();
    }

    /** Write field declarations in declaration order.
     */
    private void writeFieldDecls(ScopeEntry elems) {
        if (elems == null) return;
        writeFieldDecls(elems.sibling);
        writeFieldDecl(elems);
    }

    private void writeFieldDecl(ScopeEntry elem) {
        if (elem.obj instanceof VarObj) {
            VarObj fld = (VarObj) elem.obj;
            if (fld.typ.isConstant() && fld.typ.tag != 11) {
                writeAscii("#define ");
                writeAscii(fld.linkName(true).toString());
                writeAscii(" ((");
                writeAscii(cTypeName(fld.typ));
                writeAscii(")");
                writeAscii(((ConstTyp) fld.typ).stringRepr());
                writeAscii(")\n");
            } else {
                writeAscii("    ");
                if ((fld.modifiers & 8) != 0)
                    writeAscii("static ");
                writeAscii(cTypeName(fld.typ));
                writeAscii(" " + fld.name.toString() + ";\n");
            }
        }
    }

    /** True if the type is passed to JNI under its C type name.
     */
    private boolean isPlainJNIType(Typ typ) {
        if (typ.tag != 12 && typ.tag >= 11) {
            if (typ.tag == 11 && typ == Proj.cur.objectTyp && typ == Proj.cur.classTyp && typ == Proj.cur.stringTyp)
                return true;
            if (typ.tag == 13 && typ.elementType().tag() < 11)
                return true;
            return false;
        }
        return true;
    }

    private String jniTypeName(Typ typ) {
        if (isPlainJNIType(typ))
            return cTypeName(typ);
        if (typ.tag == 13)
            return "jarray";
        return "jobject";
    }

    /** C name of a type; records class and array types other than
     * Object, Class and String in {@link #usedTypes}.
     */
    private String cTypeName(Typ typ) {
        if ((typ.tag == 11 || typ.tag == 13) && typ != Proj.cur.objectTyp && typ != Proj.cur.classTyp
                && typ != Proj.cur.stringTyp)
            usedTypes.put(typ, Boolean.TRUE);
        return typ.cParamDecl();
    }

    public void cloneClassNotify(ClassObj obj, ClassObj clone) {
    }

    public void outClassNotify(Storage src, ClassObj obj, Storage dest) {
    }


    public void writeClass(ClassObj obj, int minLimit, Storage dest) throws IOException {

        writtenInner = new Hashtable();
        innerQueue = new Queue();
        innerClassIdx = 0;

        this.outBuf = bodyBuf;
        this.outPos = 0;

        int minMods = minLimit;
        if ((minMods & 0x200) == 0)    // Classes that are not interfaces
            minMods |= 0x20;           // get ACC_SUPER.
        writeU2(minMods & 0x1fff);
        writeU2(obj.pool.put(obj));
        if (obj.superclass != null)
            writeU2(obj.pool.put(obj.superclass));
        else
            writeU2(0);
        writeU2(obj.interfaces.length);
        for (int i = 0; i < obj.interfaces.length; i++)
            writeU2(obj.pool.put(obj.interfaces[i]));

        // Methods/fields
        int nfields = 0;
        int nmeths = 0;
        ScopeEntry elems = obj.locals.elements();
        for (ScopeEntry e = elems; e != null; e = e.sibling)
            switch (e.obj.kind) {
                case 4:     // field
                nfields++;
                break;
                case 8:     // method
                nmeths++;
                break;
                case 2:     // class
                addInnerClass(obj.pool, (ClassObj) e.obj);
                break;
                default:
                throw new CompilerError("unexpected kind");
            }
        writeU2(nfields);
        writeFields(obj.pool, elems);
        writeU2(nmeths);
        writeMethods(obj.pool, elems);

        // Attributes
        int mark1 = outPos;     // Position of the attribute count
        int nattrs = 0;
        if (obj.sourceName != null) nattrs++;
        if ((obj.modifiers & 0x30000) != 0) nattrs++;
        writeU2(nattrs);    // Rest of  attributes
        if (obj.sourceName != null) {
            writeAttrHeader(obj.pool, sourceFileName, 2);
            writeU2(obj.pool.put(obj.sourceName));
        }

        if ((obj.modifiers & 0x30000) != 0)
            writeAttrHeader(obj.pool, deprecatedName, 0);

        bodyBuf = outBuf;
        int bodyLen = outPos;
        if (obj.pool.pp > 0xFFFF)
            exceeded("constant pool size");

        // Write constant pool
        this.outBuf = fileBuf;
        this.outPos = 0;
        writeU4(JAVA_MAGIC);  // MAGIC
        if ("1.2".equals(Proj.cur.target)) {
            writeU2(MINOR_1_2);  // minor version
            writeU2(MAJOR_1_2);  // major version
        } else {
            writeU2(MINOR_1_1);  // minor version
            writeU2(MAJOR_1_1);  // major version
        }
        writePool(obj.pool);
        int mark2 = outPos;     // Mark2 contains length of header and pool

        // Write rest of data
        writeBytes(bodyBuf, 0, bodyLen);

        // Inner classes
        writeInnerClasses(mark2 + mark1, obj.pool);

        // Output the file
        fileBuf = outBuf;
        dest.write(outBuf, 0, outPos);
        if (Proj.cur.switches.verbose)
            System.out.println(SymMessages.message(233) + dest + "]");

        writtenInner = null;  // Prevent lingering around with lots of memory
        innerQueue = null;
    }

    private void writeMethods(Pool xref, ScopeEntry elems) {
        if (elems == null) return;
        writeMethods(xref, elems.sibling);
        if (elems.obj instanceof FunObj)
            writeMethod(xref, (FunObj) elems.obj);
    }

    private void writeFields(Pool xref, ScopeEntry elems) {
        if (elems == null) return;
        writeFields(xref, elems.sibling);
        if (elems.obj instanceof VarObj)
            writeField(xref, (VarObj) elems.obj);
    }

    /** Write method_info
     * <PRE>
     *      method_info {
     *          u2 access_flags;
     *          u2 name_index;
     *          u2 descriptor_index;
     *          u2 attributes_count;
     *          attribute_info attributes[attributes_count];
     *      }
     * </PRE>
     */
    private void writeMethod(Pool xref, FunObj meth) {

        writeU2(meth.modifiers);
        writeU2(xref.put(memberName( meth)));
        writeU2(xref.put(typeSig(meth.typ, false))); // Signature
        TypSet exc = ((FunTyp) meth.typ).thrown;

        // Prepare attribute count
        int nattrs = 0;
        if (meth.code != null) nattrs++;
        if (exc != null) nattrs++;
        if ((meth.modifiers & 0x40000) != 0) nattrs++;
        if ((meth.modifiers & 0x30000) != 0) nattrs++;
        writeU2(nattrs);

        // Write attributes
        if (meth.code != null) {
            writeCode(xref, meth.code);
            meth.code = null;
        }
        if (exc != null) {
            int exveccount = TypSet.size(exc);
            writeAttrHeader(xref, exceptionsName, 2 * (exveccount + 1));
            writeU2(exveccount);
            for (int i = 0; i < exveccount; i++, exc = exc.next)
                writeU2(xref.put(exc.typ.obj));
        }
        if ((meth.modifiers & 0x40000) != 0)
            writeAttrHeader(xref, syntheticName, 0);

        if ((meth.modifiers & 0x30000) != 0)
            writeAttrHeader(xref, deprecatedName, 0);

    }


    /** Write field_info structure.
     * <PRE>
     *      field_info {
     *          u2 access_flags;
     *          u2 name_index;          // reference into constant pool
     *          u2 descriptor_index;    // type reference into constant pool
     *          u2 attributes_count;
     *              u2 attribute_info attributes[attributes_count];
     *      }
     * </PRE>
     */
    private void writeField(Pool xref, VarObj fld) {

        writeU2(fld.modifiers);
        writeU2(xref.put(memberName( fld)));
        writeU2(xref.put(typeSig(fld.typ, false))); // Signature
        int nattrs = 0;
        if (fld.typ.isConstant())
            nattrs++;
        if ((fld.modifiers & 0x40000) != 0) nattrs++;
        if ((fld.modifiers & 0x30000) != 0) nattrs++;
        writeU2(nattrs);

        if (fld.typ.isConstant()) {
            writeAttrHeader(xref, constantValueName, 2);
            writeU2(xref.putHashed(fld.typ.constValue()));
        }

        if ((fld.modifiers & 0x40000) != 0)
            writeAttrHeader(xref, syntheticName, 0);

        if ((fld.modifiers & 0x30000) != 0)
            writeAttrHeader(xref, deprecatedName, 0);

    }

    private NamePair nameAndType(Obj obj) {
        return new NamePair (memberName( obj), typeSig(obj.typ, false));
    }

    /** Name written for a member; private members other than
     * constructors are renamed when obfuscating.
     */
    private Name memberName(Obj obj) {
        if ((obj.modifiers & 2) != 0 && Proj.cur.switches.obfuscate && obj.name != Basic.initS)
            return Name.fromString("_$" + obj.name.index);
        else
            return obj.name;

    }

    /** Write code to file.
     * <PRE>
     *      attribute {
     *          u2 name_index;
     *          u4 attribute_length;
     *          u2 max_stack;
     *          u2 max_locals;
     *          u4 code_length;
     *          u1 code[code_length];
     *          u2 exception_table_length;
     *              exception_info {
     *                  u2  start_pc;
     *                  u2  end_pc;
     *                  u2  handler_pc;
     *                  u2  catch_type;
     *              }
     *              exception_info exception_table[exception_table_length];
     *          u2 attributes_count;
     *              attribute_info attributes[attributes_count];
     *      }
     * </PRE>
     */
    private void writeCode(Pool xref, Code code) {

        int attrsize =
        2 + 2 +             // stack, locals
        4 +                 // codelength
        1 * code.cp +
        2 +                 // catches count
        8 * code.ncatches + // catches
        2;                  // attr count
        int nattrs = 0;

        if (code.nlines > 0) {
            attrsize += 2 + 4 * code.nlines + 6;
            nattrs++;
        }

        if (code.nvars > 0) {
            attrsize += 2 + 10 * code.nvars + 6;
            nattrs++;
        }

        writeAttrHeader(xref, codeName, attrsize);

        writeU2(code.max_stack);
        writeU2(code.max_locals);
        writeU4(code.cp);
        writeBytes(code.code, 0, code.cp);
        writeU2(code.ncatches);
        for (int i = 0; i < code.ncatches; i++) {
            writeU2(code.exc_start_pc[i]);
            writeU2(code.exc_end_pc[i]);
            writeU2(code.exc_handler_pc[i]);
            writeU2(code.exc_catch_type[i]);
        }
        writeU2(nattrs);
        if (code.nlines > 0) {
            writeAttrHeader(xref, lineNumberTableName, 2 + 4 * code.nlines);
            writeU2(code.nlines);
            for (int i = 0; i < code.nlines; i++) {
                writeU2(code.line_start_pc[i]);
                writeU2(code.line_number[i]);
            }
        }

        if (code.nvars > 0) {
            int[] indirect = Basic.sort(code.lvar_start_pc, code.nvars);
            writeAttrHeader(xref, localVariableTableName, 2 + 10 * code.nvars);
            writeU2(code.nvars);
            for (int i = 0; i < code.nvars; i++) {
                int ii = indirect[i];
                writeU2(code.lvar_start_pc[i]);
                writeU2(code.lvar_end_pc[ii] - code.lvar_start_pc[i]);
                writeU2(xref.put(code.lvar[ii].name));
                writeU2(xref.put(typeSig(code.lvar[ii].typ, false)));
                writeU2(code.lvar_reg[ii]);
            }
        }
    }

    private void writeAttrHeader(Pool xref, Name name, int length) {
        writeU2(xref.put(name));
        writeU4(length);
    }

    /** Writes the constant pool.
     */
    private strictfp void writePool(Pool pool) {
        int pos0 = outPos;

        writeU2(0);
        for (int i = 1; i < pool.pp; i++) {
            Forwardable obj = pool.pool[i];
            Basic.assert_(obj != null, "cfl1175");

            if (obj instanceof Name) {
                writeU1(CONSTANT_Utf8);
                Name name = (Name) obj;
                writeU2(name.len);
                writeBytes(Name.names, name.index, name.len);

            } else if (obj instanceof ClassObj) {
                writeU1(CONSTANT_Class);
                ClassObj cls = (ClassObj) obj;
                Name nm = cls.flatname;
                writeU2(pool.put(Name.fromUTF(toSlashedCopy(Name.names, nm.index, nm.len), 0, nm.len)));
                addInnerClass(pool, cls);

            } else if (obj instanceof FunObj) {
                FunObj meth = (FunObj) obj;
                if ((meth.owner.modifiers & 0x200) != 0)    // owner is an interface
                    writeU1(CONSTANT_InterfaceMethodref);
                else
                    writeU1(CONSTANT_Methodref);
                writeU2(pool.put(meth.owner));
                writeU2(pool.putHashed(nameAndType(meth)));

            } else if (obj instanceof VarObj) {
                VarObj fld = (VarObj) obj;
                writeU1(CONSTANT_Fieldref);
                writeU2(pool.put(fld.owner));
                writeU2(pool.putHashed(nameAndType(fld)));

            } else if (obj instanceof NamePair) {
                NamePair np = (NamePair) obj;
                writeU1(CONSTANT_NameandType);
                writeU2(pool.put(np.first));
                writeU2(pool.put(np.second));

            } else if (obj instanceof IntConst) {
                writeU1(CONSTANT_Integer);
                writeU4(((IntConst) obj).intValue());

            } else if (obj instanceof LongConst) {
                writeU1(CONSTANT_Long);
                writeLongConst(((LongConst) obj).longValue());
                i++;                                    // Takes up double slot.

            } else if (obj instanceof FloatConst) {
                writeU1(CONSTANT_Float);
                writeFloatConst(((FloatConst) obj).floatValue());

            } else if (obj instanceof DoubleConst) {
                writeU1(CONSTANT_Double);
                writeDoubleConst(((DoubleConst) obj).doubleValue());
                i++;                                    // Takes up double slot.

            } else if (obj instanceof StringConst) {
                writeU1(CONSTANT_String);
                writeU2(pool.put(Name.fromString(((StringConst) obj).value)));

                // Types referenced in local variable info...
            } else if (obj instanceof Typ) {
                Typ typ = (Typ) obj;
                writeU1(CONSTANT_Class);

                Name nm = xClassName((Typ) obj);
                writeU2(pool.put(Name.fromUTF(toSlashedCopy(Name.names, nm.index, nm.len), 0, nm.len)));
            } else {
                throw new CompilerError("writePool " + obj);
            }
        }

        // Patch the buffer;
        patchU2(pos0, pool.pp);
    }

    private strictfp void writeDoubleConst(double c) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8);
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeDouble(c);
            writeBytes(bos.toByteArray(), 0, 8);
        } catch (IOException e) {
            throw new CompilerError("write");
        }
    }

    private strictfp void writeFloatConst(float c) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(4);
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeFloat(c);
            writeBytes(bos.toByteArray(), 0, 4);
        } catch (IOException e) {
            throw new CompilerError("write");
        }
    }

    private void writeLongConst(long c) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8);
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeLong(c);
            writeBytes(bos.toByteArray(), 0, 8);
        } catch (IOException e) {
            throw new CompilerError("write");
        }
    }

    /** Put short at ndx of buf.
     */
    private void putU2At(byte[] buf, int ndx, int val) {
        buf[ndx] = (byte)((val >> 8) & 0xFF);
        buf[ndx + 1] = (byte)(val & 0xFF);
    }

    /** Put short at ndx of outbuf.
     */
    private void patchU2(int ndx, int val) {
        outBuf[ndx] = (byte)((val >> 8) & 0xFF);
        outBuf[ndx + 1] = (byte)(val & 0xFF);
    }


    private void writeU4(int val) {
        if (outPos + 4 > outBuf.length)
            growBuffer();
        outBuf[outPos++] = (byte) ((val >> 24) & 0xFF);
        outBuf[outPos++] = (byte) ((val >> 16) & 0xFF);
        outBuf[outPos++] = (byte) ((val >> 8) & 0xFF);
        outBuf[outPos++] = (byte) (val & 0xFF);
    }

    private void writeU2(int val) {
        if (outPos + 2 > outBuf.length)
            growBuffer();
        outBuf[outPos++] = (byte) ((val >> 8) & 0xFF);
        outBuf[outPos++] = (byte) (val & 0xFF);
    }

    private void writeU1(int val) {
        if (outPos == outBuf.length)
            growBuffer();
        outBuf[outPos++] = (byte) (val & 0xFF);
    }

    /** Write a string as ascii, with newlines as CR LF.
     */
    private void writeAscii(String s) {
        byte[] b = Convert.string2ascii(s);
        for (int i = 0; i < b.length; i++) {
            if (outPos + 2 > outBuf.length)
                growBuffer();
            if (b[i] == '\n') {
                outBuf[outPos++] = (byte)'\r';
                outBuf[outPos++] = (byte)'\n';
            }
            else
                outBuf[outPos++] = b[i];
        }
    }

    private void writeBytes(byte[] buf, int from, int len) {
        while (outPos + len > outBuf.length)
            growBuffer();
        System.arraycopy(buf, from, outBuf, outPos, len);
        outPos += len;
    }

    private void growBuffer() {
        byte[] a = new byte[outBuf.length * 2];
        System.arraycopy(outBuf, 0, a, 0, outBuf.length);
        outBuf = a;
    }

    //////////////////////////

    /** Prepare inner classes for this object.
     */
    private void addInnerClass(Pool xref, ClassObj obj) {
        if (obj.owner.kind != 2 || writtenInner.get(obj.flatname) != null)
            return;

        if (innerClassIdx == 0)
            innerClassIdx = xref.put(innerClassesName);

        addInnerClass(xref, (ClassObj)obj.owner);
        writtenInner.put(obj.flatname, obj);

        int anon = (Name.names[obj.name.index] >= '0'  &&  Name.names[obj.name.index] <= '9') ? 1 : 0;
        int modifiers = (obj.modifiers & 0x1fff) & ~0x800;
        if ((obj.modifiers & 4) != 0) modifiers &= ~1;   // protected classes are not written as public

        int[] entry = new int[4];
        entry[0] = xref.put(obj);
        entry[1] = obj.isLocal() ? 0 : xref.put(obj.owner);
        entry[2] = anon != 0 ? 0 : xref.put(obj.name);
        entry[3] = modifiers;
        innerQueue.append(entry);

    }

    /** Write previously added inner classes
     */
    private void writeInnerClasses(int mark2, Pool pool) {
        if (innerClassIdx == 0)
            return;
        putU2At(outBuf, mark2, readU2Static(outBuf, mark2) + 1);  // Add 1
        int length = innerQueue.length();
        writeAttrHeader(pool, innerClassesName, 2 + 8 * length);
        writeU2(length);
        while (!innerQueue.isEmpty()) {
            int[] a = (int[])innerQueue.next();
            writeU2(a[0]);
            writeU2(a[1]);
            writeU2(a[2]);
            writeU2(a[3]);
        }
    }

    private int innerClassIdx;

    private Queue innerQueue;

    private Hashtable writtenInner;

    /** The name Code
     */
    private static Name codeName;

    /** The name ConstantValue
     */
    private static Name constantValueName;

    /** The name SourceFile
     */
    private static Name sourceFileName;

    /** The name Exceptions
     */
    private static Name exceptionsName;

    /** The name LineNumberTable
     */
    private static Name lineNumberTableName;

    /** The Name LocalVariableTable
     */
    private static Name localVariableTableName;

    /** The Name InnerClasses
     */
    private static Name innerClassesName;

    /** The Name Synthetic
     */
    private static Name syntheticName;

    /** The Name Deprecated
     */
    private static Name deprecatedName;


    private static Name periodName;
    private static Name emptyName;


    private static Name byteSigName;
    private static Name shortSigName;
    private static Name charSigName;
    private static Name intSigName;
    private static Name longSigName;
    private static Name floatSigName;
    private static Name doubleSigName;
    private static Name booleanSigName;
    private static Name voidSigName;
    private static Name arrayPrefixName;
    private static Name openParenName;
    private static Name closeParenName;
    private static Name lessName;
    private static Name greaterName;


    public static Name exnSig(Typ typ) {
        if (typ.tag == 14) {
            FunTyp mt = (FunTyp)typ;
            if (mt.thrown == null)
                return emptyName;
            Name[] sigs = new Name[TypSet.size(mt.thrown)];
            int i = 0;
            for (TypSet ts = mt.thrown;  ts != null;  ts = ts.next) {
                sigs[i++] = typeSig(ts.typ, false);
            }
            return Name.concat(sigs);
        } else {
            throw new CompilerError("exnSig");
        }
    }
    public static Name xClassName(Typ typ) {
        switch (typ.tag) {
            case 11:    // class
            return typ.obj.flatName();
            case 14:    // function
            throw new CompilerError("xClassName");
            default:
            return typeSig(typ, false);
        }
    }
    /** Derive a Internal Java name for a Java type (with args).
     * including classnames in standard form with / as delimeters.
     */
    public static Name typeSig(Typ typ, boolean xcepts) {
        switch (typ.tag) {
            case 2:
            return byteSigName;
            case 4:
            return charSigName;
            case 5:
            return shortSigName;
            case 6:
            return intSigName;
            case 7:
            return longSigName;
            case 8:
            return floatSigName;
            case 9:
            return doubleSigName;
            case 10:
            return booleanSigName;
            case 12:
            return voidSigName;
            case 13:
            return arrayPrefixName.append(typeSig(((ArrayTyp) typ).elemtyp, xcepts));
            case 11: {
                Name nm = typ.obj.flatName();
                byte[] buf = new byte[nm.len + 2];
                buf[0] = (byte)'L';
                copySlashed(Name.names, nm.index, nm.len, buf, 1);
                buf[buf.length-1] = (byte)';';
                return Name.fromUTF(buf);
            }

            case 14: {
                FunTyp mt = (FunTyp) typ;

                int n = mt.argtyps.length + 3;
                if (xcepts && mt.thrown != null) {
                    int size = TypSet.size(mt.thrown);
                    n += (size + 2);
                }
                Name[] sigs = new Name[n];
                int i = 0;
                sigs[i++] = openParenName;
                for (int j = 0; j < mt.argtyps.length; j++) {
                    sigs[i++] = typeSig(mt.argtyps[j], xcepts);
                }
                sigs[i++] = closeParenName;
                sigs[i++] = typeSig(mt.restyp, xcepts);
                if (xcepts && mt.thrown != null) {
                    sigs[i++] = lessName;
                    for (TypSet ts = mt.thrown;  ts != null;  ts = ts.next) {
                        sigs[i++] = typeSig(ts.typ, xcepts);
                    }
                    sigs[i++] = greaterName;
                }
                return Name.concat(sigs);
            }

            default:
            throw new CompilerError("typeSig");
        }
    }

    /******************************************************************************
     *
     * Init
     *
     *****************************************************************************/

    public static String extDirs;
    public static String bootClassPath;
    public static String sysClassPath;

    /** OS indep path separator ":"  win32 ";"
     */
    public static String pathSep = System.getProperty("path.separator");

    /** Initialize standard classpath
     */
    static {

        sysClassPath = System.getProperty("java.class.path");
        if (sysClassPath != null && !sysClassPath.endsWith(pathSep)) {
            sysClassPath = sysClassPath + pathSep;
        }
        bootClassPath = System.getProperty("sun.boot.class.path");
        if (bootClassPath != null && !bootClassPath.endsWith(pathSep)) {
            bootClassPath = bootClassPath + pathSep;
        }
        extDirs = System.getProperty("java.ext.dirs");
        if (extDirs != null && !extDirs.endsWith(pathSep)) {
            extDirs = extDirs + pathSep;
        }

        constantValueName = Name.fromString("ConstantValue");
        lineNumberTableName = Name.fromString("LineNumberTable");
        localVariableTableName = Name.fromString("LocalVariableTable");
        codeName = Name.fromString("Code");
        exceptionsName = Name.fromString("Exceptions");
        sourceFileName = Name.fromString("SourceFile");
        periodName = Name.fromString(".");
        emptyName = Name.fromString("");
        deprecatedName = Name.fromString("Deprecated");
        innerClassesName = Name.fromString("InnerClasses");
        syntheticName = Name.fromString("Synthetic");
        byteSigName = Name.fromString("B");
        shortSigName = Name.fromString("S");
        charSigName = Name.fromString("C");
        intSigName = Name.fromString("I");
        longSigName = Name.fromString("J");
        floatSigName = Name.fromString("F");
        doubleSigName = Name.fromString("D");
        booleanSigName = Name.fromString("Z");
        voidSigName = Name.fromString("V");
        arrayPrefixName = Name.fromString("[");
        openParenName = Name.fromString("(");
        closeParenName = Name.fromString(")");
        lessName = Name.fromString("<");
        greaterName = Name.fromString(">");
    }

    /******************************************************************************
     *
     * Constants
     *
     *****************************************************************************/

    /** Length of file Name buffer
     */
    static final int NAME_BUF_SIZE = 256;

    /** Buffer for Name conversions
     */
    static byte[] nameBuf = new byte[NAME_BUF_SIZE];


    /** Size of the input buffer for classfiles.
     */
    private static final int INIT_BUF_SIZE = 32 * 1024;

    /** Positional directory in {@link #buf}
     */
    protected int[] poolIdx;

    /** Constant pool objects in {@link #buf}
     */
    protected Forwardable[] poolObj;

    /** Pool entries already converted by {@link #readUtf8Entry}
     */
    Bits resolved;


    public ClassFile() {
    }
}
