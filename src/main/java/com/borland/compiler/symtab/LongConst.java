/*
 * Long-valued constant type found through the same 1024-bucket constant table as the int
 * constants, with conversions that widen or truncate the stored long.
 */
package com.borland.compiler.symtab;

/**
 * A class describing long constants.
 */
public class LongConst extends ConstTyp {

    /** Value of this long constant.
     */
    public long value;

    public String stringRepr() { return String.valueOf(value); }
    public strictfp double doubleValue() { return (double)value; }
    public strictfp float floatValue() { return (float)value; }
    public long longValue() { return value; }
    public int intValue() { return (int)value; }

    /** The canonical representative function.
     */
    public static LongConst make(int tag, long value) {
	// Only the low 32 bits of value and of value>>10 enter the hash; the masked sum picks a bucket
	// in 0..1023.
	int h = ((int)value * 41 + (int)(value>>10) + tag) & 0x3ff;
	ConstTyp t = Proj.cur.constTable[h];
	while (t != null) {
	    if (t.tag == tag && t.longValue() == value) return (LongConst)t;
	    t = t.next;
	}
	return new LongConst(tag, value, h);
    }
    
    public LongConst(int tag, long value, int h) {
	super(tag, h);
	this.value = value;
    }
}
