package com.borland.primetime.editor;

/**
 * Told of each match a search of a text finds (SearchManager.findMatches).
 */
public interface SearchResultsListener {

  /**
   * A match of length characters at line and column (both 1-based) of the text searched through
   * editorPane; lineText is the text of that line.
   */
  public void matchFound(EditorPane editorPane, int line, int column, int length,
                         String searchText, String lineText);
}
