// Stands in for the maker's com.inprise.ejb.deployment.XMLBackedEjbDescriptor (library not available):
// an enterprise bean read from (and written to) its <session> or <entity> element of ejb-jar.xml,
// with its part of ejb-inprise.xml (bean-home-name, references' JNDI names, typed properties).
package com.inprise.ejb.deployment;

import com.inprise.ejb.xml.InpriseTypedProperty;
import com.inprise.ejb.xml.XMLNode;
import java.util.Vector;

public abstract class XMLBackedEjbDescriptor extends XMLNode implements EjbDescriptor {
  /** The bean's element in ejb-inprise.xml. */
  public XMLNode inprise;

  protected XMLBackedEjbDescriptor(XMLNode parent, String label) {
    super(parent, label);
  }

  public String getEJBName() { return getChildText("ejb-name"); }

  public void putEJBName(String s) {
    putChildText("ejb-name", s);
    if (inprise != null) {
      inprise.putChildText("ejb-name", s);
    }
  }

  public String getHomeClassName() { return getChildText("home"); }
  public void putHomeClassName(String s) { putChildText("home", s); }
  public String getRemoteClassName() { return getChildText("remote"); }
  public void putRemoteClassName(String s) { putChildText("remote", s); }
  public String getBeanClassName() { return getChildText("ejb-class"); }
  public void putBeanClassName(String s) { putChildText("ejb-class", s); }
  /** The JNDI name of the home (bean-home-name of ejb-inprise.xml). */
  public String getHomeName() { return inprise != null ? inprise.getChildText("bean-home-name") : null; }

  public void putHomeName(String s) {
    if (inprise != null) {
      inprise.putChildText("bean-home-name", s);
    }
  }

  public boolean isEntity() { return false; }
  public boolean isSession() { return !isEntity(); }

  public com.inprise.ejb.xml.InpriseBeanNode getInpriseBeanNode() {
    return inprise instanceof com.inprise.ejb.xml.InpriseBeanNode ? (com.inprise.ejb.xml.InpriseBeanNode) inprise : null;
  }
  public boolean isStatefulSession() { return false; }
  public boolean isStatelessSession() { return false; }

  /** Sets session-type (Stateful or Stateless); only session beans have one. */
  public void setIsStatefulSession(boolean stateful) {
  }

  /** Sets reentrant (True or False); only entity beans have one. */
  public void setIsReentrant(boolean reentrant) {
  }

  public Vector getEjbReferences() { return getChildren("ejb-ref"); }
  public Vector getResourceReferences() { return getChildren("resource-ref"); }

  public EjbReference addEjbReference(String name) {
    EjbReference r = new EjbReference(this);
    r.inprise = inprise != null ? new XMLNode(inprise, "ejb-ref") : null;
    r.putEjbRefName(name);
    return r;
  }

  public ResourceReference addResourceReference(String name) {
    ResourceReference r = new ResourceReference(this);
    r.inprise = inprise != null ? new XMLNode(inprise, "resource-ref") : null;
    r.putResRefName(name);
    return r;
  }

  public Vector getInpriseProperties() {
    return inprise != null ? inprise.getChildren("property") : new Vector();
  }

  public InpriseTypedProperty addInpriseProperty(String name) {
    InpriseTypedProperty p = new InpriseTypedProperty(inprise);
    p.putName(name);
    return p;
  }

  /** Joins the bean's references to their ejb-inprise.xml parts, matched by name. */
  public void linkInprise(XMLNode inprise) {
    this.inprise = inprise;
    Vector refs = getEjbReferences();
    for (int i = 0; i < refs.size(); i++) {
      EjbReference r = (EjbReference) refs.elementAt(i);
      r.inprise = companion(inprise, "ejb-ref", "ejb-ref-name", r.getEjbRefName());
    }
    refs = getResourceReferences();
    for (int i = 0; i < refs.size(); i++) {
      ResourceReference r = (ResourceReference) refs.elementAt(i);
      r.inprise = companion(inprise, "resource-ref", "res-ref-name", r.getResRefName());
    }
  }

  static XMLNode companion(XMLNode inprise, String label, String key, String name) {
    Vector v = inprise.getChildren(label);
    for (int i = 0; i < v.size(); i++) {
      XMLNode n = (XMLNode) v.elementAt(i);
      if (name != null && name.equals(n.getChildText(key))) {
        return n;
      }
    }
    XMLNode n = new XMLNode(inprise, label);
    n.putChildText(key, name);
    return n;
  }
}
