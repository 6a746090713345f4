package com.borland.jbuilder.debugger.remote;

/**
 * The framing shared by the remote debug server and its client: a message is a one-character
 * command code, then chunks of at most CHUNK_SIZE characters, each preceded by its length written
 * as four characters (decimal, padded with blanks on the right), ended by a chunk of length zero
 * ("0   ").
 */
public class DebugServerConstant {
  public static final int LENGTH_WIDTH = 4;
  public static final int CHUNK_SIZE = 4096;

  /**
   * The length field of a chunk: 5 gives "5   ", 4096 gives "4096".
   */
  public static String toFixedString(int length) {
    StringBuffer buf = new StringBuffer(Integer.toString(length));
    // Values of five or more digits are not cut and come out longer than LENGTH_WIDTH, which
    // breaks the framing.
    while (buf.length() < LENGTH_WIDTH)
      buf.append(' ');
    return buf.toString();
  }

  /**
   * Reads a length field; blanks are ignored.
   */
  public static int fromFixedString(String field) {
    // Trimming drops the padding; a field of only blanks throws NumberFormatException.
    return Integer.parseInt(field.trim());
  }
}
