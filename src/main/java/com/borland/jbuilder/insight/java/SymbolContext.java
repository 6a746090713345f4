package com.borland.jbuilder.insight.java;

/**
 * What SymbolInsight found at the caret: where the caret is (its class, and the method around it
 * with that method's range, parameter types, return type and signature) and the symbol under it
 * (the class it belongs to, and the member selected, with its type and parameter types).
 */
public class SymbolContext {
  public String envClass;
  public String envMethod;
  /**
   * Nothing checks that the start does not exceed the end.
   */
  public int envMethodStart;
  public int envMethodEnd;
  public String[] envParameters;
  public String envReturnType;
  public String envMethodSignature;
  public String className;
  public String selectMemberName;
  public String selectType;
  public String[] selectParameters;

  /**
   * Every argument is stored as given, in declaration order; none is checked, so any may be null.
   */
  public SymbolContext(String envClass, String envMethod, int envMethodStart, int envMethodEnd,
                       String[] envParameters, String envReturnType, String envMethodSignature,
                       String className, String selectMemberName, String selectType,
                       String[] selectParameters) {
    this.envClass = envClass;
    this.envMethod = envMethod;
    this.envMethodStart = envMethodStart;
    this.envMethodEnd = envMethodEnd;
    // The arrays are stored, not copied, so later changes by the caller show here too.
    this.envParameters = envParameters;
    this.envReturnType = envReturnType;
    this.envMethodSignature = envMethodSignature;
    this.className = className;
    this.selectMemberName = selectMemberName;
    this.selectType = selectType;
    this.selectParameters = selectParameters;
  }
}
