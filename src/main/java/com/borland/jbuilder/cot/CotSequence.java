package com.borland.jbuilder.cot;

/**
 * sequence<type> or sequence<type, bound>.
 */
public class CotSequence extends CotPrimitive {
  CotType componentType;
  int bound;

  /**
   * A null componentType throws when the name is built.
   */
  public CotSequence(CotType componentType, int bound) {
    // A long component with bound 10 gives "sequence<long, 10>"; bound 0 gives "sequence<long>".
    super("sequence<" + componentType.getScopedName() + (bound > 0 ? ", " + bound : "") + ">");
    this.componentType = componentType;
    this.bound = bound;
  }

  /**
   * True if id is a sequence type; fills componentTypeId[0] and bounds[0] (0 if unbounded).
   */
  public static boolean parse(String id, String[] componentTypeId, int[] bounds) {
    // Only splits the text; the component id is not resolved to a type.
    return parseTemplate("sequence", id, componentTypeId, bounds);
  }

  public CotType getComponentType() { return componentType; }
  public int getBound() { return bound; }
  public boolean isPrimitive() { return false; }
  public boolean isSequence() { return true; }
}
