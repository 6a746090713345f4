/*
 * Offers the team development action group in the context menu at priority 10, only when the
 * caret's line holds merge-conflict styling; otherwise it returns null and adds nothing.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.BasicStyleMap;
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

  public Action getContextAction(EditorPane editor)
  {
    if (editor == null) {
      return null;
    }
    // Shows the team group only when the caret's line holds an element with the merge conflict style.
    EditorDocument document = (EditorDocument)editor.getDocument();
    Element root = document.getDefaultRootElement();
    Style style = document.getStyleMap().getStyle(BasicStyleMap.MERGE_CONFLICT);
    // The caret offset is mapped to the index of the root child containing it, which
    // getStyledElement then checks for the conflict style.
    int i = root.getElementIndex(editor.getCaretPosition());

    if (TextView.getStyledElement(document, i, style) != null) {
      return TextView.GROUP_TeamDev;
    }
    return null;
  }
}
