package com.borland.primetime;

import java.io.PrintStream;

class HelpCommand implements Command {
	public void printCommandHelp(PrintStream out) {
		out.println(Messages.getString(7));
		out.println(Messages.getString(8));
		out.println(Messages.getString(9));
		out.println(Messages.getString(10));
		out.println();
		out.println(Messages.getString(11));
		out.println(Messages.getString(12));
		out.println();
		out.println(Messages.getString(13));
	}



	public String getCommandDescription() {
		return Messages.getString(5);
	}



	public void invokeCommand(String [] params) {
		// params may be empty, which prints the full usage list.
		PrimeTime.invokeHelp(params);
		// Drop the default command so that startup ends after the help output
		PrimeTime.registerCommand(null, null);
	}



	/**
	 * Return true, as the help command takes the names of the commands to
	 * describe as its arguments.
	 */
	public boolean takesCommandArguments() {
		return true;
	}
}
