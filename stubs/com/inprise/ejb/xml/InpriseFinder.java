// Stands in for the maker's com.inprise.ejb.xml.InpriseFinder (library not available):
// a CMP finder (<finder>): its method signature, WHERE clause and load-state flag.
package com.inprise.ejb.xml;

public class InpriseFinder extends XMLNode {
  public InpriseFinder(XMLNode parent) {
    super(parent, "finder");
  }

  public String getMethodSignature() { return getChildText("method-signature"); }
  public void putMethodSignature(String s) { putChildText("method-signature", s); }
  public String getWhereClause() { return getChildText("where-clause"); }
  public void putWhereClause(String s) { putChildText("where-clause", s); }
  public boolean getLoadState() { return "True".equalsIgnoreCase(getChildText("load-state")); }
  public void putLoadState(boolean b) { putChildText("load-state", b ? "True" : "False"); }
}
