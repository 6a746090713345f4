package com.borland.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The command line options that JBuilderCore registers once the licence check has passed.
 */
public class CoreCommandsTest {

  @Test
  public void optionStoresNameValuePairs() {
    new SetPropertyCommand().invokeCommand(new String[] {"test.a=1=2", "test.flag"});
    // the first '=' splits, later ones stay in the value; a bare name stores ""
    assertEquals("1=2", JBuilderCore.getOption("test.a"));
    assertEquals("", JBuilderCore.getOption("test.flag"));
    assertEquals(null, JBuilderCore.getOption("test.unset"));
  }

  @Test
  public void nosplashTurnsTheSplashOff() {
    boolean before = JBuilderCore.isEnabled();
    try {
      new DisableSplashCommand().invokeCommand(new String[0]);
      assertFalse(JBuilderCore.isEnabled());
    }
    finally {
      JBuilderCore.setEnabled(before);
    }
  }

  @Test
  public void infoPrintsSortedPropertiesInColumns() {
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setProperty("zz.test.key", "v");
    System.setOut(new PrintStream(bytes, true));
    try {
      new SystemPropertiesCommand().invokeCommand(new String[0]);
    }
    finally {
      System.setOut(out);
      System.clearProperty("zz.test.key");
    }
    String text = bytes.toString();
    // the key is padded to 30 columns before " : value"
    assertTrue(text, text.indexOf("zz.test.key                    : v") != -1);
    assertTrue(text.indexOf("java.version") < text.indexOf("zz.test.key"));
    assertTrue(text.startsWith("-----"));
  }
}
