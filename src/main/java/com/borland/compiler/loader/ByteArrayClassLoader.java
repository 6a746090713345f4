package com.borland.compiler.loader;

import com.borland.compiler.util.Hashtable;

import java.io.FileInputStream;

/**
 * Defines classes from raw bytes and caches them by name, so later lookups return the same Class.
 */
public class ByteArrayClassLoader extends ClassLoader {

    Hashtable classes;

    /**
     * Pads to two hex digits, e.g. 10 gives "0a" and 255 gives "ff".
     */
    String toHex(int i) {
        return i > 15 ? Integer.toString(i, 16) : "0".concat(String.valueOf(String.valueOf(Integer.toString(i, 16))));
    }

    /**
     * Hex dump, 16 bytes per row, each row starting with a 4-digit offset taken from the low 16
     * bits of j.
     */
    void dump(byte abyte0[]) {
        int i = abyte0.length;
        int j = 0;
        int k = 0;
        for (System.out.print("-----------------------------------\n"); i > 0; System.out.print("\n")) {
            System.out.print(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(toHex((j >> 8) & 0xff)))).append(String.valueOf(toHex(j & 0xff))).append("  ")));
            for (k = 0; k < 16 && i > 0; k++) {
                System.out.print(String.valueOf(String.valueOf(toHex(abyte0[j++] & 0xff))).concat(" "));
                i--;
            }

        }

        System.out.print("-----------------------------------\n");
    }

    /**
     * Classes defined here win over system classes; a failed system lookup is printed and then
     * ends as ClassNotFoundException.
     */
    public Class loadClass(String s, boolean flag) throws ClassNotFoundException {
        Class class1 = (Class) classes.get(s);
        if (class1 == null) {
            try {
                class1 = findSystemClass(s);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (class1 == null) {
            throw new ClassNotFoundException(s);
        }
        if (flag) {
            resolveClass(class1);
        }
        return class1;
    }

    /**
     * Reads the whole file in one read sized by available(), dumps it to stdout, and returns false
     * on any exception.
     */
    public boolean add(String s, String s1) {
        try {
            FileInputStream fileinputstream = new FileInputStream(s1);
            byte abyte0[] = new byte[fileinputstream.available()];
            fileinputstream.read(abyte0);
            dump(abyte0);
            return add(s, abyte0);
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Redefining a name already added lets defineClass throw; the cache is only updated after a
     * successful define.
     */
    public boolean add(String s, byte abyte0[]) {
        Class class1 = defineClass(s, abyte0, 0, abyte0.length);
        classes.put(s, class1);
        return true;
    }

    public ByteArrayClassLoader() {
        classes = new Hashtable();
    }
}
