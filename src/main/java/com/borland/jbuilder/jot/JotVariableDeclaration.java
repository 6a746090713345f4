package com.borland.jbuilder.jot;

/**
 * A declaration of a local variable or field.
 */
public interface JotVariableDeclaration extends JotStatement, JotVariable {
  int getModifiers();
  void setModifiers(int modifiers);
  void setName(String name);
  JotExpression getInitializer();
  /**
   * Takes source text; getInitializer returns it as an expression.
   */
  void setInitializer(String init);
}
