package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotInterfaceFwdDecl;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotPragma;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;
import com.borland.jbuilder.cot.util.StringEscaping;

import java.util.HashMap;
import java.util.Map;

/**
  * This class represents a generic pragma directive of the form:
  * <pre>
  *   #pragma keyword argument-tokens
  *   #pragma prefix string-literal
  *   #pragma ID identifier string-literal
  *   #pragma version identifier float-literal
  *   #pragma hint element name=value,element2 name2=value2,...
  * </pre>
  * All <CODE>#pragma</CODE> directives (standard and extensions) rely on the
  *   lexical value of the <CODE>keyword</CODE> element for semantics.
  * @see CotPragma
  */
class SrcPragma extends SrcParser implements CotPragma {
  /**
   * Maps each keyword string to its KEYWORD_ code; filled once by the static initializer below.
   */
  static Map pragmaIndex;
  static final String[] pragmaKeywords = { "prefix", "ID", "version", "hint" };
  static final int[] pragmaTypes = { 1, 2, 3, 4 };
  static final int KEYWORD_HINT = 4;
  static final int KEYWORD_VERSION = 3;
  static final int KEYWORD_ID = 2;
  static final int KEYWORD_PREFIX = 1;

  static {
    pragmaIndex = new HashMap();
    // Keys are case-sensitive, so "id" or "Prefix" are not recognized and map to type 0.
    for (int i = 0; i < pragmaKeywords.length; i += 1)
      pragmaIndex.put(pragmaKeywords[i], new Integer(pragmaTypes[i]));
  }
  /**
    * The type of this <CODE>#pragma</CODE> as reported by <CODE>getPragmaType()</CODE>:
    * 1 for ID, 2 for prefix, 3 for version, 4 for hint, 0 otherwise.
    */
  int pragmaType;
  /**
    * Element that names the target of this <CODE>#pragma</CODE>.
    */
  ClauseIdentifier nameElement;
  /**
    * The <CODE>HintList</CODE> that parses and stores this pragma's hints, if this pragma
    * is a hint. Will be null if this pragma is of any other type.
    */
  HintList hintList;
  /**
    * The <CODE>SrcExpression</CODE> representing the <CODE>float-literal</CODE> portion of a <CODE>version</CODE>
    * pragma. Will be null if this pragma is of any other type.
    */
  SrcExpression versionElement;
  /**
    * The element that stores the rest of the line of a pragma that is neither a
    * <CODE>hint</CODE> nor a <CODE>version</CODE> pragma. Will be null otherwise.
    */
  SrcToken argumentElement;
  /**
    * The hint container targeted by this pragma, resolved lazily by resolveHintContainer().
    */
  CotHintContainer hintContainer;
  /**
    * The cached scoped name of the hint container.
    */
  String scopedName;

  static int typeOf(String name) {
    Integer tindex = (Integer) pragmaIndex.get(name);
    if (tindex != null)
      return tindex.intValue();
    else
      return 0;
  }

  /**
  * Construct SrcPragma.
  */

  SrcPragma(SrcSimpleElement parent, String text) {
    super(parent, text);
  }

  /**
  * Construct SrcPragma.
  */

  SrcPragma(SrcSimpleElement parent, String text, int startPosition, int endPosition) {
    super(parent, text, startPosition, endPosition);
  }

  /**
  * Compute the scoped name of the hint container. If the container is not a scoped
  *   element, then the return is its pragma name.
  */

  private String computeScopedName() {
    // A failed parse yields null without touching the cached name.
    if (parse()) {
      // recalculate if necessary (hint container changed)
      if (scopedName == null || hintContainer == null) {
        // A null here means no name element or an unresolved lookup; the name stays uncached so a
        // later call can retry.
        if (resolveHintContainer() == null)
          return null;
        scopedName = hintContainer instanceof CotScoped ? ((CotScoped) hintContainer).getScopedName() : hintContainer.getPragmaName();
      }
    } else {
      return null;
    }
    return scopedName;
  }

  /**
  * Find and set the hint container that will hold the hints for this line. A forward
  *   declared interface is replaced by the interface itself.
  */
  CotHintContainer resolveHintContainer() {
    // The container is resolved once and cached; it is only looked up again once the field is
    // cleared.
    if (hintContainer == null) {
      if (parse() && nameElement != null) {
        hintContainer = getSrcFile().lookupType(this, nameElement.getName());
        // A forward declaration cannot hold hints, so the lookup result is swapped for the
        // interface it declares.
        if (hintContainer instanceof CotInterfaceFwdDecl)
          hintContainer = ((CotInterfaceFwdDecl) hintContainer).getInterface();
      }
    }
    return hintContainer;
  }

  /**
  * In the process of parsing, advance the scanner past a trailing '.' if present and
  *   return the end position of the argument token.
  */

  private int endOfArgumentIndex() throws SrcParseException {
    // End is inclusive of the last character scanned, hence the minus one.
    int end = scanPosition - 1;
    // Covers a name written with a trailing '.', whether the dot was read as its own token or is
    // the next unread character.
    if (token.equals(".")) {
      token = nextToken();
      end = scanPosition - 1;
    } else {
      if (nextChar == '.') {
        advance();
        token = nextToken();
        end = scanPosition - 1;
      }
    }
    return end;
  }

  /**
  * Set the text of the name element of this pragma.
  * @param newText The new text of the name element
  */

  void setArgumentText(String newText) {
    if (parse()) {
      nameElement.setText(newText);
    }
  }

  /**
  * Invoked by <CODE>parse</CODE> method.
  */

  protected void elementParse() throws
      SrcParseException {
    // Reset first so a reparse never keeps elements from an earlier text.
    nameElement = null;
    argumentElement = null;
    hintList = null;
    versionElement = null;
    advance();
    expect("#");
    // The '#' is taken as exactly one character at startPosition.
    children.add(new SrcToken(this, text, startPosition, startPosition + 1));
    advance();
    token = nextToken();
    expect("pragma");
    children.add(new SrcToken(this, text, tokenStart, scanPosition - 1));
    token = nextToken();
    tokenType = typeOf(token);
    children.add(new SrcToken(this, text, tokenStart, scanPosition - 1));
    switch (tokenType) {
      case (KEYWORD_PREFIX): {
        pragmaType = 2;
        break;
      }
      case (KEYWORD_ID): {
        pragmaType = 1;
        token = nextToken();
        // Only the identifier is taken here; the string literal that follows becomes
        // argumentElement.
        nameElement = new ClauseIdentifier(this, text, tokenStart, scanPosition - 1);
        children.add(nameElement);
        break;
      }
      case (KEYWORD_VERSION): {
        pragmaType = KEYWORD_VERSION;
        token = nextToken();
        nameElement = new ClauseIdentifier(this, text, tokenStart, scanPosition - 1);
        children.add(nameElement);
        markWhitespace();
        skipWhitespace();
        children.add(new SrcWhitespace(this, text, whitespaceStart, scanPosition - 1));
        // The version expression starts right after the skipped whitespace.
        int versionStart = scanPosition - 1;
        scanExpression();
        versionElement = new SrcExpression(this, text, versionStart, scanPosition - 1);
        children.add(versionElement);
        markWhitespace();
        skipWhitespace();
        children.add(new SrcWhitespace(this, text, whitespaceStart, scanPosition - 1));
        return;
      }
      case (KEYWORD_HINT): {
        pragmaType = KEYWORD_HINT;
        token = nextToken();
        int argumentStart = tokenStart;
        int argumentEnd = endOfArgumentIndex();
        nameElement = new ClauseIdentifier(this, text, argumentStart, argumentEnd);
        children.add(nameElement);
        markWhitespace();
        skipWhitespace();
        children.add(new SrcWhitespace(this, text, whitespaceStart, scanPosition - 1));
        // The hint list spans the rest of the directive up to endPosition.
        hintList = new HintList(this, text, scanPosition - 1, endPosition);
        children.add(hintList);
        return;
      }
      default: {
        pragmaType = 0;
        break;
      }
    }
    markWhitespace();
    skipWhitespace();
    children.add(new SrcWhitespace(this, text, whitespaceStart, scanPosition - 1));
    argumentElement = new SrcToken(this, text, scanPosition - 1, endPosition);
    children.add(argumentElement);
  }

  /**
    * Get the hint with the given name for this <CODE>#pragma</CODE>,
    * which is valid only if the pragma is a <CODE>#pragma hint</CODE>.
    */

  public CotHint getHint(String name) {
    if (parse() && pragmaType == KEYWORD_HINT
        && hintList != null)
      return hintList.getHint(name);
    return null;
  }

  /**
    * Get the array of hints that are valid only if this pragma is a <CODE>#pragma hint</CODE>.
    */

  public CotHint[] getHints() {
    if (parse() && pragmaType == KEYWORD_HINT
        && hintList != null)
      return hintList.getHints();
    return new CotHint[0];
  }

  /**
    * Remove the given hint from this <CODE>#pragma</CODE>, which is
    * valid only if the pragma is a <CODE>#pragma hint</CODE>.
    * @param hint
    *        The hint to remove
    */

  public void removeHint(CotHint hint) {
    if (parse() && pragmaType == KEYWORD_HINT
        && hintList != null) {
      hintList.removeHint(hint);
      // remove pragma if list of hints is empty
      if (hintList.getHintCount() == 0) {
        // Once its last hint is gone, the whole directive is unregistered from the include tracker
        // and detached from its parent.
        getSrcFile().getIncludeTracker().removeDirective(this);
        ((SrcParser) parent).removeChild(this);
      }
      setModified();
    }
  }

  /**
    * Add the given hint to this pragma, which is
    * valid only if the pragma is a <CODE>#pragma hint</CODE>.
    * @param insertHintBefore
    *        The marker relative to which the new hint will be inserted
    * @param after
    *        Whether to insert after the marker
    * @param name
    *        The hint name to add
    * @param value
    *        The value to assign to the hint name
    */

  public CotHint addHint(CotMarker insertHintBefore, boolean after, String name, String value) {
    if (parse() && pragmaType == KEYWORD_HINT
        && hintList != null)
      return hintList.addHint(insertHintBefore, after, name, value);
    return null;
  }

  /**
    * Get the argument text of this pragma; for a <CODE>#pragma hint</CODE>, the text of its hint list.
    */

  public String getArgumentText() {
    if (parse()) {
      if (pragmaType != 0 && pragmaType != KEYWORD_VERSION) {
        return (pragmaType == KEYWORD_HINT) ? hintList.getText() : argumentElement.getText();
      }
    }
    return null;
  }

  /**
    * Get the <CODE>float-literal</CODE> that comprises the version portion of the <CODE>#pragma</CODE>.
    */

  public String getVersion() {
    if (parse()) {
      if (versionElement != null) {
        return versionElement.getText();
      }
    }
    return null;
  }

  /**
    * Get the unescaped argument text that denotes the repository ID of this <CODE>#pragma</CODE>.
    */

  public String getRepositoryId() {
    return StringEscaping.unescapeString(getArgumentText());
  }

  /**
    * Get the unescaped argument text that denotes the prefix of this <CODE>#pragma</CODE>.
    */

  public String getPrefix() {
    return StringEscaping.unescapeString(getArgumentText());
  }

  /**
  * Return the hint container that is target of this <CODE>#pragma</CODE>.
  */
  public CotHintContainer getHintContainer() {
    return resolveHintContainer();
  }

  /**
  * Return the type definition that the scoped name of this pragma resolves to.
  */
  public CotType getCotTypeDef() {
    // The cached container is used only if already resolved; otherwise the scoped name is looked
    // up.
    if ((hintContainer != null) && (hintContainer instanceof CotTypeDef))
      return (CotType) hintContainer;
    if (parse())
      return getSrcFile().lookupTypeDef(this, getScopedName());
    return null;
  }

  /**
    * Return the type that the scoped name of this pragma resolves to.
    */

  public CotType getCotType() {
    if ((hintContainer != null) && (hintContainer instanceof CotType))
      return (CotType) hintContainer;
    if (parse())
      return getSrcFile().lookupType(this, getScopedName());
    return null;
  }

  /**
  * Return the scoped name of the pragma target, computing it if needed.
  */

  public String getScopedName() {
    // Caches the result; a null result is recomputed on the next call.
    if (scopedName == null)
      // not yet calculated or dirty
      scopedName = computeScopedName();
    return scopedName;
  }

  /**
    * Get the name targeted by this <CODE>#pragma</CODE>.
    */

  public String getName() {
    if (parse() && nameElement != null)
      return nameElement.getName();
    return null;
  }

  /**
    * Get the type of this directive.
    */

  public int getType() {
    return 10;
  }


  /**
    * Get the type of this <CODE>#pragma</CODE>. If this is a <CODE>#pragma</CODE> extension
    * or an unrecognized <CODE>#pragma</CODE> keyword, return 0.
    */

  public int getPragmaType() {
    if (parse())
      return pragmaType;
    return 0;
  }


}
