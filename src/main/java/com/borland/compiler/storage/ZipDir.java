/*
 * Presents a zip archive as a read-only Storage directory. The constructor fetches a ZipIndex for
 * the file and opens it, and close and finalize close it again. Entries are reached through
 * ZippedFile objects that share this directory's index. Every create, write or read on the archive
 * itself fails with an IOException. Identity and modification date come from the archive file on
 * disk: its absolute path and the timestamp Host reports.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.util.Host;
import com.borland.primetime.util.ZipIndex;

import java.io.File;
import java.io.IOException;

public class ZipDir implements Storage {

    ZipIndex index;
    File file;

    public void close() {
        index.close();
    }

    boolean hasEntry(String name) {
        return index.contains(name);
    }

    public Storage createDir(String name) throws IOException {
        return create(name);
    }

    public Storage create(String name) throws IOException {
        throw new IOException(ErrorMessages.message(3));
    }

    /**
     * "." names the archive root itself. Other names go to open, which can return a file entry.
     */
    public Storage openDir(String name) {
        if (name.equals(".")) {
            return this;
        } else {
            return open(name);
        }
    }

    /**
     * Builds a ZippedFile first and keeps it only if the index contains its name; otherwise
     * returns null.
     */
    public Storage open(String name) {
        ZippedFile entry = new ZippedFile(this, name);
        return entry.exists() ? entry : null;
    }

    /**
     * Passes an empty directory path, the same call ZippedFile.list makes with its own entry path.
     */
    public String[] list() throws IOException {
        return ZippedFile.listEntries(this, "");
    }

    public void write(byte buf[], int offset, int length) throws IOException {
        throw new IOException(ErrorMessages.message(1));
    }

    public int read(byte buf[]) throws IOException {
        throw new IOException(ErrorMessages.message(0));
    }

    public byte[] read() throws IOException {
        throw new IOException(ErrorMessages.message(0));
    }

    public boolean isDirectory() {
        return true;
    }

    public boolean exists() {
        return file.exists();
    }

    public String getParent() {
        return file.getParent();
    }

    public String getCanonicalPath() {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }

    public String getPath() {
        return file.getPath();
    }

    public String getName() {
        return file.getName();
    }

    public String toString() {
        return getCanonicalPath();
    }

    /**
     * Both hashCode and equals mix in modDate, so the same archive compares unequal once its
     * timestamp changes.
     */
    public int hashCode() {
        return file.getAbsolutePath().hashCode() + (int) modDate();
    }

    public boolean equals(Object obj) {
        return (obj instanceof ZipDir) && file.getAbsolutePath().equals(((ZipDir) obj).file.getAbsolutePath()) && modDate() == ((ZipDir) obj).modDate();
    }

    public long modDate() {
        return Host.fileTimeStamp(file.getPath());
    }

    protected void finalize() {
        index.close();
        index = null;
    }

    /**
     * The index stays open from here until close or finalization.
     */
    public ZipDir(File zipFile) {
        file = zipFile;
        index = ZipIndex.getZipIndex(zipFile);
        index.open();
    }
}
