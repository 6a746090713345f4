package com.borland.jbuilder.cot;

/**
 * An element that #pragma hints can be attached to by name.
 */
public interface CotHintContainer extends CotScoped {
  String getPragmaName();
}
