// Stands in for the maker's com.inprise.ejb.deployment.EjbDescriptor (library not available):
// what is known of one enterprise bean of a deployment descriptor.
package com.inprise.ejb.deployment;

import java.util.Vector;

public interface EjbDescriptor {
  String getEJBName();
  String getHomeName();
  String getHomeClassName();
  String getRemoteClassName();
  boolean isEntity();
  boolean isSession();
  com.inprise.ejb.xml.InpriseBeanNode getInpriseBeanNode();
  boolean isStatefulSession();
  boolean isStatelessSession();
  Vector getResourceReferences();
  Vector getEjbReferences();
}
