package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;

/**
 * Moves the caret backward one visual position; in a modal selection, a nonzero mode makes the
 * move extend the selection.
 */
public class EditorActions$BackwardAction
  extends EditorActions$NextVisualPositionAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor == null) {
      return;
    }
    ModalKeymap$ModeStateInfo modeInfo = editor.getKeymapStateInfo();
    if ((modeInfo != null) && (modeInfo.hasModalSelection))
    {
      int mode = modeInfo.getMode();
      // Mode 1 is reset to mode 0 first, so the move below keeps the configured select flag.
      if (mode == 1) {
        modeInfo.setMode(0);
      }
      else if ((mode == 8) || (mode == 2))
      {
        Caret caret = editor.getCaret();
        int mark = caret.getMark();
        int dot = caret.getDot();
        // a one-character selection is flipped so that the caret sits at its start
        if (mark + 1 == dot)
        {
          editor.setCaretPosition(dot);
          editor.moveCaretPosition(mark);
        }
      }
      // The flag is forced only for this one call and put back afterwards, so later invocations
      // still see the value given to the constructor.
      boolean oldSelect = this.select;
      if (modeInfo.getMode() != 0) {
        this.select = true;
      }
      super.actionPerformed(event);
      this.select = oldSelect;
    }
    else
    {
      super.actionPerformed(event);
    }
  }
  
  public EditorActions$BackwardAction(String name, boolean select)
  {
    super(name, select, 7);
    if (select)
    {
      putValue("LongDescription", ResourceMessages.getMessage(385));
      putValue("ActionGroup", ResourceMessages.getMessage(406));
    }
    else
    {
      putValue("LongDescription", ResourceMessages.getMessage(152));
      putValue("ActionGroup", ResourceMessages.getMessage(192));
    }
  }
}
