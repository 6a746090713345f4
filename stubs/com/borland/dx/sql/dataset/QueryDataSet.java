// Stands in for the maker's com.borland.dx.sql.dataset.QueryDataSet (library not available):
// a StorageDataSet whose rows come from running its QueryDescriptor's SQL over JDBC. The columns
// come from the result set's metadata, merged by name with any columns set before; the values of
// the query's parameter row fill the statement's parameters in order.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

public class QueryDataSet extends StorageDataSet {
  QueryDescriptor query;

  public QueryDescriptor getQuery() { return query; }

  public void setQuery(QueryDescriptor query) {
    this.query = query;
  }

  /** Runs the query again now, replacing the rows. */
  public void executeQuery() {
    refresh();
    if (!isOpen()) {
      open();
    }
  }

  protected void provideData() {
    if (query == null || query.getQueryString() == null || query.getDatabase() == null) {
      return;
    }
    if (!query.isExecuteOnOpen() && getColumns().length > 0) {
      return;
    }
    try {
      Connection connection = query.getDatabase().getJdbcConnection();
      PreparedStatement statement = connection.prepareStatement(query.getQueryString());
      try {
        ReadWriteRow parameters = query.getParameterRow();
        if (parameters != null) {
          int count = Math.min(parameters.getColumnCount(), statement.getParameterMetaData().getParameterCount());
          for (int i = 0; i < count; i++) {
            statement.setObject(i + 1, parameters.getObject(i));
          }
        }
        ResultSet rs = statement.executeQuery();
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        Column[] old = getColumns();
        Vector next = new Vector();
        int[] target = new int[n];
        for (int i = 0; i < n; i++) {
          String name = md.getColumnLabel(i + 1);
          Column c = null;
          for (int j = 0; j < old.length; j++) {
            if (name.equalsIgnoreCase(old[j].getColumnName())) {
              c = old[j];
            }
          }
          if (c == null) {
            c = new Column(name, name, RuntimeMetaData.sqlTypeToVariantType(md.getColumnType(i + 1)));
          }
          else if (c.getDataType() == Variant.UNASSIGNED_NULL) {
            // a column set before with no data type takes the server's
            c.setDataType(RuntimeMetaData.sqlTypeToVariantType(md.getColumnType(i + 1)));
          }
          c.setSqlType(md.getColumnType(i + 1));
          c.setServerColumnName(md.getColumnName(i + 1));
          if ((getMetaDataUpdate() & MetaDataUpdate.PRECISION) != 0) {
            c.setPrecision(md.getPrecision(i + 1));
          }
          if ((getMetaDataUpdate() & MetaDataUpdate.SCALE) != 0) {
            c.setScale(md.getScale(i + 1));
          }
          if ((getMetaDataUpdate() & MetaDataUpdate.SEARCHABLE) != 0) {
            c.setSearchable(md.isSearchable(i + 1));
          }
          if ((getMetaDataUpdate() & MetaDataUpdate.TABLENAME) != 0) {
            c.setTableName(md.getTableName(i + 1));
          }
          next.addElement(c);
        }
        for (int j = 0; j < old.length; j++) {
          if (!next.contains(old[j])) {
            next.addElement(old[j]);
          }
        }
        Column[] columns = new Column[next.size()];
        next.copyInto(columns);
        setColumns(columns);
        for (int i = 0; i < n; i++) {
          target[i] = ((Column) next.elementAt(i)).getOrdinal();
        }
        Object[] values = new Object[columns.length];
        while (rs.next() && !isCancelled()) {
          java.util.Arrays.fill(values, null);
          for (int i = 0; i < n; i++) {
            values[target[i]] = rs.getObject(i + 1);
          }
          addRow(values);
          if (query.getLoadOption() == QueryDescriptor.LOAD_ONE_ROW) {
            break;
          }
        }
        rs.close();
      }
      finally {
        statement.close();
      }
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }

  public String getOriginalQueryString() {
    return query != null ? query.getQueryString() : null;
  }
}
