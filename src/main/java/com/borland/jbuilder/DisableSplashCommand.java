/*
 * Command-line command that clears JBuilderCore's enabled flag, which StartupCommand checks before
 * creating the splash window, so it has to run before that command.
 */
package com.borland.jbuilder;

import com.borland.primetime.Command;

import java.io.PrintStream;

class DisableSplashCommand implements Command {
   public void printCommandHelp(PrintStream stream) {
      stream.println(StringTable.getString(198));
   }

   public String getCommandDescription() {
      return StringTable.getString(197);
   }

   public void invokeCommand(String[] args) {
      JBuilderCore.setEnabled(false);
   }

   public boolean takesCommandArguments() {
      return false;
   }
}
