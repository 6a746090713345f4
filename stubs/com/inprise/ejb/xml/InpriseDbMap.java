// Stands in for the maker's com.inprise.ejb.xml.InpriseDbMap (library not available):
// the table a CMP bean is stored in and the column maps of its fields (<database-map>).
package com.inprise.ejb.xml;

public class InpriseDbMap extends XMLNode {
  public InpriseDbMap(XMLNode parent) {
    super(parent, "database-map");
  }

  public String getTableName() { return getChildText("table"); }
  public void putTableName(String name) { putChildText("table", name); }
  public java.util.Vector getColumnMaps() { return getChildren("column-map"); }

  /** The column map of that field, or null. */
  public InpriseColumnMap getColumnMap(String fieldName) {
    java.util.Vector v = getColumnMaps();
    for (int i = 0; i < v.size(); i++) {
      InpriseColumnMap m = (InpriseColumnMap) v.elementAt(i);
      if (fieldName.equals(m.getFieldName())) {
        return m;
      }
    }
    return null;
  }

  public InpriseColumnMap addColumnMap(String fieldName) {
    InpriseColumnMap m = new InpriseColumnMap(this);
    m.putFieldName(fieldName);
    return m;
  }
}
