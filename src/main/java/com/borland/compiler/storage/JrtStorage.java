package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * The classes of the running JDK (9 and later), read from its jrt file system: a package
 * directory is the union of that package in all modules. Read only.
 */
public class JrtStorage implements Storage {

    /**
     * Looked up once: tried stays true after a failure, so a missing jrt file system is not
     * searched for again.
     */
    private static FileSystem jrt;
    private static boolean tried;

    /** The path inside a module, with '/' separators; "" for the root. */
    String path;

    public JrtStorage() {
        this("");
    }

    JrtStorage(String path) {
        this.path = path;
    }

    static synchronized FileSystem fs() {
        if (!tried) {
            tried = true;
            try {
                // Throws on a runtime without the jrt provider; jrt then stays null and every
                // lookup finds nothing.
                jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
            } catch (Exception e) {
                jrt = null;
            }
        }
        return jrt;
    }

    /** Is there a jrt file system? */
    public static boolean available() {
        return fs() != null;
    }

    private String child(String s) {
        // Native separators become '/'; "String.class" under "java/lang" gives
        // "java/lang/String.class".
        s = s.replace(File.separatorChar, '/');
        return path.length() == 0 ? s : path + "/" + s;
    }

    /** The paths of a package or file in the modules that have it. */
    private static Path[] locate(String p) {
        FileSystem f = fs();
        if (f == null) return new Path[0];
        java.util.Vector v = new java.util.Vector();
        try {
            // Every module is searched, so a package present in several modules yields several
            // paths.
            DirectoryStream mods = Files.newDirectoryStream(f.getPath("/modules"));
            try {
                for (Iterator i = mods.iterator(); i.hasNext();) {
                    Path m = (Path)i.next();
                    Path q = p.length() == 0 ? m : m.resolve(p);
                    if (Files.exists(q)) v.addElement(q);
                }
            } finally {
                mods.close();
            }
        } catch (IOException e) {
        }
        // An IOException while searching leaves only the paths found so far; none found gives an
        // empty array.
        Path[] res = new Path[v.size()];
        v.copyInto(res);
        return res;
    }

    public void close() {
    }

    /**
     * Read only: creating and writing always throw.
     */
    public Storage createDir(String name) throws IOException {
        throw new IOException(ErrorMessages.message(4));
    }

    public Storage create(String name) throws IOException {
        throw new IOException(ErrorMessages.message(5));
    }

    public Storage openDir(String name) {
        String p = child(name);
        Path[] ps = locate(p);
        for (int i = 0; i < ps.length; i++)
            if (Files.isDirectory(ps[i])) return new JrtStorage(p);
        // Null unless at least one module has the path as a directory.
        return null;
    }

    public Storage open(String name) {
        String p = child(name);
        // Any match counts here, file or directory.
        return locate(p).length > 0 ? new JrtStorage(p) : null;
    }

    public String[] list() throws IOException {
        TreeSet names = new TreeSet();
        Path[] ps = locate(path);
        for (int i = 0; i < ps.length; i++) {
            if (!Files.isDirectory(ps[i])) continue;
            DirectoryStream ds = Files.newDirectoryStream(ps[i]);
            try {
                for (Iterator j = ds.iterator(); j.hasNext();) {
                    Path e = (Path)j.next();
                    String n = e.getFileName().toString();
                    // A trailing '/' is dropped; the TreeSet then merges names from different
                    // modules and sorts them.
                    if (n.endsWith("/")) n = n.substring(0, n.length() - 1);
                    names.add(n);
                }
            } finally {
                ds.close();
            }
        }
        return (String[])names.toArray(new String[names.size()]);
    }

    public void write(byte buf[], int offset, int length) throws IOException {
        throw new IOException(ErrorMessages.message(5));
    }

    public int read(byte buf[]) throws IOException {
        byte[] b = read();
        System.arraycopy(b, 0, buf, 0, Math.min(b.length, buf.length));
        // Returns the full length even when buf is shorter and only its first buf.length bytes
        // were filled.
        return b.length;
    }

    public byte[] read() throws IOException {
        Path[] ps = locate(path);
        for (int i = 0; i < ps.length; i++)
            if (!Files.isDirectory(ps[i])) return Files.readAllBytes(ps[i]);
        // The first module holding a regular file wins; a path that is only a directory throws.
        throw new java.io.FileNotFoundException(getPath());
    }

    public boolean isDirectory() {
        Path[] ps = locate(path);
        for (int i = 0; i < ps.length; i++)
            if (Files.isDirectory(ps[i])) return true;
        return false;
    }

    public boolean exists() {
        return locate(path).length > 0;
    }

    public String getParent() {
        int i = path.lastIndexOf('/');
        return "jrt:/" + (i < 0 ? "" : path.substring(0, i));
    }

    public String getCanonicalPath() {
        return getPath();
    }

    public String getPath() {
        return "jrt:/" + path;
    }

    public String getName() {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    public long modDate() {
        Path[] ps = locate(path);
        try {
            // Taken from the first module found; 0 when there is none or the time cannot be read.
            if (ps.length > 0) return Files.getLastModifiedTime(ps[0]).toMillis();
        } catch (IOException e) {
        }
        return 0L;
    }

    public String toString() {
        return getPath();
    }

    public int hashCode() {
        return path.hashCode();
    }

    public boolean equals(Object obj) {
        return (obj instanceof JrtStorage) && path.equals(((JrtStorage)obj).path);
    }
}
