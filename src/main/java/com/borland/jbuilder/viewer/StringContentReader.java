package com.borland.jbuilder.viewer;

import java.io.IOException;
import java.io.Reader;

/**
 * Reader over a fixed string that returns -1 once every character has been read.
 */
class StringContentReader extends Reader
{
  int position;
  String text = "";

  public void close() throws IOException {
  }

  public int read(char[] paramArrayOfChar, int paramInt1, int paramInt2) {
    if ((this.text == null) || (this.position >= this.text.length())) {
      return -1;
    }
    // Caps the count at the characters left: 10 characters at position 8 with 5 requested yields
    // 2.
    if (paramInt2 > this.text.length() - this.position)
      paramInt2 = this.text.length() - this.position;
    this.text.getChars(this.position, this.position + paramInt2, paramArrayOfChar, paramInt1);
    this.position += paramInt2;
    return paramInt2;
  }

  protected StringContentReader(String paramString)
  {
    if (this.text != null) {
      this.text = paramString;
    }
    this.position = 0;
  }
}
