/*
 * Command that prints the system properties to standard output through
 * JBuilderCore.printSystemProperties. The output sits between two dashed rule lines and ends with
 * a blank line.
 */
package com.borland.jbuilder;

import com.borland.primetime.Command;

import java.io.PrintStream;

class SystemPropertiesCommand implements Command {
   public void printCommandHelp(PrintStream stream) {
      stream.println(StringTable.getString(178));
   }

   public String getCommandDescription() {
      return StringTable.getString(177);
   }

   public void invokeCommand(String[] args) {
      System.out.println("---------------------------------------------------------------");
      JBuilderCore.printSystemProperties();
      System.out.println("---------------------------------------------------------------");
      System.out.println();
   }

   public boolean takesCommandArguments() {
      return false;
   }
}
