/*
 * Class loader that defines classes from raw bytes and keeps them in a table by name. loadClass
 * looks in that table first and falls back to findSystemClass. A failed fallback prints its stack
 * trace and surfaces as ClassNotFoundException. Classes enter the table through add, either from a
 * byte array or from a file, and a file's bytes are also hex-dumped to standard output.
 */
package com.borland.compiler.loader;

import com.borland.compiler.util.Hashtable;

import java.io.FileInputStream;

public class ByteArrayClassLoader extends ClassLoader {

    Hashtable classes;

    /**
     * Gives two lowercase hex digits for 0 to 255: 10 gives "0a", 171 gives "ab".
     */
    String toHex(int value) {
        return value > 15 ? Integer.toString(value, 16) : "0" + Integer.toString(value, 16);
    }

    /**
     * Hex dump, 16 bytes per row, each row starting with a 4-digit offset taken from the low 16
     * bits of offset.
     */
    void dump(byte bytes[]) {
        // For example, 20 bytes print as two rows between dashed rules, at offsets 0000 and 0010,
        // and the second row holds 4 bytes.
        int remaining = bytes.length;
        int offset = 0;
        int k = 0;
        for (System.out.print("-----------------------------------\n"); remaining > 0; System.out.print("\n")) {
            System.out.print(toHex((offset >> 8) & 0xff) + toHex(offset & 0xff) + "  ");
            for (k = 0; k < 16 && remaining > 0; k++) {
                System.out.print(toHex(bytes[offset++] & 0xff) + " ");
                remaining--;
            }

        }

        System.out.print("-----------------------------------\n");
    }

    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Classes added through add take precedence over system classes of the same name.
        Class cls = (Class) classes.get(name);
        if (cls == null) {
            try {
                cls = findSystemClass(name);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (cls == null) {
            throw new ClassNotFoundException(name);
        }
        if (resolve) {
            resolveClass(cls);
        }
        return cls;
    }

    /**
     * Sizes the buffer from available() and dumps the bytes before defining the class. Any
     * exception, including a define failure, makes this return false.
     */
    public boolean add(String name, String fileName) {
        try {
            FileInputStream in = new FileInputStream(fileName);
            byte bytes[] = new byte[in.available()];
            in.read(bytes);
            dump(bytes);
            return add(name, bytes);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the Class defined from all of bytes under name. defineClass errors propagate to the
     * caller, and success returns true.
     */
    public boolean add(String name, byte bytes[]) {
        Class cls = defineClass(name, bytes, 0, bytes.length);
        classes.put(name, cls);
        return true;
    }

    public ByteArrayClassLoader() {
        classes = new Hashtable();
    }
}
