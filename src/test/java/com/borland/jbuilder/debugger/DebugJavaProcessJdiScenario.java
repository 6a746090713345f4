package com.borland.jbuilder.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.primetime.vfs.Url;
import com.sun.jdi.ThreadReference;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs a tiny program under the debugger's own process and breakpoint classes over JDI, without
 * the IDE's window: it stops at a line, evaluates expressions and passes a breakpoint whose
 * condition does not hold. DebugJavaProcessJdiTest runs it in a headless JVM
 * of its own.
 */
public class DebugJavaProcessJdiScenario {
  private static File dir;

  /**
   * The line numbers noted here are the ones the breakpoints and runUntil use. Editing the source
   * shifts them.
   */
  private static final String SOURCE =
      "public class DebugTarget {\n" +                              // 1
      "  public static void main(String[] args) {\n" +             // 2
      "    int x = 41;\n" +                                         // 3
      "    String s = \"abc\";\n" +                                 // 4
      "    int y = add(x, 1);\n" +                                  // 5
      "    System.out.println(y + s);\n" +                          // 6
      "    try { Integer.parseInt(\"no\"); } catch (NumberFormatException e) { }\n" + // 7
      "  }\n" +                                                     // 8
      "  static int add(int a, int b) {\n" +                        // 9
      "    return a + b;\n" +                                       // 10
      "  }\n" +
      "}\n";

  private DebugJavaProcess process;
  private DebugJavaProcessTracker tracker;

  /**
   * A tracker with no browser: it only answers for its process.
   */
  static class TestTracker extends DebugJavaProcessTracker {
    /**
     * Answers getJavaProcess with the process it was built for.
     */
    private DebugJavaProcess process;

    TestTracker(Map map, DebugJavaProcess process) {
      super(map);
      this.process = process;
    }

    public JavaProcess getJavaProcess() {
      return process;
    }

    /**
     * Status text is dropped, since there is no browser to show it.
     */
    public void setStatus(String status) {
    }
  }

  @BeforeClass
  public static void compileTarget() throws Exception {
    // The debugger's settings ask for the product's licence level when they load. Unlicensed, the
    // check opens its dialog, which a headless JVM refuses; the level stays unlicensed.
    try {
      com.borland.jbuilder.info.JBuilderInfo.isProEnabled();
    }
    catch (java.awt.HeadlessException ex) {
    }
    // The unique temp file name becomes a directory: the file is deleted, then created again as a
    // directory.
    dir = File.createTempFile("dbgtarget", "");
    dir.delete();
    dir.mkdirs();
    File source = new File(dir, "DebugTarget.java");
    FileWriter writer = new FileWriter(source);
    writer.write(SOURCE);
    writer.close();
    // -g keeps line numbers and local variables, so breakpoints can be set by line and x and s can
    // be evaluated by name.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-g", "-d", dir.getPath(), source.getPath()));
  }

  private void launch() {
    Map map = new HashMap();
    // Both options are turned off with "0"; the tracker reads its settings from this map.
    DebugPropertyGroup.SMART_STEP.setValue(map, "0");
    DebugPropertyGroup.SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.setValue(map, "0");
    process = new DebugJavaProcess();
    tracker = new TestTracker(map, process);
    assertNotNull(process.startJavaProcess(new File(System.getProperty("java.home")), "DebugTarget",
                                           dir.getPath(), null, null, dir));
    DebugJavaProcessTracker.addTracker(tracker);
    // The evaluator is created only once the process has started.
    process.createJavaEvaluator(null);
  }

  /**
   * Handles the process's events until it stops at the given line (or ends, for line -1).
   */
  private void runUntil(int line) throws Exception {
    // Gives up after 30 seconds. Each pass handles pending events, then waits 5 ms.
    long end = System.currentTimeMillis() + 30000;
    while (System.currentTimeMillis() < end) {
      process.actionPerformed(null);
      // Integer.MIN_VALUE means the process has no exit code yet.
      if (line == -1 && process.getProcessExitCode() != Integer.MIN_VALUE)
        return;
      if (line != -1 && process.isSuspended() && process.getSuspendedLocation() != null
          && process.getSuspendedLocation().lineNumber() == line)
        return;
      Thread.sleep(5);
    }
    throw new AssertionError("did not reach line " + line + ", at " + process.getSuspendedLocation());
  }

  @After
  public void stop() {
    if (tracker != null)
      DebugJavaProcessTracker.removeTracker(tracker);
    if (process != null)
      process.stopJavaProcess();
  }

  /**
   * The evaluator's rules and a breakpoint's condition (the stepping, watches, Evaluate/Modify and
   * the other breakpoint kinds are driven from the IDE in RunDebugIdeTest).
   */
  @Test
  public void evaluatorRulesAndConditionalBreakpoint() throws Exception {
    launch();
    BreakpointTreeModel model = new BreakpointTreeModel(null);
    LineBreakpointTreeNode bp = new LineBreakpointTreeNode("DebugTarget", 5, (Url)null, model);
    bp.connect(process.virtualMachine());
    // a breakpoint whose condition does not hold lets the program run on
    LineBreakpointTreeNode conditional = new LineBreakpointTreeNode("DebugTarget", 6, (Url)null, model);
    conditional.setCondition("y == 0");
    conditional.connect(process.virtualMachine());

    runUntil(5);
    ThreadReference thread = process.getSuspendedThread();
    assertEquals("42", process.getJavaEvaluator().evaluate("x + 1", thread));
    assertEquals("3", process.getJavaEvaluator().evaluate("s.length()", thread));
    assertTrue(process.getJavaEvaluator().evalCondition("x == 41 && s != null", thread));
    // the right side of && is left alone once the left side is false
    assertFalse(process.getJavaEvaluator().evalCondition("x != 41 && x / 0 == 1", thread));
    // Dividing by zero yields the exception's message as the result instead of throwing.
    assertEquals("/ by zero", process.getJavaEvaluator().evaluate("x / 0", thread));

    process.resume();
    runUntil(-1);
    assertEquals(0, process.getProcessExitCode());
  }
}
