package com.borland.compiler.storage;

public class Position {

    public static final int NOPOS = 0;
    public static final int COLUMNMASK = 1023;
    public static final int LINESHIFT = 10;

    public static String toString(int pos) {
        return "(" + (pos >>> LINESHIFT) + "," + (pos & COLUMNMASK) + ")";
    }

    public static int column(int pos) {
        return pos & COLUMNMASK;
    }

    public static int line(int pos) {
        return pos >>> LINESHIFT;
    }

    /**
     * For example, pos(3, 5) = 3077, which toString shows as "(3,5)". Columns over 1023 are
     * masked, so 1025 becomes 1.
     */
    public static int pos(int line, int column) {
        return (line << LINESHIFT) + (column & COLUMNMASK);
    }
}
