// Stands in for the maker's com.inprise.ejb.xml.InpriseJdbcProperty (library not available):
// an extra JDBC property (<jdbc-property>: prop-name, prop-value) of a data source in ejb-inprise.xml.
package com.inprise.ejb.xml;

public class InpriseJdbcProperty extends XMLNode {
  public InpriseJdbcProperty(XMLNode parent) {
    super(parent, "jdbc-property");
  }

  public String getName() { return getChildText("prop-name"); }
  public void putName(String name) { putChildText("prop-name", name); }
  public String getValue() { return getChildText("prop-value"); }
  public void putValue(String value) { putChildText("prop-value", value); }
}
