package com.borland.compiler.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;

/**
 * Conversion of text in the local (or a named) encoding to the compiler's source form.
 */
public class LocalConvert {

    /**
     * The canonical name of the encoding called name; the platform's default for null. An unknown
     * name is returned as it is, so that the first conversion reports it.
     */
    public static String getEncoding(String name) {
        if (name == null)
            return Charset.defaultCharset().name();
        // A malformed name makes isSupported throw; it is caught so the name comes back unchanged.
        try {
            if (Charset.isSupported(name))
                return Charset.forName(name).name();
        } catch (IllegalCharsetNameException ex) {
        }
        return name;
    }

    /**
     * Null means the platform default; an unknown or malformed name throws
     * UnsupportedEncodingException.
     */
    static Charset charset(String encoding) throws UnsupportedEncodingException {
        try {
            if (encoding == null)
                return Charset.defaultCharset();
            if (Charset.isSupported(encoding))
                return Charset.forName(encoding);
        } catch (IllegalCharsetNameException ex) {
        }
        throw new UnsupportedEncodingException(encoding);
    }

    /**
     * Decode text in the given encoding, and write it in source form: characters above 0x7F
     * become unicode escapes. Malformed input throws MalformedInputException.
     */
    public static byte[] local2source(byte[] text, String encoding)
            throws UnsupportedEncodingException, MalformedInputException {
        // Malformed bytes fail the conversion; unmappable ones are replaced.
        CharsetDecoder dec = charset(encoding).newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        CharBuffer cb;
        try {
            cb = dec.decode(ByteBuffer.wrap(text));
        } catch (MalformedInputException ex) {
            throw ex;
        } catch (UnmappableCharacterException ex) {
            throw new MalformedInputException(ex.getInputLength());
        } catch (CharacterCodingException ex) {
            // Any other coding failure is reported as malformed input of length 0.
            throw new MalformedInputException(0);
        }
        int len = cb.remaining();
        int n = 0;
        for (int i = 0; i < len; i++)
            n += cb.get(i) < 0x80 ? 1 : 6;
        // All chars are ASCII only when n equals len; then the caller's own array is returned, not
        // a copy.
        if (n == text.length && len == text.length)
            return text;
        byte[] res = new byte[n];
        int j = 0;
        for (int i = 0; i < len; i++) {
            char ch = cb.get(i);
            if (ch < 0x80) {
                res[j++] = (byte) ch;
            } else {
                res[j++] = (byte) '\\';
                res[j++] = (byte) 'u';
                String hex = Integer.toHexString(ch);
                for (int k = hex.length(); k < 4; k++)
                    res[j++] = (byte) '0';
                for (int k = 0; k < hex.length(); k++)
                    res[j++] = (byte) hex.charAt(k);
            }
        }
        return res;
    }
}
