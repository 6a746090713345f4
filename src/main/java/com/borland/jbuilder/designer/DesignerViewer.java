package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.inspector.Inspector;
import com.borland.jbuilder.designer.inspector.InspectorHost;
import com.borland.jbuilder.designer.inspector.InspectorView;
import com.borland.jbuilder.designer.tree.ComponentViewPanel;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.ui.Splitter;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The Design view of a Java source node. It opens the node's component source, lets every
 * registered designer build its model of it, and shows the models in the component tree (the
 * structure pane), the active designer's view in the design area, the inspector beside it and
 * the palette on top. The viewer last activated is the one that subcomponents added from outside
 * (wizards, property editors) go to, and that receives designer messages.
 */
public class DesignerViewer implements NodeViewer, InspectorHost, MouseListener {
  /** The tree selects; the design views move and resize. */
  public static final int MODE_SELECT = 2;
  /** A palette tool is chosen: the next click places a component of it. */
  public static final int MODE_PLACE = 3;

  /**
   * One for the whole IDE. Set on activation and cleared on release; addDesignerMessage and the
   * static addNode go to it.
   */
  static DesignerViewer activeViewer;
  static ArrayList messages = new ArrayList();
  /**
   * One instance shared by every viewer; buildModels resets its other designers on each open.
   */
  static DefaultDesigner defaultDesigner = new DefaultDesigner();
  static MessageCategory messageCategory = new MessageCategory(DesignerResources.getString(18));

  Context context;
  Node designNode;
  CmtComponentSource component;
  int mode = MODE_SELECT;
  String toolName;
  String toolInitializer;
  boolean sticky;

  ContentPanel contentPanel = new ContentPanel();
  JScrollPane designScrollPane;
  Splitter splitter;
  JPanel designPanel;
  Inspector inspector;
  JComponent palette;
  DesignerViewer paletteContext = this;
  ComponentViewPanel treePanel;
  TreeSelectionModel componentTree = new DefaultTreeSelectionModel();
  boolean activated;
  boolean activatedMinor;
  boolean opened;
  /**
   * Set by open and cleared on the event thread by OpenedTask; while set, further open requests
   * are dropped.
   */
  boolean opening;
  boolean busy;

  HashMap designViews = new HashMap();
  HashMap designToolbars = new HashMap();
  Designer activeDesigner;
  Designer[] designers = new Designer[0];
  JComponent activeToolbar;

  /** The designer's clipboard: copies of the subcomponents copied, in selection order. */
  ArrayList clipboard;
  PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * The mnemonic is the first character of the resource string, so these entries must not be
   * empty.
   */
  public UpdateAction ACTION_DesignerCut = new CutAction(this, DesignerResources.getString(16),
      DesignerResources.getString(17).charAt(0), DesignerResources.getString(15),
      BrowserIcons.ICON_CUT);
  public UpdateAction ACTION_DesignerCopy = new CopyAction(this, DesignerResources.getString(13),
      DesignerResources.getString(14).charAt(0), DesignerResources.getString(12),
      BrowserIcons.ICON_COPY);
  public UpdateAction ACTION_DesignerPaste = new PasteAction(this, DesignerResources.getString(27),
      DesignerResources.getString(28).charAt(0), DesignerResources.getString(26),
      BrowserIcons.ICON_PASTE);
  public UpdateAction ACTION_DesignerUndo = new UndoAction(this, DesignerResources.getString(36),
      DesignerResources.getString(37).charAt(0), DesignerResources.getString(35),
      BrowserIcons.ICON_UNDO);
  public UpdateAction ACTION_DesignerRedo = new RedoAction(this, DesignerResources.getString(32),
      DesignerResources.getString(33).charAt(0), DesignerResources.getString(31),
      BrowserIcons.ICON_REDO);

  public DesignerViewer(Context context) {
    this.context = context;
    // A null context is allowed: there is then no node and no project.
    this.designNode = context != null ? context.getNode() : null;
    contentPanel.setLayout(new BorderLayout());
  }

  /** A viewer over a source that is already open (no browser: headless use and tests). */
  public DesignerViewer(Context context, CmtComponentSource componentSource) {
    this(context);
    // With no project or no file node, openImpl keeps this source rather than replacing it.
    this.component = componentSource;
  }

  /**
   * The panel of the viewer's tab: the layout task fills it with the palette, the design area and
   * the inspector. Edit actions of the browser are delegated to the designer's own.
   */
  class ContentPanel extends JPanel implements DelegateHandler {
    /**
     * Compared by identity with the browser's shared delegate actions. Any other action gets null.
     */
    public Action getAction(DelegateAction action) {
      if (action == Browser.DELEGATE_Cut)
        return ACTION_DesignerCut;
      if (action == Browser.DELEGATE_Copy)
        return ACTION_DesignerCopy;
      if (action == Browser.DELEGATE_Paste)
        return ACTION_DesignerPaste;
      if (action == Browser.DELEGATE_Undo)
        return ACTION_DesignerUndo;
      if (action == Browser.DELEGATE_Redo)
        return ACTION_DesignerRedo;
      return null;
    }
  }

  static JPanel getContentPanel(DesignerViewer viewer) {
    return viewer.contentPanel;
  }

  public static Context getBrowserContext(DesignerViewer viewer) {
    return viewer.context;
  }

  public Context getContext() {
    return context;
  }

  public CmtComponentSource getComponentSource() {
    return component;
  }

  public JBProject getProject() {
    return (designNode != null && designNode.getProject() instanceof JBProject) ?
        (JBProject)designNode.getProject() : null;
  }

  public int getMode() {
    return mode;
  }

  // ------------------------------------------------------------------ NodeViewer

  public String getViewerTitle() {
    return DesignerResources.getString(20);
  }

  public Icon getViewerIcon() {
    return null;
  }

  public String getViewerDescription() {
    return DesignerResources.getString(19);
  }

  public JComponent getViewerComponent() {
    return contentPanel;
  }

  public JComponent getStructureComponent() {
    // Created once and then reused.
    if (treePanel == null)
      treePanel = new ComponentViewPanel(this);
    return treePanel;
  }

  /**
   * The first activation lays the viewer out and reads the source; a later one reads it again,
   * so changes made in the source editor show in the designer.
   */
  public void viewerActivated(boolean initial) {
    // Set first, so messages raised by the layout and the open go to this viewer's browser.
    activeViewer = this;
    activated = true;
    activatedMinor = initial;
    // The layout runs only while there is no splitter. The inspector host methods do nothing until
    // one exists.
    if (splitter == null) {
      new ViewerLayoutTask(this).run();
    }
    // A viewer never opened, or whose last open failed, opens as initial (the tree is cleared
    // first). Otherwise the source is read again.
    if (!opened)
      open(true);
    else
      open(false);
    // Fired right away, before the open has finished.
    DesignerManager.getInstance().processDesignerEvent(
        new DesignerEvent(this, DesignerEvent.SHOW, component, null, true));
  }

  public void viewerDeactivating() throws VetoException {
    // Pending design changes reach the source buffer before another view takes over.
    commit();
  }

  public void viewerDeactivated() {
    activated = false;
    DesignerManager.getInstance().processDesignerEvent(
        new DesignerEvent(this, DesignerEvent.SHOW, component, null, false));
  }

  public void viewerNodeChanged() {
  }

  public void browserActivated() {
  }

  public void browserDeactivated() {
  }

  /**
   * Order matters. CLOSING goes out while the source is still set. Designers close before the
   * inspector and tree are released. CLOSED is fired before the source is dropped.
   */
  public void releaseViewer() {
    DesignerManager manager = DesignerManager.getInstance();
    manager.processDesignerEvent(new DesignerEvent(this, DesignerEvent.CLOSING, component, null, false));
    closeDesigners();
    if (inspector != null)
      inspector.release();
    if (treePanel != null)
      treePanel.release();
    JBProject project = getProject();
    if (component != null && project != null && project.getComponents() != null)
      project.getComponents().releaseComponent(component);
    manager.processDesignerEvent(new DesignerEvent(this, DesignerEvent.CLOSED, component, null, false));
    manager.viewerClosed(this);
    component = null;
    opened = false;
    // A later viewer may already be active; only this one is cleared.
    if (activeViewer == this)
      activeViewer = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  public static DesignerViewer getActiveViewer() {
    return activeViewer;
  }

  // ------------------------------------------------------------------ opening

  /** Reads the source (again) on a thread of its own; the tree shows a message meanwhile. */
  public void open(boolean initial) {
    // A request made while an open runs is dropped, not queued.
    if (opening)
      return;
    opening = true;
    setBusy(true);
    // Only an initial open clears the tree; a reread keeps it.
    if (treePanel != null && initial)
      treePanel.setComponent(null, false, true);
    new OpenDesignerThread(this, initial).start();
  }

  /**
   * Opens the component source of the node, lets each designer build its model, and hangs the
   * models' roots under one root in the component tree.
   */
  void openImpl(boolean initial) {
    DesignerManager manager = DesignerManager.getInstance();
    // Carries the source of the previous open, or null on the first one.
    manager.processDesignerEvent(new DesignerEvent(this, DesignerEvent.OPENING, component, null, true));
    boolean failed = false;
    try {
      JBProject project = getProject();
      CmtComponents comps = project != null ? project.getComponents() : null;
      if (comps != null && designNode instanceof FileNode)
        component = comps.getComponent(((FileNode)designNode).getUrl());
      // The message names the node when no source could be had.
      if (component == null) {
        failed = true;
        addDesignerMessage(Strings.format(DesignerResources.getString(23),
            new String[] {String.valueOf(designNode)}), null);
      }
      else {
        buildModels(comps);
      }
    }
    catch (Throwable t) {
      failed = true;
      addDesignerMessage(String.valueOf(t), t);
    }
    // Only a successful open counts, so the next activation tries an initial open again.
    opened = !failed;
    // The tree and the designers' views are updated on the event dispatch thread.
    SwingUtilities.invokeLater(new OpenedTask(failed));
  }

  /**
   * Each designer annotates the source; the default designer goes last so it takes only what the
   * others left.
   */
  void buildModels(CmtComponents comps) {
    Designer[] registered = DesignerManager.getDesigners();
    // Rebuilt on every open, so designers registered since the last open take part. Three
    // registered designers give an array of four, with the default last.
    designers = new Designer[registered.length + 1];
    System.arraycopy(registered, 0, designers, 0, registered.length);
    designers[registered.length] = defaultDesigner;
    // The default designer consults the other designers, not itself.
    defaultDesigner.setOtherDesigners(registered);

    DefaultMutableTreeNode root = new DefaultMutableTreeNode(component.getName());
    DefaultTreeModel tree = new DefaultTreeModel(root);
    for (int i = 0; i < designers.length; i++) {
      // A failing designer is reported and skipped; the others still annotate. If its model is
      // missing, its subcomponents are not counted as owned and end up under Other.
      try {
        designers[i].annotate(component, comps);
        CmtModel model = component.getModel(designers[i].getModelName(), null);
        // A model whose root is not a MutableTreeNode stays registered but is not shown in the
        // tree.
        if (model != null && model.getRoot() instanceof MutableTreeNode)
          root.add((MutableTreeNode)model.getRoot());
      }
      catch (Throwable t) {
        addDesignerMessage(designers[i].getModelName() + ": " + t, t);
      }
    }
    component.setModelTree(tree);
  }

  class OpenedTask implements Runnable {
    boolean failed;

    OpenedTask(boolean failed) {
      this.failed = failed;
    }

    public void run() {
      // Cleared first, so an open requested from the code below starts anew.
      opening = false;
      if (treePanel != null)
        treePanel.setComponent(component, failed, false);
      if (!failed) {
        for (int i = 0; i < designers.length; i++) {
          try {
            designers[i].open(component, DesignerViewer.this);
          }
          catch (Throwable t) {
            addDesignerMessage(designers[i].getModelName() + ": " + t, t);
          }
        }
        // The first designer with a model designs its root.
        for (int i = 0; i < designers.length; i++) {
          CmtModel model = component.getModel(designers[i].getModelName(), null);
          // A designer that declines its root lets the next one try. The default designer always
          // declines.
          if (model != null && model.getRoot() != null && edit(model.getRoot()))
            break;
        }
        new DesignerSelectionTask(DesignerViewer.this, null, null, System.currentTimeMillis()).run();
      }
      else
        setBusy(false);
    }
  }

  void closeDesigners() {
    for (int i = 0; i < designers.length; i++) {
      try {
        // A failing designer does not keep the rest from closing.
        designers[i].close(component, this);
      }
      catch (Throwable t) {
      }
    }
  }

  /** The classes of the project were rebuilt: the live components are made again. */
  void buildFinished() {
    if (opened)
      refreshDesign(this);
  }

  static void refreshDesign(DesignerViewer viewer) {
    viewer.closeDesigners();
    // Views and toolbars are dropped; the designers set them again when the open calls them.
    viewer.designViews.clear();
    viewer.designToolbars.clear();
    viewer.activeDesigner = null;
    viewer.open(false);
  }

  void setBusy(boolean busy) {
    this.busy = busy;
    contentPanel.setCursor(java.awt.Cursor.getPredefinedCursor(busy ?
        java.awt.Cursor.WAIT_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
  }

  // ------------------------------------------------------------------ designers and views

  public Component getDesignView(Designer designer) {
    // Null when the designer set no view.
    return (Component)designViews.get(designer);
  }

  public void setDesignView(Designer designer, JComponent view) {
    designViews.put(designer, view);
  }

  public void setDesignToolbar(Designer designer, JComponent toolbar) {
    designToolbars.put(designer, toolbar);
  }

  public Component getActiveDesignView() {
    return activeDesigner != null ? getDesignView(activeDesigner) : null;
  }

  public Designer getActiveDesigner() {
    return activeDesigner;
  }

  /**
   * Asks the designer of the node's model to design it; its view then fills the design area.
   */
  public boolean edit(CmtModelNode node) {
    if (node == null || node.getCmtModel() == null || component == null)
      return false;
    String name = node.getCmtModel().getName();
    for (int i = 0; i < designers.length; i++) {
      // Only the first designer whose model name matches is asked; if it declines, no other
      // designer is tried.
      if (designers[i].getModelName().equals(name)) {
        CmtModelNode prev = null;
        if (designers[i].activate(component, node, prev, this)) {
          activateDesignView(designers[i]);
          return true;
        }
        return false;
      }
    }
    return false;
  }

  void activateDesignView(Designer designer) {
    // From another thread the switch is deferred, so edit returns true before the view shows.
    if (SwingUtilities.isEventDispatchThread())
      activateDesignViewImpl(designer);
    else
      SwingUtilities.invokeLater(new ActivateDesignViewTask(this, designer));
  }

  void activateDesignViewImpl(Designer designer) {
    activeDesigner = designer;
    Component view = getDesignView(designer);
    // A designer without a view leaves the design area empty.
    if (designScrollPane != null)
      designScrollPane.setViewportView(view);
    if (designPanel != null) {
      // The previous toolbar goes even when the new designer has none.
      if (activeToolbar != null)
        designPanel.remove(activeToolbar);
      activeToolbar = (JComponent)designToolbars.get(designer);
      if (activeToolbar != null)
        designPanel.add(activeToolbar, BorderLayout.NORTH);
      designPanel.revalidate();
      designPanel.repaint();
    }
  }

  // ------------------------------------------------------------------ selection and tree

  public TreeSelectionModel getSelection() {
    return componentTree;
  }

  /** The path from the tree's root to the node. */
  public static TreePath getTreePath(CmtModelNode node) {
    if (!(node instanceof TreeNode))
      return null;
    ArrayList list = new ArrayList();
    // Parents are prepended, so the path runs root first, e.g. [root, Other, timer1].
    for (TreeNode n = (TreeNode)node; n != null; n = n.getParent())
      list.add(0, n);
    return new TreePath(list.toArray());
  }

  /** The name of the selected subcomponent, when exactly one is selected. */
  public String getSelectedName() {
    TreePath[] paths = componentTree.getSelectionPaths();
    // Null when nothing, or more than one node, is selected.
    if (paths == null || paths.length != 1)
      return null;
    Object o = paths[0].getLastPathComponent();
    if (o instanceof CmtModelNode && ((CmtModelNode)o).getSubcomponent() != null)
      return ((CmtModelNode)o).getSubcomponent().getName();
    return null;
  }

  CmtModelNode[] getSelectedNodes() {
    TreePath[] paths = componentTree.getSelectionPaths();
    ArrayList list = new ArrayList();
    for (int i = 0; paths != null && i < paths.length; i++) {
      Object o = paths[i].getLastPathComponent();
      // Nodes without a subcomponent, and the "this" subcomponent, are never copied or deleted.
      if (o instanceof CmtModelNode && ((CmtModelNode)o).getSubcomponent() != null &&
          !"this".equals(((CmtModelNode)o).getSubcomponent().getName()))
        list.add(o);
    }
    return (CmtModelNode[])list.toArray(new CmtModelNode[list.size()]);
  }

  /** Deletes the selected subcomponents from their models and from the source. */
  public void removeSelectedNodes() {
    if (component == null || component.isReadOnly())
      return;
    CmtModelNode[] nodes = getSelectedNodes();
    // The nodes are collected before the selection is cleared.
    componentTree.clearSelection();
    for (int i = 0; i < nodes.length; i++) {
      CmtModel model = nodes[i].getCmtModel();
      if (model != null)
        model.remove(nodes[i]);
    }
    // The source is written only when something was removed.
    if (nodes.length > 0)
      commit();
  }

  // ------------------------------------------------------------------ clipboard

  public ArrayList getClipboard() {
    return clipboard;
  }

  /**
   * Copies the selected subcomponents to the designer's clipboard, a source of its own that keeps
   * them (with their settings and calls) while the design changes; a cut also deletes them.
   */
  public void copy(boolean cut) {
    CmtModelNode[] nodes = getSelectedNodes();
    // With nothing selected, or a source that is not a JbComponent, the clipboard keeps its old
    // content.
    if (nodes.length == 0 || !(component instanceof JbComponent))
      return;
    // A scratch class with an empty jbInit, made to hold the copies.
    SrcFile file = new SrcFile(((JbComponent)component).getManager().getPackages(), null,
        "class Clipboard {\n  private void jbInit() throws Exception {\n  }\n}\n");
    CmtComponentSource board = new JbComponent(((JbComponent)component).getManager(), file,
        (JotClassSource)file.getClasses()[0]);
    // One map shared by every copy call of this operation.
    HashMap copies = new HashMap();
    // Replaced even if every copy fails, leaving an empty list rather than null.
    clipboard = new ArrayList();
    for (int i = 0; i < nodes.length; i++) {
      CmtSubcomponent copy = nodes[i].getSubcomponent().copy(board, copies, true);
      if (copy != null)
        clipboard.add(copy);
    }
    if (cut)
      removeSelectedNodes();
  }

  public void paste() {
    paste(null);
  }

  /**
   * Adds copies of the clipboard's subcomponents to the source, under the selected node of its
   * model.
   */
  public void paste(Point where) {
    if (clipboard == null || component == null || component.isReadOnly())
      return;
    // Only the first selected path is the parent.
    TreePath path = componentTree.getSelectionPath();
    CmtModelNode parent = path != null && path.getLastPathComponent() instanceof CmtModelNode ?
        (CmtModelNode)path.getLastPathComponent() : null;
    HashMap copies = new HashMap();
    ArrayList added = new ArrayList();
    for (int i = 0; i < clipboard.size(); i++) {
      CmtSubcomponent sub = (CmtSubcomponent)clipboard.get(i);
      if (sub == null)
        continue;
      // a name the source has already is changed, on the clipboard, to a new one
      String name = sub.getName();
      String base = name;
      // Trailing digits are stripped to give the base, e.g. "button1" gives "button". An all-digit
      // name gives an empty base.
      while (base.length() > 0 && Character.isDigit(base.charAt(base.length() - 1)))
        base = base.substring(0, base.length() - 1);
      // Worked case: the source and the clipboard both hold button1. At n = 1 the clipboard
      // already has button1, so it is skipped. At n = 2 the name becomes button2, and the loop
      // ends once the source has no button2.
      for (int n = 1; component.getSubcomponent(name) != null; n++)
        if (sub.getOuterComponent().getSubcomponent(base + n) == null)
          name = base + n;
      if (!name.equals(sub.getName()))
        sub.getOuterComponent().renameSubcomponent(sub, name);
      CmtSubcomponent copy = sub.copy(component, copies, true);
      if (copy == null)
        continue;
      CmtModelNode node = null;
      if (parent != null && parent.getCmtModel() != null)
        node = parent.getCmtModel().add(parent, null, null, copy);
      // With no selected node, or when its model declines, the copy goes under Other and is not
      // selected afterwards.
      if (node == null)
        addNode(copy, null);
      else
        added.add(getTreePath(node));
    }
    // Committed even when nothing was added.
    commit();
    if (added.size() > 0)
      componentTree.setSelectionPaths((TreePath[])added.toArray(new TreePath[added.size()]));
  }

  // ------------------------------------------------------------------ palette tools

  /** A palette tool was chosen; a null name goes back to selecting. */
  public void setTool(String className, String initializer, boolean sticky) {
    toolName = className;
    toolInitializer = initializer;
    this.sticky = sticky;
    // Any class name means placing; only null returns to selecting.
    mode = className != null ? MODE_PLACE : MODE_SELECT;
    DesignerManager.getInstance().processDesignerEvent(
        new DesignerEvent(this, DesignerEvent.TOOL_SELECTED, component, className, true));
  }

  public String getToolName() {
    return toolName;
  }

  public String getToolInitializer() {
    return toolInitializer;
  }

  /** The tool placed its component: unless it is sticky the designer selects again. */
  public void toolUsed() {
    // A sticky tool stays chosen for further placements.
    if (!sticky)
      setTool(null, null, false);
  }

  /** Tells when the tool's class is not on the project's class path. */
  public void addToClassPath(String className) {
    if (className == null || component == null)
      return;
    JBProject project = getProject();
    // Only reports a class the project's packages cannot find; nothing is added.
    if (project != null && project.getComponents() != null &&
        project.getComponents().getPackages() != null &&
        project.getComponents().getPackages().getClass(className, 0) == null)
      addDesignerMessage(Strings.format(DesignerResources.getString(1),
          new String[] {className, component.getName()}), null);
  }

  /** Adds a new subcomponent of the type to the model of the selected node (or "Other"). */
  public CmtModelNode addNode(String typeName) {
    TreePath path = componentTree.getSelectionPath();
    Object o = path != null ? path.getLastPathComponent() : null;
    return addNode(typeName, o instanceof CmtModelNode ? (CmtModelNode)o : null);
  }

  public CmtModelNode addNode(String typeName, CmtModelNode parent) {
    if (component == null || component.isReadOnly() || typeName == null)
      return null;
    try {
      CmtModel model = parent != null ? parent.getCmtModel() : null;
      // The selected node's model is tried first. A null result falls back to the root of Other.
      if (model != null) {
        CmtModelNode node = model.add(parent, typeName, null, null);
        if (node != null)
          return node;
      }
      CmtModel other = component.getModel(DefaultDesigner.MODEL_NAME, null);
      if (other != null)
        return other.add(other.getRoot(), typeName, null, null);
    }
    catch (Throwable t) {
      // Failures are reported with the type name, and null is returned.
      addDesignerMessage(Strings.format(DesignerResources.getString(0), new String[] {typeName}), t);
    }
    return null;
  }

  /**
   * Adds a subcomponent (made outside a designer) to the models of the active viewer whose source
   * holds it, so every designer shows it.
   */
  public static void addNode(CmtSubcomponent subcomponent) {
    DesignerViewer v = activeViewer;
    // Ignored unless the subcomponent belongs to the source of the active viewer.
    if (v == null || subcomponent == null || subcomponent.getOuterComponent() != v.component)
      return;
    v.addNode(subcomponent, null);
  }

  public void addNode(CmtSubcomponent subcomponent, String modelName) {
    // A null model name means Other.
    CmtModel model = component.getModel(modelName != null ? modelName : DefaultDesigner.MODEL_NAME, null);
    if (model != null)
      model.add(model.getRoot(), null, null, subcomponent);
    // Fired even when no model was found.
    component.fireSubcomponentChanged(subcomponent);
  }

  // ------------------------------------------------------------------ source

  /** Writes the component source's changes back to the source buffer. */
  public void commit() {
    if (component != null)
      component.commit(true);
  }

  /** Shows the source with the caret on the method's declaration. */
  public void gotoMethod(String methodName, Object unused) {
    if (context == null || methodName == null)
      return;
    Browser browser = context.getBrowser();
    // Only works when the node already has a text viewer; that viewer is made active before the
    // caret moves.
    TextNodeViewer tnv = (TextNodeViewer)browser.getViewerOfType(designNode, TextNodeViewer.class);
    if (tnv == null)
      return;
    try {
      browser.setActiveViewer(designNode, tnv, true);
    }
    catch (Exception ex) {
      return;
    }
    EditorPane editor = tnv.getEditor();
    if (editor != null) {
      String text = editor.getText();
      // The first " name(" is the fallback. A later match counts as the declaration only if the
      // text after its first ")" starts with "{" or "throws". For example, " jbInit();" is skipped
      // in favour of "void jbInit() throws Exception {".
      int index = text.indexOf(" " + methodName + "(");
      for (int i = index; i >= 0; i = text.indexOf(" " + methodName + "(", i + 1)) {
        int close = text.indexOf(')', i);
        String rest = close >= 0 ? text.substring(close + 1).trim() : "";
        if (rest.startsWith("{") || rest.startsWith("throws")) {
          index = i;
          break;
        }
      }
      if (index >= 0)
        editor.setCaretPosition(index + 1);
    }
  }

  public void lookupHelp(String componentName) {
    // Only puts the name in the status bar.
    showStatus(componentName);
  }

  // ------------------------------------------------------------------ inspector host

  /** The inspector shows beside the design area. */
  public boolean showInspector(InspectorView view, boolean ignoreVisibility) {
    // False until the layout has made the splitter; the inspector is then not shown.
    if (splitter == null)
      return false;
    splitter.setSecondComponent(view);
    splitter.validate();
    return true;
  }

  public boolean hideInspector(InspectorView view, boolean ignoreVisibility) {
    if (splitter == null)
      return false;
    splitter.setSecondComponent(null);
    splitter.validate();
    return true;
  }

  // ------------------------------------------------------------------ design area mouse

  public void mouseClicked(MouseEvent e) {
  }

  /** A click on the empty design area selects the root. */
  public void mousePressed(MouseEvent e) {
    // Does nothing while no designer is active.
    if (component != null && activeDesigner != null) {
      CmtModel model = component.getModel(activeDesigner.getModelName(), null);
      if (model != null && model.getRoot() != null)
        componentTree.setSelectionPath(getTreePath(model.getRoot()));
    }
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  // ------------------------------------------------------------------ messages

  public void showStatus(String message) {
    // Without a context, the active browser's status bar is used.
    Browser b = context != null ? context.getBrowser() : Browser.getActiveBrowser();
    if (b != null && b.getStatusView() != null)
      b.getStatusView().setText(message);
  }

  void showStatus(String message, Object unused) {
    showStatus(message);
  }

  /** Keeps the message, and shows it in the designer's message view and in the status bar. */
  public static void addDesignerMessage(String message, Throwable ex) {
    // Kept even when no viewer is active. Without one, the message goes to standard error instead
    // of the status bar.
    messages.add(message);
    Browser b = activeViewer != null && activeViewer.context != null ? activeViewer.context.getBrowser() : null;
    if (b != null)
      b.getMessageView().addMessage(messageCategory, message);
    if (activeViewer != null)
      activeViewer.showStatus(message);
    else
      System.err.println(message);
  }

  public static String[] getDesignerMessages() {
    // A copy, so later messages do not change the returned array.
    return (String[])messages.toArray(new String[messages.size()]);
  }
}
