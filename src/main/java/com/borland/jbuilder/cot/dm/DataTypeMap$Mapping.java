package com.borland.jbuilder.cot.dm;

public class DataTypeMap$Mapping
{
   /**
    * When true, the IDL type alone does not identify the data type, so the entry is left out of
    * the reverse lookup.
    */
   public boolean hintRequired;
   public String idlType;
   public int dataType;
   public String typeName;
   
   public DataTypeMap$Mapping(String type, int dt, String idl, boolean required)
   {
      this.typeName = type;
      this.dataType = dt;
      this.idlType = idl;
      this.hintRequired = required;
   }
}
