// Stands in for the maker's com.inprise.ejb.deployment.ContainerTransaction (library not available):
// a <container-transaction> of the assembly descriptor: methods and their transaction attribute.
package com.inprise.ejb.deployment;

import com.inprise.ejb.xml.XMLNode;
import java.util.Vector;

public class ContainerTransaction extends XMLNode {
  public ContainerTransaction(XMLNode parent) {
    super(parent, "container-transaction");
  }

  public Vector getMethods() { return getChildren("method"); }

  /** Adds a method before the transaction attribute, where the DTD wants it. */
  public Method addMethod() {
    XMLNode attribute = getChild("trans-attribute");
    if (attribute != null) {
      removeChild(attribute);
    }
    Method m = new Method(this);
    if (attribute != null) {
      addChild(attribute);
    }
    return m;
  }

  public String getTransactionAttribute() { return getChildText("trans-attribute"); }
  public void putTransactionAttribute(String s) { putChildText("trans-attribute", s); }
}
