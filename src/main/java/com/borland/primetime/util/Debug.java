/*
 * Static debugging helpers that all write to the shared stream out. It starts as System.err,
 * setLogStream can replace it, and enableOutput switches it between System.err and a stream that
 * discards output. trace and the three-argument warn print only for categories registered through
 * addTraceCategory. The assert methods throw AssertionException only while assertions are enabled.
 * debugRect draws a marker box whose color, hatch direction and spacing change on every call.
 */
package com.borland.primetime.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Encapsulates the JVMs PrintStream System.err for debug output.
 * This class also contains utility methods that provide convenient ways
 * of printing debugging messages, tracing by category and checking
 * assertions. enableOutput(false) routes all output to a dummy stream.
 */
public class Debug {
  /**
   * Incremented by printlnc so each line it prints carries a running number. Being public, it can
   * be reset from outside.
   */
  public static int count = 0;
  /**
   * enableOutput overwrites any stream set through setLogStream.
   */
  public static PrintStream out = System.err;

  /**
   * Gap between hatch lines, changed after each debugRect. From 10 it runs 12, 14, 16, then 16 >
   * 15 resets it to 5, then 7, 9 and so on up to 17.
   */
  private static int sweepSpacing = 10;
  private static boolean sweepForward = true;
  /**
   * Created on the first debugRect call and kept, so successive boxes step through colors.
   */
  private static ColorCycle colorCycle;

  private final static DummyPrintStream nullPrintStream = new DummyPrintStream();

  private static boolean assertionsEnabled = true;

  /**
   * An ArrayList allows duplicates. A category added twice stays active after one
   * removeTraceCategory.
   */
  private static ArrayList traceCategories = new ArrayList();

  public static void debugRect(Graphics g, int x, int y, int width, int height) {
    if (g == null) {
      return;
    }
    Rectangle oldClip = g.getClipBounds();
    // With no clip set, nothing is drawn.
    if (oldClip == null) {
      return;
    }

    // This replaces the clip rather than intersecting it. The old clip is restored at the end.
    g.setClip(x, y, width, height); // establish clip
    Color c = g.getColor();
    if (colorCycle == null) {
      colorCycle = new ColorCycle();
    }
    g.setColor(colorCycle.next());
    // Two rectangles, the second inset by one pixel, form a two-pixel border inside the bounds.
    g.drawRect(x, y, width - 1, height - 1);
    g.drawRect(x + 1, y + 1, width - 3, height - 3);
    if (sweepForward) {
      // The bound adds the absolute x. Lines past the box are cut off by the clip.
      for (int i = 0; i < (x + width) + height; i += sweepSpacing) {
        g.drawLine(x, y + i, x + i, y);
      }
    }
    else {
      for (int i = 0; i < (x + width) + height; i += sweepSpacing) {
        // Mirror image of the forward hatch, drawn from the right edge.
        g.drawLine(x + width, y + i, x + width - i, y);
      }
    }

    sweepForward = !sweepForward;
    if (sweepSpacing > 15) {
      sweepSpacing = 5;
    }
    else {
      sweepSpacing += 2;
    }
    g.setColor(c);
    if (oldClip != null) {
      g.setClip(oldClip.x, oldClip.y, oldClip.width, oldClip.height);
    }
  }

  public static void flush() {
    out.flush();
  }

  public static void printlnc(String s) {
    out.println(++count + "\t" + s);
  }

  public static void print(String s) {
    out.print(s);
  }

  public static void println(String s) {
    out.println(s);
  }

  public static void printStackTrace(Throwable t) {
    t.printStackTrace(out);
  }

  public static void printStackTrace() {
    (new Exception("Debug Stack Trace")).printStackTrace(out);
  }

  /**
   * Ignores its arguments, unlike the three-argument form.
   */
  public static void warn(Object category, String msg) {
    // does nothing
  }

  public static void warn(Object category, boolean yeah, String msg) {
    if (yeah && traceCategories.contains(category)) {
      out.println("warn[" + category.toString() + "] " + msg);
    }
  }

  public static void trace(Object category, Throwable t) {
    if (traceCategories.contains(category)) {
      t.printStackTrace(out);
    }
  }

  public static void trace(Object category, String msg) {
    if (traceCategories.contains(category)) {
      out.println("[" + category.toString() + "] " + msg);
    }
  }

  public static void removeTraceCategory(Object category) {
    traceCategories.remove(category);
  }

  public static void addTraceCategory(Object category) {
    traceCategories.add(category);
  }

  public static void assertWithMessage(boolean condition, String msg)
          throws AssertionException {
    if (assertionsEnabled && !condition) {
      throw new AssertionException(msg);
    }
  }

  public static void assertCondition(boolean condition)
          throws AssertionException {
    if (assertionsEnabled && !condition) {
      throw new AssertionException();
    }
  }

  public static void enableAssert(boolean enable) {
    assertionsEnabled = enable;
  }

  public static void setLogStream(PrintStream stream) {
    Debug.out = stream;
  }

  public static void enableOutput(boolean enable) {
    // Enabling always goes back to System.err, not to a stream set by setLogStream.
    Debug.out = enable ? System.err : nullPrintStream;
  }
}
