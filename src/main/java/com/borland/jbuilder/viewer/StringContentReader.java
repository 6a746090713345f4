/*
 * A Reader that hands out a string's characters in chunks until the string is used up, keeping a
 * position into it. close does nothing, so the reader holds no resources.
 */
package com.borland.jbuilder.viewer;

import java.io.IOException;
import java.io.Reader;

class StringContentReader extends Reader
{
  int position;
  String text = "";

  public void close() throws IOException {
  }

  public int read(char[] buffer, int offset, int count) {
    // If the text is null, or every character has already been read, the reader reports end of
    // stream with -1.
    if ((this.text == null) || (this.position >= this.text.length())) {
      return -1;
    }
    // The count is clamped to what is left. For example, text of length 10 at position 8 with a
    // count of 5 copies 2 characters and returns 2.
    if (count > this.text.length() - this.position)
      count = this.text.length() - this.position;
    this.text.getChars(this.position, this.position + count, buffer, offset);
    this.position += count;
    return count;
  }

  protected StringContentReader(String source)
  {
    if (this.text != null) {
      this.text = source;
    }
    this.position = 0;
  }
}
