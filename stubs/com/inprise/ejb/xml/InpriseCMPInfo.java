// Stands in for the maker's com.inprise.ejb.xml.InpriseCMPInfo (library not available):
// the container-managed persistence details of an entity bean (<cmp-info>): its database map and finders.
package com.inprise.ejb.xml;

public class InpriseCMPInfo extends XMLNode {
  public InpriseCMPInfo(XMLNode parent) {
    super(parent, "cmp-info");
  }

  public InpriseDbMap getDbMap() { return (InpriseDbMap) getChild("database-map"); }

  /** The database map, added when there is none. */
  public InpriseDbMap DbMap() {
    InpriseDbMap m = getDbMap();
    return m != null ? m : new InpriseDbMap(this);
  }

  public java.util.Vector getFinders() { return getChildren("finder"); }

  public InpriseFinder addFinder(String methodSignature) {
    InpriseFinder f = new InpriseFinder(this);
    f.putMethodSignature(methodSignature);
    return f;
  }
}
