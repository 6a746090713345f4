/*
 * Keeps a Swing tree of a designed class's data-access subcomponents and replays their column
 * calls on live instances. createNodeFor sorts each subcomponent by type into a database, dataset,
 * column designer, data module or plain node, and buildChildNodes records each created node in the
 * model's subcomponentNodes map. Column subcomponents get no node; their live instance is
 * registered with the model instead. Every created node marks the root dirty, and applyMethodCalls
 * runs only while the root is dirty, feeding each owner's setColumns and addColumn calls to the
 * handlers that attach column nodes. getDesignerModel finds the shared model by walking up the
 * parents.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnDesigner;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtHasSubcomponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.cmt.jb.JbMethodCall;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.primetime.util.FastStringBuffer;

import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class DmDesignerNode extends DefaultMutableTreeNode implements CmtHasSubcomponents,
                                                                     CmtModelNode
{
  /**
   * Label used by toString when the node has no subcomponent.
   */
  static final String defaultName = Res.get(26);

  /**
   * Set only through setIsDesignable; false until then.
   */
  boolean designable = false;
  /**
   * Only read on the root node, where createNodeFor sets it and applyMethodCalls checks it.
   */
  boolean dirty;
  String displayName;
  /**
   * Tree model passed to the column nodes that handleAddColumn and handleSetColumns create.
   */
  DefaultTreeModel treeModel;

  CmtSubcomponent subcomponent;
  /**
   * Filled in lazily by getDesignerModel from the nearest ancestor that has one, or set directly
   * by createNodeFor.
   */
  DmDesignerModel designerModel;


  /**
   * Embedded subcomponents are owned outright; any other one is owned only if its component type
   * name is a designer component name in the model's components, and one with no type is not
   * owned.
   */
  public boolean ownThisSubcomponent(CmtSubcomponent subcomponent)
  {
    boolean owned;
    // for DmEmbeddedSubcomponent
    if (subcomponent instanceof DmEmbeddedSubcomponent)
    {
      owned = true;
    }
    else if (subcomponent.getComponentType() != null)
    {
      owned = DmDesignerModel.isDesignerComponentName(this.getDesignerModel().components,
          subcomponent.getComponentType().getName());
    }
    else
    {
      owned = false;
    }
    return owned;
  }

  /**
   * The call result is discarded; it runs for its side effect of caching designerModel on this
   * node.
   */
  void addGetterMethod()
  {
    this.getDesignerModel();
    // The getter goes into the source of the outer class. If that class has no source type,
    // nothing is added.
    JotClassSource outerClass = (JotClassSource)this.subcomponent.getOuterComponent()
        .getType();
    if (outerClass == null)
    {
      return;
    }
    else
    {
      // Builds a public method that returns the component type and whose body is "return <name>".
      // For example, subcomponent dataSet1 gives getDataSet1() returning dataSet1.
      JotMethodSource getter = outerClass.addMethod(null, false, this.subcomponent
          .getComponent().getType().getName(), this.getterName());
      getter.setModifiers(Modifier.PUBLIC);
      String statement = "return " + this.subcomponent.getName();
      getter.getCodeBlock().addStatement(null, false, statement);
      return;
    }
  }

  String getterName()
  {
    // Upper-cases the first character of the subcomponent name, so "queryDataSet1" gives
    // "getQueryDataSet1"; the name must not be empty.
    FastStringBuffer buffer = new FastStringBuffer(this.subcomponent.getName());
    buffer.setCharAt(0, Character.toUpperCase(buffer.charAt(0)));
    return "get" + buffer.toString();
  }

  void notifyChanged()
  {
    // Reports this node as changed to the designer model's graph.
    this.getDesignerModel().getGraph().nodeChanged(this);
  }

  boolean isInDataModule()
  {
    // Walks from this node up through its parents; true as soon as this node or an ancestor is a
    // DmDataModuleNode, false after the root.
    Object node = this;
    while (node != null)
    {
      if (node instanceof DmDataModuleNode)
      {
        return true;
      }
      else
      {
        node = ((TreeNode) (node)).getParent();
      }

    }
    return false;
  }

  /**
   * Checks all direct children of parent against both matchers before recursing into any child, so
   * a match one level down beats one deeper in an earlier subtree. Subtrees are then searched in
   * child order and the first hit is returned. A null or leaf parent gives null, and every child
   * must be a DmDesignerNode or the cast fails.
   */
  static DmDesignerNode findMatchingNode(Object key,
      DefaultMutableTreeNode parent, NodeMatcher firstMatcher,
      NodeMatcher secondMatcher)
  {
    DmDesignerNode found = null;
    if (parent == null)
    {
      return null;
    }
    else if (parent.isLeaf())
    {
      return null;
    }
    else
    {
      Enumeration children = parent.children();
      for (; children.hasMoreElements();)
      {
        found = (DmDesignerNode)children.nextElement();
        if (firstMatcher.isTrue(found, key) && secondMatcher.isTrue(found, key))
        {
          return found;
        }
      }

      Enumeration subtrees = parent.children();
      for (; subtrees.hasMoreElements();)
      {
        DmDesignerNode child = (DmDesignerNode)subtrees.nextElement();
        found = findMatchingNode(key, child, firstMatcher, secondMatcher);
        if (found != null)
        {
          break;
        }
      }

      return found;
    }
  }

  boolean handleAddColumn(JotMethodCall call)
  {
    String methodName = call.getMethodName();
    // Only calls named addColumn are handled; false tells applyMethodCalls the call was not
    // consumed.
    if (methodName != null && methodName.length() != 0 && // get the column info from the addColumn() method
        methodName.equals("addColumn"))
    {
      String objectName = call.getObjectName();
      if (objectName == null || objectName.length() == 0)
      {
        return false;
      }
      // The call's object name picks the column designer node, searched from the model root.
      DmDesignerNode columnDesignerNode = DmColumnDesignerNode.findColumnDesignerNode(objectName,
          (DmDesignerNode) this.getDesignerModel().getRoot(), new ColumnDesignerNodeMatcher());
      if (columnDesignerNode == null || !(columnDesignerNode instanceof DmColumnDesignerNode))
      {
        return false;
      }
      JbMethodCall methodCall = new JbMethodCall((JbMethod)this.getDesignerModel()
          .getInitializerMethod(), columnDesignerNode.subcomponent, call);
      // Bails out when the call cannot be resolved against the class loaded for the column
      // designer's component type.
      if (methodCall.getReflectionMethod(columnDesignerNode.loadLiveClass()) == null)
      {
        return false;
      }
      com.borland.dx.dataset.Column columns[] = null;
      Column column = null;
      Class parameterTypes[] = methodCall.getParameterTypes();
      // Accepts only a single-argument call whose one value is a Column.
      if (parameterTypes == null || parameterTypes.length != 1)
      {
        return false;
      }
      Object parameterValues[] = methodCall.getParameterValues();
      if (parameterValues == null || parameterValues.length != 1 || !(parameterValues[0] instanceof Column))
      {
        return false;
      }
      column = (Column)parameterValues[0];
      if (column == null)
      {
        return true;
      }
      // The column is marked persistent before addColumn is invoked on the live column designer.
      column.setPersist(true);
      methodCall.invoke(columnDesignerNode.subcomponent.getLiveInstance(), true);
      DmDesignerModel model = this.getDesignerModel();
      CmtSubcomponent subcomponents[] = model.componentSource.getSubcomponents();
      Object sourceSubcomponent = null;
      // Looks for the column subcomponent whose live instance is this exact Column object;
      // sourceSubcomponent is left set only on that match and cleared for every other
      // subcomponent.
      for (int i = 0; i < subcomponents.length; i++)
      {
        sourceSubcomponent = subcomponents[i];
        // Skips subcomponents of any component other than the model's column component.
        if (subcomponents[i].getComponent() != model.getColumnComponent())
        {
          sourceSubcomponent = null;
          continue;
        }
        if (column == subcomponents[i].getLiveInstance())
        {
          break;
        }
        sourceSubcomponent = null;
      }

      // Reuses an existing column node under this column designer when there is one, so replaying
      // the same call does not add a duplicate node.
      DmColumnNode columnNode = (DmColumnNode)DmColumnNode.findColumnNode(column,
          columnDesignerNode, new ColumnNodeMatcher());
      if (columnNode == null)
      {
        DmColumnSubcomponent columnSubcomponent = new DmColumnSubcomponent(column,
            columnDesignerNode);
        columnNode = new DmColumnNode(treeModel, columnSubcomponent);
        columnDesignerNode.add(columnNode);
      }
      // Attaches the column subcomponent only when the search above matched this Column instance.
      if (sourceSubcomponent != null)
      {
        columnNode.attachSubcomponent(((CmtSubcomponent) (sourceSubcomponent)));
      }
      return true;
    }
    else
    {
      return false;
    }
  }

  // Handles a setColumns() call by adding a column node to the column designer
  // node for each column that has a known subcomponent.
  boolean handleSetColumns(JbMethodCall methodCall)
  {
    String methodName = methodCall.getMethodName();
    // Only setColumns calls are handled; any other name returns false so applyMethodCalls can try
    // handleAddColumn.
    if (methodName != null && methodName.length() != 0 && methodName.equals("setColumns"))
    {
      CmtSubcomponent owner = methodCall.getSubcomponent();
      // Reads the designerModel field directly, so it must already be cached. The owner's node
      // must be a DmColumnDesignerNode; anything else is reported on stderr and not handled.
      DmDesignerNode columnDesignerNode = (DmDesignerNode) designerModel.subcomponentNodes.get(owner);
      if (columnDesignerNode == null || !(columnDesignerNode instanceof DmColumnDesignerNode))
      {
        String ownerName = owner.getName();
        System.err.println(ownerName + " is not DmDesingerNode, it is a  " + columnDesignerNode);
        return false;
      }
      if (methodCall.getReflectionMethod(columnDesignerNode.loadLiveClass()) == null)
      {
        return false;
      }

      // this method call, setColumns(), should have one parameter: a Column array
      com.borland.dx.dataset.Column columns[] = null;
      DmColumnNode columnNode = null;
      Class parameterTypes[] = methodCall.getParameterTypes();
      if (parameterTypes == null || parameterTypes.length != 1)
      {
        return false;
      }
      // The call is invoked on the live instance and recorded on the column designer node before
      // its argument values are checked, so a call rejected below has still run.
      methodCall.invoke(columnDesignerNode.subcomponent.getLiveInstance(), true);
      ((DmColumnDesignerNode)columnDesignerNode).addSetColumnsCall(methodCall.getJotMethodCall());
      Object parameterValues[] = methodCall.getParameterValues();
      if (parameterValues == null || parameterValues.length != 1 || !(parameterValues[0] instanceof Column[]))
      {
        return false;
      }
      columns = (Column[])parameterValues[0];
      // A null or empty array counts as handled, with no nodes added.
      if (columns == null || columns.length == 0)
      {
        return true;
      }
      DmDesignerModel model = this.getDesignerModel();
      ColumnDesigner columnDesigner = (ColumnDesigner)columnDesignerNode.subcomponent
          .getLiveInstance();
      for (int i = 0; i < columns.length; i++)
      {
        Column column = columns[i];
        // Columns with no entry in the model's liveSubcomponents map are skipped.
        CmtSubcomponent sourceSubcomponent = (CmtSubcomponent) model.liveSubcomponents.get(column);
        if (sourceSubcomponent == null)
        {
          continue;
        }
        try
        {
          // Adds the column to the live designer only when no column of that name is there yet; an
          // exception is printed and the loop goes on to the node step.
          if (columnDesigner != null
              && columnDesigner.hasColumn(column.getColumnName()) == null)
          {
            columnDesigner.addColumn(column);
          }
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }
        if (columnDesigner != null)
        {
          DmColumnSubcomponent columnSubcomponent = new DmColumnSubcomponent(column,
              columnDesignerNode);
          columnNode = new DmColumnNode(treeModel, columnSubcomponent);
          // Each node is inserted at index 0, so the tree lists columns in reverse order: columns
          // a, b, c show as c, b, a.
          columnDesignerNode.getDesignerModel().designerTreeModel.insertNodeInto(columnNode, columnDesignerNode,
              0);
          // Removing the entry means a second replay skips this column at the check above and adds
          // no second node.
          model.liveSubcomponents.remove(column);
        }
        // columnNode keeps its value from an earlier iteration, so when columnDesigner is null
        // no node is created.
        if (columnNode != null)
        {
          columnNode.attachSubcomponent(sourceSubcomponent);
        }
      }

      return true;
    }
    else
    {
      return false;
    }
  }

  // replays the setColumns() and addColumn() calls of every known subcomponent
  void applyMethodCalls()
  {
    // Does nothing unless the root has been marked dirty by createNodeFor.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.getDesignerModel()
        .getRoot();
    if (!((DmDesignerNode)root).dirty)
    {
      return;
    }
    // Reads the designerModel field that the getDesignerModel call above has just cached.
    Set set = this.designerModel.subcomponentNodes.keySet();
    Iterator iterator = set.iterator();
    do
    {
      if (!iterator.hasNext())
      {
        break;
      }
      CmtSubcomponent owner = (CmtSubcomponent)iterator.next();
      // Every owner's method calls must be JbMethodCall instances for this cast to hold.
      JbMethodCall calls[] = (JbMethodCall[])owner.getMethodCalls();
      for (int i = 0; i < calls.length; i++)
      {
        // Both handlers check the method name first, so each call is consumed by at most one of
        // them and other calls fall through.
        if (handleSetColumns(calls[i]))
        {
          continue;
        }
        if (handleAddColumn(calls[i].getJotMethodCall()))
        {
          continue;
        }
      }

    }
    while (true);
  }

  /**
   * Loads the class named by the subcomponent's component type through the model's packages. A
   * missing subcomponent, a missing type or any exception during loading gives null.
   */
  private Class loadLiveClass()
  {
    if (this.subcomponent == null)
    {
      return null;
    }
    JotClass type = this.subcomponent.getComponent().getType();
    if (type == null)
    {
      return null;
    }
    Class liveClass = null;
    try
    {
      liveClass = this.getDesignerModel().components.getPackages().loadClass(type.getName());
    }
    catch (Exception exception)
    {
    }
    return liveClass;
  }

  /**
   * Returns null here; DmEmbeddedSubcomponent.newPropertyState passes this result on as its
   * property state.
   */
  EmbeddedPropertyState createPropertyState(CmtProperty property, DmEmbeddedSubcomponent embedded)
  {
    return null;
  }

  String getLabel()
  {
    return null;
  }

  /**
   * Returns null here; DmEmbeddedSubcomponent.getComponent returns this value.
   */
  CmtComponent getEmbeddedComponent()
  {
    return null;
  }

  DmDesignerModel getDesignerModel()
  {
    // Climbs the parents until a node with a designerModel is found; every parent must be a
    // DmDesignerNode. The result, or null when no ancestor has one, is cached on this node.
    DmDesignerNode node;
    for (node = this; node != null
        && node.designerModel == null;)
    {
      node = (DmDesignerNode)node.getParent();
    }
    this.designerModel = node != null ? node.designerModel : null;
    return this.designerModel;
  }

  static DmDesignerNode addChildNode(DmDesignerNode parent,
      DefaultTreeModel treeModel, CmtSubcomponent subcomponent)
  {
    // Creates a plain node and appends it as the last child through the tree model, which notifies
    // the model's listeners.
    DmDesignerNode node = new DmDesignerNode(treeModel,
        subcomponent);
    treeModel.insertNodeInto(node, parent,
        parent.getChildCount());
    return node;
  }

  DefaultTreeModel buildChildNodes(CmtComponentSource componentSource,
      CmtComponents components, DefaultTreeModel treeModel)
  {
    System.currentTimeMillis();
    CmtSubcomponent subcomponents[] = componentSource.getSubcomponents();
    // An empty source yields null instead of the tree model.
    if (subcomponents.length == 0)
    {
      return null;
    }
    for (int i = 0; i < subcomponents.length; i++)
    {
      // Embedded subcomponents get no node of their own here.
      if (subcomponents[i] instanceof DmEmbeddedSubcomponent)
        continue;
      DmDesignerNode node = createNodeFor(componentSource, components,
          treeModel, this, subcomponents[i]);
      if (node != null)
      {
        // Uses this.designerModel directly, so it must already be set before this method runs.
        this.designerModel.subcomponentNodes.put(subcomponents[i], node);
      }
    }

    return treeModel;
  }

  static DmDesignerNode createNodeFor(CmtComponentSource componentSource,
      CmtComponents components, DefaultTreeModel treeModel,
      DmDesignerNode parent, CmtSubcomponent subcomponent)
  {
    // Any null argument, or a subcomponent without a component, produces no node.
    if (components == null || treeModel == null || parent == null
        || subcomponent == null)
    {
      return null;
    }
    // check to see if this component is valid
    if (subcomponent.getComponent() == null)
    {
      return null;
    }
    DmDesignerNode node = null;
    // no arrays or primitives, nor classes not on the project's path
    JotClass type = subcomponent.getComponentType();
    // Array and primitive types, and types that are not designer components, produce no node.
    if (type == null || type.isArray() || type.isPrimitive())
    {
      return null;
    }
    if (!DmDesignerModel.isDesignerComponent(components, type))
    {
      return node;
    }
    // make new node for this subcomponent based on its component class
    if (DmDesignerModel.databaseClass != null && DmDesignerModel.databaseClass.isAssignableFrom(type))
    {
      node = DmDatabaseNode.addDatabaseNode(parent, treeModel,
          subcomponent);
    }
    else if (DmDesignerModel.dataSetClass != null && DmDesignerModel.dataSetClass.isAssignableFrom(type))
    {
      node = DmDataSetNode.addDataSetNode(parent, treeModel,
          subcomponent);
    }
    else if (DmDesignerModel.columnDesignerClass != null && DmDesignerModel.columnDesignerClass.isAssignableFrom(type))
    {
      node = DmColumnDesignerNode.addColumnDesignerNode(parent, treeModel,
          subcomponent);
    }
    else if (DmDesignerModel.dataModuleClass != null && DmDesignerModel.dataModuleClass.isAssignableFrom(type))
    {
      // True when the data module's type is the outer class itself.
      boolean sameTypeAsOuter = subcomponent.getComponentType() != null
          && subcomponent.getComponentType().getName().equals(subcomponent.getOuterComponent()
          .getType().getName());
      // skip a data module of the same type as the class being designed
      if (sameTypeAsOuter)
      {
        return null;
      }
      node = DmDataModuleNode.addDataModuleNode(parent, treeModel,
          subcomponent);
    }
    else if (DmDesignerModel.columnClass != null && DmDesignerModel.columnClass.isAssignableFrom(type))
    {
      // register the live instance with the designer model; no node is created
      Object liveInstance = subcomponent.getLiveInstance();
      // Registers through parent.designerModel, so the parent's model must be set; this branch
      // leaves node null.
      if (liveInstance != null)
      {
        parent.designerModel.registerLiveInstance(liveInstance, subcomponent);
      }
    }
    else
    {
      node = addChildNode(parent, treeModel,
          subcomponent);
    }
    // Only a created node marks the root dirty, which lets applyMethodCalls replay the column
    // calls. The node also inherits the parent's model, found by walking up from the parent.
    if (node != null)
    {
      // mark the root node dirty
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
      ((DmDesignerNode)root).dirty = true;
      // set the designerModel, since we have it
      node.designerModel = parent.getDesignerModel();
    }
    return node;
  }


  /**
   * Shows the subcomponent name, or the default label when there is no subcomponent.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    if (this.subcomponent == null)
    {
      sb.append(DmDesignerNode.defaultName);
    }
    else
    {
      sb.append(this.subcomponent.getName());
    }

    return sb.toString();
  }

  public String getTag()
  {
    return null;
  }

  // by default, DmDesignerNodes are not designable
  public void setIsDesignable(boolean designable)
  {
    this.designable = designable;
  }

  public boolean isDesignable()
  {
    return this.designable;
  }

  public CmtSubcomponent getSubcomponent()
  {
    return this.subcomponent;
  }

  /**
   * Returns the model found by walking up the ancestors, which may be null.
   */
  public CmtModel getCmtModel()
  {
    return this.getDesignerModel();
  }

  // Constructor
  DmDesignerNode(DefaultTreeModel treeModel, CmtSubcomponent subcomponent)
  {
    // A null subcomponent gets the display name "null".
    this(treeModel, subcomponent, subcomponent == null ? "null"
        : subcomponent.getName());
  }

  // Constructor
  DmDesignerNode(DefaultTreeModel treeModel, CmtSubcomponent subcomponent,
      String displayName)
  {
    this.subcomponent = subcomponent;
    this.displayName = displayName;
    this.treeModel = treeModel;
    // An embedded subcomponent gets a back-reference to the node built for it.
    if (subcomponent instanceof DmEmbeddedSubcomponent)
    {
      DmEmbeddedSubcomponent embedded = (DmEmbeddedSubcomponent)subcomponent;
      embedded.embeddedNode = this;
    }
  }
}
