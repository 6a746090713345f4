package com.borland.jbuilder.cot;

/**
 * An IDL attribute, which may be readonly and carry its own version and repository id.
 */
public interface CotAttributeDef extends CotMemberDef {
  boolean isReadonly();
  void setReadonly(boolean readonly);
  void setType(String type);
  String getVersion();
  void setVersion(String version);
  String getRepositoryId();
  void setRepositoryId(String id);
}
