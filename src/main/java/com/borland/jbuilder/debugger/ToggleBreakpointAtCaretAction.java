/*
 * Toggles a line breakpoint at the caret of the focused text view. The view comes from the event
 * source when that is a TextView; otherwise it comes from the active text viewer of the browser
 * that owns the source. The project comes from the editor's node or, failing that, the browser's
 * active user project. That project's breakpoint tree model then toggles the breakpoint on the
 * view's gutter at the caret's line. update enables the action only when a browser's active node
 * is a debuggable text file.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ToggleBreakpointAtCaretAction extends UpdateAction {
    ToggleBreakpointAtCaretAction(String shortText,
                                  char mnemonic, String longText, Icon icon) {
      super(shortText, mnemonic, longText, icon);
    }

    public void actionPerformed(ActionEvent e) {
      TextView focusedView = null;

      Object source = e.getSource();

      if (source instanceof TextView) {
        focusedView = (TextView)source;
      }
      else {
        Browser browser = Browser.findBrowser(source);
        Node activeNode = browser.getActiveNode();

        if (activeNode != null) {
          NodeViewer activeViewer = browser.getActiveViewer(activeNode); 
          if (activeViewer instanceof AbstractTextNodeViewer) {
            AbstractTextNodeViewer textViewer = (AbstractTextNodeViewer)activeViewer;
            focusedView = ((TextViewerComponent)textViewer.getViewerComponent()).getFocusedView();
          }
        }
      }

      if (focusedView != null) {
        EditorPane editorPane = focusedView.getEditor();
        int position = editorPane.getCaretPosition();

        // Only caret offsets above 0 are handled; with the caret at offset 0 the action does
        // nothing.
        if (position > 0) {
          Node src = null;
          Node node = NodeViewMap.getNode(editorPane);

          JBProject project = null;
          if (node != null) {
            project = (JBProject)node.getProject();
          }
          else {
            // An editor with no mapped node falls back to the active user project of the browser
            // that owns the editor.
            Browser browser = NodeViewMap.getBrowser(editorPane);
            project = (JBProject)browser.getProjectView().getActiveUserProject();
          }

          if (project != null) {
            // The editor converts the caret offset into a line number, and the model receives that
            // line paired with the view's gutter rather than the raw offset.
            int lineNumber = editorPane.getLineNumber(position);
            Gutter gutter = focusedView.getGutter();
            project.getDebugInfoManager().getBreakpointTreeModel().toggleBreakpoint(gutter, lineNumber);
          }
        }
      }
    }

    public void update(Object context) {
      boolean enabled = false;
      Browser browser = Browser.findBrowser(context);
      Node source = null;
      if (browser != null) {
        source = browser.getActiveNode();
        // Both a browser and an active node are required; a node that DebugInfoManager does not
        // count as a debuggable text file leaves the action disabled.
        if (source != null && DebugInfoManager.isDebuggableTextFileNode(source)) {
          enabled = true;
        }
      }
      setEnabled(enabled);
    }
}
