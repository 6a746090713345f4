package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.VetoException;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Base class for the area that shows open nodes. Each open node has one ContentView in
 * contentViews, and the list is locked on itself while it is scanned.
 */
public abstract class ContentManager extends JPanel {

  static Class cachedClass;

  /** Popup menu visible when the user wants to see action for the nodes. */
  protected ActionPopupMenu pop;

  // -- Public Action groups --

  /**
   * Default popup menu contents.
   * Use the #ContextActionProvider mechanism to add actions to it.
   * @see ContextActionProvider
   * @see Browser
   */
  public static ActionGroup GROUP_NodeContext = new ActionGroup();
  public static ActionGroup GROUP_NodeContext1 = new ActionGroup();
  public static ActionGroup GROUP_NodeContext2 = new ActionGroup();

  static {
    // The context menu is two nested groups: save, save-as and rename first, then close, close-all
    // and revert.
    GROUP_NodeContext.add(GROUP_NodeContext1);
    GROUP_NodeContext1.add(BrowserFile.ACTION_NodeSave);
    GROUP_NodeContext1.add(BrowserFile.ACTION_NodeSaveAs);
    GROUP_NodeContext1.add(BrowserFile.ACTION_NodeRename);
    GROUP_NodeContext.add(GROUP_NodeContext2);
    GROUP_NodeContext2.add(BrowserFile.ACTION_NodeClose);
    GROUP_NodeContext2.add(BrowserFile.ACTION_NodeCloseAll);
    GROUP_NodeContext2.add(BrowserFile.ACTION_NodeRevert);
  }
  /**
   * ArrayList<ContentView>
   * The open content views.
   */
  protected ArrayList contentViews = new ArrayList();
  protected Browser browser;
  protected Dimension minSize = new Dimension(100, 100);
  protected boolean closingNodeArray = false;

  abstract void openNodes(Node[] nodes, Node node) throws Exception;

  abstract void openNode(Node theNode, boolean bSetCurrentNode) throws
      Exception;

  /**
   * Nodes are compared to the project by identity, not equals.
   */
  boolean hasNodeForProject(Project project) {
    if (project == null) {
      return false;
    }
    Node[] nodes = getNodes();
    for (int i = 0; i < nodes.length; ++i) {
      if (nodes[i].getProject() == project) {
        return true;
      }
    }
    return false;
  }

  /**
   * Return the Node which is at the moment in front in the interface.
   */
  abstract Node getActiveNode();

  boolean containsNode(Node node) {
    if (node == null) {
      return false;
    }
    synchronized (this.contentViews) {
      for (int i = 0; i < this.contentViews.size(); ++i) {
        if (node == ((ContentView) this.contentViews.get(i)).getNode()) {
          return true;
        }
      }
    }
    return false;
  }

  Node[] getNodes() {
    synchronized (this.contentViews) {
      Node[] nodes = new Node[this.contentViews.size()];
      for (int i = 0; i < nodes.length; ++i) {
        nodes[i] = ((ContentView) this.contentViews.get(i)).getNode();
      }
      return nodes;
    }
  }

  int getContentViewCount() {
    return this.contentViews.size();
  }

  /**
   * Compute the absolute index of the contentview
   * that contains the specified Node.
   * @return the index of the contentview, -1 when the node was not found
   */
  protected int getContentViewIndex(Node theNode) {
    if (theNode == null) {
      return -1;
    }
    synchronized (this.contentViews) {
      for (int i = 0; i < this.contentViews.size(); ++i) {
        if (theNode == ((ContentView) this.contentViews.get(i)).getNode()) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * @param theNode the node for which we want the contentview
   * @return null if no contentview exist for the given node
   */
  ContentView findContentView(Node theNode) {
    int index = getContentViewIndex(theNode);
    if (index >= 0) {
      return (ContentView) this.contentViews.get(index);
    }
    return null;
  }

  /**
   * Notify the content view for the given Node that it has changed.
   */
  public void nodeChanged(Node node) {
    ContentView view = findContentView(node);
    if (view != null) {
      view.notifyNodeChanged();
    }
  }

  /**
   * Return a long (wide) version of the title for a given node.
   */
  String getLongTitle(Node node) {
    return node.getLongDisplayName();
  }

  /**
   * Builds the tab text from the display name according to PROP_TABS_LABEL. Both short modes drop
   * the last extension: "Foo.java" gives "Foo", and "a.b.java" gives "a.b". Icon-only gives an
   * empty string. An unknown value keeps the full display name.
   */
  String getTabLabel(Node node){
    String tabLabel = node.getDisplayName();
    switch (BrowserPropertyGroup.PROP_TABS_LABEL.getInteger()){
      case BrowserPropertyGroup.TABS_LABEL_FILENAME: //filename.ext
        break;
      case BrowserPropertyGroup.TABS_LABEL_SHORTNAME: //filename
      case BrowserPropertyGroup.TABS_LABEL_SHORTNAME_ICON: //directory.filename
                  int dotIndex;
                  if ((dotIndex=tabLabel.lastIndexOf('.'))>-1) tabLabel = tabLabel.substring(0, dotIndex);
                  break;
      case BrowserPropertyGroup.TABS_LABEL_ICON_ONLY: //no label
        tabLabel = "";
        break;
    }
    return tabLabel;
  }

  /**
   * Close the given nodes, saving them first if needed.
   */
  void closeNodes(Node[] pNodes) throws Exception {
    if (pNodes == null || pNodes.length == 0) {
      return;
    }
    // Saving is checked for the whole array once, before any view is closed.
    this.browser.doSaveChecked(pNodes);
    try {
      // while set, closeNode does not switch to the next open node
      this.closingNodeArray = true;
      for (int i = 0; i < pNodes.length; ++i) {
        this.closeNode(pNodes[i]);
      }
    }
    finally {
      this.closingNodeArray = false;
    }
  }

  void closeNode(Node theNode) throws Exception {
    ContentView cView = findContentView(theNode);
    if (cView == null) {
      return;
    }

    // A single close of a modified UrlNode gets its own save check.
    if (theNode.isModified()&&theNode instanceof UrlNode) {
        this.browser.doSaveChecked((UrlNode) theNode);
    }
    // Outside a batch close, focus first moves to the next open node. If the closing node is still
    // active afterwards, it is deactivated explicitly before disposal.
    if (!this.closingNodeArray) {
      nextOpenNode(true);
      if (getActiveNode().equals(theNode)) {
        cView.notifyDeactivating();
        cView.notifyDeactivated();
      }
    }

    cView.dispose();
    this.contentViews.remove(cView);

    this.browser.fireBrowserNodeClosed(theNode);
  }

  /**
   * Order matters. The old view is told it is deactivating before the new view refreshes, and it
   * is told it is deactivated only afterwards. If notifyDeactivating throws, the new view is never
   * refreshed.
   */
  void switchView(ContentView oldView, ContentView newView) throws
      VetoException {
    if (oldView != null) {
      oldView.notifyDeactivating();
    }
    if (newView != null) {
      newView.refreshSelected();
    }
    if (oldView != null) {
      oldView.notifyDeactivated();
    }
  }

  /**
   * Set the given view as the only one which is visible.
   */
  void setViewActive(ContentView theContentView, boolean requestFocus) {
    // With no view, the structure pane is cleared, and listeners still get an activation event
    // with a null node.
    if (theContentView != null) {
      theContentView.activateSelected(requestFocus);
    }
    else {
      this.browser.getStructureView().setStructureComponent(null);
    }
    this.browser.fireBrowserNodeActivated(
        theContentView != null ? theContentView.getNode() : null);
  }

  void projectClosed(Project project) {
    // does nothing by default
  }

  void projectOpened(Project project) {
    // does nothing by default
  }

  void projectActivated(Project project) {
    // does nothing by default
  }

  /**
   * Returns the active node only when it equals the project itself.
   */
  Node findNodeForProject(Project project) {
    Node currNode = getActiveNode();
    return (currNode != null && currNode.equals(project)) ? currNode : null;
  }

  void onViewsChanged() {
    // does nothing by default
  }

  public Dimension getMinimumSize() {
    return this.minSize;
  }

  /**
   * Wraps ClassNotFoundException into NoClassDefFoundError.
   */
  static Class classForName(String clsname) {
    // Turns the checked exception into an error, so callers need not catch it.
    try {
      return Class.forName(clsname);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  /**
   * Show the popup menu window at the given point relative to the given mainComponent.
   * @param mainComponent relative to which the point should be interpreted
   * @param selectedContentIndex the index of the selected content view
   * @param relativeX the x coordinate of the point relative to mainComponent
   * @param relativeY the y coordinate of the point relative to mainComponent
   */
  void showContextMenu(Component mainComponent, int selectedContentIndex, int relativeX, int relativeY) {
    // only show the popup if the selected content view exists
    ContentView selectedContent = (ContentView)this.contentViews.get(selectedContentIndex);
    if (selectedContent != null) {
      // give a chance to registered providers to contribute to the default popup menu
      Node[] nodes = new Node[]{getActiveNode()};
      ArrayList tempactions = new ArrayList();
      // Each provider may add one action for the active node. The added actions go into the shared
      // GROUP_NodeContext and are listed in tempactions for the PopupCleanupListener.
      for (int i = 0; i < contextActionProviders.size(); ++i) {
        Action thirdpartyAction = ((ContextActionProvider)contextActionProviders.get(
            i)).getContextAction(this.browser, nodes);
        if (thirdpartyAction != null) {
          GROUP_NodeContext.add(thirdpartyAction);
          tempactions.add(thirdpartyAction);
        }
      }
      if (tempactions.size() > 0) {
        this.pop.addPopupMenuListener(new PopupCleanupListener(this, tempactions));
      }
      this.pop.show(mainComponent, relativeX, relativeY);
    }
  }

  static ArrayList contextActionProviders = new ArrayList();
  public static void registerContextActionProvider(ContextActionProvider provider) {
    // Null and already registered providers, as judged by equals, are ignored.
    if (provider != null && contextActionProviders.contains(provider) == false) {
      contextActionProviders.add(provider);
    }
  }

  public abstract void previousOpenNode(boolean focusOnContentView) throws
      Exception;

  public abstract void nextOpenNode(boolean focusOnContentView) throws
      Exception;

  ContentManager(Browser browser) {
    // Every manager's popup is built on the one shared GROUP_NodeContext.
    this.pop = new ActionPopupMenu(this, GROUP_NodeContext);
    this.browser = browser;
  }
}
