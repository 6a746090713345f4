package com.borland.jbuilder.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The classes with tracing disabled are saved with their enabled flag and read back; a pattern
 * is listed once.
 */
public class NoTracingClassesTreeModelTest {

  @Test
  public void savedClassesReadBackWithTheirFlag() {
    NoTracingClassesTreeModel model = new NoTracingClassesTreeModel(null);
    // Each entry is a pattern followed by its flag: "1" enabled, "0" disabled.
    model.addFromArray(new String[] {
        DebugSaveTreeNode.buildSaveString(new String[] { "java.*", "1" }),
        DebugSaveTreeNode.buildSaveString(new String[] { "sun.*", "0" }) });
    String[] saved = model.toArray(model.getClassList());

    NoTracingClassesTreeModel back = new NoTracingClassesTreeModel(null);
    back.addFromArray(saved);
    assertEquals(2, back.getClassList().size());
    assertFalse(back.findClass("sun.*").isNoTracingClassEnabled());
    // The flags come back as they were saved, not all enabled.
    assertEquals(true, back.findClass("java.*").isNoTracingClassEnabled());
  }

  @Test
  public void addingAPatternTwiceEnablesTheFirst() {
    NoTracingClassesTreeModel model = new NoTracingClassesTreeModel(null);
    NoTracingClassTreeNode first = model.addClass("javax.*");
    first.setNoTracingClassEnabled(false);
    // Adding a known pattern returns its node and enables it again, instead of listing the pattern
    // twice.
    assertSame(first, model.addClass("javax.*"));
    assertEquals(1, model.getClassList().size());
    assertEquals(true, first.isNoTracingClassEnabled());
  }
}
