// Stands in for the maker's com.inprise.ejb.xml.InpriseColumnMap (library not available):
// maps a CMP field to a table column or to the ejb-ref of a related bean (<column-map>).
package com.inprise.ejb.xml;

public class InpriseColumnMap extends XMLNode {
  public InpriseColumnMap(XMLNode parent) {
    super(parent, "column-map");
  }

  public String getFieldName() { return getChildText("field-name"); }
  public void putFieldName(String name) { putChildText("field-name", name); }
  public String getColumnName() { return getChildText("column-name"); }
  public void putColumnName(String name) { putChildText("column-name", name); }
  public String getEjbRefName() { return getChildText("ejb-ref-name"); }
  public void putEjbRefName(String name) { putChildText("ejb-ref-name", name); }
}
