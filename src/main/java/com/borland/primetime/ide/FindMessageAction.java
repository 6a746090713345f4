package com.borland.primetime.ide;

import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Asks for a text and selects the next message of the active tab that contains it, searching
 * from the selected message (or from the top) and wrapping around once.
 */
class FindMessageAction extends BrowserAction {

  private final MessageView view;
  private String lastText;

  FindMessageAction(MessageView view, String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
    this.view = view;
  }

  public void actionPerformed(Browser browser) {
    MessageCategory category = view.getActiveTab();
    MessageTree tree = category != null ? MessageView.getCategoryView(view, category) : null;
    if (tree == null) {
      return;
    }
    Object text = JOptionPane.showInputDialog(browser, getLongText(), getShortText(),
        JOptionPane.QUESTION_MESSAGE, null, null, lastText);
    if (text == null || "".equals(text)) {
      return;
    }
    lastText = text.toString();
    MessageNode found = findNext(tree, lastText);
    if (found != null) {
      TreePath path = new TreePath(found.getPath());
      tree.setSelectionPath(path);
      tree.scrollPathToVisible(path);
    }
    else {
      browser.getStatusView().setText(lastText);
    }
  }

  public void update(Browser browser) {
    MessageCategory category = view.getActiveTab();
    setEnabled(category != null && view.hasMessages(category));
  }

  /**
   * Walks the messages in preorder, starting after the selected one; case is ignored.
   */
  static MessageNode findNext(MessageTree tree, String text) {
    String wanted = text.toLowerCase();
    Object selected = tree.getLastSelectedPathComponent();
    MessageNode first = null;
    boolean passed = !(selected instanceof MessageNode);
    Enumeration e = tree.rootNode.preorderEnumeration();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      if (!(node instanceof MessageNode)) {
        continue;
      }
      if (node == selected) {
        passed = true;
        continue;
      }
      String nodeText = ((MessageNode) node).message.getText();
      if (nodeText != null && nodeText.toLowerCase().indexOf(wanted) >= 0) {
        if (passed) {
          return (MessageNode) node;
        }
        if (first == null) {
          first = (MessageNode) node;
        }
      }
    }
    return first;
  }
}
