/*
 * Copies text from the selected message tab to the system clipboard. For a tab shown as a tree, it
 * copies the selected rows, or all rows when none is selected, as one line per row indented by
 * depth. For a tab shown as a text area, it copies the selected text, or all of it, with carriage
 * returns dropped. update() applies the same tests to decide whether the action is enabled and
 * whether its label speaks of a selection or of everything.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

class CopyMessageAction extends UpdateAction {

  @Override
public void actionPerformed(ActionEvent actionEvent) {

    int tabIndex = view.tabbedPane.getSelectedIndex();

    if (tabIndex > -1) {

      MessageCategory category = (MessageCategory) view.tabbedPane.getIconAt(
          tabIndex);
      JTree categoryView = MessageView.getCategoryView(view, category);

      StringBuffer messages = new StringBuffer();

      if (categoryView != null) {

        String blank = "                                                    ";
        // With a selection, the range runs from the lowest to the highest selected row, so
        // unselected rows between them are copied too. With no selection, it runs from row 0 to
        // the last row.
        int firstRow = (categoryView.getMinSelectionRow() > -1) ?
                       categoryView.getMinSelectionRow() :
                       0;
        int lastRow = (categoryView.getMaxSelectionRow() > -1) ?
                      categoryView.getMaxSelectionRow() :
                      categoryView.getRowCount() - 1;

        for (int i = firstRow; i <= lastRow; i++) {

          TreePath path = categoryView.getPathForRow(i);
          int count = path.getPathCount();

          if (count > 0) {
            // indent three spaces per tree level below the top
            int len = blank.length();
            // Depth is path length minus two, floored at zero. A root row (length 1) and its
            // children (length 2) get no indent, and a grandchild (length 3) gets three spaces.
            // The blank string's length caps the indent.
            int indent = Math.max(0, count - 2);
            if (len > (indent * 3))
              len = (indent * 3);
            messages.append(blank.substring(0, len));
            // Each row adds only its last path component's text and a newline.
            messages.append(path.getPathComponent(count - 1).toString() + "\n");
          }

        }

      }

      else {

        JTextComponent textArea = MessageView.getTextArea(view, category);
        if (textArea != null) {

          String messageDuh = textArea.getSelectedText();

          // With no selection, the whole text is copied.
          if (messageDuh == null)
            messageDuh = textArea.getText();

          // Splitting on CR and LF while returning the delimiters lets each LF through and drops
          // each CR. For example, "a\r\nb" yields a, \r, \n, b, which becomes "a\nb".
          StringTokenizer st = new StringTokenizer(messageDuh, "\r\n", true);

          while (st.hasMoreTokens()) {

            String nextLine = st.nextToken();

            if (!nextLine.equals("\r"))
              messages.append(nextLine);

          }

        }

      }

      String transfer = messages.toString();
      StringSelection stringSelection = new StringSelection(transfer);
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      // The view's shared clipboard observer is registered as owner of the new contents.
      clipboard.setContents(stringSelection, MessageView.getClipboardObserver());
    }

  }

  @Override
public void update(Object object) {

    // Starts disabled and is enabled only when the selected tab has something to copy. A selection
    // sets one label (string 66); otherwise a non-empty tree or document sets the other (string
    // 69).
    boolean enabled = false;

    // looking for something to copy into the clipboard

    int tabIndex = view.tabbedPane.getSelectedIndex();

    if (tabIndex > -1) {

      MessageCategory category = (MessageCategory) view.tabbedPane.getIconAt(
          tabIndex);
      JTree categoryView = MessageView.getCategoryView(view, category);

      if (categoryView != null) {

        if (categoryView.getMinSelectionRow() > -1) {
          setShortText(ResourceStrings.getString(66));
          enabled = true;
        }

        else if (categoryView.getRowCount() > 0) {
          setShortText(ResourceStrings.getString(69));
          enabled = true;
        }

      }

      else {

        JTextComponent textArea = MessageView.getTextArea(view, category);

        if (textArea != null) {

          if (textArea.getSelectedText() != null) {
            setShortText(ResourceStrings.getString(66));
            enabled = true;
          }

          else {
            String textAreaStr = textArea.getText();
            // A document of length zero leaves the action disabled.
            if (textArea.getDocument().getLength() > 0) {
              setShortText(ResourceStrings.getString(69));
              enabled = true;
            }
          }

        }

      }

    }

    // With no selected tab, or a tab with neither tree nor text area, the action stays disabled
    // and keeps its previous label.
    setEnabled(enabled);
  }

  // **************************************************************************

  private final MessageView view;

  CopyMessageAction(MessageView view, String shortText, char mnemonic,
                    String longText) {
    super(shortText, mnemonic, longText);
    this.view = view;
  }

}
