/*
 * Declares three global debug settings in the "debug" category and, when property initialization
 * runs, prints a status report about them to standard output. initializeProperties reads the
 * output flag, the assert flag and the trace class list once. From these and the verbose flag it
 * decides whether to print, then checks each listed trace class by loading it, echoing loaded
 * names only while printing. initOpenTool registers a new instance with PropertyManager so the
 * group takes part in property initialization.
 */
package com.borland.primetime.ide;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.util.Strings;

public class DebugPropertyGroup
    implements PropertyGroup
{
  /** The category for debug properties. */
  public static final String CATEGORY = "debug";
  public static final GlobalBooleanProperty ENABLE_OUTPUT = new GlobalBooleanProperty(CATEGORY, "output", false);
  public static final GlobalBooleanProperty ENABLE_ASSERT = new GlobalBooleanProperty(CATEGORY, "asserts", false);
  public static final GlobalArrayProperty TRACE_CLASSES = new GlobalArrayProperty(CATEGORY, "trace.classes");

  public DebugPropertyGroup()
  {
  }

  public void initializeProperties()
  {
    boolean outputEnabled = ENABLE_OUTPUT.getBoolean();
    boolean assertEnabled = ENABLE_ASSERT.getBoolean();
    String[] traceClasses = TRACE_CLASSES.getValues();
    // && binds tighter than ||, so the null check guards only the length test; output off, asserts
    // off, an empty trace list and verbose off give false, and nothing below is printed.
    boolean printBanner = outputEnabled || assertEnabled || traceClasses != null &&
        traceClasses.length > 0 || PrimeTime.isVerbose();
    if (printBanner)
    {
      System.out.println(ResourceStrings.getString(90));
      // The flags are read again here rather than reusing the locals above, giving the same values
      // within one call.
      System.out.println(Strings.format(ResourceStrings.getString(221), "" + ENABLE_OUTPUT.getBoolean()));
      System.out.println(Strings.format(ResourceStrings.getString(9), "" + ENABLE_ASSERT.getBoolean()));
      System.out.println(ResourceStrings.getString(399));
    }

    // verify tracing classes are valid, and print status in debug mode
    if (traceClasses != null)
    {
      // A name that fails to load throws ClassNotFoundException and is skipped, so one bad entry
      // does not stop the remaining names being checked.
      for (int i = 0; i < traceClasses.length; i++)
      {
        try
        {
          Class traceClass = csg3ReflImpl.forName(traceClasses[i]);
          if (traceClass != null && printBanner)
          {
            System.out.println(ResourceStrings.getString(28) + traceClass.getName());
          }
        }
        catch (ClassNotFoundException classNotFoundException)
        {
          // unknown trace classes are ignored
        }
      }
    }
    // Closes the banner, printed under the same condition as its opening lines.
    if (printBanner)
    {
      System.out.println(ResourceStrings.getString(89));
    }
  }

  public static void initOpenTool(byte b, byte b1) {
    PropertyManager.registerPropertyGroup(new DebugPropertyGroup());
  }
  /**
   * Returns null for every argument, so this group offers no settings page.
   */
  public PropertyPageFactory getPageFactory(Object obj) {
    return null;
  }
}
