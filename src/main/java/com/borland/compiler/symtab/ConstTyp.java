/*
 * Constant types each take a tag, sharing that tag's type object and printing as it, and supply
 * their value in every numeric width.
 */
package com.borland.compiler.symtab;

public abstract class ConstTyp extends Typ {
  
  public static int count = 0;

  ConstTyp next;

  public String toString() {
    return Proj.cur.typOfTag[tag].toString();
  }

  public abstract String stringRepr();
  public abstract double doubleValue();
  public abstract float  floatValue();
  public abstract long   longValue();
  public abstract int    intValue();

  /**
   * Other tags are reached through Java casts. For example, a constant whose intValue is 300
   * converted to tag 2 becomes (byte)300 = 44, interned through IntConst.make. An unlisted tag
   * throws CompilerError.
   */
  public strictfp  ConstTyp constValue(int tag) {
    if (tag == this.tag) {
      return this;
    } else {
      switch (tag) {
      case 2: 
        return IntConst.make(tag, (byte)intValue());
      case 4: 
        return IntConst.make(tag, (char)intValue());
      case 5: 
        return IntConst.make(tag, (short)intValue());
      case 6: 
      case 10: 
      case 18: 
        return IntConst.make(tag, intValue());
      case 7: 
        return LongConst.make(tag, longValue());
      case 8: 
        return FloatConst.make(tag, floatValue());
      case 9: 
        return DoubleConst.make(tag, doubleValue());
      default:
        throw new CompilerError("bad tag: " + tag);
      }
    }
  }

  public boolean isConstant() {
    return true;
  }

  public ConstTyp(int tag) {
    super(tag, Proj.cur.typOfTag[tag].obj, 0);
  }

  /**
   * The new constant is prepended to its bucket in constTypTable, which the subclasses' make
   * methods search before constructing.
   */
  public ConstTyp(int tag, int nameIndex) {
    super(tag, Proj.cur.typOfTag[tag].obj, nameIndex);
    next = Proj.cur.constTypTable[nameIndex];
    Proj.cur.constTypTable[nameIndex] = this;
  }
}
