package com.borland.jbuilder.cot;

import com.borland.primetime.vfs.Url;

/**
 * An IDL source file of the model. Everything read parses on demand; a file that does not parse
 * gives empty results, and getParseErrors tells why.
 */
public interface CotSourceFile extends CotFile, CotContainerDef, CotCommentable, CotSourceElement {
  CotInclude[] getIncludes();
  CotInclude getInclude(String filename);
  /**
   * local picks the quoted form of #include rather than the angle-bracket form.
   */
  CotInclude addInclude(CotMarker marker, boolean below, String filename, boolean local);
  void removeInclude(CotInclude include);
  CotUnionDef addUnion(CotMarker marker, boolean below, String name, String disc);
  CotValueDef addValue(CotMarker marker, boolean below, String name);
  CotValueFwdDecl addValueFwdDecl(CotMarker marker, boolean below, String name, boolean isAbstract);
  CotInterfaceFwdDecl addInterfaceFwdDecl(CotMarker marker, boolean below, String name);
  CotEStructFwdDecl addEStructFwdDecl(CotMarker marker, boolean below, String name);
  void addBlankLine(CotMarker marker, boolean below);
  void addCotFileListener(CotFileListener listener);
  void removeCotFileListener(CotFileListener listener);
  /**
   * Empty when the file parses; otherwise the errors behind the empty results.
   */
  CotParseException[] getParseErrors();
  /**
   * The 1-based line of a character offset, as CotParseException uses it.
   */
  int getLine(int offset);
  int getColumn(int offset);
  /**
   * The current text including model changes; CotCodeGen.getText returns this.
   */
  String out();
  void commit(boolean overwrite);
  void commitTo(String fname, boolean overwrite);
  boolean isReadOnly();
}
