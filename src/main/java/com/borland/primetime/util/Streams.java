package com.borland.primetime.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers. Neither method closes the streams it is given.
 */
public class Streams {
  private Streams() {
  }

  /**
   * Reads the stream to its end.
   */
  public static byte[] read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    copy(in, out);
    return out.toByteArray();
  }

  /**
   * Copies everything left in the input to the output.
   */
  public static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    int count;
    while ((count = in.read(buffer)) != -1)
      out.write(buffer, 0, count);
  }
}
