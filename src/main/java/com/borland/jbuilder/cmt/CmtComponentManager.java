package com.borland.jbuilder.cmt;

public class CmtComponentManager implements CmtComponents {
  public CmtComponentManager(com.borland.jbuilder.node.JBProject project) {}
}
