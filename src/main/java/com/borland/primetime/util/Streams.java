package com.borland.primetime.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers. Only drain closes the stream it is given.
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
    // 8 KB at a time; neither stream is flushed or closed here.
    byte[] buffer = new byte[8192];
    int count;
    // Only -1 ends the copy; a read of 0 bytes just loops.
    while ((count = in.read(buffer)) != -1)
      out.write(buffer, 0, count);
  }

  /**
   * Reads the stream to its end on a daemon thread and closes it, so that a process writing to it
   * does not block on a full pipe.
   */
  public static void drain(final InputStream in) {
    if (in == null)
      return;
    Thread t = new Thread() {
      public void run() {
        try {
          // Bytes are read and thrown away.
          copy(in, OutputStream.nullOutputStream());
        }
        catch (IOException e) {
        }
        finally {
          try {
            in.close();
          }
          catch (IOException e) {
          }
        }
      }
    };
    // A daemon thread, so an unfinished drain does not keep the JVM running.
    t.setDaemon(true);
    t.start();
  }
}
