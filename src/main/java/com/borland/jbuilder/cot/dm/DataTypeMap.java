/*
 * Converts between DataExpress data-type codes and IDL type names in two tables, a narrow one
 * using "string" and a wide one using "wstring". Forward lookup indexes an array by the code.
 * Reverse lookup uses a hash map filled once in the static initializer from the entries that need
 * no hint.
 */
package com.borland.jbuilder.cot.dm;

import com.borland.dx.dataset.Variant;

import java.util.HashMap;

public class DataTypeMap {

  /**
   * Reverse indexes keyed by IDL type name; filled only in the static block.
   */
  static HashMap mappingsByIdlType;
  static HashMap wideMappingsByIdlType;
  /**
   * getMappingFromDataType indexes this array by data-type code, so an entry's position is the
   * code that finds it. For example, code 18 yields BYTE_ARRAY, and the null slots give no
   * mapping.
   */
  static final DataTypeMap.Mapping[] mappings;
  static final DataTypeMap.Mapping[] wideMappings;

  static {

    mappings = new DataTypeMap.Mapping[] {
        null
        , null
        , new DataTypeMap.Mapping("BYTE", Variant.BYTE, "octet", false)
        , new DataTypeMap.Mapping("SHORT", Variant.SHORT, "short", false)
        , new DataTypeMap.Mapping("INT", Variant.INT, "long", false)
        , new DataTypeMap.Mapping("LONG", Variant.LONG, "long long", false)
        , new DataTypeMap.Mapping("FLOAT", Variant.FLOAT, "float", false)
        , new DataTypeMap.Mapping("DOUBLE", Variant.DOUBLE, "double", false)
        , null
        , null
        , new DataTypeMap.Mapping("BIGDECIMAL", Variant.BIGDECIMAL, "string", true)
        , new DataTypeMap.Mapping("BOOLEAN", Variant.BOOLEAN, "boolean", false)
        , new DataTypeMap.Mapping("INPUTSTREAM", Variant.INPUTSTREAM, "dm::OctetSeq", true)
        , new DataTypeMap.Mapping("DATE", Variant.DATE, "string", true)
        , new DataTypeMap.Mapping("TIME", Variant.TIME, "string", true)
        , new DataTypeMap.Mapping("TIMESTAMP", Variant.TIMESTAMP, "string", true)
        , new DataTypeMap.Mapping("STRING", Variant.STRING, "string", false)
        , new DataTypeMap.Mapping("OBJECT", Variant.OBJECT, "dm::OctetSeq", true)
        , new DataTypeMap.Mapping("BYTE_ARRAY", 18, "dm::OctetSeq", false)
    };

    // Same 19 slots as mappings, so the bounds check against mappings.length also fits this table.
    // String-like targets become "wstring".
    wideMappings = new DataTypeMap.Mapping[] {
        null
        , null
        , new DataTypeMap.Mapping("BYTE", Variant.BYTE, "octet", false)
        , new DataTypeMap.Mapping("SHORT", Variant.SHORT, "short", false)
        , new DataTypeMap.Mapping("INT", Variant.INT, "long", false)
        , new DataTypeMap.Mapping("LONG", Variant.LONG, "long long", false)
        , new DataTypeMap.Mapping("FLOAT", Variant.FLOAT, "float", false)
        , new DataTypeMap.Mapping("DOUBLE", Variant.DOUBLE, "double", false)
        , null
        , null
        , new DataTypeMap.Mapping("BIGDECIMAL", Variant.BIGDECIMAL, "wstring", true)
        , new DataTypeMap.Mapping("BOOLEAN", Variant.BOOLEAN, "boolean", false)
        , new DataTypeMap.Mapping("INPUTSTREAM", Variant.INPUTSTREAM, "dm::OctetSeq", true)
        , new DataTypeMap.Mapping("DATE", Variant.DATE, "wstring", true)
        , new DataTypeMap.Mapping("TIME", Variant.TIME, "wstring", true)
        , new DataTypeMap.Mapping("TIMESTAMP", Variant.TIMESTAMP, "wstring", true)
        , new DataTypeMap.Mapping("STRING", Variant.STRING, "wstring", false)
        , new DataTypeMap.Mapping("OBJECT", Variant.OBJECT, "dm::OctetSeq", true)
        , new DataTypeMap.Mapping("BYTE_ARRAY", 18, "dm::OctetSeq", false)
    };

    mappingsByIdlType = new HashMap();
    wideMappingsByIdlType = new HashMap();

    // Skipping hint-required entries keeps each IDL name unambiguous: "string" resolves to STRING
    // rather than DATE or BIGDECIMAL, and "dm::OctetSeq" resolves to BYTE_ARRAY rather than OBJECT
    // or INPUTSTREAM.
    for (int i = 0; i < mappings.length; i++) {
      if (mappings[i] != null && mappings[i].hintRequired == false) {
        mappingsByIdlType.put(mappings[i].idlType, mappings[i]);
      }
    }

    for (int i = 0; i < wideMappings.length; i++) {
      if (wideMappings[i] != null && wideMappings[i].hintRequired == false) {
        wideMappingsByIdlType.put(wideMappings[i].idlType, wideMappings[i]);
      }
    }
  }

  /**
   * Codes below 0 or at least 19 return null, as do the null slots.
   */
  public static DataTypeMap.Mapping getMappingFromDataType(int dataType, boolean wide) {
    if (dataType >= 0 && dataType < mappings.length) {
      return wide ? wideMappings[dataType] : mappings[dataType];
    }
    return null;
  }

  /**
   * Returns null for unknown names and for names used only by hint-required entries; for example,
   * "wstring" with wide false finds nothing.
   */
  public static DataTypeMap.Mapping getMappingFromIdlType(String idlType, boolean wide) {
    return wide ? (DataTypeMap.Mapping) wideMappingsByIdlType.get(idlType) : (DataTypeMap.Mapping) mappingsByIdlType.get(idlType);
  }

  public static class Mapping
  {
     /**
      * True where the IDL type alone cannot identify the data type; such entries are left out of
      * the reverse maps.
      */
     public boolean hintRequired;
     public String idlType;
     public int dataType;
     public String typeName;
   
     /**
      * Arguments run type name, code, IDL type, hint flag, which is not the field order.
      */
     public Mapping(String type, int dt, String idl, boolean required)
     {
        this.typeName = type;
        this.dataType = dt;
        this.idlType = idl;
        this.hintRequired = required;
     }
  }
}
