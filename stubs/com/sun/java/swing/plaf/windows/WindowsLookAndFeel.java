// Stands in for the JDK's com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which exists only in
// JDKs for Windows: a plain look and feel over Metal, so its users compile and run everywhere.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
  public String getName() {
    return "Windows";
  }

  public String getID() {
    return "Windows";
  }

  public String getDescription() {
    return "Stand-in for the Windows look and feel, drawn by Metal";
  }

  public boolean isNativeLookAndFeel() {
    return false;
  }

  /**
   * Unlike the JDK's, true off Windows too.
   */
  public boolean isSupportedLookAndFeel() {
    return true;
  }
}
