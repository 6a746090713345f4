package com.borland.jbuilder.jot;

import com.borland.jbuilder.jot.cls.ClsClass;

import java.io.InputStream;
import java.lang.reflect.Modifier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * This test reads its own compiled classes, so the constants and Inner below are the inputs.
 */
public class ClsClassTest {

  /**
   * These constants must read back from this class file as literals.
   */
  public static final long LIMIT = 42L;
  public static final char MARK = 'q';

  /**
   * Inner is static, extends Thread to check inheritance through the class path, and declares a
   * throws clause to be read back.
   */
  public static class Inner extends Thread implements Comparable {
    public int compareTo(Object o) throws ClassCastException {
      return 0;
    }
  }

  @Test
  public void classFileReadsIntoTheModel() throws Exception {
    JotPackages packages = new TestPackages();
    // Inner's class file carries the '$' name and sits next to this class's own file.
    InputStream is = getClass().getResourceAsStream("ClsClassTest$Inner.class");
    ClsClass c = new ClsClass(packages, is);
    is.close();
    assertEquals("com.borland.jbuilder.jot.ClsClassTest$Inner", c.getName());
    assertEquals("Inner", c.getShortName());
    assertTrue(Modifier.isStatic(c.getModifiers()));
    assertEquals("java.lang.Thread", c.getSuperclass().getName());
    assertEquals("java.lang.Comparable", c.getInterfaces()[0].getName());
    JotMethod m = c.getDeclaredMethod("compareTo",
        new JotClass[] {packages.getClass("java.lang.Object", 1)});
    assertNotNull(m);
    assertEquals("int", m.getReturnType().getName());
    assertEquals("java.lang.ClassCastException", m.getThrowSpecifiers()[0].getName());
    // inherited through the class path
    assertNotNull(c.getMethod("start", new JotClass[0]));
    // Inner is a Thread, which implements Runnable, so assignability follows the superclass chain.
    assertTrue(packages.getClass("java.lang.Runnable", 1).isAssignableFrom(c));
    // arrays take arrays of subtypes; arrays of primitives only arrays of the same primitive
    assertEquals("java.lang.Runnable[]", new JotArrayClass(packages, packages.getClass("java.lang.Runnable", 1)).getName());
    assertTrue(new JotArrayClass(packages, packages.getClass("java.lang.Runnable", 1)).isAssignableFrom(new JotArrayClass(packages, c)));
    // There is no widening between arrays of primitives: int[] does not accept long[].
    assertTrue(!new JotArrayClass(packages, JotPrimitiveClass.forName("int")).isAssignableFrom(
        new JotArrayClass(packages, JotPrimitiveClass.forName("long"))));
  }

  @Test
  public void constantFieldsGiveTheirValuesAsLiterals() throws Exception {
    InputStream is = getClass().getResourceAsStream("ClsClassTest.class");
    // A null package model is enough to read constants and inner class names.
    ClsClass c = new ClsClass(null, is);
    is.close();
    // Values keep their Java literal form: the long with its L suffix and the char in single
    // quotes.
    assertEquals("42L", c.getDeclaredField("LIMIT").getValue(null).toString());
    assertEquals("'q'", c.getDeclaredField("MARK").getValue(null).toString());
    assertTrue(c.getDeclaredField("MARK").getValue(null).isPrimitive());
    // Inner is the only nested class of ClsClassTest, so adding one changes this count.
    assertEquals(1, c.getDeclaredInnerClassNames().length);
    // the ACC_SUPER flag of a top-level class is not the synchronized modifier
    assertTrue(!Modifier.isSynchronized(c.getModifiers()));
  }
}
