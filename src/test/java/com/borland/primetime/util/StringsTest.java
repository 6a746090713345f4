package com.borland.primetime.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.Writer;
import org.junit.Test;

public class StringsTest {

  @Test
  public void encodingsEscapeTheirCharactersAndDecodeBack() throws Exception {
    Strings.StringEncoding keys = new Strings.StringEncoding("\rr\nn\bb\tt\ff=#[{]}", '`');
    String key = "a=b\n`x`\u00e9";
    String encoded = keys.encode(key);
    assertEquals("a`#b`n``x```u00e9", encoded);
    assertEquals(key, keys.decode(encoded));
    assertEquals("x;y", Strings.encodeArray(new String[] {"x", "y"}));
    assertEquals("2 of 3", Strings.format("{0} of {1}", "2", "3"));
  }

  @Test
  public void javaSourceTextAndJavaEncodingAreUnicodeEscapes() throws Exception {
    assertEquals("tab\tquote\"\u00e9A", FastStringBuffer.sourceToText("tab\\tquote\\\"\\u00e9\\101").toString());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Writer writer = new JavaOutputStreamWriter(bytes, "Java");
    writer.write("caf\u00e9");
    writer.close();
    assertEquals("caf\\u00e9", bytes.toString("ISO-8859-1"));

    byte[] out = new byte[12];
    char[] in = "a\u263a".toCharArray();
    assertEquals(7, new CharToByteJava().convert(in, 0, 2, out, 0, out.length));
    assertEquals("a\\u263a", new String(out, 0, 7, "ISO-8859-1"));
    try {
      new CharToByteJava().convert(in, 0, 2, out, 0, 3);
      fail();
    }
    catch (java.io.CharConversionException expected) {
    }
  }

  @Test
  public void colorCycleGoesOnFromTheColorItLastGave() {
    ColorCycle cycle = new ColorCycle();
    java.awt.Color first = cycle.next();
    assertFalse(first.equals(cycle.next()));
  }
}
