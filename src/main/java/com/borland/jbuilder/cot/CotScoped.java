package com.borland.jbuilder.cot;

public interface CotScoped extends CotElement {
  /**
   * A scoped name such as "::M::I"; built-in types return their plain name.
   */
  String getScopedName();
}
