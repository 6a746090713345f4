/*
 * Shows one category's messages as a tree with a hidden root. Nodes are found from their message
 * through the view's shared messageNodes lookup, which MessageNode fills on construction. Messages
 * can be added top-level or under a parent, removed, expanded, collapsed and stepped through in
 * tree order. Each structural change is followed by nodeStructureChanged so the display refreshes.
 * getAction answers help and copy requests, and the popup menu briefly gains the clicked message's
 * context action. The constructor attaches the mouse, selection, key and expand listeners.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.help.HelpManagerActions;
import com.borland.primetime.ui.MergeTreeNode;
import com.borland.primetime.ui.SearchTree;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class MessageTree
    extends SearchTree
    implements DelegateHandler
{
  private final MessageView view;
  DefaultTreeModel model;
  MergeTreeNode rootNode;
  static MessageView getMessageView(MessageTree tree)
  {
    return tree.view;
  }

  public Action getAction(DelegateAction delegateAction)
  {
    // Help resolves to the selected message's own help action, and copy maps to the view's
    // copy-content action. Any other delegate, or help with no message selected, yields null.
    if (delegateAction == HelpManagerActions.DELEGATE_Help)
    {
      Object node = getLastSelectedPathComponent();
      if (node instanceof MessageNode)
      {
        return ( (MessageNode)node).message.getHelpAction();
      }
    } else if (delegateAction == Browser.DELEGATE_Copy)
    {
      return view.ACTION_CopyContent;
    }

    return null;
  }

  public void clearMessages()
  {
    // This tree's entries are removed from the view map as well, so stale messages no longer
    // resolve to removed nodes.
    Enumeration nodes = rootNode.depthFirstEnumeration();
    // Depth-first enumeration also reaches nested messages, so every descendant's entry is dropped
    // before the children are detached.
    while (nodes.hasMoreElements())
    {
      Object node = nodes.nextElement();
      if (node instanceof MessageNode)
      {
        view.messageNodes.remove( ( (MessageNode) node).message);
      }
    }
    rootNode.removeAllChildren();
    model.nodeStructureChanged(rootNode);
  }

  public void removeChildren(Message msg)
  {
    MessageNode node = (MessageNode) view.messageNodes.get(msg);
    if (node != null)
    {
      // Only the descendants are detached; the message's own node stays in the tree.
      node.removeAllChildren();
      model.nodeStructureChanged(node);
    }
  }

  public void removeMessage(Message msg)
  {
    MessageNode node = (MessageNode) view.messageNodes.get(msg);
    if (node != null)
    {
      TreeNode parent = node.getParent();
      // A top-level node is removed from the root directly. parent is then pointed at the node
      // itself, so the MessageNode branch below still drops its lookup entry and refreshes the
      // tree.
      if (parent == rootNode)
      {
        rootNode.remove(node);
        parent = node;
      }

      // A nested node is detached from its MessageNode parent here. A node whose parent is neither
      // the root nor a MessageNode is left alone.
      if (parent instanceof MessageNode)
      {
        MessageNode parentNode = (MessageNode) parent;
        node.removeFromParent();
        view.messageNodes.remove(msg);
        model.nodeStructureChanged(rootNode);
      }
    }
  }

  public void selectPriorMessage()
  {
    Object node = getLastSelectedPathComponent();
    // With nothing selected, the row nearest the top-left corner, normally the first visible row,
    // becomes the starting point.
    if (node == null)
    {
      TreePath closest = getClosestPathForLocation(0, 0);
      node = closest == null ? null : closest.getLastPathComponent();
    }
    if (node instanceof MessageNode)
    {
      // getPreviousNode walks in preorder, so this steps into the deepest last descendant of the
      // preceding sibling. Before the first message it yields the hidden root, which isn't a
      // MessageNode, so the selection stays put.
      DefaultMutableTreeNode prev = ( (MessageNode) node).getPreviousNode();
      if (prev instanceof MessageNode)
      {
        TreePath treePath = new TreePath(prev.getPath());
        setSelectionPath(treePath);
        scrollPathToVisible(treePath);
      }
    }
  }

  public void selectNextMessage()
  {
    Object node = getLastSelectedPathComponent();
    if (node == null)
    {
      TreePath closest = getClosestPathForLocation(0, 0);
      node = closest == null ? null : closest.getLastPathComponent();
      // Unlike the prior-message case, with no selection the starting row itself is selected
      // rather than the one after it.
      if (node instanceof MessageNode)
      {
        TreePath treePath = new TreePath( ( (MessageNode) node).getPath());
        setSelectionPath(treePath);
        scrollPathToVisible(treePath);
      }
    } else if (node instanceof MessageNode)
    {
      // getNextNode follows preorder, so a parent's first child comes before the next top-level
      // message. scrollPathToVisible expands ancestors as needed.
      DefaultMutableTreeNode next = ( (MessageNode) node).getNextNode();
      if (next instanceof MessageNode)
      {
        TreePath treePath = new TreePath(next.getPath());
        setSelectionPath(treePath);
        scrollPathToVisible(treePath);
      }
    }
  }

  public void collapseMessage(Message msg)
  {
    MessageNode node = (MessageNode) view.messageNodes.get(msg);
    if (node != null)
    {
      collapsePath(new TreePath(node.getPath()));
    }
  }

  public void expandMessage(Message msg)
  {
    MessageNode node = (MessageNode) view.messageNodes.get(msg);
    if (node != null)
    {
      expandPath(new TreePath(node.getPath()));
    }
  }

  public synchronized void addMessage(Message parent, Message child,
                                      boolean scrollVisible)
  {
    // When the parent has no node in the lookup, for example because clearMessages removed it, the
    // child is added at the top level instead.
    MessageNode parentNode = (MessageNode) view.messageNodes.get(parent);
    MessageNode childNode = new MessageNode(view, child);
    if (parentNode != null)
    {
      // Root handles stay off until the first nested message exists, so a flat list shows no
      // expand icons.
      setShowsRootHandles(true);
      parentNode.add(childNode);
      model.nodeStructureChanged(rootNode);
      // The parent is expanded so the new child is visible without user action.
      expandPath(new TreePath(parentNode.getPath()));
      if (scrollVisible)
      {
        scrollPathToVisible(new TreePath(childNode.getPath()));
      }
    } else
    {
      rootNode.add(childNode);
      model.nodeStructureChanged(rootNode);
      expandPath(new TreePath(rootNode));
      if (scrollVisible)
      {
        scrollPathToVisible(new TreePath(childNode.getPath()));
      }
    }
  }

  public synchronized void addMessage(Message msg, boolean scrollVisible)
  {
    MessageNode node = new MessageNode(view, msg);
    rootNode.add(node);
    model.nodeStructureChanged(rootNode);
    if (scrollVisible)
    {
      scrollPathToVisible(new TreePath(node.getPath()));
    }
  }

  public synchronized void selectMessage(Message msg)
  {
    // Only top-level messages are searched, by identity. The match is scrolled into view without
    // changing the selection, and an unknown or nested message does nothing.
    Enumeration children = rootNode.children();
    Object node;
    while (children.hasMoreElements())
    {
      node = children.nextElement();
      if (node instanceof MessageNode)
      {
        if ( ( (MessageNode) node).message == msg)
        {
          scrollPathToVisible(new TreePath( ( (MessageNode) node).getPath()));
          return;
        }
      }
    }
  }

  public String getToolTipText(MouseEvent event)
  {
    // Tooltips come from the message under the pointer. Anywhere else returns null, which shows no
    // tooltip.
    TreePath treePath = getPathForLocation(event.getX(), event.getY());
    if (treePath != null)
    {
      Object node = treePath.getLastPathComponent();
      if (node instanceof MessageNode)
      {
        return ( (MessageNode) node).message.getToolTipText();
      }
    }
    return null;
  }

  public void updateUI()
  {
    super.updateUI();
    // The renderer is installed again after every look-and-feel update, so its fonts come from the
    // current tree font.
    setCellRenderer(new MessageCellRenderer());

    // remove the ctrl-A keyboard binding
    unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_A,
        KeyEvent.CTRL_MASK));
  }

  void showPopup(Point point)
  {
    Action messageAction = null;
    TreePath treePath = getPathForLocation(point.x, point.y);
    if (treePath != null)
    {
      Object node = treePath.getLastPathComponent();
      if (node instanceof MessageNode)
      {
        messageAction = ( (MessageNode) node).message.getContextAction();
      }
    }

    // The clicked message's context action sits in the shared context group only around this show
    // call. Removing it straight after keeps it out of popups for other messages.
    if (messageAction != null)
    {
      view.contextGroup.add(messageAction);
    }
    view.popupMenu.show(this, point.x, point.y);
    if (messageAction != null)
    {
      view.contextGroup.remove(messageAction);
    }
  }

  public MessageTree(MessageView view, MessageCategory category)
  {
    this.view = view;
    // The root is a plain MergeTreeNode, not a MessageNode, so the navigation and lookup code test
    // each node with instanceof.
    rootNode = new MergeTreeNode(null);
    model = new DefaultTreeModel(rootNode);
    // Any non-null tooltip text registers the tree with the tooltip manager; getToolTipText then
    // supplies the real text per row.
    setToolTipText("MessageView");
    setModel(model);
    setCellRenderer(new MessageCellRenderer());
    setRootVisible(false);
    setLargeModel(true);
    setShowsRootHandles(false);
    setPreserveMode(1);
    expandPath(new TreePath(rootNode));
    addMouseListener(new MessageTreeMouseListener(this));
    addTreeSelectionListener(new MessageTreeSelectionListener(this));
    addKeyListener(new MessageTreeKeyListener(this));
    addTreeWillExpandListener(new MessageTreeExpandListener(this));
  }

}
