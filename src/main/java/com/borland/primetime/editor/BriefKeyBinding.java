/*
 * Sets up the Brief editor emulation by pairing keystrokes with editing actions and registering
 * the result as a keymap. A fixed table lists keystrokes mapped to editor and Brief action names.
 * When the tool starts, that table and the Brief action list go to EditorManager.createKeymap. The
 * keymap then gets a handler for ordinary typed characters and a set of IDE window and file
 * commands bound directly to Action objects. Only after all of these steps is it registered with
 * EditorManager.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserNavigate;
import com.borland.primetime.ide.BrowserWindow;
import com.borland.primetime.viewer.TextView;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent.KeyBinding;
import javax.swing.text.Keymap;

import static javax.swing.KeyStroke.getKeyStroke;

/**
 * Contains the default Brief key bindings and registers the Brief keymap.
 */

public class BriefKeyBinding {

	/**
	 * Each entry pairs a KeyStroke with an action name, which createKeymap links to the actions
	 * from BriefActions.getActions(). getKeyStroke(int, int) builds a key-pressed stroke, while
	 * getKeyStroke(char) builds a key-typed stroke. So the keypad '*', '-' and '+' keys are bound
	 * twice: once on press, to the Brief undo, cut and copy actions, and once for the typed
	 * character, to briefCheckIgnoreAction. Several actions are reachable from more than one
	 * stroke. For example, paste is on Insert, Ctrl-Y, Shift-Insert and the Paste key, and Alt-C,
	 * Alt-M and Alt-A all run briefSelectCharAction.
	 */
	final static KeyBinding[] defaultKeyBindings = {
// arrows
      	new KeyBinding(getKeyStroke(KeyEvent.VK_RIGHT,0),EditorActionNames.forwardAction),
      	new KeyBinding(getKeyStroke(KeyEvent.VK_LEFT,0),EditorActionNames.backwardAction),
      	new KeyBinding(getKeyStroke(KeyEvent.VK_UP,0),EditorActionNames.upAction),
      	new KeyBinding(getKeyStroke(KeyEvent.VK_DOWN,0),EditorActionNames.downAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_RIGHT,0),EditorActionNames.forwardAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_LEFT,0),EditorActionNames.backwardAction),
		new KeyBinding(getKeyStroke(KeyEvent.VK_KP_UP,0),EditorActionNames.upAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_DOWN,0),EditorActionNames.downAction),
// arrows with selection
	new KeyBinding(getKeyStroke(KeyEvent.VK_RIGHT,InputEvent.SHIFT_MASK),EditorActionNames.selectionForwardAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_LEFT,InputEvent.SHIFT_MASK),EditorActionNames.selectionBackwardAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_UP,InputEvent.SHIFT_MASK),EditorActionNames.selectionUpAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_DOWN,InputEvent.SHIFT_MASK),EditorActionNames.selectionDownAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_RIGHT,InputEvent.SHIFT_MASK),EditorActionNames.selectionForwardAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_LEFT,InputEvent.SHIFT_MASK),EditorActionNames.selectionBackwardAction),
		new KeyBinding(getKeyStroke(KeyEvent.VK_KP_UP,InputEvent.SHIFT_MASK),EditorActionNames.selectionUpAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_DOWN,InputEvent.SHIFT_MASK),EditorActionNames.selectionDownAction),
//ctrl arrows
		new KeyBinding(getKeyStroke(KeyEvent.VK_RIGHT,InputEvent.CTRL_MASK),BriefActionNames.briefNextWordAction),
		new KeyBinding(getKeyStroke(KeyEvent.VK_LEFT,InputEvent.CTRL_MASK),BriefActionNames.briefPreviousWordAction),

		new KeyBinding(getKeyStroke(KeyEvent.VK_KP_RIGHT,InputEvent.CTRL_MASK),BriefActionNames.briefNextWordAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_LEFT,InputEvent.CTRL_MASK),BriefActionNames.briefPreviousWordAction),

// Home End PageUp PageDown
        new KeyBinding(getKeyStroke(KeyEvent.VK_HOME,0),BriefActionNames.briefHomeAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_HOME,InputEvent.SHIFT_MASK),BriefActionNames.briefSelectionHomeAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_END,0),BriefActionNames.briefEndAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_END,InputEvent.SHIFT_MASK),BriefActionNames.briefSelectionEndAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_PAGE_UP,InputEvent.CTRL_MASK), EditorActionNames.beginAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_PAGE_DOWN,InputEvent.CTRL_MASK),EditorActionNames.endAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_PAGE_UP,InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK), EditorActionNames.selectionBeginAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_PAGE_DOWN,InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK),EditorActionNames.selectionEndAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_PAGE_UP,0), EditorActionNames.pageUpAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_PAGE_DOWN,0),EditorActionNames.pageDownAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_PAGE_UP,InputEvent.SHIFT_MASK), EditorActionNames.selectionPageUpAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_PAGE_DOWN,InputEvent.SHIFT_MASK),EditorActionNames.selectionPageDownAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_HOME,InputEvent.CTRL_MASK), EditorActionNames.topOfScreenAction), // actually ctrl topofscreen
        new KeyBinding(getKeyStroke(KeyEvent.VK_END,InputEvent.CTRL_MASK),EditorActionNames.bottomOfScreenAction), // actually ctrl bottom of screen

        new KeyBinding(getKeyStroke(KeyEvent.VK_HOME,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), EditorActionNames.selectionTopOfScreenAction), // actually ctrl topofscreen
        new KeyBinding(getKeyStroke(KeyEvent.VK_END,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK),EditorActionNames.selectionBottomOfScreenAction), // actually ctrl bottom of screen

        new KeyBinding(getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_MASK),EditorActionNames.recenterAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_TAB,0), EditorActionNames.tabKeyAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_TAB,InputEvent.SHIFT_MASK),EditorActionNames.unTabKeyAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_U,InputEvent.CTRL_MASK), EditorActionNames.scrollUpAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK), EditorActionNames.scrollUpAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK), EditorActionNames.scrollDownAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_UP,InputEvent.CTRL_MASK), EditorActionNames.scrollUpAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_DOWN,InputEvent.CTRL_MASK),EditorActionNames.scrollDownAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_UP,InputEvent.CTRL_MASK), EditorActionNames.scrollUpAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_KP_DOWN,InputEvent.CTRL_MASK),EditorActionNames.scrollDownAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_G,InputEvent.ALT_MASK),EditorActionNames.gotoLineDialogAction),

// bookmarks
        new KeyBinding(getKeyStroke(KeyEvent.VK_0,InputEvent.ALT_MASK),EditorActionNames.setBookmark0Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_1,InputEvent.ALT_MASK),EditorActionNames.setBookmark1Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_2,InputEvent.ALT_MASK),EditorActionNames.setBookmark2Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_3,InputEvent.ALT_MASK),EditorActionNames.setBookmark3Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_4,InputEvent.ALT_MASK),EditorActionNames.setBookmark4Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_5,InputEvent.ALT_MASK),EditorActionNames.setBookmark5Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_6,InputEvent.ALT_MASK),EditorActionNames.setBookmark6Action),
		new KeyBinding(getKeyStroke(KeyEvent.VK_7,InputEvent.ALT_MASK),EditorActionNames.setBookmark7Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_8,InputEvent.ALT_MASK),EditorActionNames.setBookmark8Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_9,InputEvent.ALT_MASK),EditorActionNames.setBookmark9Action),
        new KeyBinding(getKeyStroke(KeyEvent.VK_J,InputEvent.ALT_MASK),EditorActionNames.gotoBookmarkDialogAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_I,InputEvent.ALT_MASK),EditorActionNames.toggleInsertModeAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_DELETE,0), BriefActionNames.briefDeleteAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_BACK_SPACE,0), EditorActionNames.smartBackspaceAction),
        new KeyBinding(getKeyStroke((char)KeyEvent.VK_BACK_SPACE), DefaultEditorKit.defaultKeyTypedAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_D,InputEvent.ALT_MASK), EditorActionNames.deleteLineAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_K,InputEvent.ALT_MASK), EditorActionNames.deleteEndLineAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_BACK_SPACE,InputEvent.ALT_MASK), EditorActionNames.deleteWordAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_BACK_SPACE,InputEvent.CTRL_MASK), EditorActionNames.deleteBeginWordAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_ENTER,0), EditorActionNames.smartIndentAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_ENTER,InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK), BriefActionNames.briefInsertLineAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_U,InputEvent.ALT_MASK), EditorActionNames.undoAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_MULTIPLY,0), BriefActionNames.briefUndoAction),
	new KeyBinding(getKeyStroke('*'), BriefActionNames.briefCheckIgnoreAction),
	new KeyBinding(getKeyStroke(KeyEvent.VK_Y,InputEvent.ALT_MASK), EditorActionNames.redoAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_UNDO,0), EditorActionNames.undoAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_AGAIN,0), EditorActionNames.redoAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_DELETE,InputEvent.SHIFT_MASK), EditorActionNames.cutAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_SUBTRACT,0), BriefActionNames.briefCutAction),
	new KeyBinding(getKeyStroke('-'), BriefActionNames.briefCheckIgnoreAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_INSERT,InputEvent.CTRL_MASK), BriefActionNames.briefCopyAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_ADD,0), BriefActionNames.briefCopyAction),
	new KeyBinding(getKeyStroke('+'), BriefActionNames.briefCheckIgnoreAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_INSERT,0), BriefActionNames.briefPasteAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_Y,InputEvent.CTRL_MASK), BriefActionNames.briefPasteAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_INSERT,InputEvent.SHIFT_MASK), BriefActionNames.briefPasteAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_CUT,0), BriefActionNames.briefCutAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_COPY,0),BriefActionNames.briefCopyAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_PASTE,0),BriefActionNames.briefPasteAction),
// search
        new KeyBinding(getKeyStroke(KeyEvent.VK_F5,0), EditorActionNames.searchDialogAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_S,InputEvent.ALT_MASK), EditorActionNames.searchDialogAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_F6,0),EditorActionNames.replaceDialogAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_T,InputEvent.ALT_MASK), EditorActionNames.replaceDialogAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_F5,InputEvent.SHIFT_MASK),EditorActionNames.searchAgainAction),
	new KeyBinding(getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK),EditorActionNames.incrSearchAction),
	new KeyBinding(getKeyStroke(KeyEvent.VK_R,InputEvent.CTRL_MASK),EditorActionNames.reverseIncrSearchAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_FIND ,0), EditorActionNames.searchDialogAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_L,InputEvent.ALT_MASK), EditorActionNames.selectMultiLineAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_C,InputEvent.ALT_MASK), BriefActionNames.briefSelectCharAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_M,InputEvent.ALT_MASK), BriefActionNames.briefSelectCharAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_A,InputEvent.ALT_MASK), BriefActionNames.briefSelectCharAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK), EditorActionNames.selectAllAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_CLOSE_BRACKET,InputEvent.CTRL_MASK), EditorActionNames.matchBraceAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_CLOSE_BRACKET,InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK), EditorActionNames.selectionMatchBraceAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_SLASH,InputEvent.CTRL_MASK), EditorActionNames.commentLineAction),

        new KeyBinding(getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK), BriefActionNames.briefExitIDEAction),
        new KeyBinding(getKeyStroke(KeyEvent.VK_ESCAPE,0), BriefActionNames.briefEscapeAction),

        new KeyBinding(getKeyStroke('}'),EditorActionNames.closingCurlyBraceAction)
    };

    /**
     * Adds IDE-level commands as Action instances taken from BrowserFile, BrowserNavigate,
     * BrowserWindow and TextView. The key table holds action names, so these are added directly to
     * the keymap instead. None of these strokes appears in the table: for example, Ctrl-T here is
     * separate from the table's Alt-T.
     */
    private static void installViewKeyActions(Keymap keymap) {
        // Alt-E opens a file through the browser's file-open action.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK),
                                BrowserFile.ACTION_FileOpen);
        // Alt-W saves the current node. Ctrl-W is a different stroke and moves to the next view,
        // further down.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.ALT_MASK),
                                BrowserFile.ACTION_NodeSave);
        // VK_MINUS is the main-keyboard minus key, so Ctrl with it closes the node. The keypad
        // minus is VK_SUBTRACT and is bound in the table to the Brief cut action.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,
                                       InputEvent.CTRL_MASK),
                                BrowserFile.ACTION_NodeClose);
        // Alt-X leaves the browser window. This is separate from Ctrl-X, which the table binds to
        // briefExitIDEAction.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK),
                                BrowserWindow.ACTION_BrowserExit);
        // Alt-O renames the current node.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.ALT_MASK),
                                BrowserFile.ACTION_NodeRename);
        // Alt-N steps to the next open node, and Alt-minus just below steps back to the previous
        // one.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK),
                                BrowserNavigate.ACTION_NextOpenNode);
        // Alt with the main-keyboard minus key goes to the previous open node, mirroring Alt-N.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,
                                       InputEvent.ALT_MASK),
                                BrowserNavigate.ACTION_PreviousOpenNode);
        // Ctrl-Z closes every other view. Ctrl-Shift-Z, below, closes the current view; the two
        // strokes differ only in the Shift modifier.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                       InputEvent.CTRL_MASK),
                                TextView.ACTION_CloseOtherViews);
        // Adding Shift gives a separate KeyStroke from plain Ctrl-Z, so this closes only the
        // current view.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                       InputEvent.SHIFT_MASK |
                                       InputEvent.CTRL_MASK),
                                TextView.ACTION_CloseView);
        // Ctrl-T splits the view horizontally, and Ctrl-Shift-T, below, splits it vertically.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                       InputEvent.CTRL_MASK),
                                TextView.ACTION_SplitHorizontal);
        // Ctrl-Shift-T is the vertical form of the split bound to Ctrl-T.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                       InputEvent.SHIFT_MASK |
                                       InputEvent.CTRL_MASK),
                                TextView.ACTION_SplitVertical);
        // Ctrl-W cycles to the next view, which fits with the view splitting on Ctrl-T and
        // Ctrl-Shift-T.
        keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_W,
                                       InputEvent.CTRL_MASK),
                                TextView.ACTION_NextView);
    }
        /**
         * Runs when the tool starts and builds the complete Brief keymap in three steps: create it
         * from the table, add the extra actions, then register it.
         */
        public static void initOpenTool(byte major, byte minor)
        {
                // Starts from a new BriefKeymap named "Brief" with no parent and passes it, with
                // the key table and Brief actions, to createKeymap. The cast works only if
                // createKeymap returns a BriefKeymap; any other Keymap type would throw
                // ClassCastException here.
                BriefKeymap keymap =
                    (BriefKeymap)EditorManager.createKeymap(new BriefKeymap("Brief", null), defaultKeyBindings,
                                                        BriefActions.getActions());
		// Under the Keymap contract, the default action runs for typed keys that have no binding
		// of their own. This lets plain characters be inserted as text, while the typed-character
		// bindings in the table, such as '*', '-', '+', '}' and backspace, still take precedence.
		keymap.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
		// Runs after createKeymap, so these Action bindings go onto the keymap that already holds
		// the table's bindings.
		installViewKeyActions(keymap);
                // Registration comes last, so the keymap is fully populated, including its default
                // action and view keys, before EditorManager receives it.
                EditorManager.registerKeymap(keymap);
        }
}
