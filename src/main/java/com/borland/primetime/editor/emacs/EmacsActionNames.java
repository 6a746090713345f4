package com.borland.primetime.editor.emacs;

/**
 * The names (Action.NAME) of the actions added for the Emacs keymap.
 */
public interface EmacsActionNames {
  /**
   * Each value is an action's name, so it must stay unique among all actions. The "emacs-" prefix
   * keeps these apart from the editor's other action names.
   */
  public static final String backToIndentationAction = "emacs-back-to-indentation";
  public static final String backwardKillWordAction = "emacs-backward-kill-word";
  public static final String beginBufferAction = "emacs-begin-buffer";
  public static final String capitalizeWordAction = "emacs-capitalize-word";
  public static final String clipboardKillRegionAction = "emacs-clipboard-kill-region";
  public static final String clipboardKillRingSaveAction = "emacs-clipboard-kill-ring-save";
  public static final String clipboardYankAction = "emacs-clipboard-yank";
  public static final String defaultEscAction = "emacs-default-escape";
  public static final String deleteBlankLinesAction = "emacs-delete-blank-lines";
  public static final String deleteHorizontalSpaceAction = "emacs-delete-horizontal-space";
  public static final String downcaseRegionAction = "emacs-downcase-region";
  public static final String downcaseWordAction = "emacs-downcase-word";
  public static final String endBufferAction = "emacs-end-buffer";
  /**
   * The name reads "exchange-point-mark", without "and"; lookups must use the string as written.
   */
  public static final String exchangePointAndMarkAction = "emacs-exchange-point-mark";
  public static final String indentRegionAction = "emacs-indent-region";
  /**
   * The name reads "keyboard-clear", not "keyboard-quit"; lookups must use the string as written.
   */
  public static final String keyboardQuitAction = "emacs-keyboard-clear";
  public static final String killLineAction = "emacs-kill-line";
  public static final String killRegionAction = "emacs-kill-region";
  public static final String killRingSaveAction = "emacs-kill-ring-save";
  public static final String killWordAction = "emacs-kill-word";
  public static final String markPageAction = "emacs-mark-page";
  public static final String markWholeBufferAction = "emacs-mark-buffer";
  public static final String setControlXAction = "emacs-set-control-x";
  public static final String setEscKeyAction = "emacs-set-escape";
  public static final String setMarkAction = "emacs-set-mark";
  public static final String upcaseRegionAction = "emacs-upcase-region";
  public static final String upcaseWordAction = "emacs-upcase-word";
  public static final String yankAction = "emacs-yank";
  public static final String yankPopAction = "emacs-yank-pop";
}
