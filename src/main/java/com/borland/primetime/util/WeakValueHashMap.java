package com.borland.primetime.util;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A HashMap that holds its values through WeakReferences: an entry goes away once nothing else
 * refers to its value. Entries whose values were collected read as absent.
 */
public class WeakValueHashMap extends java.util.HashMap {

  /**
   * Receives references whose values the collector has reclaimed; put drains it.
   */
  private ReferenceQueue referenceQueue = new ReferenceQueue();

  /**
   * The queue yields the references whose values were collected.
   */
  private void expunge() {
    WeakKeyReference keyRef;
    while ((keyRef = (WeakKeyReference)referenceQueue.poll()) != null) {
      // the key may have been given a new value since
      if (super.get(keyRef.getKey()) == keyRef)
        super.remove(keyRef.getKey());
    }
  }

  public boolean containsValue(Object value) {
    return super.containsValue(new WeakKeyReference(null, value, null, null));
  }

  public boolean containsKey(Object key) {
    // A collected value, or a null value put in, reads as absent.
    return get(key) != null;
  }

  public Object put(Object key, Object value) {
    expunge();
    // Collected entries are dropped only here, so until the next put, size() still counts them.
    WeakKeyReference existingRef = (WeakKeyReference)super.put(key, new WeakKeyReference(key, value, referenceQueue, null));
    // Gives the old value only if it is still alive.
    return existingRef == null ? null : existingRef.get();
  }

  public Object get(Object key) {
    WeakKeyReference keyRef = (WeakKeyReference)super.get(key);
    return keyRef == null ? null : keyRef.get();
  }

  public Object remove(Object key) {
    WeakKeyReference keyRef = (WeakKeyReference)super.remove(key);
    return keyRef == null ? null : keyRef.get();
  }

  /**
   * The values still alive, as a copy.
   */
  public Collection values() {
    // size() may count collected values, so it only sets the initial capacity.
    ArrayList values = new ArrayList(size());
    for (Iterator i = super.values().iterator(); i.hasNext(); ) {
      Object value = ((WeakKeyReference)i.next()).get();
      if (value != null)
        values.add(value);
    }
    return values;
  }

  public WeakValueHashMap(int initialCapacity) {
    super(initialCapacity);
  }

  public WeakValueHashMap() {
    super();
  }
}
