package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cot.CotFilePosition;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotPragma;
import com.borland.jbuilder.cot.CotSourceElement;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the hints of an element of a data module in memory: a Java file has no #pragma to hold
 * them.
 */
class DMHintContainer implements CotHintContainer {
  DMElement element;
  /**
   * Hints are kept in insertion order. getHint returns the first with a matching name, so a later
   * hint with the same name stays hidden until the earlier one is removed.
   */
  ArrayList hints = new ArrayList();

  DMHintContainer(DMElement element) {
    this.element = element;
  }

  public String getPragmaName() {
    return element.getPragmaName();
  }

  public CotHint getHint(String name) {
    for (Iterator i = hints.iterator(); i.hasNext(); ) {
      CotHint h = (CotHint) i.next();
      if (h.getName().equals(name))
        return h;
    }
    return null;
  }

  public CotHint[] getHints() {
    return (CotHint[]) hints.toArray(new CotHint[hints.size()]);
  }

  public void removeHint(CotHint hint) {
    hints.remove(hint);
  }

  /**
   * Insertion is relative to the marker's place in this list. A marker that is not in the list,
   * null included, appends the hint at the end.
   */
  public CotHint addHint(CotMarker marker, boolean below, String name, String value) {
    Hint h = new Hint(name, value);
    int ix = hints.indexOf(marker);
    // The hint goes right after the marker when below is set, and right before it otherwise.
    if (ix < 0)
      hints.add(h);
    else
      hints.add(below ? ix + 1 : ix, h);
    return h;
  }

  /**
   * One name="value" hint.
   */
  static class Hint implements CotHint {
    String name;
    String value;

    Hint(String name, String value) {
      this.name = name;
      this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    /**
     * The escaped value is the raw value; nothing is escaped here.
     */
    public String getEscapedValue() { return value; }
    public CotPragma getPragma() { return null; }
    public CotSourceElement getParent() { return null; }
    public String getText() { return name + "=\"" + value + "\""; }
    public void setText(String text) {}
    public boolean isModified() { return false; }
    public void setModified(boolean modified) {}
    public int getIndentLevel() { return 0; }
    public void setIndentLevel(int level) {}
    public String getIndentWhitespace() { return ""; }
    public Object getUserData(Object key) { return null; }
    public void addUserData(Object key, Object data) {}
    public int getStartPosition() { return 0; }
    public int getEndPosition() { return 0; }
    public int getComparableLocation(CotMarker otherMarker) { return -1; }
    public CotFilePosition getFilePosition() { return null; }
  }
}
