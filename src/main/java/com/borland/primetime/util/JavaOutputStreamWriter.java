package com.borland.primetime.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * An OutputStreamWriter that also knows the "Java" encoding (ASCII with unicode escapes for
 * everything else, as CharToByteJava writes it). A null encoding is the platform default.
 */
public class JavaOutputStreamWriter extends OutputStreamWriter {
  private final boolean javaEncoding;

  public JavaOutputStreamWriter(OutputStream out, String encoding) throws UnsupportedEncodingException {
    // Under the Java encoding only chars below 0x80 reach the ISO-8859-1 layer, so the bytes are
    // pure ASCII.
    super(out, encoding == null ? System.getProperty("file.encoding", "8859_1")
                                : isJava(encoding) ? "ISO-8859-1" : encoding);
    // Taken from the name given, since the superclass only ever sees ISO-8859-1.
    javaEncoding = encoding != null && isJava(encoding);
  }

  private static boolean isJava(String encoding) {
    // Case is ignored: java and JAVA also count.
    return encoding.equalsIgnoreCase("Java");
  }

  public void write(int c) throws IOException {
    // A char of 0x80 or more becomes six chars: backslash, u and four lowercase hex digits.
    if (javaEncoding && c >= 0x80) {
      char[] escape = {'\\', 'u', Hex.chars[c >> 12 & 0xf], Hex.chars[c >> 8 & 0xf],
                       Hex.chars[c >> 4 & 0xf], Hex.chars[c & 0xf]};
      super.write(escape, 0, escape.length);
    }
    else
      super.write(c);
  }

  public void write(char[] chars, int off, int len) throws IOException {
    if (!javaEncoding) {
      super.write(chars, off, len);
      return;
    }
    // Char by char, so each one passes through write(int) and is escaped.
    for (int i = off; i < off + len; i++)
      write(chars[i]);
  }

  public void write(String s, int off, int len) throws IOException {
    if (!javaEncoding) {
      super.write(s, off, len);
      return;
    }
    for (int i = off; i < off + len; i++)
      write(s.charAt(i));
  }
}
