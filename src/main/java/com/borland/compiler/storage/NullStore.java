package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A storage that does not exist: reads fail, and whatever is written to it is thrown away.
 */
public class NullStore implements Storage {

    public void close() {
    }

    public Storage createDir(String name) throws IOException {
        // Returns itself, so nested directories and files can be created and written without null
        // checks; all output is discarded.
        return this;
    }

    public Storage create(String name) throws IOException {
        return this;
    }

    public Storage openDir(String name) {
        // Never null, unlike PlainFile: whatever is opened is this store, which does not exist.
        return this;
    }

    public Storage open(String name) {
        return this;
    }

    public String[] list() throws IOException {
        return new String[0];
    }

    public void write(byte buf[], int offset, int length) throws IOException {
    }

    public int read(byte buf[]) throws IOException {
        throw new FileNotFoundException(getPath());
    }

    public byte[] read() throws IOException {
        throw new FileNotFoundException(getPath());
    }

    public boolean isDirectory() {
        return false;
    }

    public boolean exists() {
        return false;
    }

    public String getParent() {
        // There is no parent directory.
        return null;
    }

    public String getCanonicalPath() {
        return getPath();
    }

    public String getPath() {
        return "<null>";
    }

    public String getName() {
        return "<null>";
    }

    public long modDate() {
        return 0L;
    }

    public String toString() {
        return getPath();
    }
}
