/*
 * Keeps the per-editor state of the Emacs keymap: besides the inherited mode, it holds an Emacs
 * mark stored as a document Position, so the mark moves as text is inserted or removed before it.
 */
package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

public class EmacsStateInfo
      extends com.borland.primetime.editor.ModalKeymap.ModeStateInfo
{
  public static final int EMACS_ESCAPE = 0x01;
  public static final int EMACS_CONTROL_X = 0x02;
  public static final int EMACS_CONTROL_C = 0x03;
  public static final int EMACS_DEFAULT = 0x00;

  protected javax.swing.text.Position emacsMark;

  /**
   * A caret selection takes priority: with dot 10 and mark 4 this returns 4, and the stored Emacs
   * mark is read only when there is no selection.
   */
  public int getEmacsMark()
  {
    Caret c = editor.getCaret();
    if (c.getDot() != c.getMark())
      return c.getMark();
    else
      return emacsMark.getOffset();
  }

  public void setEmacsMark(int pos)
  throws BadLocationException
  {
    emacsMark = editor.getDocument().createPosition(pos);
  }

  public EmacsStateInfo(EditorPane paneToListenTo)
  {
    super(paneToListenTo);

    try
    {
      emacsMark = paneToListenTo.getDocument().createPosition(0);
    }
    catch(javax.swing.text.BadLocationException e){}
  }
}
