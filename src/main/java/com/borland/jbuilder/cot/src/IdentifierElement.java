/*
 * Holds an identifier's source text and exposes its unescaped name, converting through CotNames in
 * both directions and caching the unescaped form until the text changes.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotIdentifier;
import com.borland.jbuilder.cot.CotNames;

class IdentifierElement extends SrcSimpleElement implements CotIdentifier {
  /**
   * Unescaped form of the text; null means it has not been computed since the last text change.
   */
  String cachedName;
  public void setText(String text) {
    super.setText(text);
    // Clearing the cache makes the next getName recompute from the new text; setName depends on
    // this because it goes through setText.
    this.cachedName = null;
  }

  public void setName(String name) {
    this.setText(CotNames.getEscapedName(name));
  }

  public String getName() {
    if (this.cachedName == null) {
      this.cachedName = CotNames.getUnescapedName(this.getText());
    }

    return this.cachedName;
  }

  IdentifierElement(SrcSimpleElement parent, String text) {
    super(parent, text);
  }

  IdentifierElement(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
