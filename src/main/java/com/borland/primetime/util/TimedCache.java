/*
 * Caches values that stay strongly held while they are used within maxAge milliseconds and are
 * held only weakly after that. Each get or put runs a sweep at most once per maxAge. A sweep
 * weakens stale entries and removes those already collected.
 */
package com.borland.primetime.util;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class TimedCache {
  private HashMap map = new HashMap();
  private long lastSweep;
  private ReferenceQueue queue = new ReferenceQueue();
  private long maxAge;

  TimedCache(long maxAge, CacheHint hint) {
    this(maxAge);
  }

  private void sweep(long threshhold) {
    ArrayList toRemove = null;
    for (Iterator it = map.keySet().iterator(); it.hasNext();) {
      Object key = it.next();
      WeakTimedValue value = (WeakTimedValue)map.get(key);
      if (value.weaken(threshhold)) {
        if (toRemove == null)
          toRemove = new ArrayList();
        toRemove.add(key);
      }
    }
    // Removal waits until the iteration ends, since removing from the HashMap while iterating its
    // key set would throw ConcurrentModificationException.
    if (toRemove != null) {
      for (int i = 0; i < toRemove.size(); i++) {
        map.remove(toRemove.get(i));
      }
    }
  }

  public Object get(Object key) {
    Object value;
    long now = System.currentTimeMillis();
    long threshhold = now - maxAge;

    value = map.get(key);
    if (value != null)
      value = ((WeakTimedValue)value).get(now);

    // With maxAge 60000 and a sweep at t=70000, the next sweep comes only after t=130000.
    if (lastSweep < threshhold) {
      lastSweep = now;
      sweep(threshhold);
    }
    return value;
  }

  public void put(Object key, Object value) {
    long now = System.currentTimeMillis();
    long threshhold = now - maxAge;

    if (lastSweep < threshhold) {
      lastSweep = now;
      sweep(threshhold);
    }

    map.put(key, new WeakTimedValue(value, now));
  }

  private TimedCache(long maxAge) {
    this.maxAge = maxAge;
  }
}
