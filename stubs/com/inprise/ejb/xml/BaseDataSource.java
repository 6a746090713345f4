// Stands in for the maker's com.inprise.ejb.xml.BaseDataSource (library not available):
// a data source definition of ejb-inprise.xml (<datasource>): JNDI name, URL, user, password.
package com.inprise.ejb.xml;

public class BaseDataSource extends XMLNode {
  public BaseDataSource(XMLNode parent) {
    super(parent, "datasource");
  }

  public String getJndiName() { return getChildText("jndi-name"); }
  public void putJndiName(String s) { putChildText("jndi-name", s); }
  public String getURL() { return getChildText("url"); }
  public void putURL(String s) { putChildText("url", s); }
  public String getUserName() { return getChildText("username"); }
  public void putUserName(String s) { putChildText("username", s); }
  public String getPassword() { return getChildText("password"); }
  public void putPassword(String s) { putChildText("password", s); }
}
