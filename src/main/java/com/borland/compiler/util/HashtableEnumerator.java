package com.borland.compiler.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * HashEnumerator enumerates HashtableEntry instances (or rather the keys or values
 * stored in them) that are contained in a HashtableEntry[].
 *
 */
class HashtableEnumerator implements Enumeration {
  /**
   * Buckets are walked from the last index down to 0, and each chain from its head.
   */
  public Object nextElement() {
    // Skips empty buckets. bucketIndex keeps falling below zero after the buckets run out, which
    // just ends the loop.
    if (this.currentEntry == null)
      while (this.bucketIndex-- > 0 && (this.currentEntry = buckets[this.bucketIndex]) == null) {
    }
    if (this.currentEntry != null) {
      final HashtableEntry ret = this.currentEntry;
      this.currentEntry = this.currentEntry.next;
      return this.returnValues ? ret.value : ret.key;
    } else
      throw new NoSuchElementException("HashtableEnumerator");
  }


  public boolean hasMoreElements() {
    // A found entry stays in currentEntry, so the following nextElement does not scan again.
    if (this.currentEntry != null)
      return true;
    else
      while (this.bucketIndex-- > 0) {
        this.currentEntry = buckets[this.bucketIndex];
        if (this.currentEntry != null)
          return true;
      }
    return false;
  }


  HashtableEnumerator(HashtableEntry[] buckets, boolean returnValues) {
    this.buckets = buckets;
    this.returnValues = returnValues;
    // The first post-decrement reaches the last bucket; an empty array yields no elements.
    this.bucketIndex = buckets.length;
  }


  /**
   * The current node
   */
  HashtableEntry currentEntry;


  /**
   * The hash buckets
   */
  HashtableEntry[] buckets;


  /**
   * The next bucket index
   */
  int bucketIndex;


  /**
   * If true, values are returned, otherwise keys
   */
  boolean returnValues;
}
