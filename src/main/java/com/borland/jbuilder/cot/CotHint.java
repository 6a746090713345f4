package com.borland.jbuilder.cot;

public interface CotHint extends CotSourceElement {
  String getName();
  String getValue();
  String getEscapedValue();
  CotPragma getPragma();
}
