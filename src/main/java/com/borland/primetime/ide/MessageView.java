/*
 * Swing panel that shows messages by category, one tab per category along the bottom of a
 * JTabbedPane, and shows a placeholder label instead whenever no tab is open. Each tab's icon is
 * its MessageCategory object, so finding a tab and reading the active category both go through the
 * tab icons. tabViews maps a category to its MessageTree, and tabComponents maps it to the
 * component shown inside the tab. addTab opens a tab holding an empty BorderLayout panel, showTab
 * later puts the category's component into it, and removeTab undoes both and returns to the label
 * when the last tab goes. The addMessage and selectMessage methods do their work directly on the
 * event dispatch thread and otherwise queue a task with invokeLater.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.util.WeakValueHashMap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
public class MessageView extends JPanel {
	static Class lastClass;
  WeakValueHashMap  messageNodes;

  /**
   * Copy action built per view in the constructor; initLayout adds it last to the context menu
   * group.
   */
  public UpdateAction ACTION_CopyContent;
  private static ClipboardOwner clipboardObserver;
  /**
   * By construction these four fields hold a HideMessagePaneAction, a RemoveAllTabsAction, a
   * CloseTabAction and a ClearMessagesAction, in that order. initLayout adds them to the context
   * menu as close tab, clear messages, remove all tabs, hide pane.
   */
  BrowserAction findAction;
  UpdateAction selectPriorAction;
  UpdateAction selectNextAction;
  UpdateAction expandSelectedAction;
  /**
  * A vector of custom actions
  */
  private Vector contextActions;


  /**
  * The context menu
  */
  ActionPopupMenu popupMenu;
  /**
  * The message context menu group
  */
  ActionGroup rootGroup;
  /**
  * The message context menu group
  */
  ActionGroup contextGroup;

  /**
  * Minimum size of this view
  */
  Dimension minimumSize;
  /**
  * Label shown when there are no tabs open.
  */
  JLabel emptyLabel;

  /**
   * Maps each open category to the MessageCategoryTabListener that addTab registered on it, so
   * removeTab can unregister exactly that listener.
   */
  HashMap tabListeners = new HashMap();

  /**
  * A hash containing like entries
  * key = MessageCategory, value=JComponent
  */
  HashMap tabComponents;
  /**
  * The JTabbedPane containing the message tabs
  */
  JTabbedPane tabbedPane;

  /**
  * A hash containing like entries
  * key = Object value=MessageTree
  */
  HashMap tabViews;
  /**
   * Owning browser: used as the popup menu's context and asked to show or hide the message pane.
   */
  Browser browser;

	/**
	 * Creates the maps, the placeholder label, the popup groups and the per-view actions before
	 * calling initLayout, which adds those actions to the groups. An exception from initLayout is
	 * printed, and construction still completes.
	 */
	MessageView(Browser browser){
		super();
		tabViews = new HashMap();
		tabbedPane = new JTabbedPane();
		tabComponents = new HashMap();
		emptyLabel = new MessageHeaderLabel(this, ResourceStrings.getString(197), 0);
		minimumSize = new Dimension(100, 100);
		contextGroup = new ActionGroup();
		rootGroup = new ActionGroup();
		contextActions = new Vector();
		expandSelectedAction = new ClearMessagesAction(this, ResourceStrings.getString(29),
		    ResourceStrings.getString(31).charAt(0), ResourceStrings.getString(30));
		selectNextAction = new CloseTabAction(this, ResourceStrings.getString(266),
		    ResourceStrings.getString(268).charAt(0), ResourceStrings.getString(267));
		selectPriorAction = new RemoveAllTabsAction(this, ResourceStrings.getString(269),
		    ResourceStrings.getString(271).charAt(0), ResourceStrings.getString(270));
		findAction = new HideMessagePaneAction(this, ResourceStrings.getString(152),
		    ResourceStrings.getString(154).charAt(0), ResourceStrings.getString(153));
		ACTION_CopyContent = new CopyMessageAction(this, ResourceStrings.getString(69),
		    ResourceStrings.getString(68).charAt(0), ResourceStrings.getString(67));
		messageNodes = new WeakValueHashMap();
		this.browser = browser;
		try{
			initLayout();
		}catch(Exception e){ e.printStackTrace();
		}
	}
  /**
   * Browser-level actions built once in the static block below and shared by every MessageView;
   * unlike the per-view actions, their constructors take no view.
   */
  public static BrowserAction ACTION_TestMessageView3;
  public static BrowserAction ACTION_TestMessageView2;
  public static BrowserAction ACTION_TestMessageView1;
  public static BrowserAction ACTION_TestMessageView;
  public static BrowserAction ACTION_PriorMessage;
  public static BrowserAction ACTION_NextMessage;
  public static BrowserAction ACTION_ExpandMessage;
  static int counter = 0;

  /**
   * Shared category instances; because a tab is found by its category icon, passing the same
   * constant again reaches the same tab.
   */
  public static final MessageCategory  CATEGORY_LOG       = new MessageCategory(ResourceStrings.getString(168));
  public static final MessageCategory  CATEGORY_DEBUG     = new MessageCategory(ResourceStrings.getString(88));
  public static final MessageCategory  CATEGORY_ERROR     = new MessageCategory(ResourceStrings.getString(120));
  public static final MessageCategory  CATEGORY_EXCEPTION = new MessageCategory(ResourceStrings.getString(121));
  public static final MessageCategory  CATEGORY_COMPILER  = new MessageCategory(ResourceStrings.getString(55));

  /**
   * Built as a TestCategory that takes a second, literal string argument, unlike the plain
   * MessageCategory constants above.
   */
  public static final MessageCategory  CATEGORY_TEST      = new TestCategory(ResourceStrings.getString(386) , "This is the test tab");

  static {
    // Runs once when the class loads, after the category constants above, creating the static
    // actions and the single shared clipboard owner.
    ACTION_ExpandMessage = new ExpandMessageAction(ResourceStrings.getString(
        125),
                                                   ResourceStrings.getString(
        127).charAt(0),
                                                   ResourceStrings.getString(
        126));
    ACTION_NextMessage = new SelectNextMessageAction(ResourceStrings.getString(
        192),
                                                     ResourceStrings.getString(
        194).charAt(0),
                                                     ResourceStrings.getString(
        193));
    ACTION_PriorMessage = new SelectPriorMessageAction(ResourceStrings.
        getString(237),
                                                       ResourceStrings.
                                                       getString(239).charAt(0),
        ResourceStrings.getString(238));
    MessageView.ACTION_TestMessageView = new LogMessageAction("Message", 'M',
        "Tests the MessageView");
    MessageView.ACTION_TestMessageView1 = new TestMessageAction("Message1",
        '1', "Tests the MessageView");
    MessageView.ACTION_TestMessageView2 = new AddTestMessagesAction("Message2",
        '2', "Tests the MessageView");
    MessageView.ACTION_TestMessageView3 = new TestMessagesAction("Message3",
        '3', "Tests the MessageView");
    // The one ClipboardOwner that getClipboardObserver hands to every caller.
    clipboardObserver = new MessageView.ClipboardObserver();
  }


  /**
  * Returns a JTextArea for the supplied category
  */
  static JTextArea getTextArea(MessageView mv , MessageCategory mc) {
    // Static package-level entry to the private lookup, for callers that hold a view instance;
    // yields null when the category's component contains no text area.
    return mv.findTextArea(mc);
  }
  /**
  * Returns the message tree for the supplied category
  */
  static MessageTree getCategoryView(MessageView mv , MessageCategory mc) {
    // Yields null unless the category's registered component is a scroll pane whose view is a
    // MessageTree.
    return mv.findCategoryView(mc);
  }

  static Vector getContextActions(MessageView mv) {
    // Returns the live vector, not a copy; each entry is a two-element Object array of category
    // and action, as stored by addContextAction.
    return mv.contextActions;
  }

  static ClipboardOwner getClipboardObserver() {
    return clipboardObserver;
  }

  /**
   * A missing class surfaces as the unchecked NoClassDefFoundError carrying the original message,
   * so callers need no catch.
   */
  static Class loadClass(String name){
    try{
    return Class.forName(name);
    }catch(ClassNotFoundException ex){
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
  * Adds a context menu action for the supplied category.
  */
  public void addContextAction(MessageCategory category , Action ac) {
    // Each call appends a new category–action pair; duplicates are kept, and nothing here removes
    // entries.
    contextActions.add(new Object[] {
                       category, ac});
  }

  /**
   * Counts only the root's direct children. For example, one top-level message with five children
   * gives a count of 1, so the result is true. A category without a scroll-pane-wrapped tree gives
   * false.
   */
  public boolean hasMessages(MessageCategory category) {
    JTree tree = findCategoryView(category);
    if (tree != null)
      return tree.getModel().getChildCount(tree.getModel().getRoot()) > 0;
    else
      return false;
  }

  /**
   * Reads the tree from the scroll pane registered in tabComponents rather than from tabViews, so
   * it only finds trees actually held in such a pane.
   */
  private MessageTree findCategoryView(MessageCategory category) {
    JComponent cmp = (JComponent)tabComponents.get(category);
    if (cmp != null && cmp instanceof JScrollPane && ( (JScrollPane)cmp).getViewport().getView() instanceof MessageTree) {
      return (MessageTree) ( (JScrollPane)cmp).getViewport().getView();
    }
    else
      return null;
  }
  private JTextArea findTextArea(MessageCategory category) {
    JComponent cmp = (JComponent)tabComponents.get(category);
    // instanceof also rejects a missing entry, which leads to null.
    if (cmp instanceof Container) {
      return findTextAreaIn((Container) cmp);
    }
    return null;
  }
  /**
   * Depth-first search in component order. A scroll pane whose viewport's first child is a
   * JTextArea is returned at once; otherwise every container, scroll panes included, is searched
   * recursively. The first match wins, and null means none was found.
   */
  private JTextArea findTextAreaIn(Container container) {
    Component[] comps = container.getComponents();
    for (int i=0; i < comps.length; i++){
      if (comps[i] instanceof JScrollPane){
        Component view = ((JScrollPane)comps[i]).getViewport().getComponent(0);
        if (view instanceof JTextArea)
          return (JTextArea)view;
      }
      if (comps[i] instanceof Container){
        JTextArea textArea = findTextAreaIn((Container)comps[i]);
        if (textArea != null)
          return textArea;
      }
    }
    return null;
  }

  private void initLayout() throws Exception {
    // Tabs sit at the bottom; the selection model, change listener and popup listener all receive
    // this view, and mouse events on the tab strip go to the popup listener.
    tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    tabbedPane.setModel(new MessageTabSelectionModel(this));
    tabbedPane.addChangeListener(new MessageTabListener(this));
    tabbedPane.addMouseListener(new MessageViewPopupListener(this));

    setLayout(new BorderLayout());
    // The view starts with the placeholder label; addTab swaps in the tabbed pane when the first
    // tab opens.
    add(emptyLabel, BorderLayout.CENTER);
    // Create the Messages popup menu.
    popupMenu = new ActionPopupMenu(browser, rootGroup);
    // The root group only nests the context group, which holds the five per-view actions in the
    // order added here.
    rootGroup.add(contextGroup);
    contextGroup.add(selectNextAction);
    contextGroup.add(expandSelectedAction);
    contextGroup.add(selectPriorAction);
    contextGroup.add(findAction);
    contextGroup.add(ACTION_CopyContent);

  }
  int indexOfCategory(MessageCategory category) {
    // Relies on JTabbedPane matching tabs by icon, which addTab sets to the category; gives -1
    // when the category has no tab.
    return tabbedPane.indexOfTab(category);
  }
  /**
   * This fills both maps, keeping a pane already given through addCustomTab, but does not open a
   * tab; showTab later places the component into the tab.
   */
  MessageTree getOrCreateView(MessageCategory category) {
    // Any non-null entry is returned as it is; only a missing entry leads to a new tree, so
    // repeated calls share one tree per category.
    Object tree = tabViews.get(category);
    if (tree == null) {
      MessageTree mv = new MessageTree(this, category);
      tabViews.put(category, mv);
      if (tabComponents.get(category) == null)
        tabComponents.put(category, new JScrollPane(mv));
      return mv;
    }
    return (MessageTree) tree;
  }
  void clearViews() {
    // After this call, every method that reads the maps, including addMessage and showTab, fails
    // with a NullPointerException.
    tabViews = null;
    tabComponents = null;
  }
  /**
  * Returns the minimum size of this view
  */
  public Dimension getMinimumSize() {
    return minimumSize;
  }

  /**
  * Updates the UI for this view
  */
  public void updateUI() {
    // JPanel's constructor calls updateUI before this class's fields are initialised, so both
    // fields are still null then. Later only one of the two is a child of this panel, so both are
    // refreshed explicitly to keep the detached one in step with the look and feel.
    super.updateUI();
    if (tabbedPane != null)
      SwingUtilities.updateComponentTreeUI(tabbedPane);
    if (emptyLabel != null)
      SwingUtilities.updateComponentTreeUI(emptyLabel);
  }
  /**
  * Selects the prior message in the current open tab
  */
  public void selectPriorMessage() {
    // Works only on the MessageTree that tabViews holds for the active tab; with no tab selected
    // or no tree for it, nothing happens.
    MessageCategory category = getActiveTab();
    if (category != null) {
      MessageTree tree = null;
      Object view = tabViews.get(category);
      if (view instanceof MessageTree) {
        tree = (MessageTree) view;
        if (!browser.isMessagePaneVisible()) {
          browser.setMessagePaneVisible(true);
        }
        tree.selectPriorMessage();
        //Sets the selected message on the active tab.
        Object selPath = tree.getLastSelectedPathComponent();
        if (selPath instanceof MessageNode) {
          // The path is saved before the message's action runs against the browser and the message
          // is expanded, then restored. This way the tree ends with this node selected and
          // scrolled into view, whatever those calls did to the selection.
          TreePath tpath = tree.getSelectionPath();
          ( (MessageNode) selPath).message.messageAction(browser);
          tree.expandMessage( ( (MessageNode) selPath).message);
          tree.setSelectionPath(tpath);
          tree.scrollPathToVisible(tpath);
        }
      }

    }
  }
  /**
  * Selects the next message in the current open tab
  */
  public void selectNextMessage() {
    // Same steps as selectPriorMessage, but the selection moves forward before the chosen
    // message's action runs and it is expanded.
    MessageCategory category = getActiveTab();
    if (category != null) {
      MessageTree tree = null;
      Object view = tabViews.get(category);
      if (view instanceof MessageTree) {
        tree = (MessageTree) view;
        if (!browser.isMessagePaneVisible()) {
          browser.setMessagePaneVisible(true);
        }
        tree.selectNextMessage();
        //Sets the selected message on the active tab.
        Object selPath = tree.getLastSelectedPathComponent();
        if (selPath instanceof MessageNode) {
          TreePath tpath = tree.getSelectionPath();
          ( (MessageNode) selPath).message.messageAction(browser);
          tree.expandMessage( ( (MessageNode) selPath).message);
          tree.setSelectionPath(tpath);
          tree.scrollPathToVisible(tpath);
        }
      }

    }
  }

  /**
  * Expands the selected message in the current open tab
  */
  public void expandSelectedMessage() {
    // Unlike the two selection methods, this neither moves the selection nor runs the message's
    // action; it only expands the selected node and keeps it selected and visible.
    MessageCategory category = getActiveTab();
    if (category != null) {
      MessageTree tree = null;
      Object view = tabViews.get(category);
      if (view instanceof MessageTree) {
        tree = (MessageTree) view;
        if (!browser.isMessagePaneVisible()) {
          browser.setMessagePaneVisible(true);
        }
        Object selPath = tree.getLastSelectedPathComponent();
        if (selPath instanceof MessageNode) {
          TreePath tpath = tree.getSelectionPath();
          tree.expandMessage( ( (MessageNode) selPath).message);
          tree.setSelectionPath(tpath);
          tree.scrollPathToVisible(tpath);
        }
      }

    }
  }


  /**
  * Shows the supplied tab if it is open.
  *
  * If the supplied tab is closed, opens the category before showing it.
  */
  public void showTab(MessageCategory category) {
    // Locks on tabbedPane like addTab and removeTab; the lock is released before the fallback
    // addTab call, which takes it again itself.
    synchronized (tabbedPane) {
      int pos = indexOfCategory(category);
      if ( pos > -1) {
        // A tab's own component is the BorderLayout placeholder panel from addTab, and the
        // category's component goes into its center. Adding a component that is already there just
        // re-adds it, so repeated calls leave a single copy.
        Container cmp = (Container) tabbedPane.getComponentAt(pos);
        JComponent comp = (JComponent) tabComponents.get(category);
        // A tab opened through addTab alone has no component yet, so a tree wrapped in a scroll
        // pane is created here and registered in both maps.
        if (comp == null) {
          MessageTree mv = new MessageTree(this, category);
          tabViews.put(category, mv);
          comp = new JScrollPane(mv);
          tabComponents.put(category, comp);
        }
        cmp.add(comp, BorderLayout.CENTER);
        if (tabbedPane.getSelectedIndex() != pos) {
          tabbedPane.setSelectedIndex(pos);
        }
        if (!browser.isMessagePaneVisible()) {
          browser.setMessagePaneVisible(true);
        }
        tabbedPane.validate();
        return;
      }
    }
    // Closed category: open it, then recurse. The second call finds the new tab, so the recursion
    // goes only one level deep.
    addTab(category);
    showTab(category);
  }
  /**
  * Removes the supplied tab if it is open.
  *
  * Throws a VetoException if the tab wants to cancel closing
  */
  public void removeTab(MessageCategory category) throws VetoException {
    synchronized (tabbedPane) {
      int pos = indexOfCategory(category);
      if ( pos > -1) {
        // Unregisters the listener that addTab attached before asking the category to close.
        PropertyChangeListener pc = (PropertyChangeListener) tabListeners.get(category);
        if (pc != null) {
          category.removePropertyChangeListener(pc);
          tabListeners.remove(category);
        }
        // categoryClosing runs before the tab is removed; if an exception leaves it, the tab and
        // both map entries stay in place.
        category.categoryClosing();
        tabbedPane.removeTabAt(pos);
        if (tabViews.get(category) != null)
          tabViews.remove(category);
        tabComponents.remove(category);
        // Once removeTabAt has run, the tabbed pane holds its new selection if any tabs remain,
        // and showTab reattaches that category's component to its placeholder.
        int selPos = tabbedPane.getSelectedIndex();
        if (selPos > -1) {
          showTab( (MessageCategory) tabbedPane.getIconAt(selPos));
          // For example, removing index 1 from tabs A, B, C shifts C to index 1; if C is then the
          // selected tab, its category is told it is activated.
          if (selPos == pos)
            ( (MessageCategory) tabbedPane.getIconAt(selPos))
                .categoryActivated();
        }
        else if(tabbedPane.getTabCount() < 1){
          remove(tabbedPane);
          add(emptyLabel , BorderLayout.CENTER);
          browser.setMessagePaneVisible(false);
        }
        validate();
        repaint();
      }
    }
  }
  /**
  * Returns the MessageCategory of the active tab.
  * @return null if there are no active tabs
  */
  public MessageCategory getActiveTab() {
    // The category comes from the tab icon set in addTab; any index outside the tab range gives
    // null.
    int pos = tabbedPane.getSelectedIndex();
    if (pos > -1 && pos < tabbedPane.getTabCount())
      return (MessageCategory) tabbedPane.getIconAt(pos);
    else
      return null;
  }

  /**
  * Returns a MessageCategory array of the open tab in this view.
  * @return an empty array if there are no open tabs
  */
  public MessageCategory[] getTabs() {
    // Array order follows tab order; zero tabs give an empty array.
    int pos = tabbedPane.getTabCount();
    MessageCategory[] tabs = new MessageCategory[pos];
    for (int i = 0; i < pos; i++)
      tabs[i] = (MessageCategory) tabbedPane.getIconAt(i);
    return tabs;
  }
  /**
  * Returns the number of open tabs in this view.
  */
  public int getTabCount() {
    return tabbedPane.getTabCount();
  }
  /**
  * Adds the supplied JComponent to the view as the holding pane of messages pertaining
  * to the supplied category.
  * Any messages added to the supplied MessageCategory are displayed within this panel
  */
  public void addCustomTab(MessageCategory category, JComponent pane) {
    // Because the pane is registered before addTab, getOrCreateView will not wrap a tree over it,
    // and showTab puts this pane into the tab. Until showTab runs, the tab holds only its empty
    // placeholder.
    tabComponents.put(category, pane);
    addTab(category);
  }

  /**
  * Opens a tab for the supplied MessageCategory.
  */
  public void addTab(MessageCategory category) {
    synchronized (tabbedPane) {
      // Only reached with zero tabs, so the category is then always new and a tab is added below.
      if (tabbedPane.getTabCount() == 0) {
        remove(emptyLabel);
        add(tabbedPane , BorderLayout.CENTER);
      }

      int pos = indexOfCategory(category);
      // A category that is already open is left untouched, so one category never gets two tabs or
      // two listeners.
      if ( pos < 0) {
        // The category itself becomes the tab icon, which indexOfCategory and getIconAt rely on to
        // map tabs back to categories; the tab content is an empty BorderLayout panel that showTab
        // fills.
        tabbedPane.addTab(category.getTitle(),
                          (Icon) category,
                          new JPanel(new java.awt.BorderLayout()),
                          category.getToolTip());
        // The listener registered on the category is kept in tabListeners so removeTab can remove
        // it.
        MessageCategoryTabListener mctl = new MessageCategoryTabListener(this,category);
        tabListeners.put(category , mctl);
        category.addPropertyChangeListener(mctl);
        tabbedPane.validate();
      }
    }
  }

  /**
   * This and the next four methods forward to the category's tree in tabViews and do nothing when
   * there is none; unlike addMessage, they never create a tree or open a tab.
   */
  public void clearMessages(MessageCategory category) {
    Object view = tabViews.get(category);
    if (view instanceof MessageTree) {
      ( (MessageTree) view).clearMessages();
    }
  }
  public void removeChildren(MessageCategory category, Message parentMessage) {
    Object view = tabViews.get(category);
    if (view instanceof MessageTree) {
       ( (MessageTree) view).removeChildren(parentMessage);
    }
  }
  public void removeMessage(MessageCategory category, Message message) {
    Object view = tabViews.get(category);
    if (view instanceof MessageTree) {
      ( (MessageTree) view).removeMessage(message);
    }
  }
  public void collapseMessage(MessageCategory category, Message message) {
    Object view = tabViews.get(category);
    if (view instanceof MessageTree) {
      ( (MessageTree) view).collapseMessage(message);
    }
  }
  public void expandMessage(MessageCategory category, Message message) {
    Object view = tabViews.get(category);
    if (view instanceof MessageTree) {
      ( (MessageTree) view).expandMessage(message);
    }
  }
  /**
   * The convenience overloads build a Message from the given parts, pass it to
   * addMessage(category, message), and return that Message even if it is only queued.
   */
  public Message addMessage(MessageCategory category, String str,
                           Icon icon, ActionListener action) {
    Message mNode = new Message(str, icon, action);
    addMessage(category, mNode);
    return mNode;
  }
  public Message addMessage(MessageCategory category, String str,
                           ActionListener action) {
    Message mNode = new Message(str, action);
    addMessage(category, mNode);

    return mNode;
  }
  public Message addMessage(MessageCategory category, String str, Icon icon) {
    Message mNode = new Message(str, icon);
    addMessage(category, mNode);
    return mNode;
  }
  public Message addMessage(MessageCategory category, String str) {
    Message mNode = new Message(str);
    addMessage(category, mNode);
    return mNode;
  }
  /**
   * On the event dispatch thread, the message goes into the tree (created if needed) and the tab
   * is shown. From any other thread, an AddMessageTask is queued and the message is returned
   * before it reaches the tree. Exceptions from queuing are discarded.
   */
  public Message addMessage(MessageCategory category, Message message, boolean showError) {
    if (SwingUtilities.isEventDispatchThread()) {
      getOrCreateView(category).addMessage(message , showError);
      showTab(category);
    }
    else{
        try{
          SwingUtilities.invokeLater(new AddMessageTask(this , category , message ,showError));
        }catch(Exception ex){}
    }
    return message;
  }
  /**
   * Same as the form above with showError set to true.
   */
  public Message addMessage(MessageCategory category, Message message) {
    if (SwingUtilities.isEventDispatchThread()) {
      getOrCreateView(category).addMessage(message , true);
      showTab(category);
    }
    else{
        try{
          SwingUtilities.invokeLater(new AddMessageTask(this , category , message ,true));
        }catch(Exception ex){}
    }
    return message;
  }
  /**
   * Nests message under parentMessage in the tree; this returns parentMessage rather than the
   * added message.
   */
  public Message addMessage(MessageCategory category, Message message,
      Message parentMessage, boolean showError) {
    if (SwingUtilities.isEventDispatchThread()) {
      getOrCreateView(category).addMessage(message , parentMessage, showError);
      showTab(category);
    }
    else{
        try{
          SwingUtilities.invokeLater(new AddMessageTask(this , category , message , parentMessage, showError));
        }catch(Exception ex){}
    }
    return parentMessage;
  }
  /**
   * Parent form with showError set to true; it too returns parentMessage.
   */
  public Message addMessage(MessageCategory category, Message message,
                           Message parentMessage) {
    if (SwingUtilities.isEventDispatchThread()) {
      getOrCreateView(category).addMessage(message , parentMessage, true);
      showTab(category);
    }
    else{
        try{
          SwingUtilities.invokeLater(new AddMessageTask(this , category , message , parentMessage, true));
        }catch(Exception ex){}
    }
    return parentMessage;
  }

  /**
   * Selects the message without calling showTab, so on the event dispatch thread a closed
   * category's tree is created but no tab is opened for it.
   */
  public void selectMessage(MessageCategory category , Message message){
    if (SwingUtilities.isEventDispatchThread()) {
      getOrCreateView(category).selectMessage(message);
    }
    else{
        try{
          SwingUtilities.invokeLater(new MessageSelectTask(this , category , message));
        }catch(Exception ex){}
    }
  }

  /**
   * ClipboardOwner whose lostOwnership does nothing; the protected constructor limits creation to
   * this package and subclasses, and the static block creates the one instance.
   */
  public static class ClipboardObserver implements ClipboardOwner {
      public void lostOwnership(Clipboard clip, Transferable trans) {
        // Losing clipboard ownership needs no handling.
      }

      protected ClipboardObserver() {
      }
    }
}
