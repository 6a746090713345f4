package com.borland.compiler.symtab;

/**
 * Supporting methods and data structure for sets of types. Used in this class to represent exception sets.
 */
public class TypSet {

    static int count = 0;

    /**
     * first type, next rest of list
     */
    public Typ typ;
    public TypSet next;

    /**
     * Return list of types contained in this set.
     */
    public static Typ[] elems(TypSet x) {
        // A null set gives an empty array.
        Typ[] es = new Typ[size(x)];
        for (int i = 0; i < es.length; i++) {
            es[i] = x.typ;
            x = x.next;
        }
        return es;
    }
    
    /** Return the size of this typ set.
     */
    public static int size(TypSet x) {
        if (x == null) return 0;
        else return 1 + size(x.next);
    }
  
    /** Intersection of two typ sets .
     */
    public static TypSet intersect(TypSet xs, TypSet ys) {
        if (xs == null) return null;
        TypSet zs = intersect(xs.next, ys);
        // Intersection keeps the order of xs; membership goes through subtyping, so an element of
        // xs stays if ys has any supertype of it.
        if (elem(ys, xs.typ)) return new TypSet(xs.typ, zs);
        else return zs;
    }
  
    /** Two sets are equal if they contain the same elements in the same order.
     */
    public static boolean equals(TypSet xs, TypSet ys) {
        // Equality holds only for identical elements in the same order.
        if (xs == null) return ys == null;
        else if (ys == null) return xs == null;
        else return xs.typ == ys.typ && equals(xs.next, ys.next);
    }
  
    /** Is xs a subset of ys?
     */
    public static boolean subset(TypSet xs, TypSet ys) {
        if (xs == null) return true;
        else return elem(ys, xs.typ) && subset(xs.next, ys);
    }
  
    /** Does typ list contain a subtype or supertype of x?
     */
    public static boolean intersects(TypSet xs, Typ x) {
        if (xs == null) return false;
        else return x.subtype(xs.typ) || xs.typ.subtype(x) || intersects(xs.next, x);
    }
  
    /** Does typ list contain a supertype of x?
     */
    public static boolean elem(TypSet xs, Typ x) {
        if (xs == null) return false;
        else return x.subtype(xs.typ) || elem(xs.next, x);
    }
  
    /** Difference set between xs and x.
     */
    public static TypSet excl(TypSet xs, Typ x) {
        if (xs == null) return null;
        TypSet ys = excl(xs.next, x);
        // Removes every element that is a subtype of x; if nothing after xs was removed, the
        // original tail is shared instead of copied.
        if (xs.typ.subtype(x)) return ys;
        else if (ys == xs.next) return xs;
        else return new TypSet(xs.typ, ys);
    }
  
    /** Set with x added, but only if x is not already an element.
     */
    public static TypSet inclWithEquals(TypSet xs, Typ x) {
        TypSet ys = xs;
        while (ys != null && x != ys.typ) ys = ys.next;
        if (ys != null) return xs;
        else return new TypSet(x, xs);
    }
  
    /** Set with x added, unless x is a subtype of an element of xs;
     *  elements that are subtypes of x are removed.
     */
    public static TypSet incl(TypSet xs, Typ x) {
        TypSet ys = xs;
        while (ys != null && !x.subtype(ys.typ)) ys = ys.next;
        if (ys != null) return xs;
        else return new TypSet(x, excl(xs, x));
    }

    /** construct new TypSet from given list and next list.
     */
    public TypSet(Typ typ, TypSet next) {
        this.typ = typ;;
        this.next = next;
    }

}
