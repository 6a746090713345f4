package com.borland.jbuilder.debugger.remote;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads the messages of the remote debug server from its stream, in the framing of
 * DebugServerConstant: getCode gives the command code of the next message, getString its text.
 */
public class DebugServerReader {
  private Reader in;

  public DebugServerReader(Reader in) {
    this.in = in;
  }

  private char readChar() throws IOException {
    int c = in.read();
    // End of stream anywhere, even inside a length field or a chunk, throws EOFException and
    // discards the partial text.
    if (c == -1)
      throw new EOFException();
    return (char)c;
  }

  public char getCode() throws IOException {
    return readChar();
  }

  /**
   * Joins the chunks of the message up to the chunk of length zero.
   */
  public String getString() throws IOException {
    StringBuffer text = new StringBuffer();
    while (true) {
      // A length field is always exactly LENGTH_WIDTH characters; readChar throws rather than
      // returning a short field.
      char[] field = new char[DebugServerConstant.LENGTH_WIDTH];
      for (int i = 0; i < field.length; i++)
        field[i] = readChar();
      int length;
      try {
        length = DebugServerConstant.fromFixedString(new String(field));
      }
      catch (NumberFormatException ex) {
        // A malformed length becomes an IOException, so callers see bad framing like any other
        // stream failure.
        throw new IOException("bad length field: " + new String(field)); //$NON-NLS-1$
      }
      // A zero-length chunk ends the message; an empty message is just "0   ".
      if (length == 0)
        return text.toString();
      for (int i = 0; i < length; i++)
        text.append(readChar());
    }
  }
}
