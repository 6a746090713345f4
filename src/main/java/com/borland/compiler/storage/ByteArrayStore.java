package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.util.Vector;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

/**
 * In-memory Storage node: data non-null means a file, children non-null means a directory, both
 * null means it does not exist yet.
 */
public class ByteArrayStore implements Storage {

    int modCount;
    ByteArrayStore parent;
    String name;
    Vector children;
    byte data[];

    public void close() {
    }

    /**
     * Replaces any existing child list, so earlier children become unreachable.
     */
    public void mkdir() {
        children = new Vector();
    }

    ByteArrayStore findChild(String s) {
        for (Enumeration enumeration = children.elements(); enumeration.hasMoreElements();) {
            ByteArrayStore bytearraystore = (ByteArrayStore) enumeration.nextElement();
            if (bytearraystore.name.equals(s)) {
                return bytearraystore;
            }
        }

        return null;
    }

    /**
     * Reuses a child that already has this name; a child holding data fails as "not a directory".
     */
    public Storage createDir(String s) throws IOException {
        if (data != null) {
            throw new IOException(String.valueOf(String.valueOf(new StringBuffer("not a directory: ").append(s))));
        }
        if (children == null) {
            children = new Vector();
        }
        ByteArrayStore bytearraystore = (ByteArrayStore) create(s);
        if (bytearraystore.data != null) {
            throw new IOException(String.valueOf(String.valueOf(new StringBuffer("not a directory: ").append(s))));
        } else {
            if (bytearraystore.children == null) {
                bytearraystore.children = new Vector();
            }
            return bytearraystore;
        }
    }

    /**
     * A new node is attached to this parent at construction time, so this throws
     * NullPointerException when children is null.
     */
    public Storage create(String s) {
        ByteArrayStore bytearraystore = children != null ? findChild(s) : null;
        if (bytearraystore == null) {
            bytearraystore = new ByteArrayStore(this, s);
        }
        return bytearraystore;
    }

    public Storage openDir(String s) {
        return open(s);
    }

    public Storage open(String s) {
        return children != null ? findChild(s) : null;
    }

    /**
     * Names come back in insertion order, and a file or a node that does not exist yet is
     * rejected.
     */
    public String[] list() throws IOException {
        if (children == null) {
            throw new IOException(String.valueOf(String.valueOf(new StringBuffer("not a directory: ").append(name))));
        }
        String as[] = new String[children.size()];
        int i = 0;
        for (Enumeration enumeration = children.elements(); enumeration.hasMoreElements(); as[i++] = ((ByteArrayStore) enumeration.nextElement()).name) {
        }
        return as;
    }

    /**
     * Copies j bytes starting at offset i and replaces the old contents. Each write bumps
     * modCount, which modDate uses as its version.
     */
    public void write(byte abyte0[], int i, int j) throws IOException {
        if (children != null) {
            throw new IOException(String.valueOf(String.valueOf(new StringBuffer("not writable: ").append(getPath()))));
        }
        data = new byte[j];
        System.arraycopy(abyte0, i, data, 0, j);
        modCount++;
    }

    /**
     * Copies at most abyte0.length bytes but returns the full data length, so a return larger than
     * the buffer means the read was truncated.
     */
    public int read(byte abyte0[]) throws IOException {
        if (data == null) {
            throw new IOException(String.valueOf(String.valueOf(new StringBuffer("not readable: ").append(getPath()))));
        } else {
            System.arraycopy(data, 0, abyte0, 0, data.length <= abyte0.length ? data.length : abyte0.length);
            return data.length;
        }
    }

    public byte[] read() throws IOException {
        if (data == null) {
            throw new IOException(String.valueOf(String.valueOf(new StringBuffer("not readable: ").append(getPath()))));
        } else {
            // Returns the internal array, not a copy.
            return data;
        }
    }

    public boolean isDirectory() {
        return children != null;
    }

    public boolean exists() {
        return data != null || children != null;
    }

    public String getParent() {
        return parent != null ? parent.getPath() : null;
    }

    public String getCanonicalPath() {
        return String.valueOf(String.valueOf(new StringBuffer("ByteArrayStore[").append(getPath()).append("]")));
    }

    public String getPath() {
        String s = getParent();
        return s != null ? String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(s))).append(File.separator).append(name))) : name;
    }

    public String getName() {
        return name;
    }

    public long modDate() {
        return modCount;
    }

    public String toString() {
        return getCanonicalPath();
    }

    /**
     * Identity covers name plus version, so a node's hash changes after each write; don't keep it
     * as a hash key across writes.
     */
    public int hashCode() {
        return name.hashCode() + (modCount << 10);
    }

    public boolean equals(Object obj) {
        return (obj instanceof ByteArrayStore) && name.equals(((ByteArrayStore) obj).name) && modCount == ((ByteArrayStore) obj).modCount;
    }

    /**
     * The parent must already be a directory or this throws NullPointerException.
     */
    public ByteArrayStore(ByteArrayStore bytearraystore, String s) {
        data = null;
        children = null;
        modCount = 0;
        name = s;
        parent = bytearraystore;
        if (bytearraystore != null) {
            bytearraystore.children.addElement(this);
        }
    }
}
