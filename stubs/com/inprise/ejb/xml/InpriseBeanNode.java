// Stands in for the maker's com.inprise.ejb.xml bean node of ejb-inprise.xml (library not
// available): a bean's <session> or <entity> element there, holding its bean-home-name.
package com.inprise.ejb.xml;

public class InpriseBeanNode extends XMLNode {
  public InpriseBeanNode(XMLNode parent, String label) {
    super(parent, label);
  }

  public String getBeanHomeName() { return getChildText("bean-home-name"); }
  public void putBeanHomeName(String s) { putChildText("bean-home-name", s); }
}
