/*
 * Declares the keystroke table for a modal editor keymap and the entry point that builds and
 * registers it. initOpenTool creates a VisualStudioKeymap with no parent. It passes that keymap,
 * the bindings table and the merged action list from VisualStudioActions.getActions() to
 * EditorManager.createKeymap, then sets a default typed-key action on the keymap that call returns
 * and registers it. Bindings name their actions by string. Most names come from EditorActionNames,
 * and the five custom ones come from VisualStudioActionNames, matching the actions that
 * VisualStudioActions adds to the list.
 */
package com.borland.primetime.editor;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Has only static members. The table assigns the custom actions to these keys: Ctrl+L cuts the
 * line and Ctrl+Shift+L deletes it, F8 toggles character selection, Ctrl+Shift+F8 toggles column
 * selection, and Escape returns to default mode. Ctrl+F8 stays on the base multi-line selection
 * and Alt+Shift+L on delete-to-end-of-line.
 */
public class VisualStudioKeyBinding {

  /**
   * Most entries are key-pressed strokes built from a virtual key and a modifier mask. The two
   * built from a char, backspace and '}', match key-typed events instead. So the typed '\b' that
   * follows a Backspace press goes to the action named default-typed while the press itself runs
   * smart backspace, and typing '}' runs the closing-brace action. Keypad arrows mirror the main
   * arrows plain, with Shift and with Ctrl, but not with Ctrl+Shift. Cut, copy and paste each have
   * three routes: Ctrl+X/C/V, Shift+Delete/Ctrl+Insert/Shift+Insert, and the
   * VK_CUT/VK_COPY/VK_PASTE keys.
   */
  static final JTextComponent.KeyBinding[] bindings = {
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), EditorActionNames.forwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), EditorActionNames.backwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), EditorActionNames.upAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), EditorActionNames.downAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, 0), EditorActionNames.forwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0), EditorActionNames.backwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0), EditorActionNames.upAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0), EditorActionNames.downAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK), EditorActionNames.nextWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK), EditorActionNames.previousWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, InputEvent.CTRL_MASK), EditorActionNames.nextWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, InputEvent.CTRL_MASK), EditorActionNames.previousWordAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), EditorActionNames.beginLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), EditorActionNames.endLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK), EditorActionNames.selectionBeginLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.SHIFT_MASK), EditorActionNames.selectionEndLineAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK), EditorActionNames.topOfScreenAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK), EditorActionNames.bottomOfScreenAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), EditorActionNames.pageUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), EditorActionNames.pageDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK), EditorActionNames.selectionPageUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK), EditorActionNames.selectionPageDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK), EditorActionNames.beginAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK), EditorActionNames.endAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), EditorActionNames.selectionBeginAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), EditorActionNames.selectionEndAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), EditorActionNames.tabKeyAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), EditorActionNames.unTabKeyAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK), EditorActionNames.scrollUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK), EditorActionNames.scrollDownAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, InputEvent.CTRL_MASK), EditorActionNames.scrollUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, InputEvent.CTRL_MASK), EditorActionNames.scrollDownAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), EditorActionNames.gotoLineDialogAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, InputEvent.CTRL_MASK), EditorActionNames.matchBraceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK),
                                  EditorActionNames.selectionMatchBraceAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK), EditorActionNames.toggleBookmarkAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), EditorActionNames.clearBookmarksAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), EditorActionNames.nextBookmarkAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.SHIFT_MASK), EditorActionNames.previousBookmarkAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK), EditorActionNames.selectionForwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK), EditorActionNames.selectionBackwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK), EditorActionNames.selectionUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK), EditorActionNames.selectionDownAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, InputEvent.SHIFT_MASK), EditorActionNames.selectionForwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, InputEvent.SHIFT_MASK), EditorActionNames.selectionBackwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, InputEvent.SHIFT_MASK), EditorActionNames.selectionUpAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, InputEvent.SHIFT_MASK), EditorActionNames.selectionDownAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK), EditorActionNames.selectionPreviousWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK), EditorActionNames.selectionNextWordAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK), EditorActionNames.selectionTopOfScreenAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK), EditorActionNames.selectionBottomOfScreenAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.CTRL_MASK), EditorActionNames.selectMultiLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), EditorActionNames.selectAllAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), EditorActionNames.toggleInsertModeAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), EditorActionNames.deleteNextCharAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), EditorActionNames.smartBackspaceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\b'), "default-typed"),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.SHIFT_MASK), EditorActionNames.smartBackspaceAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK), VisualStudioActionNames.visualStudioDeleteLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK), VisualStudioActionNames.visualStudioCutLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.CTRL_MASK), EditorActionNames.deleteBeginWordAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK), EditorActionNames.deleteWordAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), EditorActionNames.smartIndentAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK), EditorActionNames.smartIndentAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, InputEvent.CTRL_MASK), EditorActionNames.commentLineAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), EditorActionNames.undoAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK), EditorActionNames.redoAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UNDO, 0), EditorActionNames.undoAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AGAIN, 0), EditorActionNames.redoAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), EditorActionNames.cutAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), EditorActionNames.copyAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), EditorActionNames.pasteAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), EditorActionNames.cutAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK), EditorActionNames.copyAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), EditorActionNames.pasteAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CUT, 0), EditorActionNames.cutAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COPY, 0), EditorActionNames.copyAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PASTE, 0), EditorActionNames.pasteAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), EditorActionNames.searchDialogAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), EditorActionNames.searchAgainForwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK), EditorActionNames.searchAgainBackwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK), EditorActionNames.incrSearchAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK), EditorActionNames.reverseIncrSearchAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.CTRL_MASK), EditorActionNames.searchSelectedForwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK), EditorActionNames.searchSelectedBackwardAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK), EditorActionNames.replaceDialogAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0), EditorActionNames.searchDialogAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK), EditorActionNames.deleteEndLineAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK), EditorActionNames.transposeLinesAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK), EditorActionNames.lowerCaseAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), EditorActionNames.upperCaseAction),

    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), VisualStudioActionNames.visualStudioSelectCharAction),
    new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK), VisualStudioActionNames.visualStudioSelectColumnAction),
	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), VisualStudioActionNames.visualStudioEscapeAction),

	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('}'), EditorActionNames.closingCurlyBraceAction),

 };

  /** open tool entry point */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // VisualStudioKeymap's constructor also resets the static copy state to VISUAL_STUDIO_DEFAULT,
    // so every call here restarts that value for all instances. Passing null gives the keymap no
    // parent to consult, and the string is the name it is created with.
    Keymap keymap = new VisualStudioKeymap("Visual Studio", null);
    // The variable now holds whatever createKeymap returns, and the next two calls act on that
    // returned keymap rather than on the object made above. getActions() supplies the base editor
    // actions with the custom ones merged in, so the VisualStudioActionNames entries in the table
    // have actions of those names in the list.
    keymap = EditorManager.createKeymap(keymap, VisualStudioKeyBinding.bindings, VisualStudioActions.getActions());
	// A Swing keymap's default action handles key-typed events that have no binding of their own.
	// Ordinary characters therefore reach DefaultKeyTypedAction, while the typed '}' and '\b'
	// entries keep their bound actions. It is set after createKeymap because it must apply to the
	// keymap that call returns.
	keymap.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
    // Registration comes last, once the bindings and the default action are in place.
    EditorManager.registerKeymap(keymap);
  }

}
