/*
 * Pooled code item of kind 11 that wraps a target item. obtain reuses a free instance or allocates
 * one, and pushes it onto the pending list. initClasses returns every pending instance to the free
 * list. Nothing obtained may be used after that call.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.Typ;

class Coercer
    extends CodeItem {

  private static Coercer pending = null;
  private static Coercer freeList = null;

  private Coercer next;

  CodeItem target;

  /**
   * Duplicates the value, then stores one copy into the target, leaving the other on the stack.
   */
  void load(Typ type) {
    target.duplicate(type, CodeGen.width(type));
    target.store(type);
  }

  void pop(Typ type) {
    target.store(type);
  }

  /**
   * Stores into the target first, then performs a wide duplicate of what remains.
   */
  void duplicateWide(Typ type) {
    load(type);
    stackItem.duplicateWide(type);
  }

  void duplicate(Typ type, int size) {
    throw new CompilerError("stash");
  }

  static void initClasses() {
    while (pending != null) {
      Coercer next = pending.next;
      pending.next = Coercer.freeList;
      Coercer.freeList = pending;
      pending = next;
    }
  }

  static Coercer obtain(CodeItem item) {
    Coercer coercer = Coercer.freeList;

    if (coercer != null)
      Coercer.freeList = coercer.next;
    else
      coercer = new Coercer();

    coercer.next = pending;
    coercer.target = item;
    pending = coercer;
    return coercer;
  }

  Coercer() {
    super(11);
  }
}
