package com.borland.primetime.ide;

import com.borland.jbcl.model.BasicVectorContainer;
import com.borland.jbcl.view.TabsetView;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.WeakValueHashMap;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Content manager that shows the open nodes as tabs of a TabsetView above a
 * single content panel.
 */
public class TabSetContentManager extends ContentManager {
  TabsetView tabSet;
  JPanel emptyPanel;
  JPanel contentPanel;
  BasicVectorContainer tabModel = new BasicVectorContainer();
  ContentView currentView;
  /**
   * findNodeTab returns null for a node that never got a wrapper through getNodeTab.
   */
  WeakValueHashMap nodeTabs; // (Node, NodeWrapper)

  /**
   * Retrieves the NodeWrapper object associated with the desired Node from the tabs in this ContentManager
   *
   * @param node the desired Node whose tab you need to retrieve
   * @return the matching NodeWrapper object (or null if none exists)
   */
  public NodeWrapper findNodeTab(Node node) {
    return (NodeWrapper)nodeTabs.get(node);
  }

  /**
   * Retrieves the NodeWrapper object associated with the desired Node from the tabs in this ContentManager,
   * or creates and returns one if it cannot be found.
   *
   * @param node the desired Node whose tab you need to retrieve
   * @return the matching NodeWrapper object (or a new NodeWrapper)
   */
  public NodeWrapper getNodeTab(Node node) {
    Object o = nodeTabs.get(node);
    NodeWrapper w;
    // A missing entry (null) fails instanceof as well, so a wrapper is created and stored.
    if (o instanceof NodeWrapper) {
      w = (NodeWrapper)o;
    }
    else {
      w = new NodeWrapper(this, node);
      nodeTabs.put(node, w);
    }
    return w;
  }

  void showTabContextMenu(int index, int x, int y) {
    showContextMenu(tabSet, index, x, y);
  }

  private void buildLayout() throws Exception {
    tabSet.setModel(tabModel);
    tabSet.setFocusAware(false);
    tabSet.addSubfocusListener(new TabSubfocusListener(this));
    tabSet.addMouseListener(new TabSetPopupListener(this));

    setLayout(new BorderLayout());
    add(tabSet, BorderLayout.NORTH);
    add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(emptyPanel, BorderLayout.CENTER);
  }

  TabSetContentManager(Browser browser) {
    super(browser);
    tabSet = new TabsetView();
    contentPanel = new javax.swing.JPanel(new BorderLayout());
    emptyPanel = new DesktopPanel2(this, new BorderLayout());
    nodeTabs = new WeakValueHashMap();

    try {
      buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  public void nodeChanged(Node node) {
    super.nodeChanged(node);
    tabSet.doLayout();
    ((Component)tabSet).repaint();
  }

  public void previousOpenNode(boolean activate) throws Exception {
    // Returns -1 when currentView is null or not in contentViews.
    int currentViewIndex = contentViews.indexOf(currentView);

    // Index 0 or -1 wraps to the last view. For example, with 3 views, 0 goes to 2.
    if ((currentViewIndex >= 1) && (currentViewIndex < contentViews.size())) {
      openNode(((ContentView)contentViews.get(currentViewIndex - 1)).getNode(), activate);
    }
    else if (currentViewIndex < 1 && contentViews.size() > 0) {
      ContentView v = (ContentView)        // wrap around
          contentViews.get(contentViews.size() - 1);
      openNode(v != null ? v.getNode() : null, activate);
    }
  }

  public void nextOpenNode(boolean activate) throws Exception {
    int currentViewIndex = contentViews.indexOf(currentView);

    // The last index or -1 wraps to the first. For example, with 3 views, 2 goes to 0.
    if ((currentViewIndex >= 0) && (currentViewIndex < (contentViews.size() - 1))) {
      openNode(((ContentView)contentViews.get(currentViewIndex + 1)).getNode(), activate);
    }
    else if (((currentViewIndex < 0) || (currentViewIndex == (contentViews.size() - 1))) && contentViews.size() > 0) {
      ContentView v = (ContentView)        // wrap around
          contentViews.get(0);
      openNode(v != null ? v.getNode() : null, activate);
    }
  }


  void closeNode(Node node) throws Exception {
    super.closeNode(node);
    // The wrapper is looked up by node, so it can still be found after super.closeNode has run.
    tabModel.remove(tabModel.find(findNodeTab(node)));
    // When the last view closes, the empty panel returns and no view stays active.
    if (contentViews.size() == 0) {
      tabModel.removeAll();
      contentPanel.removeAll();
      contentPanel.add(emptyPanel, BorderLayout.CENTER);
      setViewActive((ContentView)null, false);
    }
  }

  void openNodes(Node[] nodes, Node active) throws Exception {}

  void openNode(Node node, boolean activate) throws Exception {
    // create content view if it doesn't exist
    if ((node != null) && !containsNode(node)) {
      // Throws before anything is added, so an undisplayable node leaves contentViews and the tabs
      // unchanged.
      if (!ContentView.canDisplay(node)) {
        throw new NoViewersException("No NodeViewers registered to view this Node type");
      }
      ContentView v = new ContentView(new Context(browser, node));
      contentViews.add(v);
      tabModel.addItem(getNodeTab(node));
    }
    // switch views
    ContentView newView = findContentView(node);
    // switchView must see the old currentView, so currentView is reassigned only afterwards.
    switchView(currentView, newView);
    currentView = newView;
    // swap the visible component
    contentPanel.removeAll();
    contentPanel.add(newView, BorderLayout.CENTER);
    // set subfocus and topmost component
    NodeWrapper nw = findNodeTab(node);
    int i = tabModel.find(nw);
    int subfocus = tabSet.getSubfocus();
    // Set subfocus and repaint only when the selected tab actually changes.
    if (i != subfocus) {
      tabSet.setSubfocus(i);
      ((Component)tabSet).repaint();
    }
    // cause active change and just draw this
    contentPanel.repaint();
    setViewActive(newView, activate);
  }

  Node getActiveNode() {
    return (currentView != null) ? currentView.getNode() : null;
  }
}
