package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Obj;

/**
 * Every operation in this class except reset throws InternalError whatever its arguments are, so
 * no call may be made on a path that has to complete normally. Opcodes, program counters and slots
 * are passed as plain ints, with no range checks of their own.
 */
class BackendImpl implements Backend, Constants {

  /**
   * Starts false, and nothing in this class ever sets it.
   */
  static boolean enabled = false;

  /**
   * Like every query here, this throws InternalError before it reads its argument, so even an
   * out-of-range opcode gives no other result.
   */
  static int instructionLength(int opcode) {
    throw new InternalError();
  }

  static int codeSize() {
    throw new InternalError();
  }

  static int stackDelta(int opcode) {
    throw new InternalError();
  }

  static int operandCount(int opcode) {
    throw new InternalError();
  }

  static int branchOffset(int pc) {
    throw new InternalError();
  }

  static int nextInstruction(int pc) {
    throw new InternalError();
  }

  static int readUnsignedShort(byte[] code, int offset) {
    throw new InternalError();
  }

  /**
   * Throws InternalError before it touches the arrays, so it never fills depths, even for an empty
   * start..end range.
   */
  static void computeStackDepths(byte[] code, int start, int end, int depth, int[] depths) {
    throw new InternalError();
  }

  /**
   * Throws InternalError before it touches either array, so nothing is copied and no count is
   * returned.
   */
  static int copyInstructions(byte[] source, int sourcePos, byte[] target, int targetPos, int length, int shift, int flags) {
    throw new InternalError();
  }

  static int mergeInstructions(byte[] source, int sourcePos, byte[] target, int targetPos, byte[] extra, int extraPos, int length, int shift, int depth, int flags) {
    throw new InternalError();
  }

  static int relocateInstructions(byte[] source, int sourcePos, byte[] target, int targetPos, int start, int end, int shift, int flags) {
    throw new InternalError();
  }

  static void addJump(int from, int to) {
    throw new InternalError();
  }

  static void addLabel(int pc) {
    throw new InternalError();
  }

  static void redirectJump(int from, int to) {
    throw new InternalError();
  }

  static void removeJump(int pc) {
    throw new InternalError();
  }

  static void markReachable(int pc) {
    throw new InternalError();
  }

  static void addHandler(int start, int end, int handler, int type) {
    throw new InternalError();
  }

  static void addRange(int start, int end, int kind) {
    throw new InternalError();
  }

  static void replaceHandler(int start, int end, int handler, int type) {
    throw new InternalError();
  }

  static void closeBlock(int pc) {
    throw new InternalError();
  }

  static void copyCode(byte[] source, byte[] target, int sourcePos, int targetPos, int length) {
    throw new InternalError();
  }

  static void noteStore(int pc, int slot) {
    throw new InternalError();
  }

  static void noteLoad(int pc, int slot) {
    throw new InternalError();
  }

  static int findStore(int pc, int slot) {
    throw new InternalError();
  }

  static void forgetSlot(int slot) {
    throw new InternalError();
  }

  static void copySlot(int from, int to) {
    throw new InternalError();
  }

  static int foldBinaryOp(int opcode, int typecode, int left, int right) {
    throw new InternalError();
  }

  static int foldUnaryOp(int opcode, int typecode, int operand) {
    throw new InternalError();
  }

  static int matchLoadStore(int pc, int opcode1, int operand1, int opcode2, int operand2, int opcode3, int operand3, int flags) {
    throw new InternalError();
  }

  static int matchLoadOpStore(int pc, int opcode1, int operand1, int opcode2, int operand2, int opcode3, int operand3, int opcode4, int flags) {
    throw new InternalError();
  }

  static int matchLoadOp(int pc, int opcode1, int operand1, int opcode2, int operand2, int opcode3, int flags) {
    throw new InternalError();
  }

  static int matchLoadPair(int pc, int opcode1, int operand1, int opcode2, int operand2, int flags) {
    throw new InternalError();
  }

  static int matchCompareBranch(int pc, int opcode1, int operand1, int opcode2, int operand2, int opcode3, int flags) {
    throw new InternalError();
  }

  static int matchBranchOverJump(int pc, int opcode1, int operand1, int opcode2, int operand2, int flags) {
    throw new InternalError();
  }

  static int matchIncrement(int pc, int opcode1, int operand1, int opcode2, int operand2, int opcode3, int operand3, int flags) {
    throw new InternalError();
  }

  static int matchConstantOp(int pc, int opcode1, int operand1, int opcode2, int operand2, int flags) {
    throw new InternalError();
  }

  static int matchPushPop(int pc, int opcode1, int opcode2, int flags) {
    throw new InternalError();
  }

  static int readInt(byte[] code, int offset) {
    throw new InternalError();
  }

  static void setStackDepth(int pc, int depth) {
    throw new InternalError();
  }

  static void patchShort(int pc, int value) {
    throw new InternalError();
  }

  static void patchByte(int pc, int value) {
    throw new InternalError();
  }

  static void emitWide(int opcode, int slot) {
    throw new InternalError();
  }

  static int stackDepth() {
    throw new InternalError();
  }

  static void emitBranch(int opcode, int target) {
    throw new InternalError();
  }

  static int resolveBranch(int pc, int opcode, int target) {
    throw new InternalError();
  }

  static int jumpTarget(int pc) {
    throw new InternalError();
  }

  static int opcodeAt(int pc) {
    throw new InternalError();
  }

  static int invertBranch(int opcode) {
    throw new InternalError();
  }

  static void deleteInstruction(int pc) {
    throw new InternalError();
  }

  static int operandAt(int pc, int index) {
    throw new InternalError();
  }

  static int labelAt(int pc) {
    throw new InternalError();
  }

  static int loadOpcode(int typecode) {
    throw new InternalError();
  }

  static int storeOpcode(int typecode) {
    throw new InternalError();
  }

  static void insertInstruction(int pc, int opcode) {
    throw new InternalError();
  }

  static void replaceInstruction(int pc, int opcode) {
    throw new InternalError();
  }

  static int localSlot(int pc, int index) {
    throw new InternalError();
  }

  static int constantValue(int pc, int kind, int value) {
    throw new InternalError();
  }

  static int previousInstruction(int pc) {
    throw new InternalError();
  }

  static int lastInstruction() {
    throw new InternalError();
  }

  static int instructionCount() {
    throw new InternalError();
  }

  static int countUses(int slot, int pc) {
    throw new InternalError();
  }

  static int matchDupStore(int pc, int opcode1, int operand1, int opcode2, int operand2, int flags) {
    throw new InternalError();
  }

  static int typecodeOf(int opcode) {
    throw new InternalError();
  }

  static void renumberSlot(int oldSlot, int newSlot) {
    throw new InternalError();
  }

  static int hashName(int seed, char[] chars, int length) {
    throw new InternalError();
  }

  static int constantTag(int index) {
    throw new InternalError();
  }

  static int intConstant(int index) {
    throw new InternalError();
  }

  static int pushConstantOpcode(int value) {
    throw new InternalError();
  }

  static int wideOpcode(int opcode) {
    throw new InternalError();
  }

  static int narrowOpcode(int opcode) {
    throw new InternalError();
  }

  static void markSlotLive(int slot, int pc) {
    throw new InternalError();
  }

  static Obj localAt(int slot) {
    throw new InternalError();
  }

  static int inlineAccessor(int pc, int opcode, int index, int depth, int typecode, int flags, Obj symbol, byte[] code, int length) {
    throw new InternalError();
  }

  static int doubleConstantIndex(double value) {
    throw new InternalError();
  }

  static int longConstantIndex(long value) {
    throw new InternalError();
  }

  /**
   * The only member that returns normally: it does nothing and leaves enabled as it is.
   */
  static void reset() {
  }

}
