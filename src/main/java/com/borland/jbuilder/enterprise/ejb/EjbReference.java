package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.node.EJBGRPFileNode;
import com.inprise.ejb.deployment.EjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedEntityDescriptor;

/**
 * One enterprise bean of an EJB group: the bean's descriptor from the group's ejb-jar.xml,
 * together with the group file it was read from. EjbGrpUtils finds the bean's source nodes
 * through it.
 */
public class EjbReference {
  private EJBGRPFileNode groupNode;
  private EjbDescriptor descriptor;

  public EjbReference(EJBGRPFileNode groupNode, EjbDescriptor descriptor) {
    this.groupNode = groupNode;
    this.descriptor = descriptor;
  }

  /**
   * The group file that holds the bean.
   */
  public EJBGRPFileNode getGroupNode() {
    return groupNode;
  }

  public EjbDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * True for an entity bean whose persistence the container manages.
   */
  public boolean isContainerManaged() {
    // The literal comes first, so a null type (a bean that is not an entity) gives false instead
    // of throwing.
    return "Container".equals(getPersistenceType());
  }

  /**
   * True for an entity bean that manages its own persistence.
   */
  public boolean isBeanManaged() {
    return "Bean".equals(getPersistenceType());
  }

  /**
   * The persistence type of an entity bean; null for a session bean.
   */
  private String getPersistenceType() {
    if (!descriptor.isEntity())
      return null;
    // The cast holds only because isEntity was checked first; a descriptor that is not an entity
    // would throw ClassCastException here.
    return ((XMLBackedEntityDescriptor)descriptor).getPersistenceType();
  }
}
