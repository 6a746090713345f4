// Stands in for the maker's com.inprise.ejb.xml.InpriseTypedProperty (library not available):
// a typed property (<property>: prop-name, prop-type, prop-value) of a bean in ejb-inprise.xml.
package com.inprise.ejb.xml;

public class InpriseTypedProperty extends XMLNode {
  public InpriseTypedProperty(XMLNode parent) {
    super(parent, "property");
  }

  public String getName() { return getChildText("prop-name"); }
  public void putName(String name) { putChildText("prop-name", name); }
  public String getType() { return getChildText("prop-type"); }
  public void putType(String type) { putChildText("prop-type", type); }
  public String getValue() { return getChildText("prop-value"); }
  public void putValue(String value) { putChildText("prop-value", value); }
}
