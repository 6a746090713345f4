package com.borland.compiler.symtab;

/** Sets of small non-negative integers, as bit vectors; used for initialized variables and
 *  resolved pool entries.
 */
public class Bits {

    int[] bits;

    /**
     * One word: elements 0 to 31 fit before the array grows.
     */
    public Bits() {
        bits = new int[1];
    }

    public Bits(int[] bits) {
        // Uses the given array itself, so changes show through both.
        this.bits = bits;
    }

    private void sizeTo(int len) {
        if (bits.length < len) {
            int[] newbits = new int[len];
            System.arraycopy(bits, 0, newbits, 0, bits.length);
            bits = newbits;
        }
    }

    /** A copy of this set.
     */
    public Bits dup() {
        int[] newbits = new int[bits.length];
        System.arraycopy(bits, 0, newbits, 0, bits.length);
        return new Bits(newbits);
    }

    /** Include x in this set.
     */
    public void incl(int x) {
        // x must not be negative; x = 37 sets bit 5 of bits[1], growing the array to two words.
        sizeTo((x >>> 5) + 1);
        bits[x >>> 5] |= 1 << (x & 31);
    }

    /** Include all of [start..limit) in this set.
     */
    public void inclRange(int start, int limit) {
        for (int x = start; x < limit; x++) incl(x);
    }

    /** Exclude x from this set.
     */
    public void excl(int x) {
        sizeTo((x >>> 5) + 1);
        // Grows the array even when the bit is already absent.
        bits[x >>> 5] &= ~(1 << (x & 31));
    }

    /** Exclude all of [start..) from this set.
     */
    public void excludeFrom(int start) {
        for (int x = start; x < bits.length << 5; x++) excl(x);
    }

    /** Is x an element of this set?
     */
    public boolean member(int x) {
        // Any x outside the array, negative ones included, is not a member, and nothing grows.
        return 0 <= x && x < (bits.length << 5) && (bits[x >>> 5] & (1 << (x & 31))) != 0;
    }

    /** Set this set to the intersection with xs.
     */
    public Bits andSet(Bits xs) {
        // Words past the end of xs are cleared, since xs has none of those elements.
        sizeTo(xs.bits.length);
        for (int i = 0; i < bits.length; i++)
            bits[i] &= (i < xs.bits.length) ? xs.bits[i] : 0;
        return this;
    }

    /** Set this set to the union with xs.
     */
    public Bits orSet(Bits xs) {
        sizeTo(xs.bits.length);
        for (int i = 0; i < xs.bits.length; i++) bits[i] |= xs.bits[i];
        return this;
    }

    /** Set this set to the difference with xs.
     */
    public Bits diffSet(Bits xs) {
        // Words past either array are left unchanged.
        for (int i = 0; i < bits.length && i < xs.bits.length; i++) bits[i] &= ~xs.bits[i];
        return this;
    }

    /** Remove all elements.
     */
    public void clear() {
        for (int i = 0; i < bits.length; i++) bits[i] = 0;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("{");
        for (int x = 0; x < bits.length << 5; x++)
            if (member(x)) {
                if (buf.length() > 1) buf.append(",");
                buf.append(x);
            }
        return buf.append("}").toString();
    }
}
