package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Select;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Name;

// MakeAST that reports package declarations to the helper's result collector and maps some
// factory methods onto the base signatures.
class PackageTrackingMakeAST extends MakeAST
{
    private final JavaInsightHelper helper;

    /**
     * The extra int is dropped to fit the base four-position signature.
     */
    public VarDef newVarDef(int pos, Name name, int extra, int mods, AST type, AST init)
    {
        return super.newVarDef(pos, name, mods, type, init);
    }

    /**
     * The extra int is dropped, and a self-select is built as a plain self node.
     */
    public AST newSelfSelect(int pos, int tag, AST qualifier, int extra)
    {
        return super.newSelf(pos, tag, qualifier);
    }

    public com.borland.compiler.frontend.Package newPackage(int pos, IdRef idRef)
    {
        com.borland.compiler.frontend.Package pkg = super.newPackage(pos, idRef);
        // Each package declaration overwrites the package already held by the collector.
        JavaInsightHelper.hostOf(helper).setPackage(JavaInsightUtils.getName(idRef));
        return pkg;
    }

    /**
     * The extra int is dropped when forwarding to the base select.
     */
    Select newSelect(int pos, AST qualifier, Name name, int extra)
    {
        return super.newSelect(pos, qualifier, name);
    }

    PackageTrackingMakeAST(JavaInsightHelper owner)
    {
        helper = owner;
    }
}
