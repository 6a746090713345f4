/*
 * Pairs two Name objects, comparing them by identity and hashing them from their index fields.
 */
package com.borland.compiler.symtab;

/** A pair of names.
 */
class NamePair extends Forwardable {
    Name first, second;
    boolean sameAs(NamePair o) {
        // o is already typed NamePair, so this test only rules out null.
        if (o instanceof NamePair) {
            NamePair p = o;
            return (first == p.first) && (second == p.second);
        } else {
            return false;
        }
    }
    public int hashCode() {
        // Example: indices 2 and 5 give 2*41+5 = 87.
        return first.index*41 + second.index;
    }
    NamePair(Name first, Name second) {
        this.first = first;
        this.second = second;
    }
}
