package com.borland.jbuilder.cot;

/**
 * string or string<bound>.
 */
public class CotString extends CotPrimitive {
  int bound;

  CotString(int bound) {
    // A bound below 1 gives the plain name "string", while getBound still returns the value given.
    super(bound > 0 ? "string<" + bound + ">" : "string");
    this.bound = bound;
  }

  public static CotString forName(String name) {
    String n = name.trim();
    if (n.equals("string"))
      return new CotString(0);
    int[] b = new int[1];
    if (parseTemplate("string", n, null, b))
      return new CotString(b[0]);
    return null;
  }

  public int getBound() { return bound; }
  public boolean isPrimitive() { return false; }
  public boolean isString() { return true; }
}
