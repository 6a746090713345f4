/*
 * Editor action that evaluates the expression taken from a text view's editor through the owning
 * project's debug info manager, and only while a debug session is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

class EvaluateExpressionAction extends UpdateAction {

  EvaluateExpressionAction(String text, char mnemonic, String longDescription) {
    super(text, mnemonic, longDescription);
  }

  public void actionPerformed(ActionEvent e) {
    if (DebugInfoManager.isDebuggingAndSuspended() && e.getSource() instanceof TextView) {
      EditorPane editor = ((TextView)e.getSource()).getEditor();
      String expression = DebuggerActions.getEditorExpression(editor);
      // determine the correct project
      JBProject project = null;
      // The project comes from the node shown in the editor. An editor with no node uses the
      // active user project of the browser holding it.
      Node node = NodeViewMap.getNode(editor);
      if (node != null) {
        project = (JBProject)node.getProject();
      }
      else {
        Browser browser = NodeViewMap.getBrowser(editor);
        project = (JBProject)browser.getProjectView().getActiveUserProject();
      }
      // When no project is found, nothing is evaluated and the action ends silently.
      if (project != null) {
        project.getDebugInfoManager().evaluateExpression(editor, expression);
      }
    }
  }

  public void update(Object context) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }

}
