// Stands in for the maker's com.inprise.ejb.deployment.Method (library not available): a <method> (bean name and method name) of a container transaction.
package com.inprise.ejb.deployment;

import com.inprise.ejb.xml.XMLNode;

public class Method extends XMLNode {
  public Method(XMLNode parent) {
    super(parent, "method");
  }

  public String getEjbName() { return getChildText("ejb-name"); }
  public void putEjbName(String s) { putChildText("ejb-name", s); }
  public String getMethodName() { return getChildText("method-name"); }
  public void putMethodName(String s) { putChildText("method-name", s); }
}
