package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Element;

public class EditorActions$UnTabKeyAction
  extends EditorAction
{
  /**
   * Without a selection, the caret goes back to the previous tab stop. A selection spanning lines,
   * or any selection in modal line mode, is outdented. A selection within one line in other modes
   * is left unchanged.
   */
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editorPane = getEditorTarget(event);
    if (editorPane != null)
    {
      Caret caret = editorPane.getCaret();
      if (caret.getDot() == caret.getMark())
      {
        new EditorActions$PreviousIndentAction(EditorActionNames.previousTabStopAction, true).actionPerformed(event);
      }
      else
      {
        boolean outdent = false;
        
        Element root = editorPane.getDocument().getDefaultRootElement();
        // Lines are compared by root element index, not by offset.
        if (root.getElementIndex(caret.getDot()) != root.getElementIndex(caret.getMark()))
        {
          outdent = true;
        }
        else
        {
          ModalKeymap$ModeStateInfo modeInfo = editorPane.getKeymapStateInfo();
          if ((modeInfo != null) && (modeInfo.hasModalSelection)) {
            if (modeInfo.getMode() == 1) {
              outdent = true;
            }
          }
        }
        if (outdent) {
          new EditorActions$OutdentBlockAction(EditorActionNames.outdentBlockAction).actionPerformed(event);
        }
      }
    }
  }
  
  public EditorActions$UnTabKeyAction(String name)
  {
    super(name);
    putValue("LongDescription", EditorResources.getResourceString(444));
    putValue("ActionGroup", EditorResources.getResourceString(427));
  }
}
