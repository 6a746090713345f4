/*
 * Accepts objects whose getKind() equals the given kind; every tested object must be a
 * SrcSimpleElement.
 */
package com.borland.jbuilder.jot.src;

class KindPredicate implements Predicate {
    final int kind;

    public boolean execute(Object obj) {
        return ((SrcSimpleElement) obj).getKind() == kind;
    }

    KindPredicate(int kind_) {
        kind = kind_;
    }
}
