/*
 * Float constants are interned per tag and bit pattern through constTypTable, in the same way as
 * the double constants.
 */
package com.borland.compiler.symtab;

public strictfp class FloatConst extends ConstTyp {

  public float value;

  public String stringRepr() {
    return String.valueOf(value);
  }

  public double doubleValue() {
    return value;
  }

  public float floatValue() {
    return value;
  }

  public long longValue() {
    return (long)value;
  }

  public int intValue() {
    return (int)value;
  }

  public static FloatConst make(int tag, float value) {
    int bits = Float.floatToIntBits(value);
    // The bucket is (bits*41 + tag) & 0x3ff. Comparing floatToIntBits separates 0.0f from -0.0f
    // and treats all NaNs alike.
    int nameIndex = (bits * 41 + tag) & 0x3ff;
    for (ConstTyp t = Proj.cur.constTypTable[nameIndex]; t != null; t = t.next) {
      if (t.tag == tag && Float.floatToIntBits(t.floatValue()) == bits) {
        return (FloatConst)t;
      }
    }
    return new FloatConst(tag, value, nameIndex);
  }

  public FloatConst(int tag, float value, int nameIndex) {
    super(tag, nameIndex);
    this.value = value;
  }
}
