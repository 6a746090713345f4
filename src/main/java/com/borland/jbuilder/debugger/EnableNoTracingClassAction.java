/*
 * Turns on each selected no-tracing class entry; every selected node is cast to
 * NoTracingClassTreeNode, so other node kinds throw.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;

class EnableNoTracingClassAction extends ForEachNodeAction {
  EnableNoTracingClassAction(DebugTree tree, JBProject project,
                     String longdesc, String shortdesc) {
    super(tree, project, longdesc, shortdesc);
  }

  public void actionForEachNode(DebugTreeNode node) {
    ( (NoTracingClassTreeNode) node).setNoTracingClassEnabled(true);
  }
}
