package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtSubcomponent;

/**
 * The membership of a subcomponent in a non-visual group (a ButtonGroup's add call): which
 * subcomponent was added, by which call, to which group.
 */
public class ContainerAddRecord {
  CmtSubcomponent containee;
  CmtMethodCall addCall;
  CmtSubcomponent group;

  ContainerAddRecord(CmtSubcomponent containee, CmtMethodCall addCall, CmtSubcomponent group) {
    this.containee = containee;
    this.addCall = addCall;
    this.group = group;
  }
}
