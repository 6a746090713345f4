/*
 * Command without arguments that shows the info dialog. Before that, it calls
 * PrimeTime.registerCommand with null for both the name and the command.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.Command;
import com.borland.primetime.PrimeTime;

import java.io.PrintStream;

class ShowInfoCommand implements Command {
   public void printCommandHelp(PrintStream stream) {
      stream.print(StringTable.getString(187));
   }

   public String getCommandDescription() {
      return StringTable.getString(186);
   }

   public void invokeCommand(String[] args) {
      PrimeTime.registerCommand((String)null, (Command)null);
      JBuilderInfo.showInfoDialog();
   }

   public boolean takesCommandArguments() {
      return false;
   }
}
