/*
 * Rebuilds the shared splitter action group for the editor's text view each time a context menu
 * asks for it, at priority 50.
 */
package com.borland.primetime.viewer;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorPane;

import javax.swing.Action;

class SplitterContextProvider
  implements EditorContextActionProvider
{
  public int getPriority()
  {
    return 50;
  }

  public Action getContextAction(EditorPane editor)
  {
    // The group is shared between requests, so the four view actions from the last request are
    // removed first; without this, stale close or split entries could linger.
    TextView.GROUP_Splitter.remove(TextView.ACTION_CloseView);
    TextView.GROUP_Splitter.remove(TextView.ACTION_CloseOtherViews);
    TextView.GROUP_Splitter.remove(TextView.ACTION_SplitVertical);
    TextView.GROUP_Splitter.remove(TextView.ACTION_SplitHorizontal);
    TextView localTextView = NodeViewMap.getView(editor);
    if (localTextView != null)
    {
      if (localTextView.splitter.canClose(localTextView))
      {
        TextView.GROUP_Splitter.add(TextView.ACTION_CloseView);
        TextView.GROUP_Splitter.add(TextView.ACTION_CloseOtherViews);
      }
      // Split actions need both the pro feature level and the splitter's consent; with no view for
      // the editor, the group is returned without any of the four actions.
      if ((JBuilderInfo.isProEnabled()) && (localTextView.splitter.canSplit(localTextView)))
      {
        TextView.GROUP_Splitter.add(TextView.ACTION_SplitVertical);
        TextView.GROUP_Splitter.add(TextView.ACTION_SplitHorizontal);
      }
    }

    return TextView.GROUP_Splitter;
  }
}
