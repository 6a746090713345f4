/*
 * Lets the user change which slice of an array is shown under a reference tree node. It offers the
 * node's current range as "start-end" in an input dialog and parses the reply. It then stores the
 * new bounds on the node and its watch descriptor, rebuilds the node's children and asks the
 * tracker to refresh it in the tree.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;
import com.sun.jdi.ArrayReference;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class ArrayViewAction extends AbstractAction {
  private final ReferenceTreeNode node;
  private final DebugJavaProcessTracker tracker;
  private final DebugTree tree;

  ArrayViewAction(ReferenceTreeNode node, DebugJavaProcessTracker tracker,
                  DebugTree tree) {
    this.node = node;
    this.tracker = tracker;
    this.tree = tree;

    putValue(SHORT_DESCRIPTION, ResourceStrings.getString(37));
    putValue(LONG_DESCRIPTION, ResourceStrings.getString(35));
  }

  public void actionPerformed(ActionEvent e) {
    String curRange;
    int start;
    int end;
    int indx;
    try {
      ArrayReference arrayReference = (ArrayReference) ReferenceTreeNode.
          getNodeValue(node);
      int length = arrayReference.length();
      // The stored end is exclusive and is capped at the array length, so the dialog never names
      // an index past the last element; e.g. start 0, end 100, length 25 shows "0-24".
      int rangeEnd = ReferenceTreeNode.getArrayRangeEnd(node) > length ? length :
          ReferenceTreeNode.getArrayRangeEnd(node);
      curRange = String.valueOf(ReferenceTreeNode.getArrayRangeStart(node)) +
          "-" + (rangeEnd - 1);
      String rangeNumber = (String)JOptionPane.showInputDialog(
          Browser.getActiveBrowser(), ResourceStrings.getString(38),
          ResourceStrings.getString(36),
          JOptionPane.QUESTION_MESSAGE, null, null, curRange);

      if (rangeNumber != null) {
        // Without a dash the single number is used as both start and end, so "7" shows just
        // element 7.
        indx = rangeNumber.indexOf('-');
        start = Integer.parseInt(indx == -1 ? rangeNumber.trim() :
                                 rangeNumber.substring(0, indx).trim());
        end = Integer.parseInt(indx == -1 ? rangeNumber.trim() :
                               rangeNumber.substring(indx + 1).trim());

        // A negative start or a reversed range is ignored. A non-numeric reply throws and is
        // swallowed by the catch below.
        if ((start >= 0) && (end >= start)) {
          ReferenceTreeNode.setArrayRangeStart(node, start);
          // The typed end is inclusive, so one is added to match the exclusive end the node
          // stores.
          ReferenceTreeNode.setArrayRangeEnd(node, end + 1);
          ReferenceTreeNode.getWatchDescriptor(node).setArrayDisplayRange(
              ReferenceTreeNode.getArrayRangeStart(node),
              ReferenceTreeNode.getArrayRangeEnd(node));
          node.resetNodes();
          tracker.updateTreeNode(node, tree);
        }
      }
    } catch (Exception ex) {
    }

  }
}
