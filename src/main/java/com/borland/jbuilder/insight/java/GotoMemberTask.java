/*
 * Moves an editor caret to a member's declaration after SymbolInsight has opened a viewer and
 * posted this task through SwingUtilities.invokeLater. When run, it builds a JavaInsightHelper
 * over the file node, asks it where the member sits in the SymbolInsight's member list, and moves
 * the editor there.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

class GotoMemberTask implements Runnable{

   private final SymbolInsight insight;

   private final NodeViewer viewer;

   private final FileNode node;

   private final SymbolContext finalContext;

  GotoMemberTask(SymbolInsight insight, NodeViewer viewer, FileNode node, SymbolContext finalContext)
   {
      this.insight = insight;
      this.viewer = viewer;
      this.node = node;
      this.finalContext = finalContext;
  }

  /**
   * The member list and helper are read when the task runs, not when it was posted; any exception
   * is printed and the caret stays put.
   */
  public void run(){
    try{
      // The cast relies on SymbolInsight posting this task only for AbstractTextNodeViewer
      // instances.
      EditorPane edPane = ( (AbstractTextNodeViewer) this.viewer).getEditor();
      JavaInsightHelper helper = new JavaInsightHelper(this.node, SymbolInsight.getHelper(insight));
      int lineNum = helper.getMemberLocation(
                SymbolInsight.getMemberList(insight),
                                             this.finalContext.className,
                                             this.finalContext.selectMemberName,
                                             this.finalContext.selectParameters);
      // the location packs the line in the upper bits and the column in the lower 10 bits
      if (lineNum != -1) edPane.gotoPosition(lineNum >> 10, lineNum & 1023, false, EditorPane.ONETHIRD_ALWAYS);
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}
