package com.borland.jbuilder.insight.java;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Passes gained focus on to the component of a MemberInsight.
 *
 * @see MemberInsight
 */
class FocusRequestListener implements FocusListener {
  /**
   * Gained focus is always forwarded; losing focus does nothing.
   */
  private final MemberInsight insight;

  FocusRequestListener(MemberInsight insight) {
    this.insight = insight;
  }

  public void focusLost(FocusEvent event) {}

  public void focusGained(FocusEvent event) {
    MemberInsight.editPaneOf(this.insight).requestFocus();
  }
}
