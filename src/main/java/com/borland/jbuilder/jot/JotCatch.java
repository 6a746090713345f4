package com.borland.jbuilder.jot;

/**
 * A catch clause.
 */
public interface JotCatch extends JotStatement {
  /**
   * The parameter declared by the catch clause, such as "Exception e".
   */
  JotParameterDeclaration getException();
}
