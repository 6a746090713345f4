package com.borland.compiler.util;

/**
 * A node in the linked list of elements of a hash bucket.  Stores hash,
 * key, value and a link to the next slot in the bucket.
 *
 */
class HashtableEntry {
  /**
   * Copies the whole chain after this entry, sharing key and value objects. Recursion depth equals
   * the chain length.
   */
  protected Object clone() {
    HashtableEntry ret = new HashtableEntry();
    ret.hash = this.hash;
    ret.value = this.value;
    ret.key = this.key;
    ret.next = this.next != null ? (HashtableEntry)this.next.clone() : null;
    return ret;
  }


  /**
   * The links in the hash bucket
   */
  HashtableEntry next;


  /**
   * The key object
   */
  Object key;


  /**
   * The value object
   */
  Object value;


  /**
   * The hash for quick comparisons.
   */
  int hash;
}
