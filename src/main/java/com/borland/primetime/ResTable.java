package com.borland.primetime;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * This class acts as the resource bundle for all English language messages
 * produced by PrimeTime.  Elements from this table may be globalized and
 * translated, and as such all output produced by the PrimeTime package should
 * be pulled from this resource table.
 */
public class ResTable extends StringArrayResourceBundle {
	public ResTable() {
		// Entry positions are the keys passed to Messages.getString, so order must not change;
		// translated tables must use the same positions.
		strings = new String[] {
			"Available command line options:", // 0
			"Blocking {0} initialization", // 1
			"  -{0}: {1}", // 2
			"-{0} <args>", // 3
			"-{0}", // 4
			"Display help on command line options", // 5
			"help", // 6
			"  When invoked without arguments 'help' displays a list of recognized", // 7
			"  command line options and a brief description of each.  Invoking help with", // 8
			"  one or more arguments provides a more detailed description of the", // 9
			"  specified commands and their arguments.", // 10
			"    -help", // 11
			"    -help option1 option2 option3", // 12
			"  Note that arguments must be typed without a leading hyphen.", // 13
			"*** Ignoring duplicate OpenTool {0}", // 14
			"*** OpenTool {0} does not define 'public static void initOpenTool(byte, byte)'", // 15
			"*** OpenTool {0} failed to initialize", // 16
			"{0}: Unrecognized command line option", // 17
			"Use -verbose for details on OpenTool failures", // 18
			"Display OpenTools loading diagnostics" // 19
		};
	}
}
