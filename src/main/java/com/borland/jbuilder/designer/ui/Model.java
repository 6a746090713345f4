package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DefaultDesigner;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * The UI designer's model of a component source: the containment tree of its visual
 * subcomponents, read from the add calls of its init method (see LayoutNode), with "this" at the
 * root. Every change is made to the source (add calls and constraints), to the live components
 * shown in the design view, and to the tree.
 */
public class Model implements CmtModel {
  CmtComponentSource source;
  CmtComponents components;
  ModelNode root;
  String name;
  /**
   * Every LayoutWatcher adds itself here, so close can remove all of them.
   */
  ArrayList watchers = new ArrayList();

  Model(String name, CmtComponentSource source, CmtComponents components) {
    this.name = name;
    this.source = source;
    this.components = components;
    build();
  }

  /** Reads the containment tree; the orphan "this" is the root, other orphans hang below it. */
  void build() {
    ArrayList orphans = LayoutNode.buildLayoutTree(components, source, null);
    CmtSubcomponent self = source.getSubcomponent(null);
    ArrayList others = new ArrayList();
    for (int i = 0; i < orphans.size(); i++) {
      LayoutNode ln = (LayoutNode)orphans.get(i);
      if (ln.subcomponent == self)
        root = convert(ln);
      else
        others.add(ln);
    }
    // Without "this" among the orphans there is no root, and the other orphans are dropped. The
    // public methods check for a null root.
    if (root == null)
      return;
    for (int i = 0; i < others.size(); i++)
      root.add(convert((LayoutNode)others.get(i)));
    // This runs after the whole tree is built, so each parent's layout assistant can be found.
    prepareAddCalls(root);
  }

  ModelNode convert(LayoutNode ln) {
    return convertChildren(ln, convertNode(ln));
  }

  /**
   * A container whose layout property is set again: the new layout's assistant takes over, and
   * each child gets constraints of the new kind from where it is now.
   */
  class LayoutWatcher implements PropertyChangeListener {
    ModelNode container;

    LayoutWatcher(ModelNode container) {
      this.container = container;
      watchers.add(this);
      container.component.addPropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent e) {
      if ("layout".equals(e.getPropertyName()))
        layoutChanged(container);
    }
  }

  void layoutChanged(ModelNode container) {
    LayoutAssistant a = container.getLayoutAssistant();
    try {
      // A failure here is ignored so that every child still gets new constraints.
      a.prepareChangeLayout(container);
    }
    catch (Exception ex) {
    }
    for (Enumeration e = container.children(); e.hasMoreElements(); ) {
      ModelNode child = (ModelNode)e.nextElement();
      // Children without an add call, such as nodes moved out of every container, keep nothing to
      // convert.
      if (child.addCall == null)
        continue;
      Component c = child.getLiveComponent();
      // Position and size are read from where the old layout put the live component, before the
      // add call is reset.
      Point at = c != null ? c.getLocation() : null;
      Dimension size = c != null ? c.getSize() : null;
      // Type and editor are cleared because prepareAddCall sets the type only when it is null.
      child.addCall.setType(null);
      child.addCall.setPropertyEditor(null);
      prepareAddCall(container, child);
      try {
        a.prepareAddComponent(child, at, size);
      }
      catch (Exception ex) {
      }
    }
    validate(container);
  }

  ModelNode convertNode(LayoutNode ln) {
    ModelNode node = new ModelNode(this, ln.subcomponent, ln.kind);
    if (node.isContainer()) {
      new LayoutWatcher(node);
      CmtProperty layout = ln.subcomponent.getComponent() != null ?
          ln.subcomponent.getComponent().getProperty("layout") : null;
      // An editor the property already has is kept.
      if (layout != null && layout.getEditor() == null)
        layout.setPropertyEditor(new LayoutPropertyEditor());
    }
    node.addCall = ln.addCall;
    if (ln.addCall != null)
      ln.addCall.setModelNode(node);
    return node;
  }

  /** Gives the add calls below the node the editor and type of their container's constraints. */
  void prepareAddCalls(ModelNode node) {
    for (Enumeration e = node.children(); e.hasMoreElements(); ) {
      ModelNode child = (ModelNode)e.nextElement();
      prepareAddCall(node, child);
      prepareAddCalls(child);
    }
  }

  void prepareAddCall(ModelNode parent, ModelNode node) {
    if (node.addCall == null || parent == null)
      return;
    try {
      LayoutAssistant a = parent.getLayoutAssistant();
      PropertyEditor pe = a.getPropertyEditor();
      if (pe != null)
        node.addCall.setPropertyEditor(pe);
      JotPackages packages = components != null ? components.getPackages() : null;
      String type = a.getConstraintsType();
      // A type already on the add call is kept, so callers clear it first when the container's
      // layout or the container itself changes.
      if (packages != null && type != null && !type.equals("java.lang.Object") &&
          node.addCall.getType() == null)
        node.addCall.setType(packages.getClass(type, 0));
    }
    catch (Throwable t) {
    }
  }

  ModelNode convertChildren(LayoutNode ln, ModelNode node) {
    for (Enumeration e = ln.children(); e.hasMoreElements(); ) {
      LayoutNode child = (LayoutNode)e.nextElement();
      // These kinds are not part of the containment tree, and their subtrees are skipped with
      // them.
      if (child.kind == LayoutNode.ORPHAN || child.kind == LayoutNode.LAYOUT ||
          child.kind == LayoutNode.NONE)
        continue;
      node.add(convert(child));
    }
    return node;
  }

  public CmtComponentSource getComponentSource() {
    return source;
  }

  public String getName() {
    return name;
  }

  public CmtComponent getComponent() {
    return source;
  }

  public CmtModelNode getRoot() {
    return root;
  }

  public CmtModelNode[] getChildren(CmtModelNode parent) {
    // A null or foreign parent means the root.
    TreeNode p = parent instanceof TreeNode ? (TreeNode)parent : root;
    if (p == null)
      return new CmtModelNode[0];
    CmtModelNode[] children = new CmtModelNode[p.getChildCount()];
    for (int i = 0; i < children.length; i++)
      children[i] = (CmtModelNode)p.getChildAt(i);
    return children;
  }

  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    return findNode(subcomponent) != null;
  }

  public boolean isMultiInstance() {
    return false;
  }

  /** The model was built again: this one no longer watches the layouts of its containers. */
  public void close() {
    for (int i = 0; i < watchers.size(); i++) {
      LayoutWatcher watcher = (LayoutWatcher)watchers.get(i);
      watcher.container.component.removePropertyChangeListener(watcher);
    }
  }

  public ModelNode findNode(CmtSubcomponent subcomponent) {
    if (root == null || subcomponent == null)
      return null;
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
      ModelNode n = (ModelNode)e.nextElement();
      if (n.component == subcomponent)
        return n;
    }
    return null;
  }

  /** The node whose live component is c, or that of the nearest designed ancestor of c. */
  public ModelNode findNode(Component c) {
    if (root == null)
      return null;
    // The search walks up from c until a designed component matches. Each step scans the whole
    // tree.
    for (; c != null; c = c.getParent()) {
      for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
        ModelNode n = (ModelNode)e.nextElement();
        if (n.component.getLiveInstance(false) == c || n.getLiveComponent() == c)
          return n;
      }
    }
    return null;
  }

  void fireChanged(TreeNode node) {
    TreeModel tm = source.getModelTree();
    if (tm instanceof DefaultTreeModel && node != null)
      ((DefaultTreeModel)tm).nodeStructureChanged(node);
  }

  static ModelNode containerOf(ModelNode node) {
    while (node != null && !node.isContainer())
      node = node.getParentNode();
    return node;
  }

  // ------------------------------------------------------------------ changes

  /**
   * Adds a subcomponent (a new one of typeName when none is given) to the container of parent,
   * before reference. A subcomponent that is not visual goes to the "Other" model instead.
   */
  public CmtModelNode add(CmtModelNode parent, String typeName, CmtModelNode reference,
                          CmtSubcomponent subcomponent) {
    return add(parent, typeName, reference, subcomponent, null, null);
  }

  public ModelNode add(CmtModelNode parent, String typeName, CmtModelNode reference,
                       CmtSubcomponent subcomponent, Point where, Dimension size) {
    // A parent that is not a container gives way to its nearest container ancestor. A null parent
    // means the root.
    ModelNode p = containerOf(parent instanceof ModelNode ? (ModelNode)parent : root);
    if (p == null)
      return null;
    if (subcomponent == null) {
      if (typeName == null)
        return null;
      subcomponent = source.addSubcomponent(typeName, null, 1);
      if (subcomponent == null)
        return null;
    }
    int kind = LayoutNode.classifySubcomponent(subcomponent);
    // A subcomponent that is not visual goes to the "Other" model when there is one. Either way,
    // no node is returned.
    if (kind == LayoutNode.NONE || kind == LayoutNode.LAYOUT) {
      CmtModel other = source.getModel(DefaultDesigner.MODEL_NAME, null);
      if (other != null)
        other.add(other.getRoot(), null, null, subcomponent);
      return null;
    }
    ModelNode node = new ModelNode(this, subcomponent, kind);
    if (node.isContainer())
      new LayoutWatcher(node);
    // The tree insert comes before the add call and addLive, because addLive takes the live index
    // from the node's place in the tree.
    insert(p, node, reference instanceof ModelNode ? (ModelNode)reference : null);
    node.addCall = new NodeAddCall(p.component, subcomponent, node);
    prepareAddCall(p, node);
    if (reference instanceof ModelNode && ((ModelNode)reference).addCall != null)
      node.addCall.setPosition(((ModelNode)reference).addCall, false);
    // The live add uses the add call's current constraints. prepareAddComponent then sets the drop
    // constraints, and validate lays the container out with them.
    addLive(p, node);
    try {
      p.getLayoutAssistant().prepareAddComponent(node, where, size);
    }
    catch (Exception ex) {
      // An assistant failure is reported, but the node stays added.
      DesignerViewer.addDesignerMessage(String.valueOf(ex), ex);
    }
    validate(p);
    fireChanged(p);
    return node;
  }

  void insert(ModelNode parent, ModelNode node, ModelNode reference) {
    // A reference under another parent is ignored, and the node goes last.
    int index = reference != null && reference.getParent() == parent ?
        parent.getIndex(reference) : parent.getChildCount();
    parent.insert(node, index);
  }

  /** Puts the live component in the live container, at the node's place among its siblings. */
  void addLive(ModelNode parent, ModelNode node) {
    Container c = parent.component.getAsContainer();
    Component live = node.getLiveComponent();
    if (c == null || live == null)
      return;
    try {
      Object constraints = node.addCall != null ? node.addCall.getValue() : null;
      int index = parent.getIndex(node);
      // The tree index can exceed the live count when siblings have no live component. Example:
      // tree index 3 with 2 live children becomes -1, which appends.
      if (index > c.getComponentCount())
        index = -1;
      if (constraints != null)
        c.add(live, constraints, index);
      else
        c.add(live, index);
    }
    catch (Exception ex) {
      DesignerViewer.addDesignerMessage(Strings.format(ResourceStrings.getString(0),
          new String[] {node.getName(), parent.getName(), String.valueOf(ex)}), ex);
    }
  }

  void removeLive(ModelNode node) {
    Component live = node.getLiveComponent();
    if (live != null && live.getParent() != null) {
      Container c = live.getParent();
      c.remove(live);
      c.validate();
      c.repaint();
    }
  }

  void validate(ModelNode container) {
    Container c = container.component.getAsContainer();
    if (c != null) {
      c.invalidate();
      c.validate();
      c.repaint();
    }
  }

  /** Takes the node (and its subtree) out of the design and its subcomponents out of the source. */
  public void remove(CmtModelNode modelNode) {
    // The root is never removed.
    if (!(modelNode instanceof ModelNode) || modelNode == root)
      return;
    ModelNode node = (ModelNode)modelNode;
    ModelNode parent = node.getParentNode();
    ArrayList subtree = new ArrayList();
    // The subtree is collected before the node leaves the tree. In postorder, children leave the
    // source before their container does.
    for (Enumeration e = node.postorderEnumeration(); e.hasMoreElements(); )
      subtree.add(e.nextElement());
    removeLive(node);
    if (node.addCall != null)
      node.addCall.removeCall();
    node.removeFromParent();
    for (int i = 0; i < subtree.size(); i++) {
      ModelNode n = (ModelNode)subtree.get(i);
      source.removeSubcomponent(n.component);
    }
    if (parent != null) {
      validate(parent);
      fireChanged(parent);
    }
  }

  public CmtModelNode move(CmtModelNode child, CmtModelNode newParent, CmtModelNode reference) {
    if (!(child instanceof ModelNode))
      return child;
    return move((ModelNode)child, newParent instanceof ModelNode ? (ModelNode)newParent : null,
                reference instanceof ModelNode ? (ModelNode)reference : null, null, null);
  }

  /** A null container takes the node out of its container; it stays a subcomponent. */
  public void move(ModelNode node, ModelNode newParent) {
    move(node, newParent, null, null, null);
  }

  /**
   * Moves the node by the offset where (kept between several dragged nodes) into the container at
   * point pos.
   */
  public void move(ModelNode node, Point where, ModelNode newParent, Point pos) {
    // Example: pos (100, 50) and where (10, -5) give (110, 45). The grab point is zero because the
    // offset is already in p.
    Point p = pos != null ? new Point(pos) : new Point();
    if (where != null)
      p.translate(where.x, where.y);
    move(node, newParent, null, p, new Point(0, 0));
  }

  ModelNode move(ModelNode node, ModelNode newParent, ModelNode reference, Point p, Point grab) {
    // The root never moves.
    if (node == root)
      return node;
    ModelNode oldParent = node.getParentNode();
    if (newParent != null)
      newParent = containerOf(newParent);
    // a container does not go inside itself
    if (newParent != null && (newParent == node || newParent.isNodeAncestor(node)))
      return node;
    removeLive(node);
    // The node leaves every container and hangs under the root with no add call, so layoutChanged
    // skips it.
    if (newParent == null) {
      if (node.addCall != null)
        node.addCall.removeCall();
      node.addCall = null;
      node.removeFromParent();
      root.add(node);
    }
    else {
      node.removeFromParent();
      insert(newParent, node, reference);
      // A node with no add call (one that was outside every container) gets a new one.
      if (node.addCall == null)
        node.addCall = new NodeAddCall(newParent.component, node.component, node);
      else if (oldParent != newParent)
        node.addCall.setContainer(newParent.component);
      if (oldParent != newParent) {
        // The old container's constraints type is dropped so the new container's type applies.
        node.addCall.setType(null);
        prepareAddCall(newParent, node);
      }
      if (reference != null && reference.addCall != null)
        node.addCall.setPosition(reference.addCall, false);
      else if (oldParent == newParent && newParent.getLastChild() == node) {
        ModelNode prev = (ModelNode)newParent.getChildBefore(node);
        if (prev != null && prev.addCall != null)
          node.addCall.setPosition(prev.addCall, true);
      }
      addLive(newParent, node);
      // A move without a point keeps the constraints as they were.
      if (p != null) {
        try {
          newParent.getLayoutAssistant().prepareMoveComponent(node, p, grab != null ? grab : new Point());
        }
        catch (Exception ex) {
          DesignerViewer.addDesignerMessage(String.valueOf(ex), ex);
        }
      }
      validate(newParent);
    }
    // The old parent is refreshed even when it is also the new one. The new parent gets a tree
    // event only when it differs, so the same node is not fired twice.
    if (oldParent != null) {
      validate(oldParent);
      fireChanged(oldParent);
    }
    if (newParent != null && newParent != oldParent)
      fireChanged(newParent);
    return node;
  }
}
