// Stands in for the maker's com.inprise.ejb.xml.XMLDatasource (library not available):
// a JDBC data source definition of ejb-inprise.xml, with driver class and extra JDBC properties.
package com.inprise.ejb.xml;

import java.util.Properties;
import java.util.Vector;

public class XMLDatasource extends BaseDataSource {
  public XMLDatasource(XMLNode parent) {
    super(parent);
  }

  public String getDriverClassName() { return getChildText("driver-class-name"); }
  public void putDriverClassName(String s) { putChildText("driver-class-name", s); }

  public InpriseJdbcProperty addJdbcProperty(String name) {
    InpriseJdbcProperty p = new InpriseJdbcProperty(this);
    p.putName(name);
    return p;
  }

  /** The extra JDBC properties as a Properties copy. */
  public Properties getJdbcPropertiesSnapshot() {
    Properties p = new Properties();
    Vector v = getChildren("jdbc-property");
    for (int i = 0; i < v.size(); i++) {
      InpriseJdbcProperty jp = (InpriseJdbcProperty) v.elementAt(i);
      if (jp.getName() != null && jp.getName().length() > 0) {
        p.setProperty(jp.getName(), jp.getValue() != null ? jp.getValue() : "");
      }
    }
    return p;
  }
}
