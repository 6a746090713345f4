package com.borland.jbuilder.jot;

/**
 * A try statement.
 */
public interface JotTry extends JotStatement {
  JotCatch[] getCatches();
  /**
   * marker and before place the catch; type and paramName form its parameter.
   */
  JotCatch addCatch(JotMarker marker, boolean before, String type, String paramName);
  void removeCatch(JotCatch catchClause);
  JotFinally getFinally();
}
