package com.borland.jbuilder.node.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The HTML parser reports a page's tags with their attributes, which is how the applet runner finds
 * an applet's class and parameters.
 */
public class HTMLParserTest {

  @Test
  public void appletTagsReachTheCallBack() {
    final ArrayList tags = new ArrayList();
    final ArrayList appletAttributes = new ArrayList();
    final ArrayList paramAttributes = new ArrayList();
    HTMLParser parser = HTMLParser.getParser();
    String page = "<html><body>\n<applet code=\"Hello.class\" width=200 height=100>\n"
      + "<param name=\"greeting\" value=\"hi\">\n</applet>\n</body></html>\n";
    // The callback is set, used and cleared while holding the parser's lock, so no other code
    // holding that lock swaps it in between.
    synchronized (parser) {
      parser.setCallBack(new HTMLParserCallBack() {
        public void startHTMLTag(String tagName, ArrayList attributes, int line, int col) {
          tags.add(tagName.toUpperCase());
          if ("APPLET".equalsIgnoreCase(tagName)) {
            appletAttributes.addAll(attributes);
          }
          if ("PARAM".equalsIgnoreCase(tagName)) {
            paramAttributes.addAll(attributes);
          }
        }
        public void endHTMLTag(String tag, boolean isClosureTag, int line, int col) {}
        public void startText(String textTag, int line, int col) {}
        public void endText(String textTag) {}
        public void reportError(String description, int line, int col) {}
      });
      try {
        assertTrue(parser.hasAppletTag(page.getBytes()));
        parser.parse(page.getBytes(), false);
      }
      finally {
        // Cleared in finally so a failing assertion does not leave this test's callback on the
        // parser.
        parser.setCallBack(null);
      }
    }
    assertTrue(tags.toString(), tags.contains("APPLET") && tags.contains("PARAM"));
    // attributes come as triples: name, value, position
    assertEquals("CODE", ((String) appletAttributes.get(0)).toUpperCase());
    // The value keeps its quotes as written in the page.
    assertEquals("\"Hello.class\"", appletAttributes.get(1));
    // Three applet attributes (code, width, height) at three entries each make 9.
    assertEquals(9, appletAttributes.size());
    assertEquals("\"greeting\"", paramAttributes.get(1));
    assertTrue(!parser.hasAppletTag("<html><p>none</p></html>".getBytes()));
  }
}
