/*
 * Keeps a tree of named nodes in memory behind the Storage interface. A node becomes a file once
 * write gives it data, becomes a directory once it has a child list, and is neither until then,
 * which is what exists checks. Each node links to its parent and is added to the parent's child
 * list as soon as it is constructed, so create, open and findChild see it at once. Paths are built
 * by walking up the parents and joining names with the platform separator.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.util.Vector;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public class ByteArrayStore implements Storage {

    /**
     * Counts the writes to this node; modDate and equality use it as a version.
     */
    int modCount;
    ByteArrayStore parent;
    String name;
    Vector children;
    byte data[];

    public void close() {
    }

    /**
     * Replaces any child list with an empty one, so children added earlier are dropped from this
     * node.
     */
    public void mkdir() {
        children = new Vector();
    }

    /**
     * Scans the children in order and returns the first one with an equal name, or null.
     */
    ByteArrayStore findChild(String name) {
        for (Enumeration e = children.elements(); e.hasMoreElements();) {
            ByteArrayStore child = (ByteArrayStore) e.nextElement();
            if (child.name.equals(name)) {
                return child;
            }
        }

        return null;
    }

    /**
     * Fails when this node or the named child already holds data. Otherwise it reuses or creates
     * the child and makes sure the child has a child list.
     */
    public Storage createDir(String name) throws IOException {
        if (data != null) {
            throw new IOException("not a directory: " + name);
        }
        if (children == null) {
            children = new Vector();
        }
        ByteArrayStore child = (ByteArrayStore) create(name);
        if (child.data != null) {
            throw new IOException("not a directory: " + name);
        } else {
            if (child.children == null) {
                child.children = new Vector();
            }
            return child;
        }
    }

    /**
     * Returns an existing child of that name unchanged, with its contents. Only a new name
     * constructs a node and attaches it.
     */
    public Storage create(String name) {
        ByteArrayStore child = children != null ? findChild(name) : null;
        if (child == null) {
            child = new ByteArrayStore(this, name);
        }
        return child;
    }

    /**
     * Uses the same lookup as open, so it can return a file node.
     */
    public Storage openDir(String name) {
        return open(name);
    }

    public Storage open(String name) {
        return children != null ? findChild(name) : null;
    }

    public String[] list() throws IOException {
        if (children == null) {
            throw new IOException("not a directory: " + name);
        }
        String names[] = new String[children.size()];
        int i = 0;
        for (Enumeration e = children.elements(); e.hasMoreElements(); names[i++] = ((ByteArrayStore) e.nextElement()).name) {
        }
        return names;
    }

    /**
     * Copies length bytes starting at offset and replaces the old contents. Each write bumps
     * modCount, which modDate uses as its version.
     */
    public void write(byte buf[], int offset, int length) throws IOException {
        if (children != null) {
            throw new IOException("not writable: " + getPath());
        }
        data = new byte[length];
        System.arraycopy(buf, offset, data, 0, length);
        modCount++;
    }

    /**
     * Copies at most buf.length bytes but returns the full data length, so a return larger than
     * the buffer means the read was truncated.
     */
    public int read(byte buf[]) throws IOException {
        if (data == null) {
            throw new IOException("not readable: " + getPath());
        } else {
            System.arraycopy(data, 0, buf, 0, data.length <= buf.length ? data.length : buf.length);
            return data.length;
        }
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes reach the store.
     */
    public byte[] read() throws IOException {
        if (data == null) {
            throw new IOException("not readable: " + getPath());
        } else {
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
        return "ByteArrayStore[" + getPath() + "]";
    }

    /**
     * For example, root "r", child "a" and grandchild "B" give r/a/B with '/' as the separator.
     * The root's path is its own name.
     */
    public String getPath() {
        String parentPath = getParent();
        return parentPath != null ? parentPath + File.separator + name : name;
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
     * Equality and hash use only name and modCount, not parent or data. Nodes with equal names and
     * equal write counts in different directories therefore compare equal.
     */
    public int hashCode() {
        return name.hashCode() + (modCount << 10);
    }

    public boolean equals(Object obj) {
        return (obj instanceof ByteArrayStore) && name.equals(((ByteArrayStore) obj).name) && modCount == ((ByteArrayStore) obj).modCount;
    }

    /**
     * A new node holds neither data nor children. A non-null parent must already have a child list
     * for the attach step.
     */
    public ByteArrayStore(ByteArrayStore parentStore, String nodeName) {
        data = null;
        children = null;
        modCount = 0;
        name = nodeName;
        parent = parentStore;
        if (parentStore != null) {
            parentStore.children.addElement(this);
        }
    }
}
