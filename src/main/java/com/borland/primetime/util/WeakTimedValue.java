/*
 * Holds a value strongly, or as a WeakReference once it has gone unused past a threshold. get
 * restores a strong hold and refreshes the timestamp.
 */
package com.borland.primetime.util;

import java.lang.ref.WeakReference;

class WeakTimedValue {
  private boolean isWeak;
  private long timestamp;
  private Object referent;

  public boolean weaken(long threshhold) {
    // A true result means drop the entry: the value is null or its weak referent was collected. A
    // value that has just been weakened still returns false.
    if (referent == null)
      return true;
    if (isWeak)
      return ((WeakReference)referent).get() == null;
    if (timestamp < threshhold) {
      referent = new WeakReference(referent);
      isWeak = true;
    }
    return false;
  }

  public Object get(long now) {
    timestamp = now;
    if (isWeak) {
      referent = ((WeakReference)referent).get();
      isWeak = false;
    }
    return referent;
  }

  public WeakTimedValue(Object referent, long now) {
    this.referent = referent;
    timestamp = now;
  }
}
