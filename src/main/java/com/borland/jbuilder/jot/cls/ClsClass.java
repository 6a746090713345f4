package com.borland.jbuilder.jot.cls;

import com.borland.compiler.symtab.CPTags;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A class or interface read from a class file. Superclasses, interfaces and
 * inner classes named by the class file are looked up through the package
 * manager (getClass(name, 1)), when there is one.
 */
public class ClsClass implements JotClass {

  /**
   * Null is allowed: then inner classes are never resolved, isInstance compares names only and
   * newInstance always fails.
   */
  JotPackages packages;
  JotFile file;

  String name;
  int modifiers;
  ClsIdentifier superclass;
  ClsIdentifier[] interfaces;
  ClsField[] fields;
  ClsMethod[] methods;
  String[] innerClassNames;

  /**
   * The whole class file, kept after parsing so getBuffer can return it.
   */
  byte[] buffer;

  // constant pool
  private Object[] pool;
  /**
   * Pool entries: Utf8 as String, numbers boxed, Class and String entries as the Integer index of
   * their Utf8 name, all other kinds left null. Both arrays are dropped when read() ends.
   */
  private int[] poolTags;

  /**
   * Reads the class file from the stream, to its end (the stream is not
   * closed).
   */
  public ClsClass(JotPackages packages, InputStream is) throws IOException {
    // packages must be set before read(), which hands it to every ClsIdentifier it creates.
    this.packages = packages;
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    byte[] b = new byte[8192];
    int n;
    // Reads to the end of the stream; the stream stays open for the caller to close.
    while ((n = is.read(b)) > 0) {
      bytes.write(b, 0, n);
    }
    buffer = bytes.toByteArray();
    read(new DataInputStream(new java.io.ByteArrayInputStream(buffer)));
  }

  public ClsClass(JotPackages packages, JotFile file, InputStream is) throws IOException {
    this(packages, is);
    // file is set only after reading, so it is still null while read() runs.
    this.file = file;
  }

  //----------------------------------------------------------------
  //                   READING
  //----------------------------------------------------------------

  private void read(DataInputStream in) throws IOException {
    // 0xCAFEBABE is the class file magic number; anything else is rejected before the pool is
    // read.
    if (in.readInt() != 0xCAFEBABE) {
      throw new IOException("not a class file");
    }
    // The version is read only to advance the stream. Every later read depends on this exact order
    // of the class file layout.
    in.readUnsignedShort(); // minor
    in.readUnsignedShort(); // major
    int count = in.readUnsignedShort();
    // The format never uses index 0, so the loop starts at 1 and slot 0 stays null.
    pool = new Object[count];
    poolTags = new int[count];
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      poolTags[i] = tag;
      switch (tag) {
        case CPTags.CONSTANT_Utf8:
          // Class file Utf8 entries use the same length-prefixed modified UTF-8 that
          // DataInput.readUTF reads.
          pool[i] = in.readUTF();
          break;
        case CPTags.CONSTANT_Integer:
          pool[i] = new Integer(in.readInt());
          break;
        case CPTags.CONSTANT_Float:
          pool[i] = new Float(in.readFloat());
          break;
        case CPTags.CONSTANT_Long:
          // Eight-byte constants take two pool slots; the i++ skips the second, which stays null.
          // A long at index 5 makes the next entry index 7.
          pool[i] = new Long(in.readLong());
          i++;
          break;
        case CPTags.CONSTANT_Double:
          pool[i] = new Double(in.readDouble());
          i++;
          break;
        case CPTags.CONSTANT_Class:
        case CPTags.CONSTANT_String:
        // These tags carry a single two-byte index, kept like Class and String entries.
        case 16:
        case 19:
        case 20:
          pool[i] = new Integer(in.readUnsignedShort());
          break;
        case CPTags.CONSTANT_Fieldref:
        case CPTags.CONSTANT_Methodref:
        case CPTags.CONSTANT_InterfaceMethodref:
        case CPTags.CONSTANT_NameandType:
        // Two-index entries are read only to advance the stream; their slots stay null.
        case 17:
        case 18:
          in.readUnsignedShort();
          in.readUnsignedShort();
          break;
        // This tag holds one byte and one two-byte index, read only to advance the stream.
        case 15:
          in.readUnsignedByte();
          in.readUnsignedShort();
          break;
        default:
          // An unknown tag leaves the size of the entry unknown, so reading cannot go on.
          throw new IOException("bad constant pool tag " + tag);
      }
    }
    // In class access flags the bit of Modifier.SYNCHRONIZED is ACC_SUPER, so it is cleared to
    // keep the class from reading as synchronized.
    modifiers = in.readUnsignedShort() & ~Modifier.SYNCHRONIZED;
    name = className(in.readUnsignedShort());
    int superIndex = in.readUnsignedShort();
    // Index 0 means the class file names no superclass.
    superclass = superIndex == 0 ? null : new ClsIdentifier(packages, className(superIndex));
    int n = in.readUnsignedShort();
    interfaces = new ClsIdentifier[n];
    for (int i = 0; i < n; i++) {
      interfaces[i] = new ClsIdentifier(packages, className(in.readUnsignedShort()));
    }
    n = in.readUnsignedShort();
    fields = new ClsField[n];
    for (int i = 0; i < n; i++) {
      int access = in.readUnsignedShort();
      String fieldName = utf(in.readUnsignedShort());
      String desc = utf(in.readUnsignedShort());
      ClsField f = new ClsField(this, access, fieldName,
                                new ClsIdentifier(packages, ClsIdentifier.descriptorToType(desc,
                                    new int[1])));
      int attrs = in.readUnsignedShort();
      for (int a = 0; a < attrs; a++) {
        String attrName = utf(in.readUnsignedShort());
        int len = in.readInt();
        // Only ConstantValue is kept, and its value is typed by the field's declared type.
        if (attrName.equals("ConstantValue")) {
          f.constantValue = constant(in.readUnsignedShort(), f.type.getName());
        }
        else {
          // Skipping by the attribute's length leaves the stream on the start of the next
          // attribute.
          in.skipBytes(len);
        }
      }
      fields[i] = f;
    }
    n = in.readUnsignedShort();
    methods = new ClsMethod[n];
    for (int i = 0; i < n; i++) {
      int access = in.readUnsignedShort();
      String methodName = utf(in.readUnsignedShort());
      String desc = utf(in.readUnsignedShort());
      ClsMethod m = new ClsMethod(this, access, methodName, desc);
      int attrs = in.readUnsignedShort();
      for (int a = 0; a < attrs; a++) {
        String attrName = utf(in.readUnsignedShort());
        int len = in.readInt();
        // Only Exceptions is read, giving the throws list; Code and all other attributes are
        // skipped.
        if (attrName.equals("Exceptions")) {
          int k = in.readUnsignedShort();
          m.throwSpecifiers = new ClsIdentifier[k];
          for (int e = 0; e < k; e++) {
            m.throwSpecifiers[e] = new ClsIdentifier(packages, className(in.readUnsignedShort()));
          }
        }
        else {
          in.skipBytes(len);
        }
      }
      methods[i] = m;
    }
    List inners = new ArrayList();
    int attrs = in.readUnsignedShort();
    for (int a = 0; a < attrs; a++) {
      String attrName = utf(in.readUnsignedShort());
      int len = in.readInt();
      // Each InnerClasses entry is four two-byte indexes, all read even when unused.
      if (attrName.equals("InnerClasses")) {
        int k = in.readUnsignedShort();
        for (int e = 0; e < k; e++) {
          int inner = in.readUnsignedShort();
          int outer = in.readUnsignedShort();
          int innerName = in.readUnsignedShort();
          int innerAccess = in.readUnsignedShort();
          // An inner index of 0 is not resolved, since pool slot 0 holds nothing.
          String innerClass = inner == 0 ? null : className(inner);
          if (name.equals(innerClass)) {
            // a nested class keeps its declared modifiers here
            modifiers = innerAccess;
          }
          else if (outer != 0 && innerName != 0 && name.equals(className(outer))) {
            // Only named classes whose outer class is this one are listed; entries without an
            // outer or a simple name, and entries about other classes, are left out.
            inners.add(innerClass);
          }
        }
      }
      else {
        in.skipBytes(len);
      }
    }
    // With no InnerClasses attribute this gives an empty array, never null.
    innerClassNames = (String[]) inners.toArray(new String[inners.size()]);
    // The pool is released here, so utf, className and constant only work during read().
    pool = null;
    poolTags = null;
  }

  private String utf(int index) {
    return (String) pool[index];
  }

  private String className(int index) {
    // pool[index] must be a Class entry holding the Integer index of its Utf8 name.
    String internal = utf(((Integer) pool[index]).intValue());
    // Array classes appear as descriptors, such as "[Ljava/lang/String;", and are converted the
    // same way as field types.
    if (internal.startsWith("[")) {
      return ClsIdentifier.descriptorToType(internal, new int[1]);
    }
    // "java/util/Map$Entry" becomes "java.util.Map$Entry"; the $ of nested names is kept.
    return internal.replace('/', '.');
  }

  private Object constant(int index, String type) {
    Object v = pool[index];
    // A String constant holds the index of its Utf8 text, which is resolved here.
    if (poolTags[index] == CPTags.CONSTANT_String) {
      return utf(((Integer) v).intValue());
    }
    // The class file stores boolean, char, byte and short constants as Integer; they are narrowed
    // to the field type. For a char field, 65 becomes 'A'.
    if (v instanceof Integer) {
      int i = ((Integer) v).intValue();
      if (type.equals("boolean")) {
        return new Boolean(i != 0);
      }
      if (type.equals("char")) {
        return new Character((char) i);
      }
      if (type.equals("byte")) {
        return new Byte((byte) i);
      }
      if (type.equals("short")) {
        return new Short((short) i);
      }
    }
    // int, long, float and double constants are returned as stored.
    return v;
  }

  //----------------------------------------------------------------
  //                   NAMES
  //----------------------------------------------------------------

  public String getName() {
    return name;
  }

  /** The bytes of the class file. */
  public byte[] getBuffer() {
    return buffer;
  }

  /** "p.Outer$Inner" gives "Inner". */
  public String getShortName() {
    return JotNames.getShortClassName(name);
  }

  /** The package, or null for the default package. */
  public String getPackageName() {
    // Uses the last dot, so "p.Outer$Inner" gives "p" and "Outer" gives null.
    int i = name.lastIndexOf('.');
    return i < 0 ? null : name.substring(0, i);
  }

  /** The names of the classes declared in this one ("p.Outer$Inner"). */
  public String[] getDeclaredInnerClassNames() {
    return innerClassNames;
  }

  public int getModifiers() {
    return modifiers;
  }

  public JotType getType() {
    // Builds a new identifier on every call.
    return new ClsIdentifier(packages, name);
  }

  public JotFile getFile() {
    return file;
  }

  public boolean isInterface() {
    // Reads the flags that an InnerClasses entry for this class may have replaced.
    return (modifiers & Modifier.INTERFACE) != 0;
  }

  public boolean isPrimitive() {
    return false;
  }

  public boolean isArray() {
    return false;
  }

  public JotClass getComponentType() {
    return null;
  }

  public JotType getSuperclass() {
    return superclass;
  }

  public JotType[] getInterfaces() {
    return interfaces;
  }

  /**
   * A null type and an unresolved class both give null.
   */
  private JotClass lookup(JotType type) {
    return type == null ? null : type.getJotClass();
  }

  //----------------------------------------------------------------
  //                   MEMBERS
  //----------------------------------------------------------------

  public JotClass[] getDeclaredInnerClasses() {
    // Without a package manager nothing is resolved, and names it cannot find are dropped.
    List list = new ArrayList();
    if (packages != null) {
      for (int i = 0; i < innerClassNames.length; i++) {
        JotClass c = packages.getClass(innerClassNames[i], 1);
        if (c != null) {
          list.add(c);
        }
      }
    }
    return (JotClass[]) list.toArray(new JotClass[list.size()]);
  }

  public JotClass[] getInnerClasses() {
    List list = new ArrayList();
    JotClass[] declared = getDeclaredInnerClasses();
    for (int i = 0; i < declared.length; i++) {
      // Takes only public declared classes, plus whatever the superclass returns; interfaces are
      // not searched.
      if (Modifier.isPublic(declared[i].getModifiers())) {
        list.add(declared[i]);
      }
    }
    JotClass sup = lookup(superclass);
    if (sup != null) {
      JotClass[] inherited = sup.getInnerClasses();
      for (int i = 0; i < inherited.length; i++) {
        list.add(inherited[i]);
      }
    }
    return (JotClass[]) list.toArray(new JotClass[list.size()]);
  }

  public JotConstructor[] getDeclaredConstructors() {
    List list = new ArrayList();
    for (int i = 0; i < methods.length; i++) {
      if (methods[i].isConstructor()) {
        list.add(methods[i]);
      }
    }
    // ClsMethod also serves as the constructor type, hence the array type.
    return (ClsMethod[]) list.toArray(new ClsMethod[list.size()]);
  }

  public JotConstructor[] getConstructors() {
    List list = new ArrayList();
    for (int i = 0; i < methods.length; i++) {
      // Only this class's public constructors are listed, since constructors are not inherited.
      if (methods[i].isConstructor() && Modifier.isPublic(methods[i].modifiers)) {
        list.add(methods[i]);
      }
    }
    return (ClsMethod[]) list.toArray(new ClsMethod[list.size()]);
  }

  public JotConstructor getDeclaredConstructor(JotClass[] parameterTypes) {
    for (int i = 0; i < methods.length; i++) {
      // Returns the first constructor whose parameter types match.
      if (methods[i].isConstructor() && methods[i].hasParameterTypes(parameterTypes)) {
        return methods[i];
      }
    }
    return null;
  }

  public JotConstructor getConstructor(JotClass[] parameterTypes) {
    JotConstructor c = getDeclaredConstructor(parameterTypes);
    // A non-public match gives null; no other constructor is tried.
    return c != null && Modifier.isPublic(c.getModifiers()) ? c : null;
  }

  /** The methods of this class, constructors left out. */
  public JotMethod[] getDeclaredMethods() {
    return getDeclaredMethods(null);
  }

  public JotMethod[] getDeclaredMethods(String methodName) {
    List list = new ArrayList();
    for (int i = 0; i < methods.length; i++) {
      // A null name lists all methods.
      if (!methods[i].isConstructor() &&
          (methodName == null || methods[i].name.equals(methodName))) {
        list.add(methods[i]);
      }
    }
    return (ClsMethod[]) list.toArray(new ClsMethod[list.size()]);
  }

  public JotMethod getDeclaredMethod(String methodName, JotClass[] parameterTypes) {
    for (int i = 0; i < methods.length; i++) {
      // Unlike getDeclaredMethods, this loop does not exclude constructors.
      if (methods[i].name.equals(methodName) && methods[i].hasParameterTypes(parameterTypes)) {
        return methods[i];
      }
    }
    return null;
  }

  /**
   * The public methods of this class and its superclasses and interfaces;
   * a method hides the inherited ones of the same signature.
   */
  public JotMethod[] getMethods() {
    return getMethods(null);
  }

  public JotMethod[] getMethods(String methodName) {
    List list = new ArrayList();
    Set signatures = new HashSet();
    // signatures keeps the first method found for each name and parameter list. visited stops
    // cycles and interfaces reached twice.
    collectMethods(this, methodName, list, signatures, new HashSet());
    return (JotMethod[]) list.toArray(new JotMethod[list.size()]);
  }

  private static void collectMethods(JotClass c, String methodName, List list, Set signatures,
                                     Set visited) {
    // Classes are tracked by name, so each one is searched only once.
    if (c == null || !visited.add(c.getName())) {
      return;
    }
    JotMethod[] declared = c.getDeclaredMethods();
    for (int i = 0; i < declared.length; i++) {
      JotMethod m = declared[i];
      if (Modifier.isPublic(m.getModifiers()) &&
          (methodName == null || m.getName().equals(methodName))) {
        // The return type is not part of the key, so the first method found wins.
        String signature = m.getName() + signature(m);
        if (signatures.add(signature)) {
          list.add(m);
        }
      }
    }
    // Order: this class, then the superclass chain depth first, then interfaces. A superclass
    // method therefore hides an interface method of the same signature.
    JotType sup = c.getSuperclass();
    if (sup != null) {
      collectMethods(sup.getJotClass(), methodName, list, signatures, visited);
    }
    JotType[] ifs = c.getInterfaces();
    for (int i = 0; ifs != null && i < ifs.length; i++) {
      collectMethods(ifs[i].getJotClass(), methodName, list, signatures, visited);
    }
  }

  private static String signature(JotMethod m) {
    StringBuffer b = new StringBuffer("(");
    com.borland.jbuilder.jot.JotParameter[] ps = m.getParameters();
    for (int i = 0; i < ps.length; i++) {
      // Parameter types named A and B give "(A,B,)"; no parameters give "()".
      b.append(ps[i].getType().getName()).append(',');
    }
    return b.append(')').toString();
  }

  public JotMethod getMethod(String methodName, JotClass[] parameterTypes) {
    JotMethod[] all = getMethods(methodName);
    for (int i = 0; i < all.length; i++) {
      // ClsMethod compares its own types; other implementations are compared by class name.
      if (all[i] instanceof ClsMethod) {
        if (((ClsMethod) all[i]).hasParameterTypes(parameterTypes)) {
          return all[i];
        }
      }
      else {
        JotClass[] types = all[i].getParameterTypes();
        // A null parameterTypes means no parameters.
        int n = parameterTypes == null ? 0 : parameterTypes.length;
        if (types.length == n) {
          boolean same = true;
          for (int k = 0; k < n; k++) {
            // A null type on either side matches any type.
            if (types[k] != null && parameterTypes[k] != null &&
                !types[k].getName().equals(parameterTypes[k].getName())) {
              same = false;
            }
          }
          if (same) {
            return all[i];
          }
        }
      }
    }
    return null;
  }

  public JotField[] getDeclaredFields() {
    // Returns the internal array; changing it changes this class.
    return fields;
  }

  public JotField getDeclaredField(String fieldName) {
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].name.equals(fieldName)) {
        return fields[i];
      }
    }
    return null;
  }

  /** The public fields of this class, its interfaces and superclasses. */
  public JotField[] getFields() {
    List list = new ArrayList();
    collectFields(this, list, new HashSet());
    return (JotField[]) list.toArray(new JotField[list.size()]);
  }

  private static void collectFields(JotClass c, List list, Set visited) {
    if (c == null || !visited.add(c.getName())) {
      return;
    }
    JotField[] declared = c.getDeclaredFields();
    for (int i = 0; i < declared.length; i++) {
      if (Modifier.isPublic(declared[i].getModifiers())) {
        list.add(declared[i]);
      }
    }
    // Interfaces are searched before the superclass. getField therefore finds an interface field
    // before a superclass field of the same name.
    JotType[] ifs = c.getInterfaces();
    for (int i = 0; ifs != null && i < ifs.length; i++) {
      collectFields(ifs[i].getJotClass(), list, visited);
    }
    JotType sup = c.getSuperclass();
    if (sup != null) {
      collectFields(sup.getJotClass(), list, visited);
    }
  }

  public JotField getField(String fieldName) {
    // Hidden fields are not removed, so the first one in search order is returned.
    JotField[] all = getFields();
    for (int i = 0; i < all.length; i++) {
      if (all[i].getName().equals(fieldName)) {
        return all[i];
      }
    }
    return null;
  }

  //----------------------------------------------------------------
  //                   TYPES
  //----------------------------------------------------------------

  /** Whether cls is this class or one of its subclasses or implementations. */
  public boolean isAssignableFrom(JotClass cls) {
    return isSubtype(cls, name, new HashSet());
  }

  private static boolean isSubtype(JotClass c, String target, Set visited) {
    // A null or already visited class is not a subtype; visited guards against cycles.
    if (c == null || !visited.add(c.getName())) {
      return false;
    }
    if (c.getName().equals(target)) {
      return true;
    }
    JotType sup = c.getSuperclass();
    // Names are compared before resolving, so a supertype that cannot be loaded still matches by
    // name.
    if (sup != null && (sup.getName().equals(target) ||
                        isSubtype(sup.getJotClass(), target, visited))) {
      return true;
    }
    JotType[] ifs = c.getInterfaces();
    for (int i = 0; ifs != null && i < ifs.length; i++) {
      if (ifs[i].getName().equals(target) || isSubtype(ifs[i].getJotClass(), target, visited)) {
        return true;
      }
    }
    return false;
  }

  public boolean isInstance(Object obj) {
    if (obj == null) {
      return false;
    }
    try {
      // The loaded class gives the exact answer, interfaces included.
      if (packages != null) {
        return packages.loadClass(name).isInstance(obj);
      }
    }
    catch (ClassNotFoundException e) {
      // fall back to the names
    }
    // The fallback walks only obj's superclass chain by name, so it never matches an interface.
    for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
      if (c.getName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  public Object newInstance() throws InstantiationException, IllegalAccessException {
    // Needs a package manager and a loadable class; if either is missing, an
    // InstantiationException carries the name.
    if (packages == null) {
      throw new InstantiationException(name);
    }
    try {
      return packages.loadClass(name).newInstance();
    }
    catch (ClassNotFoundException e) {
      throw new InstantiationException(name);
    }
  }

  public String toString() {
    return name;
  }
}
