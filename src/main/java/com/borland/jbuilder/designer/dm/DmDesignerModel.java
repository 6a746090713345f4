package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.Designer;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The data-module designer's model of a component source: a "Data Access" root with a node per
 * database, data set (with its columns), column designer and used data module. The DataExpress
 * classes it recognizes are looked up once per model through the project's classes.
 */
public class DmDesignerModel implements CmtModel {
  static final String MODEL_NAME = Res.get(26);

  /**
   * The DataExpress classes, shared by every model. Each is null until loadClasses finds it, and
   * null again after releaseStatics.
   */
  static JotClass databaseClass;
  static JotClass dataSetClass;
  static JotClass columnDesignerClass;
  static JotClass dataModuleClass;
  static JotClass columnClass;

  CmtComponents components;
  CmtComponentSource componentSource;
  DefaultTreeModel designerTreeModel;
  DefaultTreeModel componentTree;
  /**
   * Subcomponent to its node, filled by add and emptied by remove and close.
   */
  HashMap subcomponentNodes = new HashMap();
  /**
   * Live instance to its subcomponent, filled by registerLiveInstance and read by
   * isSubcomponentOwned.
   */
  HashMap liveSubcomponents = new HashMap();
  HashMap viewCache = new HashMap();
  HashMap sourceCache = new HashMap();
  HashMap nodeIndex = new HashMap();
  ArrayList modelListeners = new ArrayList();

  DmDesignerModel(CmtComponentSource source, CmtComponents components) {
    this.componentSource = source;
    this.components = components;
    // The classes are looked up before any node of this model is built.
    loadClasses(components);
    // The root has no tree model or subcomponent yet: the tree model needs the root first, so
    // treeModel is set once it exists.
    DmDesignerNode root = new DmDesignerNode(null, null, DmDesignerNode.defaultName);
    root.designerModel = this;
    designerTreeModel = new DefaultTreeModel(root);
    root.treeModel = designerTreeModel;
    root.buildChildNodes(source, components, designerTreeModel);
    root.applyMethodCalls();
    // Live columns are added only after the whole tree is built and its method calls applied.
    // Breadth-first reaches every column designer node, however deep.
    for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements(); ) {
      Object node = e.nextElement();
      if (node instanceof DmColumnDesignerNode)
        ((DmColumnDesignerNode)node).addLiveColumns();
    }
  }

  /**
   * Does nothing without the project's classes, and then keeps the classes found before. A class
   * the project lacks comes back null, and the checks below skip null classes.
   */
  static synchronized void loadClasses(CmtComponents components) {
    if (components == null || components.getPackages() == null)
      return;
    databaseClass = components.getPackages().getClass("com.borland.dx.sql.dataset.Database", 0);
    dataSetClass = components.getPackages().getClass("com.borland.dx.dataset.DataSet", 0);
    columnDesignerClass = components.getPackages().getClass("com.borland.dx.dataset.ColumnDesigner", 0);
    dataModuleClass = components.getPackages().getClass("com.borland.dx.dataset.DataModule", 0);
    columnClass = components.getPackages().getClass("com.borland.dx.dataset.Column", 0);
  }

  /** Looks the DataExpress classes up through the project's classes (again when forced). */
  public static void makeOurJotClasses(CmtComponents components, boolean force) {
    // dataModuleClass stands for the whole set: while it is null, every class is looked up again.
    if (force || dataModuleClass == null)
      loadClasses(components);
  }

  /** The class when it is a data module (implements DataModule), else null. */
  public static JotClass getDataModuleJotClass(JotClass clazz, CmtComponents components,
                                               CmtComponentSource source) {
    // Null for a null class, and also when DataModule itself was not found.
    if (clazz == null)
      return null;
    makeOurJotClasses(components, false);
    return dataModuleClass != null && dataModuleClass.isAssignableFrom(clazz) ? clazz : null;
  }

  /** The data module class of that name, found through the project's classes; null if none. */
  public static JotClass getDataModuleJotClass(String className, CmtComponents components,
                                               CmtComponentSource source, boolean force) {
    if (className == null || components == null || components.getPackages() == null)
      return null;
    // The source is only passed on; the lookup goes by name through the project's classes.
    makeOurJotClasses(components, force);
    return getDataModuleJotClass(components.getPackages().getClass(className, 0), components, source);
  }

  /**
   * After this, makeOurJotClasses or isDesignerComponent loads the classes again when next asked.
   */
  static synchronized void releaseStatics() {
    databaseClass = null;
    dataSetClass = null;
    columnDesignerClass = null;
    dataModuleClass = null;
    columnClass = null;
  }

  /** A class of DataExpress the designer shows (or a column, which it registers). */
  static boolean isDesignerComponent(CmtComponents components, JotClass type) {
    if (type == null)
      return false;
    // Loads only when both are null, so a set where only some classes were found is not looked up
    // again here.
    if (databaseClass == null && dataSetClass == null)
      loadClasses(components);
    // A subclass of any known class counts.
    JotClass[] known = {databaseClass, dataSetClass, columnDesignerClass, dataModuleClass, columnClass};
    for (int i = 0; i < known.length; i++)
      if (known[i] != null && known[i].isAssignableFrom(type))
        return true;
    return false;
  }

  static boolean isDesignerComponentName(CmtComponents components, String typeName) {
    if (components == null || components.getPackages() == null || typeName == null)
      return false;
    return isDesignerComponent(components, components.getPackages().getClass(typeName, 0));
  }

  void registerLiveInstance(Object live, CmtSubcomponent sub) {
    liveSubcomponents.put(live, sub);
  }

  CmtComponent getColumnComponent() {
    return components != null ? components.getComponent("com.borland.dx.dataset.Column") : null;
  }

  CmtMethodSource getInitializerMethod() {
    return componentSource != null ? componentSource.getInitMethod(null) : null;
  }

  public DefaultTreeModel getGraph() {
    return designerTreeModel;
  }

  // ------------------------------------------------------------------ CmtModel

  public String getName() {
    return MODEL_NAME;
  }

  public CmtComponent getComponent() {
    return componentSource;
  }

  public CmtModelNode getRoot() {
    return designerTreeModel != null ? (CmtModelNode)designerTreeModel.getRoot() : null;
  }

  public CmtModelNode[] getChildren(CmtModelNode parent) {
    // A parent that isn't a tree node means the root. With no root the result is empty.
    TreeNode p = parent instanceof TreeNode ? (TreeNode)parent : (TreeNode)getRoot();
    CmtModelNode[] children = new CmtModelNode[p == null ? 0 : p.getChildCount()];
    for (int i = 0; i < children.length; i++)
      children[i] = (CmtModelNode)p.getChildAt(i);
    return children;
  }

  /** A new data access subcomponent of the type gets a node under the root. */
  public CmtModelNode add(CmtModelNode parent, String typeName, CmtModelNode reference,
                          CmtSubcomponent subcomponent) {
    // Without a subcomponent, one of the type is added to the source, but only for a type
    // isDesignerComponentName accepts; otherwise null.
    if (subcomponent == null) {
      if (typeName == null || !isDesignerComponentName(components, typeName))
        return null;
      subcomponent = componentSource.addSubcomponent(typeName, null, 1);
    }
    DmDesignerNode root = (DmDesignerNode)getRoot();
    // The node goes under the root, whatever parent was passed. When no node comes back, nothing
    // is recorded and null is returned.
    DmDesignerNode node = DmDesignerNode.createNodeFor(componentSource, components,
        designerTreeModel, root, subcomponent);
    if (node != null)
      subcomponentNodes.put(subcomponent, node);
    // the component tree shows the source's tree of models, in which this model's root is a node
    if (node != null && componentSource.getModelTree() instanceof DefaultTreeModel)
      ((DefaultTreeModel)componentSource.getModelTree()).nodeStructureChanged(root);
    return node;
  }

  /**
   * Nodes are never moved; the child is returned where it is.
   */
  public CmtModelNode move(CmtModelNode child, CmtModelNode newParent, CmtModelNode reference) {
    return child;
  }

  public void remove(CmtModelNode node) {
    // The root is never removed. Embedded subcomponents lose their node but stay in the source.
    if (!(node instanceof DmDesignerNode) || node == getRoot())
      return;
    DmDesignerNode n = (DmDesignerNode)node;
    if (n.getParent() != null)
      designerTreeModel.removeNodeFromParent(n);
    if (n.subcomponent != null && !(n.subcomponent instanceof DmEmbeddedSubcomponent)) {
      subcomponentNodes.remove(n.subcomponent);
      componentSource.removeSubcomponent(n.subcomponent);
    }
  }

  /**
   * Owned when it has a node, is registered for a live instance, or is embedded.
   */
  public boolean isSubcomponentOwned(CmtSubcomponent subcomponent) {
    return subcomponentNodes.containsKey(subcomponent) ||
        liveSubcomponents.containsValue(subcomponent) ||
        subcomponent instanceof DmEmbeddedSubcomponent;
  }

  public boolean isMultiInstance() {
    return false;
  }

  /**
   * Clears the maps; the tree and the shared classes stay as they are.
   */
  public void close() {
    subcomponentNodes.clear();
    liveSubcomponents.clear();
    if (viewCache != null)
      viewCache.clear();
  }

  /**
   * The data-module designer: the Data Access node of the component tree, and the column
   * designer of a data set as its design view.
   */
  public static class DmDesigner implements Designer {
    public void annotate(CmtComponentSource source, CmtComponents components) {
      // the data sets are designed live, as jbInit() makes them
      if (source instanceof JbComponent)
        ((JbComponent)source).executeInitMethod();
      DmDesignerModel model = new DmDesignerModel(source, components);
      // The model is stored only when the root has children; otherwise null is stored under the
      // name.
      source.putModel(MODEL_NAME, null, ((javax.swing.tree.TreeNode)model.getRoot()).getChildCount() > 0 ? model : null);
    }

    /** The source was read again: the column designer shows its data set's new node. */
    public void open(CmtComponentSource source, DesignerViewer viewer) {
      // The old view's node belongs to the old tree, so the column designer node is looked up
      // again by subcomponent name in the new model.
      DmDataSetView view = (DmDataSetView)viewer.getDesignView(this);
      CmtModel model = source.getModel(MODEL_NAME, null);
      if (view != null && view.designerNode != null && model != null)
        view.setDesignerNode((DmColumnDesignerNode)DmColumnDesignerNode.findColumnDesignerNode(
            view.designerNode.subcomponent.getName(), (DmDesignerNode)model.getRoot(), new ColumnDesignerNodeMatcher()));
    }

    public void close(CmtComponentSource source, DesignerViewer viewer) {
      CmtModel model = source.getModel(MODEL_NAME, null);
      if (model != null)
        new DesignerModelDisposer((DmDesignerModel)model).run();
    }

    /** A data set node opens in the column designer. */
    public boolean activate(CmtComponentSource source, CmtModelNode node, CmtModelNode prevNode,
                            DesignerViewer viewer) {
      // Only column designer nodes are handled. The view is made once per viewer and kept by it.
      if (!(node instanceof DmColumnDesignerNode))
        return false;
      DmDataSetView view = (DmDataSetView)viewer.getDesignView(this);
      if (view == null) {
        view = new DmDataSetView(viewer);
        viewer.setDesignView(this, view);
      }
      view.setDesignerNode((DmColumnDesignerNode)node);
      return true;
    }

    public String getModelName() {
      return MODEL_NAME;
    }

    public static void initOpenTool(byte major, byte minor) {
      // One designer for all sources; the version bytes are not used.
      DesignerManager.registerDesigner(new DmDesigner());
    }
  }
}
