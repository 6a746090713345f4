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
     * The extra int j is dropped to fit the base four-position signature.
     */
    public VarDef newVarDef(int i, Name name, int j, int k, AST ast, AST ast1)
    {
        return super.newVarDef(i, name, k, ast, ast1);
    }

    /**
     * k is dropped, and a self-select is built as a plain self node.
     */
    public AST newSelfSelect(int i, int j, AST ast, int k)
    {
        return super.newSelf(i, j, ast);
    }

    public com.borland.compiler.frontend.Package newPackage(int i, IdRef idref)
    {
        com.borland.compiler.frontend.Package package1 = super.newPackage(i, idref);
        // Each package declaration overwrites the package already held by the collector.
        JavaInsightHelper.getResultCollector(helper).setPackage(JavaInsightUtils.getName(idref));
        return package1;
    }

    /**
     * The extra int j is dropped when forwarding to the base select.
     */
    Select newSelect(int i, AST ast, Name name, int j)
    {
        return super.newSelect(i, ast, name);
    }

    PackageTrackingMakeAST(JavaInsightHelper javainsighthelper)
    {
        helper = javainsighthelper;
    }
}
