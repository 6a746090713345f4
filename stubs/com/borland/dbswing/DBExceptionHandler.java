// Stands in for the maker's com.borland.dbswing.DBExceptionHandler (library not available):
// shows a data set error in a message box; allowExit says whether it may offer to end the program.
package com.borland.dbswing;

import java.awt.Component;
import javax.swing.JOptionPane;

public class DBExceptionHandler {
  static DBExceptionHandler instance = new DBExceptionHandler();
  boolean allowExit = true;

  public static DBExceptionHandler getInstance() {
    return instance;
  }

  public boolean isAllowExit() { return allowExit; }
  public void setAllowExit(boolean allowExit) { this.allowExit = allowExit; }

  public static void handleException(Throwable ex) {
    handleException(null, ex);
  }

  public static void handleException(Object source, Throwable ex) {
    if (java.awt.GraphicsEnvironment.isHeadless()) {
      ex.printStackTrace();
      return;
    }
    JOptionPane.showMessageDialog(source instanceof Component ? (Component) source : null,
                                  DBUtilities.getWrappedText(String.valueOf(ex.getMessage())), "Error",
                                  JOptionPane.ERROR_MESSAGE);
  }
}
