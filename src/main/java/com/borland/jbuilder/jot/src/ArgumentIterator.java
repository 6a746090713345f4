package com.borland.jbuilder.jot.src;

/**
 * Iterator that walks the argument expressions of a method call. Only
 * elements after startingIndex are returned, and the nested method call
 * itself is skipped.
 */

class ArgumentIterator extends SrcElementIterator {
    int startingIndex;

    /**
     * Accepts o only while the wrapped iterator's nextIndex() is past startingIndex, and never
     * when o is the call's nestedCall.
     */
    protected boolean filterCheck(Object o) {
        return iterator.nextIndex() > startingIndex && o != ((SrcMethodCall) srcElement).nestedCall;
    }

    /**
     * srcMethodCall must be a SrcMethodCall, because filterCheck casts it.
     */
    ArgumentIterator(SrcElement srcMethodCall, int startingIndex) {
        super(srcMethodCall, SrcExpression.class);
        this.startingIndex = startingIndex;
    }
}
