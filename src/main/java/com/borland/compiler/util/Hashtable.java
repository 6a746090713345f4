package com.borland.compiler.util;

import java.util.Dictionary;
import java.util.Enumeration;

/**
 * The compiler's hash table of keys to values, over buckets of HashtableEntry chains.
 */
public class Hashtable extends Dictionary implements Cloneable {

    /**
     * Buckets: a key lives in the chain at (hash & 0x7FFFFFFF) % table.length.
     */
    private HashtableEntry[] table;
    private int count;
    /**
     * Entry count at which the next new key grows the table, truncated: 101 buckets * 0.75 =
     * 75.75, so 75.
     */
    private int threshold;
    private float loadFactor;

    public Hashtable(int initialCapacity, float loadFactor) {
        // A capacity of zero or less becomes 1, so the modulo in every lookup never divides by
        // zero.
        if (initialCapacity <= 0)
            initialCapacity = 1;
        this.loadFactor = loadFactor;
        table = new HashtableEntry[initialCapacity];
        // With capacity 1 the threshold is 0, so the first put grows the table to 3 buckets.
        threshold = (int) (initialCapacity * loadFactor);
    }

    public Hashtable(int initialCapacity) {
        this(initialCapacity, 0.75f);
    }

    public Hashtable() {
        this(101, 0.75f);
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public Enumeration keys() {
        return new HashtableEnumerator(table, false);
    }

    public Enumeration elements() {
        return new HashtableEnumerator(table, true);
    }

    public boolean contains(Object value) {
        // Put stores no null values, so null is refused here and e.value.equals cannot meet a
        // null.
        if (value == null)
            throw new NullPointerException();
        // Scans every bucket, so the cost follows capacity as well as count.
        for (int i = table.length; i-- > 0;)
            for (HashtableEntry e = table[i]; e != null; e = e.next)
                if (e.value.equals(value))
                    return true;
        return false;
    }

    public boolean containsKey(Object key) {
        // A null key throws NullPointerException here, as in get, put and remove.
        int hash = key.hashCode();
        // Masking the sign bit keeps the index non-negative; a negative hash would otherwise give
        // a negative remainder.
        int index = (hash & 0x7FFFFFFF) % table.length;
        for (HashtableEntry e = table[index]; e != null; e = e.next)
            if (e.hash == hash && e.key.equals(key))
                return true;
        return false;
    }

    public Object get(Object key) {
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % table.length;
        for (HashtableEntry e = table[index]; e != null; e = e.next)
            if (e.hash == hash && e.key.equals(key))
                return e.value;
        // Null means absent, since no stored value is null.
        return null;
    }

    /**
     * Grows to 2n+1 buckets (101 becomes 203) and relinks each entry into its new bucket; order
     * within a chain may reverse.
     */
    protected void rehash() {
        int oldCapacity = table.length;
        HashtableEntry[] oldTable = table;
        int newCapacity = oldCapacity * 2 + 1;
        HashtableEntry[] newTable = new HashtableEntry[newCapacity];
        threshold = (int) (newCapacity * loadFactor);
        table = newTable;
        for (int i = oldCapacity; i-- > 0;) {
            for (HashtableEntry old = oldTable[i]; old != null;) {
                HashtableEntry e = old;
                old = old.next;
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
    }

    public Object put(Object key, Object value) {
        if (value == null)
            throw new NullPointerException();
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % table.length;
        for (HashtableEntry e = table[index]; e != null; e = e.next) {
            if (e.hash == hash && e.key.equals(key)) {
                Object old = e.value;
                e.value = value;
                return old;
            }
        }
        // Only a new key can grow the table; replacing a value never does.
        if (count >= threshold) {
            rehash();
            // Called again so the index is computed for the new length.
            return put(key, value);
        }
        HashtableEntry e = new HashtableEntry();
        e.hash = hash;
        e.key = key;
        e.value = value;
        // New entries go at the head of their chain.
        e.next = table[index];
        table[index] = e;
        count++;
        return null;
    }

    public Object remove(Object key) {
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % table.length;
        for (HashtableEntry e = table[index], prev = null; e != null; prev = e, e = e.next) {
            if (e.hash == hash && e.key.equals(key)) {
                if (prev != null)
                    prev.next = e.next;
                else
                    table[index] = e.next;
                count--;
                return e.value;
            }
        }
        return null;
    }

    public void clear() {
        // The capacity stays; only the chains are dropped.
        for (int index = table.length; --index >= 0;)
            table[index] = null;
        count = 0;
    }

    public Object clone() {
        try {
            Hashtable t = (Hashtable) super.clone();
            // A new bucket array, so adding or removing keys in the clone leaves this table's
            // buckets as they are.
            t.table = new HashtableEntry[table.length];
            for (int i = table.length; i-- > 0;)
                t.table[i] = (table[i] != null) ? (HashtableEntry) table[i].clone() : null;
            return t;
        } catch (CloneNotSupportedException e) {
            // Super.clone cannot fail here, because the class implements Cloneable.
            throw new InternalError();
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("{");
        Enumeration k = keys();
        Enumeration v = elements();
        // The pairing relies on keys() and elements() walking the entries in the same order.
        for (int i = 0; i < count; i++) {
            if (i > 0)
                buf.append(", ");
            buf.append(k.nextElement()).append('=').append(v.nextElement());
        }
        return buf.append('}').toString();
    }
}
