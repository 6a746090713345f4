package com.borland.primetime.editor;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.GutterIcons;
import com.borland.primetime.ide.Message;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Component;

import javax.swing.text.Position;

public class SearchManager$FindAllMessage extends Message {
  String lineText;
  String searchText;
  int matchLength;
  int column;
  int line;
  Position position;
  Node node;

    public void messageAction(Browser browser) {
        navigateTo(browser, true);
    }

    public void selectAction(Browser browser) {
        navigateTo(browser, false);
    }

    /**
     * When setFocus is false, the editor gets focus only long enough to move the caret, and then
     * focus goes back to the previous owner.
     */
    private void navigateTo(Browser browser, boolean setFocus) {
        try {
            browser.setActiveNode(node, setFocus);
            AbstractTextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, (SearchManager.textNodeViewerClass == null) ?
                    (SearchManager.textNodeViewerClass = SearchManager.loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                    SearchManager.textNodeViewerClass);

            browser.setActiveViewer(node, viewer, setFocus);

            EditorPane editor = viewer.getEditor();

            Component focus = Browser.getActiveBrowser().getFocusOwner();

            editor.requestFocus();
            // The Position tracks edits made since the search, so the selection still covers the
            // match after text above it changes.
            editor.gotoOffset(position.getOffset());
            editor.moveCaretPosition(position.getOffset() + matchLength);

            if (!setFocus && focus != null) {
                focus.requestFocus();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

  public SearchManager$FindAllMessage(EditorPane editorPane, Position position, int line, int column, int matchLength, String searchText, String lineText) {
    super(lineText, GutterIcons.ICON_EXECLINE);
    this.node = NodeViewMap.getNode(editorPane);
    this.position = position;
    this.line = line;
    this.column = column;
    this.matchLength = matchLength;
    this.searchText = searchText;
    this.lineText = lineText;
  }
}
