package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethod;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.cmt.jb.JbProperty;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.jot.JotClass;

/**
 * A subcomponent that lives inside another designer node. Scope, init method, outer component and
 * live class come from that node's subcomponent, and name and scope setters are ignored.
 */
public class DmEmbeddedSubcomponent extends JbSubcomponent
{
  DmDesignerNode designerNode;
  CmtPropertyState propertyState;
  Object owner; // object that owns this embedded component
  DmDesignerNode embeddedNode;
  DmDesignerNode modelNode; // the node that shows this embedded object
  CmtMethod method;
  public static final String NAME_PROP = "name";

// the property state is created by the designer node
  protected JbPropertyState newPropertyState(JbProperty property)
  {
    // designerNode must be set before properties are read. The base DmDesignerNode returns null
    // here.
    return designerNode.createPropertyState(property, this);
  }

  /**
   * Left empty so the live instance is kept after a release is asked for.
   */
  public void releaseLiveInstance()
  {
  }

  public Object getLiveInstance()
  {
    return this.liveInstance;
  }

  public void setLiveInstance(Object instance)
  {
    super.setLiveInstance(instance);
    // Kept in this class's own field as well, so getLiveInstance returns what was set here.
    this.liveInstance = instance;
  }

  public void setScope(int scope)
  {
  }

  public int getScope()
  {
    return this.designerNode.subcomponent.getScope();
  }

  public CmtMethodSource getInitMethod()
  {
    return this.designerNode.subcomponent.getInitMethod();
  }

  public CmtComponentSource getOuterComponent()
  {
    return this.designerNode.subcomponent.getOuterComponent();
  }

  public CmtComponent getComponent()
  {
    return this.designerNode.getEmbeddedComponent();
  }

  public void setLiveClass(String className)
  {
  }

  public JotClass getLiveClass()
  {
    return this.designerNode.subcomponent.getLiveClass();
  }

  public void setName(String name)
  {
  }

  public String getName()
  {
    // Always returns this fixed name, whatever setName was given.
    return "<noname>";
  }

  public DmEmbeddedSubcomponent(JbComponent component, Object owner,
      DmDesignerNode designerNode)
  {
    // The field designerNode has no value until super returns, so the outer component and
    // initializer are taken from the parameter. Its subcomponent and designer model must be
    // non-null.
    super((JbComponent)designerNode.subcomponent.getOuterComponent(),
        component, null, (JbMethod)designerNode.getDesignerModel().getInitializerMethod(), 1);
    this.owner = owner;
    this.designerNode = designerNode;
  }
}
