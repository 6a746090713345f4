package com.borland.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.build.BuildCommand;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Assume;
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

  @Test
  public void buildBehindItsEditionCheckCompilesTheProject() throws Exception {
    Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
    File dir = Files.createTempDirectory("build").toFile();
    File project = IdeFixture.write(new File(dir, "Two.jpr"), ";JBuilder -- PROJECT FILE VERSION {2.00} - do not alter this line!\n#0=Two.jpr\n#1=src\\two\\A.java\n"
        + "#2=src\\two\\B.java\nsys[1].Parent=0\nsys[2].Parent=0\n");
    IdeFixture.write(new File(dir, "src/two/A.java"), "package two;\npublic class A {\n}\n");
    IdeFixture.write(new File(dir, "src/two/B.java"), "package two;\npublic class B extends A {\n}\n");
    // as "-build Two.jpr" starts: only the Core section, then what the command runs behind its check
    IdeFixture.startCore(dir);
    GlobalProperty.readProperties();
    Method buildUrl = BuildCommand.class.getDeclaredMethod("buildUrl", Url.class);
    buildUrl.setAccessible(true);
    buildUrl.invoke(new BuildCommand(), new Url(project));
    assertTrue(new File(dir, "classes/two/A.class").exists() && new File(dir, "classes/two/B.class").exists());
  }
}
