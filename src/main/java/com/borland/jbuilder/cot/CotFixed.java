package com.borland.jbuilder.cot;

/**
 * fixed<digits,scale>.
 */
public class CotFixed extends CotPrimitive {
  CotFixed(String name) {
    super(name);
  }

  public static CotFixed forName(String name) {
    String n = name.trim();
    if (n.equals("fixed"))
      return new CotFixed(n);
    if (parseTemplate("fixed", n, null, null))
      return new CotFixed(normalize(n));
    return null;
  }

  public boolean isPrimitive() { return false; }
  public boolean isFixed() { return true; }
}
