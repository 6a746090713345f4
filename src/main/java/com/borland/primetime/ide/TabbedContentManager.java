/*
 * Keeps one tab pane and one list of content views for each project, paired as a frame in
 * tabRegistry, and shows either the active project's tab pane or the empty cardPanel through a
 * card layout whose card names are the components' toString() values. Opening or closing a node
 * first activates the node's project, which repoints the tabs and contentViews fields at that
 * project's frame. Tab i of a pane always corresponds to view i of its list, so selected tab
 * indexes are used directly as list indexes.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Content manager that keeps one JTabbedPane of open nodes per project and
 * switches between them with a card layout.
 */
public class TabbedContentManager extends ContentManager {

  /**
   * Holds the frames of all projects; tabs and contentViews refer to the pair of whichever frame
   * is active.
   */
  ContentFrameList tabRegistry;
  JTabbedPane tabs;
  JPanel cardPanel;
  CardLayout cardLayout;
  boolean ignoreChanges = false;
  /**
   * Set to the activate argument only around each tabs.setSelectedIndex call and reset to false
   * right after, so code run during that selection change can tell whether the view should be
   * activated.
   */
  boolean selectingTab = false;


  /**
   * createTabs(null) builds and registers a first frame with no project, but only cardPanel is
   * added as a card here, so the empty panel shows until a node is opened.
   */
  private void initLayout() throws Exception {
    createTabs(null);
    setLayout(cardLayout);
    add(cardPanel, cardPanel.toString());
    cardLayout.show(this, cardPanel.toString());
  }

  TabbedContentManager(Browser toplevel) {
    // cardLayout, tabRegistry and cardPanel must be created before initLayout, which registers a
    // frame in tabRegistry and lays out with cardLayout.
    super(toplevel);
    cardLayout = new CardLayout();
    tabRegistry = new ContentFrameList(this);
    cardPanel = new EmptyDesktopPanel(this, new BorderLayout());

    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void addTab(Browser toplevel, Node node) {
    Context c = new Context(toplevel, node);
    ContentView v = new ContentView(c);
    Icon icon = null;
    // An icon goes on the tab only when the label mode is neither filename nor short name.
    switch (BrowserPropertyGroup.PROP_TABS_LABEL.getInteger()) {
    case BrowserPropertyGroup.TABS_LABEL_FILENAME:
    case BrowserPropertyGroup.TABS_LABEL_SHORTNAME:
      break;
    default:
      icon = node.getDisplayIcon();
      break;
    }

    // The view is appended to contentViews and the tab added at the same time, keeping tab i
    // matched with view i.
    contentViews.add(v);
    tabs.addTab(getTabLabel(node), icon, v, getLongTitle(node));
  }

  void onViewsChanged() {
    // Reapplies placement, titles and icons to the tab pane of every project, not just the visible
    // one, relying on tab i matching view i.
    for (Enumeration e = tabRegistry.enumerateFrames(); e.hasMoreElements(); ) {
      ContentFrame2 cf = (ContentFrame2)e.nextElement();
      JTabbedPane jt = (JTabbedPane)cf.getTabs();
      ArrayList cvs = cf.getContentViews();

      switch (BrowserPropertyGroup.PROP_TABS_PLACEMENT.getInteger()) {
      case BrowserPropertyGroup.TABS_VERTICAL:
        jt.setTabPlacement(JTabbedPane.RIGHT);
        break;

      default:
        jt.setTabPlacement(JTabbedPane.TOP);
        break;
      }

      for (int i = 0; i < cvs.size(); i++) {
        Node n = ((ContentView)cvs.get(i)).getContext().getNode();
        jt.setTitleAt(i, getTabLabel(n));
        switch (BrowserPropertyGroup.PROP_TABS_LABEL.getInteger()) {
        case BrowserPropertyGroup.TABS_LABEL_FILENAME:
        case BrowserPropertyGroup.TABS_LABEL_SHORTNAME:
          jt.setIconAt(i, null);
          break;
        default:
          jt.setIconAt(i, n.getDisplayIcon());
          break;
        }
      }
    }
  }

  Node findNodeForProject(Project prj) {
    Node n = super.findNodeForProject(prj);
    // Falls back to the node on the selected tab of the project's frame, used only if that node
    // belongs to prj.
    if (n == null) {
      // Search open tabs for project
      ContentFrame2 cf = tabRegistry.findFrame(prj);
      if (cf == null)
        return n;
      JTabbedPane jt = (JTabbedPane)cf.getTabs();
      ArrayList cvs = cf.getContentViews();

      int cvi = jt.getSelectedIndex();
      if (cvi >= 0 && cvs.size() > cvi) {
        ContentView cv = (ContentView)cvs.get(cvi);
        Node tabNode = cv.getNode();
        if (tabNode.getProject().equals(prj))
          n = tabNode;
      }
    }
    return n;
  }

  ContentView findContentView(Node n) {
    ContentView cv = super.findContentView(n);
    if (cv == null) {
      // Search in other frames
      cv = tabRegistry.findView(n);
    }
    return cv;
  }

  public void nodeChanged(Node changedNode) {
    super.nodeChanged(changedNode);
    // figure out if we're displaying some tabs for it...
    int tabsIndex = getContentViewIndex(changedNode);
    // Retitles the tab only when the node's view index is a valid tab index.
    if ((tabsIndex > -1) && (tabsIndex < tabs.getTabCount())) {
      tabs.setTitleAt(tabsIndex, getTabLabel(changedNode));
      tabs.setToolTipTextAt(tabsIndex, getLongTitle(changedNode));
    }
  }

  /**
   * Needs at least two views and wraps backwards: with 3 views and tab 0 selected it switches to
   * view 2; with no selection (index -1) it also goes to the last view.
   */
  public void previousOpenNode(boolean activate) throws Exception {
    int count = contentViews.size();
    if (count > 1) {
      ContentView activeContentView = null;
      int activeIndex = tabs.getSelectedIndex();
      if (activeIndex >= 0 && activeIndex < contentViews.size())
        activeContentView = (ContentView)contentViews.get(activeIndex);
      if (activeIndex > 0) {
        switchView(activeContentView, (ContentView)contentViews.get(activeIndex - 1));
        selectingTab = activate;
        tabs.setSelectedIndex(activeIndex - 1);
        selectingTab = false;
      }
      else {
        switchView(activeContentView, (ContentView)contentViews.get(count - 1));
        selectingTab = activate;
        tabs.setSelectedIndex(count - 1);
        selectingTab = false;
      }
    }
  }

  public void nextOpenNode(boolean activate) throws Exception {
    // Does nothing while a whole array of nodes is being closed.
    if (closingNodeArray)
      return;
    int activeIndex = tabs.getSelectedIndex();
    int count = contentViews.size();
    if (count > 0) {
      ContentView activeContentView = null;
      if (activeIndex > -1 && activeIndex < count)
        activeContentView = (ContentView)contentViews.get(activeIndex);
      // with no selection take the last view, otherwise the next one, wrapping around
      int nextActiveIndex = (activeIndex == -1) ? count - 1 : (activeIndex + 1 < count) ? (activeIndex + 1) : 0;
      // With a single view already selected the next index equals the current one, so nothing is
      // switched; with 3 views, index 2 wraps to 0.
      if (activeIndex != nextActiveIndex) {
        switchView(activeContentView, (ContentView)contentViews.get(nextActiveIndex));
        selectingTab = activate;
        tabs.setSelectedIndex(nextActiveIndex);
        selectingTab = false;
      }
    }
  }

  void closeNode(Node node) throws Exception {
    // Projects are never closed as tabs; activating the node's project first makes tabs and
    // contentViews those of its frame.
    if (node instanceof Project) {
      return;
    }
    activateProject((node != null) ? node.getProject() : null);
    // Get before closing
    int i = getContentViewIndex(node);
    if (i == -1) {
      return;
    }
    super.closeNode(node);


    // The tab at the same index becomes active, or the previous one when the closed tab was last
    // (4 tabs, closing index 3 gives 2); with one tab left or during an array close none is
    // selected.
    int newActiveIndex = -1;
    if (!closingNodeArray) { // otherwise is always -1
      newActiveIndex = i;
      if (i == tabs.getTabCount() - 1)
        --newActiveIndex;
      if (tabs.getTabCount() == 1)
        newActiveIndex = -1;
    }

    ContentView previousView = findContentView(node);
    ContentView newView = newActiveIndex >= 0 && newActiveIndex < contentViews.size() ? (ContentView)contentViews.get(newActiveIndex) : null;
    try {
      switchView(previousView, newView);
    }
    catch (VetoException ex) {
      browser.getStatusView().setText(Strings.format(ResourceStrings.getString(74), ex.getMessage()));
      return;
    }

    // Selection moves before the tab is removed, then the view is disposed and removed from the
    // list and the pane at the same index, keeping them aligned.
    tabs.setSelectedIndex(newActiveIndex);
    setViewActive(newView, false);
    if (previousView != null) {
      previousView.dispose();
    }
    contentViews.remove(previousView);
    tabs.removeTabAt(i);

    if (tabs.getTabCount() == 0) {
      cardLayout.show(this, cardPanel.toString());
    }

    validate();
    repaint();
  }

  void closeNodes(Node[] nodes) throws Exception {
    try {
      super.closeNodes(nodes);
    }
    finally { // force return of focus if closing active one...
      if (tabs.getSelectedIndex() == -1) {
        nextOpenNode(true);
      }
    }
  }

  void openNodes(Node[] nodes, Node active) throws Exception {
    boolean opened = false;
    for (int i = 0; i < nodes.length; ++i) {
      final Node n = nodes[i];
      // Each node's project is activated in turn, so each node's tab lands in its own project's
      // pane and the last one processed stays in front.
      activateProject((n != null) ? n.getProject() : null);
      opened = true;
      if (n != null) {
        // create content view if it doesn't exist
        if (!containsNode(n)) {
          if (!ContentView.canDisplay(n))
            throw new NoViewersException(ResourceStrings.getString(58));
          addTab(browser, n);
          // The first tab added to a pane brings that pane to the front in place of the empty
          // panel.
          if (tabs.getTabCount() == 1)
            cardLayout.show(this,
                            tabs.toString());
        }
      }
    }
    if (opened) {
      if ((active != null) && containsNode(active)) {
        // Clears the selection before openNode selects and activates the requested node's tab.
        tabs.setSelectedIndex(-1);
        openNode(active, true);
      }
      else if (tabs.getTabCount() > 0) {
        selectingTab = true;
        tabs.setSelectedIndex(0);
        selectingTab = false;
      }
    }
  }

  void openNode(Node node, boolean activate) throws Exception {
    activateProject((node != null) ? node.getProject() : null);
    // create content view if it doesn't exist
    if ((node != null) && !containsNode(node)) {
      if (!ContentView.canDisplay(node))
        throw new NoViewersException(ResourceStrings.getString(58));
      addTab(browser, node);
      // When this is the pane's first tab and activation is wanted, maximizing the view is
      // deferred to a later turn of the event thread.
      if (tabs.getTabCount() == 1) {
        cardLayout.show(this,
                        tabs.toString());
        if (activate) {
          ContentView newView = findContentView(node);
          SwingUtilities.invokeLater(new MaximizeViewTask(newView));
        }
      }

      validate();
      repaint();
    }
    // select the node's tab
    int newActiveIndex = getContentViewIndex(node);
    if (newActiveIndex > -1 && newActiveIndex < tabs.getTabCount()) {
      selectingTab = activate;
      tabs.setSelectedIndex(newActiveIndex);
      selectingTab = false;
    }
  }

  Node getActiveNode() {
    // The selected tab index maps straight into contentViews; with no selection the result is
    // null.
    int i = tabs.getSelectedIndex();
    Node n = null;
    if (i >= 0 && contentViews.size() > i) {
      ContentView cv = (ContentView)contentViews.get(i);
      n = cv.getNode();
    }
    return n;
  }

  /**
   * Switches only when the project's frame exists and is not already shown; a project without a
   * frame gets a new, empty one.
   */
  private synchronized void activateProject(Project newProject) throws VetoException {
    ContentFrame2 currentCF = tabRegistry.findFrame(newProject);
    if (currentCF != null) {
      if (tabs != currentCF.getTabs())
        switchProjectTabs(currentCF, null);
    }
    else
      switchProjectTabs((ContentFrame2)null, newProject);
  }

  private void switchProjectTabs(ContentFrame2 newFrame, Project newProject) throws VetoException {
    // Unhook old view
    Node n = getActiveNode();
    ContentView previousView = (n != null) ? findContentView(n) : null;
    ContentView newView = null;
    // Hook in new view
    if (newFrame != null) {
      ArrayList cvs = newFrame.getContentViews();
      int cvi = ((JTabbedPane)newFrame.getTabs()).getSelectedIndex();
      newView = (cvi >= 0 && cvs.size() > cvi) ? (ContentView)cvs.get(cvi) : null;
    }
    // switchView runs before any field changes, so a VetoException leaves the current project's
    // tabs and views active.
    switchView(previousView, newView);

    if (newFrame != null) {
      tabs = (JTabbedPane)newFrame.getTabs();
      contentViews = newFrame.getContentViews();

      if (tabs.getTabCount() == 0) {
        cardLayout.show(this, cardPanel.toString());
        cardPanel.requestFocus();
      }
      else {
        cardLayout.show(this, tabs.toString());
      }
    }
    else {
      // A new frame starts with no views, so newView stays null and the empty panel is shown; its
      // tab pane is still added as a card for later use.
      createTabs(newProject);
      add(tabs, tabs.toString());

      if (tabs.getTabCount() == 0) {
        cardLayout.show(this, cardPanel.toString());
        cardPanel.requestFocus();
      }
      else {
        cardLayout.show(this, tabs.toString());
      }
    }
    setViewActive(newView, true);

    validate();
    repaint();
  }

  void showTabContextMenu(int index, int x, int y) {
    showContextMenu(tabs, index, x, y);
  }

  private synchronized void createTabs(Project p) {
    // create a new tab pane for the project
    tabs = new BorderlessTabbedPane();
    tabs.setModel(new TabSelectionModel(this));
    tabs.addChangeListener(new TabChangeListener(this));
    tabs.addMouseListener(new TabMouseAdapter(this));
    switch (BrowserPropertyGroup.PROP_TABS_PLACEMENT.getInteger()) {
    case BrowserPropertyGroup.TABS_VERTICAL:
      tabs.setTabPlacement(JTabbedPane.RIGHT);
      break;

    default:
      tabs.setTabPlacement(JTabbedPane.TOP);
      break;
    }

    contentViews = new ArrayList();
    tabRegistry.addFrame(new ContentFrame2(this, p, tabs, contentViews));
  }

  // Methods that work across the frames of all projects:

  boolean hasNodeForProject(Project prj) {
    return tabRegistry.hasViews(prj);
  }

  boolean containsNode(Node n) {
    return tabRegistry.containsNode(n);
  }

  Node[] getNodes() {
    return tabRegistry.getAllNodes();
  }

  int getContentViewCount() {
    return tabRegistry.countViews();
  }

  void projectOpened(Project newProject) {
    // Drops any frame kept for the project and removes its tab pane card, so the next activation
    // builds a fresh frame through createTabs.
    ContentFrame2 currentFrame = tabRegistry.findFrame(newProject);
    if (currentFrame != null) {
      // drop the frame kept for this project
      tabRegistry.removeFrame(currentFrame);
      remove((JTabbedPane)currentFrame.getTabs());
    }
  }

  /**
   * Shows the tabs of the newly active project; a veto keeps the current ones.
   */
  void projectActivated(Project newProject) {
    try {
      activateProject(newProject);
    }
    catch (VetoException ex) {
    }
  }

  void projectClosed(Project oldProject) {
    try {
      // Brings the closed project's frame to the front; a veto is ignored and the current tabs
      // remain.
      activateProject(oldProject);
    }
    catch (VetoException ex) {
    }
  }

}
