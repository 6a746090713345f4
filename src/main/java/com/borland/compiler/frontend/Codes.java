package com.borland.compiler.frontend;

/** The type codes of the code generator: the order of the typed instruction families of the
 *  virtual machine (iload, lload, fload, dload, aload, ...), then the codes of the narrow
 *  integer types and void.
 */
interface Codes {
  /**
   * The first eight codes are offsets into typed opcode families, such as iaload + BYTEcode for
   * baload, so their order must match the instruction set.
   */
  int
    INTcode = 0,
    LONGcode = 1,
    FLOATcode = 2,
    DOUBLEcode = 3,
    OBJECTcode = 4,
    BYTEcode = 5,
    CHARcode = 6,
    SHORTcode = 7,
    VOIDcode = 8,
    TypeCodeCount = 9;
}
