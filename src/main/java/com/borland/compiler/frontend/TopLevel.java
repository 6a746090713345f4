/*
 * Represents one compilation unit and drives its phases. enter loads the package, builds scopes
 * and the Env, registers the unit in loadedUnits and calls enter2 on each definition after a
 * package clause. enterFields then runs once per registration, entering imports first and the
 * other definitions' fields after. attr attributes every definition, genClasses writes the
 * classes, and a unit marked pendingEnter is entered and attributed on demand through
 * hasPendingEnter.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.LoadError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.util.Hashtable;

import java.io.IOException;

public class TopLevel extends AST {
    public AST[] defs;
    
    // units entered but whose fields are not yet entered, keyed by source path
    static Hashtable loadedUnits = new Hashtable();
    
    Storage source;
    
    public TopLevel(ASTS defs, Storage source) {
        super(0, 29);
        importsEntered = false;
        this.defs = defs.shrink();
        this.source = source;
    }
    
    void print(int indent) {
        for (int i = 0; i < defs.length; i++) {
            defs[i].print(indent);
            System.out.println();
        }
    }
    
    CodeItem genClasses(Storage out) {
        Report.useSource(source);
        genSelves(selves);
        for (int i = 0; i < defs.length; i++) {
            // Tag 16 is the tag TreeFactory records for class definitions; other definitions
            // produce no class output here.
            if (defs[i].tag == 16) {
                ((ClassDef)defs[i]).genClasses(out);
            }
        }
        return CodeItem.dontCareItem;
    }
    
    boolean hasPendingEnter() {
        // A pending unit is attributed by attrByClass, and true tells the caller it was
        // handled.
        if (pendingEnter) {
            Report.useSource(source);
            attrByClass();
            return true;
        }
        return false;
    }

    public void attr() {
        Report.useSource(source);
        // Clearing pendingEnter keeps hasPendingEnter from attributing the unit a second time.
        pendingEnter = false;
        for (int i = 0; i < defs.length; i++) {
            defs[i].attr(env, Attr.TYP, Predef.anyTyp);
        }
    }
    
    public ClassObj packge;
    
    public Env env;
    
    Scope importScope;
    Scope classScope;
    
    void enterImports() {
        if (!importsEntered) {
            Storage prevSource = Report.useSource(source);
            
            Obj javalang = Attr.findPackage(pos, Name.fromString("java.lang"), null);
            // java.lang is imported into classScope only when the lookup returns kind 1.
            if (javalang.kind == 1) Import.importDirectory(pos, classScope, (ClassObj)javalang);
            
            // package and import clauses come first
            for (int i = 0; i < defs.length; i++) {
                // Tags 25 and 26 are TreeFactory's package and import tags; the first other
                // definition ends the scan.
                if (defs[i].tag == 25 || defs[i].tag == 26) {
                    defs[i].enterFields(env);
                } else {
                    break;
                }
            }
            // Restoring the previous source leaves error reporting on whatever unit the caller was
            // handling.
            Report.useSource(prevSource);
            importsEntered = true;
        }
    }
    
    boolean importsEntered;
    
    boolean pendingEnter;
    
    boolean hasErrors = false;

    void enterAllFields() {
        enterFields(null);
    }

    /**
     * The env argument is not used; definitions are entered in the unit's own env. A unit absent
     * from loadedUnits, because it was never entered or was already handled, is left untouched.
     */
    public void enterFields(Env env) {
        Name myKey = Name.fromString(source.getPath());
        if (loadedUnits.get(myKey) != null) {
            loadedUnits.remove(myKey);
            enterImports();
            Storage prevSource = Report.useSource(source);
            for (int i = 0; i < defs.length; i++) {
                if (defs[i].tag != 25 && defs[i].tag != 26) {
                    defs[i].enterFields(this.env);
                }
            }
            Report.useSource(prevSource);
        }
    }

    public void enter() {
        Report.useSource(source);
        Name pid = null;
        int firstDef = 0;
        // A leading package clause names the package and moves pos to it; without one pid stays
        // null and entering starts at index 0.
        if (defs.length > 0 && defs[0].tag == 25) {
            pid = ((Package)defs[0]).pid.fullName();
            pos = defs[0].pos;
            firstDef = 1;
        }
        try {
            packge = Proj.cur.classfile.loadPackage(pid);
            Proj.cur.classfile.loadDirectory(packge);
        } catch (LoadError e) {
            Report.error(pos, CompilerErrors.cannotAccessClass, CompilerErrors.packageString.getMessage(), pid, e.getMessage());
            // After a load error is reported the unit falls back to the root package.
            packge = Proj.cur.rootPackage;
        } catch (IOException e) {
            Report.error(pos, CompilerErrors.directoryReadError, e);
        }
        // pos is 0 unless a package clause was found.
        packge.pos = pos;
        classScope = new Scope(null, packge);
        importScope = new Scope(null, packge);
        Name myKey = Name.fromString(source.getPath());
        loadedUnits.put(myKey, this);
        env = new Env(this, packge);
        for (int i = firstDef; i < defs.length; i++) {
            defs[i].enter2(env);
        }
    }
    
    Self[] selves;

    /** Does the unit instantiate inner classes, or need synthetic members? */
    boolean hasInnerInstantiation;
    boolean needsSynthetics;

    /** Generate the code that the synthetic this-references of the unit need. */
    static void genSelves(Self[] selves) {
        if (selves == null) return;
        for (int i = 0; i < selves.length; i++)
            if (selves[i] != null) selves[i].genLoad();
    }

    /** Enter and attribute a unit whose entering was put off. */
    void attrByClass() {
        enterAllFields();
        attr();
    }
}
