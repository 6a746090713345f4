/*
 * Double constants are interned: make reuses a table entry with the same tag and bit pattern, or
 * else constructs one, which enters itself in constTypTable.
 */
package com.borland.compiler.symtab;

public strictfp class DoubleConst extends ConstTyp {

  public double value;

  public String stringRepr() {
    return String.valueOf(value);
  }

  public double doubleValue() {
    return value;
  }

  public float floatValue() {
    return (float)value;
  }

  public long longValue() {
    return (long)value;
  }

  public int intValue() {
    return (int)value;
  }

  public static DoubleConst make(int tag, double value) {
    long bits = Double.doubleToLongBits(value);
    // Both halves of the bits and the tag are mixed and masked to one of 1024 buckets. Matching on
    // doubleToLongBits keeps 0.0 and -0.0 apart and treats all NaNs as one value.
    int nameIndex = ((int)(bits >> 32) * 1681 +
                   (int)bits * 41 +
                   tag) & 0x3ff;
    for (ConstTyp t = Proj.cur.constTypTable[nameIndex]; t != null; t = t.next) {
      if (t.tag == tag && Double.doubleToLongBits(t.doubleValue()) == bits) {
        return (DoubleConst)t;
      }
    }
    return new DoubleConst(tag, value, nameIndex);
  }

  public DoubleConst(int tag, double value, int nameIndex) {
    super(tag, nameIndex);
    this.value = value;
  }
}
