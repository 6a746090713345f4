/*
 * Shows open nodes one at a time in a central panel, with a toolbar holding one toggle action per
 * open node for switching between them. The first time a node is opened, openNode creates a
 * content view and a toolbar action for it; every open then swaps that view into the center panel.
 * closeNode removes the matching action and, once no views remain, puts the empty desktop panel
 * back. The previous and next methods walk the open views in list order, wrapping at both ends,
 * and the toolbar actions read showExtensions and activeView from this manager.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.node.Node;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JPanel;

public class ToolBarContentManager
    extends ContentManager {

  /**
   * Filled only by openNode with one ToolBarNodeAction per newly opened node. closeNode casts
   * every entry to that type.
   */
  ActionGroup toolBarActions = new ActionGroup();
  ActionToolBar toolBar;
  JPanel centerPanel;
  JPanel desktopPanel;
  /**
   * When false, toolbar labels drop everything from the last dot of a node's display name onward.
   */
  boolean showExtensions;
  /**
   * The view currently placed in the center panel; getActiveNode reports its node.
   */
  ContentView activeView;

  private void setupLayout() throws Exception {
    toolBar.setFixedButtonSize(new Dimension(0, 25));
    toolBar.setShowText(true);
    toolBar.setShowSeparators(true);
    toolBar.setShowRips(true);
    this.setLayout(new BorderLayout());
    this.add(toolBar, BorderLayout.NORTH);
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(desktopPanel, BorderLayout.CENTER);
  }

  public boolean isShowExtensions() {
    return showExtensions;
  }

  public void setShowExtensions(boolean showExtensions) {
    // Skips the work when the value is unchanged. Otherwise the toolbar is laid out again, because
    // labels gain or lose their extensions.
    if (this.showExtensions == showExtensions) {
      return;
    }
    this.showExtensions = showExtensions;
    toolBar.doLayout();
    toolBar.repaint();
  }

  public boolean isShowIcons() {
    return toolBar.isShowIcons();
  }

  public void setShowIcons(boolean showIcons) {
    toolBar.setShowIcons(showIcons);
  }

  ToolBarContentManager(Browser browser) {
    super(browser);
    toolBar = new ActionToolBar(this,toolBarActions);
    centerPanel = new JPanel(new BorderLayout());
    showExtensions = false;
    // The toolbar, center panel and desktop panel must all exist before setupLayout places them. A
    // layout failure is printed rather than thrown from the constructor.
    desktopPanel = new DesktopPanel(this, new BorderLayout());
    try {
      setupLayout();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void nodeChanged(Node node) {
    super.nodeChanged(node);
    toolBar.repaint();
  }

  public void previousOpenNode(boolean activate) throws Exception {
    // Wraps backwards. With views A, B, C, an active B opens A; an active A, or an active view
    // missing from the list (index -1), opens C.
    int index = contentViews.indexOf(activeView);
    if (index >= 1 && index < contentViews.size()) {
      openNode( ( (ContentView) contentViews.get(index - 1)).getNode(), activate);
    }
    else if (index < 1 && contentViews.size() > 0) {
      ContentView view = (ContentView) contentViews.get(contentViews.size() - 1);
      openNode(view != null ? view.getNode() : null, activate);
    }
  }

  public void nextOpenNode(boolean activate) throws Exception {
    // Wraps forwards. With views A, B, C, an active B opens C; an active C, or no listed active
    // view, opens A. With no views, nothing happens.
    int index = contentViews.indexOf(activeView);
    if (index >= 0 && index < contentViews.size() - 1) {
      openNode( ( (ContentView) contentViews.get(index + 1)).getNode(), activate);
    }
    else if ((index < 0 || index == contentViews.size() - 1) && contentViews.size() > 0) {
      ContentView view = (ContentView) contentViews.get(0);
      openNode(view != null ? view.getNode() : null, activate);
    }
  }

  void closeNode(Node node) throws Exception {
    super.closeNode(node);

    Action[] actions = toolBarActions.getActions();

    // Only the first action whose node is the closed node is removed.
    for (int i = 0; i < actions.length; i++) {
      if ( ( (ToolBarNodeAction) actions[i]).node == node) {
        toolBarActions.remove(actions[i]);
        break;
      }
    }
    // Closing the last view empties the toolbar and restores the desktop panel in the center.
    if (contentViews.size() == 0)  {
      toolBarActions.removeAll();
      centerPanel.removeAll();
      centerPanel.add(desktopPanel, BorderLayout.CENTER);
      setViewActive(null, false);
    }
  }

  void openNodes(Node [] nodes, Node activeNode) throws Exception {
  }

  void openNode(Node node, boolean activate) throws Exception {
    // A node that is already open skips creation and is only brought forward. A node that no
    // viewer can show throws before anything is added.
    if (node != null && !containsNode(node)) {
      if (!ContentView.canDisplay(node))
        throw new NoViewersException("No NodeViewers registered to view this Node type");
      Context context = new Context(browser, node);
      ContentView view = new ContentView(context);
      contentViews.add(view);

      ToolBarNodeAction action;
      toolBarActions.add(action = new ToolBarNodeAction(this, node, showExtensions));

    }

    ContentView view = findContentView(node);
    // switchView receives the old active view, so activeView is updated only after that call.
    switchView(activeView, view);
    activeView = view;

    // The center panel holds exactly one view, so it is emptied before the new one goes in.
    centerPanel.removeAll();
    centerPanel.add(view,BorderLayout.CENTER);
    centerPanel.repaint();

    this.setViewActive(view, activate);

  }

  Node getActiveNode() {
    return (activeView != null ? activeView.getNode() : null);
  }
}
