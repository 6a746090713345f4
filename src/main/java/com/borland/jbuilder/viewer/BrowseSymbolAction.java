/*
 * An editor action that invokes the Insight "symbol" command on the current editor. Its enabled
 * state follows the type of file behind the focused text view. Java source files and class files
 * enable it, and JSP files enable it only when JBuilderInfo.isEntEnabled() is true.
 */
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
  BrowseSymbolAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(ActionEvent e) {
    // The event is passed on unchanged, so the shared Insight action sees the original source.
    JavaInsightActions.ACTION_InsightInvokeSymbol.actionPerformed(e);
  }

  public void update(Object source) {
    // If the source is not a TextView, the enabled state is left as it was.
    if ((source instanceof TextView)) {
      FileNode node = NodeViewMap.getNode(((TextView)source).getEditor());
      // && binds tighter than ||, so the isEntEnabled check applies only to the JSP case. For
      // example, a JavaFileNode enables the action whatever that check returns.
      setEnabled(((node instanceof JavaFileNode)) || 
        ((node instanceof ClassFileNode)) || (
        ((node instanceof JspFileNode)) && 
        (JBuilderInfo.isEntEnabled())));
    }
  }
}
