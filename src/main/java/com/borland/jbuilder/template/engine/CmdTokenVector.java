package com.borland.jbuilder.template.engine;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
* A vector of lexical tokens for a block of source text.
* @exception NoSuchElementException thrown by getToken and getTokenMustBe
*                                   when the index is not below the
*                                   number of tokens for this block.
*
*/
public class CmdTokenVector {
  
  /**
   * Stays null until the first addElement or tokenize; size and getToken treat null as empty.
   */
  Vector elements;
  TokenSource source;
  
  public void removeAllElements() {
    if (elements != null)
      elements.removeAllElements();
  }
  
  public void removeElement(CmdToken token) {
    elements.removeElement(token);
  }
  
  public void setElementAt(CmdToken token, int index) {
    elements.setElementAt(token, index);
  }
  
  public CmdToken elementAt(int index) {
    return (CmdToken) elements.elementAt(index);
  }
  
  public void addElement(CmdToken token) {
    // Created on first use, with room for 20 tokens.
    if (elements == null)
      elements = new Vector(20);
    elements.addElement(token);
  }
  
  public int size() {
    if (elements != null)
      return elements.size();
    return 0;
  }
  
  public int findGroupIndex(int group) {
    int result = -1;
    // Returns the first token in that group, or -1.
    for( int i = 0; i < size(); ++i) {
      if ( getToken(i).getGroup() == group) {
        result = i;
        break;
      }
    }
    return result;
  }
  
  public int findIdIndex(int startIndex, int id) {
    // A startIndex at or beyond size returns -1 without searching.
    for(int i = startIndex; i < size(); ++i) {
      if ( getToken(i).getKind() == id) {
        return i;
      }
    }
    return -1;
  }
  
  public int findIdIndex(int id) {
    int result = -1;
    for( int i = 0; i < size(); ++i) {
      if ( getToken(i).getKind() == id) {
        result = i;
        break;
      }
    }
    return result;
  }
  /**
  * Like getToken, but throws an exception if the returned token
  * is not of a given kind.
  *
  * @param      n    		the index of the desired token.
  * @param      kind		the expected kind of the desired token
  * @return     		the token at the given index, or an
  *			exception if the token is the wrong kind.
  *
  * @see         CmdTokenVector#getToken(int)
  */
  
  public CmdToken getTokenMustBe(int n, int kind) {
    CmdToken result = getToken(n);
    if ( result.getKind() != kind)
      throw new NoSuchElementException();
    return result;
  }
  /**
  * Returns the nth token from the vector of tokens.
  *
  * @param      n   		the index of the desired token
  * @return     		the token at the given index, or an
  *			exception if nth is invalid
  *
  */
  
  public CmdToken getToken(int n) {
    // A negative n passes this check, and elementAt then throws ArrayIndexOutOfBoundsException
    // instead.
    if(elements != null && elements.size() > n )
      return (CmdToken) elements.elementAt(n);
    throw new NoSuchElementException();
  }
  /**
  * Fills the vector from the token source; returns false if there is none.
  *
  * @see         TokenSource
  */
  
  public boolean tokenize() {
    if (source != null) {
      // Each call replaces earlier tokens with a new Vector. It returns true whenever a source
      // exists, even if it yields no tokens.
      elements = new Vector();
      source.tokenize(elements);
      return true;
    }
    return false;
  }
  /**
  * Copies the tokens of another vector.
  */
  
  public CmdTokenVector(CmdTokenVector tv) {
    // The copy shares the same CmdToken objects and has no source, so tokenize on it returns
    // false. Copying an empty vector leaves elements null.
    int nTokens = 0;
    source = null;
    if ((nTokens = tv.size()) > 0) {
      elements = new Vector(nTokens);
      for(int i = 0; i < nTokens; i++)
        elements.addElement(tv.elementAt(i));
    }
  }
  /**
  * Initialize from a TokenSource.
  *
  * @see         TokenSource
  */
  public CmdTokenVector(TokenSource ts) {
    source = ts;
    elements = null;
  }
  /**
  * Empty initializer.
  */
  public CmdTokenVector() {
    source = null;
    elements = null;
  }
}
