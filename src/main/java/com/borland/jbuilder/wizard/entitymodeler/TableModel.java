/*
 * Holds the per-table state for generating an entity bean: derived bean, home, remote and JNDI
 * names, a primary-key description, and a TableDataSet with one row per column mapping a database
 * column to a Java field name and type. The constructor derives the names from the table and
 * defines the dataset's columns. The first getSelectedColumns call loads the table's fields, fills
 * the rows and attaches the shared view, whose filter (filterRow) hides unselected and relational
 * rows. The validation and key helpers scan fresh filtered views over the same storage. A static
 * relationship array and a static name counter are shared by every instance, and reset clears
 * both.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.sql.dataset.RuntimeMetaData;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipItem;
import com.borland.jbuilder.wizard.ejb.PrimaryKeyDesc;
import com.borland.jbuilder.wizard.jbx.BasicClassWizard;

import java.util.Vector;

public class TableModel implements RelationshipItem, RowFilterListener {
    /**
     * Static, so it keeps growing across every model built until reset or resetNameCounter sets it
     * back to 1.
     */
    private static int nameCounter = 1; // used to generate unique names for default class names

    /**
     * Shared by all models. addRelationship and removeRelationship replace this array rather than
     * resizing it, and getAllRelationships hands out the live array.
     */
    private static RelationshipInfo allRelationships[] = new RelationshipInfo[0];

    /**
     * Rebuilt by validate; it is empty after a validation that passed.
     */
    private String errorMessage = "";

    /**
     * Holds only the table passed to the constructor.
     */
    Vector tableInfoList = new Vector();

    private RelationshipInfo relationshipInfo = new RelationshipInfo();

    private PrimaryKeyDesc primaryKeyDesc = new PrimaryKeyDesc();

    private String schemaName;
    private String packageName ;
    private String beanName ;
    private String jndiName ;
    private String remoteClassName ;
    private String homeClassName ;
    private String beanClassName ;


    /**
     * Names of the dataset columns, assigned in the static initializer below; every read and write
     * of a mapping row goes through these names.
     */
    static String relationalFieldName;
    static String columnInfoFieldName ;
    static String selectedFieldName ;
    static String primaryKeyFieldName ;

    static String fieldTypeFieldName ;
    static String fieldNameFieldName ;
    static String columnTypeCaption ;
    static String columnTypeFieldName ;

    static String columnNameCaption ;
    static String columnNameFieldName = "ColumnName";

    /**
     * Column definitions for mapColumnsDataSet, configured in the constructor.
     */
    Column relationalColumn = new Column();
    Column columnInfoColumn = new Column();
    Column selectedColumn = new Column();
    Column spareColumn = new Column();
    Column primaryKeyColumn = new Column();
    Column fieldTypeColumn = new Column();
    Column fieldNameColumn = new Column();
    Column columnTypeColumn = new Column();
    Column columnNameColumn = new Column();

    /**
     * Shared filtered view over mapColumnsDataSet. It gets its storage and its filter only in
     * fillMapColumns, and getNewAvailMapColumnsView borrows that storage.
     */
    DataSetView availMapColumnsView = new DataSetView();
    TableDataSet mapColumnsDataSet = new TableDataSet();

    static  {
        // The captions come from the message catalog once, when the class is initialized.
        columnNameCaption   = MessageCatalog.getString(12);
        columnTypeFieldName = "ColumnType";
        columnTypeCaption = MessageCatalog.getString(13);
        fieldNameFieldName  = "FieldName";
        fieldTypeFieldName  = "FieldType";
        primaryKeyFieldName = "PrimaryKey";
        selectedFieldName   = "Selected";
        columnInfoFieldName = "ColumnInfo";
        relationalFieldName = "Relational";
    }

    /**
    * return a JavaIdentifier from the name,
    */
    private String toJavaIdentifier(String name) {
        // Lowercasing first means only underscores mark word breaks: "ORDER_ITEMS" becomes
        // "orderItems", while "OrderID" becomes "orderid".
        String ret = name.toLowerCase();
        int i;
        /*
         * Changes all the "_xxxx" to "Xxxx", while
         * the "_" is deleted.
         *
         * pre:  "_tableNAME_with_underscore"
         * post: "TablenameWithUnderscore"
         */
        while( (i = ret.indexOf('_') ) != -1) {
            String tmp = "";
            // A leading underscore has nothing before it, so only the capitalised rest remains.
            if (i > 0) {
                 tmp = ret.substring(0, i);
            }
            // A trailing underscore is simply dropped, so "abc_" becomes "abc".
            if (i < ret.length() - 1 ) {
                tmp += ret.substring(i+1).substring(0,1).toUpperCase();
                if (ret.substring(i+1).length() > 1) {
                    tmp += ret.substring(i+1).substring(1) ;
                }
            }
            ret = tmp;
        }
        /*
         * Check for other illegal identifier characters.
         */
        if (!JotNames.isValidIdentifier(ret)) {
             int sz = ret.length();
            if (sz > 0) {
                 StringBuffer sb = new StringBuffer(ret);
                 if(!Character.isJavaIdentifierStart(sb.charAt(0))) {
                     sb.setCharAt(0, '_');
                 }
                 for(int k = 1; k<sz; k++) {
                     if(!Character.isJavaIdentifierPart(sb.charAt(k))) {
                         sb.setCharAt(k, '_');
                     }
                 }
                 ret = sb.toString();
            } else {
                 // An empty name, such as one made only of underscores, becomes a single
                 // underscore.
                 ret = "_";
            }
       }
       return ret;
    }

    /**
     * Called by getSelectedColumns after selectedColumns has been assigned, so the
     * getSelectedColumns calls in here return that array instead of recursing.
     */
    private void fillMapColumns() {
        try {
            int size = getSelectedColumns().length;
            getTableInfo().getPrimaryKey();

            for (int i = 0; i < size; i++) {
                ColumnInfo cinfo =  getSelectedColumns()[i];
                // Each selected column gets one row holding the database name, the native type
                // plus nullability, a derived Java field name and type, the key flag, Selected set
                // to true, and the ColumnInfo itself for later lookups.
                mapColumnsDataSet.insertRow(false);
                mapColumnsDataSet.setString(columnNameFieldName, cinfo.getFieldName());
                mapColumnsDataSet.setString(columnTypeFieldName,
                             cinfo.getNativeType() + " " + cinfo.getNullabilityAsSql());
                mapColumnsDataSet.setString(fieldNameFieldName,
                                      toJavaIdentifier(cinfo.getFieldName().toLowerCase()));

                // Converts the JDBC SQL type into the variant code that javaTypeName switches on.
                int varType = RuntimeMetaData.sqlTypeToVariantType( cinfo.getSqlType());

                // Any nonzero nullability counts as nullable, which picks the wrapper type for
                // numeric and boolean columns.
                mapColumnsDataSet.setString(fieldTypeFieldName,
                          javaTypeName(
                            varType,
                            cinfo.getNullability() != 0));
                mapColumnsDataSet.setBoolean(primaryKeyFieldName,
                                      cinfo.isPartOfPrimaryKey());
                mapColumnsDataSet.setBoolean(selectedFieldName, true);
                mapColumnsDataSet.setObject(columnInfoFieldName, cinfo);
                mapColumnsDataSet.post();
            }
            // The view gets its storage and filter only here, after the rows are in; views created
            // later copy this storage.
            availMapColumnsView.setStorageDataSet(mapColumnsDataSet);
            availMapColumnsView.addRowFilterListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openAvailMapColumnsView() {
        try {
            // The view is opened on the first call; later calls refilter it so that changed
            // Selected or Relational flags take effect, and then move it to the first row.
            if (!getAvailMapColumnsView().isOpen()) {
                getAvailMapColumnsView().open();
            }
            else {
                getAvailMapColumnsView().refilter();
            }
            getAvailMapColumnsView().first();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // varType is a DataExpress Variant type code
    private String javaTypeName(int varType, boolean  nullable) {
        // Codes not listed fall back to "String". Only the numeric and boolean cases use nullable:
        // code 4 gives "int", or "java.lang.Integer" when nullable, while the date, time, stream
        // and object cases ignore it.
        String n =  "String";

        switch (varType) {
          case 2:
            n = nullable ? "java.lang.Byte" : "byte";
            break;
          case 3:
              n = nullable ? "java.lang.Short" : "short";
              break;
          case 4:
              n = nullable ? "java.lang.Integer" : "int";
              break;
          case 5:
              n = nullable ? "java.lang.Long" : "long";
              break;
          case 6:
              n = nullable ? "java.lang.Float" : "float";
            break;
          case 7:
              n = nullable ? "java.lang.Double" : "double";
              break;
          case 11:
              n = nullable ? "java.lang.Boolean" : "boolean";
              break;
          case 13:
              n = "java.sql.Date";
            break;
          case 15:
              n = "java.sql.Timestamp";
              break;
          case 14:
              n = "java.sql.Time";
            break;
          case 17:
              n = "Object";
              break;
          case 16:
              n = "java.lang.String";
              break;
          case 10:
              n = "java.math.BigDecimal";
              break;
          case 12:
              n = "java.io.InputStream";
              break;
          case 18:
              n = "byte []";
              break;
         }

         return n;
    }

    /**
     * Adds a row for the given relational column to the map columns data set.
     * @param cinfo RelationalColumnInfo
     */
    public void addRelationalColumnInfo(RelationalColumnInfo cinfo) {
         // The Java field name comes from the entity field name rather than the column name, and
         // the field type is taken as given; any exception is swallowed without a trace.
         try {
             mapColumnsDataSet.insertRow(false);
             mapColumnsDataSet.setString(columnNameFieldName, cinfo.getFieldName());
             mapColumnsDataSet.setString(columnTypeFieldName, cinfo.getNativeTypeAndNullability());
             mapColumnsDataSet.setString(fieldNameFieldName,
                                   toJavaIdentifier(cinfo.getEntityFieldName().toLowerCase()));
             mapColumnsDataSet.setString(fieldTypeFieldName,
                                   cinfo.getFieldType());
             mapColumnsDataSet.setBoolean(primaryKeyFieldName,
                                   cinfo.isPartOfPrimaryKey());
             mapColumnsDataSet.setBoolean(selectedFieldName, true);
             mapColumnsDataSet.setObject(columnInfoFieldName, cinfo);
             mapColumnsDataSet.post();
         }catch (Exception ex) {
         }
    }

    public void removeAllRelationalColumnInfos() {
         try {
             // The scan restarts from the first row after each delete, so it never depends on
             // where the cursor lands after deleteRow; it ends after a full pass that meets no
             // RelationalColumnInfo row.
             mapColumnsDataSet.first() ;

             while(mapColumnsDataSet.inBounds()) {
                Object val = mapColumnsDataSet.getObject(columnInfoFieldName);
                if (val instanceof RelationalColumnInfo) {
                    mapColumnsDataSet.deleteRow();
                    mapColumnsDataSet.first() ;
                }
                else {
                    mapColumnsDataSet.next();
                }
             }
         }catch (Exception ex) {
         }
    }

/**
 * Update the PrimaryKeyDesc instance with information from
 * the mapColumnsDataSet.
 */
    public void initPrimaryKeyFieldsFromMappedColumns() {
        // The keys are cleared first so that repeated calls rebuild the key list instead of
        // appending to it. Only rows the filter accepts (selected and not relational) contribute,
        // in view order.
        getPrimaryKeyDesc().clearKeys();
        try {
            DataSetView v = getNewAvailMapColumnsView();
            while (v.inBounds()) {
                boolean pk = v.getBoolean(primaryKeyFieldName);
                if (pk) {
                    String fieldType = v.getString(fieldTypeFieldName);
                    String field     =  v.getString(fieldNameFieldName);
                    getPrimaryKeyDesc().addKey(fieldType, field);
                }
                v.next();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

   public boolean isSelectedColumn(ColumnInfo cinfo) {
        int size = getSelectedColumns().length;
        for (int i = 0; i < size; i++) {
               // Compares by identity rather than equals, so cinfo must be the very object held in
               // the selected array.
               if (cinfo == getSelectedColumns()[i]) return true;
        }
        return false;
  }

    // precondition: tableInfo set
    private void initClassNames(JBProject project, String ipackage) {
        String base = defaultBaseName();
        String base0 = base;
        // An invalid table name gets the catalog default plus the next counter value even when no
        // file clashes.
        if (!isTableNameValid()) {
            base += nameCounter++;
        }
        // Each retry appends to base0, the unsuffixed name, so suffixes never stack, while the
        // shared counter keeps rising.
        while (BasicClassWizard.nodeExists(project, ipackage, base + "Bean.java")) {
            base = base0 + (nameCounter++);
        }
        setBeanClassName(ipackage +
                         "." + base + "Bean");
        setHomeClassName(ipackage +
                         "." + base + "Home");
        getPrimaryKeyDesc().setClassName(ipackage +
                                         "." + base + "PK");
        setRemoteClassName(ipackage +
                         "." + base);
        setBeanName(base);
        setJndiName(base);
        // suggestPrimaryKeyClass later builds the key class name from this package.
        packageName = ipackage;
    }

    private boolean isTableNameValid() {
        // Validity is judged on the converted identifier, using CotNames rather than the JotNames
        // check inside toJavaIdentifier.
        return CotNames.isValidIdentifier(
            toJavaIdentifier(tableInfo.getTableName()));
    }

    private String defaultBaseName( ) {
        String base = "";
        if (isTableNameValid()) {
            String javaID = toJavaIdentifier(tableInfo.getTableName());
            int sz = javaID.length();
            // Only the first character is uppercased, so "orderItems" becomes "OrderItems".
            base = javaID.substring(0,1).toUpperCase();
            if (sz > 1) {
                base += javaID.substring(1);
            }
        }
        else {
            base = MessageCatalog.getString(103);
        }
        return base;
    }

    /**
     * Returns true only when colInfo is this model's side of a pair in one of its relationships.
     * RelationalColumnInfo rows are never flagged, and a relationship whose type matches the
     * early-exit case for this model's side ends the whole search with false.
     */
    private boolean isRelationshipColumn(ColumnInfo colInfo) {
        boolean relColumn = false;
        if (colInfo instanceof RelationalColumnInfo) {
           return relColumn;
        }
        RelationshipInfo rels [] = getRelationships();
        for (int i = 0; i < rels.length; i++) {
            RelationshipInfo ri =  rels[i];
            if (ri.hasRelationships()) {
                ColumnInfo [][] pairs = ri.getRelationshipPairs();
                // The side index is 0 when this model is the master and 1 otherwise; it picks this
                // model's column out of each pair.
                int masterOrDetail = ri.getMasterRI() == this ? 0 : 1;
                int relationType = ri.getRelationType();
                if (masterOrDetail == 0) {
                     if (relationType == 2 ||
                         relationType == 1) {
                             return false;
                      }
                }
                else {
                 if (relationType == 3 ||
                         relationType == 1) {
                             return false;
                      }
                }
                for (int idx = 0; idx < pairs.length; idx++) {
                     // Matches by identity against this model's column in the pair.
                     ColumnInfo otherColInfo = pairs[idx][masterOrDetail];
                     if (otherColInfo == colInfo) {
                         return true;
                     }
                }
            }
         }
         return relColumn;
    }

    /** Discards the previous models' state: name counter and relationships start afresh. */
    static void reset() {
        resetNameCounter();
        clearAllRelationships();
    }

    static void resetNameCounter() {
        nameCounter = 1;
    }

    /**
     * find relationship w/ matching master and detail in allRelationships.
     */
    private static int findRelationshipIndex(RelationshipInfo ri) {
        // Matching ignores direction: an existing A-to-B entry also matches a new B-to-A
        // relationship, and the first match wins.
        RelationshipInfo allRi [] = getAllRelationships();
        int sz = allRi.length;
        int matchIdx = -1;
        for (int i = 0; i < sz ; i++) {
            RelationshipInfo nextRi =  allRi[i];
            if (((ri.getMasterRI() == nextRi.getMasterRI()) ||
                 (ri.getMasterRI() == nextRi.getDetailRI())) &&
                ((ri.getDetailRI() == nextRi.getMasterRI()) ||
                 (ri.getDetailRI() == nextRi.getDetailRI()))) {
                   matchIdx = i ;
                   break;
            }
        }
        return matchIdx;
    }

     /**
      * Builds an array one element shorter and copies every entry except aRel, so aRel is expected
      * to appear exactly once.
      */
     public static void removeRelationship(RelationshipInfo aRel) {
         int sz = allRelationships.length;
         RelationshipInfo tmp [] = new RelationshipInfo[sz - 1];
         int nCount = 0;
         for (int i = 0; i < sz ; i++) {
              if (allRelationships[i] == aRel) continue;
              tmp[nCount++] = allRelationships[i];
         }
         allRelationships = tmp;
     }

     public static void addRelationship(RelationshipInfo aRel) {
         /**
          * if master and detail match, this should be an update
          */
         int idx = findRelationshipIndex(aRel);
         // A new pair extends a copy of the array by one element, while a pair already present in
         // either direction is overwritten in place, keeping one entry per pair of models.
         if (idx == -1) {
             int sz = allRelationships.length;
             RelationshipInfo tmp [] = new RelationshipInfo[sz + 1];
             System.arraycopy(allRelationships, 0, tmp, 0, sz);
             tmp[sz] = aRel;
             allRelationships = tmp;
         }
         else {
             allRelationships[idx] = aRel;
         }
     }

    static public void clearAllRelationships() {
        allRelationships = new RelationshipInfo[0];
     }

     static public RelationshipInfo [] getAllRelationships() {
        return allRelationships;
     }

     public RelationshipInfo [] getRelationships() {
        // Collects the entries where this model is either the master or the detail, keeping their
        // order in the shared list.
        Vector relInfos = new Vector();
        for (int i = 0; i < getAllRelationships().length; i++) {
            if (getAllRelationships()[i].getMasterRI() == this ||
                getAllRelationships()[i].getDetailRI() == this ) {
                    relInfos.addElement(getAllRelationships()[i]);
            }
        }
        RelationshipInfo [] tmp = new RelationshipInfo[relInfos.size()];
        relInfos.copyInto(tmp);
        return tmp;
     }

    /**
     * Suggest a suitable PK class.  A single PK field whose type may be used
     * directly becomes the PK class; otherwise a new PK class named after the
     * remote class is used.
     */
	public void suggestPrimaryKeyClass(boolean includePrimitive) {
         // A single key field whose type JotNames.isPrimitive rejects, such as
         // "java.lang.Integer", becomes the key class itself. Two key fields, or one primitive
         // field without includePrimitive, give packageName + "." + the remote class + "PK".
         String fieldTypes [] = getPrimaryKeyFieldTypes();
         boolean usesExisting = fieldTypes.length == 1 &&
             (includePrimitive || !JotNames.isPrimitive(fieldTypes[0]));
         if (usesExisting) {
             getPrimaryKeyDesc().setClassName(fieldTypes[0]);
         }
         else {
             getPrimaryKeyDesc().setClassName(packageName +
                         "." + getRemoteClassNoPackage() + "PK");
         }
     }

     public String [] getPrimaryKeyFieldTypes() {
        Vector vec = new Vector();
        try {
            // Unlike the other scans, this one moves the shared view's cursor after refiltering
            // it, so the flagged rows reflect the latest flags.
            openAvailMapColumnsView();
            while (getAvailMapColumnsView().inBounds()) {
                if (getAvailMapColumnsView().getBoolean(primaryKeyFieldName)) {
                   String ftype = getAvailMapColumnsView().getString(fieldTypeFieldName);
                   vec.addElement(ftype);
                  }
                getAvailMapColumnsView().next();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        String [] tmp = new String [vec.size()];
        vec.copyInto(tmp);
        return tmp ;
     }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean validate(boolean hasTxAnnotation) {
        // The message is reset and the method stops at the first failing check. Without
        // hasTxAnnotation a primitive key fails, and an illegal key class name fails in every
        // case.
        errorMessage = "";
        if (!hasTxAnnotation) {
             if (getPrimaryKeyDesc().isPrimitiveKey()) {
                 errorMessage += MessageCatalog.getString(70) +
                                   MessageCatalog.getString(71);
                 return false;
             }
        }
        if (!getPrimaryKeyDesc().isLegalClassName()) {
            errorMessage = MessageCatalog.getString(77);
            return false;
        }
        return true;
    }

    public void setRelationshipInfo(RelationshipInfo relationshipInfo) {
        this.relationshipInfo = relationshipInfo;
    }

    public RelationshipInfo getRelationshipInfo() {
        return relationshipInfo;
    }

    public Vector getTableInfoList() {
        return tableInfoList;
    }

    public Vector getSelectedColumnInfoList() {
        // Copies into a new Vector, so callers can change it without touching the selected array.
        Vector selectedInfos = new Vector();

        ColumnInfo [] vals = getSelectedColumns();

        for (int i = 0; i < vals.length; i++) {
            selectedInfos.addElement(vals[i]);
        }
        return selectedInfos;
    }

    public String getTableNamesAsString(boolean includeSchema) {
        return tableInfo.toString();
    }

    public boolean isAllFieldsPKFields() {
        try {
          // Only rows the filter accepts are checked; an empty view, or an exception during the
          // scan, yields true.
          DataSetView vone = getNewAvailMapColumnsView();
          while (vone.inBounds()) {
              if(!vone.getBoolean(primaryKeyFieldName)){
                  return false;
              }
              vone.next();
           }
       }catch (Exception ex) {

        }
        return true;
    }

    public boolean isFieldNamesNotDuplicated() {
        try {
           Vector vec = new Vector();
           // Collects every visible field name, then compares each pair with case-sensitive
           // equals. For example, "id", "name", "id" gives false, while "id" and "ID" pass; a
           // swallowed exception yields true.
           DataSetView v = getNewAvailMapColumnsView();
           while (v.inBounds()) {
               vec.addElement(v.getString(fieldNameFieldName));
               v.next();
           }
           int sz = vec.size();
           for (int i = 0; i < sz ; i++) {
               String outer = vec.elementAt(i).toString();
               for (int k =  i+1; k < sz; k++) {
                   String inner = vec.elementAt(k).toString();
                   /*
                    * inner has same name as an outer value.
                    */
                   if (outer.equals( inner)) {
                       return false;
                   }
               }
           }
       }catch (Exception ex) {
       }
        return true;
    }

    public boolean isAllFieldNamesDefined() {
        boolean valid = true;
        try {
           DataSetView vone = getNewAvailMapColumnsView();
           while (vone.inBounds()) {
               String fieldName = vone.getString(fieldNameFieldName);
               // A null or empty field name in any visible row fails the check; an empty view
               // passes.
               if (fieldName == null || fieldName.length() == 0){
                   valid = false;
                   break;
               }
               vone.next();
           }
       }catch (Exception ex) {
           ex.printStackTrace();
       }
        return valid;
    }

    public boolean isAllFieldTypesDefined() {
        boolean valid = true;
        try {
           DataSetView vone = getNewAvailMapColumnsView();
           while (vone.inBounds()) {
               String fieldType = vone.getString(fieldTypeFieldName);
               if (fieldType == null || fieldType.length() == 0) {
                   valid = false;
                   break;
               }
               vone.next();
           }
       }catch (Exception ex) {
           ex.printStackTrace();
       }
        return valid;
    }

    public boolean isPrimaryKeySpecified() {
        // Returns true as soon as one visible row is flagged as a key, and false on an empty view
        // or after an exception.
        boolean valid = false;
        try {
           DataSetView vone = getNewAvailMapColumnsView();
           while (vone.inBounds()) {
               if(vone.getBoolean(primaryKeyFieldName)){
                  return true;
              }
              vone.next();
           }
       }catch (Exception ex) {
           ex.printStackTrace();
       }
        return valid;
    }


    public void updateMapColumns() {
        try {
           // Walks the whole storage, including rows the filter hides, recomputing Selected by
           // identity with the selected array and Relational from this model's relationships. The
           // filter reads both flags, so views see the change only once refiltered or newly
           // opened.
           mapColumnsDataSet.first();
           while(mapColumnsDataSet.inBounds()) {
              ColumnInfo cinfo =
                  (ColumnInfo)mapColumnsDataSet.getObject(columnInfoFieldName);
              boolean selected = isSelectedColumn(cinfo);
              mapColumnsDataSet.setBoolean(selectedFieldName, selected);
              mapColumnsDataSet.setBoolean(relationalFieldName, isRelationshipColumn(cinfo));
              mapColumnsDataSet.post();
              mapColumnsDataSet.next();
          }
       }catch (Exception ex) {
           ex.printStackTrace();
       }
    }

    /**
     * Accepts only rows that are selected and not relational.
     */
    public void filterRow(ReadRow row, RowFilterResponse response) throws DataSetException{
            boolean selected = row.getBoolean(selectedFieldName);
            // Relational rows are hidden even when selected, so relationship columns never reach
            // the validation or key scans.
            boolean add = selected && !row.getBoolean(relationalFieldName);
            if (add) {
                response.add();
            }
            else {
                response.ignore();
            }
    }

    public DataSetView getNewAvailMapColumnsView() {
        // Creates a new view on the same storage with its own cursor and the same filter, so
        // callers can scan without moving the shared view. It depends on fillMapColumns having
        // given the shared view its storage, and is returned open on its first row.
        DataSetView view = new DataSetView();
        view.setStorageDataSet(getAvailMapColumnsView().getStorageDataSet());
        try {
            view.addRowFilterListener(this);
        }catch (Exception ex) {}
        view.open();
        view.first();
        return view;
    }

    public DataSetView getAvailMapColumnsView() {
        return availMapColumnsView;
    }

    public TableDataSet getMapColumnsDataSet() {
        return mapColumnsDataSet;
    }

    public String toString() {
        return this.tableInfo.toString();
    }

    public PrimaryKeyDesc getPrimaryKeyDesc() {
        return primaryKeyDesc;
    }

    private ColumnInfo[] availableColumns;

    public synchronized ColumnInfo[] getAvailableColumns() {
        // On the first call this yields an empty array and, through getSelectedColumns, loads the
        // table's fields and fills the mapping rows.
        if(availableColumns == null) {
            availableColumns = new ColumnInfo[0];
            getSelectedColumns();
        }
        return availableColumns;
    }

    public void setAvailableColumns(ColumnInfo[] availableColumns) {
        this.availableColumns = availableColumns;
    }

    private ColumnInfo[] selectedColumns = null;

    public synchronized ColumnInfo[] getSelectedColumns() {
        // Lazily takes every field of the table as selected. The array is assigned before
        // fillMapColumns runs so that its nested calls reuse it. A later setSelectedColumns does
        // not refill the rows; updateMapColumns only adjusts their flags.
        if(selectedColumns == null) {
            selectedColumns = tableInfo.getFields();
            fillMapColumns();
        }
        return selectedColumns;
    }

    public void setSelectedColumns(ColumnInfo[] selectedColumns) {
        this.selectedColumns = selectedColumns;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public String getBeanName() {
        return beanName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setHomeClassName(String homeClassName) {
        this.homeClassName = homeClassName;
    }

    public String getHomeClassName() {
        return homeClassName;
    }

    public String  getHomeClassNoPackage() {
        return stripPackage(getHomeClassName());
    }

    public void setRemoteClassName(String remoteClassName) {
        this.remoteClassName = remoteClassName;
    }

    public String getRemoteClassName() {
        return remoteClassName;
    }

    public String  getRemoteClassNoPackage() {
        return stripPackage(getRemoteClassName());
    }

    public String getCmpClassName( ) {
        // Appends to the full bean class name, so "pkg.OrdersBean" gives "pkg.OrdersBeanCMP".
        return getBeanClassName() + "CMP";
    }

    public String getBmpClassName( ) {
        return getBeanClassName() + "BMP";
    }

    public void setBeanClassName(String beanClassName) {
        this.beanClassName = beanClassName;
    }

    public String getBeanClassName() {
        return beanClassName;
    }

    public String  getBeanClassNoPackage() {
        return stripPackage(getBeanClassName());
    }

    private String stripPackage(String classNameWithPackage) {
        // Keeps the text after the last dot, so "pkg.OrdersHome" becomes "OrdersHome"; a name
        // without a dot comes back unchanged.
        String tmp = classNameWithPackage;
        int idx = tmp.lastIndexOf('.');
        if (idx != -1) {
            tmp = tmp.substring(idx + 1);
        }
        return tmp;
    }

    public String getTableName() {
        // Qualifies the table name with the schema given to the constructor.
        return getTableInfo().getSchemaTable( schemaName);
    }

    public TableInfo getTableInfo() {
        return tableInfo;
    }

    private TableInfo tableInfo;

    public TableModel( TableInfo tableInfo,
                       String pkg,
                       String schemaName,
                       JBProject proj) {
        // tableInfo must be set before initClassNames, which reads the table name.
        this.tableInfo = tableInfo;
        this.schemaName = schemaName;
        tableInfoList.addElement( tableInfo);
        initClassNames(proj, pkg);

        try {
           // The column name and type columns are made read-only here; the field name, field type
           // and key columns are left with their default editability. Any exception while defining
           // or opening the dataset is swallowed.
           columnNameColumn.setCaption(columnNameCaption);
           columnNameColumn.setColumnName(columnNameFieldName);
           columnNameColumn.setDataType(16);
           columnNameColumn.setEditable(false);

           columnTypeColumn.setCaption(columnTypeCaption);
           columnTypeColumn.setColumnName(columnTypeFieldName);
           columnTypeColumn.setDataType(16);
           columnTypeColumn.setEditable(false);

           fieldNameColumn.setCaption(MessageCatalog.getString(43));
           fieldNameColumn.setColumnName(fieldNameFieldName);
           fieldNameColumn.setDataType(16);

           fieldTypeColumn.setCaption(MessageCatalog.getString(44));
           fieldTypeColumn.setColumnName(fieldTypeFieldName);
           fieldTypeColumn.setDataType(16);

           primaryKeyColumn.setCaption(MessageCatalog.getString(81));
           primaryKeyColumn.setColumnName(primaryKeyFieldName);
           primaryKeyColumn.setDataType(11);

           // Selected, ColumnInfo and Relational are bookkeeping columns that filterRow and the
           // scans read; they get no caption.
           selectedColumn.setColumnName(selectedFieldName);
           selectedColumn.setDataType(11);
           selectedColumn.setVisible(0);

           columnInfoColumn.setDataType(17);
           columnInfoColumn.setColumnName(columnInfoFieldName);
           columnInfoColumn.setVisible(0);

           relationalColumn.setDataType(11);
           relationalColumn.setColumnName(relationalFieldName);
           relationalColumn.setVisible(0);

           // Every column is defined before open, and the rows filled later by fillMapColumns use
           // these names.
           mapColumnsDataSet.setColumns(new Column[] {
                                        primaryKeyColumn,
                                        fieldTypeColumn, fieldNameColumn,
                                        columnNameColumn, columnTypeColumn,
                                        selectedColumn, columnInfoColumn, relationalColumn});
            mapColumnsDataSet.open();

        } catch (Exception ex) {

        }
    }

}
