package com.borland.primetime.util;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class extends HashMap by using SoftReferences for the values in the map.
 * This enables the map to be cleared when the VM demands more memory.  This is
 * especially useful when using the map to implement a reusable cache.
 */
public class SoftValueHashMap extends HashMap {

    /**
     * Receives references whose values the collector has reclaimed; only put drains it.
     */
    private ReferenceQueue referenceQueue = new ReferenceQueue();

    /**
     * @see java.util.Map#containsValue(Object)
     */
    public boolean containsValue(Object value) {
        return super.containsValue(new SoftKeyReference(null, value, null, null));
    }

    /**
     * @see java.util.Map#put(Object, Object)
     */
    public Object put(Object key, Object value) {
        // Drop entries whose values were reclaimed by the garbage collector.
        SoftKeyReference keyRef;
        // Until a later put runs, an entry with a reclaimed value stays in the map and get returns
        // null for it.
        while ((keyRef = (SoftKeyReference)referenceQueue.poll()) != null)
            remove(keyRef.getKey());

        SoftKeyReference existingRef = (SoftKeyReference)super.put(key, new SoftKeyReference(key, value, referenceQueue, null));
        // Returns the previous value, or null if there was none or it was already reclaimed.
        return existingRef == null ? null : existingRef.get();
    }

    public void putAll(Map t) {
        for (Iterator i = t.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            put(e.getKey(), e.getValue());
        }
    }

    public Object get(Object key) {
        SoftKeyReference keyRef = (SoftKeyReference)super.get(key);
        return keyRef == null ? null : keyRef.get();
    }

    public SoftValueHashMap(Map t) {
        super();
        for (Iterator i = t.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            put(e.getKey(), e.getValue());
        }
    }

    public SoftValueHashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public SoftValueHashMap(int initialCapacity) {
        super(initialCapacity);
    }

    public SoftValueHashMap() {
        super();
    }
}
