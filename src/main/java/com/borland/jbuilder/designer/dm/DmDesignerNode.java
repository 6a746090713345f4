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

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree node for one subcomponent in the data module designer. The designer model is looked up
 * through ancestors and cached in designerModel; the root node's dirty flag gates
 * applyMethodCalls.
 */
public class DmDesignerNode extends DefaultMutableTreeNode implements CmtHasSubcomponents,
                                                                     CmtModelNode
{
  static final String defaultName = Res.get(26);

  boolean designable = false;
  boolean dirty;
  String displayName;
  DefaultTreeModel treeModel;

  CmtSubcomponent subcomponent;
  DmDesignerModel designerModel;


  /**
   * Claims embedded subcomponents outright; any other subcomponent is claimed only when its
   * component type name is a designer component, and a subcomponent with no type is never claimed.
   */
  public boolean ownThisSubcomponent(CmtSubcomponent cmtsubcomponent)
  {
    boolean flag;
    // for DmEmbeddedSubcomponent
    if (cmtsubcomponent instanceof DmEmbeddedSubcomponent)
    {
      flag = true;
    }
    else if (cmtsubcomponent.getComponentType() != null)
    {
      flag = DmDesignerModel.isDesignerComponentName(this.getDesignerModel().components,
          cmtsubcomponent.getComponentType().getName());
    }
    else
    {
      flag = false;
    }
    boolean result = flag;
    return result;
  }

  void addGetterMethod()
  {
    this.getDesignerModel();
    // The getter goes into the outer component's class source; when that has no type, nothing is
    // added.
    JotClassSource jotclass = (JotClassSource)this.subcomponent.getOuterComponent()
        .getType();
    if (jotclass == null)
    {
      return;
    }
    else
    {
      JotMethodSource jotmethodsource = jotclass.addMethod(null, false, this.subcomponent
          .getComponent().getType().getName(), this.getterName());
      // A modifiers value of 1 is public in the JVM access flags.
      jotmethodsource.setModifiers(1);
      String s = "return ".concat(String.valueOf(String.valueOf(this.subcomponent.getName())));
      jotmethodsource.getCodeBlock().addStatement(null, false, s);
      return;
    }
  }

  String getterName()
  {
    // Builds the getter name by capitalizing the first character, so "dataSet1" gives
    // "getDataSet1". An empty subcomponent name would fail on charAt(0).
    FastStringBuffer faststringbuffer = new FastStringBuffer(this.subcomponent.getName());
    faststringbuffer.setCharAt(0, Character.toUpperCase(faststringbuffer.charAt(0)));
    String s = "get".concat(String.valueOf(String.valueOf(faststringbuffer.toString())));
    return s;
  }

  void notifyChanged()
  {
    this.getDesignerModel().getGraph().nodeChanged(this);
  }

  /**
   * Walks up the parents until a DmDataModuleNode is found; the node itself counts.
   */
  boolean isInDataModule()
  {
    Object obj = this;
    while (obj != null)
    {
      if (obj instanceof DmDataModuleNode)
      {
        return true;
      }
      else
      {
        obj = ((TreeNode) (obj)).getParent();
      }

    }
    return false;
  }

  /**
   * Breadth-first at each level: all direct children are tested before any subtree is searched, so
   * a shallower match wins. Both matchers must accept a node. Every child is cast to
   * DmDesignerNode, so this tree must hold only such nodes.
   */
  static DmDesignerNode findMatchingNode(Object obj,
      DefaultMutableTreeNode defaultmutabletreenode, NodeMatcher nodematcher,
      NodeMatcher nodematcher1)
  {
    DmDesignerNode dmdesignernode = null;
    if (defaultmutabletreenode == null)
    {
      return null;
    }
    else if (defaultmutabletreenode.isLeaf())
    {
      return null;
    }
    else
    {
      Enumeration enumeration = defaultmutabletreenode.children();
      for (; enumeration.hasMoreElements();)
      {
        dmdesignernode = (DmDesignerNode)enumeration.nextElement();
        if (nodematcher.isTrue(dmdesignernode, obj) && nodematcher1.isTrue(dmdesignernode, obj))
        {
          return dmdesignernode;
        }
      }

      Enumeration enumeration1 = defaultmutabletreenode.children();
      for (; enumeration1.hasMoreElements();)
      {
        DmDesignerNode dmdesignernode1 = (DmDesignerNode)enumeration1.nextElement();
        dmdesignernode = findMatchingNode(obj, dmdesignernode1, nodematcher, nodematcher1);
        if (dmdesignernode != null)
        {
          break;
        }
      }

      return dmdesignernode;
    }
  }

  /**
   * Replays an addColumn(Column) call onto the live column designer. Returns false when the call
   * is not addColumn or cannot be resolved, and true once it has been consumed.
   */
  boolean handleAddColumn(JotMethodCall jotmethodcall)
  {
    String s = jotmethodcall.getMethodName();
    if (s != null && s.length() != 0 && // get the column info from the addColumn() method
        s.equals("addColumn"))
    {
      String s1 = jotmethodcall.getObjectName();
      if (s1 == null || s1.length() == 0)
      {
        return false;
      }
      DmDesignerNode dmdesignernode = DmColumnDesignerNode.findColumnDesignerNode(s1,
          (DmDesignerNode) this.getDesignerModel().getRoot(), new ColumnDesignerNodeFactory());
      if (dmdesignernode == null || !(dmdesignernode instanceof DmColumnDesignerNode))
      {
        return false;
      }
      JbMethodCall jbmethodcall = new JbMethodCall((JbMethod)this.getDesignerModel()
          .getInitializerMethod(), dmdesignernode.subcomponent, jotmethodcall);
      // The reflected method is resolved against the live class of the column designer's
      // component; if that class can't be loaded, the call is not handled.
      if (jbmethodcall.getReflectionMethod(dmdesignernode.loadLiveClass()) == null)
      {
        return false;
      }
      com.borland.dx.dataset.Column acolumn[] = null;
      Column column = null;
      Class aclass[] = jbmethodcall.getParameterTypes();
      if (aclass == null || aclass.length != 1)
      {
        return false;
      }
      Object aobj[] = jbmethodcall.getParameterValues();
      if (aobj == null || aobj.length != 1 || !(aobj[0] instanceof Column))
      {
        return false;
      }
      column = (Column)aobj[0];
      if (column == null)
      {
        return true;
      }
      // The column is marked persistent before the call is invoked on the live instance.
      column.setPersist(true);
      jbmethodcall.invoke(dmdesignernode.subcomponent.getLiveInstance(), true);
      DmDesignerModel dmdesignermodel = this.getDesignerModel();
      CmtSubcomponent acmtsubcomponent[] = dmdesignermodel.componentSource.getSubcomponents();
      Object obj = null;
      // Looks for the column subcomponent whose live instance is this exact Column object; obj is
      // left set only on that match and cleared for every other column subcomponent.
      for (int i = 0; i < acmtsubcomponent.length; i++)
      {
        obj = acmtsubcomponent[i];
        if (acmtsubcomponent[i].getComponent() != dmdesignermodel.getColumnComponent())
        {
          continue;
        }
        if (column == acmtsubcomponent[i].getLiveInstance())
        {
          break;
        }
        obj = null;
      }

      DmColumnNode dmcolumnnode = (DmColumnNode)DmColumnNode.findColumnNode(column,
          dmdesignernode, new ColumnNodeFactory());
      // A new column node is created only when none exists yet, so replaying the same call again
      // does not duplicate nodes.
      if (dmcolumnnode == null)
      {
        DmColumnSubcomponent dmcolumnsubcomponent = new DmColumnSubcomponent(column,
            dmdesignernode);
        dmcolumnnode = new DmColumnNode(treeModel, dmcolumnsubcomponent);
        dmdesignernode.add(dmcolumnnode);
      }
      if (obj != null)
      {
        dmcolumnnode.attachSubcomponent(((CmtSubcomponent) (obj)));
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
  boolean handleSetColumns(JbMethodCall jbmethodcall)
  {
    String s = jbmethodcall.getMethodName();
    if (s != null && s.length() != 0 && s.equals("setColumns"))
    {
      CmtSubcomponent cmtsubcomponent = jbmethodcall.getSubcomponent();
      DmDesignerNode dmdesignernode = (DmDesignerNode) designerModel.subcomponentNodes.get(cmtsubcomponent);
      if (dmdesignernode == null || !(dmdesignernode instanceof DmColumnDesignerNode))
      {
        String s1 = cmtsubcomponent.getName();
        DmDesignerNode dmdesignernode1 = dmdesignernode;
        System.err.println(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(s1)))).append(" is not DmDesingerNode, it is a  ").append(dmdesignernode1))));
        return false;
      }
      // Same reflection check as handleAddColumn: the call must resolve against the loaded live
      // class.
      if (jbmethodcall.getReflectionMethod(dmdesignernode.loadLiveClass()) == null)
      {
        return false;
      }

      // this method call, setColumns(), should have one parameter: a Column array
      com.borland.dx.dataset.Column acolumn[] = null;
      DmColumnNode dmcolumnnode = null;
      Class aclass[] = jbmethodcall.getParameterTypes();
      if (aclass == null || aclass.length != 1)
      {
        return false;
      }
      // The call is invoked and recorded on the column designer node before its parameter values
      // are checked, so it is recorded even when the method then returns false.
      jbmethodcall.invoke(dmdesignernode.subcomponent.getLiveInstance(), true);
      ((DmColumnDesignerNode)dmdesignernode).addSetColumnsCall(jbmethodcall.getJotMethodCall());
      Object aobj[] = jbmethodcall.getParameterValues();
      if (aobj == null || aobj.length != 1 || !(aobj[0] instanceof Column[]))
      {
        return false;
      }
      acolumn = (Column[])aobj[0];
      if (acolumn == null || acolumn.length == 0)
      {
        return true;
      }
      DmDesignerModel dmdesignermodel = this.getDesignerModel();
      ColumnDesigner columndesigner = (ColumnDesigner)dmdesignernode.subcomponent
          .getLiveInstance();
      for (int i = 0; i < acolumn.length; i++)
      {
        Column column = acolumn[i];
        // Only columns registered through createNodeFor get nodes. Each one is removed from
        // liveSubcomponents after its node is made, so it is placed only once.
        CmtSubcomponent cmtsubcomponent1 = (CmtSubcomponent) dmdesignermodel.liveSubcomponents.get(column);
        if (cmtsubcomponent1 == null)
        {
          continue;
        }
        try
        {
          if (columndesigner != null
              && columndesigner.hasColumn(column.getColumnName()) == null)
          {
            columndesigner.addColumn(column);
          }
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }
        if (columndesigner != null)
        {
          DmColumnSubcomponent dmcolumnsubcomponent = new DmColumnSubcomponent(column,
              dmdesignernode);
          dmcolumnnode = new DmColumnNode(treeModel, dmcolumnsubcomponent);
          // Inserting at index 0 puts each later column above the earlier ones, so nodes appear in
          // reverse array order.
          dmdesignernode.getDesignerModel().designerTreeModel.insertNodeInto(dmcolumnnode, dmdesignernode,
              0);
          dmdesignermodel.liveSubcomponents.remove(column);
        }
        // dmcolumnnode keeps its value from an earlier iteration, so when columndesigner is null
        // no node is created.
        if (dmcolumnnode != null)
        {
          dmcolumnnode.attachSubcomponent(cmtsubcomponent1);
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
    // Does nothing unless the root was marked dirty by createNodeFor. The flag is not cleared
    // here.
    DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode) this.getDesignerModel()
        .getRoot();
    if (!((DmDesignerNode)defaultmutabletreenode).dirty)
    {
      return;
    }
    Set set = this.designerModel.subcomponentNodes.keySet();
    Iterator iterator = set.iterator();
    do
    {
      if (!iterator.hasNext())
      {
        break;
      }
      CmtSubcomponent cmtsubcomponent = (CmtSubcomponent)iterator.next();
      JbMethodCall ajbmethodcall[] = (JbMethodCall[])cmtsubcomponent.getMethodCalls();
      for (int i = 0; i < ajbmethodcall.length; i++)
      {
        // setColumns is tried first; addColumn is tried only when it did not take the call.
        if (handleSetColumns(ajbmethodcall[i]))
        {
          continue;
        }
        if (handleAddColumn(ajbmethodcall[i].getJotMethodCall()))
        {
          continue;
        }
      }

    }
    while (true);
  }

  /**
   * Returns null when there is no subcomponent or type, or when loading fails; loader exceptions
   * are swallowed.
   */
  private Class loadLiveClass()
  {
    if (this.subcomponent == null)
    {
      return null;
    }
    JotClass jotclass = this.subcomponent.getComponent().getType();
    if (jotclass == null)
    {
      return null;
    }
    Class class1 = null;
    try
    {
      class1 = this.getDesignerModel().components.getPackages().loadClass(jotclass.getName());
    }
    catch (Exception exception)
    {
    }
    return class1;
  }

  /**
   * Base nodes supply no embedded property state, label or component; subclasses that embed
   * subcomponents return real values.
   */
  EmbeddedPropertyState createPropertyState(CmtProperty cmtproperty, DmEmbeddedSubcomponent dmembeddedsubcomponent)
  {
    return null;
  }

  String getLabel()
  {
    return null;
  }

  CmtComponent getEmbeddedComponent()
  {
    return null;
  }

  /**
   * Uses the nearest ancestor, including this node, that has a model, and caches it in this node.
   * A detached node with no such ancestor ends with null.
   */
  DmDesignerModel getDesignerModel()
  {
    DmDesignerNode dmdesignernode;
    for (dmdesignernode = this; dmdesignernode != null
        && dmdesignernode.designerModel == null;)
    {
      dmdesignernode = (DmDesignerNode)dmdesignernode.getParent();
    }
    this.designerModel = dmdesignernode != null ? dmdesignernode.designerModel : null;
    return this.designerModel;
  }

  static DmDesignerNode addChildNode(DmDesignerNode dmdesignernode,
      DefaultTreeModel defaulttreemodel, CmtSubcomponent cmtsubcomponent)
  {
    // The new node is appended as the last child through the tree model, so tree listeners are
    // notified.
    DmDesignerNode temporarydmdesignernode = new DmDesignerNode(defaulttreemodel,
        cmtsubcomponent);
    defaulttreemodel.insertNodeInto(temporarydmdesignernode, dmdesignernode,
        dmdesignernode.getChildCount());
    return temporarydmdesignernode;
  }

  DefaultTreeModel buildChildNodes(CmtComponentSource cmtcomponentsource,
      CmtComponents cmtcomponents, DefaultTreeModel defaulttreemodel)
  {
    // The returned time is discarded.
    System.currentTimeMillis();
    CmtSubcomponent acmtsubcomponent[] = cmtcomponentsource.getSubcomponents();
    // With no subcomponents this returns null rather than the tree model.
    if (acmtsubcomponent.length == 0)
    {
      return null;
    }
    for (int i = 0; i < acmtsubcomponent.length; i++)
    {
      // Embedded subcomponents are owned by their node and never get a top-level node.
      if (acmtsubcomponent[i] instanceof DmEmbeddedSubcomponent)
        continue;
      DmDesignerNode dmdesignernode = createNodeFor(cmtcomponentsource, cmtcomponents,
          defaulttreemodel, this, acmtsubcomponent[i]);
      if (dmdesignernode != null)
      {
        this.designerModel.subcomponentNodes.put(acmtsubcomponent[i], dmdesignernode);
      }
    }

    return defaulttreemodel;
  }

  static DmDesignerNode createNodeFor(CmtComponentSource cmtcomponentsource,
      CmtComponents cmtcomponents, DefaultTreeModel defaulttreemodel,
      DmDesignerNode dmdesignernode, CmtSubcomponent cmtsubcomponent)
  {
    if (cmtcomponents == null || defaulttreemodel == null || dmdesignernode == null
        || cmtsubcomponent == null)
    {
      return null;
    }
    // check to see if this component is valid
    if (cmtsubcomponent.getComponent() == null)
    {
      return null;
    }
    DmDesignerNode dmdesignernode1 = null;
    // no arrays or primitives, nor classes not on the project's path
    JotClass jotclass = cmtsubcomponent.getComponentType();
    if (jotclass == null || jotclass.isArray() || jotclass.isPrimitive())
    {
      return null;
    }
    // Non-designer components return null, so they get no node.
    if (!DmDesignerModel.isDesignerComponent(cmtcomponents, jotclass))
    {
      return dmdesignernode1;
    }
    // make new node for this subcomponent based on its component class
    if (DmDesignerModel.databaseClass != null && DmDesignerModel.databaseClass.isAssignableFrom(jotclass))
    {
      dmdesignernode1 = DmDatabaseNode.addDatabaseNode(dmdesignernode, defaulttreemodel,
          cmtsubcomponent);
    }
    else if (DmDesignerModel.dataSetClass != null && DmDesignerModel.dataSetClass.isAssignableFrom(jotclass))
    {
      dmdesignernode1 = DmDataSetNode.addDataSetNode(dmdesignernode, defaulttreemodel,
          cmtsubcomponent);
    }
    else if (DmDesignerModel.columnDesignerClass != null && DmDesignerModel.columnDesignerClass.isAssignableFrom(jotclass))
    {
      dmdesignernode1 = DmColumnDesignerNode.addColumnDesignerNode(dmdesignernode, defaulttreemodel,
          cmtsubcomponent);
    }
    else if (DmDesignerModel.dataModuleClass != null && DmDesignerModel.dataModuleClass.isAssignableFrom(jotclass))
    {
      boolean flag = cmtsubcomponent.getComponentType() != null
          && cmtsubcomponent.getComponentType().getName().equals(cmtsubcomponent.getOuterComponent()
          .getType().getName());
      // skip a data module of the same type as the class being designed
      if (flag)
      {
        return null;
      }
      dmdesignernode1 = DmDataModuleNode.addDataModuleNode(dmdesignernode, defaulttreemodel,
          cmtsubcomponent);
    }
    else if (DmDesignerModel.columnClass != null && DmDesignerModel.columnClass.isAssignableFrom(jotclass))
    {
      // register the live instance with the designer model; no node is created
      Object obj = cmtsubcomponent.getLiveInstance();
      if (obj != null)
      {
        dmdesignernode.designerModel.registerLiveInstance(obj, cmtsubcomponent);
      }
    }
    else
    {
      dmdesignernode1 = addChildNode(dmdesignernode, defaulttreemodel,
          cmtsubcomponent);
    }
    if (dmdesignernode1 != null)
    {
      // mark the root node dirty
      DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode)defaulttreemodel.getRoot();
      ((DmDesignerNode)defaultmutabletreenode).dirty = true;
      // set the designerModel, since we have it
      dmdesignernode1.designerModel = dmdesignernode.getDesignerModel();
    }
    return dmdesignernode1;
  }


  /**
   * Falls back to the resource string "Data Access" when there is no subcomponent.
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
  public void setIsDesignable(boolean flag)
  {
    this.designable = flag;
  }

  public boolean isDesignable()
  {
    return this.designable;
  }

  public CmtSubcomponent getSubcomponent()
  {
    return this.subcomponent;
  }

  public CmtModel getCmtModel()
  {
    return this.getDesignerModel();
  }

  // Constructor
  DmDesignerNode(DefaultTreeModel defaulttreemodel, CmtSubcomponent cmtsubcomponent)
  {
    // A null subcomponent is shown with the display name "null".
    this(defaulttreemodel, cmtsubcomponent, cmtsubcomponent == null ? "null"
        : cmtsubcomponent.getName());
  }

  // Constructor
  DmDesignerNode(DefaultTreeModel defaulttreemodel, CmtSubcomponent cmtsubcomponent,
      String s)
  {
    this.subcomponent = cmtsubcomponent;
    this.displayName = s;
    this.treeModel = defaulttreemodel;
    // Links an embedded subcomponent back to the node that owns it.
    if (cmtsubcomponent instanceof DmEmbeddedSubcomponent)
    {
      DmEmbeddedSubcomponent dmembeddedsubcomponent = (DmEmbeddedSubcomponent)cmtsubcomponent;
      dmembeddedsubcomponent.embeddedNode = this;
    }
  }
}
