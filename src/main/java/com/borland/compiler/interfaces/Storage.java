package com.borland.compiler.interfaces;

import java.io.IOException;

/**
 * A file or directory the compiler reads sources and class files from and writes its output to:
 * a plain file, a zip entry, a URL or a store in memory.
 */
public interface Storage {

    public abstract void close();

    public abstract Storage createDir(String name) throws IOException;

    public abstract Storage create(String name) throws IOException;

    public abstract Storage openDir(String name);

    /**
     * PlainFile and JrtStorage return null when there is no such entry, while NullStore returns
     * itself, so callers check for null.
     */
    public abstract Storage open(String name);

    public abstract String[] list() throws IOException;

    public abstract void write(byte buf[], int offset, int length) throws IOException;

    public abstract int read(byte buf[]) throws IOException;

    public abstract byte[] read() throws IOException;

    public abstract boolean isDirectory();

    public abstract boolean exists();

    public abstract String getParent();

    public abstract String getCanonicalPath();

    public abstract String getPath();

    public abstract String getName();

    /**
     * Time of last modification in milliseconds, 0 when unknown.
     */
    public abstract long modDate();
}
