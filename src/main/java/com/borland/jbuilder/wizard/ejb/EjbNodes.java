package com.borland.jbuilder.wizard.ejb;

import com.borland.primetime.node.FileNode;

/**
 * The files an EJB wizard made: the bean class (and, for bean managed persistence, its BMP
 * subclass and EJB 2.0 base class) and the Home and Remote interfaces; null for one not made.
 */
public class EjbNodes {
  /**
   * Each field stays null until the wizard sets it, so a caller checks each one before use.
   */
  private FileNode beanNode;
  private FileNode bmpNode;
  private FileNode ejb20BaseNode;
  private FileNode homeNode;
  private FileNode remoteNode;

  public FileNode getBeanNode() {
    return beanNode;
  }

  public void setBeanNode(FileNode beanNode) {
    this.beanNode = beanNode;
  }

  public FileNode getBmpNode() {
    return bmpNode;
  }

  public void setBmpNode(FileNode bmpNode) {
    this.bmpNode = bmpNode;
  }

  public FileNode getEjb20BaseNode() {
    return ejb20BaseNode;
  }

  public void setEjb20BaseNode(FileNode ejb20BaseNode) {
    this.ejb20BaseNode = ejb20BaseNode;
  }

  public FileNode getHomeNode() {
    return homeNode;
  }

  public void setHomeNode(FileNode homeNode) {
    this.homeNode = homeNode;
  }

  public FileNode getRemoteNode() {
    return remoteNode;
  }

  public void setRemoteNode(FileNode remoteNode) {
    this.remoteNode = remoteNode;
  }
}
