/*
 * Holds a run of whitespace text as a source element; it can report whether the run contains a
 * newline and print its text and modified flag.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.jot.JotNames;

public class SrcWhitespace extends SrcSimpleElement
{
	boolean hasNewline()
	{
		return getText().indexOf('\n') != -1;
	}

	public String toString()
	{
		return JotNames.getShortClassName(getClass().getName())+" |"+getCharText()+"| "+(modified?"modified":"!modified");
	}

	SrcWhitespace(SrcSimpleElement owner, String txt)
	{
		super(owner, txt);
	}

	SrcWhitespace(SrcSimpleElement owner, String s, int i, int j)
	{
		super(owner, s, i, j);
	}
}
