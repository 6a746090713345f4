// Stands in for the maker's com.inprise.ejb.deployment.ResourceReference (library not available):
// a <resource-ref> of a bean in ejb-jar.xml; its JNDI name lives in the bean's ejb-inprise.xml part.
package com.inprise.ejb.deployment;

import com.inprise.ejb.xml.XMLNode;

public class ResourceReference extends XMLNode {
  XMLNode inprise;

  public ResourceReference(XMLNode parent) {
    super(parent, "resource-ref");
  }

  public String getResRefName() { return getChildText("res-ref-name"); }

  public void putResRefName(String s) {
    putChildText("res-ref-name", s);
    if (inprise != null) {
      inprise.putChildText("res-ref-name", s);
    }
  }

  public String getResType() { return getChildText("res-type"); }
  public void putResType(String s) { putChildText("res-type", s); }
  public String getResAuth() { return getChildText("res-auth"); }
  public void putResAuth(String s) { putChildText("res-auth", s); }
  public String getJndiName() { return inprise != null ? inprise.getChildText("jndi-name") : null; }

  public void putJndiName(String s) {
    if (inprise != null) {
      inprise.putChildText("jndi-name", s);
    }
  }
}
