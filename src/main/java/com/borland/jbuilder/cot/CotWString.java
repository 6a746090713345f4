package com.borland.jbuilder.cot;

/**
 * wstring or wstring<bound>.
 */
public class CotWString extends CotPrimitive {
  int bound;

  CotWString(int bound) {
    // As with string, a bound below 1 gives the plain name "wstring", while getBound keeps the
    // value given.
    super(bound > 0 ? "wstring<" + bound + ">" : "wstring");
    this.bound = bound;
  }

  public static CotWString forName(String name) {
    String n = name.trim();
    if (n.equals("wstring"))
      return new CotWString(0);
    int[] b = new int[1];
    if (parseTemplate("wstring", n, null, b))
      return new CotWString(b[0]);
    return null;
  }

  public int getBound() { return bound; }
  public boolean isPrimitive() { return false; }
  public boolean isWString() { return true; }
}
