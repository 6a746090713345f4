/*
 * Acts as the parser's node factory for finding one method by name. Each class definition updates
 * currentClassName from the enclosing-class stack encl. Each method whose name matches the target
 * sends its name, return type, parameter types and names, and that class name to
 * fillParameterNames on the helper's host. Package reporting is inherited from the superclass.
 */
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
    /**
     * Flat name of the innermost open class; it is set when a class begins and set again when its
     * definition is built.
     */
    private String currentClassName;
    /**
     * Compared with == in newFunDef, so a match requires the same Name object that the parser
     * produced for the identifier.
     */
    private Name targetName;

    public ClassDef newClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body)
    {
        ClassDef classDef = super.newClassDef(pos, name, mods, extending, implementing, body);
        currentClassName = encl.numEncl() > 0 ? encl.flatname(encl.numEncl() - 1).toString() : "???";
        return classDef;
    }

    public void beginClassDef(int pos, Name name, boolean localDef)
    {
        super.beginClassDef(pos, name, localDef);
        // The stack is indexed at numEncl() - 1 without a check, so encl must hold at least one
        // entry after super.beginClassDef.
        currentClassName = encl.flatname(encl.numEncl() - 1).toString();
    }

    public FunDef newFunDef(int pos, int tag, Name name, int mods, AST resultType, ASTS params, ASTS thrown, AST body)
    {
        FunDef funDef = super.newFunDef(pos, tag, name, mods, resultType, params, thrown, body);
        // Every overload with the target name is reported, each through its own fillParameterNames
        // call.
        if(name == targetName)
        {
            // row 0: parameter types, row 1: parameter names
            String paramData[][] = new String[2][params.length];
            // The loop is bounded by params.length but reads funDef.params, so the two arrays are
            // taken to have the same length.
            for(int i = 0; i < params.length; i++)
            {
                VarDef param = funDef.params[i];
                paramData[0][i] = JavaInsightUtils.getName(param.dcltyp);
                paramData[1][i] = param.name.toString();
            }

            // For a method foo(int a), this passes "foo", its return type, {{"int"}, {"a"}} and
            // the class name current at this point.
            JavaInsightHelper.hostOf(helper).fillParameterNames(name.toString(), JavaInsightUtils.getName(resultType), paramData, currentClassName);
        }
        return funDef;
    }

    NameTrackingMakeAST(JavaInsightHelper helper, String name)
    {
        super(helper);
        this.helper = helper;
        // The target string is converted once here, so each method check is a single reference
        // comparison.
        targetName = Name.fromString(name);
    }
}
