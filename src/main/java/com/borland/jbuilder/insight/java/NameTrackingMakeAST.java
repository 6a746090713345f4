package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.ClassDef;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Name;

// MakeAST that tracks the current class name and, for methods with the target name, passes their
// parameter types and names to the helper's result collector.
class NameTrackingMakeAST extends PackageTrackingMakeAST
{
    private final JavaInsightHelper helper;
    private String currentClassName;
    private Name targetName;

    public ClassDef newClassDef(int i, Name name, int j, AST ast, ASTS asts, Block block)
    {
        ClassDef classdef = super.newClassDef(i, name, j, ast, asts, block);
        // When no class encloses the definition, "???" is used as the class name.
        currentClassName = encl.numEncl() > 0 ? encl.flatname(encl.numEncl() - 1).toString() : "???";
        return classdef;
    }

    public void beginClassDef(int i, Name name, boolean flag)
    {
        super.beginClassDef(i, name, flag);
        // This assumes at least one enclosing class has been entered.
        currentClassName = encl.flatname(encl.numEncl() - 1).toString();
    }

    public FunDef newFunDef(int i, int j, Name name, int k, AST ast, ASTS asts, ASTS asts1, AST ast1)
    {
        FunDef fundef = super.newFunDef(i, j, name, k, ast, asts, asts1, ast1);
        // Names are compared by reference, which works only if Name.fromString interns names.
        if(name == targetName)
        {
            // row 0: parameter types, row 1: parameter names
            String as[][] = new String[2][asts.length];
            for(int l = 0; l < asts.length; l++)
            {
                VarDef vardef = fundef.params[l];
                as[0][l] = JavaInsightUtils.getName(vardef.dcltyp);
                as[1][l] = vardef.name.toString();
            }

            // Every matching overload is reported separately, along with its return type name and
            // enclosing class.
            JavaInsightHelper.getResultCollector(helper).fillParameterNames(name.toString(), JavaInsightUtils.getName(ast), as, currentClassName);
        }
        return fundef;
    }

    NameTrackingMakeAST(JavaInsightHelper helper, String name)
    {
        super(helper);
        this.helper = helper;
        targetName = Name.fromString(name);
    }
}
