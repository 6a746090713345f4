/*
 * Runs text searches for the editor and IDE: finding and replacing within an open EditorPane,
 * listing all matches in a stream, and searching files and folders in the background with results
 * shown in the message view. Editor commands share one static SearchOptions, savedOptions, which
 * getSavedOptions builds from persisted flags on first use and setSavedOptions writes back; search
 * histories live in global or per-project properties. searchPaths starts a BackgroundSearchThread
 * that walks URLs through searchEachUrl, searchUrlRecursively and searchInputStream, adding one
 * SearchPathResultMessage per file with a match. Expanding such a message runs findMatches on the
 * file's editor, whose listener adds one FindAllMessage per match. All search messages share
 * CATEGORY_SEARCH, whose cancel flag the loops poll.
 */
package com.borland.primetime.editor;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.ProjectAutoArrayProperty;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.RegularExpression.MatchResult;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.text.Document;

import com.borland.primetime.ide.GutterIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextNodeViewer;
import javax.swing.text.Position;
import com.borland.primetime.actions.UpdateAction;
import java.awt.event.ActionEvent;
import javax.swing.text.BadLocationException;
import com.borland.primetime.node.FileNode;
/**
 * A global manager for the IDE's searching capabilities.
 */

public class SearchManager {
    /**
     * SearchOptions used by commands triggered through the edit menu or context menu.
     */
    private static SearchOptions savedOptions;

    /**
     * Most entries each history list keeps; updateHistoryList drops the oldest entry once a new
     * one would exceed it.
     */
    private static final int MAX_HISTORY_SIZE = 32;

    /**
     * Property group shared by every history list and option flag below.
     */
    private static final String PROPERTY_GROUP = "editor.search";

    // Maintains search history for the edit, replace and file search dialogs
    // independently and allows dialogs to share information about selected options.
    private static final GlobalArrayProperty searchHistoryProperty = new GlobalArrayProperty(PROPERTY_GROUP, "search_history");
    /**
     * Replace-text history is global, like the search history above.
     */
    private static final GlobalArrayProperty replaceHistoryProperty = new GlobalArrayProperty(PROPERTY_GROUP, "replace_history");
    /**
     * Path and file-filter histories are stored per project, keyed by the active browser's active
     * project whenever they are read or updated.
     */
    private static final ProjectAutoArrayProperty pathHistoryProperty = new ProjectAutoArrayProperty(PROPERTY_GROUP, "path_history");
    private static final ProjectAutoArrayProperty fileFilterHistoryProperty = new ProjectAutoArrayProperty(PROPERTY_GROUP, "file_filter_history");

    /**
     * Option flags persisted across sessions; getSavedOptions reads them once into savedOptions
     * and setSavedOptions writes them back.
     */
    private static final GlobalBooleanProperty caseSensitiveProperty = new GlobalBooleanProperty(PROPERTY_GROUP, "case_sensitive");
    /**
     * Regular-expression matching defaults to on when no value has been stored; the flags built
     * without a third argument use the property's own default.
     */
    private static final GlobalBooleanProperty regExpProperty = new GlobalBooleanProperty(PROPERTY_GROUP, "regular_expressions", true);
    /**
     * The global-search flag is stored under the key selected_text and the from-cursor flag under
     * origin, so these keys, not the field names, locate stored settings.
     */
    private static final GlobalBooleanProperty globalSearchProperty = new GlobalBooleanProperty(PROPERTY_GROUP, "selected_text");
    private static final GlobalBooleanProperty fromCursorProperty = new GlobalBooleanProperty(PROPERTY_GROUP, "origin");
    private static final GlobalBooleanProperty wholeWordsOnlyProperty = new GlobalBooleanProperty(PROPERTY_GROUP, "whole_words_only");
    /**
     * Forward search also defaults to on.
     */
    private static final GlobalBooleanProperty forwardProperty = new GlobalBooleanProperty(PROPERTY_GROUP, "forward", true);

    /**
     * True until the first searchPaths call registers the stop action as the message view's
     * context action for CATEGORY_SEARCH, so that registration happens once while this class stays
     * loaded.
     */
    static private boolean contextActionPending = true;

    /**
     * Category of every search message; its searching and cancelling state is what
     * StopSearchAction and the search loops read.
     */
    static public final SearchCategory CATEGORY_SEARCH = new SearchCategory();

    /**
     * Cached Class for TextNodeViewer, loaded by name on first use by the message classes and
     * reused after that.
     */
    static Class textNodeViewerClass;

    /**
     * Entry point used by BackgroundSearchThread, so it runs on that thread rather than the
     * caller's.
     */
    static void searchUrls(Browser browser, Project project, Url[] urls,
        SearchOptions options, Message message) {
        searchEachUrl(browser, project, urls, options, message);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be
     * called inside the conditional expressions that fill textNodeViewerClass.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Returns the line that contains offset start, without its newline characters. Only '\n' ends
     * a line, so a '\r' stays in the text unless trim removes it; a '\n' at start belongs to the
     * line it ends.
     */
    private static String extractLine(char[] data, int start, boolean trim) {
        int min = 0;
        int max = data.length - 1;

        int match = start - 1;

        // Backward scan for the previous '\n'; e.g. data "ab\ncd" with start 4 stops at index 2,
        // so line_start is 3, and on the first line the scan runs out at -1, giving 0.
        while (match >= 0) {
            if (data[match] == '\n') {
                break;
            }
            match--;
        }

        int line_start = match + 1;
        line_start = Math.max(line_start, min);

        // Forward scan to the next '\n' or the array end; with start 4 in "ab\ncd" line_end is 5
        // and the result is "cd".
        match = start;
        while (match < data.length) {
            if (data[match] == '\n') {
                break;
            }
            match++;
        }

        int line_end = match;

        String result = new String(data, line_start, line_end - line_start);

        // Trimming also drops a '\r' left by CRLF line ends along with leading indentation.
        if (trim) {
            result = result.trim();
        }

        return result;
    }

    /**
     * Returns the choice made in NoMatchSearchDialog, or 0 when a status message or plain message
     * box is shown; findText and replaceInPane restart over the whole document when it is 1.
     */
    public static int showNoMatchDialog(Component component, String searchString, boolean noMore) {
        int responseValue = 0;
        String message = EditorResources.getResourceString(381);
        // With search dialogs turned off, the message goes to the focused editor's status line and
        // no dialog is shown.
        if (!EditorManager.isShowSearchDialog()) {
            EditorPane editorPane = EditorAction.getFocusedEditor();
            EditorManager.showStatusMessage(editorPane, Strings.format(message, searchString), false, true);
        } else if (!noMore) {
            JOptionPane.showMessageDialog(component, Strings.format(message, searchString), EditorResources.getResourceString(371), JOptionPane.INFORMATION_MESSAGE);
        } else {
            String moreText;
            // The extra text is picked from the direction held in the shared savedOptions, not
            // from the options of the search that failed.
            if (savedOptions.forwardSearch) {
                moreText = EditorResources.getResourceString(366);
            } else {
                moreText = EditorResources.getResourceString(365);
            }

            NoMatchSearchDialog ndialog = new NoMatchSearchDialog(Strings.format(message, searchString), moreText);

            ndialog.setVisible(true);
            responseValue = ndialog.getResult();
        }
        return responseValue;
    }

    /**
     * Plain form for callers that want no further-search offer; the result is dropped.
     */
    public static void showNoMatchDialog(Component component, String searchString) {
        showNoMatchDialog(component, searchString, false);
    }

    /**
     * Stops at the first match and adds one SearchPathResultMessage for foundURL under message;
     * the single matches are listed later, when that message's children are fetched. The search
     * text length serves as the overlap kept between reads.
     */
    public static void searchInputStream(Browser browser, Project project, InputStream input, Url foundURL, SearchOptions options, Message message) {
        int overlap = options.getSearchText().length();

        InputStreamReader reader = new InputStreamReader(input);
        // For search texts over 1024 chars the whole stream is read into memory and searched once,
        // instead of through the 8192-char sliding window below.
        if (overlap > 1024) {
            StringBuffer buf = new StringBuffer();

            char[] bufChars = new char[4096];
            int charsRead = 0;

            try {
                while ((charsRead = reader.read(bufChars, 0, bufChars.length)) != -1) {
                    buf = buf.append(bufChars, 0, charsRead);
                }
            } catch (IOException ioe) {
                // A read error leaves the file without a result message and is only printed to
                // standard error.
                System.err.println("Exception in searchInputStream: " + ioe.getMessage());

                return;
            }

            char[] textChars = new char[buf.length()];
            buf.getChars(0, buf.length(), textChars, 0);

            RegularExpression expression = new RegularExpression(options.getEscapedSearchText(), options.isCaseSensitive());
            expression.setPatternMatch(options.isRegExp());

            RegularExpression.MatchResult result = expression.findSubstringMatch(textChars, 0, textChars.length);
            if (result != RegularExpression.NO_MATCH) {
                MessageView view = browser.getMessageView();

                // Once a cancel has been requested no message is added, but the method still
                // returns at the match.
                if (!CATEGORY_SEARCH.isCancelling()) {
                    view.addMessage(CATEGORY_SEARCH, message, new SearchManager.SearchPathResultMessage(project, view, foundURL, options));
                }

                return;
            }
        } else {
            RegularExpression expression = new RegularExpression(options.getEscapedSearchText(), options.isCaseSensitive());
            expression.setPatternMatch(options.isRegExp());

            RegularExpression.MatchResult result = null;

            // Sliding window: each read fills buf after the offset chars carried over from the
            // last pass, and the whole filled part is searched again.
            char[] buf = new char[8192];
            int offset = 0;
            int charsRead = 0;

            try {
                while ((charsRead = reader.read(buf, offset, buf.length - offset)) > 0) {
                    int length = charsRead + offset;

                    result = expression.findSubstringMatch(buf, 0, length);
                    if (result != RegularExpression.NO_MATCH) {
                        MessageView view = browser.getMessageView();

                        if (!CATEGORY_SEARCH.isCancelling()) {
                            view.addMessage(CATEGORY_SEARCH, message, new SearchManager.SearchPathResultMessage(project, view, foundURL, options));
                        }

                        return;
                    } else if (overlap < length) {
                        System.arraycopy(buf, length - overlap, buf, 0, overlap);
                        offset = overlap;
                    } else {
                        offset = length;
                    }
                }
            } catch (IOException ioe) {
                System.err.println("Exception in searchInputStream: " + ioe.getMessage());
            }
        }
    }

    /**
     * Depth first: subfolders are searched before the files of startURL itself. Children fetched
     * with argument 1 are recursed into when recurseDirectories is set; children passing
     * filenameFilters, fetched with argument 2, are opened and searched.
     */
    private static void searchUrlRecursively(Browser browser, Project project, Url startURL, SearchOptions options, Message message) {
        // Checking cancel on entry ends the recursion at every level once a stop is requested.
        if (CATEGORY_SEARCH.isCancelling()) {
            return;
        }

        if (options.recurseDirectories) {
            Url[] urls = VFS.getChildren(startURL, 1);
            for (int i = 0; i < urls.length; i++) {
                searchUrlRecursively(browser, project, urls[i], options, message);
            }
        }

        Url[] urls = VFS.getChildren(startURL, options.filenameFilters, 2);
        for (int i = 0; i < urls.length; i++) {
            if (CATEGORY_SEARCH.isCancelling()) {
                return;
            }
            // try-with-resources closes each stream even when searchInputStream returns early at a
            // match, and any failure on one file is swallowed so the walk goes on with the next
            // file.
            try (InputStream input = VFS.getInputStream(urls[i])) {
                searchInputStream(browser, project, input, urls[i], options, message);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Searches each root URL in order, stopping between roots once a cancel is requested.
     */
    private static void searchEachUrl(Browser browser, Project project, Url[] urls, SearchOptions options, Message message) {
        for (int i = 0; i < urls.length; i++) {
            if (CATEGORY_SEARCH.isCancelling()) {
                return;
            }

            searchUrlRecursively(browser, project, urls[i], options, message);
        }
    }

    /**
     * Adds a header message naming the search text, gives it a context menu to remove it or stop
     * the search, then runs the search on a new thread and returns at once; file results arrive as
     * children of the header.
     */
    public static void searchPaths(Browser browser, Project project, Url[] urls, SearchOptions options) {
        MessageView view = browser.getMessageView();
        String message = EditorResources.getResourceString(372);
        Message searchMessage = view.addMessage(CATEGORY_SEARCH, Strings.format(message, options.getSearchText()), BrowserIcons.ICON_SEARCHRESULTS);

        ActionGroup menu = new ActionGroup();
        menu.add(new SearchManager.RemoveMessageAction(view, searchMessage));

        // One StopSearchAction instance serves both the header's menu and, on the first call only,
        // the view-wide context action.
        SearchManager.StopSearchAction stopSearchAction = new SearchManager.StopSearchAction();
        menu.add(stopSearchAction);
        searchMessage.setContextAction(menu);

        if (contextActionPending) {
            ActionGroup context = new ActionGroup();
            context.add(stopSearchAction);
            view.addContextAction(CATEGORY_SEARCH, context);
            contextActionPending = false;
        }

        SearchManager.BackgroundSearchThread searchThread = new SearchManager.BackgroundSearchThread(browser, project, urls, options, searchMessage);

        Thread search = new Thread(searchThread);
        // The thread runs at minimum priority and is not kept, so a running search can be stopped
        // only through CATEGORY_SEARCH.cancel().
        search.setPriority(Thread.MIN_PRIORITY);
        search.start();
    }

    /**
     * Reports every match in the stream to listener with a 1-based line and column, the match
     * length and the trimmed line holding it. Line and column are counted on from the previous
     * match instead of from the start, so each char is scanned once.
     */
    public static void findMatches(EditorPane editorPane, InputStream input, SearchOptions options, SearchResultsListener listener) {
        String searchText = options.getSearchText();
        boolean caseSensitive = options.isCaseSensitive();

        InputStreamReader reader = new InputStreamReader(input);

        StringBuffer buf = new StringBuffer();

        char[] bufChars = new char[4096];
        int charsRead = 0;

        try {
            while ((charsRead = reader.read(bufChars, 0, bufChars.length)) != -1) {
                buf = buf.append(bufChars, 0, charsRead);
            }
        } catch (IOException ioe) {
            System.err.println("Exception in findMatches: " + ioe.getMessage());

            return;
        }

        char[] textChars = new char[buf.length()];
        buf.getChars(0, buf.length(), textChars, 0);
        // Only the char array stays referenced while matching runs.
        buf = null;

        RegularExpression expression = new RegularExpression(options.getEscapedSearchText(), caseSensitive);
        expression.setPatternMatch(options.isRegExp());

        RegularExpression.MatchResult result = null;

        int pos = 0;
        int matchPos = pos;
        int line = 1;
        int column = 1;
        boolean wasCr = false;

        // Each search resumes at the end of the previous match, so reported matches never overlap.
        while ((result = expression.findSubstringMatch(textChars, pos, textChars.length)) != RegularExpression.NO_MATCH) {
            matchPos = result.getStartIndex();

            for (int i = pos; i < matchPos; i++) {
                switch (textChars[i]) {
                    case '\n':
                        if (!wasCr) {
                            line++;
                            column = 1;
                        }
                        break;
                    case '\f':
                        line++;
                        column = 1;
                        break;
                    case '\r':
                        line++;
                        column = 1;
                        wasCr = true;
                        // continue skips the reset below, so wasCr stays true for the next char.
                        continue;
                    default:
                        column++;
                }
                wasCr = false;
            }

            // The listener gets the search text as typed, not the escaped pattern.
            listener.matchFound(editorPane, line, column, result.getLength(), searchText, extractLine(textChars, matchPos, true));

            pos = matchPos + result.getLength();

            // Advances line and column across the matched chars; inside a match only '\n' counts
            // as a break.
            for (int i = matchPos; i < pos; i++) {
                if (textChars[i] == '\n') {
                    line++;
                    column = 1;
                } else {
                    column++;
                }
            }
        }
    }

    /**
     * Reports matches through a new SearchListener, which first adds a header message naming the
     * search text and the editor's node.
     */
    public static void findMatches(EditorPane editorPane, InputStream input, SearchOptions options) {
        String searchText = options.getSearchText();
        boolean caseSensitive = options.isCaseSensitive();

        findMatches(editorPane, input, options, new SearchManager.SearchListener(editorPane, searchText));
    }

    /**************************** methods for manipulating text in an EditorPane *****************************************/

    public static void repeatReplace(EditorPane editorPane) {
        // Replaces using the shared options from the caret in their direction; replaceAll is true,
        // so with prompting off every later match is replaced.
        if (savedOptions == null) {
            savedOptions = getSavedOptions();
        }
        replaceInPane(editorPane, savedOptions, true, true);
    }

    /**
     * Searches again with the shared options from the caret to the end, or from the document start
     * up to the caret when searching backward.
     */
    public static void repeatSearch(EditorPane editorPane) {
        Document d = editorPane.getDocument();

        if (savedOptions == null) {
            savedOptions = getSavedOptions();
        }

        String searchString = savedOptions.getSearchText();

        int startIdx = (savedOptions.isForwardSearch())?editorPane.getCaretPosition():0;
        int endIdx = (savedOptions.isForwardSearch())? d.getLength():editorPane.getCaretPosition();

        RegularExpression.MatchResult result = search(d, savedOptions, startIdx, endIdx);

        // A forward match is selected with the caret at its end and a backward one with the caret
        // at its start, so the next repeat begins past the found text in either direction.
        if (result != RegularExpression.NO_MATCH) {
            editorPane.startUndoGroup();
            if (savedOptions.isForwardSearch()) {
                editorPane.gotoOffset(result.getStartIndex(), false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
                editorPane.moveCaretPosition(result.getStartIndex()+ result.getLength());
            } else {
                editorPane.gotoOffset(result.getStartIndex()+ result.getLength(), false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
                editorPane.moveCaretPosition(result.getStartIndex());
            }
            editorPane.endUndoGroup();
        } else {
            showNoMatchDialog(editorPane.getParent(), searchString, false);
        }
    }

    /**
     * Acts only while the editor allows popups; the direction is set on the shared options before
     * the handler is created.
     */
    public static void incrementalSearch(EditorPane editorPane, boolean forward) {
        if (editorPane.isPopupEnabled()) {
            if (savedOptions == null) {
                savedOptions = getSavedOptions();
            }

            savedOptions.setForwardSearch(forward);
            new IncrementalSearchHandler(editorPane);
        }
    }

    /**
     * Replaces every match in the range the options select, unless prompting hands the work to the
     * confirm dialog.
     */
    public static void replaceAllText(EditorPane editorPane, SearchOptions options) {
        replaceInPane(editorPane, options, true, false);
    }

    /**
     * Replaces only the first match in the range the options select.
     */
    public static void replaceText(EditorPane editorPane, SearchOptions options) {
        replaceInPane(editorPane, options, false, false);
    }

    /**
     * Searches a snapshot of the document's text taken once. delta is the net change in length
     * from replacements already made, and it maps forward snapshot offsets onto the live document.
     * E.g. replacing "ab" with "xyz" twice gives delta 2.
     */
    private static void replaceInPane(EditorPane editorPane, SearchOptions options, boolean replaceAll, boolean fromCaret) {
        Document doc = editorPane.getDocument();
        String searchString = options.getSearchText();
        String replaceString = options.getReplaceText();
        int delta = 0;
        boolean clamped = false;
        char[] textChars = null;

        try {
            // The snapshot is taken once and never refreshed, so every later search offset refers
            // to the original text, and the live document is reached only through delta.
            textChars = doc.getText(0, doc.getLength()).toCharArray();
        } catch (Exception doe) {
            doe.printStackTrace();
            return;
        }

        int startIdx;
        int endIdx;

        // fromCaret ignores the global and selection settings and searches from the caret to the
        // end, or from the start to the caret when going backward.
        if (fromCaret) {
            startIdx = (options.isForwardSearch())?editorPane.getCaretPosition():0;
            endIdx = (options.isForwardSearch())? doc.getLength():editorPane.getCaretPosition();
        } else if (options.isGlobalSearch()) {
            // From the cursor, the range runs from the selection's lower end to the end of text,
            // or from the start to its upper end going backward; clamped records that text was
            // left out, so the no-match dialog can offer the rest.
            if (options.isFromCursor()) {
                if (options.isForwardSearch()) {
                    startIdx = Math.min(editorPane.getSelectionStart(), editorPane.getSelectionEnd());
                    endIdx = doc.getLength();
                    if (startIdx != 0) {
                        clamped = true;
                    }
                } else {
                    startIdx = 0;
                    endIdx = Math.max(editorPane.getSelectionStart(), editorPane.getSelectionEnd());
                    if (endIdx != doc.getLength()) {
                        clamped = true;
                    }
                }
            } else {
                startIdx = 0;
                endIdx = doc.getLength();
            }
        } else {
            // Without global search only the current selection is searched.
            startIdx = editorPane.getSelectionStart();
            endIdx = editorPane.getSelectionEnd();
        }

        boolean firstPass = true;
        boolean promptReplace = options.isPromptReplace();

        // All replacements of one call form a single undo group.
        editorPane.startUndoGroup();
        RegularExpression.MatchResult result = null;

        while(true) {
            result = search(textChars, options, startIdx, endIdx);

            if (result != RegularExpression.NO_MATCH) {
                if (promptReplace) {
                    // With prompting, the first match and the range are handed to
                    // ConfirmReplaceDialog and the loop ends without replacing anything here.
                    ConfirmReplaceDialog.showConfirmReplaceDialog(editorPane, replaceAll, result, textChars, options, startIdx, endIdx);
                    break;
                } else {
                    // Only forward matches lie after earlier replacements, so only they are
                    // shifted by delta.
                    int startIndex = result.getStartIndex()+ (options.isForwardSearch()? delta: 0);

                    if (options.isForwardSearch()) {
                        // Selecting the match in the live document and then calling
                        // replaceSelection performs the replacement.
                        editorPane.setCaretPosition(startIndex);
                        editorPane.moveCaretPosition(startIndex+ result.getLength());
                    } else {
                        editorPane.setCaretPosition(startIndex + result.getLength());
                        editorPane.moveCaretPosition(startIndex);
                    }

                    editorPane.replaceSelection(replaceString);

                    if (options.isForwardSearch()) {
                        editorPane.gotoOffset(startIndex+replaceString.length(), false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
                        // The next forward search starts right after the match in snapshot
                        // offsets, so delta is not added. For "ab ab" with "ab" replaced by "xyz",
                        // startIdx becomes 2 and the second match, at snapshot 3, lands at
                        // document offset 4 once delta is 1.
                        startIdx = result.getStartIndex()+ result.getLength();
                    } else {
                        editorPane.gotoOffset(startIndex, false, EditorPane.ONETHIRD_IF_NEAR_EDGE);

                        // Backward search narrows the end to the replaced start. Nothing before it
                        // has changed, so the value is the same in textChars and the document.
                        endIdx = startIndex;
                    }

                    // Each replacement changes the net length by the replacement length minus the
                    // match length.
                    delta = (delta - result.getLength())+ replaceString.length();
                    firstPass = false;
                }
            } else {
                int dialogResult = 0;

                // Only a search that has not replaced anything yet shows the no-match dialog;
                // after a replacement an empty search just ends the loop.
                if (firstPass) {
                    dialogResult = showNoMatchDialog(editorPane.getParent(), searchString, clamped);
                }

                // Result 1 restarts over the whole document; firstPass is true here, so no
                // replacement has been made and the snapshot still equals the document.
                if (dialogResult != 1) {
                    break;
                } else {
                    clamped = false;
                    firstPass = true;
                    startIdx = 0;
                    endIdx = doc.getLength();
                }
            }

            // Without replaceAll the loop runs once.
            if (replaceAll) {
                continue;
            } else {
                break;
            }
        }

        editorPane.endUndoGroup();
    }

    /**
     * Selects the first match in the range chosen from the options, the same way replaceInPane
     * chooses it, and offers a search of all text when a search starting at the cursor fails.
     */
    public static void findText(EditorPane editorPane, SearchOptions options) {
        Document d = editorPane.getDocument();
        String searchString = options.getSearchText();

        int startIdx = 0;
        int endIdx = 0;
        boolean clamped = false;

        if (options.isGlobalSearch()) {
            if (options.isFromCursor()) {
                if (options.isForwardSearch()) {
                    startIdx = Math.min(editorPane.getSelectionStart(), editorPane.getSelectionEnd());
                    if (startIdx != 0) {
                        clamped = true;
                    }
                    endIdx = d.getLength();
                } else {
                    startIdx = 0;
                    endIdx = Math.max(editorPane.getSelectionStart(), editorPane.getSelectionEnd());
                    if (endIdx != d.getLength()) {
                        clamped = true;
                    }
                }
            } else {
                startIdx = 0;
                endIdx = d.getLength();
            }
        } else {
            startIdx = editorPane.getSelectionStart();
            endIdx = editorPane.getSelectionEnd();
        }

        while(true) {
            int dialogResult = 0;
            // Each pass reads a fresh copy of the document text through search(Document, ...).
            RegularExpression.MatchResult result = search(d, options, startIdx, endIdx);

            if (result != RegularExpression.NO_MATCH) {
                // The caret moves that select the match are wrapped in one undo group.
                editorPane.startUndoGroup();
                if (options.isForwardSearch()) {
                    editorPane.gotoOffset(result.getStartIndex(), false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
                    editorPane.moveCaretPosition(result.getStartIndex()+ result.getLength());
                } else {
                    editorPane.gotoOffset(result.getStartIndex()+ result.getLength(), false, EditorPane.ONETHIRD_IF_NEAR_EDGE);
                    editorPane.moveCaretPosition(result.getStartIndex());
                }

                editorPane.endUndoGroup();
            } else {
                dialogResult = showNoMatchDialog(editorPane.getParent(), searchString, clamped);
            }

            // Only dialog result 1 loops, and it clears clamped, so a second failure over the
            // whole document shows the plain message box, returns 0 and ends.
            if (dialogResult == 1) {
                clamped = false;
                startIdx = 0;
                endIdx = d.getLength();
            } else {
                return;
            }
        }
    }

    /**
     * Returns the first accepted match between startIdx and endIdx for forward search and the last
     * one for backward search. Backward search scans forward through the range and keeps the
     * latest hit; e.g. "ab" in "ab ab" over 0 to 5 finds 0, then 3, then nothing, and returns the
     * match at 3.
     */
    public static RegularExpression.MatchResult search(char[] textChars, SearchOptions options, int startIdx, int endIdx) {
        boolean caseSensitive = options.isCaseSensitive();
        boolean forwardSearch = options.isForwardSearch();
        boolean globalSearch = options.isGlobalSearch();

        try {
            RegularExpression expression = new RegularExpression(options.getEscapedSearchText(), caseSensitive);
            expression.setPatternMatch(options.isRegExp());

            RegularExpression.MatchResult result = RegularExpression.NO_MATCH;
            RegularExpression.MatchResult prevResult = RegularExpression.NO_MATCH;

            while(true) {
                result = expression.findSubstringMatch(textChars, startIdx, endIdx);
                if (result != RegularExpression.NO_MATCH && options.wholeWordsOnly) {
                    int idx = result.getStartIndex()-1;

                    // Whole-word test: the chars just before and after the match must each be a
                    // skip character per TextUtilities.isSkipCharacter or lie outside the array.
                    // The checks look at the full array, not the range, so chars beyond startIdx
                    // or endIdx still count.
                    if (idx >= 0 && !TextUtilities.isSkipCharacter(textChars[idx], true)) {
                        // A rejected match resumes the search at its end, so a later match in the
                        // same range can still be accepted.
                        startIdx = result.getStartIndex()+ result.getLength();
                        continue;
                    }

                    idx = result.getStartIndex()+ result.getLength();

                    if (idx < textChars.length) {
                        if (!TextUtilities.isSkipCharacter(textChars[idx], true)) {
                            startIdx = result.getStartIndex()+ result.getLength();
                            continue;
                        }
                    }
                }

                // Forward search returns the first accepted match, or NO_MATCH.
                if (forwardSearch) return result;

                if (result == RegularExpression.NO_MATCH) break;

                prevResult = result;

                startIdx = result.getStartIndex() + result.getLength();
            }

            // prevResult stays NO_MATCH when the range holds no accepted match.
            return prevResult;
        } catch (Exception sep) {
            sep.printStackTrace();
        }

        return RegularExpression.NO_MATCH;
    }

    /**
     * Copies the whole document text on each call, so start and end are document offsets.
     */
    public static RegularExpression.MatchResult search(Document doc, SearchOptions options, int start, int end) {
        try {
            return search(doc.getText(0, doc.getLength()).toCharArray(), options, start, end);
        } catch (Exception ex) {
            ex.printStackTrace();
            return RegularExpression.NO_MATCH;
        }
    }

    /**
     * Updates the history of the active browser's active project.
     */
    private static void addToProjectHistory(ProjectAutoArrayProperty property, String text) {
        Project project = Browser.getActiveBrowser().getActiveProject();
        String[] history = property.getValues(project);
        List historyList = updateHistoryList(Arrays.asList(history), text);
        property.setValues(project, (String[])historyList.toArray(new String[historyList.size()]));
    }

    private static void addToGlobalHistory(GlobalArrayProperty property, String text) {
        String[] history = property.getValues();
        List historyList = updateHistoryList(Arrays.asList(history), text);
        property.setValues((String[])historyList.toArray(new String[historyList.size()]));
    }

    /**
     * Returns a new list with text first. A text already present moves to the front with the size
     * unchanged; a new one is prepended and, when that makes 33 entries, the entry at index 32 is
     * removed. The input can be the fixed-size list from Arrays.asList, so it is copied before
     * adding.
     */
    private static ArrayList updateHistoryList(List list, String text) {
        ArrayList historyList = new ArrayList(list);
        int idx = historyList.indexOf(text);
        if (idx != -1) {
            historyList.remove(idx);
            historyList.add(0, text);
        } else {
            historyList.add(0, text);
            if (historyList.size() > MAX_HISTORY_SIZE) {
                historyList.remove(MAX_HISTORY_SIZE);
            }
        }
        return historyList;
    }

    /**
     * Each getter returns a new combo box model over the stored history, most recent first.
     */
    public static ComboBoxModel getFileFilterHistory() {
        Project project = Browser.getActiveBrowser().getActiveProject();
        return new DefaultComboBoxModel(fileFilterHistoryProperty.getValues(project));
    }

    public static ComboBoxModel getPathHistory() {
        Project project = Browser.getActiveBrowser().getActiveProject();
        return new DefaultComboBoxModel(pathHistoryProperty.getValues(project));
    }

    public static ComboBoxModel getReplaceHistory() {
        return new DefaultComboBoxModel(replaceHistoryProperty.getValues());
    }

    public static ComboBoxModel getSearchHistory() {
        return new DefaultComboBoxModel(searchHistoryProperty.getValues());
    }

    /**
     * The add methods record text at the front of its history through updateHistoryList.
     */
    public static void addFileFilterText(String text) {
        addToProjectHistory(fileFilterHistoryProperty, text);
    }

    public static void addPathText(String text) {
        addToProjectHistory(pathHistoryProperty, text);
    }

    public static void addReplaceText(String text) {
        addToGlobalHistory(replaceHistoryProperty, text);
    }

    public static void addSearchText(String text) {
        addToGlobalHistory(searchHistoryProperty, text);
    }

    /**
     * Builds the shared options once from the six persisted flags; search and replace text are not
     * set here. Later calls return the same object, so changes made to it are seen by every editor
     * command.
     */
    public static SearchOptions getSavedOptions() {
        if (savedOptions == null) {
            savedOptions = new SearchOptions();
            savedOptions.caseSensitive = caseSensitiveProperty.getBoolean();
            savedOptions.forwardSearch = forwardProperty.getBoolean();
            savedOptions.fromCursor = fromCursorProperty.getBoolean();
            savedOptions.globalSearch = globalSearchProperty.getBoolean();
            savedOptions.regExp = regExpProperty.getBoolean();
            savedOptions.wholeWordsOnly = wholeWordsOnlyProperty.getBoolean();
        }
        return savedOptions;
    }

    /**
     * Replaces the shared options without persisting their flags.
     */
    public static void setOptions(SearchOptions options) {
        savedOptions = options;
    }

    /**
     * Replaces the shared options and stores their six flags for later sessions.
     */
    public static void setSavedOptions(SearchOptions options) {
        savedOptions = options;

        caseSensitiveProperty.setBoolean(savedOptions.caseSensitive);
        forwardProperty.setBoolean(savedOptions.forwardSearch);
        fromCursorProperty.setBoolean(savedOptions.fromCursor);
        globalSearchProperty.setBoolean(savedOptions.globalSearch);
        regExpProperty.setBoolean(savedOptions.regExp);
        wholeWordsOnlyProperty.setBoolean(savedOptions.wholeWordsOnly);
    }

  /**
   * Runnable for searchPaths; it brackets the search with searchStarted and searchStopped, so
   * StopSearchAction, which reads isSearching, is enabled while it runs.
   */
  public static class BackgroundSearchThread implements Runnable {
    Message message;
    SearchOptions options;
    Url[] urls;
    Project project;
    Browser browser;

    public void run() {
      SearchManager.CATEGORY_SEARCH.searchStarted();
      try {
        SearchManager.searchUrls(browser, project, urls, options, message);
      } finally {
        SearchManager.CATEGORY_SEARCH.searchStopped();
      }
    }

    BackgroundSearchThread(Browser browser, Project project, Url[] urls, SearchOptions options, Message message) {
      this.browser = browser;
      this.project = project;
      this.urls = urls;
      this.options = options;
      this.message = message;
    }
  }

  /**
   * One match shown in the message view. It holds a document Position rather than a raw offset, so
   * after edits it still points at the matched text.
   */
  public static class FindAllMessage extends Message {
    String lineText;
    String searchText;
    int matchLength;
    int column;
    int line;
    Position position;
    Node node;

      /**
       * Activating the message opens the match with focus in the editor; selecting it only shows
       * the match.
       */
      public void messageAction(Browser browser) {
          navigateTo(browser, true);
      }

      public void selectAction(Browser browser) {
          navigateTo(browser, false);
      }

      private void navigateTo(Browser browser, boolean setFocus) {
          try {
              browser.setActiveNode(node, setFocus);
              // The viewer is looked up through the cached TextNodeViewer class, loaded by name on
              // first use.
              AbstractTextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, (SearchManager.textNodeViewerClass == null) ?
                      (SearchManager.textNodeViewerClass = SearchManager.loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                      SearchManager.textNodeViewerClass);

              browser.setActiveViewer(node, viewer, setFocus);

              EditorPane editor = viewer.getEditor();

              // The current focus owner is saved before the editor takes focus, so it can be given
              // back when setFocus is false.
              Component focus = Browser.getActiveBrowser().getFocusOwner();

              editor.requestFocus();
              editor.gotoOffset(position.getOffset());
              // Selects matchLength chars from the tracked offset.
              editor.moveCaretPosition(position.getOffset() + matchLength);

              if (!setFocus && focus != null) {
                  focus.requestFocus();
              }
          } catch (Exception ex) {
              ex.printStackTrace();
          }
      }

    /**
     * The message text is the trimmed line of the match; the node is looked up from the editor
     * pane when the message is built.
     */
    public FindAllMessage(EditorPane editorPane, Position position, int line, int column, int matchLength, String searchText, String lineText) {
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

  /**
   * Context-menu action that removes its message from CATEGORY_SEARCH in the given view.
   */
  public static class RemoveMessageAction extends UpdateAction {
    MessageView messageView;
    Message message;

    public void actionPerformed(ActionEvent e) {
      messageView.removeMessage(SearchManager.CATEGORY_SEARCH, message);
    }

    /**
     * The short text is rebuilt from the message text on each update, and the action is always
     * enabled.
     */
    public void update(Object context) {
      setShortText(Strings.format(EditorResources.getResourceString(342), message.getText()));
      setEnabled(true);
    }

    public RemoveMessageAction(MessageView messageView, Message message) {
      super(EditorResources.getResourceString(339),
            EditorResources.getResourceString(341).charAt(0),
            EditorResources.getResourceString(340));
      this.messageView = messageView;
      this.message = message;
    }
  }

  /**
   * Listener for findMatches on a single editor; each match becomes a FindAllMessage under the
   * header message made in the constructor.
   */
  public static class SearchListener implements SearchResultsListener {
    EditorPane editor;
    Message message;
    MessageView messageView;

    public void matchFound(EditorPane editorPane, int line, int column, int length, String searchText, String lineText) {
      try {
        // Line and column are turned back into a document offset and wrapped in a Position, so the
        // result follows later edits; a bad location drops the match.
        int offset = editorPane.calcCaretPosition(line, column);
        Position position = editorPane.getDocument().createPosition(offset);

        if (!SearchManager.CATEGORY_SEARCH.isCancelling()) {
          messageView.addMessage(SearchManager.CATEGORY_SEARCH, message, new SearchManager.FindAllMessage(editorPane, position,
              line, column, length, searchText, lineText));
        }
      } catch (BadLocationException ble) { }
    }

    /**
     * Adds the header message as soon as the listener is made, naming the search text and the
     * node's display name.
     */
    public SearchListener(EditorPane editorPane, String searchString) {
      this.editor = editorPane;
      Node node = NodeViewMap.getNode(editorPane);
      messageView = NodeViewMap.getBrowser(editorPane).getMessageView();
      String searchingString = EditorResources.getResourceString(379);
      this.message = messageView.addMessage(SearchManager.CATEGORY_SEARCH, Strings.format(searchingString, searchString, node.getDisplayName()), BrowserIcons.ICON_SEARCHRESULTS);
    }
  }

  /**
   * One file with at least one match. Its children are fetched lazily through fetchChildren, which
   * opens the file in its text viewer and runs findMatches with this message as the listener.
   */
  public static class SearchPathResultMessage extends Message
    implements SearchResultsListener {
    SearchOptions options;
    Url url;
    MessageView messageView;
    Project project;

      /**
       * Same as SearchListener.matchFound, but matches go under this message, and one whose line
       * and column give a bad location is dropped.
       */
      public void matchFound(EditorPane editorPane, int line, int column, int length, String searchText, String lineText) {
          try {
              int offset = editorPane.calcCaretPosition(line, column);
              Position position = editorPane.getDocument().createPosition(offset);

              if (!SearchManager.CATEGORY_SEARCH.isCancelling()) {
                  messageView.addMessage(SearchManager.CATEGORY_SEARCH, this, new SearchManager.FindAllMessage(editorPane, position, line, column, length, searchText, lineText));
              }
          } catch (BadLocationException ble) { }
      }

      public void fetchChildren(Browser browser) {
          searchFileContents(browser);
      }

      /**
       * Opening the message shows the file in a text viewer without moving focus; failures are
       * ignored.
       */
      public void messageAction(Browser browser) {
          FileNode node = project.getNode(url);
          try {
              browser.setActiveNode(node, false);
              browser.setActiveViewer(node, (TextNodeViewer)browser.getViewerOfType(node, (SearchManager.textNodeViewerClass == null) ?
                      (SearchManager.textNodeViewerClass = SearchManager.loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                      SearchManager.textNodeViewerClass), false);
          } catch (Exception ex) { }
      }

      /**
       * The file's content is read through VFS while line and column are resolved to offsets in
       * the viewer's editor.
       */
      private void searchFileContents(Browser browser) {
          try {
              FileNode node = project.getNode(url);
              browser.setActiveNode(node, false);
              AbstractTextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(node, (SearchManager.textNodeViewerClass == null) ?
                      (SearchManager.textNodeViewerClass = SearchManager.loadClass("com.borland.primetime.viewer.TextNodeViewer")) :
                      SearchManager.textNodeViewerClass);
              browser.setActiveViewer(node, viewer, false);

              try (InputStream input = VFS.getInputStream(url)) {
                  SearchManager.findMatches(viewer.getEditor(), input, this.options, this);
              }
          } catch (Exception ex) {}
      }

      public SearchPathResultMessage(Project project, MessageView messageView, Url url, SearchOptions options) {
          super(url.getName(), BrowserIcons.ICON_SEARCHRESULTS);
          setToolTipText(url.getFile());

          this.project = project;
          this.messageView = messageView;
          this.url = url;
          // The message keeps its own SearchOptions built from the given ones, used when its
          // children are fetched.
          this.options = new SearchOptions(options);

          ActionGroup menu = new ActionGroup();
          menu.add(new SearchManager.RemoveMessageAction(messageView, this));
          // Each result message gets its own RemoveMessageAction and StopSearchAction.
          menu.add(new SearchManager.StopSearchAction());

          setContextAction(menu);

          // Matches are listed only when fetchChildren runs, not when the message is built.
          setLazyFetchChildren(true);
      }
  }

  /**
   * Enabled only while CATEGORY_SEARCH reports a running search; invoking it requests a cancel,
   * which the search loops poll before each root, folder and file and before adding each message.
   */
  public static class StopSearchAction extends UpdateAction {
      public void update(Object context) {
          setEnabled(SearchManager.CATEGORY_SEARCH.isSearching());
      }

      public void actionPerformed(ActionEvent e) {
          SearchManager.CATEGORY_SEARCH.cancel();
      }

      public StopSearchAction() {
          super(EditorResources.getResourceString(419),
                  EditorResources.getResourceString(421).charAt(0),
                  EditorResources.getResourceString(420));
      }
  }
}
