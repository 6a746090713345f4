package com.borland.primetime.util;

/**
 * <code>RegularExpression</code> supports pattern-matching for two
 * different types of expressions:
 * <ul>
 *    <li><b>substring</b> - set <code>patternMatch</code> to false<br>
 *    Use substring matching to return all strings that <em>contain</em> the
 *    expression
 *    </li>
 *    <li><b>Pattern</b> - default<br>
 *    Use pattern matching to specify an expression where special characters
 *    are interpreted as wildcards. In addition to searching at a particular
 *    offset, the results can be restricted to prefix or exact match.
 *    </li>
 * </ul>
 * Pattern characters:
 * <table cellspacing="1" cellpadding="8">
 *  <tr>
 *    <td width="10"></td>
 *    <td width="10"></td>
 *    <td></td>
 *  </tr>
 *  <tr>
 *    <td>?</td>
 *    <td>(ANY_CHAR)</td>
 *    <td> - matches any single character</td>
 *  </tr>
 *  <tr>
 *    <td>*</td>
 *    <td>(WILDCHAR)</td>
 *    <td> - matches any sequence of characters, including empty sequence</td>
 *  </tr>
 *  <tr>
 *    <td>\</td>
 *    <td>(ESCAPE CHAR)</td>
 *    <td> - character after escape is taken literally</td>
 *  </tr>
 * </table>
 */
public class RegularExpression {
    /**
     * Shared result for every failed search: start -1, length -1.
     */
    public static final MatchResult NO_MATCH = new MatchResult(-1, -1);

    /** Escape character - '\\' */
    public static final char CHAR_ESCAPE      = '\\';
    /** Wildcard character - '*' */
    public static final char CHAR_WILDCARD    = '*';
    /** Any character wildcard - '?' */
    public static final char CHAR_ANY         = '?';

    /**
     * SUBSTRING tries each start position in the range; EXACT and PREFIX try only the given
     * startIndex.
     */
    private static final int MODE_SUBSTRING = 3;
    private static final int MODE_PREFIX = 2;
    private static final int MODE_EXACT = 1;

    private char [] pattern;
    private int patternLength;
    private boolean caseSensitive = true;
    /**
     * Set to true by the constructors; when false, '*', '?' and backslash are ordinary characters.
     */
    private boolean patternMatch;
    private boolean breakOnNewline = true;

    public String toString() {
        return new String(pattern);
    }

    /**
     * Finds the first literal occurrence that starts at or after startIndex and ends by endIndex;
     * wildcards mean nothing here. Needs a non-empty pattern.
     */
    private MatchResult findLiteralMatch(char[] text, int startIndex, int endIndex) {
        for ( ; startIndex < endIndex; startIndex++) {
            // The pattern was lowercased in the constructor, so only the text needs lowering here.
            char p = caseSensitive ? text[startIndex] : Character.toLowerCase(text[startIndex]);
            if (p == pattern[0]) {
                int patternIndex = 1, textIndex = startIndex + 1;
                for (; patternIndex < patternLength; patternIndex++) {
                    if (textIndex >= endIndex)
                        break;

                    char textChar = caseSensitive ? text[textIndex] : Character.toLowerCase(text[textIndex]);
                    if (textChar != pattern[patternIndex])
                        break;
                    textIndex++;
                }
                // An occurrence cut off by endIndex fails, e.g. "abc" in "xab".
                if (patternIndex == patternLength)
                    return new RegularExpression.MatchResult(startIndex, textIndex - startIndex);
            }
        }
        return NO_MATCH;
    }


    /**
     * Wildcard match that backtracks only to the last '*'. For a given start it returns the
     * shortest match, since a star first absorbs nothing.
     */
    private MatchResult findPatternMatch(char[] text, int startIndex, int endIndex, int matchMode) {
        for (; startIndex < endIndex; startIndex++) {
            int index = 0;          // position in the pattern
            int textIndex = startIndex;
            int lastIndex = -1;     // text position where the last wildcard starts matching
            int backup = -1;        // pattern position just after the last wildcard
            while (true) {
                // Pattern used up: a match if the text range is used up too; prefix and substring
                // modes accept it with the text matched so far.
                if (index == patternLength) {
                    if (textIndex == endIndex) {
                        return new RegularExpression.MatchResult(startIndex, textIndex - startIndex);
                    }
                    if (textIndex < endIndex) {
                        if (matchMode != MODE_EXACT) {
                            return new RegularExpression.MatchResult(startIndex, textIndex - startIndex);
                        }
                        // Exact mode: only a trailing '*' accepts the rest of the text, and the
                        // reported length stops at the star, e.g. "a*" on "abc" gives start 0,
                        // length 1.
                        if (lastIndex == textIndex) {
                            return new RegularExpression.MatchResult(startIndex, textIndex - startIndex);
                        }
                    }
                    break;
                }
                char ch = pattern[index];
                if (patternMatch) {
                    if (ch == CHAR_WILDCARD) {
                        lastIndex = textIndex;
                        index++;
                        backup = index;
                        continue;
                    } else if (ch == CHAR_ANY) {
                        // '?' may step past endIndex; the end checks then reject that position.
                        textIndex++;
                        index++;
                        continue;
                    } else if (ch == CHAR_ESCAPE &&
                        index + 1 < patternLength) {
                        // Takes the next pattern character literally; a backslash that ends the
                        // pattern is matched as itself.
                        ch = pattern[++index];
                    }
                }
                if (textIndex >= endIndex) {
                    break;
                }
                char c = caseSensitive ? text[textIndex] : Character.toLowerCase(text[textIndex]);
                if (c == ch) {
                    index++;
                    textIndex++;
                    continue;
                }
                if (lastIndex == -1) {
                    break;
                }
                // Restart just after the last star, which absorbs one more text character; with
                // breakOnNewline it may not absorb a '\n' or pass endIndex.
                index = backup;
                //prevent match from extending past a line boundary
                if (breakOnNewline && (lastIndex == endIndex || text[lastIndex] == '\n')) {
                    break;
                }
                lastIndex++;
                textIndex = lastIndex;
            }
            // Only substring mode moves the start; exact and prefix fail after one try.
            if (matchMode != MODE_SUBSTRING) {
                return NO_MATCH;
            }
        }
        return NO_MATCH;
    }

    private int searchStartIndex(char[] text, int startIndex, int endIndex, int matchMode) {

        //mode in [ EXACT, PREFIX, SUBSTRING]
        if (patternMatch || matchMode != MODE_SUBSTRING) {
            // Exact and prefix always use the pattern matcher, even with patternMatch false, where
            // wildcards just match themselves.
            return findPatternMatch(text, startIndex, endIndex, matchMode).getStartIndex();
        } else {
            return findLiteralMatch(text, startIndex, endIndex).getStartIndex();
        }
    }

    /**
     * Return a match result for substring search.
     * If patternMatch is true the MatchResult return the length of the
     * smallest match
     */
    public MatchResult findSubstringMatch(char[] text, int startIndex, int endIndex) {
        if (patternMatch) {
            return findPatternMatch(text, startIndex, endIndex, MODE_SUBSTRING);
        }
        return findLiteralMatch(text, startIndex, endIndex);
    }

    /**
     * Return the start index of the first substring match, or -1.
     * @param text text within which to find pattern
     * @param startIndex index where search starts
     * @param endIndex index where search ends
     */
    public int substringMatch(char[] text, int startIndex, int endIndex) {
        return searchStartIndex(text, startIndex, endIndex, MODE_SUBSTRING);
    }

    /**
     * check for exact substring & pattern match
     */
    public boolean exactMatch(char[] text, int startIndex, int endIndex) {
        return searchStartIndex(text, startIndex, endIndex, MODE_EXACT) == startIndex;
    }

    /**
     * Return true if the text matched prefix from the specified start index.
     */
    public boolean prefixMatch(char[] text, int startIndex, int endIndex) {
        return searchStartIndex(text, startIndex, endIndex, MODE_PREFIX) == startIndex;
    }

    /**
     * Search for substring & pattern match
     */
    public int substringMatch(char[] text) {
        return searchStartIndex(text, 0, text.length, MODE_SUBSTRING);
    }

    /**
     * check for exact substring & pattern match
     */
    public boolean exactMatch(char[] text) {
        // True only if the whole text matches.
        return searchStartIndex(text, 0, text.length, MODE_EXACT) == 0;
    }

    /**
     * Return true if the text matched prefix from the specified start index.
     */
    public boolean prefixMatch(char[] text) {
        // True if the pattern matches a leading part of the text.
        return searchStartIndex(text, 0, text.length, MODE_PREFIX) == 0;
    }

    /**
     * Return a match result for substring search.
     * If patternMatch is true the MatchResult return the length of the
     * smallest match
     */
    public MatchResult findSubstringMatch(String text) {
        final char[] txt = text.toCharArray();
        if (patternMatch) {
            return findPatternMatch(txt, 0, txt.length, MODE_SUBSTRING);
        }
        return findLiteralMatch(txt, 0, txt.length);
    }

    /**
     * Return the start index of the first substring match, or -1.
     */
    public int substringMatch(String text) {
        final char[] txt = text.toCharArray();
        return searchStartIndex(txt, 0, txt.length, MODE_SUBSTRING);
    }

    /**
     * check for exact substring & pattern match
     */
    public boolean exactMatch(String text) {
        final char[] txt = text.toCharArray();
        return searchStartIndex(txt, 0, txt.length, MODE_EXACT) == 0;
    }

    /**
     * Return true if the text matched prefix from the specified start index.
     */
    public boolean prefixMatch(String text) {
        final char[] txt = text.toCharArray();
        return searchStartIndex(txt, 0, txt.length, MODE_PREFIX) == 0;
    }

    /**
     * true if pattern match is "on", which is default - false for substring match
     */
    public boolean isPatternMatch() {
        return patternMatch;
    }

    /**
     * set this to true for pattern matching, which is default - false is substring
     */
    public void setPatternMatch(boolean value) {
        patternMatch = value;
    }

    /**
     * true if match can only extend to line boundary
     * when pattern match is used - the default is true
     */
    public boolean isBreakOnNewline() {
        return breakOnNewline;
    }

    /**
     * If true, match can only extend to line boundary
     * when pattern match is used - the default is true
     */
    public void setBreakOnNewline(boolean value) {
        breakOnNewline = value;
    }

    /**
     * true if search is case sensitive - default is true
     */
    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    /** Check for one of the special characters. */
    public static boolean isSpecialChar(char ch) {
        return (ch == CHAR_ANY || ch == CHAR_WILDCARD || ch == CHAR_ESCAPE);
    }

    public RegularExpression(String aPattern, boolean caseSensitive) {
        patternMatch = true;
        this.caseSensitive = caseSensitive;
        // Lowercased once here in the default locale; text characters are lowered one by one
        // during matching.
        pattern = caseSensitive ? aPattern.toCharArray() : aPattern.toLowerCase().toCharArray();
        patternLength = pattern.length;
    }

    public RegularExpression(String aPattern) {
        this(aPattern, true);
    }

    /**
     * Container for a match result
     */
    public static class MatchResult {

        /** The length of the match */
        private int length;

        /** The start index of the match in parent text */
        private int startIndex;

        /**
         * Set the start index of the match result.
         */
        public void setStartIndex(int value) {
            startIndex = value;
        }

        /**
         * Returns the length of the match
         */
        public int getLength() {
            return length;
        }

        /**
         * Returns the start index of the match in parent text
         */
        public int getStartIndex() {
            return startIndex;
        }

        /**
         * Create a new MatchResult instance
         * @param startIndex start index of the match
         * @param length length of the match
         */
        public MatchResult(int startIndex, int length) {
            // Length counts the matched characters; -1 in both fields means no match.
            this.startIndex = startIndex;
            this.length = length;
        }
    }

}
