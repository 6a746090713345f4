package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.TextAction;

public class BriefActions extends EditorActions implements BriefActionNames {
  /** Brief Escape resets the selection mode and clears the selection. */
  public static EditorAction ACTION_BriefEscape;

  /**
   * Brief PrevWord moves to the previous word, extending the selection while a selection mode is active
   */
  public static EditorAction ACTION_BriefPreviousWord;

  /**
   * Brief NextWord moves to the next word, extending the selection while a selection mode is active
   */
  public static EditorAction ACTION_BriefNextWord;

  /** Brief ExitIDE does a save all followed by an IDE exit. */
  public static EditorAction ACTION_BriefExitIDE;

  /**
   * Brief InsertLine moves to the end of the line and opens a new indented line, as one undoable step
   */
  public static EditorAction ACTION_BriefInsertLine;

  /** Brief Undo ignores the key press and then performs a normal undo */
  public static EditorAction ACTION_BriefUndo;

  /**
   * Brief Paste inserts a line copy as a new line above the current one; other copies are pasted at the caret
   */
  public static EditorAction ACTION_BriefPaste;

  /**
   * Brief Delete deletes the next character, and one more when in mode 1; then resets the selection mode
   */
  public static EditorAction ACTION_BriefDelete;

  /**
   * Brief SelectionEnd does a normal end-of-line, unless it is repeated at the end of a line - then it moves to the
   * bottom of the screen, or to the end of the document
   */
  public static EditorAction ACTION_BriefSelectionEnd;

  /**
   * Brief End does a normal end-of-line, unless it is repeated at the end of a line - then it moves to the bottom of
   * the screen, or to the end of the document
   */
  public static EditorAction ACTION_BriefEnd;

  /**
   * Brief SelectionHome does a normal start-of-line, unless it is repeated at the start of a line - then it moves to
   * the top of the screen, or to the start of the document if already there
   */
  public static EditorAction ACTION_BriefSelectionHome;

  /**
   * Brief Home does a normal start-of-line, unless it is repeated at the start of a line - then it moves to the top of
   * the screen, or to the start of the document if already there
   */
  public static EditorAction ACTION_BriefHome;

  /**
   * Starts the selection mode chosen by the first character of the command, or cancels the current one
   */
  public static EditorAction ACTION_BriefSelectChar;

  /**
   * Brief Cut - cuts the selection, or the current line when there is no selection or a search was just done.
   */
  public static EditorAction ACTION_BriefCut;

  /**
   * Brief Copy - copies the selection, or the current line when there is no selection or a search was just done.
   */
  public static EditorAction ACTION_BriefCopy;

  /** Passes the key to the default action unless the key is to be ignored */
  public static EditorAction ACTION_BriefCheckIgnore = new BriefActions$BriefCheckIgnoreAction(briefCheckIgnoreAction);

  static {
    // The static block runs after the field initializer of ACTION_BriefCheckIgnore, so that action
    // exists first; customActions is initialized after this block, so every entry is already
    // non-null when the array is built.
    ACTION_BriefCopy = new BriefActions$BriefCopyAction(briefCopyAction);
    ACTION_BriefCut = new BriefActions$BriefCutAction(briefCutAction);
    ACTION_BriefSelectChar = new BriefActions$BriefSelectCharAction(briefSelectCharAction);
    // Home and SelectionHome share one class; the boolean picks plain movement or
    // selection-extending movement, and the same applies to End and SelectionEnd below.
    ACTION_BriefHome = new BriefActions$BriefHomeAction(briefHomeAction, false);
    ACTION_BriefSelectionHome = new BriefActions$BriefHomeAction(briefSelectionHomeAction, true);
    ACTION_BriefEnd = new BriefActions$BriefEndAction(briefEndAction, false);
    ACTION_BriefSelectionEnd = new BriefActions$BriefEndAction(briefSelectionEndAction, true);
    ACTION_BriefDelete = new BriefActions$BriefDeleteAction(briefDeleteAction);
    ACTION_BriefPaste = new BriefActions$BriefPasteAction(briefPasteAction);
    ACTION_BriefUndo = new BriefActions$BriefUndoAction(briefUndoAction);
    ACTION_BriefInsertLine = new BriefActions$BriefInsertLineAction(briefInsertLineAction);
    ACTION_BriefExitIDE = new BriefActions$BriefExitIDEAction(briefExitIDEAction);
    ACTION_BriefNextWord = new BriefActions$BriefNextWordAction(briefNextWordAction);
    ACTION_BriefPreviousWord = new BriefActions$BriefPreviousWordAction(briefPreviousWordAction);
    ACTION_BriefEscape = new BriefActions$BriefEscapeAction(briefEscapeAction);
  }

  /**
   * Order matters only for augmentList: an entry here replaces any editor action with the same
   * Action.NAME, so a Brief action can override a built-in one.
   */
  public static final Action[] customActions = {ACTION_BriefCheckIgnore,
      ACTION_BriefCopy,
      ACTION_BriefCut,
      ACTION_BriefSelectChar,
      ACTION_BriefHome,
      ACTION_BriefSelectionHome,
      ACTION_BriefEnd,
      ACTION_BriefSelectionEnd,
      ACTION_BriefDelete,
      ACTION_BriefPaste,
      ACTION_BriefUndo,
      ACTION_BriefInsertLine,
      ACTION_BriefExitIDE,
      ACTION_BriefNextWord,
      ACTION_BriefPreviousWord,
      ACTION_BriefEscape};

  /**
   * Returns the editor actions augmented with the Brief actions
   */
  public static Action[] getActions() {
    // augmentList matches actions by Action.NAME, so a Brief action whose name equals an existing
    // editor action replaces it rather than being added twice.
    return TextAction.augmentList(EditorActions.getActions(), customActions);
  }
}
