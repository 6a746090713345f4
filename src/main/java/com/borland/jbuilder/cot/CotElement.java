package com.borland.jbuilder.cot;

/**
 * Any element of the model, read from a source file or from elsewhere.
 */
public interface CotElement {
  /**
   * The unscoped name; CotScoped.getScopedName gives the qualified form.
   */
  String getName();
}
