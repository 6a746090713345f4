package com.borland.primetime.viewer;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.ui.SearchTree;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *  The visual component presenting the structure tree of a file. The tree is
 *  handed to a TextStructure which maintains it.
 */

public class TextStructureView extends JPanel implements DelegateHandler {
  SearchTree tree;
  JScrollPane scrollPane;
  BorderLayout layout = new BorderLayout();

  /**
   * Actions are not handled here but passed on to TextView, so this panel responds to the same
   * actions as a text view.
   */
  public Action getAction(DelegateAction da) {
    return TextView.getDelegatedAction(da);
  }

  /**
   *  Initialize panel layout
   *
   *@exception  Exception  if the layout fails
   */
  private void initLayout() throws Exception {
    this.setLayout(layout);
    this.add(scrollPane, BorderLayout.CENTER);
    // The tree is configured before it is put into the viewport.
    tree.setPreserveMode(SearchTree.PRESERVE_MODE_IDENTITY);
    scrollPane.getViewport().add(tree, null);
  }

  /**
   *  Sets the textStructure associated with this view by giving it this
   *  view's tree.
   *
   *@param  ts  the textStructure to be viewed
   */
  public void setTextStructure(TextStructure ts) {
    // A null structure is ignored, and the tree stays empty.
    if (ts != null) {
      ts.setTree(tree);
    }
  }

  /**
   *  Creates a textStructureView showing the structure tree
   *
   *@param  ts  the textStructure to be viewed, may be null
   */
  public TextStructureView(TextStructure ts) {
    scrollPane = new JScrollPane();
    tree = new StructureSearchTree(this);
    // A layout failure is only printed, so the view is still built and the structure is still
    // attached.
    try {
      initLayout();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    setTextStructure(ts);
  }
}
