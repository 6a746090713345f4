package com.borland.primetime.editor;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class SearchManager$SearchPathResultMessage extends Message
  implements SearchResultsListener {
  SearchOptions options;
  Url url;
  MessageView messageView;
  Project project;

    /**
     * Matches are added as children of this file's result message, not of the search's parent
     * message.
     */
    public void matchFound(EditorPane editorPane, int line, int column, int length, String searchText, String lineText) {
        try {
            int offset = editorPane.calcCaretPosition(line, column);
            Position position = editorPane.getDocument().createPosition(offset);

            if (!SearchManager.CATEGORY_SEARCH.isCancelling()) {
                messageView.addMessage(SearchManager.CATEGORY_SEARCH, this, new SearchManager$FindAllMessage(editorPane, position, line, column, length, searchText, lineText));
            }
        } catch (BadLocationException ble) { }
    }

    /**
     * Children are fetched lazily, so the file is opened in a viewer and its matches are found
     * only when the message is expanded.
     */
    public void fetchChildren(Browser browser) {
        searchFileContents(browser);
    }

    public void messageAction(Browser browser) {
        FileNode node = project.getNode(url);
        try {
            browser.setActiveNode(node, false);
            browser.setActiveViewer(node, (TextNodeViewer)browser.getViewerOfType(node, (SearchManager.textNodeViewerClass == null) ?
                    (SearchManager.textNodeViewerClass = SearchManager.loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                    SearchManager.textNodeViewerClass), false);
        } catch (Exception ex) { }
    }

    private void searchFileContents(Browser browser) {
        try {
            FileNode node = project.getNode(url);
            browser.setActiveNode(node, false);
            AbstractTextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, (SearchManager.textNodeViewerClass == null) ?
                    (SearchManager.textNodeViewerClass = SearchManager.loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                    SearchManager.textNodeViewerClass);
            browser.setActiveViewer(node, viewer, false);

            // Reads the file's stored content through VFS rather than the editor buffer, so
            // unsaved edits in the open editor can put offsets out of step.
            SearchManager.findMatches(viewer.getEditor(), VFS.getInputStream(url), this.options, this);
        } catch (Exception ex) {}
    }

    public SearchManager$SearchPathResultMessage(Project project, MessageView messageView, Url url, SearchOptions options) {
        super(url.getName(), BrowserIcons.ICON_SEARCHRESULTS, url.getFile());

        this.project = project;
        this.messageView = messageView;
        this.url = url;
        // Copies the options so later changes to the caller's options do not affect the lazy
        // search.
        this.options = new SearchOptions(options);

        ActionGroup menu = new ActionGroup();
        menu.add(new SearchManager$RemoveMessageAction(messageView, this));
        menu.add(new SearchManager$StopSearchAction());

        setContextAction(menu);

        setLazyFetchChildren(true);
    }
}
