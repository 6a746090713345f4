package com.borland.jbuilder.insight.java;

import java.util.Vector;

/**
 * What the insight engine fills while it looks at a position of a source: the members found,
 * the package and imports of the file, and where the position is (its class and the method
 * around it). <code>MemberListModel</code> is the host of the popups.
 */
public interface JavaInsightHost {
  /**
   * Opens a fill of the member list; endElements closes it.
   */
  void startElements();
  void endElements();

  /**
   * Adds a member: its category, name, type, parameter table (types in row 0, names in row 1),
   * owner class, whether it is inherited, and its modifiers.
   */
  void addElement(int category, String name, String type, String[][] parameters, String owner,
                  boolean inherited, int modifiers);

  /**
   * Gives the parameter names found in a source to the members that lack them.
   */
  void fillParameterNames(String memberName, String returnType, String[][] parameters, String owner);
  boolean needsMethodsNamed();

  void setPackage(String pack);
  String getPackage();
  void addImport(String imp);
  Vector getImports();
  void setIsSelect(boolean select);
  boolean isSelect();

  void setClassName(String name);
  String getClassName();
  void setEnvClass(String name);
  /**
   * start and end bound the method that contains the position.
   */
  void setEnvMethod(String name, int start, int end);
  void setEnvParameters(String[] parameters, String returnType);
  void setEnvMethodSignature(String signature);
  void setMessage(String message);
  String getMessage();
}
