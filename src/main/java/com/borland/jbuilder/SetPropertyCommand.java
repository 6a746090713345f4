/*
 * Command that stores each argument as a JBuilderCore option, split into a name and a value at the
 * first equals sign.
 */
package com.borland.jbuilder;

import com.borland.primetime.Command;

import java.io.PrintStream;

class SetPropertyCommand implements Command {
   public void printCommandHelp(PrintStream stream) {
      stream.print(StringTable.getString(199));
   }

   public String getCommandDescription() {
      return null;
   }

   public void invokeCommand(String[] args) {
      // A null argument array is treated as empty.
      for(int i = 0; args != null && i < args.length; ++i) {
         String arg = args[i];
         // 61 is '='. "a=b=c" stores name "a" with value "b=c", and an argument with no '=' stores
         // an empty value.
         int separator = arg.indexOf(61);
         if(separator == -1) {
            JBuilderCore.storeOption(arg, "");
         } else {
            JBuilderCore.storeOption(arg.substring(0, separator), arg.substring(separator + 1));
         }
      }

   }

   public boolean takesCommandArguments() {
      return true;
   }
}
