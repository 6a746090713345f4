/*
 * Snapshot of code-generator state at a point: pc, stack depth and defined and used variable bits,
 * linked to an enclosing context.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Bits;

class CodeContext {
  CodeContext parent;
  int pc;
  Bits usedBits;
  Bits definedBits;
  int stackDepth;

  static int counter = 0;

  CodeContext(int pc, CodeContext parent, int stackDepth, Bits defBits, Bits useBits) {
    this.pc = pc;
    this.parent = parent;
    this.stackDepth = stackDepth;
    definedBits = defBits;
    usedBits = useBits;
  }

  /**
   * Captures the generator's current state with no parent.
   */
  CodeContext() {
    this(CodeGen.currentPc(), null, CodeGen.stackDepth(), CodeGen.definedBits(), CodeGen.usedBits());
  }
}
