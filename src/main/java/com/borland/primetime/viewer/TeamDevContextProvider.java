package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;
import javax.swing.text.Element;
import javax.swing.text.Style;

class TeamDevContextProvider
  implements EditorContextActionProvider
{
  public int getPriority()
  {
    return 10;
  }

  public Action getContextAction(EditorPane paramEditorPane)
  {
    if (paramEditorPane == null) {
      return null;
    }
    // Shows the team group only when the caret's line holds an element with style 14.
    EditorDocument localEditorDocument = (EditorDocument)paramEditorPane.getDocument();
    Element localElement = localEditorDocument.getDefaultRootElement();
    Style localStyle = localEditorDocument.getStyleMap().getStyle(14);
    int i = localElement.getElementIndex(paramEditorPane.getCaretPosition());

    if (TextView.getStyledElement(localEditorDocument, i, localStyle) != null) {
      return TextView.GROUP_TeamDev;
    }
    return null;
  }
}
