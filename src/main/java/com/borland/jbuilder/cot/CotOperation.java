package com.borland.jbuilder.cot;

public interface CotOperation extends CotMember, CotScoped {
  CotArgument getArgument(String name);
  CotArgument getFirstArgument();
  CotArgument[] getArguments();
  CotType[] getArgumentTypes();
  CotTypeIdentifier[] getRaisesSpecifiers();
  CotIdentifier[] getContexts();
  /**
   * In IDL, oneway operations return void and raise no exceptions.
   */
  boolean isOneway();
  String getVersion();
  String getRepositoryId();
}
