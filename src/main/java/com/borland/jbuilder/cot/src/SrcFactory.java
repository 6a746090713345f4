package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotInitializerDef;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

class SrcFactory extends MemberDefBase implements CotInitializerDef {
  public String getPragmaName() {
    return getScopedName();
  }
  public void removeArgument(CotArgument arg) {
    if (parse() && argumentList != null) {
      argumentList.removeArgument(arg);
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    }
  }
  /**
   * New arguments are always added with the "in" direction, and the event fires only when the list
   * returns an argument.
   */
  public CotArgument addArgument(CotMarker marker, boolean before,
                                 String typeName, String name) {
    if (parse() && argumentList != null) {
      CotArgument arg = argumentList.addArgument(marker, before, "in",
          typeName, name);
      if (arg != null) {
        getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
      }
      return arg;
    }
    return null;
  }
  /**
   * Gives the argument list the new text; it keeps its place among the children.
   */
  public void setArgumentText(String text) {
    if (parse() && argumentList != null) {
      // The parentheses are added here, so callers pass only the text between them, such as "long
      // a, long b".
      argumentList.setText("(" + text + ")");
      setModified();
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    }
  }
  public CotArgument getArgument(String name) {
    if (parse() && argumentList != null) {
      return argumentList.getArgument(name);
    }
    return null;
  }
  public CotArgument getFirstArgument() {
    if (parse() && argumentList != null) {
      return argumentList.getFirstArgument();
    }
    return null;
  }
  public CotArgument[] getArguments() {
    if (parse() && argumentList != null) {
      return argumentList.getArguments();
    }
    return new CotArgument[0];
  }
  /**
   * Resolves each argument's type identifier to its CotType, keeping argument order; an empty
   * array when nothing can be parsed.
   */
  public CotType[] getArgumentTypes() {
    if (parse() && argumentList != null) {
      CotArgument[] arguments = argumentList.getArguments();
      CotType[] result = new CotType[arguments.length];
      int i = 0;
      for (int max = arguments.length; i < max; i++) {
        result[i] = arguments[i].getType().getCotType();
      }
      return result;
    }
    return new CotType[0];
  }
  public void setVersion(String version) {
    if (parse()) {
      repositoryInfo.setPragmaVersion(version);
      getSrcFile().fire(CotFileEvent.FILE_CHANGED, this);
    }
  }
  public String getVersion() {
    if (parse()) {
      return repositoryInfo.getPragmaVersion();
    }
    return null;
  }
  public void setRepositoryId(String id) {
    if (parse()) {
      repositoryInfo.setRepositoryId(id);
      getSrcFile().fire(CotFileEvent.FILE_CHANGED, this);
    }
  }
  public String getRepositoryId() {
    if (parse()) {
      return repositoryInfo.getRepositoryId();
    }
    return null;
  }
  public String getScopedName() {
    if (parse()) {
      CotScoped declaringType = getDeclaringType();
      if (declaringType != null) {
        return CotNames.appendType(declaringType.getScopedName(), getName());
      }
    }
    return null;
  }
  public void setName(String name) {
    if (parse()) {
      getSrcFile().getPragmaTable().invalidate();
      nameElement.setName(name);
      getSrcFile().getPragmaTable().register(this);
      CotArgument[] arguments = getArguments();
      int i = 0;
      for (int max = arguments.length; i < max; i++) {
        getSrcFile().getPragmaTable().register((CotHintContainer) arguments[i]);
      }
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    }
  }
  /**
   * No type is kept for a factory: setType ignores its argument and getType always returns null.
   */
  public void setType(String type) {}
  public CotTypeIdentifier getType() {
    return null;
  }

  PragmaHelper repositoryInfo;
  SrcToken factoryToken;
  SrcToken openParenToken;
  /**
   * Child covering the parentheses and everything between them.
   */
  ArgumentList argumentList;
  /**
   * The argument list spans from the opening parenthesis through the matching closing one.
   */
  protected void elementParse() throws SrcParseException {
    nameElement = null;
    argumentList = null;

    skipWhitespace();
    token = nextToken();
    expect("factory");

    token = nextToken();
    nameElement = new IdentifierElement(this, text, tokenStart, scanPosition - 1);
    add(nameElement);

    token = nextToken();
    expect("(");
    int argBegin = tokenStart;
    skipTo(')', true);
    argumentList = new ArgumentList(this, text, argBegin, scanPosition - 1);
    add(argumentList);
    // The closing ";" is required only when stopPosition is not -1.
    if (stopPosition != -1) {
      expect(";");
    }
  }
  SrcFactory(SrcSimpleElement par, String text, int start, int end) {
    super(par, text, start, end);
    repositoryInfo = new PragmaHelper(this, getSrcFile().getPragmaTable());
  }
  /**
   * Builds the text "factory NAME()" with an empty argument list.
   */
  SrcFactory(SrcSimpleElement par, String name) {
    super(par, "factory " + name + "()");
    repositoryInfo = new PragmaHelper(this, getSrcFile().getPragmaTable());
  }
}
