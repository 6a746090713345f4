package com.borland.compiler.util;

/**
 * Conversions between strings, "ascii" (the UTF-8 of class files and names) and "source" (the
 * bytes of a Java source, where characters above 0x7F are written as unicode escapes).
 */
public class Convert {

    /**
     * The shared result buffer of the _inplace conversions; valid until the next such call.
     */
    public static byte[] ascii = new byte[1024];

    /**
     * Growing at least doubles the buffer and replaces the array, so a reference to the old ascii
     * no longer sees new results.
     */
    private static void ensure(int len) {
        if (ascii.length < len)
            ascii = new byte[Math.max(len, ascii.length * 2)];
    }

    private static int hexDigit(byte b) {
        if (b >= '0' && b <= '9') return b - '0';
        if (b >= 'a' && b <= 'f') return b - 'a' + 10;
        if (b >= 'A' && b <= 'F') return b - 'A' + 10;
        return -1;
    }

    /**
     * Put the UTF-8 form of ch into buf at j, returning the next index.
     */
    private static int putChar(char ch, byte[] buf, int j) {
        // Char 0 falls to the two-byte form C0 80, so the output never holds a zero byte.
        // Surrogates are encoded one by one as three bytes each. Example: 'é' (0xE9) gives C3 A9.
        if (ch >= 0x0001 && ch <= 0x007F) {
            buf[j++] = (byte) ch;
        } else if (ch <= 0x07FF) {
            buf[j++] = (byte) (0xC0 | ((ch >> 6) & 0x1F));
            buf[j++] = (byte) (0x80 | (ch & 0x3F));
        } else {
            buf[j++] = (byte) (0xE0 | ((ch >> 12) & 0x0F));
            buf[j++] = (byte) (0x80 | ((ch >> 6) & 0x3F));
            buf[j++] = (byte) (0x80 | (ch & 0x3F));
        }
        return j;
    }

    /**
     * Convert a string to UTF-8 in the shared ascii buffer; returns its length.
     */
    public static int string2ascii_inplace(String s) {
        int len = s.length();
        // No char takes more than three bytes.
        ensure(len * 3);
        int j = 0;
        for (int i = 0; i < len; i++)
            j = putChar(s.charAt(i), ascii, j);
        return j;
    }

    /**
     * Copies the result out of the shared buffer so it survives the next _inplace call.
     */
    public static byte[] string2ascii(String s) {
        int n = string2ascii_inplace(s);
        byte[] res = new byte[n];
        System.arraycopy(ascii, 0, res, 0, n);
        return res;
    }

    /**
     * Convert len bytes of UTF-8 from buf at start to a string.
     */
    public static String ascii2string(byte[] buf, int start, int len) {
        // There are never more chars than bytes, so len is enough.
        char[] cs = new char[len];
        int i = start;
        int limit = start + len;
        int j = 0;
        while (i < limit) {
            int b = buf[i++] & 0xFF;
            // Continuation bytes are not checked. A sequence cut short by limit never reads past
            // limit. Example: C3 A9 gives (3 << 6) | 0x29 = 0xE9.
            if (b >= 0xE0 && i + 1 < limit) {
                b = ((b & 0x0F) << 12) | ((buf[i++] & 0x3F) << 6);
                b = b | (buf[i++] & 0x3F);
            } else if (b >= 0xC0 && i < limit) {
                b = ((b & 0x1F) << 6) | (buf[i++] & 0x3F);
            }
            cs[j++] = (char) b;
        }
        return new String(cs, 0, j);
    }

    /**
     * Convert a string to source form: characters above 0x7F become unicode escapes and a
     * backslash is doubled, so reading the result back gives the string again.
     */
    public static byte[] string2source(String s) {
        return string2source(s, true);
    }

    /**
     * As string2source, but backslashes are kept as they are, for text that is itself source.
     */
    public static byte[] string2source_noescape(String s) {
        return string2source(s, false);
    }

    private static byte[] string2source(String s, boolean escape) {
        int len = s.length();
        byte[] buf = new byte[len * 6];
        int j = 0;
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            if (ch == '\\' && escape) {
                buf[j++] = (byte) '\\';
                buf[j++] = (byte) '\\';
            } else if (ch < 0x80) {
                buf[j++] = (byte) ch;
            } else {
                buf[j++] = (byte) '\\';
                buf[j++] = (byte) 'u';
                String hex = Integer.toHexString(ch);
                for (int k = hex.length(); k < 4; k++)
                    buf[j++] = (byte) '0';
                for (int k = 0; k < hex.length(); k++)
                    buf[j++] = (byte) hex.charAt(k);
            }
        }
        byte[] res = new byte[j];
        System.arraycopy(buf, 0, res, 0, j);
        return res;
    }

    /**
     * Read the character of source text at i, resolving a unicode escape; the index after it is
     * left in next.
     */
    private static int next;

    /**
     * The result is passed back through the static next, so each call overwrites the last one's
     * index. next must be read right after the call.
     */
    private static char sourceChar(byte[] cs, int i, int limit) {
        byte b = cs[i];
        if (b == '\\' && i + 1 < limit) {
            if (cs[i + 1] == '\\') {
                // an escaped backslash is kept as two characters
                next = i + 1;
                return '\\';
            }
            if (cs[i + 1] == 'u') {
                int k = i + 1;
                while (k < limit && cs[k] == 'u') k++;
                if (k + 4 <= limit) {
                    int d0 = hexDigit(cs[k]), d1 = hexDigit(cs[k + 1]), d2 = hexDigit(cs[k + 2]), d3 = hexDigit(cs[k + 3]);
                    if (d0 >= 0 && d1 >= 0 && d2 >= 0 && d3 >= 0) {
                        next = k + 4;
                        return (char) ((d0 << 12) | (d1 << 8) | (d2 << 4) | d3);
                    }
                }
            }
        }
        next = i + 1;
        // The mask maps bytes above 0x7F to chars 0x80 to 0xFF instead of negative values.
        return (char) (b & 0xFF);
    }

    /**
     * Convert len bytes of source from cs at offset to UTF-8 in the shared ascii buffer; returns
     * its length.
     */
    public static int source2ascii_inplace(byte[] cs, int offset, int len) {
        // Each source byte or escape yields one char of at most three bytes, so len * 3 suffices.
        ensure(len * 3);
        int limit = offset + len;
        int i = offset;
        int j = 0;
        while (i < limit) {
            char ch = sourceChar(cs, i, limit);
            if (ch == '\\' && next == i + 1 && i + 1 < limit && cs[i + 1] == '\\') {
                ascii[j++] = (byte) '\\';
                ascii[j++] = (byte) '\\';
                i = i + 2;
                continue;
            }
            i = next;
            j = putChar(ch, ascii, j);
        }
        return j;
    }

    /**
     * Decodes from the shared ascii buffer, so it must run before another _inplace call.
     */
    public static String source2string(byte[] cs, int offset, int len) {
        int n = source2ascii_inplace(cs, offset, len);
        return ascii2string(ascii, 0, n);
    }
}
