// Stands in for the JDK's com.sun.java.swing.plaf.windows.WindowsComboBoxUI, which exists only in
// JDKs for Windows: a plain combo box UI over the Basic one.
package com.sun.java.swing.plaf.windows;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
  public static ComponentUI createUI(JComponent c) {
    return new WindowsComboBoxUI();
  }
}
