/*
 * Search field of a SearchPopup that turns keys into tree navigation. A '.' key completes a
 * segment by pushing the text and the selected non-leaf path, which narrows later searches.
 * Backspace in an empty field pops the last segment. Up and Down jump between matches. Escape,
 * Enter and focus loss clear the tree's active popup.
 */
package com.borland.primetime.ui;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class SearchTextField extends JTextField {
  private final SearchPopup popup;

  /**
   * Does nothing unless the lead selection is a non-leaf. The text is pushed before the path,
   * which is the order that the Backspace branch and updateSearchText depend on. Clearing the text
   * at the end fires a removal; the search then sees empty text and only repacks the popup.
   */
  private void completeSegment() {
    TreePath path;
    TreeModel model;

    path = SearchPopup.getTree(popup).getLeadSelectionPath();
    model = SearchPopup.getTree(popup).getModel();
    if (path != null && !model.isLeaf(path.getLastPathComponent())) {
      SearchPopup.getPathStack(popup).add(SearchPopup.getSearchField(popup).getText());
      SearchPopup.getPathStack(popup).add(path);
      updateSearchText();
      SearchPopup.getTree(popup).expandPath(path);
      SearchPopup.getSearchField(popup).setText("");
    }
  }

  protected void processComponentKeyEvent(KeyEvent keyEvent) {
    if (keyEvent.getID() == KeyEvent.KEY_TYPED && keyEvent.getKeyChar() == '.') {
      String currentText = getText();
      // Builds the text as it would read after the '.' replaces the selection; for example, "java"
      // with the caret at the end becomes "java.". If some row still matches that text, the key
      // falls through and '.' is typed. Otherwise the segment completes and the key is consumed.
      StringBuffer tempBuffer = new StringBuffer(currentText.substring(0, getSelectionStart()));
      tempBuffer.append('.');
      tempBuffer.append(currentText.substring(getSelectionEnd(), currentText.length()));
      TreePath path = SearchPopup.findPath(popup, tempBuffer.toString(), -1, 1);
      if (path == null) {
        completeSegment();
        keyEvent.consume();
        return;
      }
    }
    if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
      int keyCode = keyEvent.getKeyCode();

      if (keyEvent.getKeyChar() == '.' && keyEvent.isControlDown()) {
        completeSegment();
        keyEvent.consume();
        return;
      } else if (keyCode == KeyEvent.VK_BACK_SPACE && SearchPopup.getSearchField(popup).getDocument().getLength() == 0) {
        String text = "";
        TreePath path;
        int size = SearchPopup.getPathStack(popup).size();
        if (size >= 2) {
          // Both removals use index size - 2. With ["ja", javaPath], the first removes "ja", which
          // moves javaPath down to index 0 for the second.
          text = (String) SearchPopup.getPathStack(popup).remove(size - 2);
          path = (TreePath) SearchPopup.getPathStack(popup).remove(size - 2);
          SearchPopup.getTree(popup).setSelectionPath(path);
          updateSearchText();
          SearchPopup.getSearchField(popup).setText(text);
          keyEvent.consume();
          return;
        }
      } else if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
        // Searches from the lead selection row in the key's direction. The key is consumed even
        // when nothing matches, so the field never handles Up or Down itself.
        TreePath path = SearchPopup.findPath(popup, SearchPopup.getSearchField(popup).getText(), SearchPopup.getTree(popup).getLeadSelectionRow(), keyCode == KeyEvent.VK_DOWN ? 1 : -1);
        if (path != null) {
          SearchPopup.getTree(popup).setSelectionPath(path);
          SearchPopup.getTree(popup).scrollPathToVisible(path);
        }
        keyEvent.consume();
        return;
      } else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE || keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
        SearchTree.setActivePopup(SearchPopup.getTree(popup), null);
        keyEvent.consume();
        return;
      }
    }
    super.processComponentKeyEvent(keyEvent);
  }

  protected void processFocusEvent(FocusEvent focusEvent) {
    if (focusEvent.getID() == FocusEvent.FOCUS_LOST) {
      SearchTree.setActivePopup(SearchPopup.getTree(popup), null);
    }
    super.processFocusEvent(focusEvent);
  }

  private void updateSearchText() {
    TreePath currentPath;
    String labelText = "";

    // Joins the node names at odd indexes, each followed by '.'; paths ending at java and util
    // give "java.util.".
    for (int i = 1; i < SearchPopup.getPathStack(popup).size(); i += 2) {
      currentPath = (TreePath) SearchPopup.getPathStack(popup).get(i);
      labelText += currentPath.getLastPathComponent().toString() + '.';
    }
    SearchPopup.getPathLabel(popup).setText(labelText);
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();

    // Width is the text's pixel width plus 10, so SearchPopup.pack grows or shrinks the field as
    // the text changes.
    size.width = getFontMetrics(getFont()).stringWidth(getText()) + 10;
    return size;
  }

  public void processKeyEvent(KeyEvent keyEvent) {
    super.processKeyEvent(keyEvent);
  }

  public SearchTextField(SearchPopup popup, String selectText) {
    super(selectText);
    this.popup = popup;
    // Makes focus and key events reach the process methods above even when no listeners are
    // registered.
    enableEvents(AWTEvent.FOCUS_EVENT_MASK);
    enableEvents(AWTEvent.KEY_EVENT_MASK);
  }
}
