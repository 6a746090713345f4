package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class TemplateActions$ExpandTemplateAction extends EditorAction {
  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      // Ctrl-J does nothing when there is no target pane or the pane has popups disabled.
      if (editorPane.isPopupEnabled()) {
        TemplateManager.invoke(editorPane);
      }
    }
  }

  public TemplateActions$ExpandTemplateAction(String actionCommand) {
    // The command name is the one TemplateActions binds under ("expand-template").
    super(actionCommand);
    putValue(Action.LONG_DESCRIPTION, ResourceStrings.getResource(19));
    putValue("ActionGroup", ResourceStrings.getResource(22));
  }
}
