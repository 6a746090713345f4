/*
 * Borderless window over a SearchTree that selects tree rows as the user types. A prompt label, a
 * label for completed path segments and a text field sit in one row. Each text change runs a
 * case-insensitive prefix search over the visible rows again and selects the first match.
 * pathStack is shared with SearchTextField; once it holds a pair, only strict descendants of the
 * last pushed path are searched.
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.RegularExpression;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class SearchPopup extends JWindow {
  private final SearchTree tree;
  /**
   * Entries alternate: even indexes hold the text typed for a segment, and odd indexes hold the
   * TreePath that text completed to.
   */
  private ArrayList pathStack;
  private JLabel promptLabel;
  private JLabel pathLabel;
  private SearchTextField searchField;

  static SearchTextField getSearchField(SearchPopup searchPopup) {
    return searchPopup.searchField;
  }

  static JLabel getPathLabel(SearchPopup searchPopup) {
    return searchPopup.pathLabel;
  }

  static ArrayList getPathStack(SearchPopup searchPopup) {
    return searchPopup.pathStack;
  }

  static void refresh(SearchPopup searchPopup) {
    searchPopup.updateSelection();
  }

  static TreePath findPath(SearchPopup searchPopup, String matchString, int startRow, int increment) {
    return searchPopup.findMatchingPath(matchString, startRow, increment);
  }

  static SearchTree getTree(SearchPopup searchPopup) {
    return searchPopup.tree;
  }

  /**
   * The method steps from startRow by rowIncrement before it tests a row, so startRow itself is
   * never checked; -1 with 1 starts at row 0. The loop ends below row 0 or at exactly rowCount, so
   * it expects an increment of 1 or -1. Both sides are lowercased, so "Ja" matches a node shown as
   * "java". It returns null when no row matches.
   */
  private TreePath findMatchingPath(String matchString, int startRow, int rowIncrement) {
    TreePath path;
    RegularExpression regex;
    int rowCount;
    Object component;
    TreeModel model;

    matchString = matchString.toLowerCase();
    regex = new RegularExpression(matchString);
    model = tree.getModel();
    component = model.getRoot();
    rowCount = tree.getRowCount();
    while (true) {
      startRow += rowIncrement;
      if (startRow < 0 || startRow == rowCount)
        break;
      path = tree.getPathForRow(startRow);
      if (path == null)
        continue;
      // Only rows below the last completed segment are candidates
      if (pathStack.size() != 0) {
        // With pathStack holding ["ja", path to java], a row for java itself or for any node
        // outside java is skipped, while java's descendants remain candidates.
        TreePath useParentPath = ((TreePath) pathStack.get(pathStack.size() - 1));
        if (useParentPath.equals(path) || !useParentPath.isDescendant(path))
          continue;
      }
      component = path.getLastPathComponent();
      if (component.toString() == null || !regex.prefixMatch(component.toString().toLowerCase()))
        continue;
      return path;
    }
    return null;
  }

  private void updateSelection() {
    TreePath path;

    // pack runs before the empty check, so the window takes the field's new preferred width even
    // when the text has become empty.
    pack();
    String matchString = searchField.getText();
    // Empty text leaves the current selection unchanged.
    if (matchString.length() == 0)
      return;
    path = findMatchingPath(matchString, -1, 1);
    if (path != null) {
      tree.setSelectionPath(path);
      tree.scrollPathToVisible(path);
    }
  }

  public void update(Graphics g) {
    paint(g);
  }

  public SearchPopup(SearchTree tree, Frame theFrame, String selectText) {
    super(theFrame);
    Color fgColor = UIManager.getColor("ToolTip.foreground");
    Color bgColor = UIManager.getColor("ToolTip.background");
    Font font;
    Point location;
    this.tree = tree;

    searchField = new SearchTextField(this, selectText);
    promptLabel = new JLabel(UiStrings.getString(44));
    font = promptLabel.getFont();
    promptLabel.setFont(new Font(font.getName(), Font.BOLD, promptLabel.getFont().getSize()));
    promptLabel.setForeground(fgColor);
    pathLabel = new JLabel();
    font = pathLabel.getFont();
    pathLabel.setFont(new Font(font.getName(), Font.ITALIC, pathLabel.getFont().getSize()));
    pathLabel.setForeground(fgColor);

    searchField.setBorder(null);
    searchField.getDocument().addDocumentListener(new SearchDocumentListener(this));
    searchField.setBackground(bgColor);
    searchField.setForeground(fgColor);

    getRootPane().setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    getContentPane().setBackground(bgColor);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(promptLabel, BorderLayout.WEST);
    getContentPane().add(pathLabel, BorderLayout.CENTER);
    getContentPane().add(searchField, BorderLayout.EAST);
    // This must exist before updateSelection runs below, because findMatchingPath reads it.
    pathStack = new ArrayList();
    Rectangle r = new Rectangle();
    tree.computeVisibleRect(r);
    // The popup goes 5 pixels right of and 15 pixels above the top-left corner of the tree's
    // visible area, in screen coordinates. getLocationOnScreen requires the tree to be showing.
    location = tree.getLocationOnScreen();
    location.translate(r.x + 5, r.y - 15);
    setLocation(location);
    setVisible(true);
    updateSelection();

    // A repeating 1 ms timer moves focus to the popup and then to its field over successive ticks,
    // and SearchPopupTimerListener stops it.
    final Timer timer = new Timer(1, new SearchPopupTimerListener(this));

    timer.setRepeats(true);
    timer.start();
  }
}
