package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;

import javax.swing.Action;
import javax.swing.text.TextAction;

/**
 * Registry of the Emacs editor actions. Each field holds one shared action instance, built once
 * when the class is loaded.
 */
public class EmacsActions extends EditorActions
    implements EmacsActionNames {
  public static EditorAction ACTION_IndentRegion;
  public static EditorAction ACTION_DowncaseRegion;
  public static EditorAction ACTION_UpcaseRegion;
  public static EditorAction ACTION_CapitalizeWord;
  public static EditorAction ACTION_UpcaseWord;
  public static EditorAction ACTION_DowncaseWord;
  public static EditorAction ACTION_DeleteBlankLines;
  public static EditorAction ACTION_DeleteHorizontalSpace;
  public static EditorAction ACTION_ClipboardYank;
  public static EditorAction ACTION_ClipboardKillRingSave;
  public static EditorAction ACTION_ClipboardKillRegion;
  public static EditorAction ACTION_YankPop;
  public static EditorAction ACTION_Yank;
  public static EditorAction ACTION_KillRingSave;
  public static EditorAction ACTION_KillRegion;
  public static EditorAction ACTION_KillLine;
  public static EditorAction ACTION_BackwardKillWord;
  public static EditorAction ACTION_KillWord;
  public static EditorAction ACTION_BackToIndentation;
  public static EditorAction ACTION_EndBuffer;
  public static EditorAction ACTION_BeginBuffer;
  public static EditorAction ACTION_MarkWholeBuffer;
  public static EditorAction ACTION_MarkPage;
  public static EditorAction ACTION_ExchangePointAndMark;
  public static EditorAction ACTION_SetMark;
  public static EditorAction ACTION_KeyboardQuit;
  public static EditorAction ACTION_SetEscKey;
  public static EditorAction ACTION_SetControlX;
  /**
   * Built in the field initializer, so it exists before the static block below runs.
   */
  public static EditorAction ACTION_DefaultEsc = new
      EmacsActions$DefaultEscAction(defaultEscAction);

  static {
    ACTION_SetControlX = new EmacsActions$SetControlXAction(setControlXAction);
    ACTION_SetEscKey = new EmacsActions$SetEscKeyAction(setEscKeyAction);
    ACTION_KeyboardQuit = new EmacsActions$KeyboardQuitAction(keyboardQuitAction);
    ACTION_SetMark = new EmacsActions$SetMarkAction(setMarkAction);
    ACTION_ExchangePointAndMark = new
        EmacsActions$ExchangePointAndMarkAction(exchangePointAndMarkAction);
    ACTION_MarkPage = new EmacsActions$MarkPageAction(markPageAction);
    // Reuses MarkPageAction under a second name, so marking the whole buffer behaves exactly like
    // marking a page.
    ACTION_MarkWholeBuffer = new EmacsActions$MarkPageAction(markWholeBufferAction);
    // false means the caret jumps instead of extending the selection.
    ACTION_BeginBuffer = new EmacsActions$BeginBufferAction(beginBufferAction, false);
    ACTION_EndBuffer = new EmacsActions$EndBufferAction(endBufferAction, false);
    ACTION_BackToIndentation = new
        EmacsActions$BackToIndentationAction(backToIndentationAction);
    ACTION_KillWord = new EmacsActions$KillWordAction(killWordAction);
    ACTION_BackwardKillWord = new
        EmacsActions$BackwardKillWordAction(backwardKillWordAction);
    ACTION_KillLine = new EmacsActions$KillLineAction(killLineAction);
    // Arguments are (deleteSource, copyToClipboard). Every region kill here also copies to the
    // clipboard.
    ACTION_KillRegion = new EmacsActions$KillRegionAction(killRegionAction, true,
        true);
    // Kill-ring save keeps the text in place and only copies it.
    ACTION_KillRingSave = new EmacsActions$KillRegionAction(killRingSaveAction, false,
        true);
    ACTION_Yank = new EmacsActions$YankAction(yankAction, false);
    ACTION_YankPop = new EmacsActions$YankPopAction(yankPopAction);
    ACTION_ClipboardKillRegion = new
        EmacsActions$KillRegionAction(clipboardKillRegionAction, true, true);
    ACTION_ClipboardKillRingSave = new
        EmacsActions$KillRegionAction(clipboardKillRingSaveAction, false, true);
    ACTION_ClipboardYank = new EmacsActions$YankAction(clipboardYankAction,
        true);
    ACTION_DeleteHorizontalSpace = new
        EmacsActions$DeleteHorizontalSpaceAction(deleteHorizontalSpaceAction);
    ACTION_DeleteBlankLines = new
        EmacsActions$DeleteBlankLinesAction(deleteBlankLinesAction);
    // true selects lower case and false selects upper case.
    ACTION_DowncaseWord = new
        EmacsActions$ChangeCaseWordAction(downcaseWordAction, true);
    ACTION_UpcaseWord = new EmacsActions$ChangeCaseWordAction(upcaseWordAction, false);
    ACTION_CapitalizeWord = new
        EmacsActions$CapitalizeWordAction(capitalizeWordAction);
    ACTION_UpcaseRegion = new EmacsActions$ChangeCaseRegionAction(upcaseRegionAction,
        false);
    ACTION_DowncaseRegion = new
        EmacsActions$ChangeCaseRegionAction(downcaseRegionAction, true);
    ACTION_IndentRegion = new
        EmacsActions$IndentRegionAction(indentRegionAction);
  }

  public EmacsActions() {

  }

  /**
   * Declared after the static block so that every ACTION_ field is already set when this array is
   * filled.
   */
  public static final Action[] customActions =
      new Action[] {

      ACTION_DefaultEsc, ACTION_SetControlX, ACTION_SetEscKey, ACTION_KeyboardQuit,
      ACTION_SetMark, ACTION_ExchangePointAndMark,
      ACTION_MarkPage, ACTION_MarkWholeBuffer, ACTION_BeginBuffer, ACTION_EndBuffer,
      ACTION_BackToIndentation,
      ACTION_KillWord, ACTION_BackwardKillWord, ACTION_KillLine, ACTION_KillRegion,
      ACTION_KillRingSave, ACTION_Yank, ACTION_YankPop,
      ACTION_ClipboardKillRegion, ACTION_ClipboardKillRingSave, ACTION_ClipboardYank,
      ACTION_DeleteHorizontalSpace, ACTION_DeleteBlankLines,
      ACTION_DowncaseWord, ACTION_UpcaseWord, ACTION_CapitalizeWord,
      ACTION_UpcaseRegion, ACTION_DowncaseRegion, ACTION_IndentRegion

  };

  /**
   * Merges the base editor actions with the Emacs ones. Where names collide,
   * TextAction.augmentList lets the entries in customActions win.
   */
  public static Action[] getActions() {
    return TextAction.augmentList(EditorActions.getActions(), customActions);
  }

}
