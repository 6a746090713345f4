/*
 * Exposes a large set of static back-end operations. Every one except reset throws InternalError
 * when called, and reset does nothing. The flag enabled starts false and nothing here changes it.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Obj;

class BackendImpl implements Backend, Constants {

  /**
   * Stays false unless code elsewhere assigns it.
   */
  static boolean enabled = false;

  static int instructionLength(int opcode) {
    // InternalError is an Error, not an Exception, so a catch (Exception) block around any of
    // these calls does not intercept it.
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

  static void computeStackDepths(byte[] code, int start, int end, int depth, int[] depths) {
    throw new InternalError();
  }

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

  static void addField(int irecord, int idFields) {
    throw new InternalError();
  }

  static void addGlobalSymbol(int irecord, int modSym) {
    throw new InternalError();
  }

  static void addImportedSymbol(int irecord, int modSym) {
    throw new InternalError();
  }

  static void addLocalSymbol(int irecord, int isym) {
    throw new InternalError();
  }

  static void addUsedUnit(int irecord, int modSym) {
    throw new InternalError();
  }

  static void addVMT(int irecord) {
    throw new InternalError();
  }

  static void beginCompilation(byte[] srcIdent, byte[] libIdent, int iflags, int ioption, int icflags) {
    throw new InternalError();
  }

  static void beginUnit(int irecord) {
    throw new InternalError();
  }

  static void endCompilation(int modSym, int moduleTree, int iflags, int ioption) {
    throw new InternalError();
  }

  static void exportBaseClasses(int extIndex, int baseIndex) {
    throw new InternalError();
  }

  static int genArrayType(int baseNo, int minBound, int maxBound) {
    throw new InternalError();
  }

  static int genCForNode(int kind, int nodeFlags, int init, int condition, int step, int owner, int qualifier) {
    throw new InternalError();
  }

  static int genCaseAlt(int listTree, int labelList, int flags) {
    throw new InternalError();
  }

  static int genCaseLabel(int labelIndex, int lowBound, int highBound, int flags) {
    throw new InternalError();
  }

  static int genCaseNode(int kind, int nodeFlags, int selector, int dflt, int subList, int labelCount, int elseCnt, int errLine, int errFile) {
    throw new InternalError();
  }

  static int genClassRef(byte[] name, int classCategory) {
    throw new InternalError();
  }

  static int genConstNode(int kind, int constType, int lowValue, int highValue) {
    throw new InternalError();
  }

  static int genDouble(double value) {
    throw new InternalError();
  }

  static int genFldNode(int kind, int iflags, int ioption, int offset, int size, int base, int exttype, int ielsePart) {
    throw new InternalError();
  }

  static void genFunction(int functionTree, int type, int opts, int cflags) {
    throw new InternalError();
  }

  static int genIfNode(int kind, int cond, int thenStmt, int elseStmt, int stmtGuard, int pendings, int n) {
    throw new InternalError();
  }

  static int genJNIRef(int jClass) {
    throw new InternalError();
  }

  static int genJNIType(int baseType) {
    throw new InternalError();
  }

  static int genJavaLockType() {
    throw new InternalError();
  }

  static int genLStringType() {
    throw new InternalError();
  }

  static int genLong(long value) {
    throw new InternalError();
  }

  static int genLoopNode(int kind, int nodeFlags, int condition, int body, int pendings, int n) {
    throw new InternalError();
  }

  static int genObjectType(int icflags, int bclsType) {
    throw new InternalError();
  }

  static int genOnNode(int kind, int nodeFlags, int qualifier, int exceptVar, int body, int berec, int variantType, int iflags) {
    throw new InternalError();
  }

  static int genOpNode(int kind, int iflags, int ioption, int icflags, int optgen, int mainBlock) {
    throw new InternalError();
  }

  static int genOrdType(int base, int lo, int hi, long elems, long size, int typeClass) {
    throw new InternalError();
  }

  static int genPointerType(int rtype) {
    throw new InternalError();
  }

  static int genProcedureType(int irecord, int iflags, int altIndex) {
    throw new InternalError();
  }

  static int genRealType(int size, int base) {
    throw new InternalError();
  }

  static void genStartup(int iflags, int ioption, int isStartup) {
    throw new InternalError();
  }

  static int genStmtNode(int kind, int conditionSym, int targetNodes, int nThenDT, int outlabel, int stmtTree) {
    throw new InternalError();
  }

  static int genStringConst(int index, char[] position, int disc) {
    throw new InternalError();
  }

  static int genSym(int kind, int attributes, int address, int size, int symType, int owner, Obj obj, byte[] name, int position) {
    throw new InternalError();
  }

  static int genTempVar(int baseType) {
    throw new InternalError();
  }

  static int genUnit() {
    throw new InternalError();
  }

  static int genVoidType() {
    throw new InternalError();
  }

  static int getAltIndex(int alt) {
    throw new InternalError();
  }

  static int getAltRef(int alt) {
    throw new InternalError();
  }

  static int getAltValue(int alt) {
    throw new InternalError();
  }

  static int getHelperFunction(byte[] helperName, int helperIndex) {
    throw new InternalError();
  }

  static int getIndex(int irecord) {
    throw new InternalError();
  }

  static int getSlotIndex(int i) {
    throw new InternalError();
  }

  static int getSlotOffset(int i) {
    throw new InternalError();
  }

  static Obj getSymbolObject(int i) {
    throw new InternalError();
  }

  static int getVMT(int irecord) {
    throw new InternalError();
  }

  static int getValue(int irecord) {
    throw new InternalError();
  }

  static int instanceSize(int icsym) {
    throw new InternalError();
  }

  static int lookup(int irecord) {
    throw new InternalError();
  }

  static void makeImplemented(int modSym, int iflags) {
    throw new InternalError();
  }

  static void makeImported(int impIndex) {
    throw new InternalError();
  }

  static void makeMain(int modSym) {
    throw new InternalError();
  }

  static void makeRoot(int modSym) {
    throw new InternalError();
  }

  static int mapNode(int n) {
    throw new InternalError();
  }

  static int newAdr(int irecord, int icflags) {
    throw new InternalError();
  }

  static int newSlot(int irecord) {
    throw new InternalError();
  }

  static void refLabel(int labelIndex) {
    throw new InternalError();
  }

  static void reflectClass(byte[] className, int classCategory, int extIndex, int parent, int[] npunits) {
    throw new InternalError();
  }

  static int reflectConstructor(byte[] className, int classCategory, byte[] constructorName, int memAdr, int paramCount, int constructorFlags, int constructorType) {
    throw new InternalError();
  }

  static int reflectField(byte[] className, int classCategory, byte[] fieldName, int fieldOffset, int fieldSize, int fieldFlags, int fieldType, int extIndex) {
    throw new InternalError();
  }

  static int reflectMethod(byte[] className, int classCategory, byte[] methodName, int memberIndex, byte[] methodSignature, int signatureIndex, int paramCount, int methodFlags, int methodType, int extIndex) {
    throw new InternalError();
  }

  static void setAncestor(int record, int idAncestor) {
    throw new InternalError();
  }

  static void setLabel(int labelIndex, int targetIndex) {
    throw new InternalError();
  }

  static void setLeft(int iflags, int ioption) {
    throw new InternalError();
  }

  static void setMainSymbol(int irecord, int modSym) {
    throw new InternalError();
  }

  static void setRight(int iflags, int ioption) {
    throw new InternalError();
  }

  static void setSymbol(int symbol, int name) {
    throw new InternalError();
  }

  static void setUnitSymbol(int irecord, int isym) {
    throw new InternalError();
  }

  static int stmtConcat(int first, int second) {
    throw new InternalError();
  }

  static int toggleCompOption(int option) {
    throw new InternalError();
  }

  static int toggleDbgOption(int option) {
    throw new InternalError();
  }

  /**
   * Translates a compilation unit for the native back end.
   */
  static void run(AST tree, int flags, TransformContext context) {
    // Throws like the other operations, so no unit is translated through this class.
    throw new InternalError();
  }

  /**
   * The only operation that returns normally; it holds no state to clear.
   */
  static void reset() {
  }

}
