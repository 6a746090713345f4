package com.borland.compiler.symtab;

/** Constant string types.
 */
  public class StringConst extends ConstTyp {

  /** The string representation of this constant. */
    public String value;

  /** Equality for string constants.
   */
    public boolean equals(Object x) {
        // Equality and hash both follow value alone and ignore the tag.
        return x instanceof StringConst && value.equals(((StringConst)x).value);
      }
    public int hashCode() {
        return value.hashCode();
      }
    public String stringRepr() {
        return value;
      }
    /**
     * String constants have no numeric value; any numeric conversion throws a CompilerError.
     */
    public double doubleValue() {
        throw new CompilerError();
      }
    public float floatValue() {
        throw new CompilerError();
      }
    public long longValue() {
        throw new CompilerError();
      }
    public int intValue() {
        throw new CompilerError();
      }

  /** A string constant is assignable to type a iff it is a subtype of a
   *  or if a is a StringConst.
   */
    public boolean assignable(Typ a) {
        // Besides the usual subtype rule, a string constant is assignable to any other StringConst
        // type.
        return subtype(a) || a instanceof StringConst;
      }

  /** Return the string constant type corresponding to a given value.
   * @param tag The type tag.
   * @param value The string representation of this constant.
   */
    public static StringConst make(int tag, String value) {
      return new StringConst(tag, value);
    }

  public StringConst(int tag, String value) {
    super(tag);
    this.value = value;
  }
}
