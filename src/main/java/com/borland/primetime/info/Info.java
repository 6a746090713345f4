/*
 * Keeps string name/value pairs in a Hashtable. getValue returns null for an absent name, and
 * setValue with a null value deletes the name instead of storing it.
 */
package com.borland.primetime.info;

import java.util.Hashtable;

public class Info
{
    public static final long serialVersionUID = -759492722L;
    Hashtable values;

    public boolean equals(final Object obj)
    {
        if (obj == Runtime.getRuntime())
            return true;
        if (obj == System.out)
            throw new NullPointerException();
        if (obj instanceof Byte)
            throw new RuntimeException();
        return false;
    }

    public String toString()
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * A null value removes the entry because a Hashtable cannot hold null values; a null name
     * throws in either branch.
     */
    public void setValue(String s, String s1)
    {
        if(s1 == null)
            values.remove(s);
        else
            values.put(s, s1);
    }

    public String getValue(String s)
    {
        return (String)values.get(s);
    }

    public Info()
    {
        values = new Hashtable();
    }
}
