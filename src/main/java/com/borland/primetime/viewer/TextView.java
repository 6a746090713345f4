package com.borland.primetime.viewer;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;

/**
 * One editor on a text node: the EditorPane in a scroll pane with its gutter, and the status bar
 * below. A TextViewerComponent holds one or more of these, split vertically or horizontally; the
 * views on one node share one document. The static groups make up the editor's context menu,
 * which registered EditorContextActionProviders fill each time it is shown.
 */
public class TextView extends JPanel implements DelegateHandler {

  public static final ActionGroup GROUP_Context = new ActionGroup();
  public static final ActionGroup GROUP_Clipboard = new ActionGroup();
  public static final ActionGroup GROUP_Splitter = new ActionGroup();
  public static final ActionGroup GROUP_ExtraContext = new ActionGroup();
  public static final ActionGroup GROUP_Properties = new ActionGroup();
  public static final ActionGroup GROUP_TeamDev = new ActionGroup();

  public static final UpdateAction ACTION_CloseView;
  public static final UpdateAction ACTION_CloseOtherViews;
  public static final UpdateAction ACTION_NextView;
  public static final UpdateAction ACTION_SplitVertical;
  public static final UpdateAction ACTION_SplitHorizontal;
  public static final UpdateAction ACTION_Print;
  public static final UpdateAction ACTION_EditProperties;
  public static final UpdateAction ACTION_MergeFromWorkspace;
  public static final UpdateAction ACTION_MergeFromRepository;
  /**
   * This action is built here rather than in the static block, since its constructor takes no
   * resource strings.
   */
  public static final Action ACTION_ContextMenu = new ShowPopupAction();

  /**
   * The actions a TextView answers for the browser's delegate actions (Undo, Copy, Print, ...).
   */
  private static HashMap delegatedActions = new HashMap();

  /**
   * The component holding this view; it splits, closes and focuses views.
   */
  TextViewerComponent splitter;
  ActionPopupMenu popupMenu;
  private EditorPane editor;
  private Gutter gutter;
  private TextViewStatus status;
  private BorderedScrollPane scrollPane;

  /**
   * One table serves every TextView; registering a delegate again replaces its earlier action.
   */
  public static void addDelegatedAction(DelegateAction delegate, Action action) {
    delegatedActions.put(delegate, action);
  }

  public static Action getDelegatedAction(DelegateAction delegate) {
    return (Action) delegatedActions.get(delegate);
  }

  /**
   * Walks up from a component to the TextView it is in; a TextView finds itself. A source
   * outside any view (or none) gives the view of the focused editor, or null.
   */
  public static TextView getTextView(Object source) {
    TextView view = source instanceof Component ? findTextView((Component) source) : null;
    // A source outside any view falls back to the focused editor's view, so keyboard-invoked
    // actions still find a view.
    return view != null ? view : findTextView(EditorAction.getFocusedEditor());
  }

  private static TextView findTextView(Component c) {
    while (c != null) {
      if (c instanceof TextView) {
        return (TextView) c;
      }
      c = c.getParent();
    }
    return null;
  }

  public static TextView getTextView(ActionEvent e) {
    return getTextView(e != null ? e.getSource() : null);
  }

  /**
   * Repeats the last search in the view of the event, forwards or backwards.
   */
  public static void findAgain(ActionEvent e, boolean forward) {
    TextView view = getTextView(e);
    SearchOptions options = SearchManager.getSavedOptions();
    if (view == null || options == null || options.getSearchText() == null) {
      return;
    }
    // The direction is stored back into the saved options, so later repeats keep searching this
    // way.
    options.setForwardSearch(forward);
    SearchManager.setSavedOptions(options);
    SearchManager.repeatSearch(view.getEditor());
  }

  /**
   * Returns the line element with the given index when some text of that line has the given
   * style, else null.
   */
  public static Element getStyledElement(EditorDocument document, int lineIndex, Style style) {
    Element root = document.getDefaultRootElement();
    // A null style or an out-of-range line gives null instead of an exception.
    if (style == null || lineIndex < 0 || lineIndex >= root.getElementCount()) {
      return null;
    }
    Element line = root.getElement(lineIndex);
    // Only StyledLeafElement lines carry per-offset styles. Any other line is treated as unstyled.
    if (!(line instanceof EditorDocument.StyledLeafElement)) {
      return null;
    }
    EditorDocument.StyledLeafElement styled = (EditorDocument.StyledLeafElement) line;
    for (int offset = line.getStartOffset(); offset < line.getEndOffset(); offset++) {
      if (style.equals(styled.getStyle(offset))) {
        return line;
      }
    }
    return null;
  }

  public TextView(TextViewerComponent splitter) {
    this(splitter, null);
  }

  /**
   * A view made from another one (a split) starts on the same document at the same caret.
   */
  public TextView(TextViewerComponent splitter, TextView original) {
    super(new BorderLayout());
    this.splitter = splitter;
    editor = EditorManager.createEditor(splitter.getEditorKit());
    // A split shares the original's document, so both views edit the same text. The caret is
    // copied only after the document is set, because it must index the shared text.
    if (original != null && original.getEditor().getDocument() != null) {
      editor.setDocument(original.getEditor().getDocument());
      editor.setCaretPosition(original.getEditor().getCaretPosition());
    }
    gutter = new Gutter();
    gutter.setEditor(editor);
    scrollPane = new BorderedScrollPane();
    scrollPane.setViewportView(editor);
    // As the row header, the gutter scrolls vertically with the text but not horizontally.
    scrollPane.setRowHeaderView(gutter);
    status = new TextViewStatus(editor);
    add(scrollPane, BorderLayout.CENTER);
    add(status, BorderLayout.SOUTH);
    editor.addFocusListener(new ViewFocusListener());
    editor.addMouseListener(new ViewPopupListener());
  }

  public EditorPane getEditor() {
    return editor;
  }

  public Gutter getGutter() {
    return gutter;
  }

  public TextViewStatus getStatus() {
    return status;
  }

  public TextViewerComponent getTextViewerComponent() {
    return splitter;
  }

  public Action getAction(DelegateAction delegate) {
    return (Action) delegatedActions.get(delegate);
  }

  public void splitVertical() {
    splitter.splitVertical(this);
  }

  public void splitHorizontal() {
    splitter.splitHorizontal(this);
  }

  /**
   * Closes this view; the last view of a node cannot be closed.
   */
  public void close() {
    if (splitter.canClose(this)) {
      splitter.closeView(this);
    }
  }

  /**
   * Shows the context menu at the caret.
   */
  public void showPopup() {
    // (0, 0) is used when the caret has no screen position yet or its offset is rejected.
    Point p = new Point(0, 0);
    try {
      Rectangle r = editor.modelToView(editor.getCaretPosition());
      if (r != null) {
        // Below the caret line, so the menu does not cover it.
        p = new Point(r.x, r.y + r.height);
      }
    }
    catch (BadLocationException ex) {
    }
    showPopup(p);
  }

  /**
   * Shows the context menu at a point of the editor. The registered providers add their actions
   * to GROUP_Context for as long as the menu is open.
   */
  public void showPopup(Point point) {
    // The focused editor is set first, so the context actions and providers act on this view.
    EditorAction.setFocusedEditor(editor);
    // The providers' additions are handed to the cleanup listener, which removes them when the
    // menu closes. The next showing then starts from the static entries.
    ArrayList actions = EditorManager.getContextActions(GROUP_Context);
    popupMenu = new ActionPopupMenu(this, GROUP_Context);
    popupMenu.addPopupMenuListener(new PopupMenuCleanupListener(this, actions));
    popupMenu.show(editor, point.x, point.y);
  }

  /**
   * "caret,topLine"; read back by setEditorState.
   */
  public String getEditorState() {
    return editor.getCaretPosition() + "," + editor.getTopLine();
  }

  public void setEditorState(String state) {
    if (state == null) {
      return;
    }
    try {
      // A state without a comma sets only the caret.
      int comma = state.indexOf(',');
      int caret = Integer.parseInt(comma < 0 ? state : state.substring(0, comma));
      // A caret past the end of the current document is skipped, and the top line is still
      // applied.
      if (editor.getDocument() != null && caret <= editor.getDocument().getLength()) {
        editor.setCaretPosition(caret);
      }
      // The caret is already set when a bad top-line value throws, so a half-valid state applies
      // its first part.
      if (comma >= 0) {
        editor.setTopLine(Integer.parseInt(state.substring(comma + 1)));
      }
    }
    catch (RuntimeException ex) {
      // a malformed state is ignored
    }
  }

  /**
   * Called when the view is discarded.
   */
  public void release(Browser browser) {
    // The shared focused editor is cleared only if it is this view's, so another view's focus is
    // kept.
    if (EditorAction.getFocusedEditor() == editor) {
      EditorAction.setFocusedEditor(null);
    }
    status.release();
    editor.release();
  }

  /**
   * The view whose editor has the focus is the focused view of its component.
   */
  private class ViewFocusListener extends FocusAdapter {
    public void focusGained(FocusEvent e) {
      // Keeps the component's focused view and the editor actions' target in step with keyboard
      // focus.
      splitter.setFocusedView(TextView.this);
      EditorAction.setFocusedEditor(editor);
    }
  }

  private class ViewPopupListener extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }

    private void maybeShowPopup(MouseEvent e) {
      // Both press and release are checked, since platforms differ on which one is the popup
      // trigger. invokeLater shows the menu after the mouse event is fully handled.
      if (e.isPopupTrigger() && editor.isPopupEnabled()) {
        SwingUtilities.invokeLater(new PopupTask(TextView.this, e.getPoint()));
      }
    }
  }

  static {
    // Runs once when the class loads. Each action's mnemonic is the first character of a resource
    // string.
    ACTION_CloseView = new CloseViewAction(ResourceStrings.resourceAt(7),
        ResourceStrings.resourceAt(9).charAt(0), ResourceStrings.resourceAt(8));
    ACTION_CloseOtherViews = new ActivateViewAction(ResourceStrings.resourceAt(4),
        ResourceStrings.resourceAt(6).charAt(0), ResourceStrings.resourceAt(5));
    ACTION_NextView = new DeactivateViewAction(ResourceStrings.resourceAt(31),
        ResourceStrings.resourceAt(33).charAt(0), ResourceStrings.resourceAt(32));
    ACTION_SplitVertical = new SplitVerticalAction(ResourceStrings.resourceAt(70),
        ResourceStrings.resourceAt(72).charAt(0), ResourceStrings.resourceAt(71), null);
    ACTION_SplitHorizontal = new SplitHorizontalAction(ResourceStrings.resourceAt(67),
        ResourceStrings.resourceAt(69).charAt(0), ResourceStrings.resourceAt(68), null);
    ACTION_Print = new PrintAction(ResourceStrings.resourceAt(43),
        ResourceStrings.resourceAt(46).charAt(0), ResourceStrings.resourceAt(42), BrowserIcons.ICON_PRINT);
    ACTION_EditProperties = new EditorOptionsAction(ResourceStrings.resourceAt(34),
        ResourceStrings.resourceAt(36).charAt(0), ResourceStrings.resourceAt(35), BrowserIcons.ICON_OPTIONS);
    // The same string serves as the menu text and the short description.
    ACTION_MergeFromWorkspace = new MergeConflictAction(ResourceStrings.resourceAt(28),
        ResourceStrings.resourceAt(29).charAt(0), ResourceStrings.resourceAt(28), true);
    ACTION_MergeFromRepository = new MergeConflictAction(ResourceStrings.resourceAt(26),
        ResourceStrings.resourceAt(27).charAt(0), ResourceStrings.resourceAt(26), false);

    // Delete, select all, undo, redo, replace and search-again join no group here. They are
    // reached only through the delegate table.
    Action cut = new CutAction(ResourceStrings.resourceAt(13),
        ResourceStrings.resourceAt(15).charAt(0), ResourceStrings.resourceAt(14), BrowserIcons.ICON_CUT);
    Action copy = new CopyAction(ResourceStrings.resourceAt(10),
        ResourceStrings.resourceAt(12).charAt(0), ResourceStrings.resourceAt(11), BrowserIcons.ICON_COPY);
    Action paste = new PasteAction(ResourceStrings.resourceAt(38),
        ResourceStrings.resourceAt(40).charAt(0), ResourceStrings.resourceAt(39), BrowserIcons.ICON_PASTE);
    Action delete = new DeleteAction(ResourceStrings.resourceAt(18),
        ResourceStrings.resourceAt(20).charAt(0), ResourceStrings.resourceAt(19), BrowserIcons.ICON_DELETE);
    Action selectAll = new SelectAllAction(ResourceStrings.resourceAt(66),
        ResourceStrings.resourceAt(64).charAt(0), ResourceStrings.resourceAt(63));
    Action undo = new UndoAction(ResourceStrings.resourceAt(75),
        ResourceStrings.resourceAt(77).charAt(0), ResourceStrings.resourceAt(76), BrowserIcons.ICON_UNDO);
    Action redo = new RedoAction(ResourceStrings.resourceAt(48),
        ResourceStrings.resourceAt(50).charAt(0), ResourceStrings.resourceAt(49), BrowserIcons.ICON_REDO);
    Action replace = new ReplaceAction(ResourceStrings.resourceAt(60),
        ResourceStrings.resourceAt(62).charAt(0), ResourceStrings.resourceAt(61), BrowserIcons.ICON_REPLACE);
    Action searchAgain = new SearchAgainAction(ResourceStrings.resourceAt(54),
        ResourceStrings.resourceAt(56).charAt(0), ResourceStrings.resourceAt(55), BrowserIcons.ICON_FINDAGAIN);

    GROUP_Clipboard.add(cut);
    GROUP_Clipboard.add(copy);
    GROUP_Clipboard.add(paste);
    GROUP_Properties.add(ACTION_EditProperties);
    GROUP_TeamDev.add(ACTION_MergeFromWorkspace);
    GROUP_TeamDev.add(ACTION_MergeFromRepository);

    // The browser's shared commands resolve through this table to the focused TextView's actions.
    addDelegatedAction(Browser.DELEGATE_Undo, undo);
    addDelegatedAction(Browser.DELEGATE_Redo, redo);
    addDelegatedAction(Browser.DELEGATE_Cut, cut);
    addDelegatedAction(Browser.DELEGATE_Copy, copy);
    addDelegatedAction(Browser.DELEGATE_Paste, paste);
    addDelegatedAction(Browser.DELEGATE_Delete, delete);
    addDelegatedAction(Browser.DELEGATE_SelectAll, selectAll);
    addDelegatedAction(Browser.DELEGATE_SearchFind, EditorActions.ACTION_SearchDialog);
    addDelegatedAction(Browser.DELEGATE_SearchReplace, replace);
    addDelegatedAction(Browser.DELEGATE_SearchAgain, searchAgain);
    addDelegatedAction(Browser.DELEGATE_SearchIncremental, EditorActions.ACTION_IncrementalSearch);
    addDelegatedAction(Browser.DELEGATE_ContextMenu, ACTION_ContextMenu);
    addDelegatedAction(BrowserFile.DELEGATE_Print, ACTION_Print);

    // Registered once for the whole class, so every view's context menu is filled by these same
    // providers.
    EditorManager.registerContextActionProvider(new ClipboardContextProvider());
    EditorManager.registerContextActionProvider(new SplitterContextProvider());
    EditorManager.registerContextActionProvider(new ExtraContextProvider());
    EditorManager.registerContextActionProvider(new TeamDevContextProvider());
    EditorManager.registerContextActionProvider(new PropertiesContextProvider());
  }
}
