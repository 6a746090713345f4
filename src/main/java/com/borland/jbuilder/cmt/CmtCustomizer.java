package com.borland.jbuilder.cmt;

import java.beans.Customizer;

/**
 * A bean customizer that wants the subcomponent it customizes.
 */
public interface CmtCustomizer extends Customizer {
  /**
   * Takes the subcomponent, beside the bean object that Customizer.setObject takes.
   */
  void setSubcomponent(CmtSubcomponent subcomponent);
}
