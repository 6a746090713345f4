/*
 * Holds one template command token: a kind, a group, a lexeme, a string value and an attached
 * object value. The value can be tokenized on demand. tokenize strips a leading ELSE IF or IF
 * prefix, runs the given tokenizer over the rest and caches the resulting vector. Each call
 * returns a fresh copy of that cache, so callers who add or remove tokens leave the cached list
 * unchanged.
 */
package com.borland.jbuilder.template.engine;

import java.util.NoSuchElementException;

/**
* A lexical token parsed from source text.
*
* @see         TokenSource
*/
public class CmdToken {
  private CmdTokenVector tokens;
  private int            group;
  private int            kind;
  private String         lexeme;
  private String         value;
  private IdlObject      objectValue;
  
  static private String ifPrefix = "IF ";
  static private String elseIfPrefix = "ELSE IF ";
  
  public CmdTokenVector tokenize(CommandTokenizer tokenizer) {
    if ( tokens == null ) {
      String string = getValue();
      // The prefixes match only with their trailing space: 'ELSE IF a' and 'IF a' both leave 'a'.
      // A value that is nothing but a prefix leaves an empty string, and the call returns null.
      if ( string.startsWith(elseIfPrefix)) {
        string = string.substring(elseIfPrefix.length());
      }
      if ( string.startsWith(ifPrefix)) {
        string = string.substring(ifPrefix.length());
      }
      if ( string.length() != 0 ) {
        tokenizer.setText(string);
        tokens = new CmdTokenVector(tokenizer);
        // A failed or empty tokenization clears the cache, so a later call tries again with the
        // tokenizer it is given.
        if ( !tokens.tokenize() || tokens.size() == 0)
          tokens = null;
        else
          return new CmdTokenVector(tokens);
      }
      return null;
    }
    return new CmdTokenVector(tokens);
  }
  
  public void mustBe(int what) {
    if( getKind() != what)
      throw new NoSuchElementException();
  }
  
  /**
  * Returns the lexeme of this token, followed by its value for negative kinds.
  */
  public String toString() {
    String result = getLexeme();
    if ( getKind() < 0) {
      result = ((result) + (": " + (getValue())));
    }
    return result;
  }
  
  /**
  * Returns object value as an {@link IdlObject}.
  */
  public IdlObject getObjectValue() {
    return objectValue;
  }
  
  public void setObjectValue(IdlObject object) {
    objectValue = object;
  }
  /**
  * Returns integer value
  */
  public int getIntegerValue() {
    // Throws NumberFormatException when the value is null or not a decimal integer.
    return Integer.valueOf(value).intValue();
  }
  
  /**
  * Stores the integer value as the token's string value.
  */
  public void setIntegerValue(int integerValue) {
    value = String.valueOf(integerValue);
  }
  
  public String getValue() {
    return value;
  }
  
  public void setValue(String newValue) {
    value = newValue;
  }
  
  public String getLexeme() {
    return lexeme;
  }
  
  void setLexeme(String newLexeme) {
    lexeme = newLexeme;
  }
  
  int getGroup() {
    return group;
  }
  
  void setGroup(int newGroup) {
    group = newGroup;
  }
  
  int getKind() {
    return kind;
  }
  
  void setKind(int newKind) {
    kind = newKind;
  }
  
  public CmdToken(int k, int g, String lex) {
    setKind(k);
    setGroup(g);
    setLexeme(lex);
    setObjectValue(null);
    tokens = null;
  }
  
  /**
   * Defaults to group 0 and an empty lexeme. The value stays null until it is set.
   */
  public CmdToken(int k) {
    setKind(k);
    setGroup(0);
    setLexeme("");
    setObjectValue(null);
    tokens = null;
  }
}
