/*
 * Builds an Emacs-style set of editor keymaps and registers them with EditorManager: one global
 * map and two prefix maps, reached through Escape and Ctrl+X. Three static tables pair keystrokes
 * with action names. initOpenTool turns each table into a keymap using the action set from
 * EmacsActions.getActions(). It then gives each map a default action or extra IDE bindings and
 * registers it. The global map must be built first, because both prefix maps are created with it
 * as their parent. The Ctrl+X map's IDE commands are also handed the global map through
 * addControlXActions.
 */
package com.borland.primetime.editor.emacs;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActionNames;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserWindow;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.viewer.TextView;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent.KeyBinding;
import javax.swing.text.Keymap;

/**
 * Has no instance state; all of its work is done by static tables and static methods that
 * initOpenTool drives.
 */
public class EmacsKeyBinding {

  static final KeyBinding[] globalKeyBindings = {
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), EmacsActionNames.setControlXAction),
        new KeyBinding(KeyStroke.getKeyStroke('\u001b'), EmacsActionNames.setEscKeyAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), EmacsActionNames.keyboardQuitAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK), EmacsActionNames.setMarkAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AT, InputEvent.CTRL_MASK), EmacsActionNames.setMarkAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AT, InputEvent.ALT_MASK), EmacsActionNames.setMarkAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK), EmacsActionNames.setMarkAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK), EmacsActionNames.setMarkAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), EditorActionNames.forwardAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), EditorActionNames.forwardAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), EditorActionNames.backwardAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK), EditorActionNames.backwardAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), EditorActionNames.upAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK), EditorActionNames.upAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), EditorActionNames.downAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), EditorActionNames.downAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, 0), EditorActionNames.forwardAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0), EditorActionNames.backwardAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0), EditorActionNames.upAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0), EditorActionNames.downAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_MASK), EditorActionNames.endWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.META_MASK), EditorActionNames.endWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK), EditorActionNames.endWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK), EditorActionNames.endWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.META_MASK), EditorActionNames.endWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_MASK), EditorActionNames.beginWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.META_MASK), EditorActionNames.beginWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK), EditorActionNames.beginWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK), EditorActionNames.beginWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.META_MASK), EditorActionNames.beginWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), EditorActionNames.beginLineAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK), EditorActionNames.endLineAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), EditorActionNames.pageUpAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.ALT_MASK), EditorActionNames.pageUpAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.META_MASK), EditorActionNames.pageUpAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), EditorActionNames.pageDownAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), EditorActionNames.pageDownAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK), EditorActionNames.pageLeftAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK), EditorActionNames.pageRightAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), EmacsActionNames.beginBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LESS, InputEvent.ALT_MASK), EmacsActionNames.beginBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LESS, InputEvent.META_MASK), EmacsActionNames.beginBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK), EmacsActionNames.beginBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.ALT_MASK + InputEvent.SHIFT_MASK), EmacsActionNames.beginBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.META_MASK + InputEvent.SHIFT_MASK), EmacsActionNames.beginBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), EmacsActionNames.endBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, InputEvent.ALT_MASK), EmacsActionNames.endBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, InputEvent.META_MASK), EmacsActionNames.endBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK), EmacsActionNames.endBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, InputEvent.ALT_MASK + InputEvent.SHIFT_MASK), EmacsActionNames.endBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, InputEvent.META_MASK + InputEvent.SHIFT_MASK), EmacsActionNames.endBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), EditorActionNames.tabKeyAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), EditorActionNames.unTabKeyAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK), EditorActionNames.recenterAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, InputEvent.CTRL_MASK), EditorActionNames.matchBraceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK), EditorActionNames.selectionMatchBraceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_MASK + InputEvent.CTRL_MASK), EditorActionNames.matchBraceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_MASK + InputEvent.CTRL_MASK), EditorActionNames.matchBraceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK + InputEvent.META_MASK), EditorActionNames.matchBraceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK + InputEvent.META_MASK), EditorActionNames.matchBraceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_MASK), EmacsActionNames.backToIndentationAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.META_MASK), EmacsActionNames.backToIndentationAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK), EditorActionNames.selectionForwardAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK), EditorActionNames.selectionBackwardAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK), EditorActionNames.selectionUpAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK), EditorActionNames.selectionDownAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), EditorActionNames.toggleInsertModeAction), // Insert
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), EditorActionNames.smartBackspaceAction),
        new KeyBinding(KeyStroke.getKeyStroke('\b'), DefaultEditorKit.defaultKeyTypedAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.SHIFT_MASK), EditorActionNames.smartBackspaceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), EditorActionNames.deleteNextCharAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK), EditorActionNames.deleteNextCharAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK), EmacsActionNames.killLineAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_MASK), EmacsActionNames.killWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.META_MASK), EmacsActionNames.killWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK), EmacsActionNames.backwardKillWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.ALT_MASK), EmacsActionNames.backwardKillWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.META_MASK), EmacsActionNames.backwardKillWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.ALT_MASK), EmacsActionNames.backwardKillWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.META_MASK), EmacsActionNames.backwardKillWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), EditorActionNames.smartIndentAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK), EditorActionNames.smartIndentAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK), EditorActionNames.smartIndentAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK), EditorActionNames.openLineAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, InputEvent.ALT_MASK), EmacsActionNames.deleteHorizontalSpaceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, InputEvent.META_MASK), EmacsActionNames.deleteHorizontalSpaceAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK), EmacsActionNames.downcaseWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.META_MASK), EmacsActionNames.downcaseWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_MASK), EmacsActionNames.upcaseWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.META_MASK), EmacsActionNames.upcaseWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK), EmacsActionNames.capitalizeWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_MASK), EmacsActionNames.capitalizeWordAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK), EditorActionNames.transposeCharsAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK), EditorActionNames.transposeWordsAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.META_MASK), EditorActionNames.transposeWordsAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UNDERSCORE, InputEvent.CTRL_MASK), EditorActionNames.undoAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK), EditorActionNames.undoAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, InputEvent.CTRL_MASK), EditorActionNames.undoAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UNDO, 0), EditorActionNames.undoAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_AGAIN, 0), EditorActionNames.redoAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), EditorActionNames.undoAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK), EditorActionNames.redoAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK), EmacsActionNames.killRegionAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.ALT_MASK), EmacsActionNames.killRingSaveAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK), EmacsActionNames.killRingSaveAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F20, 0), EmacsActionNames.clipboardKillRegionAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F16, 0), EmacsActionNames.clipboardKillRingSaveAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_CUT, 0), EmacsActionNames.clipboardKillRegionAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_COPY, 0), EmacsActionNames.clipboardKillRingSaveAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PASTE, 0), EmacsActionNames.clipboardYankAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK), EmacsActionNames.yankAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.ALT_MASK), EmacsActionNames.yankPopAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.META_MASK), EmacsActionNames.yankPopAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F18, 0), EmacsActionNames.clipboardYankAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0), EditorActionNames.searchDialogAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.ALT_MASK + InputEvent.SHIFT_MASK), EditorActionNames.replaceDialogAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.META_MASK + InputEvent.SHIFT_MASK), EditorActionNames.replaceDialogAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), EditorActionNames.incrSearchAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK), EditorActionNames.reverseIncrSearchAction),
        new KeyBinding(KeyStroke.getKeyStroke('}'), EditorActionNames.closingCurlyBraceAction),
  };

  /**
   * Bindings for the keymap used after Esc, so Esc followed by a key acts like the Alt/Meta
   * bindings in the global table. For example, Esc then 'f' reaches endWordAction, the same as
   * Alt+F. Most entries are typed chars, because the second key of the sequence arrives as an
   * ordinary character. Ctrl+G leaves the prefix through keyboardQuitAction. Both pressed
   * VK_BACK_SPACE and VK_DELETE map to backwardKillWordAction. Any typed key not listed here falls
   * to the default action that initOpenTool sets on this map.
   */
  static final KeyBinding[] escapeKeyBindings = {
       new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), EmacsActionNames.keyboardQuitAction),
       new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), DefaultEditorKit.defaultKeyTypedAction),
       new KeyBinding(KeyStroke.getKeyStroke('v'), EditorActionNames.pageUpAction),
       new KeyBinding(KeyStroke.getKeyStroke('f'), EditorActionNames.endWordAction),
       new KeyBinding(KeyStroke.getKeyStroke('b'), EditorActionNames.beginWordAction),
       new KeyBinding(KeyStroke.getKeyStroke('m'), EmacsActionNames.backToIndentationAction),
       new KeyBinding(KeyStroke.getKeyStroke('<'), EmacsActionNames.beginBufferAction),
       new KeyBinding(KeyStroke.getKeyStroke('>'), EmacsActionNames.endBufferAction),
       new KeyBinding(KeyStroke.getKeyStroke('d'), EmacsActionNames.killWordAction),
       new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), EmacsActionNames.backwardKillWordAction),
       new KeyBinding(KeyStroke.getKeyStroke('\b'), DefaultEditorKit.defaultKeyTypedAction),
       new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), EmacsActionNames.backwardKillWordAction),
       new KeyBinding(KeyStroke.getKeyStroke('w'), EmacsActionNames.killRingSaveAction),
       new KeyBinding(KeyStroke.getKeyStroke('y'), EmacsActionNames.yankPopAction),
       new KeyBinding(KeyStroke.getKeyStroke('\\'), EmacsActionNames.deleteHorizontalSpaceAction),
       new KeyBinding(KeyStroke.getKeyStroke('l'), EmacsActionNames.downcaseWordAction),
       new KeyBinding(KeyStroke.getKeyStroke('u'), EmacsActionNames.upcaseWordAction),
       new KeyBinding(KeyStroke.getKeyStroke('c'), EmacsActionNames.capitalizeWordAction),
       new KeyBinding(KeyStroke.getKeyStroke('t'), EditorActionNames.transposeWordsAction),
       new KeyBinding(KeyStroke.getKeyStroke('%'), EditorActionNames.replaceDialogAction),
       new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), EditorActionNames.endWordAction),
       new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), EditorActionNames.beginWordAction),
  };

  /**
   * Bindings for the keymap used after Ctrl+X, covering editor commands such as exchange point and
   * mark (Ctrl+X twice) and goto line ('g'). IDE-level commands for this prefix are not listed
   * here; addControlXActions adds them. The keystrokes in this table and those in
   * addControlXActions do not overlap. Plain letters and symbols are typed chars, while Ctrl
   * combinations are pressed keystrokes, as in the other tables.
   */
  static final KeyBinding[] controlXKeyBindings = {
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), EmacsActionNames.keyboardQuitAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), DefaultEditorKit.defaultKeyTypedAction),
        new KeyBinding(KeyStroke.getKeyStroke('g'), EditorActionNames.gotoLineDialogAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), EmacsActionNames.exchangePointAndMarkAction),
        new KeyBinding(KeyStroke.getKeyStroke('<'), EditorActionNames.pageLeftAction),
        new KeyBinding(KeyStroke.getKeyStroke('>'), EditorActionNames.pageRightAction),
        new KeyBinding(KeyStroke.getKeyStroke('h'), EmacsActionNames.markWholeBufferAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), EmacsActionNames.indentRegionAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK), EmacsActionNames.deleteBlankLinesAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK), EditorActionNames.transposeLinesAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK), EmacsActionNames.downcaseRegionAction),
        new KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK), EmacsActionNames.upcaseRegionAction),
        new KeyBinding(KeyStroke.getKeyStroke('u'), EditorActionNames.undoAction),
  };

  /**
   * Adds thirteen Ctrl+X chords that run IDE commands: exit, open, close, save, save as, make,
   * next and prior message, and the view commands. Each chord is bound to an
   * EditorAction.SubKeymapAction that wraps the IDE action. Each is built from the same three
   * inputs: the IDE action, the keymap passed as emacsKeymap (the global map in initOpenTool), and
   * the chord itself. Swing's Keymap.addActionForKeyStroke replaces any earlier binding for the
   * same keystroke, so reusing a chord here would override it.
   */
  private static void addControlXActions(Keymap controlXKeymap, Keymap emacsKeymap) {
    // Reassigned before every binding. Each call reads its current value at that moment, so the
    // same KeyStroke is used both as the map key and as the chord handed to the wrapping action.
    KeyStroke controlXChord;

    // 'C-x C-c' = exit
    controlXChord = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
    // Ctrl+C is built with a key code and modifier, so it matches the KEY_PRESSED event while Ctrl
    // is still held after the prefix.
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(BrowserWindow.ACTION_BrowserExit, emacsKeymap, controlXChord));

    // 'C-x C-f' = open file...
    controlXChord = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK);
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(BrowserFile.ACTION_FileOpen, emacsKeymap, controlXChord));

    // 'C-x k' = close file...
    controlXChord = KeyStroke.getKeyStroke('k');
    // Built from the char 'k', this matches the KEY_TYPED event of a plain k after the prefix. It
    // is not a Ctrl chord like the open and save entries around it.
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(BrowserFile.ACTION_NodeClose, emacsKeymap, controlXChord));

    // 'C-x C-s' = saves file
    controlXChord = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
    // Ctrl+S here is only reached after the Ctrl+X prefix. The global table's Ctrl+S entry remains
    // bound to incremental search.
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(BrowserFile.ACTION_NodeSave, emacsKeymap, controlXChord));

    // 'C-x C-w' = saves file as
    controlXChord = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(BrowserFile.ACTION_NodeSaveAs, emacsKeymap, controlXChord));

    // 'C-x m' = make project...
    controlXChord = KeyStroke.getKeyStroke('m');
    // Wraps the project make action from the build action pool. Like 'k', it uses a typed char, so
    // plain m after Ctrl+X triggers it.
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(BuildActionPool.ACTION_ProjectNodeMake, emacsKeymap, controlXChord));

    // 'C-x C-n' = next message
    controlXChord = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK);
    // Ctrl+N and Ctrl+P after the prefix move through messages. On their own, in the global table,
    // the same keys move the caret down and up.
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(MessageView.ACTION_NextMessage, emacsKeymap, controlXChord));

    // 'C-x C-p' = previous message
    controlXChord = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(MessageView.ACTION_PriorMessage, emacsKeymap, controlXChord));

    // 'C-x 0' = close current view
    controlXChord = KeyStroke.getKeyStroke('0');
    // The digit chords '0' to '3' are typed chars, so they match the character produced, not a key
    // code. The keypad and the top-row digits both reach them if they type the same digit.
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(TextView.ACTION_CloseView, emacsKeymap, controlXChord));

    // 'C-x 1' = close other views
    controlXChord = KeyStroke.getKeyStroke('1');
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(TextView.ACTION_CloseOtherViews, emacsKeymap, controlXChord));

    // 'C-x 2' = split view vertically
    controlXChord = KeyStroke.getKeyStroke('2');
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(TextView.ACTION_SplitVertical, emacsKeymap, controlXChord));

    // 'C-x 3' = split view horizontally
    controlXChord = KeyStroke.getKeyStroke('3');
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(TextView.ACTION_SplitHorizontal, emacsKeymap, controlXChord));

    // 'C-x o' = next view
    controlXChord = KeyStroke.getKeyStroke('o');
    // Last chord added. Any new Ctrl+X IDE binding belongs in this method, using the same pattern
    // of an IDE action, the global map and the chord.
    controlXKeymap.addActionForKeyStroke(controlXChord,
      new EditorAction.SubKeymapAction(TextView.ACTION_NextView, emacsKeymap, controlXChord));
  }

  /**
   * Builds and registers the three Emacs keymaps in a fixed order. The global map comes first
   * because both prefix maps name it as their parent. Each map gets its behaviour for unbound keys
   * before it is registered. The Ctrl+X map receives its IDE chords before it is registered, so
   * every map is complete at the moment EditorManager.registerKeymap sees it.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // create main keymap
    EmacsKeymap emacsKeymap = new EmacsKeymap("Emacs", null);
    // Creates the global map from the EmacsKeymap instance, the global binding table and the Emacs
    // action set. The returned Keymap is the one configured and registered below, and it is passed
    // as parent to both prefix maps.
    Keymap globalKeyMap = EditorManager.createKeymap(emacsKeymap,
                                                     EmacsKeyBinding.globalKeyBindings,
                                                     EmacsActions.getActions());
    // In Swing, a keymap's default action fires for a KEY_TYPED event that has no binding. Setting
    // it here lets ordinary characters insert text, while only the listed keys run commands.
    globalKeyMap.setDefaultAction(new EditorActions.DefaultKeyTypedAction());
    // Registered before the prefix maps are created, which keep a reference to it as their parent.
    EditorManager.registerKeymap(globalKeyMap);

    // ESCAPE keymap
    Keymap escapeKeymap = EditorManager.createSubKeymap("Escape",
                                                        globalKeyMap,
                                                        EmacsKeyBinding.escapeKeyBindings,
                                                        EmacsActions.getActions());
    // Typed keys after Esc that match no entry in escapeKeyBindings go to this action instead of
    // the global default, so an unbound Esc sequence does not insert text through the global map's
    // default action.
    escapeKeymap.setDefaultAction(EmacsActions.ACTION_DefaultEsc);
    // Registered as its own named map, "Escape", separate from the global and Ctrl+X maps.
    EditorManager.registerKeymap(escapeKeymap);

    // CONTROL-X keymap
    Keymap controlXKeymap = EditorManager.createSubKeymap("Control-X",
                                                          globalKeyMap, // parent of controlX keymap
                                                          EmacsKeyBinding.controlXKeyBindings,
                                                          EmacsActions.getActions());
    // The argument is passed as addControlXActions' emacsKeymap parameter, so each IDE chord's
    // wrapping action gets the global map. This call runs after the sub-keymap exists and before
    // registration, so the map handed to registerKeymap already holds these chords.
    addControlXActions(controlXKeymap, globalKeyMap);   // keymap for subactions
    // Registered last. By this point all three maps have been created, configured and registered.
    EditorManager.registerKeymap(controlXKeymap);
  }
}
