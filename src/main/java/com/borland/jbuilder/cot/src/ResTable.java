/*
 * A resource bundle of English parser messages, held as one string array and looked up by
 * position.
 */
package com.borland.jbuilder.cot.src;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
	public ResTable()
	{
		// Index 0 holds the parameter-syntax message, so each entry tagged loc_N sits at index N.
		// Entries are MessageFormat patterns: a doubled quote prints one quote, and {0} and {1}
		// are filled in by the caller.
		strings = new String[] {
			"Bad parameter syntax",

			"',' or ')' expected",					/* loc_1 */
			"''{0}'' expected",					/* loc_2 */
			"''{0}'' or ''{1}'' expected",				/* loc_3 */
			"[Internal]: ''{0}'' expected",				/* loc_4 */
			"Extra chars past end of comment",			/* loc_5 */
			"Modules can only be nested within other modules",	/* loc_6 */
			"Invalid hint value",					/* loc_7 */
			"Invalid start of comment",				/* loc_8 */
			"Missing argument mode",				/* loc_9 */
			"Missing argument name",				/* loc_10 */
			"Missing argument type",				/* loc_11 */
			"Missing '}'",						/* loc_12 */
			"Missing ')'",						/* loc_13 */
			"Missing ';'",						/* loc_14 */
			"Interfaces can only be defined in modules.",		/* loc_15 */
			"Valuetypes can only be defined in modules.",		/* loc_16 */
			"Unexpected end of file",				/* loc_17 */
			"''{0}'' unexpected", 					/* loc_18 */
			"[Internal]: ''{0}'' unexpected",			/* loc_19 */
			"Marker needs to be one of the elements of this object:", /* loc_20 */
			"Unterminated comment",					/* loc_21 */
			"Unterminated string",					/* loc_22 */
		};
	}
}
