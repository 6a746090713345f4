package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotMarker;

import java.util.ArrayList;

final class HintList extends SrcParser {
  int hintCount;

  public void removeHint(CotHint hint) {
    if (parse()) {
      removeChild((SrcSimpleElement) hint);
      --hintCount;
      setModified();
    }
  }

  public CotHint addHint(CotMarker marker, boolean before, String name, String value) {
    if (parse()) {
      SrcHint newHint = new SrcHint(this, name, value);
      // hintCount == 0 is evaluated before the increment, so insertElement learns whether this is
      // the first hint.
      insertElement(marker, before, true, hintCount == 0, 2, 0, newHint);
      setModified();
      hintCount++;
      return newHint;
    }
    return null;
  }

  /**
   * The scan never stops early, so when names repeat the last matching hint is returned; null if
   * none matches or parsing fails.
   */
  public CotHint getHint(String name) {
    CotHint result = null;
    if (parse()) {
      ElementIterator iter = new ElementIterator(this, SrcHint.class);
      while (iter.hasNext()) {
        CotHint hint = (CotHint) iter.next();
        if (name.equals(hint.getName())) {
          result = hint;
        }
      }
    }
    return result;
  }

  public CotHint[] getHints() {
    if (parse()) {
      ElementIterator iter = new ElementIterator(this, SrcHint.class);
      return (CotHint[])iter.getArray();
    }
    return new CotHint[0];
  }

  int getHintCount() {
    return hintCount;
  }

  /**
   * Always reads at least one hint. Each pass records the hint span, adds the hint and its
   * collected tokens, and adds a one-character separator token when the token type equals a fixed
   * constant. It repeats until lookahead is -1.
   */
  protected void elementParse() throws SrcParseException {
    hintCount = 0;
    skipSpace();
    SrcHint hint;
    ArrayList buff = new ArrayList();
    do {
      buff.clear();
      token = nextToken();
      int start = position;
      int end = collectTokens(buff);
      hint = new SrcHint(this, text, start, end);
      children.add(hint);
      addTokens(buff);
      ++hintCount;
      if (tokenType == 67108902) {
        children.add(new SrcToken(this, text, position, position + 1));
      }
    } while (lookahead != -1);
  }

  HintList(SrcSimpleElement env) {
    super(env, "#pragma hint ");
  }

  HintList(SrcSimpleElement parent, String text) {
    super(parent, text);
  }

  HintList(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }

}
