package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * Moves the caret to its line start or, with the smartHome option, to the first non-blank
 * character; repeated use toggles between the two.
 */
public class EditorActions$BeginLineAction
  extends EditorAction
{
  private boolean extendSelection;
  
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor == null) {
      return;
    }
    try
    {
      // Modal modes temporarily force extension, so the configured flag is saved here and restored
      // before returning.
      boolean oldExtendSelection = this.extendSelection;
      ModalKeymap$ModeStateInfo modeInfo = editor.getKeymapStateInfo();
      if ((modeInfo != null) && (modeInfo.hasModalSelection))
      {
        int mode = modeInfo.getMode();
        if (mode == 1)
        {
          int position = editor.getCaretPosition();
          // In mode 1 nothing happens when the caret is already at a row start.
          if (Utilities.getRowStart(editor, position) == position) {
            return;
          }
          Document document = editor.getDocument();
          Element root = document.getDefaultRootElement();
          Caret caret = editor.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          int markLine = root.getElementIndex(mark);
          int dotLine = root.getElementIndex(dot);
          // Only a selection inside one line is reshaped: anchored at that line's end with the
          // caret at its start, so the whole line stays selected.
          if (markLine == dotLine)
          {
            editor.setCaretPosition(Utilities.getRowEnd(editor, mark));
            editor.moveCaretPosition(Utilities.getRowStart(editor, dot));
          }
          return;
        }
        if ((mode == 4) || (mode == 2) || (mode == 8)) {
          this.extendSelection = true;
        }
      }
      int position = editor.getCaretPosition();
      Document document = editor.getDocument();
      Element root = document.getDefaultRootElement();
      Element line = root.getElement(root.getElementIndex(position));
      int lineStart = line.getStartOffset();
      int lineLength = line.getEndOffset() - lineStart;
      // An empty line element leaves the caret where it is.
      if (lineLength <= 0)
      {
        this.extendSelection = oldExtendSelection;
        return;
      }
      int target = lineStart;
      if (EditorManager.isBooleanOptionValue("smartHome"))
      {
        // jump to the first non-blank character unless the caret is already there
        Segment segment = new Segment();
        document.getText(lineStart, lineLength, segment);
        int index = segment.offset;
        while (index < segment.offset + segment.count)
        {
          char c = segment.array[index];
          if ((c != ' ') && (c != '\t'))
          {
            // Converts the segment index back to a document offset, e.g. line start 100 with two
            // leading tabs gives 102.
            int firstNonBlank = lineStart + index - segment.offset;
            if (position == firstNonBlank) {
              break;
            }
            // When the caret already sits on the first non-blank, target stays at lineStart, which
            // produces the toggle.
            target = firstNonBlank;
            
            break;
          }
          index++;
        }
      }
      if (this.extendSelection) {
        editor.moveCaretPosition(target);
      } else {
        editor.setCaretPosition(target);
      }
      this.extendSelection = oldExtendSelection;
    }
    catch (BadLocationException e)
    {
      editor.getToolkit().beep();
    }
  }
  
  public EditorActions$BeginLineAction(String name, boolean extendSelection)
  {
    super(name);
    this.extendSelection = extendSelection;
    if (extendSelection)
    {
      putValue("LongDescription", ResourceMessages.getMessage(387));
      putValue("ActionGroup", ResourceMessages.getMessage(406));
    }
    else
    {
      putValue("LongDescription", ResourceMessages.getMessage(157));
      putValue("ActionGroup", ResourceMessages.getMessage(192));
    }
  }
}
