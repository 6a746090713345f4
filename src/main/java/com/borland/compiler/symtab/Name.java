package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.JavaName;
import com.borland.compiler.util.Convert;

import java.io.File;

/**
 * A class to represent names.  All names are kept in a table,
 * so that identical names are represented by object identity.
 */
public class Name extends Forwardable implements JavaName {

    /** A pointer to the name's character array.
     */
    public int index;

    /** The name's length, in bytes.
     */
    public int len;

    /** Characters of names are kept in a shared array.
     */
    public static byte names[] = new byte[65536];
    public Name next;
    private static final int INITIAL_NAMES_SIZE = 65536;
    private static final int BUCKET_MASK = 16 * 1024 - 1;
    private static final int BUCKET_COUNT = 16 * 1024;
    private static Name buckets [] = new Name [BUCKET_COUNT];
    private static int nextFree = 0;
    public static int count = 0;
    static final Name javaSuffix = Name.fromString(".java");

    /** Does name correspond to name + ".java"? */
    public boolean hasFileName(Name name) {
	int i = len - 1;
	int j = name.len - 1;
	while (j >= 0 && Name.names[name.index + j] != '.') j--;
	if (i > --j) return false;
	while (i >= 0) {
	    byte c1 = Name.names[index + i];
	    byte c2 = Name.names[name.index + j];
	    // Letters compare case-insensitively, so "Foo" matches "src/foo.java".
	    if (c1 >= 'a' && c1 <= 'z') c1 -= 32;
	    if (c2 >= 'a' && c2 <= 'z') c2 -= 32;
	    if (c1 != c2) return false;
	    i--;
	    j--;
	}
	// The match must cover the whole base name: it starts at the beginning or right after a
	// separator.
	return
	    j < 0 || 
	    Name.names[name.index + j] == File.separatorChar || 
	    Name.names[name.index + j] == '/';
    }	

    /** Concatenate all names in the array.
     */
    public static Name concat(Name[] ns) {
	int n = 0;
	byte[] bs;
	for (int i = 0; i < ns.length; i++) {
	    n += ns[i].len;
	}
	bs = new byte[n];
	n = 0;
	for (int i = 0; i < ns.length; i++) {
	    ns[i].copyUTF(bs, n);
	    n += ns[i].len;
	}
	return fromUTF(bs, 0, n);
    }

    /** Append given name to this one.
     */
    public Name append(Name that) {
	byte[] bs = new byte[this.len + that.len];
	this.copyUTF(bs, 0);
	that.copyUTF(bs, this.len);
	return Name.fromUTF(bs, 0, bs.length);
    }

    /** Get subname between given file pointers.
     */
    public Name subName(int start, int finish) {
	// A reversed range yields the empty name.
	if (finish < start) finish = start;
	byte[] bs = new byte[finish - start];
	System.arraycopy(Name.names, index + start, bs, 0, finish - start);
	return Name.fromUTF(bs, 0, bs.length);
    }

    /** Does this name end with `n'?
     */
    public boolean endsWith(Name n) {
	int i = 1;
	while (i <= n.len && i <= this.len && 
	       Name.names[this.index + this.len - i] == 
	       Name.names[n.index + n.len - i]) i++;
	// An empty n always matches; an n longer than this name never does.
	return i > n.len;
    }

    /** Does this name start with `n'?
     */
    public boolean startsWith(Name n) {
	int i = 0;
	while (i < n.len && i < this.len && 
	       Name.names[this.index + i] == Name.names[n.index + i]) i++;
	return i == n.len;
    }

    /** Find last position of the given byte in the name.
     *  Return -1 if byte is not found.
     */
    public int lastPos(byte b) {
	int i = len - 1;
	while (i >= 0 && Name.names[index+i] != b) i--;
	return i;
    }

    /** Find first position of the given byte in the name.
     *  Return len if byte is not found.
     */
    public int pos(byte b) {
	int i = 0;
	while (i < len && Name.names[index+i] != b) i++;
	return i;
    }

    /** pre: 0 <= i < len
     *  @return  ith byte of this name.
     */
    public byte sub(int i) {
	return Name.names[index + i];
    }

    /**
     * Identity by index relies on interning in fromUTF: equal byte sequences always get the same
     * Name and so the same index.
     */
    public boolean equals(Object o) {
	if (o instanceof Name) 
	    return this.index == ((Name)o).index; 
	else return false;
    }

    public int hashCode() { 
	return index; 
    }

    /** Convert this name to a string.
     */
    public String toString() {
	return Convert.ascii2string(names, index, len); 
    }

    /** Convert this name to a byte array of characters in Java source format.
     */
    public byte[] toSource() {
	return Convert.string2source(toString());
    }

    /** Convert this name to a byte array of characters in UTF8 format.
     */
    public byte[] toUTF() {
	byte[] res = new byte[len];
	System.arraycopy(names, index, res, 0, len);
	return res;
    }

    /** Copy characters of this name as UTF8 to buffer "target".
     *  pre: copying this.len characters from this.index "target", 
     *       tstart does not exceed bounds of target.
     */
    public void copyUTF(byte[] target, int tstart) {
	System.arraycopy(names, index, target, tstart, len);
    }

    /** Convert given string to name.
     */
    public static Name fromString(String s) {
	int n = Convert.string2ascii_inplace(s);
	return fromUTF(Convert.ascii, 0, n);
    }

    /** Convert given source value to name.
     */
    public static Name fromSource(byte[] cs, int offset, int len) {
	int n = Convert.source2ascii_inplace(cs, offset, len);
	return fromUTF(Convert.ascii, 0, n);
    }

    /** Convert given UTF8 array to name.
     */
    public static Name fromUTF(byte[] cs) {
	return fromUTF(cs, 0, cs.length);
    }

    /** Convert a sequence of UTF characters to a Name.
     */
    public static Name fromUTF(byte[] cs, int start, int len) {
	int h = (hashBytes(cs, start, len) & BUCKET_MASK);
	Name nm = buckets [h];
	// Scans the bucket chain for equal length and bytes; a hit reuses the existing Name.
	while (nm != null && 
	       (nm.len != len || !regionEquals (nm.index, cs, start, len)))
	    nm = nm.next;
	if (nm == null) {
	    nm = new Name ();
	    nm.index = nextFree;
	    nm.len = len;
	    nm.next = buckets [h];
	    buckets [h] = nm;
	    // Doubling keeps existing names valid because a Name stores an offset, not a reference to
	    // the array.
	    while (nextFree + len > names.length) {
		byte[] newnames = new byte[names.length * 2];
		System.arraycopy (names, 0, newnames, 0, names.length);
		names = newnames;
	    }
	    System.arraycopy(cs, start, names, nextFree, len);
	    nextFree += len;
	    // An empty name takes one byte of space so its index differs from the next name's, since
	    // equals and hashCode use the index alone.
	    if (len == 0) nextFree ++;
	}
	return nm;
    }

    private static boolean regionEquals (int namesIdx, byte [] cs, int csIdx, int len) {
	int i = 0;
	while (i < len && names [namesIdx + i] == cs [csIdx + i]) i++;
	return i == len;
    }

    public int fingerprint() {
	return hashBytes(names, index, len);
    }

    private static int hashBytes(byte[] cs, int start, int len) {
	int res = 0;
	int i = 0;
	while (i < len) {
	    // Arithmetic wraps on overflow and bytes are signed; the same hash picks buckets and
	    // serves fingerprint.
	    res = (res * 1664525) + cs[start + i];
	    i ++;
	}
	return res;
    }
}
