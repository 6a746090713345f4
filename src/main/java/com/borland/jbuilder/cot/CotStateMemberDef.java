package com.borland.jbuilder.cot;

/**
 * A valuetype state member, declared public or private.
 */
public interface CotStateMemberDef extends CotMemberDef {
  boolean isPrivate();
  void setPrivate(boolean isPrivate);
}
