package com.borland.jbuilder.wizard.ejb;

import java.util.Hashtable;
import java.util.Vector;

/**
 * PrimaryKeyDesc
 *
 */
public class PrimaryKeyDesc {
  /**
   * This map is shared by all instances and filled by the first constructor. It maps primitive
   * names to wrapper class names, e.g. "int" to "Integer".
   */
  private static Hashtable primitiveMap = null;

  private boolean isPrimitiveType(String s) {
    // The type is trimmed, so " int " matches. s must not be null.
    return (primitiveMap.get(s.trim()) != null);
  }

  private void initPrimitiveMap() {
    if (primitiveMap == null) {
      primitiveMap = new Hashtable();
      primitiveMap.put("boolean", "Boolean");
      primitiveMap.put("char", "Character");
      primitiveMap.put("byte", "Byte");
      primitiveMap.put("short", "Short");
      primitiveMap.put("int", "Integer");
      primitiveMap.put("long", "Long");
      primitiveMap.put("float", "Float");
      primitiveMap.put("double", "Double");
    }
  }
  public Hashtable getPrimitiveMap(){
      return primitiveMap;
  }

  /**
   * Returns true when there are no keys, because the loop never runs. Only the exact names "int"
   * and "short" count; "Integer" does not.
   */
  public boolean isAllFieldsShortAndOrInt() {
    boolean byteField = true;
    for (int i = 0; i < getKeySize(); i++) {
      if (!(getFieldType(i).equals("int") ||
           getFieldType(i).equals("short")))
        byteField = false;
      if (!byteField)
        break;
    }

    return byteField;
  }

  /**
   * clear keys
   */
  public void clearKeys() {
    fieldTypes.removeAllElements();
    fieldNames.removeAllElements();
  }

  // clear it all
  public void reset() {
    className = null;
    clearKeys();
  }

  /**
   * get a field name
   * @param index int
   * @return String
   */
  public String getFieldName(int index) {
    return fieldNames.elementAt(index).toString();
  }

  /**
   * For example, "java.lang.Integer" becomes "Integer". A type with no period is returned
   * unchanged.
   */
  public String getFieldTypeNoPackage(int index) {
    String typeName = fieldTypes.elementAt(index).toString();
    int lastPeriod = typeName.lastIndexOf('.');
    if (lastPeriod != -1)
      typeName = typeName.substring(lastPeriod + 1);
    return typeName;
  }

  /**
   * get a field type
   * @param index int
   * @return String
   */
  public String getFieldType(int index) {
    return fieldTypes.elementAt(index).toString();
  }

  public int getKeySize() {
    return fieldTypes.size();
  }

  /**
   * Also returns true when there are no keys.
   */
  public boolean isWrappedPK() {
    // If there are multiple fields then the PK has to be a
    // wrapped PK
    if (getKeySize() == 1)
      return ((getClassName() != null) &&
              !getClassName().equals(getFieldType(0)));
    return true;
  }

  /**
   * Only single-field keys can be primitive. With no class name the field type decides; otherwise
   * the class name decides.
   */
  public boolean isPrimitiveKey() {
    boolean primitive = false;
    
    if (getKeySize() == 1) {
        if ((getClassName() == null)||(getClassName().length() == 0)) {
            primitive = isPrimitiveType(getFieldType(0));
        } else if (isPrimitiveType(getClassName())) 
            primitive = true;
    }
    return primitive;
  }

  /**
   * A primitive class name must equal the field type exactly, so class "int" with field "long"
   * fails. Non-primitive names are not checked here.
   */
  public boolean isLegalClassName() {
    if (getKeySize() == 1) {
        if ((getClassName() != null)&&((getClassName().length() != 0))) {
            if (isPrimitiveType(getClassName())) {
                // If the PK is primitive then we have to be sure that 
                // its data type matches.
                if (!getClassName().equals(getFieldType(0))) {
                    return false;
                }
            }
        }
    }
    return true;
  }


  /**
   * Is this a composite key class ?
   * @return boolean
   */
  public boolean isCompositeKey() {
    return getKeySize() > 1;
  }

  /**
   * add a key
   * @param type String
   * @param name String
   */
  public void addKey(String type, String name) {
    // Types and names are parallel vectors: index i of each describes the same field.
    fieldTypes.addElement(type);
    fieldNames.addElement(name);
  }

  public String getPrimaryKeyClassName() {
    // With no class name the first field type is the key class. Throws
    // ArrayIndexOutOfBoundsException when there are no keys.
    return (className == null) ? getFieldType(0) : className;
  }

  public String getClassName() {
    return className;
  }

  /**
   * setClassName
   *
   * @param className String
   */
  public void setClassName(String className) {
    this.className = className;
  }

  private Vector fieldTypes, fieldNames;
  private String className = null;

  /**
   * Constructor
   */
  public PrimaryKeyDesc() {
    fieldTypes = new Vector();
    fieldNames = new Vector();
    initPrimitiveMap();
  }
}
