package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.ActionEvent;

/**
 * The editor actions that invoke CodeInsight at the caret of the editor they are fired in:
 * MemberInsight, ParameterInsight, the class browser and SymbolInsight. They do nothing in an
 * editor whose file has no Java insight.
 */
public class JavaInsightActions {
  /**
   * The last argument is the command passed to invoke: members 2, parameters 1, class 4, symbol 8,
   * each a single bit.
   */
  public static final EditorAction ACTION_InsightInvokeMembers =
    new InvokeInsightAction(InsightStrings.get(63), InsightStrings.get(64), 2);
  public static final EditorAction ACTION_InsightInvokeParameters =
    new InvokeInsightAction(InsightStrings.get(78), InsightStrings.get(79), 1);
  public static final EditorAction ACTION_InsightInvokeClass =
    new InvokeInsightAction(InsightStrings.get(15), InsightStrings.get(16), 4);
  public static final EditorAction ACTION_InsightInvokeSymbol =
    new InvokeInsightAction(InsightStrings.get(95), InsightStrings.get(94), 8);

  private JavaInsightActions() {
  }

  static class InvokeInsightAction extends EditorAction {
    private final int command;

    InvokeInsightAction(String name, String description, int command) {
      super(name);
      this.command = command;
      // "LongDescription" is the key of Swing's Action.LONG_DESCRIPTION.
      putValue("LongDescription", description);
      putValue("ActionGroup", InsightStrings.get(55));
    }

    public void actionPerformed(ActionEvent e) {
      EditorPane pane = getEditorTarget(e);
      // With no target editor, or no viewer for it, the action does nothing.
      if (pane == null) {
        return;
      }
      AbstractTextNodeViewer viewer = NodeViewMap.getNodeViewer(pane);
      if (viewer == null) {
        return;
      }
      Insight insight = viewer.getInsight(NodeViewMap.getNode(pane));
      // instanceof is false for null too, so a file with no insight, or a non-Java one, is left
      // alone.
      if (insight instanceof JavaInsight) {
        insight.invoke(pane, command, 0, null);
      }
    }
  }
}
