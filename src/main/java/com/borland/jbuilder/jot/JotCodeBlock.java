package com.borland.jbuilder.jot;

/**
 * A block of statements, which can be changed.
 */
public interface JotCodeBlock extends JotStatement, JotCommentable {
  int getModifiers();
  void removeAssignment(JotAssignment assignment);
  /**
   * As with the other add methods, marker and before pick where the new statement goes in the
   * block.
   */
  JotAssignment addAssignment(JotMarker marker, boolean before, String variableName, String value);
  JotAssignment[] getAssignments();
  void removeMethodCall(JotMethodCall methodCall);
  JotMethodCall addMethodCall(JotMarker marker, boolean before, String name, String params);
  JotMethodCall getMethodCall(String name);
  JotMethodCall[] getMethodCalls(String name);
  JotMethodCall[] getMethodCalls();
  void removeInnerClass(JotInnerClass clazz);
  JotInnerClass addInnerClass(JotMarker marker, boolean before, String className);
  JotClass[] getDeclaredInnerClasses();
  void removeVariableDeclaration(JotVariableDeclaration variable);
  JotVariableDeclaration addVariableDeclaration(JotMarker marker, boolean before, String type,
      String name);
  JotVariableDeclaration[] getVariableDeclarations();
  JotVariableDeclaration getVariableDeclaration(String name);
  /**
   * One form adds a catch for each exception, and a finally clause if asked; the other adds one
   * catch that names its variable.
   */
  JotTry addTryStatement(JotMarker marker, boolean before, String[] exceptions,
      boolean finallyClause);
  JotTry addTryStatement(JotMarker marker, boolean before, String exception, String name);
  /**
   * doElse adds an empty else branch with the then branch.
   */
  JotIf addIfStatement(JotMarker marker, boolean before, String condition, boolean doElse);
  JotIf addIfStatement(JotMarker marker, boolean before, String condition);
  JotDo addDoStatement(JotMarker marker, boolean before, String condition);
  JotWhile addWhileStatement(JotMarker marker, boolean before, String condition);
  JotFor addForStatement(JotMarker marker, boolean before, String condition);
  JotReturn addReturnStatement(JotMarker marker, boolean before, String value);
  void removeStatement(JotStatement statement);
  JotStatement addStatement(JotMarker marker, boolean before, String text);
  /**
   * addSemi says whether a semicolon is put after text.
   */
  JotStatement addStatement(JotMarker marker, boolean before, boolean addSemi, String text);
}
