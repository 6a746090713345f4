package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotIdentifier;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotOperationDef;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

class Operation extends MemberDefBase implements CotOperationDef {
  PragmaHelper repositoryInfo;
  SrcToken spareToken;
  SrcToken leadingToken;
  SrcToken trailingToken;
  SrcToken pragmaToken;
  SrcToken flagToken;
  SrcToken onewayToken;

  SrcContextClause contextNode;
  RaisesClause raisesNode;

  ArgumentList argumentNode;

  SrcToken onewayModifier;

  protected void elementParse() throws SrcParseException {
    // The parsed parts are cleared first so that a reparse never keeps nodes built from earlier
    // text.
    nameElement = null;
    typeId = null;
    onewayModifier = null;
    argumentNode = null;
    raisesNode = null;
    contextNode = null;

    skipSpace();
    currentText = nextToken();
    tokenType = tokenType(currentText);

    // A leading token of this type is kept as onewayModifier and skipped before the return type is
    // read.
    if (tokenType == 4194322) {
      onewayModifier = new SrcToken(this, text, tokenStart, tokenEnd - 1);
      elements.add(onewayModifier);
      currentText = nextToken();
    }

    // The type identifier spans from the current token's start to currentPosition().
    int typeIdStart = tokenStart;
    int typeIdEnd = currentPosition();

    elements.add(typeId = new SrcTypeIdentifier(this, text, typeIdStart, typeIdEnd));

    currentText = nextToken();

    elements.add(nameElement = new IdentifierElement(this,
                                                     text, tokenStart,
                                                     tokenEnd - 1));

    currentText = nextToken();

    // The argument span runs from "(" through the matching ")" found by skipUntil, so ArgumentList
    // receives the parentheses too. setArgumentText rebuilds text of the same shape.
    expectToken("(");
    int argStart = tokenStart;
    skipUntil(')', true);
    argumentNode = new ArgumentList(this, text, argStart, tokenEnd - 1);
    elements.add(argumentNode);
    currentText = nextToken();
    tokenType = tokenType(currentText);
    // The raises clause is checked before the context clause, so the two are recognised only in
    // that order. Each spans from its first token to the next ")".
    if (tokenType == 2097174) {
      int pos = tokenStart;
      skipUntil(')', false);
      raisesNode = new RaisesClause(this, text, pos, tokenEnd - 1);
      elements.add(raisesNode);
      currentText = nextToken();
      tokenType = tokenType(currentText);
    }
    if (tokenType == 2097158) {
      int pos = tokenStart;
      skipUntil(')', false);
      contextNode = new SrcContextClause(this, text, pos, tokenEnd - 1);
      elements.add(contextNode);
      currentText = nextToken();
      tokenType = tokenType(currentText);
    }

    // if there are no raises or context elements, find last whitespace
    // and insert placeholder for these elements
    //
    if (raisesNode == null || contextNode == null) {
      // Walks back over the run of trailing SrcWhitespace elements, and whites ends at the
      // earliest of them. For example, elements [type, name, args, ws1, ws2] leave whites as ws1,
      // and each missing clause is inserted with ws1 as the marker and before set.
      SrcWhitespace whites = null;
        for (int ii = elements.size() - 1; ii >= 0; ii--) {
          SrcSimpleElement curElem = (SrcSimpleElement)elements.get(ii);
          if (curElem instanceof SrcWhitespace) {
            whites = (SrcWhitespace)curElem;
          } else {
            break;
          }
        }
        if (whites != null) {
          if (raisesNode == null) {
            raisesNode = new RaisesClause(this);
            insertElement(whites, true, false, true, 0, 0, raisesNode);
          }
          if (contextNode == null) {
            contextNode = new SrcContextClause(this);
            insertElement(whites, true, false, true, 0, 0, contextNode);
          }
        } else {
          // Without trailing whitespace the placeholders are appended, so after a successful parse
          // both raisesNode and contextNode are non-null.
          if (raisesNode == null) {
            raisesNode = new RaisesClause(this);
            elements.add(raisesNode);
          }
          if (contextNode == null) {
            contextNode = new SrcContextClause(this);
            elements.add(contextNode);
          }
        }
    }

    // The ";" is required only while endMarker is not -1.
    if (endMarker != -1) {
      expectToken(";");
    }
  }

  public String getPragmaName() {
    return getScopedName();
  }

  /**
   * When removeIdentifier reports zero identifiers left, the clause node is dropped and
   * contextNode becomes null. After that, addContext returns null and getContexts returns an empty
   * array.
   */
  public void removeContext( CotIdentifier ci) {
    if( !parse() || contextNode == null) return;
    setModified();
    if( contextNode.removeIdentifier(ci) == 0) {  // all contexts removed
      elements.remove(contextNode);
      contextNode = null;
    }
    getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
  }

  public CotIdentifier addContext(CotMarker insertBefore, boolean prepend, String context) {
    if( !parse() || contextNode == null) return null;

    setModified();

    CotIdentifier rv = contextNode.addIdentifier(insertBefore, prepend, context);
    if( rv != null)
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    return rv;
  }

  public CotIdentifier[] getContexts() {
    if( !parse() || contextNode == null) return new CotIdentifier[0];

    return contextNode.getIdentifiers();
  }

  /**
   * Same as removeContext, but for the raises clause and raisesNode.
   */
  public void removeRaisesSpecifier( CotTypeIdentifier ti) {
    if( !parse() || raisesNode == null) return;
    setModified();
    if( raisesNode.removeException( ti) == 0) {  // all raises specifiers removed
      elements.remove(raisesNode);
      raisesNode = null;
    }
    getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
  }

  public CotTypeIdentifier addRaisesSpecifier(CotMarker insertBefore, boolean prepend, String raises) {
    if( !parse() || raisesNode == null) return null;

    setModified();

    CotTypeIdentifier rv = raisesNode.addException(insertBefore, prepend, raises);
    if( rv != null)
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    return rv;
  }

  public CotTypeIdentifier[] getRaisesSpecifiers() {
    if( !parse() || raisesNode == null) return new CotTypeIdentifier[0];

    return raisesNode.getExceptions();
  }

  public void removeArgument(CotArgument arg) {
    if (!parse() || argumentNode == null) {
      return;
    }
    argumentNode.removeArgument(arg);
    getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
  }

  /**
   * The argument is created by the ArgumentList, and the change event fires only when one was
   * returned.
   */
  public CotArgument addArgument(CotMarker insertBefore, boolean prepend, String name, String arg, String mode) {
    if (!parse() || argumentNode == null) {
      return null;
    }

    CotArgument ca = argumentNode.addArgument(insertBefore, prepend, name, arg, mode);
    if( ca != null)
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    return ca;
  }

  public void setArgumentText(String newtext) {
    if (!parse() || argumentNode == null) {
      return;
    }
    // The list keeps its place among the parts and takes the new text.
    argumentNode.setText("(" + newtext + ")");
    setModified();
    getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
  }

  public CotArgument getArgument(String name) {
    if (!parse() || argumentNode == null) {
      return null;
    }
    return argumentNode.getArgument(name);
  }

  public CotArgument getFirstArgument() {
    if (!parse() || argumentNode == null) {
      return null;
    }
    return argumentNode.getFirstArgument();
  }

  public CotArgument[] getArguments() {
    if (!parse() || argumentNode == null) {
      return new CotArgument[0];
    }
    return argumentNode.getArguments();
  }

  /**
   * Maps each argument to getType().getCotType() in argument order. With no arguments the result
   * is an empty array.
   */
  public CotType[] getArgumentTypes() {
    if (!parse() || argumentNode == null) {
      return new CotType[0];
    }
    CotArgument[] args = argumentNode.getArguments();
    CotType[] types = new CotType[args.length];
    int ii = 0;
    for (int j = args.length; ii < j; ++ii) {
      types[ii] = (args[ii].getType()).getCotType();
    }

    return types;
  }

  public void setType(String typename) {
    if (!parse()) {
      return;
    }

    ((SrcTypeIdentifier)typeId).setName(typename);
    getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
  }

  /**
   * Does nothing when the modifier already matches mod. Otherwise it inserts a new "oneway" token
   * at the current indent or removes the parsed one, then marks the operation modified and fires.
   */
  public void setOneway(boolean mod) {
    if (!parse()) {
      return;
    }

    if (mod == true && onewayModifier == null) {
      onewayModifier = new SrcToken(this, "oneway");
      insertElement(null, true, false, false, this.currentIndent(),0, onewayModifier);
      setModified();
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    } else if ( mod == false && onewayModifier != null) {
      removeElement( onewayModifier);
      onewayModifier = null;
      setModified();
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    }
  }

  public boolean isOneway() {
    if (!parse()) {
      return false;
    }
    return (onewayModifier != null);
  }

  public void setVersion(String version) {
    if (!parse()) {
      return;
    }

    repositoryInfo.setPragmaVersion(version);
    getSrcFile().fire(CotFileEvent.FILE_CHANGED, this);
  }

  public String getVersion() {
    return !parse() ? null : repositoryInfo.getPragmaVersion();
  }

  public void setRepositoryId(String id) {
    if (!parse()) {
      return;
    }

    repositoryInfo.setRepositoryId(id);
    getSrcFile().fire(CotFileEvent.FILE_CHANGED, this);
  }

  public String getRepositoryId() {
    return !parse() ? null : repositoryInfo.getRepositoryId();
  }

  /**
   * Returns null when there is no declaring type. Otherwise it joins that type's scoped name with
   * this operation's name through CotNames.appendType.
   */
  public String getScopedName() {
    if (!parse()) {
      return null;
    }

    CotScoped scoped = getDeclaringType();

    return (scoped != null) ? CotNames.appendType(scoped.getScopedName(), getName()) : null;
  }

  public void setName(String name) {
    if (!parse()) {
      return;
    }

    // The hints seed is told an index is pending before the name changes. Afterwards, hints are
    // fetched again for the operation and for each argument, and then a single event is fired.
    getSrcFile().getHintsSeed().indexPending();

    nameElement.setName(name);

    // update hints for self
    getSrcFile().getHintsSeed().getHints(this);
    CotArgument[] args = getArguments();
    for (int jj = 0, kk = args.length; jj < kk; jj++) {
      getSrcFile().getHintsSeed().getHints(args[jj]);
    }

    getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
  }

  Operation(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
    repositoryInfo = new PragmaHelper(this, getSrcFile().getHintsSeed());
  }

  // Constructor creates an operation where type and name are user-specified
  //
  Operation(SrcSimpleElement parent,
            String type,
            String nameOperation) {
    // The text becomes "<type> <name>()", for example "long count()", with an empty argument list
    // and no semicolon.
    super(parent,
          type + " " +
          nameOperation +"()");
    repositoryInfo = new PragmaHelper(this, getSrcFile().getHintsSeed());
  }
}
