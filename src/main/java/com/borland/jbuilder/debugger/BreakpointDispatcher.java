/*
 * Passes editor gutter events on to the breakpoint tree model of the project that owns the edited
 * file. initOpenTool registers one static listener for all gutters. It also creates a throwaway
 * BreakpointMark and ExecutionPointMark, which loads their classes and runs their static setup.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.GutterListener;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class BreakpointDispatcher implements GutterListener {

  public void linesChanged(Gutter gutter) {
    // Edits to lines are passed on only when the editor maps to a file node with a project. The
    // file path comes from the node's URL.
    FileNode node = NodeViewMap.getNode(gutter.getEditor());
    if (node != null) {
      JBProject activeProject = (JBProject)node.getProject();
      if (activeProject != null)
        activeProject.getDebugInfoManager().getBreakpointTreeModel().
          linesChanged(gutter, node.getUrl().getFile());
    }
  }

  public void lineClicked(Gutter gutter, int lineNumber, MouseEvent e, LineMark[] entries) {
    // Only left clicks toggle breakpoints. Other buttons are ignored.
    if (SwingUtilities.isLeftMouseButton(e)) {
      JBProject activeProject = null;;
      Node node = NodeViewMap.getNode(gutter.getEditor());
      if (node != null)
      activeProject = (JBProject)node.getProject();
      else
        activeProject = (JBProject)NodeViewMap.getBrowser(gutter.getEditor()).getProjectView().getActiveUserProject();

      if (activeProject != null)
        activeProject.getDebugInfoManager().getBreakpointTreeModel().
          lineClicked(gutter, lineNumber, e);
    }
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Static registration, so this listener sees the gutters of all editors.
    Gutter.addStaticGutterListener(new BreakpointDispatcher());
    // This is here so that the breakpoint marks and execution point marks get
    // registered.
    new BreakpointMark(-1, null);
    new ExecutionPointMark();
  }
}
