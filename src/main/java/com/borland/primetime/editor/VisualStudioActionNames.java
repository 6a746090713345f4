package com.borland.primetime.editor;

/**
 * The names (Action.NAME) of the actions added for the Visual Studio keymap.
 */
public interface VisualStudioActionNames {
  /**
   * These strings are the action names themselves; any lookup by Action.NAME must match them
   * exactly.
   */
  public static final String visualStudioCutLineAction = "visualstudio-cut-line";
  public static final String visualStudioDeleteLineAction = "visualstudio-delete-line";
  public static final String visualStudioEscapeAction = "visualstudio-escape";
  public static final String visualStudioSelectCharAction = "visualstudio-select-char";
  public static final String visualStudioSelectColumnAction = "visualstudio-select-column";
}
