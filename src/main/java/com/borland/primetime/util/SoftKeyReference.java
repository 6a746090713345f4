/*
 * A soft reference that also carries a strongly held key, so getKey still answers after the
 * referent is cleared and enqueued.
 */
package com.borland.primetime.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class SoftKeyReference extends SoftReference {
  private Object key;

  SoftKeyReference(Object key, Object referent, ReferenceQueue queue, SoftKeyHint hint) {
    this(key, referent, queue);
  }

  public boolean equals(Object o) {
    // Two references are equal when both referents are equal or both are cleared. The constant
    // hash of 0 stays consistent with that equality.
    if (o instanceof SoftReference) {
      SoftReference ref2 = (SoftReference)o;
      Object referent = get();
      if (referent == null)
        return ref2.get() == null;
      return referent.equals(ref2.get());
    } else {
      return false;
    }
  }

  public int hashCode() {
    return 0;
  }

  public Object getKey() {
    return key;
  }

  private SoftKeyReference(Object key, Object referent, ReferenceQueue queue) {
    super(referent, queue);
    this.key = key;
  }
}
