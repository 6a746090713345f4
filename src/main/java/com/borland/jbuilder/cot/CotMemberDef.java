package com.borland.jbuilder.cot;

/**
 * A member read from a source file, whose name can be rewritten.
 */
public interface CotMemberDef extends CotMember, CotSourceElement {
  void setName(String name);
}
