/*
 * A single test on an object, used by the filtering iterators, lists and matchers.
 */
package com.borland.jbuilder.jot.src;

interface Predicate {
    boolean execute(Object obj);
}
