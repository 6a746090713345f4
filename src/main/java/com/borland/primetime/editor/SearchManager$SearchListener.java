package com.borland.primetime.editor;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;
import com.borland.primetime.viewer.NodeViewMap;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class SearchManager$SearchListener implements SearchResultsListener {
  EditorPane editor;
  Message message;
  MessageView messageView;

  /**
   * Turns the 1-based line and column into an offset, and keeps it as a Position so it follows
   * later edits. Bad locations are dropped silently.
   */
  public void matchFound(EditorPane editorPane, int line, int column, int length, String searchText, String lineText) {
    try {
      int offset = editorPane.calcCaretPosition(line, column);
      Position position = editorPane.getDocument().createPosition(offset);

      if (!SearchManager.CATEGORY_SEARCH.isCancelling()) {
        messageView.addMessage(SearchManager.CATEGORY_SEARCH, message, new SearchManager$FindAllMessage(editorPane, position,
            line, column, length, searchText, lineText));
      }
    } catch (BadLocationException ble) { }
  }

  /**
   * The parent "searching" message is added as soon as the listener is built, before any match is
   * reported.
   */
  public SearchManager$SearchListener(EditorPane editorPane, String searchString) {
    this.editor = editorPane;
    Node node = NodeViewMap.getNode(editorPane);
    messageView = NodeViewMap.getBrowser(editorPane).getMessageView();
    String searchingString = EditorResources.getResourceString(379);
    this.message = messageView.addMessage(SearchManager.CATEGORY_SEARCH, Strings.format(searchingString, searchString, node.getDisplayName()), BrowserIcons.ICON_SEARCHRESULTS);
  }
}
