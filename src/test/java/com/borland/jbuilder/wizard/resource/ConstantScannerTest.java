package com.borland.jbuilder.wizard.resource;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ConstantScannerTest {

  @Test
  public void findsLiteralsToMoveButSkipsBundleLookups() {
    // Escaped quotes stay inside the first literal. The argument of getString is skipped, and so
    // is the empty literal "".
    String text = "label.setText(\"Hello \\\"you\\\"\"); t = res.getString(\"key\"); u = \"\" + \"Bye\";";
    Object element = new Object();
    ConstantScanner sc = new ConstantScanner(text, element);
    String first = sc.getNextConstant(".getString(");
    assertEquals("\"Hello \\\"you\\\"\"", first);
    assertEquals(text.indexOf('"'), sc.start);
    // end is the inclusive index of the closing quote.
    assertEquals(sc.start + first.length() - 1, sc.end);
    assertEquals(element, sc.element);
    assertEquals("\"Bye\"", sc.getNextConstant(".getString("));
    assertNull(sc.getNextConstant(".getString("));
  }
}
