// Stands in for the maker's com.inprise.ejb.deployment.XMLBackedEntityDescriptor (library not available):
// an <entity> bean: persistence type, primary key, CMP fields and (in ejb-inprise.xml) cmp-info.
package com.inprise.ejb.deployment;

import com.inprise.ejb.xml.InpriseCMPInfo;
import com.inprise.ejb.xml.XMLNode;
import java.util.Vector;

public class XMLBackedEntityDescriptor extends XMLBackedEjbDescriptor {
  public XMLBackedEntityDescriptor(XMLNode parent) {
    super(parent, "entity");
  }

  public boolean isEntity() { return true; }
  public void setIsReentrant(boolean reentrant) { putChildText("reentrant", reentrant ? "True" : "False"); }
  public String getPersistenceType() { return getChildText("persistence-type"); }
  public void putPersistenceType(String s) { putChildText("persistence-type", s); }
  public String getPrimKeyClass() { return getChildText("prim-key-class"); }
  public void putPrimKeyClass(String s) { putChildText("prim-key-class", s); }
  public String getPrimaryKeyFieldName() { return getChildText("primkey-field"); }
  public void putPrimaryKeyFieldName(String s) { putChildText("primkey-field", s); }

  public void addCMPField(String fieldName) {
    new XMLNode(this, "cmp-field").putChildText("field-name", fieldName);
  }

  /** The names of the container-managed fields. */
  public Vector getContainerManagedFieldNames() {
    Vector fields = getChildren("cmp-field");
    Vector names = new Vector();
    for (int i = 0; i < fields.size(); i++) {
      names.addElement(((XMLNode) fields.elementAt(i)).getChildText("field-name"));
    }
    return names;
  }

  public InpriseCMPInfo getCMPInfo() {
    return inprise != null ? (InpriseCMPInfo) inprise.getChild("cmp-info") : null;
  }

  /** The cmp-info, added when there is none. */
  public InpriseCMPInfo CMPInfo() {
    InpriseCMPInfo info = getCMPInfo();
    return info != null ? info : new InpriseCMPInfo(inprise);
  }
}
