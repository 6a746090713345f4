/*
 * Swaps the AWT toolkit for one of two replacement classes, chosen by whether the configured
 * toolkit is the Windows one, and forces it to load; if loading fails it restores the original
 * setting and prints three messages.
 */
package com.borland.jbuilder;

import com.borland.primetime.PrimeTime;

import java.awt.AWTError;
import java.awt.Toolkit;

public class JBuilderToolkit {
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    selectToolkit();
  }

  private static void selectToolkit() {
    String[] laf = { "LMToolkit", "LWToolkit", };
    String toolkitPackage = "com.borland.jbuilder.designer.toolkit.";

    // Falls back to the Motif class name when awt.toolkit is unset.
    String default_laf = System.getProperty("awt.toolkit",
                                            "sun.awt.motif.MToolkit");

    // use the second variant when running on the Windows toolkit
    int index = default_laf.equals("sun.awt.windows.WToolkit") ? 1 : 0;

    // set the appropriate toolkit
    System.setProperty("awt.toolkit", toolkitPackage + laf[index]);

    // Must run before anything else creates the default toolkit, which is made once and cached.
    try {
      // cause the toolkit to be loaded
      Toolkit.getDefaultToolkit();

    } catch (AWTError err) {
      System.setProperty("awt.toolkit", default_laf);
      if (PrimeTime.isVerbose()) {
        err.printStackTrace();
      }
      System.out.println(StringTable.getString(101));
      System.out.println(StringTable.getString(102));
      System.out.println(StringTable.getString(103));
    }
  }
}
