// Stands in for the maker's com.inprise.ejb.deployment.XMLBackedSessionDescriptor (library not available): a <session> bean.
package com.inprise.ejb.deployment;

import com.inprise.ejb.xml.XMLNode;

public class XMLBackedSessionDescriptor extends XMLBackedEjbDescriptor {
  public XMLBackedSessionDescriptor(XMLNode parent) {
    super(parent, "session");
  }

  public boolean isStatefulSession() { return "Stateful".equalsIgnoreCase(getChildText("session-type")); }
  public boolean isStatelessSession() { return "Stateless".equalsIgnoreCase(getChildText("session-type")); }
  public void setIsStatefulSession(boolean stateful) { putChildText("session-type", stateful ? "Stateful" : "Stateless"); }
  public String getTransactionType() { return getChildText("transaction-type"); }
  public void putTransactionType(String s) { putChildText("transaction-type", s); }
}
