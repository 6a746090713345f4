package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.ParameterInfo;
import com.borland.dbtools.jdbcx.common.SqlColumnInfo;
import com.borland.dbtools.jdbcx.common.SqlParsingException;
import com.borland.dbtools.jdbcx.common.SqlTableInfo;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.dmm.QueryDesc;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipItem;

import java.util.Vector;

/**
 * One query of the data modeler: the database it reads, the columns chosen (SqlColumnInfo, in
 * order), the tables they come from, and the SQL built from them. A master-detail link adds one
 * "detail column = :master column" condition per column pair to the detail query's WHERE clause.
 */
public class QueryInfo implements RelationshipItem {
  private DatabaseInfo databaseInfo;
  /**
   * Order here is the order of the SELECT list; the getter hands out this live Vector.
   */
  private Vector/*SqlColumnInfo*/ selectedSqlColumnInfoList = new Vector();
  /**
   * Replaced, not edited, on each update, so a Vector taken earlier from getTableInfoList no
   * longer follows the query.
   */
  private Vector/*TableInfo*/ tableInfoList = new Vector();
  /** Tables named in a parsed FROM clause, kept in the statement */
  private Vector/*TableInfo*/ fromTableList = new Vector();
  /** The alias each of those tables has in the FROM clause, or null */
  private Vector/*String*/ fromAliasList = new Vector();
  private boolean distinct;
  /**
   * The three clauses are never null; the setters map null to "" and trim, so getQueryString can
   * test their length.
   */
  private String whereClause = "";
  private String groupByClause = "";
  private String orderByClause = "";
  private RelationshipInfo relationshipInfo;
  /**
   * False after parseSql or removeRelationsFromSql, true again after ensureRelationships.
   */
  private boolean relationsInSql = true;
  private QueryDesc queryDesc;
  private StorageDataSet parameters;
  private QueryDataSet queryDataSet;
  /**
   * The SQL the cached queryDataSet was built for.
   */
  private String queryDataSetSql;

  public QueryInfo() {
    relationshipInfo = new RelationshipInfo(null, this);
  }

  /** A copy of another query: the same database, columns, clauses and link */
  public QueryInfo(QueryInfo qi) {
    this();
    databaseInfo = qi.databaseInfo;
    // Vector.clone is shallow: the copy has its own lists but shares the SqlColumnInfo and
    // TableInfo elements.
    selectedSqlColumnInfoList = (Vector) qi.selectedSqlColumnInfoList.clone();
    tableInfoList = (Vector) qi.tableInfoList.clone();
    fromTableList = (Vector) qi.fromTableList.clone();
    fromAliasList = (Vector) qi.fromAliasList.clone();
    distinct = qi.distinct;
    whereClause = qi.whereClause;
    groupByClause = qi.groupByClause;
    orderByClause = qi.orderByClause;
    // The data module query, parameter values and cached data set are not copied; the copied link
    // gets this query as its detail.
    qi.relationshipInfo.copyTo(relationshipInfo);
    relationshipInfo.setDetailRI(this);
  }

  /** A table name made into one identifier: "ORDER ITEMS" gives "ORDERITEMS" */
  public static String toDisplayName(TableInfo ti) {
    String name = ti == null ? "" : ti.getTableName();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < name.length(); i++) {
      char ch = name.charAt(i);
      // The first kept character must be able to start an identifier, so "2ND-QTR SALES" gives
      // "NDQTRSALES"; a null table gives "".
      if (sb.length() == 0 ? Character.isJavaIdentifierStart(ch) : Character.isJavaIdentifierPart(ch)) {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  /** The table's name as written in SQL */
  static String toSqlName(TableInfo ti) {
    // Neither quoted nor schema-qualified.
    return ti.getTableName();
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  public void setDatabaseInfo(DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
  }

  public QueryDesc getQueryDesc() {
    return queryDesc;
  }

  public void setQueryDesc(QueryDesc queryDesc) {
    this.queryDesc = queryDesc;
  }

  public boolean getDistinct() {
    return distinct;
  }

  public void setDistinct(boolean distinct) {
    this.distinct = distinct;
  }

  /** The WHERE condition the user wrote (without the link conditions) */
  public String getWhereClause() {
    return whereClause;
  }

  public void setWhereClause(String whereClause) {
    this.whereClause = whereClause == null ? "" : whereClause.trim();
  }

  /** "COL1, COL2" */
  public String getGroupByClause() {
    return groupByClause;
  }

  public void setGroupByClause(String groupByClause) {
    this.groupByClause = groupByClause == null ? "" : groupByClause.trim();
  }

  /** "COL1, COL2 DESC" */
  public String getOrderByClause() {
    return orderByClause;
  }

  public void setOrderByClause(String orderByClause) {
    this.orderByClause = orderByClause == null ? "" : orderByClause.trim();
  }

  /** The chosen columns, as SqlColumnInfo; callers edit this list and then call addColumns or removeColumns */
  public Vector getSelectedSqlColumnInfoList() {
    return selectedSqlColumnInfoList;
  }

  public Vector getTableInfoList() {
    return tableInfoList;
  }

  public SqlTableInfo[] getTables() {
    SqlTableInfo[] tables = new SqlTableInfo[tableInfoList.size()];
    for (int i = 0; i < tables.length; i++) {
      tables[i] = new SqlTableInfo((TableInfo) tableInfoList.elementAt(i));
    }
    return tables;
  }

  public boolean isTableInfoInSqlStatement(TableInfo ti) {
    return tableInfoList.contains(ti);
  }

  /** A query with no statement yet (just added, nothing chosen) */
  public boolean isNewQuery() {
    return selectedSqlColumnInfoList.size() == 0 && tableInfoList.size() == 0;
  }

  public SqlColumnInfo makeSqlColumnFromColumnInfo(ColumnInfo ci) {
    // No function, not a star, no alias: a plain column of the field's table.
    return new SqlColumnInfo(null, ci.getFieldName(), false, new SqlTableInfo(ci.getTableInfo()), null);
  }

  /**
   * Called once the columns are in the selected list (at index, -1 for the end): the database is
   * taken from the first batch, and the tables and SQL follow the list.
   */
  public void addColumns(DatabaseInfo dbi, SqlColumnInfo[] columns, int index) {
    // The first database given stays; later batches do not replace it.
    if (databaseInfo == null) {
      databaseInfo = dbi;
    }
    updateTablesAndColumnsLists();
  }

  /** Called once the columns at these indices have left the selected list */
  public void removeColumns(int[] indices) {
    updateTablesAndColumnsLists();
  }

  /** The tables follow the chosen columns, in the order the columns first name them, then the parsed FROM tables */
  public void updateTablesAndColumnsLists() {
    Vector tables = new Vector();
    // A "*" with no table names no table itself, so the parsed FROM tables must be kept for it.
    boolean bareStar = false;
    for (int i = 0; i < selectedSqlColumnInfoList.size(); i++) {
      SqlColumnInfo sci = (SqlColumnInfo) selectedSqlColumnInfoList.elementAt(i);
      TableInfo ti = sci.getTable() == null ? null : sci.getTable().getTable();
      if (ti == null) {
        bareStar |= sci.isStar();
      }
      else if (!tables.contains(ti)) {
        tables.addElement(ti);
      }
    }
    // FROM tables come after the column tables: columns from ORDERS then CUSTOMER with FROM
    // CUSTOMER, ORDERS, ITEMS give ORDERS, CUSTOMER, ITEMS.
    if (bareStar || fromTableList.size() > 0) {
      for (int i = 0; i < fromTableList.size(); i++) {
        if (!tables.contains(fromTableList.elementAt(i))) {
          tables.addElement(fromTableList.elementAt(i));
        }
      }
    }
    tableInfoList = tables;
  }

  /** The ColumnInfo of the column's table for a plain column, or null */
  public ColumnInfo getColumnInfoFromSqlColumnInfo(SqlColumnInfo sci) {
    if (sci == null || sci.isStar() || sci.getColumnName() == null) {
      return null;
    }
    TableInfo ti = sci.getTable() == null ? null : sci.getTable().getTable();
    // A column with its own table is looked up only there; otherwise the first listed table having
    // the name wins.
    if (ti != null) {
      return ti.findField(sci.getColumnName());
    }
    for (int i = 0; i < tableInfoList.size(); i++) {
      ColumnInfo ci = ((TableInfo) tableInfoList.elementAt(i)).findField(sci.getColumnName());
      if (ci != null) {
        return ci;
      }
    }
    return null;
  }

  public Vector getSelectedColumnInfoList() {
    Vector columns = new Vector();
    for (int i = 0; i < selectedSqlColumnInfoList.size(); i++) {
      SqlColumnInfo sci = (SqlColumnInfo) selectedSqlColumnInfoList.elementAt(i);
      // Function columns are left out, and so are stars and names no table has, since those give
      // null.
      if (sci.getFunctionName() == null || sci.getFunctionName().length() == 0) {
        ColumnInfo ci = getColumnInfoFromSqlColumnInfo(sci);
        if (ci != null) {
          columns.addElement(ci);
        }
      }
    }
    return columns;
  }

  /** "CUSTOMER, ORDERS" when qualified, else "CUSTOMERORDERS" for a name */
  public String getTableNamesAsString(boolean qualified) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < tableInfoList.size(); i++) {
      TableInfo ti = (TableInfo) tableInfoList.elementAt(i);
      if (qualified) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append(toSqlName(ti));
      }
      else {
        sb.append(toDisplayName(ti));
      }
    }
    return sb.toString();
  }

  public RelationshipInfo getRelationshipInfo() {
    return relationshipInfo;
  }

  public void setRelationshipInfo(RelationshipInfo relationshipInfo) {
    this.relationshipInfo = relationshipInfo;
  }

  /** Drops the link to a master; the query stays a detail of nothing */
  public void clearRelationship() {
    relationshipInfo.clear();
    relationshipInfo.setDetailRI(this);
  }

  /** Leaves the link conditions out of the SQL (while the link is being edited) */
  public void removeRelationsFromSql(RelationshipInfo ri) {
    // Only the flag changes; the link stays and comes back with ensureRelationships.
    relationsInSql = false;
  }

  /** Puts the link conditions back into the SQL */
  public void ensureRelationships() {
    relationsInSql = true;
  }

  /** Empties the statement: no columns, tables or clauses */
  public void removeSqlStatement() {
    // Cleared in place, since callers hold this Vector; the other lists are replaced.
    selectedSqlColumnInfoList.removeAllElements();
    tableInfoList = new Vector();
    fromTableList = new Vector();
    fromAliasList = new Vector();
    distinct = false;
    whereClause = "";
    groupByClause = "";
    orderByClause = "";
  }

  /** Back to a new query, without database, link or data module query */
  public void reset() {
    removeSqlStatement();
    databaseInfo = null;
    queryDesc = null;
    parameters = null;
    clearRelationship();
  }

  private boolean qualifyColumns() {
    // With one table, column names stay bare; with more, they get the table's alias or name.
    return tableInfoList.size() > 1;
  }

  /** The alias the table has in the parsed FROM clause, or null */
  private String aliasOf(TableInfo ti) {
    int i = fromTableList.indexOf(ti);
    // fromAliasList runs parallel to fromTableList, index for index, and holds null where no alias
    // was written.
    return i >= 0 ? (String) fromAliasList.elementAt(i) : null;
  }

  /** How the SQL names the table before a column: its alias, else its name */
  private String qualifierOf(TableInfo ti) {
    // "FROM ORDERS O" gives "O"; without an alias, "ORDERS".
    return aliasOf(ti) != null ? aliasOf(ti) : toSqlName(ti);
  }

  private String columnSql(SqlColumnInfo sci) {
    String column = sci.isStar() ? "*" : sci.getColumnName();
    TableInfo ti = sci.getTable() == null ? null : sci.getTable().getTable();
    // A star gets "TABLE.*" whenever it has a table and no function, even with one table, so
    // COUNT(*) keeps a bare star.
    if (ti != null && (sci.isStar() ? sci.getFunctionName() == null : qualifyColumns())) {
      column = qualifierOf(ti) + "." + column;
    }
    if (sci.getFunctionName() != null && sci.getFunctionName().length() > 0) {
      column = sci.getFunctionName() + "(" + column + ")";
    }
    if (sci.getAlias() != null && sci.getAlias().length() > 0) {
      column += " AS " + sci.getAlias();
    }
    return column;
  }

  /** How a clause names the column: its alias, else its (qualified when needed) name */
  public String getColumnReference(SqlColumnInfo sci) {
    // A clause can name an aliased column only by its alias.
    if (sci.getAlias() != null && sci.getAlias().length() > 0) {
      return sci.getAlias();
    }
    String column = sci.isStar() ? "*" : sci.getColumnName();
    TableInfo ti = sci.getTable() == null ? null : sci.getTable().getTable();
    return ti != null && qualifyColumns() ? qualifierOf(ti) + "." + column : column;
  }

  /** The link conditions: "detail column = :master column" for each pair */
  String getRelationsSql() {
    // "" while the link conditions are left out or there is no link.
    if (!relationsInSql || relationshipInfo == null || !relationshipInfo.hasRelationships()) {
      return "";
    }
    ColumnInfo[][] pairs = relationshipInfo.getRelationshipPairs();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < pairs.length; i++) {
      if (i > 0) {
        sb.append(" AND ");
      }
      // Index 1 holds the detail column and index 0 the master: two tables with pair (CUSTOMER.ID,
      // ORDERS.CUST_ID) give "ORDERS.CUST_ID = :ID".
      ColumnInfo detail = pairs[i][1];
      String detailName = detail.getFieldName();
      if (qualifyColumns() && detail.getTableInfo() != null) {
        detailName = qualifierOf(detail.getTableInfo()) + "." + detailName;
      }
      sb.append(detailName).append(" = :").append(pairs[i][0].getFieldName());
    }
    return sb.toString();
  }

  /** The SELECT statement, or "" while no column is chosen */
  public String getQueryString() {
    // No columns gives "" even when tables or clauses are set.
    if (selectedSqlColumnInfoList.size() == 0) {
      return "";
    }
    StringBuffer sql = new StringBuffer("SELECT ");
    if (distinct) {
      sql.append("DISTINCT ");
    }
    for (int i = 0; i < selectedSqlColumnInfoList.size(); i++) {
      if (i > 0) {
        sql.append(", ");
      }
      sql.append(columnSql((SqlColumnInfo) selectedSqlColumnInfoList.elementAt(i)));
    }
    if (tableInfoList.size() > 0) {
      sql.append(" FROM ");
      for (int i = 0; i < tableInfoList.size(); i++) {
        if (i > 0) {
          sql.append(", ");
        }
        TableInfo ti = (TableInfo) tableInfoList.elementAt(i);
        sql.append(toSqlName(ti));
        // Only tables from a parsed FROM with a written alias get one here.
        if (aliasOf(ti) != null) {
          sql.append(" ").append(aliasOf(ti));
        }
      }
    }
    String relations = getRelationsSql();
    if (whereClause.length() > 0 && relations.length() > 0) {
      // Parentheses keep an OR in the user's text from spanning the link: "A OR B" gives "WHERE (A
      // OR B) AND X = :Y".
      sql.append(" WHERE (").append(whereClause).append(") AND ").append(relations);
    }
    else if (whereClause.length() > 0 || relations.length() > 0) {
      // Only one of the two is non-empty, so appending both writes just that one.
      sql.append(" WHERE ").append(whereClause).append(relations);
    }
    if (groupByClause.length() > 0) {
      sql.append(" GROUP BY ").append(groupByClause);
    }
    if (orderByClause.length() > 0) {
      sql.append(" ORDER BY ").append(orderByClause);
    }
    return sql.toString();
  }

  /**
   * Reads a statement "SELECT [DISTINCT] columns FROM tables [WHERE ...] [GROUP BY ...]
   * [ORDER BY ...]" into this query; table names are looked up in the query's database.
   */
  public void parseSql(String sql) throws SqlParsingException {
    String text = sql.trim();
    // Keywords are found in the upper-cased copy and cut from the original text at the same
    // offsets, so the cut parts keep their case.
    String upper = text.toUpperCase();
    if (!upper.startsWith("SELECT")) {
      throw new SqlParsingException("SELECT expected", 0, 0);
    }
    // Searched after the six letters of "SELECT".
    int from = indexOfKeyword(upper, "FROM", 6);
    if (from < 0) {
      throw new SqlParsingException("FROM expected", 0, text.length());
    }
    int where = indexOfKeyword(upper, "WHERE", from);
    int group = indexOfKeyword(upper, "GROUP BY", from);
    int order = indexOfKeyword(upper, "ORDER BY", from);
    // The FROM list ends at the first of WHERE, GROUP BY and ORDER BY, else at the end of the
    // text.
    int fromEnd = firstOf(new int[] {where, group, order}, text.length());

    String columnsText = text.substring(6, from).trim();
    boolean isDistinct = columnsText.toUpperCase().startsWith("DISTINCT ");
    if (isDistinct) {
      // Nine characters: "DISTINCT" and its following space.
      columnsText = columnsText.substring(9).trim();
    }
    Vector tables = new Vector();
    Vector aliases = new Vector();
    Vector declaredAliases = new Vector();
    String[] tableItems = splitTopLevel(text.substring(from + 4, fromEnd));
    for (int i = 0; i < tableItems.length; i++) {
      // "ORDERS", "ORDERS O" and "ORDERS AS O" all work: the last word after the name is the
      // alias.
      String[] words = tableItems[i].trim().split("\\s+");
      TableInfo ti = findTable(words[0]);
      if (ti == null) {
        throw new SqlParsingException("Unknown table " + words[0], 0, Math.max(0, text.indexOf(words[0], from)));
      }
      tables.addElement(ti);
      // Column qualifiers are matched against these, which fall back to the name as written;
      // declaredAliases keeps null so getQueryString writes no alias.
      aliases.addElement(words.length > 1 ? words[words.length - 1] : words[0]);
      declaredAliases.addElement(words.length > 1 ? words[words.length - 1] : null);
    }

    Vector columns = new Vector();
    String[] columnItems = splitTopLevel(columnsText);
    for (int i = 0; i < columnItems.length; i++) {
      // Tables are read first, so column qualifiers can be resolved against them.
      columns.addElement(parseColumn(columnItems[i].trim(), tables, aliases));
    }

    // Skips the five letters of "WHERE"; the condition ends at GROUP BY or ORDER BY, whichever
    // comes first.
    String newWhere = where < 0 ? "" : text.substring(where + 5, firstOf(new int[] {group, order}, text.length())).trim();
    // GROUP BY text ends at ORDER BY only when ORDER BY follows it.
    String newGroup = group < 0 ? "" : text.substring(group + 8, order > group ? order : text.length()).trim();
    String newOrder = order < 0 ? "" : text.substring(order + 8).trim();

    // Fields change only after everything parsed, so a thrown SqlParsingException leaves the query
    // as it was.
    distinct = isDistinct;
    selectedSqlColumnInfoList = columns;
    fromTableList = tables;
    fromAliasList = declaredAliases;
    whereClause = newWhere;
    groupByClause = newGroup;
    orderByClause = newOrder;
    // After a parse the link conditions stay out of the SQL until ensureRelationships.
    relationsInSql = false;
    updateTablesAndColumnsLists();
  }

  private SqlColumnInfo parseColumn(String item, Vector tables, Vector aliases) throws SqlParsingException {
    String alias = null;
    String expr = item;
    int close = item.lastIndexOf(')');
    int space = item.lastIndexOf(' ');
    // The last word is an alias only when it follows the last ")": "SUM(QTY) AS TOTAL" gives
    // TOTAL, while "SUM(A, B)" gives none.
    if (space > close) {
      alias = item.substring(space + 1);
      expr = item.substring(0, space).trim();
      // Both "QTY AS TOTAL" and "QTY TOTAL" give the alias TOTAL.
      if (expr.toUpperCase().endsWith(" AS")) {
        expr = expr.substring(0, expr.length() - 3).trim();
      }
    }
    String function = null;
    int open = expr.indexOf('(');
    // A name must come before "(": "(QTY)" is not taken as a function.
    if (open > 0 && expr.endsWith(")")) {
      function = expr.substring(0, open).trim();
      expr = expr.substring(open + 1, expr.length() - 1).trim();
    }
    TableInfo table = null;
    int dot = expr.lastIndexOf('.');
    // The qualifier is compared without case against the FROM alias (or the name as written
    // there), then the table name.
    if (dot > 0) {
      String qualifier = expr.substring(0, dot);
      for (int i = 0; i < tables.size() && table == null; i++) {
        TableInfo ti = (TableInfo) tables.elementAt(i);
        if (qualifier.equalsIgnoreCase((String) aliases.elementAt(i)) || qualifier.equalsIgnoreCase(ti.getTableName())
            || qualifier.equalsIgnoreCase(toSqlName(ti))) {
          table = ti;
        }
      }
      if (table == null) {
        throw new SqlParsingException("Unknown table " + qualifier, -1, -1);
      }
      expr = expr.substring(dot + 1);
    }
    boolean star = expr.equals("*");
    if (table == null && !star) {
      // An unqualified column belongs to the first FROM table that has the field.
      for (int i = 0; i < tables.size() && table == null; i++) {
        TableInfo ti = (TableInfo) tables.elementAt(i);
        if (ti.findField(expr) != null) {
          table = ti;
        }
      }
    }
    // A function argument that is no known column, such as a literal, is kept without a table.
    if (table == null && !star && function == null) {
      throw new SqlParsingException("Unknown column " + expr, -1, -1);
    }
    if (table == null && star && function != null && tables.size() > 0) {
      // COUNT(*) and the like get the first FROM table.
      table = (TableInfo) tables.elementAt(0);
    }
    return new SqlColumnInfo(function, star ? null : expr, star, table == null ? null : new SqlTableInfo(table), alias);
  }

  private TableInfo findTable(String name) {
    // Without a database no table is found, so parseSql rejects every FROM table.
    if (databaseInfo == null) {
      return null;
    }
    int dot = name.lastIndexOf('.');
    // "SALES.ORDERS" gives schema SALES and table ORDERS; without a schema the first name match in
    // any schema wins.
    String schema = dot > 0 ? name.substring(0, dot) : null;
    String table = dot > 0 ? name.substring(dot + 1) : name;
    TableInfo[] tables = databaseInfo.getTables();
    for (int i = 0; i < tables.length; i++) {
      if (tables[i].getTableName().equalsIgnoreCase(table)
          && (schema == null || schema.equalsIgnoreCase(tables[i].getSchemaName()))) {
        return tables[i];
      }
    }
    return null;
  }

  /** Index of a whole keyword, outside quotes and parentheses, from start; -1 when absent */
  private static int indexOfKeyword(String upper, String keyword, int start) {
    // Each quote flips the state, so an escaped '' flips twice and leaves it unchanged.
    int depth = 0;
    boolean quoted = false;
    for (int i = start; i < upper.length(); i++) {
      char ch = upper.charAt(i);
      if (ch == '\'') {
        quoted = !quoted;
      }
      else if (!quoted && ch == '(') {
        depth++;
      }
      else if (!quoted && ch == ')') {
        depth--;
      }
      else if (!quoted && depth == 0 && upper.startsWith(keyword, i)
               && (i == 0 || Character.isWhitespace(upper.charAt(i - 1)))
               && (i + keyword.length() == upper.length() || Character.isWhitespace(upper.charAt(i + keyword.length())))) {
        return i;
      }
    }
    return -1;
  }

  private static int firstOf(int[] indices, int otherwise) {
    // Returned when every index is -1.
    int first = otherwise;
    for (int i = 0; i < indices.length; i++) {
      if (indices[i] >= 0 && indices[i] < first) {
        first = indices[i];
      }
    }
    return first;
  }

  /** Splits at the commas outside parentheses and quotes */
  private static String[] splitTopLevel(String text) {
    Vector items = new Vector();
    int depth = 0;
    boolean quoted = false;
    int start = 0;
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (ch == '\'') {
        quoted = !quoted;
      }
      else if (!quoted && ch == '(') {
        depth++;
      }
      else if (!quoted && ch == ')') {
        depth--;
      }
      else if (!quoted && depth == 0 && ch == ',') {
        items.addElement(text.substring(start, i).trim());
        start = i + 1;
      }
    }
    // Blank text gives an empty array.
    if (text.trim().length() > 0) {
      items.addElement(text.substring(start).trim());
    }
    String[] result = new String[items.size()];
    items.copyInto(result);
    return result;
  }

  /**
   * The ":name" parameters of the WHERE clause (the link conditions included), each with the
   * column it is compared with: "CUST_ID = :ID" gives the parameter ID on column CUST_ID.
   */
  public ParameterInfo[] getParameterizedColumns() {
    String where = whereClause;
    String relations = getRelationsSql();
    // Link conditions are included, so their ":master" parameters are listed too.
    if (relations.length() > 0) {
      where = where.length() > 0 ? where + " AND " + relations : relations;
    }
    Vector params = new Vector();
    int colon = -1;
    while ((colon = where.indexOf(':', colon + 1)) >= 0) {
      int end = colon + 1;
      while (end < where.length() && Character.isJavaIdentifierPart(where.charAt(end))) {
        end++;
      }
      // A colon not followed by a name character starts no parameter.
      if (end == colon + 1) {
        continue;
      }
      String paramName = where.substring(colon + 1, end);
      // the column is the operand before the comparison operator
      int opEnd = colon - 1;
      // Steps back over spaces and comparison signs to the operand: "QTY >= :MIN" gives QTY.
      while (opEnd >= 0 && (Character.isWhitespace(where.charAt(opEnd)) || "=<>!".indexOf(where.charAt(opEnd)) >= 0)) {
        opEnd--;
      }
      int opStart = opEnd;
      // Dots are kept, so "O.CUST_ID" stays whole; an operand that is no name gives "".
      while (opStart >= 0 && (Character.isJavaIdentifierPart(where.charAt(opStart)) || where.charAt(opStart) == '.')) {
        opStart--;
      }
      String column = where.substring(opStart + 1, opEnd + 1);
      SqlTableInfo table = null;
      int dot = column.lastIndexOf('.');
      String columnName = dot >= 0 ? column.substring(dot + 1) : column;
      for (int i = 0; i < tableInfoList.size() && table == null; i++) {
        TableInfo ti = (TableInfo) tableInfoList.elementAt(i);
        // Among tables having the column, the first whose name matches the qualifier is used, or
        // simply the first when unqualified.
        if (ti.findField(columnName) != null
            && (dot < 0 || column.substring(0, dot).equalsIgnoreCase(ti.getTableName())
                || column.substring(0, dot).equalsIgnoreCase(toSqlName(ti)))) {
          table = new SqlTableInfo(ti);
        }
      }
      // The table stays null when no table has the column.
      params.addElement(new ParameterInfo(paramName, columnName, table));
      // Scanning resumes after the name, so its characters are not searched again.
      colon = end - 1;
    }
    ParameterInfo[] result = new ParameterInfo[params.size()];
    params.copyInto(result);
    return result;
  }

  /** The columns of the parameters that name one */
  public ColumnInfo[] getParamsAsColumnInfos() {
    ParameterInfo[] params = getParameterizedColumns();
    Vector columns = new Vector();
    for (int i = 0; i < params.length; i++) {
      // Parameters with no resolvable column are dropped, so this array can be shorter.
      ColumnInfo ci = getColumnInfoFromSqlColumnInfo(params[i]);
      if (ci != null) {
        columns.addElement(ci);
      }
    }
    ColumnInfo[] result = new ColumnInfo[columns.size()];
    columns.copyInto(result);
    return result;
  }

  public boolean areAllParametersColumnInfos() {
    // True when every parameter resolved to a column; the WHERE text is scanned twice.
    return getParamsAsColumnInfos().length == getParameterizedColumns().length;
  }

  /** The parameter values last used for this query, or null */
  public StorageDataSet getParameters() {
    return parameters;
  }

  /** A data set over the query's database running this query; the same one while the SQL stays */
  public QueryDataSet getQueryDataSet() {
    if (databaseInfo == null || getQueryString().length() == 0) {
      return null;
    }
    // The same data set is returned while the SQL string is unchanged; any change to the SQL
    // builds a new one.
    if (queryDataSet == null || !getQueryString().equals(queryDataSetSql)) {
      queryDataSetSql = getQueryString();
      queryDataSet = new QueryDataSet();
      queryDataSet.setQuery(new QueryDescriptor(databaseInfo.getDatabase(), queryDataSetSql, true));
    }
    return queryDataSet;
  }

  public String toString() {
    String names = getTableNamesAsString(true);
    // "(new query)" while no table is chosen.
    return names.length() > 0 ? names : "(new query)";
  }
}
