/*
 * Interns array types: make returns the existing ArrayTyp for an element type object from the
 * current project's arrayTypTable, or builds and links a new one. Identity comparison therefore
 * identifies equal array types. dimension, baseName, baseTyp and complete recurse through elemtyp
 * down to the innermost element.
 */
package com.borland.compiler.symtab;

// Array types are represented by one ArrayTyp object per
// each different element type.

public class ArrayTyp extends Typ {
  private static final Name objectName = Name.fromString("java.lang.Object");
  
  /** number of array types 
   */
  public static int count = 0;
  
  /** next array type defined in the same hashbucket 
   */
  ArrayTyp next;

  /** the element type 
   */
  public Typ elemtyp;

  public int dimension() {
    return elemtyp.dimension() + 1;
  }

  public Typ elemTyp() {
    return elemtyp;
  }

  public String baseName() {
    return elemtyp.baseName();
  }

  public Typ baseTyp() {
    return elemtyp.baseTyp();
  }

  /**
   * Besides itself and targets tagged 0 or 19, an array is a subtype of another array (tag 13, the
   * tag this class gives its instances) whose element pair elemSubtype accepts. It is also a
   * subtype of a class type (tag 11) whose fullname is, by reference, the java.lang.Object,
   * Cloneable or Serializable name.
   */
  public boolean subtype(Typ that) {
    return this == that ||
      that.tag == 0 ||
      that.tag == 19 ||
      that.tag == 13 && elemSubtype(elemtyp, ((ArrayTyp)that).elemtyp) ||
      that.tag == 11 && (that.obj.fullname == objectName ||
           that.obj.fullname == cloneableName  ||
           that.obj.fullname == serializableName);
  }

  /**
   * Other element kinds must be identical; only array or class elements fall back to a recursive
   * subtype check.
   */
  private boolean elemSubtype(Typ t1, Typ t2) {
    return (t1 == t2 || 
          t1.tag == 0 || 
          t2.tag == 0 || 
          t2.tag == 19 ||
          (t1.tag == 13 || t1.tag == 11) &&
              t1.subtype(t2));
  }

  public void complete(int level) {
    super.complete(level);
    elemtyp.complete(level);
  }

  public String toString() {
    return elemtyp + "[]";
  }

// -------- array type management --------------------------------------------

  private static final Name cloneableName =
    Name.fromString("java.lang.Cloneable");

  private static final Name serializableName =
    Name.fromString("java.io.Serializable");

// -------- management of hashtable for arrays  --------------------

  public static ArrayTyp make(Typ elemtyp) {
    // The bucket is hash & 0x1ff, one of 512. For example, an element with nameIndex 5 gives
    // 17699473*41+5 = 725678398, bucket 318. A miss prepends the new type to its bucket.
    Predef predef = Proj.cur;
    int prehash = hash(elemtyp);
    int hash = prehash & 0x1ff;
    for (ArrayTyp t = predef.arrayTypTable[hash]; t != null; t = t.next) {
      if (t.eqtype(elemtyp)) return t;
    }
    ArrayTyp t = new ArrayTyp(elemtyp, hash, predef.arrayTypTable[hash]);
    predef.arrayTypTable[hash] = t;
    return t;
  }

  public boolean eqtype(Typ elemtyp) {
    return this.elemtyp == elemtyp;
  }

  static int hash(Typ elemtyp) {
    int h = 17699473;
    if (elemtyp != null) h = h * 41 + elemtyp.nameIndex;
    return h;
  }

  private ArrayTyp(Typ elemtyp, int nameIndex, ArrayTyp next) {
    super(13, elemtyp.obj.name.append(Name.fromString("[]")));
    // The flat name is the base name, the new dimension and "Array", such as "X2Array" for an
    // element of dimension 1 with base name X.
    obj.flatname = 
      Name.fromString(new StringBuffer()
              .append(elemtyp.baseName())
              .append(elemtyp.dimension() + 1)
              .append("Array")
              .toString());
    obj.locals = Proj.cur.arrayScope;
    obj.superclass = Proj.cur.arrayTyp.obj.superclass;
    this.elemtyp = elemtyp;
    // This stores the unmasked hash, from which an array of this array is hashed in turn.
    this.nameIndex = hash(elemtyp);
    this.next = next;
  }
}
