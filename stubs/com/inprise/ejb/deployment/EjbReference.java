// Stands in for the maker's com.inprise.ejb.deployment.EjbReference (library not available):
// an <ejb-ref> of a bean in ejb-jar.xml; its JNDI name lives in the bean's ejb-inprise.xml part.
package com.inprise.ejb.deployment;

import com.inprise.ejb.xml.XMLNode;

public class EjbReference extends XMLNode {
  XMLNode inprise;

  public EjbReference(XMLNode parent) {
    super(parent, "ejb-ref");
  }

  public String getEjbRefName() { return getChildText("ejb-ref-name"); }

  public void putEjbRefName(String s) {
    putChildText("ejb-ref-name", s);
    if (inprise != null) {
      inprise.putChildText("ejb-ref-name", s);
    }
  }

  public String getEjbRefType() { return getChildText("ejb-ref-type"); }
  public void putEjbRefType(String s) { putChildText("ejb-ref-type", s); }
  public String getHome() { return getChildText("home"); }
  public void putHome(String s) { putChildText("home", s); }
  public String getRemote() { return getChildText("remote"); }
  public void putRemote(String s) { putChildText("remote", s); }
  public String getEjbLink() { return getChildText("ejb-link"); }
  public void putEjbLink(String s) { putChildText("ejb-link", s); }
  public String getJndiName() { return inprise != null ? inprise.getChildText("jndi-name") : null; }

  public void putJndiName(String s) {
    if (inprise != null) {
      inprise.putChildText("jndi-name", s);
    }
  }
}
