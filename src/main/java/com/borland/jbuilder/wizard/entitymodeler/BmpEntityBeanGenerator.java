/*
 * Generates the JDBC code of a bean-managed-persistence entity bean by inserting methods,
 * statements, try blocks and comments into a Jot class model held by EjbMarkerSettings. Each
 * generator inserts its method after a given marker and returns the new method as the next marker,
 * so callers chain the generators in the order the methods should appear. Table metadata comes
 * from a TableModel whose column view is walked with one shared cursor: loops move it with
 * first/next or findColumnRow, and columnAccessor and columnAssignment read whatever row the
 * cursor is on. Local variable names are picked so they don't clash with bean field names. Lazily
 * built static type maps decide which field types get JDBC get/set calls and which become
 * unsupported-type notes.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.jbuilder.jot.JotCatch;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotWhile;
import com.borland.jbuilder.wizard.ejb.EJBWizard;
import com.borland.jbuilder.wizard.ejb.PrimaryKeyDesc;
import com.borland.primetime.util.Strings;

import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 * Holds no instance state; besides constants, the shared state is the two static type maps and the
 * cursor of the table model's column view.
 */
public class BmpEntityBeanGenerator {
  private static final String objectNotFoundName = "ObjectNotFoundException";
  /**
   * Format pattern for the note emitted when a field type has no entry in unwrapSuffixes; callers
   * fill it with a field name or a key position.
   */
  private static final String unsupportedTypeMessage = MessageCatalog.getString(105);
  /**
   * Prefix for PreparedStatement setter calls: {0} becomes the statement variable name, and the
   * type part is appended after it, as in statement.set plus Double.
   */
  private static final String setterPrefix = "{0}.set";
  /**
   * Container call whose result ejbLoad casts back to the key type to restore the key fields.
   */
  private static final String primaryKeyExpression = "entityContext.getPrimaryKey()";
  /**
   * Message pattern formatted with the SQL text, then joined with e.toString() inside the
   * generated EJBException of each SQLException handler.
   */
  private static final String entityExceptionTemplate = MessageCatalog.getString(100);
  private static final String throwEjbExceptionTemplate = "throw new EJBException({0})";
  private static final String closeTemplate = "{0}.close()";
  private static final String connectionAssignTemplate = "{0} = {1}.getConnection()";
  /**
   * Maps a short type name to the text appended to a field when binding it: wrapper types get
   * their xxxValue() call, primitives and the other listed types get an empty suffix, and a
   * missing entry marks the type as unsupported. It stays null until initTypeMaps runs.
   */
  private static Hashtable unwrapSuffixes = null; 
  /**
   * Maps a primitive type name to its wrapper class; ejbFindAll uses it to box a primitive
   * single-field key before adding it to the Vector. Filled together with unwrapSuffixes.
   */
  private static Hashtable wrapperTypes = null; 

  // Returns selector, numbered if needed so that it does not clash with any field name
  private static String uniqueColumnName(String selector, TableModel tableModel) {
    String uniqueName = selector;
    boolean nameIsUnique = false;
    int iteration = 1;
    int initialRow;
    DataSetView columns = tableModel.getAvailMapColumnsView();
    
    try {
      // verify that no column has this name; if so, append a number and try again
      initialRow = ((DataSet) columns).getRow();
      // Each candidate forces a full rescan from the first row; for example, with fields statement
      // and statement1 present, both fail and statement2 is returned.
      while (!nameIsUnique) {
        ((DataSet) columns).first();
        nameIsUnique = true;
        while (((DataSet) columns).inBounds()) {
          if (uniqueName.equals(((ReadRow) columns).getString(TableModel.fieldNameFieldName))) {
            nameIsUnique = false;
            break;
          }
          ((DataSet) columns).next();
        }
        if (!nameIsUnique)
          uniqueName = selector + (iteration++);
      }
      ((DataSet) columns).goToRow(initialRow);
    } catch (Exception e) {
      // On a data set error the candidate reached so far is returned, and the cursor may stay
      // where the scan stopped.
      e.printStackTrace();
    }
    
    return uniqueName;
  }
  
  private static String statementName(TableModel tableModel) {
    // These helpers rescan the columns on every call, so repeated calls for the same unchanged
    // TableModel yield the same name; this lets separate generators agree on, for example, the
    // DataSource field name.
    return uniqueColumnName("statement", tableModel);
  }
  private static String resultSetName(TableModel tableModel) {
    return uniqueColumnName("resultSet", tableModel);
  }
  private static String connectionName(TableModel tableModel) {
    return uniqueColumnName("connection", tableModel);
  }
  private static String dataSourceName(TableModel tableModel) {
    return uniqueColumnName("dataSource", tableModel);
  }
  
  // This helper function moves dataSet to the row containing the first available column
  // matching columnName.  Throws an exception if no column is found.  
  static void findColumnRow(DataSet dataSet, String columnName) throws Exception {
    // Scanning restarts at the first row, so the match is always the earliest row with that field
    // name; on success the cursor stays on that row for the caller to read.
    dataSet.first();
    while (dataSet.inBounds()) {
      if (columnName.equals(((ReadRow) dataSet).getString(TableModel.fieldNameFieldName)))
        return;
      dataSet.next();
    }
    // The exception carries no message, so a key field missing from the view aborts the calling
    // generator.
    throw new Exception();
  }
  
  // Returns the SQL column name of the first available column matching columnName
  static String getColumnName(String columnName, TableModel tableModel) throws Exception {
    // Moves the view's cursor to the matching row as a side effect, and callers such as ejbRemove
    // rely on that to read the same row next; for example, field orderId mapped to ORDER_ID
    // returns ORDER_ID.
    findColumnRow(tableModel.getAvailMapColumnsView(), columnName);
    return ((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.columnNameFieldName);
  }
  
  // Generates the appropriate arguments to pass primaryKey to a constructor or method that
  // expects an object; i.e. "new CompositeKey(field1, field2)" for a composite key, or 
  // "fieldName" for a single-field key.
  private static String primaryKeyArguments(PrimaryKeyDesc primaryKey) {
    String result;
    // Example: a single field id gives id; key fields orderId and lineNo give new
    // OrderKey(orderId, lineNo), with the key class name as stored, including any package.
    if (primaryKey.getKeySize() == 1)
      result = primaryKey.getFieldName(0);
    else {
      result = "new " + primaryKey.getPrimaryKeyClassName() + "(";
      for (int i = 0; i < primaryKey.getKeySize(); ++i) {
        if (i > 0)
          result += ", ";
        result += primaryKey.getFieldName(i);
      }
      result += ")";
    }
    return result;
  }
  
  /**
   * Emits close-and-null pairs, statement first and then connection, after the marker, and returns
   * the last one so the caller can append after them. Nulling the variables makes the finally
   * block's null checks skip a second close.
   */
  private static JotMarker addCloseStatements(JotCodeBlock parent, JotMarker marker, String connectionName, String statementName) {
    marker = parent.addStatement(marker, false, Strings.format(closeTemplate, statementName));
    marker = parent.addStatement(marker, false, statementName + " = null");
    marker = parent.addStatement(marker, false, Strings.format(closeTemplate, connectionName));
    marker = parent.addStatement(marker, false, connectionName + " = null");
    return marker;
  }
  
  // Add exception handling code to convert a SQLException to an EJBException
  private static void addExceptionRethrow(JotTry jotTry, String query) {
    JotCatch jotCatch[] = jotTry.getCatches();
    // Only the first catch receives the rethrow, and a try with no catches is left unchanged; the
    // generated line reads throw new EJBException(message with the query + e.toString()).
    if (jotCatch != null && jotCatch.length > 0) {
      String exceptionArgument = Strings.format(entityExceptionTemplate, query) + " + e.toString()";
      String statementText = Strings.format(throwEjbExceptionTemplate, exceptionArgument);
      jotCatch[0].getCodeBlock().addStatement(null, false, statementText);
    }
  }
  
  private static void addFinallyCloses(JotCodeBlock parent, String connectionName, String statementName) {
    // Builds two separate try blocks, so an SQLException while closing the statement is caught by
    // the first and the connection is still closed by the second; nothing is added to their catch
    // blocks here.
    JotTry jotTry = parent.addTryStatement(null, false, "SQLException", "e");
    JotIf blockStatement = jotTry.getCodeBlock().addIfStatement(null, false, statementName + " != null");
    blockStatement.getCodeBlock().addStatement(null, false, Strings.format(closeTemplate, statementName));
    // The second try is inserted after the first, inside the same finally block.
    blockStatement = parent.addTryStatement(jotTry, false, "SQLException", "e").getCodeBlock().addIfStatement(null, false, connectionName + " != null");
    blockStatement.getCodeBlock().addStatement(null, false, Strings.format(closeTemplate, connectionName));
  }
  
  // Declares the locals used by the generated methods:
  // Connection connectionName = null;
  // PreparedStatement statementName = null;
  private static JotMarker addConnectionDeclarations(JotCodeBlock parent, JotMarker marker, String connectionName, String statementName) {
    // The first declaration goes after the marker, and the second is added after the first.
    // Callers chain from the returned marker, so keep this ordering in mind
    // if the insertion semantics change.
    JotMarker connectionMarker = parent.addStatement(marker, false, "Connection " + connectionName + " = null");
    return parent.addStatement(connectionMarker, false, "PreparedStatement " + statementName + " = null");
  }
  
  static JotMarker addSetEntityContextMethod(EjbMarkerSettings settings, TableModel tableModel, String jndiname, JotMarker marker) {
    // The field name is chosen against the column names, and each generator's getConnection line
    // makes the same choice again through dataSourceName.
    String dataSourceName = dataSourceName(tableModel);
    settings.getBmpJotClassSource().addField(null, true, "DataSource", dataSourceName);
    JotMethodSource jotMethod = settings.getBmpJotClassSource().addMethod(marker, false, "void", "setEntityContext");
    jotMethod.addParameter(null, false, "EntityContext", "entityContext");
    jotMethod.setModifiers(Modifier.PUBLIC);
    // super.setEntityContext is emitted first, and the JNDI lookup follows it inside a try that
    // catches Exception.
    JotMarker statementMarker = jotMethod.getCodeBlock().addStatement(null, false, "super.setEntityContext(entityContext)");
    JotTry jotTry = jotMethod.getCodeBlock().addTryStatement(statementMarker, false, "Exception", "e");
    statementMarker = jotTry.getCodeBlock().addStatement(null, false, "javax.naming.Context context = new javax.naming.InitialContext()");
    // Example: jndiname jdbc/Orders yields dataSource = (DataSource)
    // context.lookup("java:comp/env/jdbc/Orders"), using whatever field name was chosen above.
    String statementText = dataSourceName + " = (DataSource) context.lookup(\"java:comp/env/" + jndiname + "\")";
    statementMarker = jotTry.getCodeBlock().addStatement(statementMarker, false, statementText);

    JotCatch jotCatch[] = jotTry.getCatches();
    if (jotCatch != null && jotCatch.length > 0) {
      // Any lookup failure becomes an EJBException carrying the catalog message and the exception
      // text.
      String exceptionArgument = MessageCatalog.getString(41) + " + e.toString()";
      statementText = Strings.format(throwEjbExceptionTemplate, exceptionArgument);
      jotCatch[0].getCodeBlock().addStatement(null, false, statementText);
    }
    // The method itself is returned as the marker after which the next generated member goes.
    return jotMethod;
  }
  
  private static String columnAccessor(TableModel tableModel, int columnIndex, boolean setter) throws Exception {
    // Reads the row at the view's current cursor, so the caller must position it first; the
    // statementName and resultSetName calls below scan the view but restore the cursor.
    initTypeMaps();
    ReadRow columns = tableModel.getAvailMapColumnsView();
    // The setter form targets the PreparedStatement and the getter form the ResultSet; suffix is
    // declared here and assigned in the test below.
    String accessor = setter ? Strings.format(setterPrefix, statementName(tableModel)) : Strings.format("{0}.get", resultSetName(tableModel)), suffix;
    String columnName = columns.getString(TableModel.fieldNameFieldName);
    String className = JotNames.getShortClassName(columns.getString(TableModel.fieldTypeFieldName));
    // Types without a map entry return null, and each caller then emits a comment or stops
    // binding.
    if (null == (suffix = (String) unwrapSuffixes.get(className)))
      return null;

    // Integer is special-cased because the JDBC call is setInt/getInt; other names only get their
    // first letter capitalized, so int becomes Int and BigDecimal stays BigDecimal.
    if (className.equals("Integer"))
      accessor += "Int(";
    else
      accessor += className.substring(0, 1).toUpperCase() + className.substring(1) + "(";
    // Example: field price of type java.lang.Double at index 3 gives statement.setDouble(3,
    // price.doubleValue()) as a setter and resultSet.getDouble(3) as a getter.
    accessor += columnIndex;
    if (setter)
      accessor += ", " + columnName + suffix;
    accessor += ")";
    return accessor;
  }
  
  private static String columnAssignment(TableModel tableModel, int columnIndex) throws Exception {
    ReadRow columns = tableModel.getAvailMapColumnsView();
    // columnAccessor also runs initTypeMaps, which the unwrapSuffixes lookup below depends on; a
    // null result means the type is unsupported.
    String assignment = columnAccessor(tableModel, columnIndex, false);
    if (null == assignment)
      return null;
    String columnName = columns.getString(TableModel.fieldNameFieldName);
    String className = JotNames.getShortClassName(columns.getString(TableModel.fieldTypeFieldName));
    // A non-empty suffix marks a wrapper type, so the primitive read from the ResultSet is boxed,
    // as in price = new Double(resultSet.getDouble(3)); other types assign directly, as in qty =
    // resultSet.getInt(2).
    if (unwrapSuffixes.get(className).toString().length() > 0) {
      assignment = columnName + " = new " + className + "(" + assignment + ")";
    } else {
      assignment = columnName + " = " + assignment;
    }
    return assignment;
  }
  
  static void initTypeMaps() {
    // The maps are built once, on first use; later calls find a non-null map and do nothing.
    if (null == unwrapSuffixes) {
      unwrapSuffixes = new Hashtable();
      unwrapSuffixes.put("boolean", "");
      unwrapSuffixes.put("Boolean", ".booleanValue()");
      unwrapSuffixes.put("byte", "");
      unwrapSuffixes.put("Byte", ".byteValue()");
      unwrapSuffixes.put("short", "");
      unwrapSuffixes.put("Short", ".shortValue()");
      unwrapSuffixes.put("int", "");
      unwrapSuffixes.put("Integer", ".intValue()");
      unwrapSuffixes.put("long", "");
      unwrapSuffixes.put("Long", ".longValue()");
      unwrapSuffixes.put("float", "");
      unwrapSuffixes.put("Float", ".floatValue()");
      unwrapSuffixes.put("double", "");
      unwrapSuffixes.put("Double", ".doubleValue()");
      // These types get an empty suffix, so the field is passed to the setter unchanged.
      unwrapSuffixes.put("BigDecimal", "");
      unwrapSuffixes.put("String", "");
      unwrapSuffixes.put("Date", "");
      unwrapSuffixes.put("Time", "");
      unwrapSuffixes.put("Timestamp", "");
      
      // Only primitives have wrapper entries; ejbFindAll looks up a primitive key type here.
      wrapperTypes = new Hashtable();      
      wrapperTypes.put("boolean", "Boolean");
      wrapperTypes.put("byte", "Byte");
      wrapperTypes.put("short", "Short");
      wrapperTypes.put("int", "Integer");
      wrapperTypes.put("long", "Long");
      wrapperTypes.put("float", "Float");
      wrapperTypes.put("double", "Double");
      
    }
  }
  
  public static JotMarker addFindByPrimaryKeyToBmpBean(EjbMarkerSettings settings, TableModel tableModel, JotMarker marker) throws Exception {
    // The return type and the key parameter both use the key class's short name; addImports adds
    // the package for it.
    JotMethodSource method = settings.getBmpJotClassSource().addMethod(marker, false, JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()), "ejbFindByPrimaryKey");
    method.setModifiers(Modifier.PUBLIC);
    method.addThrowSpecifier(null, false, objectNotFoundName);                                 
    method.addParameter(null, false, JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()), "key");
    
    // Local names avoid clashing with bean field names; see uniqueColumnName.
    String connectionName = connectionName(tableModel), statementName = statementName(tableModel);
    // With a null marker the declarations open the method body, ahead of the try block inserted
    // after them.
    JotMarker closeMarker, statementMarker = addConnectionDeclarations(method.getCodeBlock(), null, connectionName, statementName);
    
    // begin try { ... } finally { ... } block for SQL error handling
    JotTry jotTry = method.getCodeBlock().addTryStatement(statementMarker, false, new String[] { "SQLException e" }, true);    
    
    // close the statement and connection in the finally block
    addFinallyCloses(jotTry.getFinally().getCodeBlock(), connectionName, statementName);
    
    // build connection statement
    String statementText = Strings.format(connectionAssignTemplate, connectionName, dataSourceName(tableModel));
    // Added first to the try body; the prepareStatement line goes after it, and the bindings chain
    // after that.
    JotStatement connectionStatement = jotTry.getCodeBlock().addStatement(null, false, statementText);
    
    // build PreparedStatement and its arguments, formatted as:
    // "SELECT key1 FROM table WHERE key1 = ? AND key2 = ? ..."
    String queryStatement = "SELECT ";
    // Only the first key column is selected, since the generated code returns the key parameter
    // rather than reading values back.
    queryStatement += getColumnName(tableModel.getPrimaryKeyDesc().getFieldName(0), tableModel);
    queryStatement += " FROM ";
    queryStatement += tableModel.getTableName();
    queryStatement += " WHERE ";
    boolean needAnd = false;
    // Example: key fields orderId and lineNo mapped to ORDER_ID and LINE_NO in ORDERS give SELECT
    // ORDER_ID FROM ORDERS WHERE ORDER_ID = ? AND LINE_NO = ?.
    for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
      if (needAnd)
        queryStatement += " AND ";
      else
        needAnd = true;
      queryStatement += getColumnName(tableModel.getPrimaryKeyDesc().getFieldName(i), tableModel) + " = ?";
    }  
    statementText = Strings.format("{0} = {1}.prepareStatement(\"", statementName, connectionName) + queryStatement + "\")";
    statementMarker = jotTry.getCodeBlock().addStatement(connectionStatement, false, statementText);
    // Needed here because the key-type lookups below don't go through columnAccessor, which would
    // otherwise build the maps.
    initTypeMaps();

    // bind the key values to the statement parameters
    if (tableModel.getPrimaryKeyDesc().isCompositeKey()) {
      // Composite keys bind each key.field at position i + 1, matching the WHERE order above; an
      // unsupported type writes the formatted message as a statement where the setter would go.
      for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
        String fieldType = tableModel.getPrimaryKeyDesc().getFieldTypeNoPackage(i);
        if (null == unwrapSuffixes.get(fieldType))
          statementText = Strings.format(unsupportedTypeMessage, new Integer(i));
        else
          statementText = Strings.format(setterPrefix, statementName(tableModel)) + (fieldType.equals("Integer") ? "Int" : fieldType.substring(0, 1).toUpperCase() + fieldType.substring(1)) + "(" + (i + 1) + ", key." + tableModel.getPrimaryKeyDesc().getFieldName(i) + unwrapSuffixes.get(fieldType) + ")";
        statementMarker = jotTry.getCodeBlock().addStatement(statementMarker, false, statementText);
      }
    } else {
      // A single-field key binds the key parameter itself; for example, an Integer key gives
      // statement.setInt(1, key.intValue()).
      String fieldType = tableModel.getPrimaryKeyDesc().getFieldTypeNoPackage(0), suffix;
      if (null == (suffix = (String) unwrapSuffixes.get(fieldType))) {
        statementText = Strings.format(unsupportedTypeMessage, "1");
      } else {
        statementText = Strings.format(setterPrefix, statementName(tableModel));
        if (fieldType.equals("Integer"))
          statementText += "Int";
        else
          statementText += fieldType.substring(0, 1).toUpperCase() + fieldType.substring(1);
        statementText += "(1, key" + suffix + ")";
      }
      statementMarker = jotTry.getCodeBlock().addStatement(statementMarker, false, statementText);
    }
    
    statementMarker = jotTry.getCodeBlock().addStatement(statementMarker, false, "ResultSet resultSet = statement.executeQuery()");            
    // No row means no entity with this key, which the generated code reports as
    // ObjectNotFoundException.
    JotIf blockStatement = jotTry.getCodeBlock().addIfStatement(statementMarker, false, "!resultSet.next()");
    statementText = Strings.format("throw new ObjectNotFoundException({0})", MessageCatalog.getString(75));
    blockStatement.getCodeBlock().addStatement(null, false, statementText);
    // The closes come after the if, so on the not-found path they are skipped and the finally
    // block closes the still non-null variables.
    closeMarker = addCloseStatements(jotTry.getCodeBlock(), blockStatement, connectionName, statementName);

    // note that we return key, rather than resultSet.getXxx()
    jotTry.getCodeBlock().addStatement(closeMarker, false, "return key");
    // The SELECT text is embedded in the EJBException message of the SQLException handler.
    addExceptionRethrow(jotTry, queryStatement);
    return method;
  }
  
  static JotMarker addEjbStoreMethod(EjbMarkerSettings settings, TableModel tableModel, JotMarker marker) throws Exception {
    JotMethodSource method = settings.getBmpJotClassSource().addMethod(marker, false, "void", "ejbStore");
    method.setModifiers(Modifier.PUBLIC);
    // super.ejbStore is emitted before the database update, and the declarations follow it.
    JotStatement statement = method.getCodeBlock().addStatement(null, false, "super.ejbStore()");
    String connectionName = connectionName(tableModel), statementName = statementName(tableModel);
    JotMarker closeMarker, statementMarker = addConnectionDeclarations(method.getCodeBlock(), statement, connectionName, statementName);
    
    // begin try { ... } finally { ... } block for SQL error handling
    JotTry jotTry = method.getCodeBlock().addTryStatement(statementMarker, false, new String[] { "SQLException e" }, true);    

    // close the statement and connection in the finally block
    addFinallyCloses(jotTry.getFinally().getCodeBlock(), connectionName, statementName);
    
    // build connection statement
    String statementText = Strings.format(connectionAssignTemplate, connectionName, dataSourceName(tableModel));
    JotStatement connectionStatement = jotTry.getCodeBlock().addStatement(null, false, statementText);
    
    // build PreparedStatement and its arguments, formatted as:
    // "UPDATE table SET field1 = ?, field2 = ? ... WHERE primaryKey1 = ? AND primaryKey2 = ? ..."
    String queryStatement = "UPDATE ";
    queryStatement += tableModel.getTableName();
    queryStatement += " SET ";
    boolean needComma = false;
    ((DataSet) tableModel.getAvailMapColumnsView()).first();
    // First pass: builds the SET list from the non-key columns in view order.
    while(((DataSet) tableModel.getAvailMapColumnsView()).inBounds()) {
      // Key columns are skipped here and appear only in the WHERE clause.
      if (((ReadRow) tableModel.getAvailMapColumnsView()).getBoolean(TableModel.primaryKeyFieldName)) {
        ((DataSet) tableModel.getAvailMapColumnsView()).next();
        continue;
      }
      if (needComma)
        queryStatement += ", ";
      else
        needComma = true;
      // Example: columns ID (key), NAME and PRICE in PRODUCT give UPDATE PRODUCT SET NAME = ?,
      // PRICE = ? WHERE ID = ?.
      queryStatement += ((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.columnNameFieldName) + " = ?";
      ((DataSet) tableModel.getAvailMapColumnsView()).next();
    }
    
    queryStatement += " WHERE ";
    needComma = false;
    for(int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
      if (needComma)
        queryStatement += " AND ";
      else
        needComma = true;
      // findColumnRow leaves the cursor on the key's row, so its SQL column name can be read
      // directly.
      findColumnRow(tableModel.getAvailMapColumnsView(), tableModel.getPrimaryKeyDesc().getFieldName(i));
      queryStatement += (((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.columnNameFieldName)) + " = ?";
    }
    statementText = Strings.format("{0} = {1}.prepareStatement(\"", statementName, connectionName) + queryStatement + "\")"; 
    statementMarker = jotTry.getCodeBlock().addStatement(connectionStatement, false, statementText);
    // Placeholders are numbered in query order, SET columns first and then key columns, so in the
    // example above NAME is 1, PRICE 2 and ID 3.
    int columnIndex = 1;

    ((DataSet) tableModel.getAvailMapColumnsView()).first();
    while(((DataSet) tableModel.getAvailMapColumnsView()).inBounds()) {
      if (((ReadRow) tableModel.getAvailMapColumnsView()).getBoolean(TableModel.primaryKeyFieldName)) {
        ((DataSet) tableModel.getAvailMapColumnsView()).next();
        continue;
      }
      // The index advances even when the type is unsupported, so later setters still line up with
      // their placeholders while the unsupported one becomes a comment.
      statementText = columnAccessor(tableModel, columnIndex++, true);
      if (null != statementText)
        statementMarker = jotTry.getCodeBlock().addStatement(statementMarker, false, statementText);
      else
        statementMarker = jotTry.getCodeBlock().addComment(statementMarker, false, 1, Strings.format(unsupportedTypeMessage, ((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.fieldNameFieldName)));
      ((DataSet) tableModel.getAvailMapColumnsView()).next();
    }
    
    // Key bindings continue the numbering after the SET columns; an unsupported key type stops all
    // further key binding.
    for(int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
      findColumnRow(tableModel.getAvailMapColumnsView(), tableModel.getPrimaryKeyDesc().getFieldName(i));
      statementText = columnAccessor(tableModel, columnIndex++, true);
      if (null != statementText)
        statementMarker = jotTry.getCodeBlock().addStatement(statementMarker, false, statementText);
      else
        break;
    }
   
    // Zero updated rows means the row no longer exists, which the generated code reports as
    // NoSuchEntityException.
    statementText = Strings.format("{0}.executeUpdate()", statementName) + " < 1";            
    JotIf blockStatement = jotTry.getCodeBlock().addIfStatement(statementMarker, false, statementText);
    statementText = Strings.format("throw new NoSuchEntityException({0})", MessageCatalog.getString(90));
    blockStatement.getCodeBlock().addStatement(null, false, statementText);
    closeMarker = addCloseStatements(jotTry.getCodeBlock(), blockStatement, connectionName, statementName);
    addExceptionRethrow(jotTry, queryStatement);
    return method;
  }
  
  static JotMarker addEjbLoadMethod(EjbMarkerSettings settings, TableModel tableModel, JotMarker marker) throws Exception {
    JotMethodSource method = settings.getBmpJotClassSource().addMethod(marker, false, "void", "ejbLoad");
    method.setModifiers(Modifier.PUBLIC);
    String statementText;
    JotStatement statement, preparedStatement;
    // A null marker puts the key restoration at the start of the method body.
    JotMarker closeMarker, statementMarker = null;
    // Key fields are refreshed from the container's primary key before the SELECT, so the WHERE
    // bindings use the current entity's key.
    if (tableModel.getPrimaryKeyDesc().isPrimitiveKey()) {
      // For a primitive key the stored object is cast to the type the key descriptor's primitive
      // map gives for the field type, then unwrapped, e.g. an int field id gives id = ((T)
      // entityContext.getPrimaryKey()).intValue() with T taken from that map.
      String wrapper = tableModel.getPrimaryKeyDesc().getFieldType(0);
      statementText = tableModel.getPrimaryKeyDesc().getFieldName(0) + " = ((";
      statementText += tableModel.getPrimaryKeyDesc().getPrimitiveMap().get(wrapper).toString();      
      statementText += ") " + primaryKeyExpression + ")." + wrapper + "Value()";
      statement = method.getCodeBlock().addStatement(statementMarker, false, statementText);
    } else {
      // A composite key is cast into a local named key and copied field by field, as in OrderKey
      // key = (OrderKey) entityContext.getPrimaryKey(); orderId = key.orderId; a single object key
      // is cast straight into its field.
      if (tableModel.getPrimaryKeyDesc().isCompositeKey())
        statementText = JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()) + " key";
      else
        statementText = tableModel.getPrimaryKeyDesc().getFieldName(0);
      statementText += " = ";
      statementText += "(" + JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()) + ") " + primaryKeyExpression;
      statement = method.getCodeBlock().addStatement(statementMarker, false, statementText);
      if (tableModel.getPrimaryKeyDesc().isCompositeKey()) {
        for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i)
          statement = method.getCodeBlock().addStatement(statement, false, tableModel.getPrimaryKeyDesc().getFieldName(i) + " = " + "key." + tableModel.getPrimaryKeyDesc().getFieldName(i));
      }
    }
    String connectionName = connectionName(tableModel), statementName = statementName(tableModel);
    // The declarations follow the key restoration, which statement now marks.
    statementMarker = addConnectionDeclarations(method.getCodeBlock(), statement, connectionName, statementName);

    // begin try { ... } finally { ... } block for SQL error handling
    JotTry jotTry = method.getCodeBlock().addTryStatement(statementMarker, false, new String[] { "SQLException e" }, true);  
    
    // close the statement and connection in the finally block
    addFinallyCloses(jotTry.getFinally().getCodeBlock(), connectionName, statementName);
    
    // build connection statement
    statementText = Strings.format(connectionAssignTemplate, connectionName, dataSourceName(tableModel));    
    JotStatement connectionStatement = jotTry.getCodeBlock().addStatement(null, false, statementText);
    
    // build PreparedStatement and its arguments, formatted as:
    // "SELECT field1, field2 ... FROM table WHERE key1 = ? AND key2 = ? ..."
    String queryStatement = "SELECT ";
    boolean needComma = false;
    ((DataSet) tableModel.getAvailMapColumnsView()).first();
    // The SELECT lists the non-key columns in view order, which fixes the ResultSet index each one
    // is read from below.
    while(((DataSet) tableModel.getAvailMapColumnsView()).inBounds()) {
      if (((ReadRow) tableModel.getAvailMapColumnsView()).getBoolean(TableModel.primaryKeyFieldName)) {
        ((DataSet) tableModel.getAvailMapColumnsView()).next();
        continue;
      }
      if (needComma)
        queryStatement += ", ";
      else
        needComma = true;
      // Example: ID (key), NAME and PRICE in PRODUCT give SELECT NAME, PRICE FROM PRODUCT WHERE ID
      // = ?.
      queryStatement += ((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.columnNameFieldName);
      ((DataSet) tableModel.getAvailMapColumnsView()).next();
    }
    
    queryStatement += " FROM ";
    queryStatement += tableModel.getTableName();
    queryStatement += " WHERE ";
    boolean needAnd = false;
    for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
      if (needAnd)
        queryStatement += " AND ";
      else
        needAnd = true;
      queryStatement += getColumnName(tableModel.getPrimaryKeyDesc().getFieldName(i), tableModel) + " = ?";
    }
    statementText = Strings.format("{0} = {1}.prepareStatement(\"", statementName, connectionName) + queryStatement + "\")";
    preparedStatement = jotTry.getCodeBlock().addStatement(connectionStatement, false, statementText);
    // Key parameters are bound at positions 1 and up in WHERE order, each after findColumnRow
    // positions the cursor; an unsupported key type stops binding.
    for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
      findColumnRow(tableModel.getAvailMapColumnsView(), tableModel.getPrimaryKeyDesc().getFieldName(i));
      statementText = columnAccessor(tableModel, i + 1, true);
      if (null != statementText)
        preparedStatement = jotTry.getCodeBlock().addStatement(preparedStatement, false, statementText);
      else
        break;
    }
    statementText = Strings.format("ResultSet {0} = {1}.executeQuery()", resultSetName(tableModel), statementName);
    statement = jotTry.getCodeBlock().addStatement(preparedStatement, false, statementText);
    
    statementText = Strings.format("!{0}.next()", resultSetName(tableModel));
    // An empty result means the entity's row is gone; it is reported as NoSuchEntityException
    // before any field is assigned.
    JotIf blockStatement = jotTry.getCodeBlock().addIfStatement(statement, false, statementText);
    statement = blockStatement;
    statementText = Strings.format("throw new NoSuchEntityException({0})", MessageCatalog.getString(90));
    blockStatement.getCodeBlock().addStatement(null, false, statementText);

    ((DataSet) tableModel.getAvailMapColumnsView()).first();
    // Indexes restart at 1 because these are positions in the SELECT list, not placeholder
    // positions.
    int columnIndex = 1;
    statementMarker = statement;
    while(((DataSet) tableModel.getAvailMapColumnsView()).inBounds()) {
      if (((ReadRow) tableModel.getAvailMapColumnsView()).getBoolean(TableModel.primaryKeyFieldName)) {
        ((DataSet) tableModel.getAvailMapColumnsView()).next();
        continue;
      }
      // The index advances for unsupported types too, so each later column still reads its own
      // SELECT position even after a column was left as a comment.
      statementText = columnAssignment(tableModel, columnIndex++);
      if (null != statementText)
        statementMarker = jotTry.getCodeBlock().addStatement(statementMarker, false, statementText);
      else
        statementMarker = jotTry.getCodeBlock().addComment(statementMarker, false, 1, Strings.format(unsupportedTypeMessage, ((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.fieldNameFieldName)));
      ((DataSet) tableModel.getAvailMapColumnsView()).next();
    }
    // The closes follow the last assignment or comment, which statementMarker tracks.
    closeMarker = addCloseStatements(jotTry.getCodeBlock(), statementMarker, connectionName, statementName);
    addExceptionRethrow(jotTry, queryStatement);
    // super.ejbLoad is placed after the whole try statement, so it runs once the fields hold the
    // loaded values.
    method.getCodeBlock().addStatement(jotTry, false, "super.ejbLoad()");
    return method;
  }

  static JotMarker addEjbRemoveMethod(EjbMarkerSettings settings, TableModel tableModel, JotMarker marker) throws Exception {
    JotMethodSource method = settings.getBmpJotClassSource().addMethod(marker, false, "void", "ejbRemove");
    method.setModifiers(Modifier.PUBLIC);
    method.addThrowSpecifier(null, false, "RemoveException");
    // super.ejbRemove is emitted before the row is deleted.
    JotStatement statement = method.getCodeBlock().addStatement(null, false, "super.ejbRemove()");
    
    String connectionName = connectionName(tableModel), statementName = statementName(tableModel);
    JotMarker closeMarker, statementMarker = addConnectionDeclarations(method.getCodeBlock(), statement, connectionName, statementName);

    // begin try { ... } finally { ... } block for SQL error handling
    JotTry jotTry = method.getCodeBlock().addTryStatement(statementMarker, false, new String[] { "SQLException e" }, true);  
    
    // close the statement and connection in the finally block
    addFinallyCloses(jotTry.getFinally().getCodeBlock(), connectionName, statementName);
    
    // build connection statement
    String statementText = Strings.format(connectionAssignTemplate, connectionName, dataSourceName(tableModel));
    JotStatement connectionStatement = jotTry.getCodeBlock().addStatement(null, false, statementText), preparedStatement;
    
    // build PreparedStatement and its arguments, formatted as:
    // "DELETE FROM table WHERE key1 = ? AND key2 = ? ..."    
    String queryStatement = "DELETE FROM ";
    queryStatement += tableModel.getTableName();
    queryStatement += " WHERE ";
    // Keeps the connection line as the anchor for the prepareStatement call, which can only be
    // written after the loop has built the full WHERE text.
    preparedStatement = connectionStatement;
    int columnIndex = 1;
    for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
      if (i > 0)
        queryStatement += " AND ";
      // getColumnName leaves the cursor on this key's row, and columnAccessor then reads that row
      // to build the setter.
      String columnName = getColumnName(tableModel.getPrimaryKeyDesc().getFieldName(i), tableModel);
      String keyExpression = columnAccessor(tableModel, columnIndex++, true);
      statementText = keyExpression;
      // Setters chain after the connection line in key order; from here on connectionStatement
      // tracks the last setter, not the connection assignment.
      connectionStatement = jotTry.getCodeBlock().addStatement(connectionStatement, false, statementText);
      queryStatement += columnName + " = ?";
    }  
    statementText = Strings.format("{0} = {1}.prepareStatement(\"", statementName, connectionName) + queryStatement + "\")";
    // Inserted after the saved connection line, so in the generated code prepareStatement comes
    // before the setters even though it is added after them.
    jotTry.getCodeBlock().addStatement(preparedStatement, false, statementText);

    statementText = Strings.format("{0}.executeUpdate()", statementName) + " < 1";            
    // The check follows the last setter; if no row was deleted, the generated code throws
    // RemoveException.
    JotIf blockStatement = jotTry.getCodeBlock().addIfStatement(connectionStatement, false, statementText);
    statementText = Strings.format("throw new RemoveException({0})", MessageCatalog.getString(42));
    blockStatement.getCodeBlock().addStatement(null, false, statementText);
    closeMarker = addCloseStatements(jotTry.getCodeBlock(), blockStatement, connectionName, statementName);
    addExceptionRethrow(jotTry, queryStatement);
    return method;
  }
  
  static JotMarker addEjbCreateMethod(EjbMarkerSettings settings, TableModel tableModel, JotMarker marker) throws Exception {
    JotStatement statement;
    JotIf blockStatement;
    JotComment comment;
    JotMarker closeMarker;
    String statementText, columnNames = null, values = null, params = null;
    // The full ejbCreate takes one parameter per mapped column and holds the database insert.
    JotMethodSource method = settings.getBmpJotClassSource().addMethod(marker, false, JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()), "ejbCreate");
    method.addThrowSpecifier(null, false, "CreateException");    
    method.setModifiers(Modifier.PUBLIC);
    JotMethodSource arglessMethod = null;
    // When some columns are not key fields, a second ejbCreate is inserted after the first; it
    // takes only the key fields and delegates with default values for the rest.
    if (!tableModel.isAllFieldsPKFields()) {
      arglessMethod = settings.getBmpJotClassSource().addMethod(method, false, JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()), "ejbCreate");
      arglessMethod.addThrowSpecifier(null, false, "CreateException");
      arglessMethod.setModifiers(Modifier.PUBLIC);
    }
    ((DataSet) tableModel.getAvailMapColumnsView()).first();
    JotParameterDeclaration arguments = null, argumentsWithDefaultValues = null;
    int columnCount = 0;
    // One pass over the columns in view order builds the parameter lists, the INSERT column list,
    // the super.ejbCreate arguments and the placeholder count.
    while(((DataSet) tableModel.getAvailMapColumnsView()).inBounds()) {
      ++columnCount;
      String className, name, sqlName;
      className = JotNames.getShortClassName(((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.fieldTypeFieldName));
      name = ((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.fieldNameFieldName);
      sqlName = ((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.columnNameFieldName);
      arguments = method.addParameter(arguments, false, className, name);
      if (arglessMethod != null) {
        if (((ReadRow) tableModel.getAvailMapColumnsView()).getBoolean(TableModel.primaryKeyFieldName)) {
          argumentsWithDefaultValues = arglessMethod.addParameter(argumentsWithDefaultValues, false, className, name);
          // params keeps view order, mixing key names with defaults so it matches the full
          // method's parameter order; for example, id (int key) and name (String) give
          // ejbCreate(id, the default for String).
          if (params == null)
            params = name;
          else
            params += ", " + name;
        } else {
          if (params == null)
            params = EJBWizard.getDefaultValue(className);
          else
            params += ", " + EJBWizard.getDefaultValue(className);
        }
      }
      // columnNames collects SQL names for the INSERT list, and values collects the field names
      // passed to super.ejbCreate.
      if (columnNames == null) {
        columnNames = sqlName;
        values = name;
      } else {
        columnNames += ", " + sqlName;
        values += ", " + name;
      }
      ((DataSet) tableModel.getAvailMapColumnsView()).next();
    }
    // The short form returns whatever the full form returns.
    if (arglessMethod != null)
      arglessMethod.getCodeBlock().addStatement(null, false, "return ejbCreate(" + params + ")");
    // super.ejbCreate receives every field before the duplicate check and the insert run.
    JotMarker callMarker = method.getCodeBlock().addStatement(null, false, "super.ejbCreate(" + values + ")");
    
    // check for primary key duplication
    JotTry jotTry = method.getCodeBlock().addTryStatement(callMarker, false, "ObjectNotFoundException", "e");    
    // The try calls ejbFindByPrimaryKey: if that returns, a row already exists and
    // DuplicateKeyException is thrown; ObjectNotFoundException is caught by a handler that holds
    // only a comment, so creation goes on.
    comment = jotTry.getCatches()[0].getCodeBlock().addComment(null, false, 1, MessageCatalog.getString(73));
    comment = jotTry.getCodeBlock().addComment(null, false, 1, MessageCatalog.getString(20));
    // Example: a composite key gives ejbFindByPrimaryKey(new OrderKey(orderId, lineNo)), and a
    // single key gives ejbFindByPrimaryKey(id).
    statementText = "ejbFindByPrimaryKey(" + primaryKeyArguments(tableModel.getPrimaryKeyDesc()) + ")";
    statement = jotTry.getCodeBlock().addStatement(comment, false, statementText);
    comment = jotTry.getCodeBlock().addComment(statement, false, 1, MessageCatalog.getString(22));
    statementText = Strings.format("throw new DuplicateKeyException({0})", MessageCatalog.getString(76));
    statement = jotTry.getCodeBlock().addStatement(comment, false, statementText);

    String connectionName = connectionName(tableModel), statementName = statementName(tableModel);
    // The connection declarations go after the duplicate-check try.
    callMarker = addConnectionDeclarations(method.getCodeBlock(), jotTry, connectionName, statementName);

    // begin try { ... } finally { ... } block for SQL error handling
    jotTry = method.getCodeBlock().addTryStatement(callMarker, false, new String[] { "SQLException e" }, true);    
    
    // close the statement and connection in the finally block
    addFinallyCloses(jotTry.getFinally().getCodeBlock(), connectionName, statementName);
    
    // build connection statement
    statementText = Strings.format(connectionAssignTemplate, connectionName, dataSourceName(tableModel));
    JotStatement connectionStatement = jotTry.getCodeBlock().addStatement(null, false, statementText);

    // build PreparedStatement and its arguments, formatted as:
    // "INSERT INTO table (field1, field2...) values (?, ? ...)"      
    statementText = Strings.format("{0} = {1}.prepareStatement(\"", statementName(tableModel), connectionName);
    String queryStatement = "INSERT INTO ";
    queryStatement += tableModel.getTableName();
    queryStatement += " (" + columnNames + ") VALUES (";
    
    // One placeholder for each column counted above; for example, three columns give VALUES (?, ?,
    // ?).
    for (int i = 0; i < columnCount; ++i) {
      if (i != 0)
        queryStatement += ", ";
      queryStatement += '?';
    }
    queryStatement += ")";
    statementText += queryStatement + "\")";    
    JotMarker preparedStatement = jotTry.getCodeBlock().addStatement(connectionStatement, false, statementText);
    ((DataSet) tableModel.getAvailMapColumnsView()).first();

    int columnIndex = 1;
    // Every column, key or not, is bound at its 1-based view position, matching the INSERT column
    // list; unsupported types become comments but still use up their index.
    while(((DataSet) tableModel.getAvailMapColumnsView()).inBounds()) {
      statementText = columnAccessor(tableModel, columnIndex++, true);
      if (statementText != null)
        preparedStatement = jotTry.getCodeBlock().addStatement(preparedStatement, false, statementText);
      else {
        statementText = Strings.format(unsupportedTypeMessage, ((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.fieldNameFieldName));
        preparedStatement = jotTry.getCodeBlock().addComment(preparedStatement, false, 1, statementText);
      }
      ((DataSet) tableModel.getAvailMapColumnsView()).next();
    }
    // Any count other than exactly one inserted row becomes CreateException.
    statementText = "statement.executeUpdate() != 1";
    blockStatement = jotTry.getCodeBlock().addIfStatement(preparedStatement, false, statementText);
    statementText = Strings.format("throw new CreateException({0})", MessageCatalog.getString(39));
    blockStatement.getCodeBlock().addStatement(null, false, statementText);
    closeMarker = addCloseStatements(jotTry.getCodeBlock(), blockStatement, connectionName, statementName);
    statementText = "return ";
    // The key is returned as its single field, or as a new key object built from the fields in key
    // order using the short class name.
    if (tableModel.getPrimaryKeyDesc().getKeySize() == 1)
      statementText += tableModel.getPrimaryKeyDesc().getFieldName(0);
    else {
      statementText += "new " + JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()) + "(";
      for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
        if (i != 0)
          statementText += ", ";
        statementText += tableModel.getPrimaryKeyDesc().getFieldName(i);
      }
      statementText += ")";
    }
    statement = jotTry.getCodeBlock().addStatement(closeMarker, false, statementText);
    addExceptionRethrow(jotTry, queryStatement);
    // When both methods exist the later one is returned, so the next generated member lands after
    // both.
    return (arglessMethod != null ? arglessMethod : method);
  }

  static JotMarker addEjbFindAllMethod(EjbMarkerSettings settings, TableModel tableModel, JotMarker marker) throws Exception {
    JotMethodSource method;
    // The generated code names Collection and Vector, both imported through java.util.
    settings.getBmpSrcFile().addImport("java.util.*");
    method = settings.getBmpJotClassSource().addMethod(marker, false, "Collection", "ejbFindAll");
    method.setModifiers(Modifier.PUBLIC);
    String connectionName = connectionName(tableModel), statementName = statementName(tableModel), queryStatement;
    JotMarker closeMarker, statementMarker = addConnectionDeclarations(method.getCodeBlock(), null, connectionName, statementName);

    // begin try { ... } finally { ... } block for SQL error handling
    JotTry jotTry = method.getCodeBlock().addTryStatement(statementMarker, false, new String[] { "SQLException e" }, true);    
    
    // close the statement and connection in the finally block
    addFinallyCloses(jotTry.getFinally().getCodeBlock(), connectionName, statementName);
    
    // build connection statement
    String statementText = Strings.format(connectionAssignTemplate, connectionName, dataSourceName(tableModel));
    JotStatement connectionStatement = jotTry.getCodeBlock().addStatement(null, false, statementText);
    
    // build PreparedStatement and its arguments, formatted as:
    // "SELECT key1, key2 ... FROM table"      
    statementText = Strings.format("{0} = {1}.prepareStatement(\"", statementName, connectionName);
    queryStatement = "SELECT ";
    boolean needComma = false;
    // Selects only key columns; their positions in this list are the ResultSet indexes read below.
    for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
      if (needComma)
        queryStatement += ", ";
      else
        needComma = true;
      queryStatement += getColumnName(tableModel.getPrimaryKeyDesc().getFieldName(i), tableModel);
    }
    queryStatement += " FROM " + tableModel.getTableName();
    statementText += queryStatement + "\")";
    JotStatement preparedStatement = jotTry.getCodeBlock().addStatement(connectionStatement, false, statementText);

    statementText = "ResultSet resultSet = statement.executeQuery()";            
    JotStatement resultSetStatement = jotTry.getCodeBlock().addStatement(preparedStatement, false, statementText);
    statementText = "Vector keys = new Vector()";
    JotStatement vectorStatement = jotTry.getCodeBlock().addStatement(resultSetStatement, false, statementText);
    // Each result row becomes one key in the Vector, and the Vector is returned as the Collection.
    JotWhile whileStatement = jotTry.getCodeBlock().addWhileStatement(vectorStatement, false, "resultSet.next()");
    JotMarker whileMarker = null;

    // add accessor calls to unravel the columns
    for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
      // Positions the cursor on the key's row for columnAssignment, which reads position i + 1:
      // int id gives int id = resultSet.getInt(1), and Integer id gives Integer id = new
      // Integer(resultSet.getInt(1)).
      findColumnRow(tableModel.getAvailMapColumnsView(), tableModel.getPrimaryKeyDesc().getFieldName(i));
      statementText = columnAssignment(tableModel, i + 1);
      if (statementText != null) {
        statementText = tableModel.getPrimaryKeyDesc().getFieldTypeNoPackage(i) + " " + statementText;
        whileMarker = whileStatement.getCodeBlock().addStatement(whileMarker, false, statementText);
      }
      else
        whileMarker = whileStatement.getCodeBlock().addComment(whileMarker, false, 1, MessageCatalog.getString(54));
    }

    // Composite keys are rebuilt from the locals declared above, as in keys.addElement(new
    // OrderKey(orderId, lineNo)).
    if (tableModel.getPrimaryKeyDesc().isCompositeKey()) {
      statementText = "keys.addElement(new " + JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName()) + "(";
      needComma = false;
      for (int i = 0; i < tableModel.getPrimaryKeyDesc().getKeySize(); ++i) {
        if (needComma)
          statementText += ", ";
        else
          needComma = true;
        statementText += tableModel.getPrimaryKeyDesc().getFieldName(i);
      }
      statementText += "))";
      whileStatement.getCodeBlock().addStatement(whileMarker, false, statementText);
    } else {
      // A primitive key is boxed through wrapperTypes, as in keys.addElement(new Integer(id));
      // wrapperTypes was built by the initTypeMaps call inside columnAssignment in the loop above.
      if (tableModel.getPrimaryKeyDesc().isPrimitiveKey())
        statementText = "keys.addElement(new " + wrapperTypes.get(tableModel.getPrimaryKeyDesc().getFieldTypeNoPackage(0)).toString() + "(";
      else
        statementText = "keys.addElement(";
      statementText += tableModel.getPrimaryKeyDesc().getFieldName(0) + ")";
      if (tableModel.getPrimaryKeyDesc().isPrimitiveKey())
        statementText += ")";
      whileStatement.getCodeBlock().addStatement(whileMarker, false, statementText);
    }
    // The closes follow the while loop, and then the Vector is returned.
    closeMarker = addCloseStatements(jotTry.getCodeBlock(), whileStatement, connectionName, statementName);
    jotTry.getCodeBlock().addStatement(closeMarker, false, "return keys");
    addExceptionRethrow(jotTry, queryStatement);
    return method;
  }
  
  // Add declarations for all imports required by the generated BMP bean
  static void addImports(EjbMarkerSettings settings, TableModel tableModel) throws Exception {
    // These imports cover the JDBC, EJB and DataSource types that the generated methods name.
    settings.getBmpSrcFile().addImport("java.sql.*");
    settings.getBmpSrcFile().addImport("javax.ejb.*");
    settings.getBmpSrcFile().addImport("javax.sql.DataSource");
    
    String name = JotNames.getShortClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName());
    String packageName = JotNames.getPackageFromFullClassName(tableModel.getPrimaryKeyDesc().getPrimaryKeyClassName());
    // A class name with no package gives an empty package name and no import.
    if (packageName.length() > 0)
       settings.getBmpSrcFile().addImport(packageName + ".*");
    ((DataSet) tableModel.getAvailMapColumnsView()).first();
    // Each mapped field type adds a wildcard import of its package; for example,
    // java.math.BigDecimal adds java.math.*.
    while(((DataSet) tableModel.getAvailMapColumnsView()).inBounds()) {
      name = JotNames.getShortClassName(((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.fieldTypeFieldName));
      packageName = JotNames.getPackageFromFullClassName(((ReadRow) tableModel.getAvailMapColumnsView()).getString(TableModel.fieldTypeFieldName));
      if (packageName.length() > 0)
        settings.getBmpSrcFile().addImport(packageName + ".*");
      ((DataSet) tableModel.getAvailMapColumnsView()).next();
    }
  }
}
