/*
 * Turns HTML and JSP source bytes into a vector of HtmlToken objects, then calls parse on each
 * token in order. JSP content is also fed into a JspCompiledPage and, when one is set, an
 * HTMLParserCallBack. In webbot mode a pre-pass made of scanWebbotRegions and the recursive
 * scanJspTag finds each JSP tag or element whose close it can find, reports it, and records its
 * span in skipRegions so the tokenizer jumps over it. All scanners share one cursor state (source,
 * position, lineNumber, lineStart), and each pass resets it before use; tokens are read back
 * through tokenIndex. A static table maps uppercase tag names to TokenFactory objects that decide
 * each token's type.
 */
package com.borland.jbuilder.node.html;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Dimension;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class HTMLParser {

	/**
	 * Maps the Integer offset of a JSP region's '<' to the Integer offset of its final '>'.
	 * scanJspTag fills it during the webbot pre-pass, and tokenize reads it only in webbot mode.
	 * At its end tokenize sets it back to null, so it exists only within one webbot parse.
	 */
	private HashMap skipRegions;

	private static final String WEBBOT_TAG = "!--WEBBOT";
	private static final String NOEDIT_END_TAG = "!--/NOEDIT--";
	private static final String NOEDIT_TAG = "!--NOEDIT--";
	private static final String VALUE_ATTRIBUTE = "VALUE";
	private static final String NAME_ATTRIBUTE = "NAME";
	private static final String JSP_COMMENT_MARK = "--%";
	private static final String DASHES = "--";
	private static final char NEWLINE = '\n';
	private static final char CARRIAGE_RETURN = '\r';
	private static final char GREATER_THAN = '>';
	private static final char LESS_THAN = '<';
	/**
	 * Whole input for the current scan, decoded from the byte array with the platform default
	 * charset; every scanner indexes into it through position.
	 */
	private String source;
	/**
	 * Static and shared by all instances. Keys are the uppercased text that follows '<' up to the
	 * end of the tag name, such as "TABLE", "/TABLE", "!--" or "%=". Values are TokenFactory
	 * objects whose type codes match the constants below; initTagTable builds it once.
	 */
	private static HashMap tagTable = null;
	private static final int RAW_TEXT_FLAG = 1;
	/**
	 * Holds RAW_TEXT_FLAG between passes of the tokenize loop: it is set when a SCRIPT token is
	 * read and cleared as soon as the following raw text token has been taken.
	 */
	private int rawTextFlags;
	/**
	 * Offset of the first character of the current line; columns are computed as position -
	 * lineStart, so a character at offset 25 on a line starting at 20 has column 5.
	 */
	private int lineStart;
	/**
	 * One-based line counter, raised by advanceLine whenever advance steps over a line break.
	 */
	private int lineNumber;
	/**
	 * Cursor into tokens used by currentToken, nextToken and stepBack; tokenize resets it to 0 so
	 * the first token is current after tokenizing.
	 */
	private int tokenIndex;
	/**
	 * Index of the next unread character of source; it can run past the end because advance always
	 * increments it, and atEnd treats any such value as exhausted.
	 */
	private int position;
	private Vector tokens;
	/**
	 * Integer token type codes; each value matches a number passed to TokenFactory in
	 * initTagTable, for example 171 for JSP:GETPROPERTY and 172 for JSP:SETPROPERTY.
	 */
	private static final int JSP_SETPROPERTY = 172;
	private static final int JSP_GETPROPERTY = 171;
	private static final int TOKEN_170 = 170;
	private static final int TOKEN_169 = 169;
	private static final int TOKEN_168 = 168;
	static final int JSP_EXPRESSION_TAG = 167;
	private static final int TOKEN_166 = 166;
	static final int JSP_SCRIPTLET_TAG = 165;
	private static final int TOKEN_164 = 164;
	static final int JSP_DECLARATION_TAG = 163;
	private static final int TOKEN_162 = 162;
	private static final int TOKEN_161 = 161;
	private static final int TOKEN_160 = 160;
	private static final int TOKEN_159 = 159;
	private static final int TOKEN_158 = 158;
	private static final int TOKEN_157 = 157;
	private static final int TOKEN_156 = 156;
	private static final int TOKEN_155 = 155;
	private static final int TOKEN_154 = 154;
	private static final int TOKEN_153 = 153;
	private static final int TOKEN_152 = 152;
	private static final int TOKEN_151 = 151;
	private static final int TOKEN_150 = 150;
	private static final int TOKEN_149 = 149;
	private static final int TOKEN_148 = 148;
	private static final int TOKEN_147 = 147;
	private static final int TOKEN_146 = 146;
	private static final int TOKEN_145 = 145;
	private static final int TOKEN_144 = 144;
	private static final int TOKEN_143 = 143;
	private static final int TOKEN_142 = 142;
	private static final int TOKEN_141 = 141;
	private static final int TOKEN_140 = 140;
	private static final int TOKEN_139 = 139;
	private static final int TOKEN_138 = 138;
	private static final int TOKEN_137 = 137;
	private static final int TOKEN_136 = 136;
	private static final int TOKEN_135 = 135;
	private static final int TOKEN_134 = 134;
	private static final int TOKEN_133 = 133;
	private static final int TOKEN_132 = 132;
	private static final int TOKEN_131 = 131;
	private static final int TOKEN_130 = 130;
	private static final int TOKEN_129 = 129;
	private static final int TOKEN_128 = 128;
	private static final int TOKEN_127 = 127;
	private static final int TOKEN_126 = 126;
	private static final int TOKEN_125 = 125;
	private static final int TOKEN_124 = 124;
	private static final int TOKEN_123 = 123;
	private static final int TOKEN_122 = 122;
	private static final int TOKEN_121 = 121;
	private static final int TOKEN_120 = 120;
	private static final int TOKEN_119 = 119;
	private static final int TOKEN_118 = 118;
	private static final int TOKEN_117 = 117;
	private static final int TOKEN_116 = 116;
	private static final int TOKEN_115 = 115;
	private static final int TOKEN_114 = 114;
	private static final int TOKEN_113 = 113;
	private static final int TOKEN_112 = 112;
	private static final int TOKEN_111 = 111;
	private static final int TOKEN_110 = 110;
	private static final int TOKEN_109 = 109;
	private static final int TOKEN_108 = 108;
	private static final int TOKEN_107 = 107;
	private static final int TOKEN_106 = 106;
	private static final int TOKEN_105 = 105;
	private static final int TOKEN_104 = 104;
	private static final int TOKEN_103 = 103;
	private static final int TOKEN_102 = 102;
	private static final int TOKEN_101 = 101;
	private static final int TOKEN_100 = 100;
	private static final int TOKEN_99 = 99;
	private static final int TOKEN_98 = 98;
	private static final int TOKEN_97 = 97;
	private static final int TOKEN_96 = 96;
	private static final int TOKEN_95 = 95;
	private static final int TOKEN_94 = 94;
	private static final int TOKEN_93 = 93;
	private static final int TOKEN_92 = 92;
	private static final int TOKEN_91 = 91;
	private static final int TOKEN_90 = 90;
	private static final int TOKEN_89 = 89;
	private static final int TOKEN_88 = 88;
	private static final int TOKEN_87 = 87;
	private static final int TOKEN_86 = 86;
	private static final int TOKEN_85 = 85;
	private static final int TOKEN_84 = 84;
	private static final int TOKEN_83 = 83;
	private static final int TOKEN_82 = 82;
	private static final int TOKEN_81 = 81;
	private static final int TOKEN_80 = 80;
	private static final int TOKEN_79 = 79;
	private static final int TOKEN_78 = 78;
	private static final int TOKEN_77 = 77;
	private static final int TOKEN_76 = 76;
	private static final int TOKEN_75 = 75;
	private static final int TOKEN_74 = 74;
	private static final int TOKEN_73 = 73;
	private static final int TOKEN_72 = 72;
	private static final int TOKEN_71 = 71;
	private static final int TOKEN_70 = 70;
	private static final int TOKEN_69 = 69;
	private static final int TOKEN_68 = 68;
	private static final int TOKEN_66 = 66;
	private static final int TOKEN_65 = 65;
	private static final int TOKEN_64 = 64;
	private static final int TOKEN_63 = 63;
	private static final int TOKEN_62 = 62;
	private static final int TOKEN_61 = 61;
	private static final int TOKEN_60 = 60;
	private static final int TOKEN_59 = 59;
	private static final int TOKEN_58 = 58;
	private static final int TOKEN_57 = 57;
	private static final int TOKEN_56 = 56;
	private static final int TOKEN_55 = 55;
	private static final int TOKEN_54 = 54;
	private static final int TOKEN_53 = 53;
	private static final int TOKEN_52 = 52;
	private static final int TOKEN_51 = 51;
	private static final int JSP_USEBEAN = 50;
	static final int JSP_DIRECTIVE = 49;
	static final int JSP_DECLARATION = 48;
	static final int JSP_SCRIPTLET = 47;
	static final int JSP_EXPRESSION = 46;
	static final int END_SCRIPT = 45;
	static final int SCRIPT = 44;
	private static final int TOKEN_43 = 43;
	private static final int TOKEN_42 = 42;
	private static final int TOKEN_41 = 41;
	private static final int TOKEN_40 = 40;
	private static final int TOKEN_39 = 39;
	private static final int TOKEN_38 = 38;
	private static final int TOKEN_37 = 37;
	private static final int TOKEN_36 = 36;
	private static final int TOKEN_35 = 35;
	private static final int TOKEN_34 = 34;
	static final int END_APPLET = 33;
	static final int APPLET = 32;
	private static final int TOKEN_31 = 31;
	private static final int TOKEN_30 = 30;
	private static final int TOKEN_29 = 29;
	private static final int TOKEN_28 = 28;
	private static final int TOKEN_27 = 27;
	private static final int TOKEN_26 = 26;
	private static final int TOKEN_25 = 25;
	private static final int TOKEN_24 = 24;
	private static final int TOKEN_23 = 23;
	private static final int ENTITY = 22;
	static final int WEBBOT = 21;
	static final int END_NOEDIT = 20;
	static final int NOEDIT = 19;
	static final int PARAM = 18;
	static final int END_SERVLET = 17;
	static final int SERVLET = 16;
	static final int END_FORM = 15;
	static final int FORM = 14;
	static final int FINAL = 13;
	static final int END_SELECT = 12;
	static final int SELECT = 11;
	static final int END_TEXTAREA = 10;
	static final int TEXTAREA = 9;
	static final int INPUT = 8;
	static final int END_TABLE = 7;
	private static final int TOKEN_6 = 6;
	private static final int TOKEN_5 = 5;
	static final int TABLE = 4;
	static final int COMMENT = 3;
	static final int TEXT = 2;
	/**
	 * readTag gives type 1 to tags missing from tagTable whose name starts with '/', and type 0 to
	 * other unknown tags; scanJspTag also falls back to a type 0 factory for unknown JSP tag
	 * names.
	 */
	private static final int TOKEN_1 = 1;
	private static final int TOKEN_0 = 0;
	/**
	 * Location of the page being parsed. includeFile resolves relative include paths against the
	 * parent directory of its file object, so setCurrentUrl must be called before parsing a page
	 * that includes files by relative name.
	 */
	private Url baseUrl;
	/**
	 * Created on demand by getJspCompiledPage and cleared at the start of every parse, so after a
	 * parse hasJspCompiledPage tells whether anything during that parse asked for it.
	 */
	private JspCompiledPage jspPage;
	/**
	 * Optional receiver of reportError, startHTMLTag and endHTMLTag calls; every use inside
	 * scanJspTag checks it for null first.
	 */
	private HTMLParserCallBack callBack;

	/**
	 * True only while parse runs with webbot set; parse restores the earlier value in its finally
	 * block.
	 */
	private boolean webbotMode = false;
	/**
	 * When false, readTag wraps each tag's type in a new TokenFactory built with this parser
	 * instead of using the static factory from tagTable. getParser sets it true, and parsers
	 * created by includeFile set it false.
	 */
	private boolean sharedTags;

	/**
	 * Created lazily by getParser and returned to every later caller.
	 */
	private static HTMLParser sharedInstance = null;


	/**
	 * These static package-level accessors let other classes reach this parser's callback,
	 * attribute parser and token cursor; each moves tokenIndex exactly as the private method it
	 * calls does.
	 */
	static HTMLParserCallBack callBackOf(HTMLParser parser)
	{
		return parser.callBack;
	}

	/**
	 * Moves the cursor forward one and returns the token there.
	 */
	static HtmlToken nextTokenOf(HTMLParser parser)
	{
		return parser.nextToken();
	}

	/**
	 * Returns the token at the cursor without moving it.
	 */
	static HtmlToken previousTokenOf(HTMLParser parser)
	{
		return parser.currentToken();
	}

	/**
	 * Moves the cursor back one and returns that token; at index 0 the Vector throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static HtmlToken currentTokenOf(HTMLParser parser)
	{
		return parser.stepBack();
	}

	static ArrayList attributesOf(HTMLParser parser, String attributes)
	{
		return parser.parseAttributes(attributes);
	}

	/**
	 * Tokenizes the bytes without the webbot pre-pass and reports whether any APPLET token comes
	 * before the first final token. Any Throwable thrown while tokenizing or scanning is
	 * swallowed, so a tokenizer failure gives false. The tokens of this scan replace those of any
	 * earlier parse.
	 */
	public synchronized boolean hasAppletTag( byte[] sourceBytes )
	{
		source = new String(sourceBytes);

		boolean hasAppletTag = false;

		try
		{
			tokenize();

			// The scan stops at the first APPLET token or at the end token, whichever
			// comes first.
			for(HtmlToken token = currentToken(); !token.isFinalToken() && !hasAppletTag; token = nextToken())
			{
				hasAppletTag = (token.getType() == APPLET);
			}
		}
		catch(Throwable e)
		{
		}

		return hasAppletTag;
	}

	/**
	 * Saves and sets the webbot mode, drops any previous JspCompiledPage and decodes the bytes. It
	 * then runs the optional JSP pre-pass, tokenizes, and calls parse on each token from the first
	 * up to the first FINAL one. Exceptions from any step propagate to the caller; only webbotMode
	 * is restored. A token parse method that moves tokenIndex through the static accessors changes
	 * which token this loop visits next, because both use the same cursor.
	 */
	public synchronized void parse(byte[] sourceBytes, boolean webbot)
	{
		boolean wasInWebbotMode = webbotMode;

		try
		{
			webbotMode = webbot;

			jspPage = null;

			source = new String(sourceBytes);

			// Collect the JSP regions to skip

			if (webbot)
			{
				// Must come before tokenize: it fills skipRegions, which tokenize reads in webbot
				// mode and then discards. It also reports JSP content to the JspCompiledPage and
				// the callback before any token is parsed.
				scanWebbotRegions();
			}

			// Create tokens

			tokenize();

			// Parse tokens

			for(HtmlToken token = currentToken(); !token.isFinalToken(); token = nextToken())
			{
				token.parse();
			}
		}
		finally
		{
			webbotMode = wasInWebbotMode;
		}
	}

	/**
	 * Splits source into tokens in one left-to-right pass. At the top of each loop pass, position
	 * is on the first character not yet consumed, and that character picks the token kind: raw
	 * script text, a tag at '<', an entity at '&', or plain text. A later step copies the literal
	 * up to that kind's end mark, position++ steps past the last consumed character, and the token
	 * is appended. Whitespace between tokens is skipped, so a text token starts with a blank only
	 * when it follows a skipped JSP region.
	 */
	private void tokenize()
	{
		// Starts with room for 200 tokens and grows by 200 at a time.
		tokens = new Vector(200, 200);
		position = 0;
		tokenIndex = 0;
		lineNumber = 1;
		lineStart = 0;

		// Scan

		int endmark = 0;

		String literal = "";

		rawTextFlags = 0;

		// Leading blanks before the first token are dropped, so a source made only of blanks
		// produces just the two FINAL tokens.
		skipWhitespace();

		while(!atEnd())
		{
			HtmlToken token;

			// Raw-text mode is set after a SCRIPT tag. Everything up to the next "</"
			// becomes one text token, so script bodies containing '<' or '&' are not split into
			// tags.
			if ((rawTextFlags & RAW_TEXT_FLAG) != 0) // special <script> handling
			{
				// Scan raw text till </

				token = new HtmlToken(this, TEXT);

				// The raw text token records the line and column where the script body starts; its
				// literal is filled in further down.
				token.setLineIndex(lineNumber);
				token.setColIndex(position - lineStart);
			}
			else if (source.charAt(position) == '<')
			{
				if (webbotMode)
				{
					// Only the '<' that starts a recorded JSP region is a key, so any other '<'
					// falls through to readTag. skipRegions is non-null here because parse runs
					// scanWebbotRegions whenever it turns webbot mode on.
					Integer skipTo = (Integer)skipRegions.get(new Integer(position));

					if (skipTo != null)
					{
						// Example: a region "<%= x %>" at offsets 10 to 17 is stored as 10 to 17,
						// so end is 18. The loop advances one character at a time, keeping the
						// line count right, until position is 18. The continue also bypasses the
						// whitespace skip, so blanks after the region become the start of the next
						// text token.
						int end = skipTo.intValue() + 1;

						while (position < end)
						{
							advance();
						}

						// Skip the whole JSP region; position is now after its closing >

						continue;
					}
				}

				// readTag leaves position on the tag's closing '>' or at the end of the source, so
				// the end mark is '>'.
				token = readTag();
				endmark = GREATER_THAN;
			}
			else if (source.charAt(position) == '&')
			{
				// readEntity stops on the ';' or blank that ends the entity and has already set
				// the full literal, so the copy step below is skipped for entities.
				token = readEntity();
				endmark = GREATER_THAN;
			}
			else
			{
				token = new HtmlToken(this, TEXT);

				token.setLineIndex(lineNumber);
				token.setColIndex(position - lineStart);

				// Text runs up to the next '<'.
				endmark = LESS_THAN;
			}

			if ((rawTextFlags & RAW_TEXT_FLAG) != 0)
			{
				// Example: after "<script>" the body "a<b</script>" gives end at the "</" and
				// literal "a<b"; an empty body still yields a TEXT token with an empty literal.
				int end = source.indexOf("</", position);

				if (end == -1)
				{
					end = source.length();
				}

				literal = source.substring(position, end);

				token.setLiteral(literal);
				skipTo(end);

				rawTextFlags &= ~RAW_TEXT_FLAG;
				// skipTo left position on the '<' of "</"; stepping back one cancels the
				// position++ below so the next pass reads that close tag.
				position--;
			}
			else if (token.getType() == TEXT || (!atEnd() && token.getType() != ENTITY && source.charAt(position) != endmark))
			{
				// For TEXT tokens this copies the text up to the next '<'. For a tag it runs only
				// when readTag stopped before the end on something other than '>'; it then
				// replaces the token's literal with the text up to the next '>'.
				int end = source.indexOf(endmark, position);

				if (end == -1)
				{
					end = source.length();
				}

				literal = source.substring(position, end);

				token.setLiteral(literal);
				skipTo(end);

				if (endmark != GREATER_THAN) // text, skipTo put position on the < of the next tag
				{
					position--;
				}
			}

			if (token.getType() == SCRIPT) // script tag
			{
				// Set after this tag's literal has been copied, so raw mode begins with the
				// character after the script tag's '>'.
				rawTextFlags |= RAW_TEXT_FLAG;
			}

			// Steps past the last consumed character: the '>' of a tag, or the ';' or blank ending
			// an entity. After text it moves back onto the following '<'. Example: for "&amp;x"
			// readEntity stops on ';' and this moves position onto 'x'.
			position++;

			skipWhitespace();


			// INPUT, TEXTAREA, SELECT and SERVLET tokens go to handlers that cast them to
			// InputToken, FormToken or ServletToken. The factories registered for those types must
			// therefore build those subclasses, or a ClassCastException is thrown here.
			switch(token.getType())
			{
			case INPUT:
				handleInputTag(token, literal);
				break;

			case TEXTAREA:
				handleFormTag(token, literal);
				break;

			case SELECT:
				handleFormTag(token, literal);
				break;

			case SERVLET:
				handleServletTag(token, literal);
				break;
			}

			tokens.addElement(token);
		}

		// Add two final tokens (so we don't error when parsing <tag etc. at end of file

		tokens.addElement(new HtmlToken(this, FINAL));
		tokens.addElement(new HtmlToken(this, FINAL));

		// Don't need these anymore

		skipRegions = null;
	}

	/**
	 * Webbot pre-pass over the whole source: it steps one character at a time and, at each '<',
	 * lets scanJspTag try to read a JSP tag or element starting there. A recognized tag leaves
	 * position on its closing '>' or at the end, so the advance below moves past it; scanJspTag's
	 * own recursion handles nested JSP tags. tokenize resets the line counters again after this
	 * pass.
	 */
	private void scanWebbotRegions()
	{
		skipRegions = new HashMap(20);

		position = 0;
		tokenIndex = 0;
		lineNumber = 1;
		lineStart = 0;

		skipWhitespace();

		while (!atEnd())
		{
			char currentChar = currentChar();

			if (currentChar != LESS_THAN)
			{
				advance();
				continue;
			}

			int oldPosition = position;

			boolean isJspTag = scanJspTag(true);

			// Not a JSP tag, go back to the <

			if (!isJspTag)
			{
				// The failed attempt consumed only the '<' and the letters of a partial "jsp"
				// prefix, none of them line breaks, so restoring position alone keeps lineNumber
				// and lineStart correct.
				position = oldPosition;
			}

			advance();
		}
	}

	/**
	 * Precondition: position is on a '<'. Returns false unless the text is "<%" or "<jsp:" in any
	 * letter case. Otherwise it finds the tag name, the start of the body and how the tag closes,
	 * and records the span in skipRegions when a close was found. When pushRegions is true it
	 * hands the body to the JspCompiledPage and the callback according to the tag type. On a true
	 * return position is on the region's last '>' or at the end of the source; a missing close is
	 * reported as an error but still returns true.
	 */
	private boolean scanJspTag(boolean pushRegions)
	{
		char ch0, ch1, currentChar;

		// Assume <% or <jsp: tag if we got here

		advance();

		currentChar = currentChar();

		// startTag is the offset after '<', on the '%' or 'j'; column and line describe that same
		// character, and the recorded region key is startTag - 1, the '<' itself.
		int startTag = position;
		int tagNameEnd = -1;
		int attriStart = -1;
		int bodyStart = -1;
		int column = position - lineStart;
		int line = lineNumber;
		boolean openClose = false;
		// Set to 1 for a "<%--" comment; then a '<' inside the body is not scanned as a nested
		// tag, and the body ends only at "--%>".
		int hyphenComment = 0;

		if (currentChar != '%' && currentChar != 'j' && currentChar != 'J')
		{
			return false;
		}

		boolean gotJspTag = true;

		if (currentChar == '%')
		{
			openClose = true;
		}
		else
		{
			// Need to match "jsp:"

			gotJspTag = false;

			advance();

			currentChar = currentChar();

			if (currentChar == 's' || currentChar == 'S')
			{
				advance();

				currentChar = currentChar();

				if (currentChar == 'p' || currentChar == 'P')
				{
					advance();

					currentChar = currentChar();

					if (currentChar == ':')
					{
						gotJspTag = true;
						advance();

						currentChar = currentChar();
					}
				}
			}
		}

		if (!gotJspTag)
		{
			// Not a JSP tag just bail

			return false;
		}

		int nestedTag = 0;
		int tagEnd = -1;
		int bodyEnd = -1;
		int endBlockStart = -1;
		int endBlockEnd = -1;

		// Default to assume we have a body and need to find an end tag

		int endMarker = '/';

		if (openClose)
		{
			// <% format, ends with %>

			endMarker = '%';

			// Name ends are counted from the '%': "%=", "%!" and "%@" keep two characters, "%--"
			// keeps three, and anything else keeps just "%". Position is moved back where needed,
			// so the advance below lands on the first body character. Example: "<%= x %>" with '<'
			// at 0 gives name "%=", body " x " and region 0 to 7.
			tagNameEnd = position + 1;

			advance();

			ch0 = currentChar();

			tagNameEnd++;

			// The !, @ and = markers belong to the tag name

			if (ch0 != '!' && ch0 != '@' && ch0 != '=')
			{
				if (ch0 == '-')
				{
					advance();

					ch1 = currentChar();

					tagNameEnd++;

					if (ch1 != '-')
					{
						tagNameEnd -= 2;
						position = position - 2;
					}
					else
					{
						// <%-- comment, ends with --%>

						hyphenComment = 1;
						endMarker = DASHES.charAt(0);
					}
				}
				else
				{
					position--;
					tagNameEnd--;
				}
			}
		}
		else if (currentChar != '!' && currentChar != '@' && currentChar != '=')
		{
			// For "<jsp:name ..." this loop walks to the end of the open tag. The first blank ends
			// the name and marks where attributes start, and a '>' ends a tag that needs a
			// separate close tag. "/>" marks a self-closing tag; position then goes back to the
			// attributes so the body scan reads them as the body, ending at the '/'. A '<' met
			// here is tried as a nested JSP tag and reported at once.
			openClose = false;

			// Find tag range

			while (!atEnd())
			{
				advance();

				currentChar = currentChar();

				if (currentChar == GREATER_THAN)
				{
					if (tagNameEnd == -1)
					{
						tagNameEnd = position;
					}

					tagEnd = position;

					break;
				}

				if (currentChar == '/')
				{
					advance();

					currentChar = currentChar();

					if (currentChar == GREATER_THAN)
					{
						openClose = true;

						tagEnd = position;

						if (attriStart != -1)
						{
							position = attriStart;
						}
						else
						{
							position = position - 2;

							if (tagNameEnd == -1)
							{
								tagNameEnd = position + 1;
							}
						}

						break;
					}
				}

				if (currentChar == ' ' || currentChar == '\t' || currentChar == '\r' || currentChar == '\n')
				{
					if (tagNameEnd == -1)
					{
						tagNameEnd = position;
					}

					if (attriStart == -1)
					{
						attriStart = position + 1;
					}
				}

				if (currentChar == LESS_THAN)
				{
					// Remembers that a nested tag was met during the range scan. If a self-closing
					// tag sends the body scan back over the same attributes, that tag is scanned
					// again with pushRegions false, so it is recorded but not reported twice.
					nestedTag = 1;

					int oldPosition = position;

					boolean isJspTag = scanJspTag(true);

					if (!isJspTag)
					{
						position = oldPosition;
					}
				}
			}
		}
		else
		{
			// Forms such as "<jsp:=" or "<jsp:!" take a five-character name and, like "<%" tags,
			// end at a marker followed by '>'; here the marker is '/', so they close with "/>".
			openClose = true;
			endMarker = '/';
			tagNameEnd = position + 1;
		}

		advance();

		// When no attributes were seen, the body starts right after the character position was on:
		// after the marker for "<%" tags, or after the '>' for "<jsp:name>".
		if (attriStart == -1)
		{
			attriStart = position;
		}

		// Look for the end of the body, scanning nested JSP tags on the way

		while (!atEnd())
		{
			currentChar = currentChar();

			if (currentChar == LESS_THAN && hyphenComment == 0)
			{
				int oldPosition = position;

				// tagEnd is -1 for "<%" tags and lies before the body for elements with a separate
				// close, so nestedTag drops to 0 and nested tags are reported. It stays 1 only
				// while a self-closing tag's attributes are rescanned before its '>'.
				if (tagEnd < position)
				{
					nestedTag = 0;
				}

				boolean isJspTag = scanJspTag(nestedTag == 0);

				// Either we scanned a JSP tag so advance, before worrying about open vs. close tags

				if (isJspTag)
				{
					// A nested JSP element is consumed whole, its close tag included, so that
					// close tag cannot end this body.
					advance();

					continue;
				}
				else
				{
					// Otherwise just fall through and treat the non JSP tag normally

					position = oldPosition;

					currentChar = LESS_THAN;
				}
			}

			// Check for the end marker followed by >

			if (openClose && currentChar == endMarker)
			{
				// For "<%" tags the end marker is '%', so "%>" ends the body and endBlockEnd is
				// the '>' offset. A marker not followed by '>' resets bodyEnd, and the scan goes
				// on from the character after the marker.
				bodyEnd = position;

				advance();

				currentChar = currentChar();

				// In a "<%--" comment the marker is '-', and only the full "--%>" ends it. A
				// partial match moves position back to the first '-' before the common advance;
				// for example "--%x" backs up three characters.
				if (hyphenComment == 1)
				{
					if (currentChar == '-')
					{
						advance();

						currentChar = currentChar();

						if (currentChar == '%')
						{
							advance();

							currentChar = currentChar();

							if (currentChar == GREATER_THAN)
							{
								endBlockEnd = position;
								break;
							}

							position = position - 3;
						}
						else
						{
							position = position - 2;
						}
					}
					else
					{
						position = position - 1;
					}

					bodyEnd = -1;
				}
				else
				{
					if (currentChar != GREATER_THAN)
					{
						position = position - 1;

						bodyEnd = -1;
					}
					else
					{
						endBlockEnd = position;
						break;
					}
				}
			}
			// Otherwise look for a </jsp:...> close tag
			else if (!openClose && currentChar == LESS_THAN)
			{
				// For an element with a separate close tag, the first "</jsp:" close tag found at
				// this level ends the body, whatever name follows; bodyEnd is its '<' and
				// endBlockStart its '/'. Nested JSP elements never get here, because the recursive
				// scan above has already consumed them.
				bodyEnd = position;

				advance();

				currentChar = currentChar();

				if (currentChar == '/')
				{
					endBlockStart = position;

					advance();

					currentChar = currentChar();

					if (currentChar == 'j' || currentChar == 'J')
					{
						advance();

						currentChar = currentChar();

						if (currentChar == 's' || currentChar == 'S')
						{
							advance();

							currentChar = currentChar();

							if (currentChar == 'p' || currentChar == 'P')
							{
								advance();

								currentChar = currentChar();

								if (currentChar == ':')
								{
									while (!atEnd())
									{
										advance();

										currentChar = currentChar();

										if (currentChar == GREATER_THAN)
										{
											endBlockEnd = position;

											break;
										}
									}

									break;
								}
							}
						}
					}

					endBlockStart = -1;
				}

				bodyEnd = -1;
			}

			advance();
		}

		// Now we have tag body start and end

		if ((bodyEnd == -1) || (!openClose && (endBlockStart == -1 || endBlockEnd == -1)))
		{
			// Report the missing end tag

			String endTagString;

			// Reached when the body never closed, or when an element's "</jsp:" close or its '>'
			// was missing. The expected end, such as "%>", or "</jsp:name>" built from the name
			// text as written, goes into message 9 from PageTabs. That message is reported at the
			// tag's start, and a missing bodyEnd is then set to the end of the source.
			if (openClose)
			{
				endTagString = new String((char)endMarker + ">");
			}
			else
			{
				endTagString = "</" + source.substring(startTag, tagNameEnd) + ">";
			}

			String error = MessageFormat.format(PageTabs.getString(9), endTagString);

			if (callBack != null)
			{
				callBack.reportError(error, line, column);
			}

			if (bodyEnd == -1)
			{
				bodyEnd = source.length();
			}
		}

		// Remember the region so the tokenizer can skip it

		if (endBlockEnd != -1)
		{
			// Only tags whose close was found are recorded, so an unterminated JSP tag is not
			// skipped and the tokenizer later reads it as an ordinary tag.
			skipRegions.put(new Integer(startTag - 1), new Integer(endBlockEnd));
		}

		// not interested in collecting the bodies just get out

		if (!pushRegions)
		{
			return true;
		}

		// Get close tag

		String endTag;

		// endTag is the close tag text from its '/' up to but not including the '>', for example
		// "/jsp:scriptlet"; it is empty for tags ending with "%>" or "/>".
		if (endBlockEnd != -1 && (endBlockStart != -1))
		{
			endTag = source.substring(endBlockStart, endBlockEnd);
		}
		else
		{
			endTag = new String("");
		}

		// Look up the tag type

		String tagType = source.substring(startTag, tagNameEnd).toUpperCase();

		// The name text was uppercased for the lookup, so "<JSP:UseBean" and "<jsp:useBean" map
		// alike; names missing from the table get a type 0 factory and fall to the default branch
		// below.
		TokenFactory t = (TokenFactory)tagTable.get(tagType);

		if (t == null)
		{
			t = new TokenFactory(this, 0);
		}

		// For an element with attributes and a separate close tag, attriStart is inside the open
		// tag, so the body runs from the first attribute through the element content up to the
		// close tag's '<'.
		String body = source.substring(attriStart, bodyEnd);

		switch(t.getType())
		{
		case JSP_SCRIPTLET_TAG:
		case JSP_SCRIPTLET:
			// The column passed on is that of the first body character: for "<%=" with '<' at
			// column 0 the tag column is 1 and the name "%=" has length 2, giving 3.
			getJspCompiledPage().addScript(body, line, column + tagType.length());

			if (callBack != null)
			{
				// Each callback gets a one-entry attribute list in the name, value, position
				// layout that parseAttributes produces, holding the raw body as the name, no value
				// and a zero position.
				ArrayList attributes = new ArrayList();
				attributes.add(new String(body));
				attributes.add(null);
				attributes.add(new Dimension(0,0));

				// Short "<%" tags and self-closing elements are reported as jsp:scriptlet with a
				// made-up close and false as the flag. Only a "<jsp:scriptlet>" element with a
				// separate close passes its own name, the close tag found and true. The expression
				// and declaration cases below follow the same rule.
				if ((t.getType() == JSP_SCRIPTLET) || openClose)
				{
					callBack.startHTMLTag("jsp:scriptlet", attributes, line, column);
					callBack.endHTMLTag("/jsp:scriptlet", false, line, column);
				}
				else
				{
					callBack.startHTMLTag(tagType.toLowerCase(), attributes, line, column);
					callBack.endHTMLTag(endTag.toLowerCase(), true, line, column);
				}
			}
			break;

		case JSP_EXPRESSION_TAG:
		case JSP_EXPRESSION:
			getJspCompiledPage().addExpression(body, line, column + tagType.length());

			if (callBack != null)
			{
				ArrayList attributes = new ArrayList();
				attributes.add(new String(body));
				attributes.add(null);
				attributes.add(new Dimension(0,0));

				if ((t.getType() == JSP_EXPRESSION) || openClose)
				{
					callBack.startHTMLTag("jsp:expression", attributes, line, column);
					callBack.endHTMLTag("/jsp:expression", false, line, column);
				}
				else
				{
					callBack.startHTMLTag(tagType.toLowerCase(), attributes, line, column);
					callBack.endHTMLTag(endTag.toLowerCase(), true, line, column);
				}
			}
			break;

		case JSP_DECLARATION:
		case JSP_DECLARATION_TAG:
			getJspCompiledPage().addDeclaration(body, line, column + tagType.length());

			if (callBack != null)
			{
				ArrayList attributes = new ArrayList();
				attributes.add(new String(body));
				attributes.add(null);
				attributes.add(new Dimension(0,0));

				if ((t.getType() == JSP_DECLARATION) || openClose)
				{
					callBack.startHTMLTag("jsp:declaration", attributes, line, column);
					callBack.endHTMLTag("/jsp:declaration", false, line, column);
				}
				else
				{
					callBack.startHTMLTag(tagType.toLowerCase(), attributes, line, column);
					callBack.endHTMLTag(endTag.toLowerCase(), true, line, column);
				}
			}
			break;

		case JSP_DIRECTIVE:
		{
			// Attributes are parsed from the body text: for "<%@ include file="a.jsp" %>" the
			// triples are include with no value, then file with "a.jsp" still in its double
			// quotes, which includeFile strips.
			ArrayList attri = parseAttributes(body);

			getJspCompiledPage().addPageDirective(attri, line, column + tagType.length());

			if (callBack != null)
			{
				ArrayList attributes = new ArrayList();
				attributes.add(new String(body));
				attributes.add(null);
				attributes.add(new Dimension(0,0));

				callBack.startHTMLTag("jsp:directive", attributes, line, column);
				callBack.endHTMLTag("/jsp:directive", !openClose, line, column);
			}

			// Walks the name slots three entries apart. An "include" name makes it read the next
			// triple, and if that name is "file", its value goes to includeFile with this tag's
			// line, which parses the named file and merges its JSP content into this page.
			for(int index = 0, size = attri.size(); index < size; index += 3)
			{
				String attribute = attri.get(index).toString();

				if (attribute.equals("include"))
				{
					index += 3;
					attribute = attri.get(index).toString();

					if (attribute.equals("file"))
					{
						attribute = (String)attri.get(index + 1);

						if (attribute != null)
						{
							includeFile(attribute, line);
						}
					}
				}
			}
		}
		break;

		case JSP_GETPROPERTY:
		case JSP_SETPROPERTY:
			// getproperty and setproperty tags pass the parsed body attributes with the tag's own
			// column, not the body column.
			getJspCompiledPage().addBeanProperty(parseAttributes(body), line, column);

			if (callBack != null)
			{
				ArrayList attributes = new ArrayList();
				attributes.add(new String(body));
				attributes.add(null);
				attributes.add(new Dimension(0,0));

				if (t.getType() == JSP_GETPROPERTY)
				{
					callBack.startHTMLTag("jsp:getproperty", attributes, line, column);
					callBack.endHTMLTag("/jsp:getproperty", !openClose, line, column);
				}
				else
				{
					callBack.startHTMLTag("jsp:setproperty", attributes, line, column);
					callBack.endHTMLTag("/jsp:setproperty", !openClose, line, column);
				}
			}
			break;

		case JSP_USEBEAN:
			getJspCompiledPage().addUseBean(parseAttributes(body), line, column);

			if (callBack != null)
			{
				ArrayList attributes = new ArrayList();
				attributes.add(new String(body));
				attributes.add(null);
				attributes.add(new Dimension(0,0));

				callBack.startHTMLTag("jsp:usebean", attributes, line, column);
				callBack.endHTMLTag("/jsp:usebean", !openClose, line, column);
			}
			break;

		// Comments, named "%--", have their region recorded but nothing is reported.
		case COMMENT:
			break;

		// Unknown names and other table types are reported under their lowercased name with a
		// made-up "/name" close; the flag is true when the tag had a separate close tag.
		default:
			if (callBack != null)
			{
				ArrayList attributes = new ArrayList();
				attributes.add(new String(body));
				attributes.add(null);
				attributes.add(new Dimension(0,0));

				callBack.startHTMLTag(tagType.toLowerCase(), attributes, line, column);
				callBack.endHTMLTag(new String("/" + tagType.toLowerCase()), !openClose, line, column);
			}
		}

		return true;
	}

	/**
	 * Blanks are space, tab, carriage return and line feed; the loop stops on the first other
	 * character or at the end.
	 */
	private void skipWhitespace()
	{
		while (!atEnd() && isBlank(currentChar()))
		{
			advance();
		}
	}

	/**
	 * Used by parseAttributes, which keeps its own line and column in size. A break at position
	 * adds one to height and resets width to 0. For a two-character break the returned index is
	 * the second character, so the caller's ++ skips both: "\r\n" at 5 returns 6 and the caller
	 * moves on to 7. Any other character returns position unchanged.
	 */
	private int skipLineBreak(String text, Dimension size, int position)
	{
		// Count a line break (\n, \r, \n\r or \r\n) at the given index

		int additionalPosition = 0;

		if (text.charAt(position) == NEWLINE)
		{
			additionalPosition++;

			if (position + 1 < (text.length()) && text.charAt(position + 1) == CARRIAGE_RETURN)
			{
				position++;
			}

			size.width = 0;
		}
		else if (text.charAt(position) == CARRIAGE_RETURN)
		{
			additionalPosition++;

			if (position + 1 < (text.length()) && text.charAt(position + 1) == NEWLINE)
			{
				position++;
			}

			size.width = 0;
		}

		size.height = size.height + additionalPosition;

		return position;
	}

	/**
	 * Called by advance before it increments position. For a two-character break it moves position
	 * onto the second character, so the increment skips both, and lineStart becomes the new line's
	 * first offset. Example: "\r\n" at 10 sets lineStart to 12, and advance leaves position at 12.
	 */
	private void advanceLine()
	{
		// Count a line break (\n, \r, \n\r or \r\n) at the current position

		if (source.charAt(position) == NEWLINE)
		{
			lineNumber++;

			if (position + 1 < (source.length()) && source.charAt(position + 1) == CARRIAGE_RETURN)
			{
				position++;
			}

			lineStart = position + 1;
		}
		else if (source.charAt(position) == CARRIAGE_RETURN)
		{
			lineNumber++;

			if (position + 1 < (source.length()) && source.charAt(position + 1) == NEWLINE)
			{
				position++;
			}

			lineStart = position + 1;
		}
	}

	/**
	 * Moves with advance rather than assigning position, so line counting stays correct. Callers
	 * pass offsets of a '<', a '>' or the end of the source, never the middle of a two-character
	 * break, so it stops exactly at the offset.
	 */
	private void skipTo(int offset)
	{
		while (!atEnd() && position < offset)
		{
			advance();
		}
	}

	/**
	 * True for the match character or for carriage return, line feed or tab; a space counts only
	 * when it is the match, so isBlank covers all four blanks.
	 */
	private boolean isSeparatorOrEqual(char currentChar, char match)
	{
		return currentChar == match || currentChar == '\r' || currentChar == '\n' || currentChar == '\t';
	}

	private boolean isBlank(char currentChar)
	{
		return isSeparatorOrEqual(currentChar, ' ');
	}

	/**
	 * Splits attribute text into a flat list of triples: the name, the value or null when there is
	 * no '=', and a Dimension with the break count so far as height and the running width below.
	 * Quotes stay in names and values, a trailing '/' or '%' is ignored, and null input gives an
	 * empty list. Example: a="1" b gives a, "1" with quotes, (0,0), then b, null, (6,0). An
	 * exception ends parsing and the entries built so far are returned.
	 */
	private ArrayList parseAttributes(String attributes)
	{
		ArrayList attriDecode = new ArrayList();

		Dimension start = new Dimension();

		try
		{
			if (attributes != null)
			{
				int tagLength = attributes.length();

				int currentIndex = 0;

				if (tagLength > 0 && (attributes.charAt(tagLength - 1) == '/' || attributes.charAt(tagLength - 1) == '%'))
				{
					tagLength--;
				}

				StringBuffer attributeBuffer = new StringBuffer();
				StringBuffer valueBuffer = new StringBuffer();

				while (currentIndex < tagLength)
				{
					// Skip whitespace

					attributeBuffer.setLength(0);

					while (currentIndex < tagLength && isBlank(attributes.charAt(currentIndex)))
					{
						currentIndex = skipLineBreak(attributes, start, currentIndex);

						currentIndex++;
						start.width++;
					}

					// Copy attribute

					char endmark;

					// A name may be quoted; the quotes are kept in the stored name.
					if (currentIndex < tagLength && attributes.charAt(currentIndex) == '"')
					{
						attributeBuffer.append('"');

						endmark = '"';

						currentIndex++;
					}
					else
					{
						endmark = ' ';
					}

					// An unquoted name stops at '=', a blank or the end; a quoted one stops at '='
					// or its closing quote.
					while (currentIndex < tagLength && attributes.charAt(currentIndex) != '=' && ((endmark == ' ' && !isSeparatorOrEqual(attributes.charAt(currentIndex), endmark)) || (endmark == '"' && attributes.charAt(currentIndex) != '"')))
					{
						attributeBuffer.append(attributes.charAt(currentIndex));

						currentIndex++;
					}

					if (currentIndex < tagLength && attributes.charAt(currentIndex) == '"')
					{
						attributeBuffer.append('"');

						currentIndex++;
					}

					// add the attribute

					attriDecode.add(attributeBuffer.toString());

					// Skip leading whitespace before looking for =

					while (currentIndex < tagLength && isBlank(attributes.charAt(currentIndex)))
					{
						currentIndex = skipLineBreak(attributes, start, currentIndex);

						currentIndex++;
					}

					// Now look for = before trying to get a value even a null one for the attribute

					valueBuffer.setLength(0);

					int leadingWhitespace = 0;

					// The '=' may be set apart from the name by blanks, as in a = 1, which the
					// loop above has already skipped.
					if (currentIndex < tagLength && attributes.charAt(currentIndex) == '=')
					{
						currentIndex++;

						// Have an equal sign go ahead and read the expression

						while (currentIndex < tagLength && isBlank(attributes.charAt(currentIndex)))
						{
							currentIndex = skipLineBreak(attributes, start, currentIndex);

							currentIndex++;
							leadingWhitespace++;
						}

						// Copy value

						if (currentIndex < tagLength && attributes.charAt(currentIndex) == '"')
						{
							valueBuffer.append('"');

							endmark = '"';

							currentIndex++;
						}
						else
						{
							endmark = ' ';
						}

						while (currentIndex < tagLength && ((endmark == ' ' && !isSeparatorOrEqual(attributes.charAt(currentIndex), endmark)) || (endmark == '"' && attributes.charAt(currentIndex) != '"')))
						{
							valueBuffer.append(attributes.charAt(currentIndex));

							currentIndex++;
						}

						if (currentIndex < tagLength && attributes.charAt(currentIndex) == '"')
						{
							valueBuffer.append('"');

							currentIndex++;
						}

						attriDecode.add(valueBuffer.toString());
					}
					else
					{
						// No value: store null

						attriDecode.add(null);
					}

					// A copy is stored because start keeps changing for the next attribute.
					attriDecode.add(new Dimension(start));

					// The running width grows by the name and value lengths, the blanks after '=',
					// and one for the '='. For a="1" that is 1 + 3 + 0 + 1 = 5, and the following
					// blank makes 6, where b starts.
					start.width += attributeBuffer.length() + valueBuffer.length() + leadingWhitespace + 1;

					// Skip trailing whitespace

					while (currentIndex < tagLength && isBlank(attributes.charAt(currentIndex)))
					{
						currentIndex = skipLineBreak(attributes, start, currentIndex);

						currentIndex++;
						start.width++;
					}
				}
			}
		}
		catch(Exception e)
		{
		}

		return attriDecode;
	}

	private void handleFormTag(HtmlToken token, String literal)
	{
		FormToken formToken = (FormToken)token;
	}

	private void handleServletTag(HtmlToken token, String literal)
	{
		ServletToken servletToken = (ServletToken)token;
	}

	private void handleInputTag(HtmlToken token, String literal)
	{
		InputToken inputToken = (InputToken)token;

		String attributeText = literal.toUpperCase();
	}

	private String findAttributeValue(String attributeText, String literal)
	{
		String val = literal.toUpperCase();
		int position = val.indexOf(attributeText);
		String foundText = "";

		if (position != -1)
		{
			// Look for or end quote or whitespace

			String substring = literal.substring(position);

			int end = substring.length();
			int marker = attributeText.length();

			foundText = "";

			while (marker < end && substring.charAt(marker) != '=')
			{
				marker++;
			}

			if (marker < end)
			{
				marker++;

				while (marker < end && substring.charAt(marker) == ' ')
				{
					marker++;
				}
			}

			if (marker < end)
			{
				char endMark = ' ';

				if (substring.charAt(marker) == '"')
				{
					endMark = '"';

					marker++;
				}

				foundText = substring.substring(marker);

				marker = foundText.indexOf(endMark);

				int nlMark = foundText.indexOf(NEWLINE);

				if (endMark != '"' && nlMark != -1 && nlMark < marker)
				{
					marker = nlMark;
				}

				if (marker != -1)
				{
					foundText = foundText.substring(0, marker);
				}
			}
		}

		return foundText;
	}

	/**
	 * Precondition: position is on '<'. Returns a token typed from tagTable by the uppercased
	 * name, with position left on the tag's closing '>' or at the end of the source. Its literal
	 * is the text between the name and '>' for ordinary tags, or the comment text for comments.
	 * The recorded column is that of the first character after '<', on the line where the tag
	 * began, even when the tag spans lines.
	 */
	private HtmlToken readTag()
	{
		int textStart = position;
		char currentChar = currentChar();
		int tokenLine = lineNumber;
		int tokenLineStart = lineStart;
		int textLength = source.length();
		int valueEnd = position;
		String tagValue = null;
		char[] initialBuffer = new char[6];

		// Grab 6 chars for the comment test

		for(int lp = 0; lp < 6; lp++)
		{
			// Characters past the end read as blanks, so this look-ahead never indexes out of
			// range near the end of the source; only slots 1 to 3 decide whether the tag is a
			// comment.
			initialBuffer[lp] = (position + lp < textLength) ? source.charAt(position + lp) : ' ';

			initialBuffer[lp] = Character.toLowerCase(initialBuffer[lp]);
		}

		// Check if we have hit a comment tag

		if (initialBuffer[2] == '-' && initialBuffer[3] == '-' && (initialBuffer[1] == '!' || initialBuffer[1] == '%'))
		{
			// Comment: the tag name is "!--" or "%--"

			valueEnd = position + 4;
		}
		else
		{
			// Loop till > or white space

			while (currentChar != GREATER_THAN && !isBlank(currentChar) && position < textLength)
			{
				// The name ends at the first '>' or blank, so a name written against a
				// self-closing slash keeps it: "<br/>" looks up "BR/".
				advance();

				valueEnd++;

				currentChar = currentChar();
			}

			if (tagValue == null)
			{
				// textStart moves past the '<', so from here on it marks the first name character.
				tagValue = source.substring(++textStart, valueEnd);
			}

			// Position will be on > or white space

			currentChar = currentChar();

			// Skip attributes up to >, jumping over quoted strings and nested tags

			while (position < textLength && currentChar != GREATER_THAN)
			{
				// Quoted strings and nested <...> pairs inside the tag are jumped over whole, so
				// in <a title="x>y"> or <input value=<%= v %>> the inner '>' does not end the tag.
				if ((currentChar == '"' || currentChar == '\'' || currentChar == '<') && position < textLength)
				{
					char marker;

					if (currentChar == '<')
					{
						marker = GREATER_THAN;
					}
					else
					{
						marker = currentChar;
					}

					advance();

					while ((position != textLength) && (currentChar() != marker))
					{
						advance();
					}
				}

				advance();

				if (position < textLength)
				{
					currentChar = currentChar();
				}
			}
		}

		if (tagValue == null)
		{
			tagValue = source.substring(++textStart, valueEnd);
		}

		// We now have the tag

		String tagName = tagValue.toUpperCase();

		TokenFactory tagType = (TokenFactory)tagTable.get(tagName);

		// The static factories were built with whichever parser first ran initTagTable; a
		// non-shared parser instead makes a copy with the same type and close flag, built with
		// itself.
		if (!sharedTags && tagType != null)
		{
			tagType = new TokenFactory(this, tagType.getType(), tagType.needsClose());
		}

		HtmlToken token;

		if (tagType == null)
		{
			int type;

			if (tagName.startsWith("/"))
			{
				type = 1;
			}
			else
			{
				type = 0;
			}

			token = new HtmlToken(this, type, tagValue);
		}
		else
		{
			token = tagType.makeToken(tagValue);
		}

		String attributes = "";

		if (token.getType() != COMMENT)
		{
			if (position < textLength)
			{
				if (currentChar() == GREATER_THAN)
				{
					// Only a tag that reached its '>' gets attributes, and one cut off by the end
					// of the source keeps an empty literal. The text starts at the blank after the
					// name, for example ` href="x"` for <a href="x">.
					attributes = source.substring(valueEnd, position);
				}
			}
		}
		else // Comment: read up to the end of the comment
		{
			// Example: "<!-- hi -->" at offset 0 finds "-->" at 8, so end is 10, the final '>'.
			// Since position is still on the '<', the literal is "<!-- hi --", and position then
			// moves to 10. A comment with no terminator runs to the last character of the source.
			int end = -1;

			if (tagName.startsWith("!--"))
			{
				end = source.indexOf("-->", position);

				if (end != -1)
				{
					end = end + 2;
				}
			}
			else
			{
				end = source.indexOf("--%>", position);

				if (end != -1)
				{
					end = end + 3;
				}
			}

			if (end == -1)
			{
				end = source.length() - 1;
			}

			if (position < end)
			{
				attributes = String.valueOf(attributes) + String.valueOf(source.substring(position, end));
			}
			else
			{
				position = end;
			}

			while (position < end)
			{
				advance();
			}
		}

		// The source index is where the scan stopped, normally the closing '>', and the length
		// counts from the end of the name to there.
		token.setSourceIndex(position);
		token.setLiteral(attributes);
		token.setSourceLength(position - valueEnd);
		token.setLineIndex(tokenLine);
		token.setColIndex(textStart - tokenLineStart);

		return token;
	}

	/**
	 * Precondition: position is on '&'. The literal runs from the '&' through the first ';' or
	 * blank, which is included, or else to the end of the source: "&amp; x" gives "&amp;" and
	 * "&amp x" gives "&amp " with its space. Position is left on that last character for tokenize
	 * to step past.
	 */
	private HtmlToken readEntity()
	{
		int textStart = position;
		int tokenLine = lineNumber;
		int col = position - lineStart;

		advance();

		char ch = currentChar();

		while (!isBlank(ch) && (ch != ';') && !atEnd())
		{
			advance();

			ch = currentChar();
		}

		int textEnd = position + 1;

		if (textEnd > source.length())
		{
			textEnd = source.length();
		}

		String entity = source.substring(textStart, textEnd);

		HtmlToken token = new HtmlToken(this, ENTITY, entity);

		token.setLineIndex(tokenLine);
		token.setColIndex(col);

		return token;
	}

	private char previousChar()
	{
		if (!atEnd() && position > 0)
		{
			return source.charAt(position - 1);
		}
		else
		{
			return ' ';
		}
	}

	/**
	 * Past the end it returns a blank, so scans that stop on blanks stop there too.
	 */
	private char currentChar()
	{
		if (!atEnd())
		{
			return source.charAt(position);
		}
		else
		{
			return ' ';
		}
	}

	/**
	 * Line counting happens here, so every move across a line break must go through advance for
	 * lineNumber and lineStart to stay right; past the end it still increments position.
	 */
	private void advance()
	{
		if (!atEnd())
		{
			advanceLine();
		}

		position++;
	}

	private boolean atEnd()
	{
		return position >= source.length();
	}

	/**
	 * After a parse this is the line reached at the end of the source, since tokenize scans
	 * everything before any token is parsed.
	 */
	public int getCurrentLine()
	{
		return lineNumber;
	}

	/**
	 * Decrements first, so from index 0 it throws ArrayIndexOutOfBoundsException.
	 */
	private HtmlToken stepBack()
	{
		return (HtmlToken)tokens.elementAt(--tokenIndex);
	}

	private HtmlToken currentToken()
	{
		return (HtmlToken)tokens.elementAt(tokenIndex);
	}

	/**
	 * Increments first; the second FINAL token lets one call made on the first FINAL token still
	 * return a token.
	 */
	private HtmlToken nextToken()
	{
		return (HtmlToken)tokens.elementAt(++tokenIndex);
	}

	private int tokenIndex()
	{
		return tokenIndex;
	}

	/**
	 * Parses an included file in a separate parser and merges its JSP content into this page. One
	 * leading and one trailing double quote are removed, and a relative name is resolved against
	 * the directory of baseUrl's file. A missing file is ignored, and any exception, including one
	 * from an unset baseUrl, is swallowed, so the include is skipped. The nested parser has no
	 * callback, so included tags are not reported to this parser's callback; the nested parser
	 * follows nested includes itself.
	 */
	void includeFile(String filename, int line)
	{
		try
		{
			filename.trim();

			if (filename.endsWith("\""))
			{
				filename = filename.substring(0, filename.length() - 1);
			}

			if (filename.startsWith("\""))
			{
				filename = filename.substring(1);
			}

			File file = new File(filename);

			if (!file.isAbsolute())
			{
				Url baseUrl = this.baseUrl;

				file = new File(baseUrl.getFileObject().getParent(), filename);
			}

			if (!file.exists())
			{
				return;
			}

			HTMLParser parser = new HTMLParser();
			parser.sharedTags = false;
			Url url = new Url(file);
			parser.setCurrentUrl(url);

			parser.parse(VFS.getBuffer(url).getContent(), true);

			// Merge the included page into this one

			if (parser.hasJspCompiledPage())
			{
				// The included page's JspCompiledPage is merged into this parser's page, created
				// here if needed, with the line of the include directive.
				parser.getJspCompiledPage().processEmbeddedCompiledPage(getJspCompiledPage(), line);
			}
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Builds the shared table on first use only; every later instance sees the same map. Keys must
	 * be uppercase because both scanners uppercase the name text before lookup. Several names
	 * share a type: H1 to H6, BLOCKQUOTE, STRONG, PRE and BOLD all use 36, with 37 for their
	 * closes, and DIV and CENTER share 30.
	 */
	private void initTagTable()
	{
		if (tagTable == null)
		{
			tagTable = new HashMap();
			tagTable.put("--", new TokenFactory(this, 3));
			tagTable.put("!--", new TokenFactory(this, 3));
			tagTable.put("%--", new TokenFactory(this, 3));
			tagTable.put("INPUT", new TokenFactory(this, 8));
			tagTable.put("TEXTAREA", new TokenFactory(this, 9, true));
			tagTable.put("/TEXTAREA", new TokenFactory(this, 10));
			tagTable.put("SELECT", new TokenFactory(this, 11, true));
			tagTable.put("/SELECT", new TokenFactory(this, 12));
			tagTable.put("FORM", new TokenFactory(this, 14, true));
			tagTable.put("/FORM", new TokenFactory(this, 15));
			tagTable.put("SERVLET", new TokenFactory(this, 16, true));
			tagTable.put("/SERVLET", new TokenFactory(this, 17));
			tagTable.put("PARAM", new TokenFactory(this, 18));
			tagTable.put("TABLE", new TokenFactory(this, 4, true));
			tagTable.put("/TABLE", new TokenFactory(this, 7));
			tagTable.put("!--NOEDIT--", new TokenFactory(this, 19));
			tagTable.put("!--/NOEDIT--", new TokenFactory(this, 20));
			tagTable.put("!--WEBBOT", new TokenFactory(this, 21));
			tagTable.put("HTML", new TokenFactory(this, 23));
			tagTable.put("/HTML", new TokenFactory(this, 24));
			tagTable.put("!DOCTYPE", new TokenFactory(this, 25));
			tagTable.put("HEAD", new TokenFactory(this, 26));
			tagTable.put("/HEAD", new TokenFactory(this, 27));
			tagTable.put("BODY", new TokenFactory(this, 28));
			tagTable.put("/BODY", new TokenFactory(this, 29));
			tagTable.put("DIV", new TokenFactory(this, 30, true));
			tagTable.put("/DIV", new TokenFactory(this, 31));
			tagTable.put("CENTER", new TokenFactory(this, 30, true));
			tagTable.put("/CENTER", new TokenFactory(this, 31));
			tagTable.put("APPLET", new TokenFactory(this, 32, true));
			tagTable.put("/APPLET", new TokenFactory(this, 33));
			tagTable.put("TITLE", new TokenFactory(this, 34, true));
			tagTable.put("/TITLE", new TokenFactory(this, 35));
			tagTable.put("H1", new TokenFactory(this, 36, true));
			tagTable.put("/H1", new TokenFactory(this, 37));
			tagTable.put("H2", new TokenFactory(this, 36, true));
			tagTable.put("/H2", new TokenFactory(this, 37));
			tagTable.put("H3", new TokenFactory(this, 36, true));
			tagTable.put("/H3", new TokenFactory(this, 37));
			tagTable.put("H4", new TokenFactory(this, 36, true));
			tagTable.put("/H4", new TokenFactory(this, 37));
			tagTable.put("H5", new TokenFactory(this, 36, true));
			tagTable.put("/H5", new TokenFactory(this, 37));
			tagTable.put("H6", new TokenFactory(this, 36, true));
			tagTable.put("/H6", new TokenFactory(this, 37));
			tagTable.put("BLOCKQUOTE", new TokenFactory(this, 36, true));
			tagTable.put("/BLOCKQUOTE", new TokenFactory(this, 37));
			tagTable.put("STRONG", new TokenFactory(this, 36, true));
			tagTable.put("/STRONG", new TokenFactory(this, 37));
			tagTable.put("PRE", new TokenFactory(this, 36, true));
			tagTable.put("/PRE", new TokenFactory(this, 37));
			tagTable.put("BOLD", new TokenFactory(this, 36, true));
			tagTable.put("/BOLD", new TokenFactory(this, 37));
			tagTable.put("FONT", new TokenFactory(this, 40, true));
			tagTable.put("/FONT", new TokenFactory(this, 41));
			tagTable.put("A", new TokenFactory(this, 42, true));
			tagTable.put("/A", new TokenFactory(this, 43));
			tagTable.put("UL", new TokenFactory(this, 38, true));
			tagTable.put("/UL", new TokenFactory(this, 39));
			tagTable.put("OL", new TokenFactory(this, 38, true));
			tagTable.put("/OL", new TokenFactory(this, 39));
			tagTable.put("DL", new TokenFactory(this, 38, true));
			tagTable.put("/DL", new TokenFactory(this, 39));
			tagTable.put("DIR", new TokenFactory(this, 38, true));
			tagTable.put("/DIR", new TokenFactory(this, 39));
			tagTable.put("MENU", new TokenFactory(this, 38, true));
			tagTable.put("/MENU", new TokenFactory(this, 39));
			tagTable.put("SCRIPT", new TokenFactory(this, 44, true));
			tagTable.put("/SCRIPT", new TokenFactory(this, 45));
			// JSP markers are keyed by the name text that scanJspTag and readTag produce: "%"
			// alone, "%=", "%!", "%@" and their "JSP:" forms.
			tagTable.put("%=", new TokenFactory(this, 46, false));
			tagTable.put("JSP:=", new TokenFactory(this, 46, false));
			tagTable.put("%", new TokenFactory(this, 47, false));
			tagTable.put("%!", new TokenFactory(this, 48, false));
			tagTable.put("JSP:!", new TokenFactory(this, 48, false));
			tagTable.put("%@", new TokenFactory(this, 49, false));
			tagTable.put("JSP:@", new TokenFactory(this, 49));
			tagTable.put("JSP:USEBEAN", new TokenFactory(this, 50));
			tagTable.put("JSP:DECLARATION", new TokenFactory(this, 163, true));
			tagTable.put("/JSP:DECLARATION", new TokenFactory(this, 164));
			tagTable.put("JSP:SCRIPTLET", new TokenFactory(this, 165, true));
			tagTable.put("/JSP:SCRIPTLET", new TokenFactory(this, 166));
			tagTable.put("JSP:EXPRESSION", new TokenFactory(this, 167, true));
			tagTable.put("/JSP:EXPRESSION", new TokenFactory(this, 168));
			tagTable.put("JSP:DIRECTIVE.PAGE", new TokenFactory(this, 49));
			tagTable.put("JSP:GETPROPERTY", new TokenFactory(this, 171));
			tagTable.put("JSP:SETPROPERTY", new TokenFactory(this, 172));
			tagTable.put("ABBR", new TokenFactory(this, 51, true));
			tagTable.put("/ABBR", new TokenFactory(this, 52));
			tagTable.put("ACRONYM", new TokenFactory(this, 53, true));
			tagTable.put("/ACRONYM", new TokenFactory(this, 54));
			tagTable.put("ADDRESS", new TokenFactory(this, 55, true));
			tagTable.put("/ADDRESS", new TokenFactory(this, 56));
			tagTable.put("AREA", new TokenFactory(this, 57));
			tagTable.put("B", new TokenFactory(this, 58, true));
			tagTable.put("/B", new TokenFactory(this, 59));
			tagTable.put("BASE", new TokenFactory(this, 60));
			tagTable.put("BASEFONT", new TokenFactory(this, 61));
			tagTable.put("BDO", new TokenFactory(this, 62, true));
			tagTable.put("/BDO", new TokenFactory(this, 63));
			tagTable.put("BIG", new TokenFactory(this, 64, true));
			tagTable.put("/BIG", new TokenFactory(this, 65));
			tagTable.put("BR", new TokenFactory(this, 66));
			tagTable.put("BUTTON", new TokenFactory(this, 68, true));
			tagTable.put("/BUTTON", new TokenFactory(this, 69));
			tagTable.put("CAPTION", new TokenFactory(this, 70, true));
			tagTable.put("/CAPTION", new TokenFactory(this, 71));
			tagTable.put("CITE", new TokenFactory(this, 72, true));
			tagTable.put("/CITE", new TokenFactory(this, 73));
			tagTable.put("CODE", new TokenFactory(this, 74, true));
			tagTable.put("/CODE", new TokenFactory(this, 75));
			tagTable.put("COL", new TokenFactory(this, 76));
			tagTable.put("COLGROUP", new TokenFactory(this, 77));
			tagTable.put("/COLGROUP", new TokenFactory(this, 78));
			tagTable.put("DD", new TokenFactory(this, 79));
			tagTable.put("/DD", new TokenFactory(this, 80));
			tagTable.put("DEL", new TokenFactory(this, 81, true));
			tagTable.put("/DEL", new TokenFactory(this, 82));
			tagTable.put("DFN", new TokenFactory(this, 83, true));
			tagTable.put("/DFN", new TokenFactory(this, 84));
			tagTable.put("DT", new TokenFactory(this, 85));
			tagTable.put("/DT", new TokenFactory(this, 86));
			tagTable.put("EM", new TokenFactory(this, 87, true));
			tagTable.put("/EM", new TokenFactory(this, 88));
			tagTable.put("FIELDSET", new TokenFactory(this, 89, true));
			tagTable.put("/FIELDSET", new TokenFactory(this, 90));
			tagTable.put("FRAME", new TokenFactory(this, 91));
			tagTable.put("FRAMESET", new TokenFactory(this, 92, true));
			tagTable.put("/FRAMESET", new TokenFactory(this, 93));
			tagTable.put("HR", new TokenFactory(this, 94));
			tagTable.put("I", new TokenFactory(this, 95, true));
			tagTable.put("/I", new TokenFactory(this, 96));
			tagTable.put("IFRAME", new TokenFactory(this, 97, true));
			tagTable.put("/IFRAME", new TokenFactory(this, 98));
			tagTable.put("IMG", new TokenFactory(this, 99));
			tagTable.put("INS", new TokenFactory(this, 100, true));
			tagTable.put("/INS", new TokenFactory(this, 101));
			tagTable.put("ISINDEX", new TokenFactory(this, 102));
			tagTable.put("KBD", new TokenFactory(this, 103, true));
			tagTable.put("/KBD", new TokenFactory(this, 104));
			tagTable.put("LABEL", new TokenFactory(this, 105, true));
			tagTable.put("/LABEL", new TokenFactory(this, 106));
			tagTable.put("LEGEND", new TokenFactory(this, 107, true));
			tagTable.put("/LEGEND", new TokenFactory(this, 108));
			tagTable.put("LI", new TokenFactory(this, 109));
			tagTable.put("/LI", new TokenFactory(this, 110));
			tagTable.put("LINK", new TokenFactory(this, 111));
			tagTable.put("MAP", new TokenFactory(this, 112, true));
			tagTable.put("/MAP", new TokenFactory(this, 113));
			tagTable.put("META", new TokenFactory(this, 114));
			tagTable.put("NOFRAMES", new TokenFactory(this, 115, true));
			tagTable.put("/NOFRAMES", new TokenFactory(this, 116));
			tagTable.put("NOSCRIPT", new TokenFactory(this, 117, true));
			tagTable.put("/NOSCRIPT", new TokenFactory(this, 118));
			tagTable.put("OBJECT", new TokenFactory(this, 119, true));
			tagTable.put("/OBJECT", new TokenFactory(this, 120));
			tagTable.put("OPTGROUP", new TokenFactory(this, 121, true));
			tagTable.put("/OPTGROUP", new TokenFactory(this, 122));
			tagTable.put("OPTION", new TokenFactory(this, 123));
			tagTable.put("/OPTION", new TokenFactory(this, 124));
			tagTable.put("P", new TokenFactory(this, 125));
			tagTable.put("/P", new TokenFactory(this, 126));
			tagTable.put("Q", new TokenFactory(this, 127, true));
			tagTable.put("/Q", new TokenFactory(this, 128));
			tagTable.put("S", new TokenFactory(this, 129, true));
			tagTable.put("/S", new TokenFactory(this, 130));
			tagTable.put("SAMP", new TokenFactory(this, 131, true));
			tagTable.put("/SAMP", new TokenFactory(this, 132));
			tagTable.put("SMALL", new TokenFactory(this, 133, true));
			tagTable.put("/SMALL", new TokenFactory(this, 134));
			tagTable.put("SPAN", new TokenFactory(this, 135, true));
			tagTable.put("/SPAN", new TokenFactory(this, 136));
			tagTable.put("STRIKE", new TokenFactory(this, 137, true));
			tagTable.put("/STRIKE", new TokenFactory(this, 138));
			tagTable.put("STYLE", new TokenFactory(this, 139, true));
			tagTable.put("/STYLE", new TokenFactory(this, 140));
			tagTable.put("SUB", new TokenFactory(this, 141, true));
			tagTable.put("/SUB", new TokenFactory(this, 142));
			tagTable.put("SUP", new TokenFactory(this, 143, true));
			tagTable.put("/SUP", new TokenFactory(this, 144));
			tagTable.put("TBODY", new TokenFactory(this, 145));
			tagTable.put("/TBODY", new TokenFactory(this, 146));
			tagTable.put("TD", new TokenFactory(this, 147));
			tagTable.put("/TD", new TokenFactory(this, 148));
			tagTable.put("TFOOT", new TokenFactory(this, 149));
			tagTable.put("/TFOOT", new TokenFactory(this, 150));
			tagTable.put("TH", new TokenFactory(this, 151));
			tagTable.put("/TH", new TokenFactory(this, 152));
			tagTable.put("THEAD", new TokenFactory(this, 153));
			tagTable.put("/THEAD", new TokenFactory(this, 154));
			tagTable.put("TR", new TokenFactory(this, 155));
			tagTable.put("/TR", new TokenFactory(this, 156));
			tagTable.put("TT", new TokenFactory(this, 157, true));
			tagTable.put("/TT", new TokenFactory(this, 158));
			tagTable.put("U", new TokenFactory(this, 159, true));
			tagTable.put("/U", new TokenFactory(this, 160));
			tagTable.put("VAR", new TokenFactory(this, 161, true));
			tagTable.put("/VAR", new TokenFactory(this, 162));
		}
	}

	public void setCurrentUrl(Url url)
	{
		baseUrl = url;
	}

	public boolean hasJspCompiledPage()
	{
		return jspPage != null;
	}

	/**
	 * Creates the page on first request, so callers that must not create one check
	 * hasJspCompiledPage first, as includeFile does.
	 */
	public JspCompiledPage getJspCompiledPage()
	{
		if (jspPage == null)
		{
			jspPage = new JspCompiledPage();
		}

		return jspPage;
	}

	public void setCallBack(HTMLParserCallBack callback)
	{
		this.callBack = callback;
	}

	/**
	 * The same instance goes to every caller, so each call to parse or hasAppletTag replaces its
	 * source, tokens and jspPage.
	 */
	public static HTMLParser getParser()
	{
		// The shared instance uses the static tag types directly. Its parse and hasAppletTag are
		// synchronized.
		if (sharedInstance == null)
		{
			sharedInstance = new HTMLParser();
			sharedInstance.sharedTags = true;
		}

		return sharedInstance;
	}

	/**
	 * The constructor is private, so instances come only from getParser and includeFile; the first
	 * construction builds the static tag table.
	 */
	private HTMLParser()
	{
		jspPage = null;

		initTagTable();
	}
}
