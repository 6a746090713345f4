/*
 * Command-line command that switches off Swing double buffering for the current repaint manager;
 * it takes no arguments and prints a single help line.
 */
package com.borland.jbuilder;

import com.borland.primetime.Command;

import java.io.PrintStream;

import javax.swing.RepaintManager;

class DisableDoubleBufferingCommand implements Command {
   public void printCommandHelp(PrintStream stream) {
      stream.println(StringTable.getString(121));
   }

   public String getCommandDescription() {
      return null;
   }

   public void invokeCommand(String[] args) {
      RepaintManager.currentManager(null).setDoubleBufferingEnabled(false);
   }

   public boolean takesCommandArguments() {
      return false;
   }
}
