package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotDocTag;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.primetime.util.FastStringBuffer;

class SrcDocTag extends OldSrcElement implements JotDocTag {
	SrcStuff param2, param1, tag;
	int type;

	protected void elementParse() throws JotParseException {
		// The fields are reset so that a second parse does not keep parts from the earlier one.
		tag = param1 = param2 = null;
		parsePosition = startPosition;
		int startPos = startPosition;
		nextChar();

		while (curChar != '@' && curChar != '\uffff')
			nextChar();
		assert_(curChar != Res.getString(1).charAt(0), "Bad text for tag -- no \"@\"");

		// This will include all the junk up front
		elements.add(new SrcWhitespace(this, buffer, startPosition, parsePosition - 1));
		// The scan position is already one character past curChar, so the token starts at
		// parsePosition - 1.
		startPos = parsePosition - 1;

		FastStringBuffer sb = new FastStringBuffer();
		while (!isWhitespace(curChar) && curChar != '\uffff') {
			sb.append(curChar);
			nextChar();
		}
		assert_(curChar != Res.getString(4).charAt(0), "Parameter required");
		// Save the tag name here
		tag = new SrcStuff(this, buffer, startPos, parsePosition - 1);
		elements.add(tag);
		startPos = parsePosition - 1;

		// Now, get the rest of the tag, maybe
		boolean multiTag = true;
		String t = sb.toString();
		// Tag names are matched without regard to case; an unknown tag becomes type 7 with one
		// parameter.
		if (t.equalsIgnoreCase("@param")) {
			this.type = 4;
		}
		else if (t.equalsIgnoreCase("@return")) {
			this.type = 3;
			// For @return the remaining text is one parameter that runs to the end of the tag.
			multiTag = false;
		}
		else if (t.equalsIgnoreCase("@see")) {
			this.type = 0;
		}
		else if (t.equalsIgnoreCase("@exception")) {
			this.type = 5;
		}
		else if (t.equalsIgnoreCase("@author")) {
			this.type = 2;
		}
		else if (t.equalsIgnoreCase("@version")) {
			this.type = 1;
		}
		else if (t.equalsIgnoreCase("@deprecated")) {
			this.type = 6;
		}
		else {
			this.type = 7;
			multiTag = false;
		}

		while (isWhitespace(curChar) && curChar != '\uffff')
			nextChar();
		assert_(curChar != Res.getString(0).charAt(0),
				"At least one parameter required");

		// Now we have the curChar positioned right, figure out whether
		// there are any parameters.  If multiTag, then this one may have
		// 2 parameters.

		// Add the white space
		elements.add(new SrcWhitespace(this, buffer, startPos, parsePosition - 1));
		startPos = parsePosition - 1;

		// There is one param for sure
		if (!multiTag) {
			// Single-parameter tags take all the remaining text, spaces included, as param1.
			param1 = new SrcStuff(this, buffer, startPos, endPosition);
			elements.add(param1);
			return;
		}

		// Assume multiTag now -- that there are one or two params,
		// with first being params from there to next whitespace
		while (!isWhitespace(curChar) && curChar != '\uffff')
			nextChar();
		// For multi-parameter tags param1 is the first word only, for example the name after
		// @param.
		param1 = new SrcStuff(this, buffer, startPos, parsePosition - 1);
		elements.add(param1);
		startPos = parsePosition - 1;

		if (curChar != '\uffff') {
			while (isWhitespace(curChar) && curChar != '\uffff')
				nextChar();
			elements.add(new SrcWhitespace(this, buffer, startPos, parsePosition - 1));
		}

		if (curChar != '\uffff') {
			// param2 is the rest of the text after the whitespace, so a description can contain
			// spaces.
			param2 = new SrcStuff(this, buffer, parsePosition - 1, endPosition);
			elements.add(param2);
		}
	}

	// From interface
	public void setParam2(String p) {
		// Only the element is marked modified; the passed value is not stored anywhere.
		if (parse()) {
			setModified();
		}
	}

	public String getParam2() {
		if (parse() && param2 != null)
			return SrcComment.getDeWackedText(param2);
		else
			return null;
	}

	public void setParam1(String p) {
		if (parse()) {
			setModified();
		}
	}

	public String getParam1() {
		// Unlike getParam2 there is no null check, so param1 is expected to be set after a parse.
		if (parse())
			return SrcComment.getDeWackedText(param1);
		else
			return null;
	}

	public int getType() {
		if (parse())
			return type;
		else
			return -1;
	}

	// javadoc tag construction
	SrcDocTag(SrcSimpleElement parent, char[] ch, int startPosn, int endPosn) {
		super(17, parent, ch, startPosn, endPosn);
	}

	SrcDocTag(SrcSimpleElement parent, String type,
		  String param1, String param2) {
		// Builds the text "* type param1 param2", so the tag text needs its own '@'.
		super(17, parent, "* " + type + " " + param1 + " " + param2);
	}
}
