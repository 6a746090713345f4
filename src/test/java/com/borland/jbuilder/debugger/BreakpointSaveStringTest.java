package com.borland.jbuilder.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The breakpoint list is kept in the project as save strings: a line breakpoint's string form is
 * read back by the model into an equal breakpoint.
 */
public class BreakpointSaveStringTest {

  /**
   * The model always holds a catch-all exception breakpoint as well, so the line breakpoint is
   * found by its type. Returns null when there is none.
   */
  private static LineBreakpointTreeNode lineBreakpointOf(BreakpointTreeModel model) {
    List list = model.getBreakpointList();
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i) instanceof LineBreakpointTreeNode)
        return (LineBreakpointTreeNode)list.get(i);
    }
    return null;
  }

  @Test
  public void lineBreakpointStringReadsBack() throws Exception {
    BreakpointTreeModel model = new BreakpointTreeModel(null);
    LineBreakpointTreeNode bp = new LineBreakpointTreeNode("pkg.Hello", 12,
        new com.borland.primetime.vfs.Url(new java.io.File("/tmp/pkg/Hello.java")), model);
    bp.setCondition("i > 3");
    bp.setCount(4);
    bp.setAction(3);
    bp.setExpressionToEvaluate("i");
    String saved = bp.createSaveString();

    BreakpointTreeModel restored = new BreakpointTreeModel(null);
    restored.addFromArray(new String[] { saved });
    LineBreakpointTreeNode back = lineBreakpointOf(restored);
    assertEquals("pkg.Hello", back.getClassName());
    assertEquals(12, back.getLine());
    assertTrue(back.equalsFileName(12, bp.getFileName()));
    assertEquals("i > 3", back.getCondition());
    assertEquals(4, back.getCount());
    assertEquals(3, back.getAction());
    assertEquals("i", back.getExpressionToEvaluate());
    // Writing the restored breakpoint gives the same string, so no field is lost or reordered.
    assertEquals(saved, back.createSaveString());
  }

  @Test
  public void brokenEntriesAreSkipped() {
    BreakpointTreeModel model = new BreakpointTreeModel(null);
    // a line breakpoint without its fields, and one without a line
    String shortLine = DebugSaveTreeNode.buildSaveString(new String[] { "0", "pkg.Hello" });
    // Eleven fields: "x" and an empty string follow the two the short entry has, then seven "1"s.
    ArrayList fields = new ArrayList();
    fields.add("0");
    fields.add("pkg.Hello");
    fields.add("x");
    fields.add("");
    for (int i = 0; i < 7; i++)
      fields.add("1");
    model.addFromArray(new String[] { DebugSaveTreeNode.buildSaveString(fields), shortLine });
    // only the catch-all exception breakpoint every model has
    assertEquals(1, model.getBreakpointList().size());
    assertFalse(model.getBreakpointList().get(0) instanceof LineBreakpointTreeNode);
  }

  @Test
  public void methodArgumentsSplitLikeJdiTypeNames() {
    // Spaces around the commas are dropped, and array types stay as written.
    List args = MethodBreakpointTreeNode.parseArguments("int, java.lang.String ,long[]");
    assertEquals(3, args.size());
    assertEquals("java.lang.String", args.get(1));
    assertEquals("long[]", args.get(2));
    // Empty text gives no arguments, not one empty argument.
    assertEquals(0, MethodBreakpointTreeNode.parseArguments("").size());
  }
}
