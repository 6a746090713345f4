package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Bits;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class Synchronized extends Try {
    public AST lock;

    Synchronized(int pos, AST lock, AST body) {
        // A synchronized statement is built as a try with no catches and an empty finalizer block.
        // Its monitor release comes from enterFinalizerJump.
        super(pos, body, ASTS.acquire(), new Block(pos, ASTS.acquire()));
        tag=20;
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
        Code.statBegin(pos);
        
        // The lock value is kept in its own local so that monitorexit releases the same object
        // that monitorenter locked, even if the lock expression would give a different value
        // later.
        lockSlot = Code.newLocal(lock.typ);
        CodeItem lockLocal = Emitter.makeLocal(pos, lockSlot);
        
        lock.genStore();
        lockLocal.store(lock.typ);
        // This reloads the lock value as the operand of monitorenter.
        lockLocal.load(lock.typ);
        
        // monitorenter
        Code.emitop(194);
        
        bodyStartBits = Code.getInits();
        startPc = Code.curPc();
        body.genLoad();
        bodyEndBits = Code.getInits();
        catchBits = Code.getUninits();
        Bits normalBits = catchBits;
        endPc = Code.curPc();
        
        // On the normal path out of the body, the monitor is released here.
        enterFinalizerJump();
        
        // a non-empty body gets a catch-all handler that releases the monitor and rethrows
        if (startPc != endPc) {
            // The goto jumps the normal path over the handler.
            JsrChain jmp = Code.branch(167);
            Code.beginHandler();
            
            Code.entryPoint(1, bodyStartBits, normalBits);
            // Catch type 0 catches every throwable raised in startPc..endPc.
            Code.addCatch(startPc, endPc, Code.curPc(), 0);
            
            enterFinalizerJump();
            
            // athrow
            Code.emitop(191);
            // This keeps the tracked stack depth in step after athrow consumes the exception.
            Code.pop(1);
            
            Code.resolve(jsrChain);
            
            if (Code.alive) {
                Code.markDead();
                Code.resolve(jmp);
            }
        }
        
        if (Code.alive) {
            Code.entryPoint(Code.stackDepth(), bodyEndBits, catchBits);
        }
        
        return CodeItem.dontCareItem;
    }
    
    int alive() {
        return body.alive();
    }
    
    // reloads the lock and emits monitorexit
    void enterFinalizerJump() {
        if (Code.alive) {
            Emitter.makeLocal(pos, lockSlot).load(lock.typ);
            Code.emitop(195);
        }
    }
    
    Typ attr(Env env, int level, Typ pt) {
        Attr.checkNonVoid(lock.pos, lock.attr(env, 20, Predef.anyTyp));
        // Locking on the null literal is rejected.
        if (lock.typ == Proj.cur.nullTyp)
            Report.error(lock.pos, CompilerErrors.nullIllegal);
        return super.attr(env, level, pt);
    }
}
