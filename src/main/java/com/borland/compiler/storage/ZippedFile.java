/*
 * Represents one entry inside a ZipDir archive, addressed by its entry path. Reads, directory
 * checks and dates go through the archive's shared ZipIndex, which looks up the index entry on
 * first use and keeps it. exists instead asks the archive on every call. Children are made by
 * joining paths, and create, createDir and write all fail with an IOException.
 */
package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;
import com.borland.primetime.util.ZipIndexEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ZippedFile implements Storage {

    /**
     * Index entry for path, null until first looked up. A failed lookup leaves it null, so the
     * next call tries again.
     */
    ZipIndexEntry entry;
    /**
     * path and name hold the same entry path. path keys the index lookups, and name feeds display
     * and equality.
     */
    String path;
    String name;
    ZipDir zipDir;

    public void close() {
    }

    public Storage createDir(String name) throws IOException {
        throw new IOException(ErrorMessages.message(2));
    }

    public Storage create(String name) throws IOException {
        throw new IOException(ErrorMessages.message(2));
    }

    public Storage openDir(String name) {
        return open(name);
    }

    /**
     * Builds the child without checking that it exists. An empty path means the archive root, so
     * no separator is added; path "a" with name "B" gives "a", separatorChar, "B".
     */
    public Storage open(String name) {
        if (path.length() == 0) {
            return new ZippedFile(zipDir, name);
        } else {
            return new ZippedFile(zipDir, path + File.separatorChar + name);
        }
    }

    public String[] list() throws IOException {
        if (!isDirectory()) {
            throw new IOException(ErrorMessages.message(4));
        } else {
            return listEntries(zipDir, path);
        }
    }

    static String[] listEntries(ZipDir dir, String dirPath) {
        return dir.index.getFilenames(dirPath);
    }

    public void write(byte buf[], int offset, int length) throws IOException {
        throw new IOException(ErrorMessages.message(2));
    }

    /**
     * A failed lookup raises FileNotFoundException. The count returned is the one the index read
     * reports.
     */
    public int read(byte buf[]) throws IOException {
        if (entry == null) {
            entry = zipDir.index.getZipIndexEntry(path);
            if (entry == null) {
                throw new FileNotFoundException();
            }
        }
        return zipDir.index.read(entry, buf);
    }

    public byte[] read() throws IOException {
        if (entry == null) {
            entry = zipDir.index.getZipIndexEntry(path);
            if (entry == null) {
                throw new FileNotFoundException();
            }
        }
        return zipDir.index.read(entry);
    }

    /**
     * A path with no index entry counts as not a directory rather than as an error.
     */
    public boolean isDirectory() {
        if (entry == null) {
            entry = zipDir.index.getZipIndexEntry(path);
            if (entry == null) {
                return false;
            }
        }
        return entry.isDirectory();
    }

    /**
     * Checks the archive's index directly, so it neither uses nor fills the cached entry.
     */
    public boolean exists() {
        return zipDir.hasEntry(path);
    }

    /**
     * Returns the archive's path, not an enclosing entry inside the archive.
     */
    public String getParent() {
        return zipDir.getPath();
    }

    public String getCanonicalPath() {
        return zipDir.getCanonicalPath() + File.separatorChar + name;
    }

    public String getPath() {
        return zipDir.getPath() + File.separatorChar + name;
    }

    /**
     * Takes the last segment after separatorChar; with '/' as the separator, "a/b/C.class" gives
     * "C.class".
     */
    public String getName() {
        int i = name.lastIndexOf(File.separatorChar);
        return i < 0 ? name : name.substring(i + 1);
    }

    /**
     * A missing entry reports 0. A present one gives the index's raw modification value.
     */
    public long modDate() {
        if (entry == null) {
            entry = zipDir.index.getZipIndexEntry(path);
            if (entry == null) {
                return 0L;
            }
        }
        return zipDir.index.getRawLastModified(entry);
    }

    public String toString() {
        return getCanonicalPath();
    }

    public int hashCode() {
        return zipDir.hashCode() + (name.hashCode() << 10);
    }

    /**
     * Two entries match only when their archives are equal, which includes an equal archive
     * timestamp, and their entry names are equal.
     */
    public boolean equals(Object obj) {
        return (obj instanceof ZippedFile) && zipDir.equals(((ZippedFile) obj).zipDir) && name.equals(((ZippedFile) obj).name);
    }

    public ZippedFile(ZipDir dir, String entryPath) {
        zipDir = dir;
        name = entryPath;
        path = entryPath;
    }
}
