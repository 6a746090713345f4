/*
 * Builds and caches synthetic accessor functions for symbols, named access$N or with the init name
 * for constructors, plus one signature class per outermost class. getAccessor is the entry point.
 * It picks a table keyed by the symbol or by a distinct target. It then returns either one FunObj
 * per symbol or, for kind-4 symbols, the FunObj cached per mode in a per-symbol instance's
 * accessorCache. All state is static except accessorCache. clearAll drops every entry and restarts
 * numbering.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.FunObj;
import com.borland.compiler.symtab.FunTyp;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.symtab.Typ;
import com.borland.compiler.util.Hashtable;

class AccessorFunctions
    implements Constants {

  /**
   * Maps a symbol to its accessor when the target is the symbol's owner, and maps any other target
   * to a nested symbol-to-accessor table; values are FunObj, or AccessorFunctions for kind-4
   * symbols.
   */
  private static Hashtable accessors = new Hashtable();
  private static Hashtable signatureClasses = new Hashtable();

  /**
   * Supplies N for access$N, shared by all classes and advanced on every name tried.
   */
  private static int counter = 0;

  // one slot per access mode, indexed by mode - 49
  FunObj[] accessorCache = new FunObj[30];

  /**
   * Returns a copy one longer with type last, e.g. [int, String] plus T gives [int, String, T];
   * args itself is untouched.
   */
  private static Typ[] appendType(Typ type, Typ[] args) {
    Typ[] array = new Typ[args.length+1];
    System.arraycopy(args, 0, array, 0, args.length);
    array[args.length] = type;
    return array;
  }

  /**
   * Like appendType but type goes first: [int] plus T gives [T, int].
   */
  private static Typ[] prependType(Typ type, Typ[] args) {
    Typ[] array = new Typ[args.length+1];
    System.arraycopy(args, 0, array, 1, args.length);
    array[0] = type;
    return array;
  }

  /**
   * Looks sym up directly while entries are stored under outermostClass(), so only an outermost
   * class that already has a signature class yields non-null.
   */
  public static ClassObj hasSignatureClass(Obj sym) {
    return (ClassObj) signatureClasses.get(sym);
  }

  /**
   * Creates the class on first request per outermost class, enters it in that class's scope and
   * the project class table, then caches it so later calls return the same object.
   */
  private static ClassObj signatureClassFor(Obj symbol) {
    ClassObj scl = (ClassObj) signatureClasses.get(symbol.outermostClass());
    if (scl == null) {
      Name sn = symbol.outermostClass().formSigName();

      scl = ClassObj.newClass(520, sn, symbol.outermostClass());

      scl.flatname = symbol.outermostClass().formFlatName(scl.name);

      scl.locals = new Scope(null, scl);
      scl.pos = symbol.outermostClass().pos;
      scl.sourceName = Name.fromString(TreeMaker.instance.topLevel.source.getName());
      scl.sourcePath = Name.fromString(TreeMaker.instance.topLevel.source.getPath());
      scl.superclass = Proj.cur.objectClass;
      symbol.outermostClass().locals.enter(scl);
      Proj.cur.classes.put(scl.flatname, scl);
      signatureClasses.put(symbol.outermostClass(), scl);
    }
    return scl;
  }

  private static FunTyp accessorType(Obj symbol, Obj target, int mode) {
    if (symbol.kind == 8) {
      FunTyp typ = (FunTyp) symbol.typ;
      Typ[] array = typ.argtyps;

      // A constructor gains the signature class type as an extra last parameter; otherwise, when
      // modifier bit 8 is clear, target's type becomes the first parameter.
      if (symbol.name == TreeMaker.initName)
        array = appendType(signatureClassFor(symbol.owner).typ,
                           typ.argtyps);
      else if ( (symbol.modifiers & 8) == 0)
        array = prependType(target.typ, typ.argtyps);

      return FunTyp.make(array, typ.restyp, typ.thrown);
    }

    // Modes 71 and 75 to 78 take no value argument; every other mode adds a last parameter of
    // symbol.typ. For example, bit 8 clear with mode 71 gives (target.typ); bit 8 set with mode 50
    // gives (symbol.typ). Both return symbol.typ.
    boolean takesValue = mode != 71 && mode != 75
                         && mode != 77 && mode != 76
                         && mode != 78;

    Typ[] arguments;
    if ( (symbol.modifiers & 8) == 0) {
      arguments = new Typ[takesValue ? 2 : 1];
      arguments[0] = target.typ;
    }
    else
      arguments = new Typ[takesValue ? 1 : 0];
    if (takesValue)
      arguments[arguments.length - 1] = symbol.typ;
    return FunTyp.make(arguments, symbol.typ, null);

  }

  /**
   * With counter 3 and access$3 already declared, this returns access$4 and leaves counter at 5;
   * the name is not entered anywhere here.
   */
  static Name newAccessorName(ClassObj cls) {
    Name m;
    do {
      m = Name.fromString("access$" + counter++);
    }
    while (cls.locals.lookup(m).scope != null);
    return m;
  }

  /**
   * Any non-constructor needs a ClassObj owner for naming; its flag word is the constructor's plus
   * 8, the bit accessorType tests.
   */
  private static FunObj newAccessor(Obj symbol, Obj target, int mode) {
    if (symbol.name == TreeMaker.initName)
      return new FunObj(262144,
                        TreeMaker.initName,
                        accessorType(symbol, target, mode),
                        target);

    return new FunObj(262152,
                      newAccessorName( (ClassObj) symbol.owner),
                      accessorType(symbol, target, mode),
                      target);
  }

  /**
   * Builds on first request per mode and reuses afterwards; mode must lie in 49..78 or the index
   * fails.
   */
  private FunObj cachedAccessor(Obj symbol, Obj target, int mode) {
    if (accessorCache[mode - 49] == null) {
      FunObj newaccessor = newAccessor(symbol, target, mode);
      accessorCache[mode - 49] = newaccessor;
      return newaccessor;
    }
    else
      return accessorCache[mode - 49];
  }

  static void resetCounter() {
    counter = 0;
  }

  static void clearAll() {
    accessors.clear();
    signatureClasses.clear();
    counter = 0;
  }

  static Object lookupAccessor(Obj symbol) {
    Object accessor = accessors.get(symbol);

    // Rebuilds a constructor accessor's type so its last parameter is the current signature class,
    // which is recreated if the tables were cleared.
    if (accessor != null && symbol.name == TreeMaker.initName)
      ( (FunObj) accessor).typ = accessorType(symbol, symbol.owner, 71);

    return accessor;
  }

  static FunObj getAccessorFor(Obj symbol, int mode) {
    return getAccessor(symbol, symbol.owner, mode);
  }

  static FunObj getAccessor(Obj symbol, Obj target, int mode) {
    Hashtable tab = accessors;

    // A non-owner target gets a nested table, created with capacity 17 on first use.
    if (symbol.owner != target) {
      tab = (Hashtable) tab.get(target);
      if (tab == null)
        accessors.put(target, tab = new Hashtable(17));
    }

    if (symbol.kind == 4) {
      AccessorFunctions acc = (AccessorFunctions) tab.get(symbol);
      if (acc == null)
        tab.put(symbol, acc = new AccessorFunctions());
      return acc.cachedAccessor(symbol, target, mode);
    }

    // One accessor per table, whatever the mode; building with mode 71 does not affect kind-8
    // types, whose branch ignores mode.
    FunObj accessor = (FunObj) tab.get(symbol);

    if (accessor == null) {
      tab.put(symbol, accessor = newAccessor(symbol, target, 71));
    }
    return accessor;

  }

}
