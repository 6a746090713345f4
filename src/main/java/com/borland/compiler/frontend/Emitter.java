/*
 * Pooled code item of kind 5 for a local variable, identified by index and source position. load,
 * store and emitIinc map the index to a slot and emit the short or long instruction form.
 * Initialization checks are made before reads and final-assignment checks before writes, and a
 * store marks the variable initialized. Instances come from obtain and return to the free list on
 * initClasses, as with Coercer.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

class Emitter
    extends CodeItem {

  private static Emitter freeList = null;
  private static Emitter pool = null;

  private Emitter next;

  int position;

  int index;

  void load(Typ type) {
    CodeGen.checkInit(position, index);
    // Opcode is 26 + typecode*4 + slot, e.g. typecode 1 and slot 2 give 32; slot 5 instead emits
    // 21 + typecode with the slot as operand.
    int slot = CodeGen.localSlot(index);
    // short form xload_<n> for slots 0..3, else xload with operand
    if (slot <= 3)
      CodeGen.emitOp(26
                        + CodeGen.typecode(type) * 4
                        + slot);
    else
      CodeGen.emitLocalOp(21 + CodeGen.typecode(type), slot);
  }

  CodeItem memberItem(int position, Obj member) {
    // Only members with modifier bit 8 set require the variable to be initialized first.
    if ((member.modifiers & 8) != 0)
      CodeGen.checkInit(position, index);
    return super.memberItem(position, member);
  }

  void store(Typ type) {
    int slot = CodeGen.localSlot(index);
    // short form xstore_<n> for slots 0..3, else xstore with operand
    if (slot <= 3)
      CodeGen.emitOp(59
                        + CodeGen.typecode(type) * 4
                        + slot);
    else
      CodeGen.emitLocalOp(54 + CodeGen.typecode(type), slot);
    // The final check runs before markInit so it sees the state prior to this store; the length
    // test skips indices past the variable table. For example, typecode 4 at slot 0 emits 59 + 16
    // + 0 = 75.
    if ((index < CodeGen.vars.length)
        && (CodeGen.vars[index] != null)
        && (CodeGen.vars[index].modifiers & 0x10) != 0)
      CodeGen.checkFinalAssign(position, index);

    CodeGen.markInit(index);
  }

  void emitIinc(int value) {
    CodeGen.checkInit(position, index);
    if ((index < CodeGen.vars.length)
        && (CodeGen.vars[index] != null)
        && (CodeGen.vars[index].modifiers & 0x10) != 0)
      CodeGen.checkFinalAssign(position, index);
    int slot = CodeGen.localSlot(index);
    CodeGen.emitLocalOp(132 /* iinc */, slot);
    // A slot above 255 takes the 16-bit increment; otherwise only the low byte is kept, so -1
    // becomes 0xFF.
    if (slot > 255)
      CodeGen.emitShort(value);
    else
      CodeGen.emitByte(value & 0xFF);
  }

  static Emitter newNamed(int position, int index, Name name) {
    // In expression-evaluation mode a FormTagToken result replaces the pooled item.
    if (Proj.cur.switches.evalExpr)
      return FormTagToken.forName(position, name);
    return Emitter.obtain(position, index);
  }

  static Emitter newChecked(int position, int index) {
    // Reports the error but still returns a usable item.
    if (Proj.cur.switches.evalExpr)
      Report.error(position, CompilerErrors.cannotEvaluate);
    return Emitter.obtain(position, index);
  }

  static void initClasses() {
    while (pool != null) {
      Emitter next = pool.next;
      pool.next = freeList;
      freeList = pool;
      pool = next;
    }
  }

  static Emitter obtain(int position, int index) {
    Emitter emitter = freeList;

    if (emitter != null)
      freeList = emitter.next;
    else emitter = new Emitter();

    emitter.next = pool;
    pool = emitter;
    emitter.position = position;
    emitter.index = index;
    return emitter;
  }

  Emitter() {
    super(5);
  }

}
