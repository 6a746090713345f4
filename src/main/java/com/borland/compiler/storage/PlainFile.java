package com.borland.compiler.storage;

import com.borland.compiler.interfaces.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A storage on a file or directory of the local file system.
 */
public class PlainFile implements Storage {

    public File f;
    FileOutputStream out;

    public void close() {
        if (out != null) {
            try {
                // Close errors are ignored; out is cleared, so a second close does nothing and a
                // later write reopens the file, truncating it.
                out.close();
            } catch (IOException ex) {
            }
            out = null;
        }
    }

    public Storage createDir(String name) throws IOException {
        File d = new File(f, name);
        // An existing directory is accepted; mkdirs also creates missing parents.
        if (!d.isDirectory() && !d.mkdirs()) {
            throw new IOException(ErrorMessages.message(4) + ": " + d.getPath());
        }
        return new PlainFile(d);
    }

    public Storage create(String name) throws IOException {
        PlainFile p = new PlainFile(new File(f, name));
        // Creates or truncates the file at once; the stream stays open until close.
        p.out = new FileOutputStream(p.f);
        return p;
    }

    /** The subdirectory name, or null if there is none. */
    public Storage openDir(String name) {
        File d = new File(f, name);
        return d.isDirectory() ? new PlainFile(d) : null;
    }

    /** The file name in this directory, or null if there is none. */
    public Storage open(String name) {
        File file = new File(f, name);
        return file.exists() ? new PlainFile(file) : null;
    }

    public String[] list() throws IOException {
        String[] names = f.list();
        // File.list gives null when f is not a directory or cannot be read.
        if (names == null) {
            throw new IOException(ErrorMessages.message(3) + ": " + f.getPath());
        }
        return names;
    }

    public void write(byte buf[], int offset, int length) throws IOException {
        if (out == null) {
            // The first write opens the stream, truncating the file; further writes append until
            // close.
            out = new FileOutputStream(f);
        }
        out.write(buf, offset, length);
    }

    public int read(byte buf[]) throws IOException {
        FileInputStream in = new FileInputStream(f);
        try {
            int n = 0;
            // One read may return fewer bytes, so loop until end of file or buf is full; a longer
            // file is cut to buf.length.
            while (n < buf.length) {
                int k = in.read(buf, n, buf.length - n);
                if (k < 0) {
                    break;
                }
                n += k;
            }
            return n;
        } finally {
            in.close();
        }
    }

    public byte[] read() throws IOException {
        long len = f.length();
        byte[] buf = new byte[(int) len];
        int n = read(buf);
        // A file that shrank after f.length gives a short count and fails here.
        if (n < buf.length) {
            throw new IOException(ErrorMessages.message(7) + ": " + f.getPath());
        }
        return buf;
    }

    public boolean isDirectory() {
        return f.isDirectory();
    }

    public boolean exists() {
        return f.exists();
    }

    public String getParent() {
        return f.getParent();
    }

    public String getCanonicalPath() {
        try {
            return f.getCanonicalPath();
        } catch (IOException ex) {
            return f.getAbsolutePath();
        }
    }

    public String getPath() {
        return f.getPath();
    }

    public String getName() {
        return f.getName();
    }

    public long modDate() {
        return f.lastModified();
    }

    public String toString() {
        return f.getPath();
    }

    public int hashCode() {
        return f.hashCode();
    }

    public boolean equals(Object obj) {
        return (obj instanceof PlainFile) && f.equals(((PlainFile) obj).f);
    }

    public PlainFile(File file) {
        f = file;
    }

    public PlainFile(String path) {
        this(new File(path));
    }
}
