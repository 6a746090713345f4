package com.borland.primetime.node;

import com.borland.primetime.util.AssertionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;

/**
 * The base of every element of a Project: files, folders, packages and the Project itself.
 * <p>
 * Each Node has a number that is unique within its Project and a parent Node (null for a Node
 * that is not shown in the project tree). The properties of a Node are kept by its Project,
 * keyed by the Node's number, category and property name.
 *
 * @see Project
 */
public abstract class Node implements Comparable {

  public static final Node[] EMPTY_ARRAY = new Node[0];

  private Project project;
  private Node parent;
  private int nodeID;
  private boolean persistant;

  /**
   * NodeListener objects, null while none are registered.
   */
  private ArrayList nodeListeners;

  /**
   * Used by Project, which is its own project and has number 0.
   */
  Node() {
  }

  /**
   * The subclass constructor registers the node with the project (see FileNode and
   * LightweightNode).
   */
  protected Node(Project project, Node parent) {
    this.project = project;
    this.parent = parent;
    // The project must not be null, since nextNodeId is called on it here.
    this.nodeID = project.nextNodeId();
  }

  public Project getProject() {
    return project;
  }

  public Node getParent() {
    return parent;
  }

  /**
   * Moves this node under another parent; null takes it out of the project tree.
   */
  public void setParent(Node newParent) {
    // The same parent, null to null included, changes nothing and fires no event.
    if (newParent == parent)
      return;
    Project project = getProject();
    Node oldParent = parent;
    // Removing, reparenting and re-adding happen under one project lock. The change events are
    // fired only after this block is left.
    synchronized (project) {
      // The node is taken out and put back so the project re-sorts it under its new parent.
      if (!project.removeNode(this))
        throw new AssertionException();
      // The parent changes only while the node is out of the project, since compareOrder, which
      // places it there, reads the parent's number.
      parent = newParent;
      try {
        project.addNode(this);
      } catch (DuplicateNodeException e) {
        // The stack trace is printed first, because the AssertionException thrown next carries no
        // cause.
        e.printStackTrace(System.err);
        throw new AssertionException();
      }
    }
    if (oldParent != null)
      project.fireChildrenChanged(oldParent);
    if (newParent != null)
      project.fireChildrenChanged(newParent);
  }

  public int getNodeID() {
    return nodeID;
  }

  int getParentNodeID() {
    // A parentless node gives -1, so compareOrder sorts it before every node whose parent number
    // is 0 or more.
    return parent == null ? -1 : parent.getNodeID();
  }

  /**
   * Orders nodes by the number of their parent, then by their own number. An Integer stands for
   * a parent number and never compares equal to a node: the nodes whose parent has that number
   * sort after it.
   */
  int compareOrder(Object o) {
    int parentID = getParentNodeID();
    if (o instanceof Integer)
      return parentID < ((Integer)o).intValue() ? -1 : 1;
    Node other = (Node)o;
    int otherParentID = other.getParentNodeID();
    if (parentID != otherParentID)
      return parentID < otherParentID ? -1 : 1;
    return nodeID < other.nodeID ? -1 : nodeID == other.nodeID ? 0 : 1;
  }

  /**
   * Returns the nodes whose parent is this node, in the order they were created.
   */
  public Node[] getChildren() {
    Project project = getProject();
    synchronized (project) {
      List list = project.getNodesInRange(this);
      return (Node[])list.toArray(new Node[list.size()]);
    }
  }

  public boolean hasChildren() {
    Project project = getProject();
    synchronized (project) {
      return !project.getNodesInRange(this).isEmpty();
    }
  }

  /**
   * The children shown in the project tree: by default the children in display order.
   *
   * @see #compareTo
   */
  public Node[] getDisplayChildren() {
    Node[] children = getChildren();
    Arrays.sort(children);
    return children;
  }

  public boolean hasDisplayChildren() {
    return hasChildren();
  }

  //
  // Properties
  //

  public String getProperty(String category, String property, String defaultValue) {
    String value = getProject().getStoredProperty(getNodeID(), category, property);
    // A stored value is returned as is, and only a missing one gives the default.
    return value == null ? defaultValue : value;
  }

  /**
   * Reads a property of the default category, Project.CATEGORY_DEFAULT; null if not set.
   */
  public String getProperty(String property) {
    return getProperty(Project.CATEGORY_DEFAULT, property, null);
  }

  /**
   * Reads a property of the default category, Project.CATEGORY_DEFAULT.
   */
  public String getProperty(String property, String defaultValue) {
    return getProperty(Project.CATEGORY_DEFAULT, property, defaultValue);
  }

  /**
   * A null value removes the property.
   */
  public void setProperty(String category, String property, String value) {
    getProject().putStoredProperty(getNodeID(), category, property, value, true);
  }

  /**
   * Sets a property, removing it when the value equals the given default (the pair of
   * getProperty(category, property, defaultValue)); a null default changes nothing.
   */
  public void setProperty(String category, String property, String value, Object defaultValue) {
    // Compared with String.equals, so a default that is not a String never matches. For example,
    // value "x" with default "x" removes the property.
    if (value != null && value.equals(defaultValue))
      value = null;
    setProperty(category, property, value);
  }

  /**
   * Sets a property of the default category, Project.CATEGORY_DEFAULT.
   */
  public void setProperty(String property, String value) {
    setProperty(Project.CATEGORY_DEFAULT, property, value);
  }

  /**
   * Returns the properties of this node (NodePropertyDescriptor to String) that have a category.
   * The map is a copy, so properties may be changed while iterating over it.
   */
  public Map getProperties() {
    Project project = getProject();
    synchronized (project) {
      return new TreeMap(project.getPropertyRange(getNodeID()));
    }
  }

  /**
   * A node is saved with its project when it is in the project tree or has been made persistant.
   */
  public boolean isPersistant() {
    return persistant || getParent() != null;
  }

  /**
   * Keeps this node (and its properties) in the project file even though it has no parent.
   */
  public void makePersistant() {
    // Only the first call marks the project modified; later calls change nothing.
    if (!persistant) {
      persistant = true;
      getProject().setModified();
    }
  }

  //
  // Listeners
  //

  public synchronized void addNodeListener(NodeListener listener) {
    // The list is created on the first add and dropped again when the last listener is removed.
    if (nodeListeners == null)
      nodeListeners = new ArrayList(2);
    // Duplicates are kept, so a listener added twice is told twice.
    nodeListeners.add(listener);
  }

  public synchronized void removeNodeListener(NodeListener listener) {
    if (nodeListeners != null) {
      nodeListeners.remove(listener);
      if (nodeListeners.isEmpty())
        nodeListeners = null;
    }
  }

  /**
   * Tells the node's listeners that the node got a new name.
   */
  public void fireNodeRenamed() {
    ArrayList listeners;
    synchronized (this) {
      // A copy is taken under the lock and iterated outside it, so listeners may add or remove
      // listeners while being told.
      listeners = nodeListeners == null ? null : (ArrayList)nodeListeners.clone();
    }
    if (listeners != null) {
      Iterator iterator = listeners.iterator();
      while (iterator.hasNext())
        ((NodeListener)iterator.next()).nodeRenamed(this);
    }
  }

  //
  // Display
  //

  public abstract String getDisplayName();

  public String getLongDisplayName() {
    return getDisplayName();
  }

  public abstract Icon getDisplayIcon();

  /**
   * Nodes are shown in the project tree by ascending display sequence, then by name.
   */
  public int getDisplaySequence() {
    // A subclass returning less than 1000 sorts before nodes that keep the default.
    return 1000;
  }

  /**
   * Display order: by display sequence, then by display name ignoring case.
   */
  public int compareTo(Object o) {
    Node other = (Node)o;
    int sequence = getDisplaySequence();
    int otherSequence = other.getDisplaySequence();
    if (sequence != otherSequence)
      return sequence < otherSequence ? -1 : 1;
    String name = getDisplayName();
    String otherName = other.getDisplayName();
    // A null display name on either node throws NullPointerException here.
    int result = name.compareToIgnoreCase(otherName);
    // Names that are equal but for case are then ordered case-sensitively, so "Abc" comes before
    // "abc".
    return result != 0 ? result : name.compareTo(otherName);
  }

  public boolean isUserRenamable() {
    return false;
  }

  //
  // State; nodes without content of their own have nothing to save.
  //

  public boolean isModified() {
    return false;
  }

  public boolean isReadOnly() {
    return false;
  }

  public boolean isNew() {
    return false;
  }

  /**
   * Checks this node against its storage; the default does nothing.
   */
  public void check() {
  }

  public String toString() {
    return getLongDisplayName();
  }
}
