/*
 * Compiles a synchronized statement as a try with no catch clauses and an empty finalizer. gen
 * saves the lock object in a fresh local, enters its monitor, and exits it both inline after the
 * body and in a catch-all handler that rethrows. attr checks the lock expression before handing
 * the body to the inherited try attribution.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Bits;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class Synchronized extends Try {
    public AST lock;

    Synchronized(int pos, AST lock, AST body) {
        super(pos, body, ASTS.acquire(), new Block(pos, ASTS.acquire()));
        tag=SYNCHRON;
        this.lock = lock;
    }
    
    void print(int indent) {
        Report.print("synchronized (");
        lock.show();
        Report.print(") ");
        body.show();
    }
    
    int lockSlot;
    
    CodeItem gen() {
        CodeGen.statBegin(pos);
        
        // Keeping the lock in its own local lets enterFinalizerJump reload the same object for
        // monitorexit after the body has run.
        lockSlot = CodeGen.newLocal(lock.typ);
        CodeItem lockLocal = Emitter.obtain(pos, lockSlot);
        
        lock.genStore();
        lockLocal.store(lock.typ);
        // The reload leaves a copy on the stack for monitorenter to consume.
        lockLocal.load(lock.typ);
        
        // monitorenter
        CodeGen.emitop(monitorenter);
        
        bodyStartBits = CodeGen.getInits();
        startPc = CodeGen.curPc();
        body.genLoad();
        bodyEndBits = CodeGen.getInits();
        catchBits = CodeGen.getUninits();
        Bits normalBits = catchBits;
        // endPc is taken before the normal-path monitorexit, so the handler range covers only the
        // body.
        endPc = CodeGen.curPc();
        
        enterFinalizerJump();
        
        // a non-empty body gets a catch-all handler that releases the monitor and rethrows
        if (startPc != endPc) {
            // Normal-path jump over the handler, bound after it below.
            CodeContext jmp = CodeGen.branch(167);
            CodeGen.beginHandler();
            
            // The handler starts with the thrown exception as its only stack entry.
            CodeGen.entryPoint(1, bodyStartBits, normalBits);
            // Catch type 0 makes the entry catch every exception; an empty body is skipped above
            // because a handler range needs start below end.
            CodeGen.addCatch(startPc, endPc, CodeGen.curPc(), 0);
            
            enterFinalizerJump();
            
            // athrow
            CodeGen.emitop(athrow);
            CodeGen.pop(1);
            
            // Pending jumps in the inherited jsrChain are bound here, after the rethrow.
            CodeGen.resolve(jsrChain);
            
            // The normal path, if the body can complete, continues after the handler.
            if (jmp != null) {
                CodeGen.markDead();
                CodeGen.resolve(jmp);
            }
        }
        
        if (CodeGen.alive) {
            CodeGen.entryPoint(CodeGen.stackDepth(), bodyEndBits, catchBits);
        }
        
        return CodeItem.dontCareItem;
    }
    
    int alive() {
        return body.alive();
    }
    
    // reloads the lock and emits monitorexit
    void enterFinalizerJump() {
        if (CodeGen.alive) {
            Emitter.obtain(pos, lockSlot).load(lock.typ);
            CodeGen.emitop(monitorexit);
        }
    }
    
    Typ attr(Env env, int level, Typ pt) {
        Attr.checkNonVoid(lock.pos, lock.attr(env, 20, Predef.anyTyp));
        if (lock.typ == Proj.cur.nullTyp)
            Report.error(lock.pos, CompilerErrors.nullIllegal);
        return super.attr(env, level, pt);
    }
}
