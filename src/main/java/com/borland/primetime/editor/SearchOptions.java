/*
 * Holds the parameters of one search request: the pattern and replacement text, matching flags,
 * direction and scope, plus directory-recursion and file-name-filter settings. Members are plain
 * getter and setter pairs, except the search text, whose regular-expression escaped form is
 * computed on demand and cached until setSearchText replaces the pattern. The no-argument
 * constructor supplies defaults, and the copy constructor copies every field except that cache.
 */
package com.borland.primetime.editor;

import com.borland.primetime.util.RegularExpression;

public
class SearchOptions {
    /**
     * Defaults to an empty array; the copy constructor assigns the same array reference, so a copy
     * and its source share it.
     */
    protected RegularExpression[]   filenameFilters;
    public void setFilenameFilters(RegularExpression[] filenameFilters) {
        this.filenameFilters = filenameFilters;
    }
    public RegularExpression[] getFilenameFilters() {
        return( filenameFilters );
    }

    protected boolean wholeWordsOnly;
    public void setWholeWordsOnly(boolean wholeWordsOnly) {
        this.wholeWordsOnly = wholeWordsOnly;
    }
    public boolean isWholeWordsOnly() {
        return wholeWordsOnly;
    }

    protected boolean recurseDirectories;
    public void setRecurseDirectories(boolean recurseDirectories) {
        this.recurseDirectories = recurseDirectories;
    }
    public boolean isRecurseDirectories() {
        return recurseDirectories;
    }

    // support "prompt-on-replace"
    protected boolean   promptReplace;
    public void setPromptReplace(boolean promptReplace) {
        this.promptReplace = promptReplace;
    }
    public boolean isPromptReplace() {
        return promptReplace;
    }

    protected boolean   fromCursor;
    public void setFromCursor(boolean fromCursor) {
        this.fromCursor = fromCursor;
    }
    public boolean isFromCursor() {
        return fromCursor;
    }

    protected boolean   globalSearch;
    public void setGlobalSearch(boolean globalSearch) {
        this.globalSearch = globalSearch;
    }
    public boolean isGlobalSearch() {
        return globalSearch;
    }

    protected boolean   forwardSearch;
    public void setForwardSearch(boolean forwardSearch) {
        this.forwardSearch = forwardSearch;
    }
    public boolean isForwardSearch() {
        return forwardSearch;
    }

    protected boolean   regExp;
    public void setRegExp(boolean regExp) {
        this.regExp = regExp;
    }
    public boolean isRegExp() {
        return regExp;
    }

    protected boolean   caseSensitive;
    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }
    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    protected String        replaceText = EMPTY_TEXT;
    public void setReplaceText(String replaceText) {
        this.replaceText = replaceText;
    }
    public String getReplaceText() {
        return replaceText;
    }

    /**
     * Caches getEscapedSearchText; null means not yet computed. Only setSearchText resets it,
     * which is enough because the cached value depends solely on searchText, and setRegExp only
     * decides whether the cache is consulted.
     */
    protected String      escapedSearchText;
    public void setSearchText(String searchText) {
        this.searchText = searchText;

        escapedSearchText = null;
    }
    /**
     * With regExp on, each backslash is doubled: "a\b" has one backslash, so a 4-character array
     * is filled as a, \, \, b. With regExp off, the plain search text is returned and no cache is
     * built.
     */
    public String getEscapedSearchText() {
        if (!regExp) {
            // For non-RegExp searching this is the same as the search text!
            return( getSearchText() );
        }

        // computed lazily: every backslash is doubled
        if (escapedSearchText == null) {
            int nSlashCount = 0;
            for(int i=0; i<searchText.length(); i++) {
                if (searchText.charAt(i) == '\\') {
                    nSlashCount++;
                }
            }
            // Without backslashes the original string is reused, with no copy made.
            if (nSlashCount == 0) {
                escapedSearchText = searchText;
            } else {
                // The array is sized to length plus backslash count because each backslash adds
                // one character, so nIndex ends exactly at the array's end.
                char[] cSearchText = new char[searchText.length() + nSlashCount];
                int    nIndex = 0;

                for(int i=0; i<searchText.length(); i++) {
                    char   c = searchText.charAt(i);
                    cSearchText[nIndex++] = c;
                    if (c == '\\') {
                        cSearchText[nIndex++] = c;
                    }
                }
                escapedSearchText = new String( cSearchText );
            }
        }
        return( escapedSearchText );
    }

    protected String        searchText = EMPTY_TEXT;
    public String getSearchText() {
        return( searchText );
    }

    private static final String EMPTY_TEXT = "";

    /**
     * escapedSearchText is not copied, so the copy recomputes it on first use.
     */
    public
    SearchOptions( SearchOptions other ) {
        this.searchText = other.searchText;
        this.replaceText = other.replaceText;

        this.caseSensitive = other.caseSensitive;
        this.regExp = other.regExp;
        this.forwardSearch = other.forwardSearch;
        this.globalSearch = other.globalSearch;
        this.fromCursor = other.fromCursor;

        this.promptReplace = other.promptReplace;

        this.recurseDirectories = other.recurseDirectories;
        this.filenameFilters = other.filenameFilters;
        this.wholeWordsOnly = other.wholeWordsOnly;
    }

    /**
     * Defaults are regular-expression matching, forward, whole-document scope, starting at the
     * cursor, prompt before replace and directory recursion; searchText keeps the empty value from
     * its field initializer.
     */
    public
    SearchOptions() {
        this.replaceText = EMPTY_TEXT;

        this.caseSensitive = false;
        this.regExp = true;
        this.forwardSearch = true;
        this.globalSearch = true;
        this.fromCursor = true;

        this.promptReplace = true;

        this.wholeWordsOnly = false;
        this.recurseDirectories = true;
        this.filenameFilters = new RegularExpression[0];
    }
}
