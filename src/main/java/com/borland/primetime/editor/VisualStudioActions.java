package com.borland.primetime.editor;

import javax.swing.Action;
import javax.swing.text.TextAction;

/**
 * Editor actions added for the Visual Studio keymap. Its action name constants come from the
 * implemented VisualStudioActionNames.
 */
public class VisualStudioActions extends EditorActions implements VisualStudioActionNames {

  /**
   * Delete line and cut line share one class, and the boolean picks between them. False removes
   * the text outright, while true sends it through the clipboard.
   */
  public static EditorAction ACTION_VisualStudioDeleteLine = new VisualStudioActions$VisualStudioDeleteLineAction(visualStudioDeleteLineAction, false);
  public static EditorAction ACTION_VisualStudioCutLine = new VisualStudioActions$VisualStudioDeleteLineAction(visualStudioCutLineAction, true);
  public static EditorAction ACTION_VisualStudioEscape = new VisualStudioActions$VisualStudioEscapeAction(visualStudioEscapeAction);
  public static EditorAction ACTION_VisualStudioSelectChar = new VisualStudioActions$VisualStudioSelectCharAction(visualStudioSelectCharAction);
  public static EditorAction ACTION_VisualStudioSelectColumn = new VisualStudioActions$VisualStudioSelectColumnAction(visualStudioSelectColumnAction);

  /**
   * Static fields are set up in source order, so this array has to stay below the actions it
   * lists.
   */
  public static final Action[] customActions = {
    ACTION_VisualStudioDeleteLine,
    ACTION_VisualStudioCutLine,
    ACTION_VisualStudioEscape,
    ACTION_VisualStudioSelectChar,
    ACTION_VisualStudioSelectColumn,
  };

  /**
   * TextAction.augmentList gives the second list precedence, so a custom action replaces an
   * inherited action with the same name.
   */
  public static Action[] getActions() {
    Action superList[] = EditorActions.getActions();
    return TextAction.augmentList(superList, customActions);
  }

}
