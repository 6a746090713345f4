/*
 * Integer-valued constant type that make looks up by tag and value in the current project's
 * constant table before building a new one; assignable checks the value range for some target
 * tags.
 */
package com.borland.compiler.symtab;

/**
 * A constant type describing integer constants.
 */
public class IntConst extends ConstTyp {

    /** The number representing the constant.
     */
    public int value;

    public boolean assignable(Typ that) {
	// For tags up to 6, a tag-4, 5 or 2 target accepts the value only within the char, short or
	// byte range; e.g. 200 fits 4, not 2.
	if (tag <= 6)
	    switch (that.tag) {
	    case 4: return NumericConstants.MIN_CHAR <= value && value <= NumericConstants.MAX_CHAR;
	    case 5: return NumericConstants.MIN_SHORT <= value && value <= NumericConstants.MAX_SHORT;
	    case 2: return NumericConstants.MIN_BYTE <= value && value <= NumericConstants.MAX_BYTE;
	    }
	return this.subtype(that);
    }

    public String stringRepr() {
	if (tag == 4) return String.valueOf((char)value);
	else if (tag == 10) return value == 0 ? "false" : "true";
	else return String.valueOf(value);
    }

    public strictfp double doubleValue() { return (double)value; }
    public strictfp float floatValue() { return (float)value; }
    public long longValue() { return (long)value; }
    public int intValue() { return value; }

    /** The canonical representative function.
     */
    public static IntConst make(int tag, int value) {
	// Masking with 0x3ff keeps h in 0..1023; e.g. tag 4, value 1 gives (41 + 0 + 4) & 0x3ff = 45.
	int h = (value * 41 + (value >> 10) + tag ) & 0x3ff;
	ConstTyp t = Proj.cur.constTable[h];
	while (t != null) {
	    if (t.tag == tag && t.intValue() == value) return (IntConst)t;
	    t = t.next;
	}
	return new IntConst(tag, value, h);
    }

    public IntConst(int tag, int value, int h) {
	super(tag, h);
	this.value = value;
    }
}
