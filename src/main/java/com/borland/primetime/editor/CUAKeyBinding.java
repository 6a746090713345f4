/*
 * Defines the CUA editor keymap: a static table pairs each keystroke with the name of an editor
 * action, and initOpenTool turns that table into a live Keymap. The table holds only action names.
 * initOpenTool passes the table, together with the actions from CUAActions.getActions(), to
 * EditorManager.createKeymap under the name "CUA". It then gives the resulting keymap a default
 * key-typed action and registers it with EditorManager. Many commands are reachable by several
 * keystrokes. Keypad arrows mirror the main arrows, and undo, redo and the clipboard each have
 * Ctrl, alternate-modifier and dedicated-key forms.
 */
package com.borland.primetime.editor;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Key bindings of the CUA editor keymap, registered with the EditorManager
 * when the open tool is initialized.
 */
public class CUAKeyBinding {

  /**
   * Keystroke-to-action-name table, grouped by purpose (movement, bookmarks, selection, deletion,
   * undo, clipboard, search). Each keystroke here appears only once, so no entry shadows another.
   * Modifier sets are what tell related entries apart. For example, Ctrl+T is deleteWordAction,
   * while Shift+Ctrl+T is stripTrailingSpaceAction. Likewise, Home, Ctrl+Home, Shift+Home and
   * Shift+Ctrl+Home reach four different actions. The Shift form of a movement key maps to the
   * matching selection action, so Shift+PageDown extends the selection by a page instead of only
   * moving the caret. Keypad arrows have plain, Ctrl and Shift forms that match the main arrows.
   * Entries built from a char, such as '\b' and '}', are key-typed strokes, not key-pressed ones.
   */
  static final JTextComponent.KeyBinding[] keyBindings = {
    // Arrows
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
                                  EditorActionNames.forwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
                                  EditorActionNames.backwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
                                  EditorActionNames.upAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                                  EditorActionNames.downAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, 0),
                                  EditorActionNames.forwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0),
                                  EditorActionNames.backwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0),
                                  EditorActionNames.upAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0),
                                  EditorActionNames.downAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK),
                                  EditorActionNames.nextWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK),
                                  EditorActionNames.previousWordAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, KeyEvent.CTRL_MASK),
                                  EditorActionNames.nextWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, KeyEvent.CTRL_MASK),
                                  EditorActionNames.previousWordAction),

    // Home
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
                                  EditorActionNames.beginLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),
                                  EditorActionNames.endLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_MASK),
                                  EditorActionNames.topOfScreenAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_MASK),
                                  EditorActionNames.bottomOfScreenAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                                  EditorActionNames.pageUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                                  EditorActionNames.pageDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_MASK),
                                  EditorActionNames.beginAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.CTRL_MASK),
                                  EditorActionNames.endAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
                                  EditorActionNames.tabKeyAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.unTabKeyAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_MASK),
                                  EditorActionNames.scrollUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK),
                                  EditorActionNames.scrollDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, KeyEvent.CTRL_MASK),
                                  EditorActionNames.scrollUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, KeyEvent.CTRL_MASK),
                                  EditorActionNames.scrollDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoLineDialogAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, KeyEvent.ALT_MASK),
                                  EditorActionNames.matchBraceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionMatchBraceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, KeyEvent.ALT_MASK),
                                  EditorActionNames.matchBraceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionMatchBraceAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, KeyEvent.CTRL_MASK),
                                  EditorActionNames.matchBraceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionMatchBraceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, KeyEvent.CTRL_MASK),
                                  EditorActionNames.matchBraceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionMatchBraceAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark0Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark1Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark2Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark3Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark4Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark5Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark6Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark7Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark8Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.setBookmark9Action),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark0Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark1Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark2Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark3Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark4Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark5Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark6Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark7Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark8Action),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.CTRL_MASK),
                                  EditorActionNames.gotoBookmark9Action),

    // Selections
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionForwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionBackwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionForwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionBackwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectionPreviousWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectionNextWordAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionBeginLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionEndLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectionTopOfScreenAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectionBottomOfScreenAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionPageUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.selectionPageDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectionBeginAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectionEndAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK),
                                  EditorActionNames.selectAllAction),

    // Insert mode
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),
                                  EditorActionNames.toggleInsertModeAction),

    // Deletion
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                                  EditorActionNames.deleteNextCharAction),

    // Backspace
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),
                                  EditorActionNames.smartBackspaceAction),
    // The typed backspace character goes to the default key-typed action
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\b'),
                                  "default-typed"),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.smartBackspaceAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK),
                                  EditorActionNames.deleteLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.deleteEndLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK),
                                  EditorActionNames.deleteWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.CTRL_MASK),
                                  EditorActionNames.deleteBeginWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.indentBlockAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.outdentBlockAction),

    // Carriage return
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                                  EditorActionNames.smartIndentAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.smartIndentAction),

    // Other operations
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.openLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, KeyEvent.CTRL_MASK),
                                  EditorActionNames.commentLineAction),

    // Undo/Redo
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK),
                                  EditorActionNames.undoAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.redoAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.ALT_MASK),
                                  EditorActionNames.undoAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK),
                                  EditorActionNames.redoAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UNDO, 0),
                                  EditorActionNames.undoAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AGAIN, 0),
                                  EditorActionNames.redoAction),

    // Clipboard
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK),
                                  EditorActionNames.cutAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK),
                                  EditorActionNames.copyAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK),
                                  EditorActionNames.pasteAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.cutAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.CTRL_MASK),
                                  EditorActionNames.copyAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.SHIFT_MASK),
                                  EditorActionNames.pasteAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CUT, 0),
                                  EditorActionNames.cutAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COPY, 0),
                                  EditorActionNames.copyAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PASTE, 0),
                                  EditorActionNames.pasteAction),

    // Search
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK),
                                  EditorActionNames.searchDialogAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK),
                                  EditorActionNames.replaceDialogAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
                                  EditorActionNames.searchAgainAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK),
                                  EditorActionNames.incrSearchAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0),
                                  EditorActionNames.searchDialogAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK),
                                  EditorActionNames.stripTrailingSpaceAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('}'),
                                  EditorActionNames.closingCurlyBraceAction)

  };

  /**
   * Builds and registers the CUA keymap. The context and mode arguments are not read in this body,
   * so the same keymap is built for every value passed. Each call builds a new Keymap from the
   * static table and passes it to EditorManager.registerKeymap. Calling it again therefore
   * registers another keymap under the same name. What that replaces or adds depends on
   * EditorManager. Edits to keyBindings take effect only through this method, so a new entry needs
   * a matching action name among the CUAActions actions to do anything.
   */
  public static void initOpenTool(byte context, byte mode) {
    // The name "CUA" identifies this keymap to EditorManager. Both keyBindings and the CUAActions
    // actions go in together, because the table supplies only names, and those names are paired
    // with actions when the keymap is created. Renaming an action name in EditorActionNames
    // without a matching action in CUAActions.getActions() would leave that keystroke with nothing
    // to run.
    Keymap keymap = EditorManager.createKeymap("CUA", keyBindings, CUAActions.getActions());
    // A Swing Keymap runs its default action for a key event that matches none of its bindings.
    // Here that means ordinary typed characters, such as letters and digits, reach
    // DefaultKeyTypedAction to be inserted. Only '}' has its own typed-key entry in the table
    // (closingCurlyBraceAction), and '\b' is bound by the name "default-typed". This call comes
    // before registration, so the keymap already has its fallback in place by the time
    // EditorManager receives it.
    keymap.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
    // Hands the finished keymap to EditorManager. After this call it is available under the name
    // "CUA" alongside any other keymaps registered there. Further changes to keyBindings after
    // this point do not affect the registered keymap unless initOpenTool runs again.
    EditorManager.registerKeymap(keymap);
  }
}
