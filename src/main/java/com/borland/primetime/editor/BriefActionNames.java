package com.borland.primetime.editor;

/**
 * The names (Action.NAME) of the actions added for the Brief keymap.
 */
public interface BriefActionNames {
  /**
   * Each string is an action's name, so the sixteen must stay distinct. Anything that refers to
   * one of these actions by name uses this exact string.
   */
  public static final String briefCheckIgnoreAction = "brief-check-ignore";
  public static final String briefCopyAction = "brief-copy";
  public static final String briefCutAction = "brief-cut";
  public static final String briefDeleteAction = "brief-delete";
  public static final String briefEndAction = "brief-end";
  public static final String briefEscapeAction = "brief-escape";
  public static final String briefExitIDEAction = "brief-exit-ide";
  public static final String briefHomeAction = "brief-home";
  public static final String briefInsertLineAction = "brief-insert-line";
  public static final String briefNextWordAction = "brief-next-word";
  public static final String briefPasteAction = "brief-paste";
  public static final String briefPreviousWordAction = "brief-previous-word";
  public static final String briefSelectCharAction = "brief-select-char";
  public static final String briefSelectionEndAction = "brief-selection-end";
  public static final String briefSelectionHomeAction = "brief-selection-home";
  public static final String briefUndoAction = "brief-undo";
}
