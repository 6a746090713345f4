// Stands in for the maker's com.borland.dx.dataset.Variant (library not available):
// one typed value of a data set cell; the type codes are the ones the callers write.
package com.borland.dx.dataset;

import java.io.Serializable;
import java.math.BigDecimal;

public class Variant implements Serializable {
  public static final int UNASSIGNED_NULL = 0;
  public static final int ASSIGNED_NULL = 1;
  public static final int BYTE = 2;
  public static final int SHORT = 3;
  public static final int INT = 4;
  public static final int LONG = 5;
  public static final int FLOAT = 6;
  public static final int DOUBLE = 7;
  public static final int BIGDECIMAL = 10;
  public static final int BOOLEAN = 11;
  public static final int INPUTSTREAM = 12;
  public static final int DATE = 13;
  public static final int TIME = 14;
  public static final int TIMESTAMP = 15;
  public static final int STRING = 16;
  public static final int OBJECT = 17;

  static final String[] NAMES = {"UNASSIGNED_NULL", "ASSIGNED_NULL", "BYTE", "SHORT", "INT", "LONG",
      "FLOAT", "DOUBLE", "", "", "BIGDECIMAL", "BOOLEAN", "INPUTSTREAM", "DATE", "TIME", "TIMESTAMP",
      "STRING", "OBJECT"};

  int type;
  Object value;

  public Variant() {
  }

  public Variant(int type) {
    this.type = type;
  }

  public static String typeName(int type) {
    return type >= 0 && type < NAMES.length ? NAMES[type] : String.valueOf(type);
  }

  /** The type code for a type name such as "STRING"; -1 when unknown. */
  public static int typeOf(String name) {
    for (int i = 0; i < NAMES.length; i++) {
      if (NAMES[i].length() > 0 && NAMES[i].equalsIgnoreCase(name)) {
        return i;
      }
    }
    return -1;
  }

  public int getType() { return type; }
  public boolean isNull() { return value == null; }
  public void setAssignedNull() { value = null; type = ASSIGNED_NULL; }
  public void setUnassignedNull() { value = null; type = UNASSIGNED_NULL; }
  public Object getAsObject() { return value; }
  public Object getObject() { return value; }
  public void setObject(Object o) { value = o; type = o == null ? ASSIGNED_NULL : OBJECT; }
  public String getString() { return value == null ? null : value.toString(); }
  public void setString(String s) { value = s; type = STRING; }
  public int getInt() { return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString().trim()); }
  public void setInt(int i) { value = Integer.valueOf(i); type = INT; }
  public long getLong() { return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(value.toString().trim()); }
  public void setLong(long l) { value = Long.valueOf(l); type = LONG; }
  public double getDouble() { return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : Double.parseDouble(value.toString().trim()); }
  public void setDouble(double d) { value = Double.valueOf(d); type = DOUBLE; }
  public boolean getBoolean() { return value instanceof Boolean ? ((Boolean) value).booleanValue() : value != null && Boolean.valueOf(value.toString().trim()).booleanValue(); }
  public void setBoolean(boolean b) { value = Boolean.valueOf(b); type = BOOLEAN; }
  public BigDecimal getBigDecimal() { return value == null ? null : value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString().trim()); }
  public void setBigDecimal(BigDecimal b) { value = b; type = BIGDECIMAL; }

  /** Holds o, converted to the given type code where a conversion is known. */
  public void setAsObject(Object o, int type) {
    this.type = type;
    this.value = convert(o, type);
  }

  static Object convert(Object o, int type) {
    if (o == null) {
      return null;
    }
    try {
      switch (type) {
        case BYTE: return o instanceof Number ? Byte.valueOf(((Number) o).byteValue()) : Byte.valueOf(o.toString().trim());
        case SHORT: return o instanceof Number ? Short.valueOf(((Number) o).shortValue()) : Short.valueOf(o.toString().trim());
        case INT: return o instanceof Number ? Integer.valueOf(((Number) o).intValue()) : Integer.valueOf(o.toString().trim());
        case LONG: return o instanceof Number ? Long.valueOf(((Number) o).longValue()) : Long.valueOf(o.toString().trim());
        case FLOAT: return o instanceof Number ? Float.valueOf(((Number) o).floatValue()) : Float.valueOf(o.toString().trim());
        case DOUBLE: return o instanceof Number ? Double.valueOf(((Number) o).doubleValue()) : Double.valueOf(o.toString().trim());
        case BIGDECIMAL: return o instanceof BigDecimal ? o : new BigDecimal(o.toString().trim());
        case BOOLEAN: return o instanceof Boolean ? o : Boolean.valueOf(o.toString().trim());
        case STRING: return o.toString();
        case DATE: return o instanceof java.util.Date ? new java.sql.Date(((java.util.Date) o).getTime()) : java.sql.Date.valueOf(o.toString().trim());
        case TIME: return o instanceof java.util.Date ? new java.sql.Time(((java.util.Date) o).getTime()) : java.sql.Time.valueOf(o.toString().trim());
        case TIMESTAMP: return o instanceof java.util.Date ? new java.sql.Timestamp(((java.util.Date) o).getTime()) : java.sql.Timestamp.valueOf(o.toString().trim());
        default: return o;
      }
    }
    catch (RuntimeException ex) {
      return o;
    }
  }

  public boolean equals(Object o) {
    if (!(o instanceof Variant)) {
      return false;
    }
    Object v = ((Variant) o).value;
    return value == null ? v == null : value.equals(v);
  }

  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }

  public String toString() {
    return value == null ? "" : value.toString();
  }
}
