package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.src.SrcFile;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClassNameUtilTest {

  @Test
  public void pageChecksRefuseEmptyKeywordAndMalformedNames() {
    // Refused: the empty name, a keyword, an empty segment and a leading digit. A dotted name of
    // identifiers passes.
    assertFalse(ClassNameUtil.validClass(""));
    assertFalse(ClassNameUtil.validClass("class"));
    assertFalse(ClassNameUtil.validClass("a..B"));
    assertFalse(ClassNameUtil.validClass("1Frame"));
    assertTrue(ClassNameUtil.validClass("a.b.Frame1"));
  }

  @Test
  public void namesSplitAndJoin() {
    assertEquals("Frame1", ClassNameUtil.getClassName("a.b.Frame1"));
    assertEquals("a.b", ClassNameUtil.getPackageName("a.b.Frame1"));
    // A name with no dot has package "", and buildName then adds no leading dot.
    assertEquals("", ClassNameUtil.getPackageName("Frame1"));
    assertEquals("Frame1", ClassNameUtil.buildName("", "Frame1"));
    assertEquals("a.Frame1", ClassNameUtil.buildName("a", "Frame1"));
    // Joined with the platform's separator, so the expected value holds on any OS.
    assertEquals("src" + java.io.File.separator + "Frame1.java", ClassNameUtil.getFile("src", "Frame1", ".java"));
  }

  @Test
  public void encodeWritesAQuotedJavaLiteral() {
    // Quotes, backslashes and newlines are escaped and the whole is wrapped in quotes; the text
    // say "hi" followed by a newline becomes "say \"hi\"\n".
    assertEquals("\"say \\\"hi\\\"\\n\"", WizardStringFormatter.encode("say \"hi\"\n"));
    assertEquals("\"C:\\\\dir\"", WizardStringFormatter.encode("C:\\dir"));
  }

  @Test
  public void assertingAFieldTwiceDeclaresItOnce() {
    JotClassSource cls = new SrcFile(null, null, "").addClass(null, false, "Applet1", false);
    JotClassAsserter asserter = new JotClassAsserter(null, cls);
    // Asserting a present field a second time adds nothing; asserting it with false removes it.
    asserter.assertField(true, "boolean", "isStandalone", 0);
    asserter.assertField(true, "boolean", "isStandalone", 0);
    assertEquals(1, cls.getDeclaredFields().length);
    asserter.assertField(false, "boolean", "isStandalone", 0);
    assertEquals(0, cls.getDeclaredFields().length);
  }

  @Test
  public void aParameterNameNeedsOnlyBeAnHtmlNameToken() {
    // "bg-color" is no Java identifier, yet it gives no error.
    assertEquals(TypeCheck.NO_ERROR, TypeCheck.checkParameters(null, "bg-color", "String", "bgColor", ""));
  }
}
