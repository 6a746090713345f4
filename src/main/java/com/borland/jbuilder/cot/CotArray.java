package com.borland.jbuilder.cot;

/**
 * An array type: type[n].
 */
public class CotArray extends CotPrimitive {
  CotType componentType;
  int bound;

  public CotArray(CotType componentType, int bound) {
    // The name carries the bound, as in "long[8]".
    super(componentType.getScopedName() + "[" + bound + "]");
    this.componentType = componentType;
    this.bound = bound;
  }

  /**
   * True if id ends with a dimension; fills componentTypeId[0] with the type less its last
   * dimension and bounds[0] with that dimension.
   */
  public static boolean parse(String id, String[] componentTypeId, int[] bounds) {
    String n = id.trim();
    if (!n.endsWith("]"))
      return false;
    int open = n.lastIndexOf('[');
    // An id with nothing before '[' is not an array.
    if (open <= 0)
      return false;
    int b;
    try {
      // A bound that is not a number, including the empty bound of "T[]", gives 0. "T[2][3]" gives
      // component "T[2]" and bound 3.
      b = Integer.parseInt(n.substring(open + 1, n.length() - 1).trim());
    }
    catch (NumberFormatException ex) {
      b = 0;
    }
    componentTypeId[0] = n.substring(0, open).trim();
    bounds[0] = b;
    return true;
  }

  public CotType getComponentType() { return componentType; }
  public int getBound() { return bound; }
  public boolean isPrimitive() { return false; }
  public boolean isArray() { return true; }
}
