package com.borland.jbuilder.cot;

/**
 * An identifier written in the source; setName replaces its text.
 */
public interface CotIdentifier extends CotSourceElement {
  String getName();
  void setName(String name);
}
