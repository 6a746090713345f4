/*
 * Lets the user replace the value of a reference node by typing an expression. The prompt names
 * the variable's declared type without its package. The reply is evaluated in the suspended thread
 * against that type, stored on the node, and shown in the tree.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;
import com.sun.jdi.ObjectReference;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

class ViewTypeAction extends UpdateAction {
  private final ReferenceTreeNode node;
  private final DebugJavaProcessTracker tracker;
  private final DebugTree tree;

  ViewTypeAction(ReferenceTreeNode node, DebugJavaProcessTracker tracker,
                 DebugTree tree, String longdesc,
                 char mnemonic, String shortdesc) {
    super(longdesc, mnemonic, shortdesc);
    this.node = node;
    this.tracker = tracker;
    this.tree = tree;
  }

  public void actionPerformed(ActionEvent e) {
    String s = ReferenceTreeNode.getVariable(node).getType().name();
    int pos = s.lastIndexOf('.');
    // Strips the package: e.g. java.util.List becomes List; a name without a dot stays whole.
    if (pos != -1) {
      s = s.substring(pos + 1);
    }
    s = JOptionPane.showInputDialog(Browser.getActiveBrowser(),
                                    Strings.format(ResourceStrings.getString(188),s),
                                    ResourceStrings.getString(104),
                                    JOptionPane.QUESTION_MESSAGE );

    // Cancel returns null and changes nothing. Evaluation errors, or a result that is not an
    // object reference, are swallowed.
    if (s != null) {
      try {
        DebugJavaProcess process = tracker.getDebugJavaProcess();
        ObjectReference obj = (ObjectReference) process.getJavaEvaluator().evaluate(s,
            process.getSuspendedThread(), ReferenceTreeNode.getVariable(node).
            getType()
            );
        ReferenceTreeNode.setValueOf(node, tracker, tree, obj);
      }
      catch (Exception ex) {
      }
    }
  }

  public int getVersion() {
    return 1;
  }
}
