package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotIdentifier;
import com.borland.jbuilder.cot.CotMarker;

/**
  * The <CODE>context-clause</CODE> of an IDL <CODE>operation</CODE> definition,
  *   which can be empty or composed of a comma-separated list of
  *   <CODE>string-literal</CODE>s.
  */
final class SrcContextClause extends SrcParser {
  SrcToken openContext;
  SrcToken closeParen;
  int identifierCount = 0;

  /**
  * Construct SrcContextClause.
  * @param parent The parent element.
  */
  SrcContextClause(SrcSimpleElement parent) {
    // An empty clause starts with no "context (" tokens; they are added with the first identifier.
    super(parent, "");
  }

  /**
  * Construct SrcContextClause.
  * @param parent The parent element.
  */
  SrcContextClause(SrcSimpleElement parent, String text, int startPosition, int endPosition) {
    super(parent, text, startPosition, endPosition);
  }

  /**
  * Remove the given <CODE>Identifier</CODE> from the <CODE>context-clause</CODE>. Removes the
  *   clause tokens when the last identifier is removed.
  * @param identifier
  *        The <CODE>Identifier</CODE> to be removed
  * @return The number of identifiers left
  */
  int removeIdentifier(CotIdentifier identifier) {
    if (parse()) {
      removeElement((SrcSimpleElement) identifier);
      identifierCount -= 1;
      // With no identifiers left, the "context (" and ")" tokens are removed so no empty clause is
      // written out.
      if (identifierCount == 0) {
        children.remove(openContext);
        children.remove(closeParen);
      }
      setModified();
      return identifierCount;
    } else {
      return 0;
    }
  }

  /** Add the given <CODE>Identifier</CODE> to the <CODE>context-clause</CODE>.
    *   Creates the <CODE>context-clause</CODE> if this is the first identifier.
    * @param addIdentifierBefore
    *        The marker relative to which the new <CODE>Identifier</CODE> will be inserted
    * @param after
    *        Whether to insert after the marker
    * @param identifier
    *        The <CODE>Identifier</CODE> to be added to the <CODE>context-clause</CODE>
    */
  CotIdentifier addIdentifier(CotMarker addIdentifierBefore, boolean after, String identifier) {
    if (parse()) {
      if (identifierCount == 0) {
        // The tokens are created with the first identifier, leading space included, so the clause
        // follows the operation text.
        children.add(openContext = new SrcToken(this, " context ("));
        children.add(closeParen = new SrcToken(this, ")"));
      }
      ClauseIdentifier newIdentifier = new ClauseIdentifier(this, identifier);
      // Inserted between the open and close tokens; the zero check marks it as first, needing no
      // comma.
      insertElement(addIdentifierBefore, after, true, identifierCount == 0, 1, 1, newIdentifier);
      setModified();
      identifierCount += 1;
      return newIdentifier;
    } else {
      return null;
    }
  }

  /** Return the array of <CODE>Identifier</CODE>s in this
  * <CODE>context-clause</CODE>.
  */

  CotIdentifier[] getIdentifiers() {
    if (parse()) {
      return (CotIdentifier[]) (new ElementIterator(this, ClauseIdentifier.class)).getArray();
    } else {
      return new CotIdentifier[0];
    }
  }

  protected void elementParse() throws SrcParseException {
    identifierCount = 0;
    advance();
    token = nextToken();
    // Text that does not start with "context" parses to an empty clause with zero identifiers.
    if (token.equals("context")) {
      int contextStart = tokenStart;
      token = nextToken();
      expect("(");
      // The open token covers "context" through the "(" ending at scanPosition.
      children.add(openContext = new SrcToken(this, text, contextStart, scanPosition - 1));
      do {
        token = nextToken();
        children.add(new ClauseIdentifier(this, text, tokenStart, scanPosition - 1));
        identifierCount += 1;
        if (nextChar != -1) {
          token = nextToken();
          // Each separator overwrites closeParen, so the field ends up on the last token read.
          children.add(closeParen = new SrcToken(this, text, tokenStart, tokenStart + 1));
        }
      } while (nextChar != -1);
    }
  }


}
