package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.JavaName;
import com.borland.compiler.interfaces.JavaSym;
import com.borland.compiler.util.Hashtable;

import java.util.Enumeration;

/** Class objects represent classes and packages.
 */
public class ClassObj extends Obj {
  private static final Name objectName = Name.fromString("java.lang.Object");

 public int version;

 /** a flag indicating whether code has been read for this class
  */
 public boolean readCode;

  /** the name of the source of the class
   */
  public Name sourceName;

  /** The pathname of the class file representing the class
   */
  public Name sourcePath;

  /** the table of members
   */
  public Scope locals;

  /** superclass of this class/interface
   */
  public ClassObj superclass;

  /** interfaces implemented by this class
   */
  public ClassObj[] interfaces;

 /** an xref scope which keeps track of immediate references to variables that are declared in the
  *  surrounding (VM) scope; need only to keep one entry for each variable
  */
 public Scope usedFinals;

 /** session id for which this class was made */

 public int makerSession;


  /** the object's fully qualified name, i.e.
   *  name prefixed with names of all enclosing classes and packages
   */
  public Name fullname;


  /** the flat name of the class
   */
  public Name flatname;


  /** The following variable is used to assign local numbers to variables
   *  during code generation.
   */
  public int nextlocalnum = 1;

   /** The symbol of the class file, and of
    *  the inheritance unit (skeleton)
    */
   public int syunit = 0;
   public int vmtsy = 0;

   /** The index for the next fielddecl in this class
    */
   public int nextslot = 0;

   /** The next available address in this class
    */
   public int nextadr = 0;

  public int nextanonnum = 1;

  public Pool pool;

  /** aliases of members of other classes, keyed by the original member
   */
  public Hashtable duplicates; 

  public Enumeration references(JavaName name, int kind) {
    complete();
    if (pool == null) return null;
    return new NamedRefEnumeration(pool, (Name)name, kind);
  }

  /**
   * A null pool is still wrapped in an enumeration here, whereas the named variant returns null.
   */
  public Enumeration references() {
//  add the owners and the referenced finals into the pool before assembling the references

    complete();

    if (pool != null) {
      if (usedFinals != null) {
        // Each used final and its owner are added to the pool before the references are assembled.
        for (ScopeEntry e = usedFinals.elems; e != null; e = e.sibling) {
          pool.put(e.obj.owner);
          pool.put(e.obj);
        }

//  can let go of usedFinals now, since pool already has the entries

        usedFinals = null;
      }
      pool.assembleRefs();
    }
    return new PoolObjEnumeration(pool);
  }


  public Enumeration members(JavaName name, int kind) {
    complete();
    return new ScopeKindEnumeration(locals, (Name)name, kind);
  }

  public Enumeration members() {
    // The returned scope shares the element chain of locals without copying it.
    complete();
    Scope dup = new Scope(null, this, null);
    dup.elems = locals.elems;
    return dup;
  }

  public Enumeration interfaces() {
    complete();
    return new ArrayEnumeration(interfaces, 0);
  }

  public JavaSym superclass() {
    complete();
    return superclass;
  }

  public void refFinal(Obj obj) {
    if (usedFinals == null) usedFinals = new Scope(null, null);
    // Each final object is entered at most once; other entries with the same name are skipped
    // until a matching object is found.
    ScopeEntry e = usedFinals.lookup(obj.name);
    while (e.scope != null && e.obj != obj) e = e.next();
    if (e.scope == null) usedFinals.enter(obj);
  }



 /** classes are completed only when their information is requested:
  *
  *  o in members(), new Scope sharing the locals table
  *  o in references(), new Enumeration based off of pool
  *  o in interfaces(), superclass(), new Enumeration based off of interfaces, superclass
  */

  public boolean isLocal() {
    return (modifiers & 0x400000) != 0 || super.isLocal();
  }

  public boolean isInner() 
  {
    // Classes owned by a package (kind 1), and those with modifier 8, are not inner.
    return (owner.kind != 1) && ((modifiers & 8) == 0);
  }


  /**
   * This relies on Name interning, so == compares contents.
   */
  public boolean isRoot() {
    return fullname == objectName;
  }

  protected void terminate() {
    forward = 0;
    syunit = 0;
    vmtsy = 0;
  }
  

  /** Is class `other' a superclass or interface of this class?
   *  Note that we assume every class to be a subclass of itself.
   */
  public boolean subclass(Obj other) {
    if (this == other ||
        (superclass != null && superclass.subclass(other))) {
      return true;
    }
    // Interfaces are searched only when other carries flag 0x200.
    if ((other.modifiers & 0x200) != 0 && interfaces != null) {
      for (int i = 0; i < interfaces.length; i++) {
        if (interfaces[i].subclass(other)) return true;
      }
    }
    return false;
  }

  /**
   * Only identity and table fields are copied; code-generation counters keep their constructor
   * defaults.
   */
  public void copyFields(ClassObj copy) {
    copy.modifiers = modifiers;
    copy.kind = kind;
    copy.name = name;
    copy.typ = typ;
    copy.owner = owner;
    copy.fullname = fullname;
    copy.flatname = flatname;
    copy.superclass = superclass;
    copy.interfaces = interfaces;
    copy.locals = locals;
    copy.sourceName = sourceName;
    copy.sourcePath = sourcePath;
    copy.pool = pool;
    copy.nextanonnum = nextanonnum;
    copy.usedFinals = usedFinals;
    copy.makerSession = makerSession;
  }


//  the original gives up its pool and usedFinals to the copy

  public ClassObj cloneClass() {
    // The pool and usedFinals pass to the copy, so the original no longer holds them after this.
    ClassObj dup = new ClassObj(modifiers, kind, name, typ, owner);
    copyFields(dup);
    pool = null;
    usedFinals = null;
    return dup;
  }



  public String toString() {
    if (kind == 1) {
      return SymMessages.message(188) 
        + fullname;
    } else if ((modifiers & 0x200) != 0) {
      return SymMessages.message(116) 
        + fullname;
    } else if (name == null || 
           Name.names[name.index] >= '0' && 
           Name.names[name.index] <= '9') {
      return SymMessages.message(11) 
        + owner;
    } else if (owner != null && owner.kind == 8) {
      return SymMessages.message(127)
        + name + SymMessages.message(0) + owner;
    } else {
      return SymMessages.message(46) 
        + fullname;
    }
  }


  public Name flatName() {
    return flatname;
  }

  public Name fullName() {
    return fullname;
  }

  public Obj complete(int toStatus) {
  // Classes are loaded from the class file lazily, only when flag 0x800000 and kind bit 2 are both
  // set.
  if ((modifiers & 0x800000) != 0 && (kind & 2) != 0) {
    Proj.cur.classfile.completeClass(this, toStatus);
  }
    return this;
  }

  public static ClassObj newImport(Name name, Obj owner) {
    // Imports start with flag 0x800000 and kind 0, and have no members table.
    ClassObj cobj = new ClassObj(0x800000, 0, name, null, owner);
    cobj.locals = null;
    return cobj;
  }

  public static ClassObj newPackage(Name name, Obj owner) {
    ClassObj cobj = new ClassObj(0, 1, name, null, owner);
    cobj.typ = Typ.ofClass(20, cobj);
    return cobj;
  }

  public static ClassObj newClass(int modifiers, Name name, Obj owner) {
    ClassObj cobj = new ClassObj(modifiers, 2, name, null, owner);
    cobj.locals = Proj.cur.emptyScope;
    cobj.typ = Typ.ofClass(11, cobj);
    return cobj;
  }

  public ClassObj(int modifiers, 
		  int kind, 
		  Name name, 
		  Typ etyp, 
		  Obj owner) {
    super(modifiers, kind, name, etyp, owner);

    nextlocalnum = 1;
    syunit = 0;
    vmtsy = 0;
    nextslot = 0;
    nextadr = 0;
    usedFinals = null;

    makerSession = 0;
    readCode = false;

    // The full name is formed from the enclosing class of the owner, or from nothing when there is
    // no owner.
    fullname = formFullName(name, owner == null ? null : owner.enclClass());
    flatname = fullname;
    superclass = null;
    // interfaces is empty, not null, so ArrayEnumeration and loops can use it directly.
    interfaces = new ClassObj[0];
  }
}
