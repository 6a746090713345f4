package com.borland.jbuilder.debugger.remote;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

/**
 * The client reads the server's messages: a code, then length-prefixed chunks up to a zero chunk.
 */
public class DebugServerReaderTest {

  @Test
  public void readsChunkedMessage() throws Exception {
    // A code character, then chunks of a four-wide length and its text, up to a zero chunk;
    // "hello" and " world" are joined into one string.
    String text = "7" + DebugServerConstant.toFixedString(5) + "hello"
        + DebugServerConstant.toFixedString(6) + " world" + "0   "
        + "9" + "0   ";
    DebugServerReader reader = new DebugServerReader(new StringReader(text));
    assertEquals('7', reader.getCode());
    assertEquals("hello world", reader.getString());
    assertEquals('9', reader.getCode());
    assertEquals("", reader.getString());
  }

  @Test(expected = java.io.IOException.class)
  public void endOfStreamIsAnError() throws Exception {
    // The length field asks for 12 characters, but the stream ends after three.
    new DebugServerReader(new StringReader("12  abc")).getString();
  }

  @Test
  public void lengthFieldIsFourWide() {
    // Short numbers are padded on the right with spaces to four characters.
    assertEquals("5   ", DebugServerConstant.toFixedString(5));
    assertEquals("4096", DebugServerConstant.toFixedString(4096));
  }
}
