/*
 * Function types are interned by make in the project's funTypTable, so identical argument and
 * result types with an equal thrown set yield one object. The public constructor builds an
 * unshared type outside the table. Subtyping, completion and printing recurse into the argument,
 * result and thrown types.
 */
package com.borland.compiler.symtab;

/** function types.
 */
public class FunTyp extends Typ {

  private static final Name argsSigName = Name.fromString("()");

  /** number of function types
   */
  public static int count = 0;

  /** next function type in hash bucket
   */
  public FunTyp next;

  /** thrown exception types
   */
  public TypSet thrown;

  /** the function's result type
   */
  public Typ restyp;

  /** the functions argument types
   */
  public Typ[] argtyps;

  public Typ resTyp() {return restyp;}

  public TypSet thrownExcs() {return thrown;}

  public Typ[] argTyps() {return argtyps;}

  /**
   * Tags 0 and 19 always match. A tag 14 target matches when Typ.subtypes accepts its argument
   * types against these, this result type is a subtype of its result, and these thrown types form
   * a subset of its thrown types.
   */
  public boolean subtype(Typ that) {
    return
      (that.tag == 0 ||
       that.tag == 19 ||
       that.tag == 14 &&
       Typ.subtypes(((FunTyp)that).argtyps, argtyps) &&
       restyp.subtype(((FunTyp)that).restyp) &&
       (TypSet.subset(thrown, ((FunTyp)that).thrown)));
  }

  String argsString() {
    return "(" + Basic.toString(argtyps) + ")";
  }

  /**
   * Completion reaches every argument type, the result type and each type in the thrown chain.
   */
  public void complete(int status) {
    super.complete(status);
    for (int i = 0; i < argtyps.length; i++)
      argtyps[i].complete(status);
    restyp.complete(status);
    for (TypSet ts = thrown; ts != null; ts = ts.next)
      ts.typ.complete(status);
  }

  public String toString() {
    return "(" + Basic.toString(argtyps) + ") -> " + restyp +
           (thrown == null ? "" : " throws " +
             Basic.toString(TypSet.elems(thrown)));
  }

// -------- management of hashtable for function types  --------------------

  public static FunTyp make(Typ[] argtyps, Typ restyp, TypSet thrown) {
    // The bucket is hash & 0x7ff. For example, arguments with nameIndex 3 and 7 and a result with
    // 2 give (3*41+7) + 2*41 = 212. The thrown set is not hashed, so types differing only in
    // throws share a bucket.
    int prehash = hash(argtyps, restyp, thrown);
    int hash = prehash & 0x7ff;
    Predef predef = Proj.cur;
    for (FunTyp t = predef.funTypTable[hash]; t != null; t = t.next) {
      if (t.eqtype(argtyps, restyp, thrown)) return t;
    }
    FunTyp t = new FunTyp(argtyps, restyp, thrown, hash, predef.funTypTable[hash]);
    predef.funTypTable[hash] = t;
    return t;
  }

  public boolean eqtype(Typ[] argtyps, Typ restyp, TypSet thrown) {
    if (this.argtyps.length != argtyps.length) return false;
    else {
      for (int i = 0; i < argtyps.length; i++) {
        // Argument and result types are compared by reference, and the lengths must match first.
        if (this.argtyps[i] != argtyps[i]) return false;
      }
    }
    return this.restyp == restyp && TypSet.equals(this.thrown, thrown);
  }

  static int hash(Typ[] argtyps, Typ restyp, TypSet thrown) {
    int hash = 0;
    for (int i = 0; i < argtyps.length; i++) {
      hash = hash * 41 + argtyps[i].nameIndex;
    }
    return restyp.nameIndex * 41 + hash;
  }

  private FunTyp(Typ[] argtyps, Typ restyp, TypSet thrown, int prehash,
      FunTyp next) {
    // The nameIndex passed here is the bucket index, so the instance records where it is linked.
    super(14, Proj.cur.funTyp.obj, prehash);
    this.argtyps = argtyps;
    this.restyp = restyp;
    this.thrown = thrown;
    this.next = next;
  }

  public FunTyp(Typ[] argtyps, Typ restyp, TypSet thrown) {
    // A type built this way has nameIndex 0 and no bucket link, and make never returns it.
    super(14, Proj.cur.funTyp.obj, 0);
    this.argtyps = argtyps;
    this.restyp = restyp;
    this.thrown = thrown;
    this.next = null;
  }
}
