package com.borland.jbuilder.viewer;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.insight.java.JavaInsightActions;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

class BrowseSymbolAction extends UpdateAction {
  BrowseSymbolAction(String paramString1, char paramChar, String paramString2) {
    super(paramString1, paramChar, paramString2);
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    JavaInsightActions.ACTION_InsightInvokeSymbol.actionPerformed(paramActionEvent);
  }

  /**
   * Enabled for Java and class files, and for JSP files only when the Enterprise features are
   * enabled.
   */
  public void update(Object paramObject) {
    if ((paramObject instanceof TextView)) {
      FileNode localNode = NodeViewMap.getNode(((TextView)paramObject).getEditor());
      setEnabled(((localNode instanceof JavaFileNode)) || 
        ((localNode instanceof ClassFileNode)) || (
        ((localNode instanceof JspFileNode)) && 
        (JBuilderInfo.isEntEnabled())));
    }
  }
}
